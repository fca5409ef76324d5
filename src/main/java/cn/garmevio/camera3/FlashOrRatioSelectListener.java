/*
 * Handles a click on an option in the camera settings popup. It moves the checked mark to the
 * clicked row and redraws the popup. When auto-apply is on, it pushes the choice to the flash
 * setting (mode 2) or the option value (mode 4) and tells the settings listener. Other modes get
 * only the redraw.
 */
package cn.garmevio.camera3;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera.CameraConfig;
import cn.garmevio.camera3.model.ItemData;

class FlashOrRatioSelectListener implements CameraPopSetting.OptionAdapter.ItemClickListener {
    final CameraPopSetting popSetting;

    FlashOrRatioSelectListener(CameraPopSetting popSetting) {
        this.popSetting = popSetting;
    }

    @Override
    public void onItemClick(CameraPopSetting.OptionAdapter adapter, int pos, ItemData data) {
        // Without an adapter or option info the selection stays as it was, but the views are still
        // refreshed and updateSelection still runs.
        if (adapter != null && popSetting.optionInfo != null) {
            int curMode = popSetting.optionInfo.getCurrentMode();
            ItemData prev = popSetting.optionInfo.getSelectedItem(curMode);
            if (prev != null) {
                prev.setChecked(false);
            }
            adapter.notifyItemChanged(pos);
            // The old selected position is read before setSelectedPosition overwrites it, so both
            // the new row and the previously checked row are redrawn.
            adapter.notifyItemChanged(popSetting.optionInfo.getSelectedPosition(curMode));
            popSetting.optionInfo.setSelectedPosition(curMode, pos);
        }
        popSetting.refreshViews();
        if (popSetting.isAutoApply && popSetting.optionInfo != null) {
            int mode = popSetting.optionInfo.getCurrentMode();
            switch (mode) {
                case 2:
                    if (popSetting.flashIcon != null && data != null) {
                        // 选中闪光灯状态
                        popSetting.flashIcon.setIcon(data.getIndex(),
                                data.getIndex(),
                                ImageUtils2.getThemeColor());
                        popSetting.flashIcon.setText(data.getLabel());
                        // For flash, the item's data must be a String, and it is stored under the
                        // flashModeStr key before the listener hears of it.
                        String flashMode = (String) data.getData();
                        CameraConfig.getInstance().setValue("flashModeStr", flashMode);
                        if (popSetting.settingListener != null) {
                            popSetting.settingListener.onFlashModeChanged(flashMode);
                        }
                    }
                    break;
                case 4:
                    if (popSetting.optionIcon != null && data != null) {
                        popSetting.optionIcon.setIcon(data.getIndex(),
                            data.getIndex(),
                            ImageUtils2.getThemeColor());
                        popSetting.optionIcon.setText(data.getLabel());
                        // For mode 4, the data is unboxed to an int index, saved as the mode value
                        // and then passed on.
                        int ratioIndex = (int) data.getData();
                        popSetting.optionInfo.setModeValue(ratioIndex);
                        if (popSetting.settingListener != null) {
                            popSetting.settingListener.onOptionValueChanged(ratioIndex);
                        }
                    }
                    break;
            }
        }
        popSetting.updateSelection();
    }
}
