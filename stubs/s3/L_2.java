// Stand-in for a Play services GmsClientSupervisor connection record (library internal, obfuscated
// name; not served here): x clients, z bound, y state, B config, C component, D owner.
package s3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;

public class L_2 implements ServiceConnection {
    public final HashMap x = new HashMap();
    public boolean z;
    public int y = 2;
    public Object B;
    public ComponentName C;
    public M D;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        C = name;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        C = name;
    }
}
