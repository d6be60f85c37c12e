// Stand-in for Firebase Messaging's SharedPreferencesQueue (library, not served here): the queue and
// where it is persisted. Named apart from the app's report.ReportController.
package com.google.firebase.messaging;

import java.util.ArrayDeque;

public class SharedPreferencesQueue {
    public final ArrayDeque<String> queue = new ArrayDeque<>();
    public Object preferences;
    public Object key;
    public Object separator;
}
