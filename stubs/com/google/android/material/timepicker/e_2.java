// Stand-in for a material timepicker internal (not served here; obfuscated name e_2): m() is its
// posted update step.
package com.google.android.material.timepicker;

public class e_2 {
    public void m() {
    }
}
