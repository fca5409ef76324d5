/*
 * Applies a month-wheel choice. It parses the month, rebuilds the day items for that year and
 * month, and keeps the day within range before reporting the date.
 */
package cn.garmevio.login;

class MonthChangeListener implements PickerCtrl.OnItemSelectedListener {
    final WheelDatePicker picker;

    MonthChangeListener(WheelDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index, String item) {
        String temp;
        int mIdx = item.lastIndexOf(picker.getContext().getResources().getString(R.string.userinfo_picker_month));
        temp = item.substring(0, mIdx);
        picker.month = Integer.parseInt(temp);
        picker.updateForDate(picker.year, picker.month);
        // Clamps the old day to the new list: day 31 with a 30-item list gives index 29, so day
        // becomes 30.
        int index0 = picker.day - 1;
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
