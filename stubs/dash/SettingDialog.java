// Stand-in for media3's DefaultDashChunkSource.Factory (not served here), under the name the code gives it.
package dash;

import androidx.media3.datasource.DataSource;

public final class SettingDialog {
    public final DataSource.Factory dataSourceFactory;

    public SettingDialog(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
