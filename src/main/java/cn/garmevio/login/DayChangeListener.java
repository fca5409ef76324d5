/*
 * Parses a day-wheel choice into the picker's day and reports the full date.
 */
package cn.garmevio.login;

class DayChangeListener implements PickerCtrl.OnItemSelectedListener {
    final WheelDatePicker picker;

    DayChangeListener(WheelDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int index, String item) {
        // The text before the last day suffix is parsed, so a label of 15 followed by the suffix
        // sets day 15.
        int endIndex = item.lastIndexOf(picker.getContext().getResources().getString(R.string.userinfo_picker_day));
        String day = item.substring(0, endIndex);
        picker.day = Integer.parseInt(day);
        if (picker.listener != null) {
            picker.listener.onDateChanged(picker.year, picker.month, picker.day);
        }
    }
}
