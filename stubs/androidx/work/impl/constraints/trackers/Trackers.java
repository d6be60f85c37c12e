// Stand-in for androidx.work's Trackers (library internal, not served here); in the code this role
// shares the name service.OrderSettingDialog with an app dialog, so it takes its own name here.
package androidx.work.impl.constraints.trackers;

/**
 * Empty, unlike the library's, which holds battery, network and storage trackers.
 */
public class Trackers {
}
