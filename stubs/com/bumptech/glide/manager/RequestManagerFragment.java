// Stand-in for Glide's RequestManagerFragment (library internal; not served here).
package com.bumptech.glide.manager;

/**
 * Not a Fragment here, unlike Glide's.
 */
public class RequestManagerFragment {
}
