// Stand-in for Picasso's Callback (not served here): hears whether an
// image request set its image (o) or failed (n).
package com.squareup.picasso;

public interface Callback {
    void o();

    void n(Exception e);
}
