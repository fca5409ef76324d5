/*
 * Applies a year-wheel choice and cascades. Month items are rebuilt for the year and the month is
 * clamped; then day items are rebuilt for that year and month and the day is clamped; then the
 * date is reported.
 */
package cn.garmevio.login;

class YearChangeListener implements PickerCtrl.OnItemSelectedListener {
    final WheelDatePicker picker;

    YearChangeListener(WheelDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index, String item) {
        int endIndex = item.lastIndexOf(picker.getContext().getResources().getString(R.string.userinfo_picker_year));
        String yearStr = item.substring(0, endIndex);
        picker.year = Integer.parseInt(yearStr);
        picker.updateForYear(picker.year);
        // Both wheels use the same clamp: the index is the old value minus one, capped at the last
        // item. For example, month 12 with 6 items gives index 5, so month becomes 6.
        int index0 = picker.month - 1;
        if (index0 >= picker.monthItems.size()) {
            index0 = picker.monthItems.size() - 1;
        }
        picker.monthWheel.setItems(picker.monthItems, index0);
        picker.month = index0 + 1;
        picker.updateForDate(picker.year, picker.month);
        index0 = picker.day - 1;
        if (index0 >= picker.dayItems.size()) {
            index0 = picker.dayItems.size() - 1;
        }
        picker.dayWheel.setItems(picker.dayItems, index0);
        picker.day = index0 + 1;
        if (picker.listener != null) {
            picker.listener.onDateChanged(picker.year, picker.month, picker.day);
        }
    }
}
