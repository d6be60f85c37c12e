// Stand-in for Picasso's Callback (not served here): hears whether an
// image request set its image (onSuccess) or failed (onError).
package com.squareup.picasso;

public interface Callback {
    void onSuccess();

    void onError(Exception e);
}
