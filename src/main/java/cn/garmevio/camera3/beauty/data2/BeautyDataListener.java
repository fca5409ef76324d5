/*
 * Adds a beauty callback that passes the changed cfg with the current IBeautyData.
 */
package cn.garmevio.camera3.beauty.data2;

import com.elnenor.gl.filter.data.beauty.IBeautyData;

public interface BeautyDataListener extends BaseListener
{
    void onBeautyDataChanged(int cfg, IBeautyData beautyData);
}
