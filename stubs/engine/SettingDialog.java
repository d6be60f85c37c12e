// Stand-in for Glide's Engine.DecodeJobFactory (library internal, not served here): not the app's
// setting dialog.
package engine;

public class SettingDialog {
    public Object cacheProvider;
    public Object pool;
}
