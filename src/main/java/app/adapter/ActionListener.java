/*
 * Callback that ContentAdapter's mode-0 constructor accepts, receiving an item position.
 */
package app.adapter;

public interface ActionListener {
    void onItemClick(int position);
}
