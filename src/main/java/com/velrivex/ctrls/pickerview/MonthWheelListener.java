/*
 * Resizes the picker's day wheel when the month wheel changes. It picks 31 or 30 days from the
 * shared month lists, or 28 or 29 for February from the year wheel. Then it pulls the day
 * selection back into range.
 */
package com.velrivex.ctrls.pickerview;

import java.util.List;

class MonthWheelListener implements com.velrivex.ctrls.pickerview.listener.OnItemSelectedListener{
        final PickerDateView picker;
        final List longMonths;
        final List shortMonths;
        MonthWheelListener(PickerDateView picker, List stringList_month_long, List stringList_month_short){
            this.picker = picker;
            this.longMonths = stringList_month_long;
            this.shortMonths = stringList_month_short;
        }

        @Override
        public void onItemSelected(int index) {
            // The wheel index is zero-based and the lists hold month numbers as strings, so the
            // month is converted before the contains tests.
            int month = index + 1;
            int currentDays = 0;
            if (longMonths.contains(String.valueOf(month))) {
                picker.dayWheel.setAdapter(new com.velrivex.ctrls.pickerview.adapter.NumericAdapter(1, 31, "日"));
                currentDays = 31;
            } else if (shortMonths.contains(String.valueOf(month))) {
                picker.dayWheel.setAdapter(new com.velrivex.ctrls.pickerview.adapter.NumericAdapter(1, 30, "日"));
                currentDays = 30;
            } else {
                int year = picker.yearWheel.getCurrentItem() + picker.minYear;
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    picker.dayWheel.setAdapter(new com.velrivex.ctrls.pickerview.adapter.NumericAdapter(1, 29, "日"));
                    currentDays = 29;
                } else {
                    picker.dayWheel.setAdapter(new com.velrivex.ctrls.pickerview.adapter.NumericAdapter(1, 28, "日"));
                    currentDays = 28;
                }
            }
            // Clamps the day index to the last day: day 31 (index 30) followed by April gives 30
            // days, so the index becomes 29.
            if (picker.dayWheel.getCurrentItem() > currentDays - 1) {
                picker.dayWheel.setCurrentItem(currentDays - 1);
            }
        }
    }
