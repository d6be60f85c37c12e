package playlist;

import java.util.ArrayList;

/** Listener of an M3U playlist being downloaded and parsed. */
public interface PlaylistCallback {
    /** Called before the download starts (e.g. to disable the form and show a dialog). */
    default void showProgress() {
    }

    /** status "1" on success; message explains a failure; playlists holds the entries. */
    void onPlaylistSaved(String status, String message, ArrayList playlists);
}
