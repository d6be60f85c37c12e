// Stand-in for Glide's RequestManagerTreeNode (library internal; not served here).
package com.bumptech.glide.manager;

/**
 * Declares no getDescendants(), unlike Glide's.
 */
public interface RequestManagerTreeNode {
}
