// Stand-in for zxing-android-embedded's Size (not served here): x = width, y = height.
package com.journeyapps.barcodescanner;

public class Size {
    public final int x;
    public final int y;

    public Size(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
