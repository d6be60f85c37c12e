/*
 * Callback that CategoryAdapter receives, taking the position of a selected item.
 */
package app.adapter;

public interface SelectionListener {
    void onItemClick(int position);
}
