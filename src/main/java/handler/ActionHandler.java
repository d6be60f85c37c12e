/*
 * Holds a kind number, a target and an items object. perform() acts only for kinds 10 to 12, where
 * items is the long-pressed row's view holder. It reads the row's current adapter position and
 * deletes the matching database row, and for a download also its file. It then removes the entry
 * from the adapter's list and notifies the adapter. Finally it lets the single stream or user
 * screen refresh its empty state.
 */
package handler;

import java.io.File;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PosterListAdapter;
import app.model.StreamEntry;
import app.model.UserItem;
import app.ui.components.ItemsAdapter;
import cydaza.pro.activity.UsersListActivity;
import cydaza.pro.activity.ui.SingleStreamActivity;
import database.DatabaseHelper;
import models.DownloadItem;

/**
 * A screen's or adapter's hand-off, numbered by kind. 7 (DetailsMovieActivity, cast list) and 8
 * (SelectPlayerActivity, login menu) hold the screen and its list for the row clicks. 10, 11 and
 * 12 hold a long-pressed row of a list (PosterListAdapter download, ItemsAdapter single stream,
 * ItemsAdapter saved user): perform() removes it after the user confirmed.
 */
public final class ActionHandler {
    public final int kind;
    /** The screen (7, 8) or the adapter (10-12). */
    public final Object target;
    /** The list (7, 8) or the view holder of the row (10-12). */
    public final Object items;

    public ActionHandler(Object target, int kind, Object items) {
        this.kind = kind;
        this.target = target;
        this.items = items;
    }

    /** Removes the row held here from the database and from its list. */
    public void perform() {
        // The position is negative when the row is no longer bound to an adapter position; then
        // nothing is removed.
        int position = ((RecyclerView.ViewHolder) items).getAdapterPosition();
        if (position < 0) {
            return;
        }
        switch (kind) {
            case 10: {
                PosterListAdapter adapter = (PosterListAdapter) target;
                DownloadItem download = (DownloadItem) adapter.items.get(position);
                // Deletes every database row with this stream id, whatever its container.
                new DatabaseHelper(adapter.context).deleteDownload(download.streamId);
                // The file is deleted only when a path is set, and a failed delete is ignored.
                if (download.filePath != null && !download.filePath.isEmpty()) {
                    new File(download.filePath).delete();
                }
                removed(adapter, adapter.items, position);
                return;
            }
            case 11: {
                ItemsAdapter adapter = (ItemsAdapter) target;
                StreamEntry entry = (StreamEntry) adapter.items.get(position);
                new DatabaseHelper((android.content.Context) adapter.context).deleteSingleStream(entry.id);
                // The list shrinks here, before the screen's empty check on the next line runs.
                removed(adapter, adapter.items, position);
                ((SingleStreamActivity) adapter.context).setEmpty();
                return;
            }
            case 12: {
                ItemsAdapter adapter = (ItemsAdapter) target;
                UserItem user = (UserItem) adapter.items.get(position);
                new DatabaseHelper((android.content.Context) adapter.context).deleteUser(user.id);
                removed(adapter, adapter.items, position);
                ((UsersListActivity) adapter.context).updateEmptyView();
                return;
            }
            default:
        }
    }

    private static void removed(RecyclerView.Adapter adapter, List list, int position) {
        // remove(int) drops the entry by index. The list changes before the notify, so the
        // adapter's count already matches.
        list.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
