// Stand-in for an unidentified library toggle state (not served here).
package state;

public class ToggleState {
    public boolean enabled;
    public boolean locked;
}
