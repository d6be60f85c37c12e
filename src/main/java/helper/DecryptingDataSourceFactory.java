package helper;

import android.net.Uri;

import androidx.media3.datasource.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import meter.BandwidthMeter;

/**
 * Data sources for the downloaded files. The download service (storage.DownloadHelper.save) writes
 * each file whole as AES/CTR/NoPadding from its first byte with the shared key and IV, so every
 * open starts the decrypting cipher afresh on that key and IV and reads the plain bytes back.
 * A file path or file:// URI is read from the file system; the transfer listener counts the bytes.
 */
public final class DecryptingDataSourceFactory implements DataSource.Factory {
    /**
     * Shared by every source of this factory; when null, each open builds its own
     * AES/CTR/NoPadding instance instead.
     */
    public final Cipher cipher;
    public final SecretKeySpec secretKeySpec;
    public final IvParameterSpec ivParameterSpec;
    /**
     * Optional; null skips every start, byte and end report.
     */
    public final BandwidthMeter transferListener;

    public DecryptingDataSourceFactory(Cipher cipher, SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec, BandwidthMeter transferListener) {
        this.cipher = cipher;
        this.secretKeySpec = secretKeySpec;
        this.ivParameterSpec = ivParameterSpec;
        this.transferListener = transferListener;
    }

    @Override
    public DataSource createDataSource() {
        return new DecryptingDataSource();
    }

    final class DecryptingDataSource implements DataSource {
        private InputStream in;

        @Override
        public long open(Uri uri) throws IOException {
            String path = uri.getScheme() == null || "file".equals(uri.getScheme()) ? uri.getPath() : null;
            if (path == null) throw new IOException("Not a downloaded file: " + uri);
            File file = new File(path);
            // Directories and missing paths fail here, before any cipher work.
            if (!file.isFile()) throw new java.io.FileNotFoundException(path);
            // One cipher serves every source of this factory; CTR keeps its counter, so each open
            // restarts it at the file's first block.
            Cipher decrypt = cipher;
            try {
                if (decrypt == null) decrypt = Cipher.getInstance("AES/CTR/NoPadding");
                decrypt.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            } catch (GeneralSecurityException e) {
                // Key, IV or algorithm errors are wrapped so open only ever throws IOException,
                // with the cause kept.
                throw new IOException(e);
            }
            in = new CipherInputStream(new FileInputStream(file), decrypt);
            if (transferListener != null) transferListener.onTransferStart();
            // CTR without padding yields one plain byte per stored byte, so the file size is the
            // plain length; reading always starts at the first byte.
            return file.length();
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            int n = in.read(buffer, offset, length);
            // End of stream (-1) and zero-length reads are not reported.
            if (n > 0 && transferListener != null) transferListener.onBytesTransferred(n);
            return n;
        }

        @Override
        public void close() throws IOException {
            // A second close, or a close without open, does nothing and reports no end.
            if (in == null) return;
            try {
                in.close();
            } finally {
                in = null;
                // Inside finally so the stream is cleared and the end reported even when closing
                // throws.
                if (transferListener != null) transferListener.onTransferEnd();
            }
        }
    }
}
