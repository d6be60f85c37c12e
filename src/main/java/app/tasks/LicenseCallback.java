/*
 * Success carries no data. Every other outcome reaches the screen only as a title and a message to
 * display.
 */
package app.tasks;

/**
 * The screen that waits for the licence check (ApiBackgroundTask mode 0): it hears a valid
 * licence, or the title and message of a refusal or failure.
 */
public interface LicenseCallback {
    void onLicenseValid();

    void showError(String title, String message);
}
