// Stand-in for a library page/state listener (unidentified UI library; not served here).
package widget;

public interface StateListener {
    void onSelected(int position);

    void onStateChanged(int state);

    void onOffsetChanged(int position, float offset);
}
