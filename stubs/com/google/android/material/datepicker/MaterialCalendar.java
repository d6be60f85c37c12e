// Stand-in for material's MaterialCalendar (not served here): the month list
// recyclerView; smoothScrollToPosition() scrolls it to a month.
package com.google.android.material.datepicker;

public class MaterialCalendar {
    public MonthList recyclerView;

    public static class MonthList {
        public int position;

        /**
         * Only records the position; RecyclerView's would scroll.
         */
        public void smoothScrollToPosition(int position) {
            this.position = position;
        }
    }
}
