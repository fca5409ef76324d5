/*
 * Callbacks shared by the beauty, filter and shape panels: value and seek-bar changes, item
 * clicks, toggles, page state, refresh, and extra resource loading.
 */
package cn.garmevio.camera3.beauty.data2;

import android.view.View;

public interface BaseListener
{
    void onValueChanged(int cfg, int value);
    Object loadExtra(int requestCode, String resInfo, boolean show);
    void onItemClick(View view, int position, boolean load);
    void onToggle(boolean isChecked);
    void onStateChanged(boolean isChecked, int pageState);
    void onRefresh();
    void onSeekBarChanged(View seekBar, int progress, boolean seekStop);
}
