// Stand-in for appcompat's ActionMenuView.OnMenuItemClickListener (library, not served here).
package widget;

/**
 * No methods here, unlike OnMenuItemClickListener, which declares onMenuItemClick(MenuItem).
 */
public interface ItemClickListener {
}
