/*
 * Resizes the picker's day wheel when the year wheel changes. The month lists are checked first to
 * pick 31 or 30 days, so the year matters only for February. Then the day selection is pulled into
 * range.
 */
package com.velrivex.ctrls.pickerview;

import java.util.List;

class YearWheelListener implements com.velrivex.ctrls.pickerview.listener.OnItemSelectedListener{
        final PickerDateView picker;
        final List longMonths;
        final List shortMonths;
        YearWheelListener(PickerDateView picker, List stringList_month_long, List stringList_month_short){
            this.picker = picker;
            this.longMonths = stringList_month_long;
            this.shortMonths = stringList_month_short;
        }

        @Override
        public void onItemSelected(int index) {
            // Index 100 with minYear 1900 gives 2000, a leap year, so February gets 29 days.
            int year = index + picker.minYear;
            int currentDays = 0;
            if (longMonths.contains(String.valueOf(picker.monthWheel.getCurrentItem() + 1))) {
                picker.dayWheel.setAdapter(new com.velrivex.ctrls.pickerview.adapter.NumericAdapter(1, 31, "日"));
                currentDays = 31;
            } else if (shortMonths.contains(String.valueOf(picker.monthWheel.getCurrentItem() + 1))) {
                picker.dayWheel.setAdapter(new com.velrivex.ctrls.pickerview.adapter.NumericAdapter(1, 30, "日"));
                currentDays = 30;
            } else {
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                    picker.dayWheel.setAdapter(new com.velrivex.ctrls.pickerview.adapter.NumericAdapter(1, 29, "日"));
                    currentDays = 29;
                } else {
                    picker.dayWheel.setAdapter(new com.velrivex.ctrls.pickerview.adapter.NumericAdapter(1, 28, "日"));
                    currentDays = 28;
                }
            }
            // Day 29 in a leap February followed by a non-leap year leaves index 28 past the last
            // index 27, so it moves to 27.
            if (picker.dayWheel.getCurrentItem() > currentDays - 1) {
                picker.dayWheel.setCurrentItem(currentDays - 1);
            }
        }
    }
