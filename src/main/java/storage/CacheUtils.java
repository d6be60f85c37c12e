package storage;

import java.io.File;

/** Emptying the app's cache folders (settings, clear cache). */
public final class CacheUtils {
    private CacheUtils() {
    }

    /** Deletes dir with everything in it; true when it is gone. */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}
