package storage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.tasks.ApiBackgroundTask;
import cydaza.pro.activity.DownloadService;
import database.DatabaseHelper;
import models.DownloadItem;
import okio.BufferedSource;

/**
 * Movie downloads. addDownload queues a movie for the DownloadService (and, through
 * ApiBackgroundTask, caches its poster and records it in the downloads table); save is the
 * service's file saver: it writes the downloaded stream AES/CTR-encrypted under the app's
 * external "temp" folder, where the downloads list finds it and PlayerDownloadActivity decrypts
 * it with the same key and IV.
 */
public final class DownloadHelper {
    /** Key and IV of the downloaded files; PlayerDownloadActivity decrypts with the same values. */
    public static final byte[] KEY = "REPLACE_WITH_KEY".getBytes();
    public static final byte[] IV = "nstencryptiv1234".getBytes();

    public final Object context;
    public final Object databaseHelper;

    public DownloadHelper(Context context) {
        this.context = context;
        this.databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Queues item (videoUrl, title, container) with the download service under a stable file
     * name; the poster is cached and the downloads row written meanwhile (ApiBackgroundTask).
     */
    public void addDownload(DownloadItem item) {
        Context ctx = (Context) context;
        String tempName = hash(item.streamId + "_" + item.title);
        item.tempName = tempName;
        new ApiBackgroundTask(this, item, tempName).execute();
        DownloadService.enqueue(ctx, item);
    }

    /** Writes source, encrypted, to path (the service's file saver); item learns the path. */
    public void save(String path, BufferedSource source, DownloadItem item) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        } catch (Exception e) {
            throw new IOException(e);
        }
        try (OutputStream out = new CipherOutputStream(new FileOutputStream(file), cipher)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = source.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            source.close();
        }
        item.filePath = file.getAbsolutePath();
    }

    /** Hex MD5 of text: a stable file name for a movie. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
