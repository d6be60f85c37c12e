// Stand-in for Glide's SupportRequestManagerFragment (library internal; not served here).
package com.bumptech.glide.manager;

/**
 * Not a Fragment here, unlike Glide's.
 */
public class SupportRequestManagerFragment {
}
