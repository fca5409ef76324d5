/*
 * Horizontal, scrollable strip of square image thumbnails with a selectable highlight. setData
 * rebuilds one 74-unit framed cell per list entry and attaches click and long-click listeners that
 * know the cell's index. setItemSelect walks the cells: the chosen cell gets padding of
 * borderWidth and a coloured background that shows as a border, and every other cell is cleared.
 * The item click listener fires from inside setItemSelect, before the selected cell is restyled.
 */
package com.velrivex.common.iamgeclip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import cn.garmevio.utils.BitmapLoader;

import com.velrivex.common.bean.publish.EditImageInfo;
import com.velrivex.utils.CommonUtils;

import java.util.List;

public class ImageSelectBar extends RelativeLayout
{
    private Context context;
    private LinearLayout itemContainer;
    private HorizontalScrollView scrollView;
    /**
     * Default highlight colour. It equals the fixed colour setData gives the first cell when no
     * default colour is set.
     */
    private int selectColor = 0xff90a8d0;
    /**
     * The highlight border is drawn as padding over the cell background, so with the default 0 the
     * selected cell shows no visible border.
     */
    private int borderWidth = 0;
    boolean enabledFlag = false;
    ItemClickListener itemClickListener;
    ItemLongClickListener itemLongClickListener;
    boolean clickable = true;

    public interface ItemClickListener
    {
        void onItemClick(View view, int position);
    }

    //加入长按函数
    public interface ItemLongClickListener{
        void onItemLongClick(View view,int position);
    }

    /**
     * 设置选中边框宽度
     * @param width
     */
    public void setBorder(int width)
    {
        borderWidth = width;
    }

    public void setCanClick(boolean canClick) {
        clickable = canClick;
    }

    /**
     * Clears the old cells first, so calling it again replaces the strip instead of appending to
     * it.
     */
    public void setData(List<EditImageInfo> list)
    {
        itemContainer.removeAllViews();
        for(int i = 0; i < list.size(); i++) {
            FrameLayout fl = new FrameLayout(context);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(CommonUtils.scaleBaseWidth(74), CommonUtils.scaleBaseWidth(74));
            llp.rightMargin = CommonUtils.scaleBaseWidth(20);
            itemContainer.addView(fl, llp);
            ImageView iv = new ImageView(context);
            // Entries of type 2 show the add icon; all others decode their image at up to 80×80
            // and are cropped to fill the cell.
            if (list.get(i).type == 2) {
                iv.setImageResource(R.drawable.edit_image_add_big_normal);
            } else {
                iv.setImageBitmap(BitmapLoader.decodeBitmap(getContext(), list.get(i).imgPath, 80, 80));
            }
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(CommonUtils.scaleBaseWidth(74), CommonUtils.scaleBaseWidth(74));
            fl.addView(iv, flp);
            // Each cell's listener holds its own index i, so positions match list order.
            fl.setOnClickListener(new ImageSelectItemClickListener(this, list, i));
            fl.setOnLongClickListener(new ImageSelectLongClickListener(this,i));
            // The first cell gets a background at build time but no padding, so it looks different
            // from a cell selected later through setItemSelect.
            if (i == 0) {
                if(CommonUtils.getDefaultColor() != 0) {
                    fl.setBackgroundColor(CommonUtils.getDefaultColor());
                }else {
                    fl.setBackgroundColor(0xff90a8d0);
                }
            }

        }
    }

    /**
     * getChildAt returns null for an out-of-range position, so no cell matches: every cell is
     * cleared and the listener does not fire.
     */
    public void setItemSelect(int position)
    {
        try {
            View sel = itemContainer.getChildAt(position);
            setItemSelect(sel);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    //设置长按监听器
    public void setOnItemLongClickListener(ItemLongClickListener listener){
        this.itemLongClickListener = listener;
    }

    /**
     * 设置选中边框颜色
     * @param color
     */
    public void setSelectColor(int color)
    {
        selectColor = color;
    }

    /**
     * With 3 cells and the second selected, the listener gets (select, 1), cell 1 gets padding and
     * colour, and cells 0 and 2 are reset to no padding and a transparent background.
     */
    void setItemSelect(View select)
    {
        int count = itemContainer.getChildCount();

        for(int i = 0; i < count; i++) {
            View v = itemContainer.getChildAt(i);
            // A null child ends the walk early, so cells after it are not restyled.
            if (v == null) {
                break;
            }

            if (v.equals(select)) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(select, i);
                }
                v.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
                v.setBackgroundColor(selectColor);
                // With a default color set, the active color replaces the select color set just above.
                if(CommonUtils.getDefaultColor() != 0) {
                    v.setBackgroundColor(CommonUtils.getActiveColor());
                }
            }
            else {
                v.setPadding(0, 0, 0, 0);
                v.setBackgroundColor(0x00ffffff);
            }
        }
    }

    /**
     * Thumbnails go in a LinearLayout inside a HorizontalScrollView with its scrollbar hidden, so
     * a long list scrolls sideways.
     */
    private void initLayout(Context context)
    {
        this.context = context;
        this.scrollView = new HorizontalScrollView(context);
        this.scrollView.setHorizontalScrollBarEnabled(false);
        addView(this.scrollView);
        itemContainer = new LinearLayout(this.context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.scrollView.addView(itemContainer, llp);
    }

    public ImageSelectBar(Context context) {
        super(context);
        initLayout(context);
    }

    public ImageSelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ImageSelectBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }
}
