/*
 * Configures a makeup recommend-list item. The constructor first lets RecommendItemConfig2 set its
 * defaults, then overrides sizes, colours and drawable ids; every size is given in xhdpi pixels
 * and converted by ShareData.PxToDpi_xhdpi.
 */
package cn.garmevio.makeup;

import android.content.Context;

import cn.garmevio.advanced.RecommendItemConfig2;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.R;

public class RecommendItemConfig10 extends RecommendItemConfig2
{
	/**
	 * Both ids stay -1 until the constructor assigns them.
	 */
	public int m_selectBmp = -1;
	public int m_downloadfinish_res = -1;

	public RecommendItemConfig10(Context context, boolean isShowTitle)
	{
		super(context, isShowTitle);
		
		def_item_width = ShareData.PxToDpi_xhdpi(110);
		def_item_height = ShareData.PxToDpi_xhdpi(140);
		def_img_w = ShareData.PxToDpi_xhdpi(110);
		def_img_h = ShareData.PxToDpi_xhdpi(110);
		
		def_bk_w = ShareData.PxToDpi_xhdpi(110);
		def_bk_h = ShareData.PxToDpi_xhdpi(140);
		def_bk_y = ShareData.PxToDpi_xhdpi(110);
		
		def_title_bottom_margin = ShareData.PxToDpi_xhdpi(10);
		
		m_selectBmp = R.drawable.beautify_makeup_select_icon;
		
		def_title_color_out = 0xb2000000;
		def_title_color_over = 0xffffffff;
		
		def_bk_over_color = 0xffffffff;
		def_bk_out_color = 0xffffffff;
		
		// The state overlay copies the image rect, so these lines must come after the image size
		// is set; def_img_x and def_img_y keep the parent's values.
		def_state_x = def_img_x;
		def_state_y = def_img_y;
		def_state_w = def_img_w;
		def_state_h = def_img_h;
		
		// The lock sits at the top, 32 xhdpi px in from the item's right edge (110 - 32 = 78
		// before scaling).
		def_lock_x = def_item_width - ShareData.PxToDpi_xhdpi(32);
		def_lock_y = 0;

		def_lock_res = R.drawable.photofactory_item_lock;

		def_download_more_num_res = R.drawable.beautify_makeup_downmore_num_icon;
		def_download_more_num_size = ShareData.PxToDpi_xhdpi(18);
		
		//new icon
		def_ready_res = R.drawable.photofactory_res_new_logo2;
		def_new_res = R.drawable.photofactory_res_new_logo2;
		
		m_downloadfinish_res = R.drawable.beautify_makeup_downloadfinish_icon;
	}
}
