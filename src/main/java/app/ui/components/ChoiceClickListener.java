/*
 * Handles clicks in two kinds of list, and the constructor used decides which. For option rows of
 * an ItemListAdapter, it applies the float value paired with the clicked row to the owning
 * PlayerControlView, unless that row is already selected, and then closes the popup. For settings
 * rows reached through a PhotoAdapter, it reads the row's title from the SettingActivity's items
 * and compares it with string resources in a fixed order. The first match opens a system screen,
 * another activity, a share chooser or a view intent, or runs a task or dialog in place.
 */
package app.ui.components;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import security.PasswordDialog;

import androidx.recyclerview.widget.RecyclerView;
import app.activity.listeners.MediaLoadTask;
import app.adapter.PhotoAdapter;
import report.ReportController;
import app.model.FolderItem;
import cydaza.pro.activity.AboutUsActivity;
import cydaza.pro.activity.NetworkSpeedActivity;
import cydaza.pro.activity.NotificationsActivity;
import cydaza.pro.activity.ProfileActivity;
import cydaza.pro.activity.setting.SettingActivity;
import cydaza.pro.activity.setting.SettingFormatActivity;
import cydaza.pro.activity.setting.SettingGeneralActivity;
import cydaza.pro.activity.setting.SettingMultiScreenActivity;
import cydaza.pro.activity.setting.SettingUIActivity;

public final class ChoiceClickListener implements View.OnClickListener {
    /**
     * 0 means an option row of an ItemListAdapter; onClick treats any other value, here only 1, as
     * a settings row.
     */
    public final int mode;
    /**
     * Kept as the base adapter type and cast back in onClick according to mode, so a source of the
     * wrong type for its mode fails with a ClassCastException.
     */
    public final RecyclerView.Adapter source;
    /**
     * Fixed when the listener is built; in mode 0 it indexes the adapter's values array, in mode 1
     * the activity's settingItems list.
     */
    public final int position;

    public ChoiceClickListener(ItemListAdapter adapter, int position) {
        this.mode = 0;
        this.source = adapter;
        this.position = position;
    }

    public ChoiceClickListener(PhotoAdapter source, FolderItem item, int position) {
        this.mode = 1;
        this.source = source;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (this.mode) {
            case 0:
                ItemListAdapter adapter = (ItemListAdapter) this.source;
                int selectedIndex = adapter.selected;
                int clickedPosition = this.position;
                PlayerControlView dialog = (PlayerControlView) adapter.extra;
                // Clicking the row that is already selected skips applyValue: with selected 2, a
                // click on row 2 only closes the popup.
                if (clickedPosition != selectedIndex) {
                    // values runs parallel to the option strings, so a click on row 1 applies
                    // values[1].
                    PlayerControlView.applyValue(dialog, ((float[]) adapter.values)[clickedPosition]);
                }
                dialog.popup.dismiss();
                return;
            default:
                SettingActivity settingActivity = (SettingActivity) ((PhotoAdapter) this.source).listener.target;
                // The action is chosen by the item's title text, not its position, so two items
                // with equal titles always take the first matching branch.
                String str = ((FolderItem) settingActivity.settingItems.get(this.position)).title;
                // A null title leaves the click without effect.
                if (str != null) {
                    if (str.equals(settingActivity.getResources().getString(2131952249))) {
                        intent = new Intent("android.settings.WIFI_SETTINGS");
                    } else if (str.equals(settingActivity.getResources().getString(2131952190))) {
                        intent = new Intent(settingActivity, SettingFormatActivity.class);
                    } else if (str.equals(settingActivity.getResources().getString(2131952113))) {
                        intent = new Intent(settingActivity, NotificationsActivity.class);
                    } else {
                        // This branch starts its own activity inside a try block, so a failure is
                        // only printed and the click ends.
                        if (str.equals(settingActivity.getResources().getString(2131952136))) {
                            try {
                                intent = new Intent();
                                // From API 26 the per-app notification settings screen is opened
                                // with the package name as an extra; older versions open the app's
                                // details screen, addressed by a package: URI.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                    intent.putExtra("android.provider.extra.APP_PACKAGE", settingActivity.getPackageName());
                                } else {
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.setData(Uri.parse("package:" + settingActivity.getPackageName()));
                                }
                                settingActivity.startActivity(intent);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        if (str.equals(settingActivity.getResources().getString(2131951721))) {
                            // Nothing to clear when the cache is already empty
                            if (!settingActivity.cacheSize.equals("0 MB")) {
                                new MediaLoadTask(settingActivity, 4).execute(new String[0]);
                            }
                            return;
                        }
                        if (str.equals(settingActivity.getResources().getString(2131951661))) {
                            // The dialog is created only for what its constructor does; no
                            // reference to it is kept here.
                            new PasswordDialog(settingActivity, 9);
                            return;
                        }
                        if (str.equals(settingActivity.getResources().getString(2131952139))) {
                            intent = new Intent(settingActivity, ProfileActivity.class);
                        } else if (str.equals(settingActivity.getResources().getString(2131952186))) {
                            intent = new Intent(settingActivity, NetworkSpeedActivity.class);
                        } else if (str.equals(settingActivity.getResources().getString(2131952102))) {
                            intent = new Intent(settingActivity, SettingMultiScreenActivity.class);
                        } else if (str.equals(settingActivity.getResources().getString(2131951884))) {
                            // The same string resource that matched the title is passed to show.
                            new ReportController(settingActivity).show(settingActivity.getString(2131951884));
                            return;
                        } else if (str.equals(settingActivity.getResources().getString(2131951893))) {
                            intent = new Intent(settingActivity, SettingGeneralActivity.class);
                        } else if (str.equals(settingActivity.getResources().getString(2131952225))) {
                            intent = new Intent(settingActivity, SettingUIActivity.class);
                        } else if (str.equals(settingActivity.getResources().getString(2131951650))) {
                            intent = new Intent(settingActivity, AboutUsActivity.class);
                        } else if (str.equals(settingActivity.getResources().getString(2131951742))) {
                            // The shared text is two string resources joined by a space, sent as
                            // text/plain through a chooser titled with the matched resource.
                            Intent shareIntent = new Intent();
                            shareIntent.setAction("android.intent.action.SEND");
                            shareIntent.putExtra("android.intent.extra.TEXT", settingActivity.getText(2131951743) + " " + settingActivity.getText(2131952132));
                            shareIntent.setType("text/plain");
                            intent = Intent.createChooser(shareIntent, settingActivity.getResources().getText(2131951742));
                        } else if (str.equals(settingActivity.getResources().getString(2131951662))) {
                            intent = new Intent("android.intent.action.VIEW");
                            // The URI is a string resource followed by a fixed label and the
                            // activity's userId, so which app handles it depends on the scheme in
                            // that resource.
                            intent.setData(Uri.parse(settingActivity.getString(2131952254) + "Meu ID: " + settingActivity.userId));
                        } else {
                            // A title that matches none of the resources does nothing.
                            return;
                        }
                    }
                    // Every branch above that only built an intent is launched here, and
                    // exceptions from startActivity are not caught, unlike in the notification
                    // branch.
                    settingActivity.startActivity(intent);
                    return;
                }
                return;
        }
    }
}
