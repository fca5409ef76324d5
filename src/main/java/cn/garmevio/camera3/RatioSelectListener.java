/*
 * Applies a ratio picked in the popup. Only user actions change the stored ratio, while any call
 * with an adapter refreshes the views, informs the listener and hides the popup.
 */
package cn.garmevio.camera3;

class RatioSelectListener implements CameraPopSetting.CameraRatioAdapter.SelectListener {
    final CameraPopSetting popSetting;

    RatioSelectListener(CameraPopSetting popSetting) {
        this.popSetting = popSetting;
    }

    @Override
    public void onRatioSelected(CameraPopSetting.CameraRatioAdapter adapter, float ratio, boolean userAction) {
        if (popSetting.ratioInfo == null) {
            return;
        }
        if (userAction) {
            popSetting.ratioInfo.updateSelectedRatio(ratio);
        }
        // With a null adapter the popup stays open and the listener is not told.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            popSetting.refreshViews();
            if (popSetting.settingListener != null) {
                popSetting.settingListener.onRatioChanged(ratio, userAction);
            }
            popSetting.hide();
        }
    }
}
