// Stand-in for material's MaterialCalendar (not served here): the month list
// x0; l0() scrolls it to a month.
package com.google.android.material.datepicker;

public class MaterialCalendar {
    public MonthList x0;

    public static class MonthList {
        public int position;

        public void l0(int position) {
            this.position = position;
        }
    }
}
