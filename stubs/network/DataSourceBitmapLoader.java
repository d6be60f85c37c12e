// Stand-in for media3's DataSourceBitmapLoader (not served here): reads an artwork URI
// through the default data source and decodes it.
package network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.media3.datasource.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import datasource.DefaultDataSourceFactory;

public final class DataSourceBitmapLoader {
    private final DefaultDataSourceFactory factory;

    public DataSourceBitmapLoader(Context context) {
        this.factory = new DefaultDataSourceFactory(context, null, new DataSourceFactoryConfig());
    }

    /**
     * Blocks the calling thread and returns the bitmap, while media3's loadBitmap returns a
     * ListenableFuture completed on its own executor.
     */
    public Bitmap loadBitmap(Uri uri) throws IOException {
        DataSource source = factory.createDataSource();
        try {
            source.open(uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = source.read(buffer, 0, buffer.length)) > 0; ) out.write(buffer, 0, n);
            byte[] bytes = out.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) throw new IOException("Could not decode image data");
            return bitmap;
        } finally {
            source.close();
        }
    }
}
