/*
 * A single-method callback that ApiClient's click gate calls with the position of the tapped row.
 */
package app.callback;

/** Opens the item at a position once ApiClient.openItem lets the click through. */
public interface EpgListener {
    void onEpisodeSelected(int position);
}
