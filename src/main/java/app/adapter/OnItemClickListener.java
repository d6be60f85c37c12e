/*
 * A single-method callback that reports a click with one int argument.
 */
package app.adapter;

public interface OnItemClickListener {
    void onItemClick(int i);
}
