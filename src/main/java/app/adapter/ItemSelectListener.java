/*
 * Callback that TextListAdapter clicks report to, with the index into the unfiltered list.
 */
package app.adapter;

public interface ItemSelectListener {
    void onItemClick(int position);
}
