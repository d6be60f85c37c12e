// Stand-in for Picasso's Callback (not served here; the code names it O7.g): hears whether an
// image request set its image (o) or failed (n).
package O7;

public interface g {
    void o();

    void n(Exception e);
}
