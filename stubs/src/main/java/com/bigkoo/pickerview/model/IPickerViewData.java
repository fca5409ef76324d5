package com.bigkoo.pickerview.model;

/**
 * Stand-in for the Android-PickerView library's item interface (that version is not served
 * here): the text a picker row shows for an item.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
