/*
 * Sets the layout sizes for the shape item list, scaled from pixel values through
 * CameraPercentUtil.
 */
package cn.garmevio.camera3.shape.recycler;

import android.content.Context;

import cn.garmevio.camera3.util.CameraPercentUtil;
import cn.garmevio.recycleview.AbsConfig;
import cn.garmevio.tianutils.ShareData;

public class ShapeAdapterConfig extends AbsConfig
{
	public ShapeSubItemDecoration def_shape_sub_item_decoration = null;
	public ShapeAdapterConfig(Context context)
	{
		// Scaled 38 px gaps before the first and after the last item, and scaled 62 px gaps
		// between neighbouring items.
		def_shape_sub_item_decoration = new ShapeSubItemDecoration();
		def_shape_sub_item_decoration.firstItemDivide = CameraPercentUtil.WidthPxToPercent(38);
		def_shape_sub_item_decoration.lastItemDivide = CameraPercentUtil.WidthPxToPercent(38);
		def_shape_sub_item_decoration.defaultItemDivide = CameraPercentUtil.WidthPxToPercent(62);
	}

	@Override
	public void InitData()
	{
        def_item_w = CameraPercentUtil.WidthPxToPercent(68);
        def_item_h = CameraPercentUtil.HeightPxToPercent(102);
        // Half the real screen width, so a 1080 px wide screen gives 540.
        def_parent_center_x = ShareData.m_screenRealWidth / 2;
		def_parent_top_padding = CameraPercentUtil.HeightPxToPercent(26);
		def_parent_bottom_padding = CameraPercentUtil.WidthPxToPercent(22);
	}

	@Override
	public void ClearAll()
	{
		// After this call the decoration field is null until a new config is constructed.
		def_shape_sub_item_decoration = null;
	}
}
