/*
 * A Runnable that a screen posts with a kind and a target. run switches on kind, casts target to
 * the class that kind expects and does the work on whichever thread runs it. kind and target must
 * match, because a wrong pair fails the cast.
 */
package app.task;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import app.activity.listeners.FilterItemCallback;
import app.adapter.TextListAdapter;
import cydaza.pro.R;
import cydaza.pro.activity.FilterActivity;
import cydaza.pro.activity.NetworkSpeedActivity;
import model.CategoryItem;
import storage.LocalStore;

/**
 * Work a screen posts for later, numbered by kind: 10 a movie download was queued (details);
 * 11 the filter screen's first load of the live categories; 17 the speed test starts; 25, 26, 27
 * a setting was saved (format, general, multi-screen): the spinner gives way to the content again.
 */
public final class PostDelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public PostDelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                Activity activity = (Activity) target;
                Toast.makeText(activity, R.string.download_started, Toast.LENGTH_SHORT).show();
                return;
            }
            case 11:
                loadFilterCategories((FilterActivity) target);
                return;
            case 17:
                ((NetworkSpeedActivity) target).startTest();
                return;
            case 26:
                // Kind 26 has its own content and spinner views, referenced by raw id.
                saved((Activity) target, 2131428442, 2131428132);
                return;
            // 25, 27 and any kind without its own case restore the shared content_view and
            // loading_spinner.
            default:
                saved((Activity) target, R.id.content_view, R.id.loading_spinner);
        }
    }

    /** Favourites, recent and all channels first, then the panel's live categories. */
    private static void loadFilterCategories(FilterActivity activity) {
        // The post can run after the screen has closed; then nothing is built.
        if (activity.isFinishing()) {
            return;
        }
        ArrayList<CategoryItem> categories = new ArrayList<>();
        // The fixed entries "01" to "03" fill indexes 0 to 2, so the panel categories start at
        // index 3.
        categories.add(new CategoryItem("01", activity.getString(R.string.category_favourites)));
        categories.add(new CategoryItem("02", activity.getString(R.string.category_recent)));
        categories.add(new CategoryItem("03", activity.getString(R.string.category_newest)));
        categories.addAll(new LocalStore(activity, 11).getLiveCategories());
        // The activity's own list is refilled in place, and the new adapter is built over that
        // same list.
        activity.categories.clear();
        activity.categories.addAll(categories);
        activity.filterAdapter = new TextListAdapter(activity, activity.categories, new FilterItemCallback(activity, 1));
        activity.categoryList.setAdapter(activity.filterAdapter);
        // The first panel category is opened; without one, the favourites.
        activity.selectCategory(activity.categories.size() > 3 ? 3 : 0);
    }

    /**
     * Shows the content, hides the spinner and confirms the save. A missing view is skipped, but
     * the toast still shows while the screen is open.
     */
    private static void saved(Activity activity, int contentId, int spinnerId) {
        if (activity.isFinishing()) {
            return;
        }
        View content = activity.findViewById(contentId);
        View spinner = activity.findViewById(spinnerId);
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
        }
        Toast.makeText(activity, R.string.setting_saved, Toast.LENGTH_SHORT).show();
    }
}
