/*
 * Static fields shared by every screen in the process: one screen writes a list and an index
 * before starting another screen, which reads them. The values last only as long as the process,
 * so a screen restored after the process was killed finds the initial values.
 */
package config;

import java.util.ArrayList;

import app.model.MovieItem;

/**
 * The app's global state: the static lists, indexes and flags that screens hand to each other.
 * One field per value; every reader and writer uses the same name.
 */
public final class AppConfig {
    /**
     * The class only holds static fields and cannot be instantiated.
     */
    private AppConfig() {
    }

    /** Live channels handed to PlayerLiveActivity, and the index of the one playing. */
    public static ArrayList<MovieItem> items = new ArrayList<>();
    /**
     * Read as an index into items, so it must stay below items.size().
     */
    public static int position = 0;

    /** Episodes handed to the episode player, and the index of the one playing. */
    public static ArrayList episodes = new ArrayList();
    /**
     * Index into episodes, kept below its size in the same way as position.
     */
    public static int currentIndex = 0;

    /** Radio channels handed to the radio player, and the index of the one playing. */
    public static ArrayList radioList = new ArrayList();
    public static int radioPosition = 0;

    /** Notifications from the panel, and the one opened in NotificationsWebActivity. */
    public static ArrayList notificationList = new ArrayList();
    public static int notificationPosition = 0;

    /** Home banners (MovieUI slider) and the one shown. */
    public static ArrayList sliderList = new ArrayList();
    public static int sliderPosition = 0;

    /** DNS entries (ServerItem) the sign-in form refuses. */
    public static ArrayList blacklist = new ArrayList();

    /** Interstitial settings read from the app's panel. */
    public static String adsImage = "";
    /**
     * These strings start as "", so readers can test isEmpty before the panel settings arrive.
     */
    public static String adsRedirectType = "";
    public static String adsRedirectUrl = "";

    /** Interstitial click counter of the session. */
    public static Boolean sessionFlag = Boolean.FALSE;
    public static int sessionCount = 0;
    public static int sessionInterval = 15;

    /** Web page opened from the menu: its URL, title and "external"/"internal" mode. */
    public static String webUrl = "";
    public static String pageTitle = "";
    public static String linkMode = "";

    /** Address opened by the update / exit dialog. */
    public static String URL = "";

    /** Set when a settings screen changed something the home screen must reload. */
    public static Boolean settingsChanged = Boolean.FALSE;
}
