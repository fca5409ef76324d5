/*
 * Holds the size, color and animation settings for items in a recommended-frame list, plus five
 * cached bitmaps and a set of reusable drawing objects. The constructor fills the sizes through
 * ShareData.PxToDpi_xhdpi. Drawing code reads and writes the public fields directly. InitData and
 * ClearAll both release the cached bitmaps, so after either call every bitmap field is null until
 * it is assigned again.
 */
package cn.garmevio.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;

import cn.garmevio.tianutils.ShareData;
import cn.garmevio.tsv100.ItemConfig;

import my.zaldeZo.R;

public class RecommendFrameItemConfig extends ItemConfig {
    public Bitmap m_readyBmp;
    public Bitmap m_newBmp;
    public Bitmap m_loadingBmp;
    public Bitmap m_lockBmp;

    public Bitmap m_downloadMoreBkBmp;

    public int def_item_w = 0;
    public int def_item_h = 0;

    public int def_img_w = 0;
    public int def_img_h = 0;

    public int def_sub_img_w = 0;
    public int def_sub_img_h = 0;

    public int def_item_l = 0;
    public int def_item_l2 = 0;

    public int def_img_color = 0;
    public int def_bk_out_color = 0;
    public int def_bk_over_color = 0;

    public int def_sub_sel_w = 0;
    public int def_sub_sel_color = 0;

    public float def_title_size = 0f;

    public int def_anim_time = 600;
    public int def_anim_type = 1026;


    public int def_title_color_out = 0xff737373;
    public int def_title_color_over = 0xffffffff;
    public int def_title_bottom_margin = 0;

    public int def_download_more_num_res = 0;
    public int def_download_more_num_size = 0;

    /**
     * When set on a Canvas, this filter clears no paint flags and adds anti-aliasing and bitmap
     * filtering, which smooths edges and scaled images.
     */
    public PaintFlagsDrawFilter temp_filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * The scratch Paint, Matrix and Path are shared through this config so they can be reused
     * instead of allocated on every draw; any state one user sets on them carries over to the
     * next.
     */
    public Paint temp_paint = new Paint();
    public Matrix temp_matrix = new Matrix();
    public Path temp_path = new Path();

    protected Context m_context;

    public RecommendFrameItemConfig(Context context) {
        this.m_context = context;

        this.def_item_w = ShareData.PxToDpi_xhdpi(156);
        // The item is 206 tall while its image is 156 square, which leaves 50 units of height
        // beyond the image.
        this.def_item_h = ShareData.PxToDpi_xhdpi(206);

        this.def_img_w = ShareData.PxToDpi_xhdpi(156);
        this.def_img_h = ShareData.PxToDpi_xhdpi(156);

        this.def_sub_img_w = ShareData.PxToDpi_xhdpi(120);
        this.def_sub_img_h = ShareData.PxToDpi_xhdpi(120);

        this.def_item_l = ShareData.PxToDpi_xhdpi(10);
        this.def_item_l2 = ShareData.PxToDpi_xhdpi(20);

        this.def_img_color = 0x80ffffff;
        this.def_bk_over_color = 0x6618cea7;
        this.def_bk_out_color = 0x66ffffff;

        this.def_sub_sel_w = ShareData.PxToDpi_xhdpi(4);
        this.def_sub_sel_color = 0xff32bea0;

        // The int result is widened to float for the title text size.
        this.def_title_size = ShareData.PxToDpi_xhdpi(22);
        this.def_title_bottom_margin = ShareData.PxToDpi_xhdpi(17);

        this.def_download_more_num_res = R.drawable.photofactory_download_num_bk;
        this.def_download_more_num_size = ShareData.PxToDpi_xhdpi(20);
    }

    @Override
    public void InitData() {
        // Initialization only releases bitmaps held from earlier use; it loads none.
        ClearAll();
    }

    @Override
    public void ClearAll() {
        // Each bitmap is recycled to free its pixel memory and then nulled. A second ClearAll
        // therefore skips it instead of recycling it twice, and null marks the slot as empty. A
        // recycled bitmap cannot be drawn, so nothing may still be drawing it when this runs.
        if (this.m_readyBmp != null) {
            this.m_readyBmp.recycle();
            this.m_readyBmp = null;
        }
        if (this.m_newBmp != null) {
            this.m_newBmp.recycle();
            this.m_newBmp = null;
        }

        if (this.m_loadingBmp != null) {
            this.m_loadingBmp.recycle();
            this.m_loadingBmp = null;
        }


        if (this.m_lockBmp != null) {
            this.m_lockBmp.recycle();
            this.m_lockBmp = null;
        }


        if (this.m_downloadMoreBkBmp != null) {
            this.m_downloadMoreBkBmp.recycle();
            this.m_downloadMoreBkBmp = null;
        }
    }
}
