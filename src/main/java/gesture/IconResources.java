/*
 * Makes a new Resources object from another's assets, display metrics and configuration, so
 * lookups resolve as they do in the source.
 */
package gesture;

import android.content.res.Resources;

/**
 * The players' controller resources: the activity's own resources, put into the controller so
 * that its icons come from the app.
 */
public final class IconResources extends Resources {
    public IconResources(Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }
}
