/*
 * Feeds a RecyclerView with three kinds of rows picked by each item's m_type: 1 is a tile drawn
 * from a drawable, clipped to a mask shape and labelled with its name, 2 is an image above a
 * caption, and 3 swaps between two drawable resources. onBindViewHolder writes the position into
 * the item's m_index and stores the item as the view's tag, and the one shared click listener
 * reads that tag back to report the tapped item through ItemClickLisener. Selection lives in the
 * data: SetSelectByUri only sets isSelect flags, and type 1 and 3 rows show them on their next
 * bind through onChoose or onClear.
 */
package cn.garmevio.ad62;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;

import java.util.ArrayList;

import my.zaldeZo.R;

public class ADAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context m_context;
    /**
     * The caller's list itself, not a copy; it must be non-null, since getItemCount reads its
     * size, and later changes to it show once the adapter is refreshed.
     */
    private ArrayList<ADBaseItemData> m_arrs;
    private ItemClickLisener m_cb;
    public ADAdapter(Context context, ArrayList<ADBaseItemData> items, ItemClickLisener cb)
    {
        super();
        m_context = context;
        m_arrs = items;
        m_cb = cb;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType only returns 1, 2 or 3, so one of these branches always builds the
        // holder; each row view gets the same click listener.
        if(viewType == 1)
        {
            ADItem2 item = new ADItem2(m_context);
            item.setOnClickListener(m_onclickListener);
            holder = new AD62ViewHolder(item);
        }
        else if(viewType == 2)
        {
            ADTheme2 item = new ADTheme2(m_context);
            item.setOnClickListener(m_onclickListener);
            holder = new ADThemeViewHolder(item);
        }
        else if(viewType == 3)
        {
            ADItem3 item = new ADItem3(m_context);
            item.setOnClickListener(m_onclickListener);
            holder = new ADItem3ViewHolder(item);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if(holder != null)
        {
            ADBaseItemData data;
            switch (holder.getItemViewType())
            {
                case 1:
                    data = m_arrs.get(position);
                    // m_index is rewritten on every bind, so it holds the row's current position
                    // rather than where the item first appeared.
                    data.m_index = position;
                    ADItem2 itemView = (ADItem2)holder.itemView;
                    itemView.setData(data);
                    // The tag is how the click listener finds this row's data.
                    itemView.setTag(data);
                    break;
                case 2:
                    data = m_arrs.get(position);
                    data.m_index = position;
                    ADTheme2 itemView2 = (ADTheme2)holder.itemView;
                    itemView2.setData(data);
                    itemView2.setTag(data);
                    break;
                case 3:
                    data = m_arrs.get(position);
                    data.m_index = position;
                    ADItem3 itemView3 = (ADItem3)holder.itemView;
                    itemView3.setData(data);
                    itemView3.setTag(data);
                    break;
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return m_arrs.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Null entries and m_type values other than 2 or 3 fall back to view type 1.
        int out = 1;
        ADBaseItemData itemData = m_arrs.get(position);
        if(itemData != null)
        {
            switch (itemData.m_type)
            {
                case 1:
                    out = 1;
                    break;
                case 2:
                    out = 2;
                    break;
                case 3:
                    out = 3;
                    break;
            }
        }
        return out;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Shared by all rows; reports the clicked view and whatever onBindViewHolder last stored as
     * its tag, and does nothing while m_cb is null.
     */
    View.OnClickListener m_onclickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(m_cb != null)
            {
                ADBaseItemData data = (ADBaseItemData)v.getTag();
                m_cb.clickItem(v, data);
            }
        }
    };

    /**
     * Base for the row views; ADItem2 and ADItem3 call onChoose for a selected item and onClear
     * otherwise from setData.
     */
    public abstract static class ADBaseItem extends FrameLayout
    {
        public ADBaseItemData m_data;
        public ADBaseItem(@NonNull Context context)
        {
            super(context);
        }

        public abstract void setData(ADBaseItemData data);
        public abstract void onChoose();
        public abstract void onClear();
        public abstract void ClearAll();
    }

    /**
     * Row data: m_type picks the view type, m_uri is the key SetSelectByUri matches, m_res holds a
     * drawable resource id that rows unbox to int, and m_index is set at bind time.
     */
    public static class ADBaseItemData
    {
        public int m_type;
        public int m_uri;
        public Object m_res;
        public String m_name;
        public Object m_ex;
        public boolean isSelect;
        public int m_index;
        public Object m_bk;
    }

    public static class ADItem2 extends ADBaseItem
    {
        public ImageView m_img;
        /**
         * Cached unselected tile, built on first onClear; m_maskBmp below caches the selected one.
         */
        public Bitmap m_bmp;
        public Bitmap m_maskBmp;
        /**
         * Hides ADBaseItem.m_data; setData here assigns only this field, so the inherited one
         * stays null.
         */
        public ADItem2Data m_data;
        public ADItem2(@NonNull Context context)
        {
            super(context);
            initUI();
        }

        /**
         * The image starts at wrap-content and centred; setData may later size it to the item's
         * width and height.
         */
        public void initUI()
        {
            m_img = new ImageView(getContext());
            LayoutParams fl = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fl.gravity = Gravity.CENTER;
            m_img.setLayoutParams(fl);
            addView(m_img);
        }

        @Override
        public void setData(ADBaseItemData data)
        {
            if(data != null)
            {
                // Assumes type-1 rows always carry ADItem2Data. A recycled row bound to another
                // item drops the bitmaps it built for the last one.
                if(m_data != data)
                {
                    m_bmp = null;
                    m_maskBmp = null;
                }
                m_data = (ADItem2Data)data;
                // Both sizes must be positive for the image to be resized; otherwise the previous
                // layout size stays.
                if(m_data.m_height > 0 && m_data.m_width > 0)
                {
                    LayoutParams fl = (LayoutParams)m_img.getLayoutParams();
                    fl.width = m_data.m_width;
                    fl.height = m_data.m_height;
                    m_img.setLayoutParams(fl);
                }

                if(m_data.isSelect)
                {
                    onChoose();
                }
                else
                {
                    onClear();
                }
            }
        }

        @Override
        public void onChoose()
        {
            // The selected bitmap is built once per item and reused until recycled; m_bmp plays
            // the same role for the unselected state.
            if(m_maskBmp != null && !m_maskBmp.isRecycled())
            {
                m_img.setImageBitmap(m_maskBmp);
            }
            else
            {
                // The selected tile starts from a fresh unlabelled tile, then gets the tint and
                // check mark drawn over it.
                Bitmap temp = getFinalBmp((int)m_data.m_res, true);
                m_maskBmp = getChooseBmp(temp);
                m_img.setImageBitmap(m_maskBmp);
            }
        }

        @Override
        public void onClear()
        {
            if(m_bmp != null && !m_bmp.isRecycled())
            {
                m_img.setImageBitmap(m_bmp);
            }
            else
            {
                m_bmp = getFinalBmp((int)m_data.m_res, false);
                m_img.setImageBitmap(m_bmp);
            }
        }

        @Override
        public void ClearAll()
        {

        }

        /**
         * Draws in place on the given bitmap and returns it: a tint layer cut to the mask shape is
         * laid over it, then the check mark is centred on top. A null input returns null.
         */
        private Bitmap getChooseBmp(Bitmap bitmap)
        {
            Bitmap out = null;
            if(bitmap != null)
            {
                Bitmap temp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(temp);
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                // Keeps the colour's RGB and forces alpha 0xee: m_maskColor 0xff3366cc becomes
                // 0xee3366cc.
                canvas.drawColor(0xee000000 | (m_data.m_maskColor & 0x00ffffff));
                Paint paint = new Paint();
                paint.reset();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                // With DST_IN the tint stays only where the mask drawable is opaque; the mask is
                // drawn at its own size from the top-left corner.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                Bitmap tempMaskBmp = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_makeup_item_sub_mask);
                canvas.drawBitmap(tempMaskBmp, new Matrix(), paint);

                Canvas canvas1 = new Canvas(bitmap);
                canvas1.drawBitmap(temp, 0, 0, null);

                //画对号
                Bitmap selflag = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_makeup_item_sub_sel);
                if(selflag != null)
                {
                    // Centres the mark: a 150-pixel-wide tile and a 40-pixel mark give x = 55.
                    int x = (int)((temp.getWidth() - selflag.getWidth()) / 2.f);
                    int y = (int)((temp.getHeight() - selflag.getHeight()) / 2.f);
                    canvas1.drawBitmap(selflag, x, y, null);
                }
                out = bitmap;
            }
            return out;
        }

        /**
         * Builds a new m_width by m_height tile: the drawable is scaled and centred, clipped to
         * the mask shape, and labelled with m_name when not selected. Both sizes must be positive,
         * as Bitmap.createBitmap rejects zero or negative sizes.
         */
        private Bitmap getFinalBmp(int res, boolean isSelect)
        {
            Bitmap temp = BitmapFactory.decodeResource(getResources(), res);
            Bitmap out = Bitmap.createBitmap(m_data.m_width, m_data.m_height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Paint p = new Paint();
            p.reset();
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            Matrix m = new Matrix();
            //等比缩放
            float s1 = out.getWidth() / (temp.getWidth() * 1.f);
            float s2 = out.getHeight() / (temp.getHeight() * 1.f);
            float scale = s1 > s1? s1 : s2;
            // Scales about the source centre, then shifts that centre to the tile centre: a
            // 100x100 source with scale 1.5 in a 150x150 tile spans -25..125 after scaling and
            // 0..150 after the shift of 25.
            m.postScale(scale, scale, temp.getWidth() / 2.f, temp.getHeight() / 2.f);
            m.postTranslate((out.getWidth() - temp.getWidth()) / 2.f, (out.getHeight() - temp.getHeight()) / 2.f);

            canvas.drawBitmap(temp, m, p);
            // The decoded source is no longer needed once drawn into out.
            temp.recycle();

            //绘制圆角
            Bitmap tempMaskBmp = BitmapFactory.decodeResource(getResources(), R.drawable.photofactory_makeup_item_sub_mask);
            // Same tint layer as in getChooseBmp, but sized to the tile.
            Bitmap temp1 = Bitmap.createBitmap(m_data.m_width, m_data.m_height, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(temp1);
            canvas1.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas1.drawColor(0xee000000 | (m_data.m_maskColor & 0x00ffffff));
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas1.drawBitmap(tempMaskBmp, new Matrix(), paint);

            p.reset();
            p.setAntiAlias(true);
            p.setFilterBitmap(true);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            m.reset();
            // DST_IN keeps the tile only where temp1 has alpha and uses only that alpha, so the
            // tint colour does not show; where the mask is fully opaque the tile ends up at
            // 0xee/0xff, about 93% opacity.
            canvas.drawBitmap(temp1, m, p);
            // Only unselected tiles get the name; selected ones carry the check mark instead.
            if(!isSelect)
            {
                if(m_data.m_name != null && m_data.m_name.length() > 0)
                {
                    paint.reset();
                    paint.setAntiAlias(true);
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    paint.setTextSize(ShareData.PxToDpi_xhdpi(30));
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setColor(0xffffffff);
                    Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
                    // Centres the text box vertically and converts to a baseline: height 150, top
                    // -32, bottom 8 gives (150 - 40) / 2 - (-32) = 87. The division is on ints, so
                    // an odd gap drops half a pixel.
                    canvas.drawText(m_data.m_name, m_data.m_width / 2.f, (m_data.m_height - (fmi.bottom - fmi.top)) / 2 - fmi.top, paint);
                }
            }

            return out;
        }
    }


    public static class ADItem3 extends ADBaseItem
    {
        private ImageView m_img;
        private ADItem3Data m_data;
        public ADItem3(@NonNull Context context)
        {
            super(context);
            initUI();
        }

        private void initUI()
        {
            m_img = new ImageView(getContext());
            LayoutParams fl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            m_img.setLayoutParams(fl);
            addView(m_img);
        }

        @Override
        public void setData(ADBaseItemData data)
        {
            if(data != null)
            {
                m_data = (ADItem3Data)data;
                if(m_data.isSelect)
                {
                    onChoose();
                }
                else
                {
                    onClear();
                }
            }
        }

        @Override
        public void onChoose()
        {
            if(m_img != null && m_data != null)
            {
                // Chosen rows show m_selectImg; unchosen rows show m_res.
                m_img.setImageResource(m_data.m_selectImg);
            }
        }

        @Override
        public void onClear()
        {
            // A null m_res is skipped rather than unboxed, so a recycled row keeps showing its
            // previous image.
            if(m_img != null && m_data != null && m_data.m_res != null)
            {
                m_img.setImageResource((int)m_data.m_res);
            }
        }

        @Override
        public void ClearAll()
        {

        }
    }

    public static class ADItem3Data extends ADBaseItemData
    {
        public int m_selectImg;
    }

    public static class ADTheme2 extends ADBaseItem
    {
        public ImageView m_img;
        public TextView m_textview;
        public ADTheme2(@NonNull Context context)
        {
            super(context);
        }

        @Override
        public void setData(ADBaseItemData data)
        {
            if(data != null)
            {
                // Views are created here, not in the constructor, and only when both image sizes
                // are positive; the caption sits below the image through a top margin equal to
                // m_imgHeight, e.g. 120 px down for a 120 px image.
                ADThemeData2 data2 = (ADThemeData2)data;
                if(data2.m_imgHeight > 0 && data2.m_imgWidth > 0)
                {
                    m_img = new ImageView(getContext());
                    LayoutParams fl = new LayoutParams(data2.m_imgWidth, data2.m_imgHeight);
                    fl.gravity = Gravity.TOP;
                    m_img.setLayoutParams(fl);
                    m_img.setImageResource((int)data2.m_res);
                    addView(m_img);

                    m_textview = new TextView(getContext());
                    LayoutParams fl1 = new LayoutParams(data2.m_textWidth, data2.m_textHeight);
                    fl1.gravity = Gravity.TOP;
                    fl1.topMargin = data2.m_imgHeight;
                    m_textview.setLayoutParams(fl1);
                    m_textview.setText(data2.m_name);
                    m_textview.setGravity(Gravity.CENTER);
                    m_textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.5f);
                    addView(m_textview);
                }
            }
        }

        /**
         * Theme rows have no selected look.
         */
        @Override
        public void onChoose()
        {

        }

        @Override
        public void onClear()
        {

        }

        @Override
        public void ClearAll()
        {

        }
    }

    /**
     * Package-private, so sizes and colour can only be set from this package; the colour's top
     * byte is replaced by 0xee when drawn.
     */
    public static class ADItem2Data extends ADBaseItemData
    {
        int m_width;
        int m_height;
        int m_maskColor;
    }

    /**
     * Pixel sizes for the image and the caption below it.
     */
    public static class ADThemeData2 extends ADBaseItemData
    {
        public int m_imgWidth;
        public int m_imgHeight;
        public int m_textWidth;
        public int m_textHeight;
    }

    /**
     * Plain holders; the row view is reached through itemView and cast by view type in
     * onBindViewHolder.
     */
    public static class AD62ViewHolder extends RecyclerView.ViewHolder
    {
        public AD62ViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    public static class ADThemeViewHolder extends RecyclerView.ViewHolder
    {
        public ADThemeViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    public static class ADItem3ViewHolder extends RecyclerView.ViewHolder
    {
        public ADItem3ViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Marks every item whose m_uri equals uri as selected and clears the rest, so several equal
     * uris are all selected and no match clears all; null entries are skipped. It does not notify
     * the RecyclerView, so rows change only when rebound.
     */
    public void SetSelectByUri(int uri)
    {
        if(m_arrs != null && m_arrs.size() > 0)
        {
            for(int i = 0; i < m_arrs.size(); i++)
            {
                ADBaseItemData itemData = m_arrs.get(i);
                if(itemData != null)
                {
                    if(itemData.m_uri == uri)
                    {
                        itemData.isSelect = true;
                    }
                    else
                    {
                        itemData.isSelect = false;
                    }
                }
            }
        }
    }

    /**
     * Receives the tapped view and its bound data.
     */
    public interface ItemClickLisener
    {
        void clickItem(View v, ADBaseItemData data);
    }
}
