// Stand-in for a material timepicker internal (not served here): update() is its
// posted update step.
package com.google.android.material.timepicker;

public class TimePickerUpdate {
    public void update() {
    }
}
