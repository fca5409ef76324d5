/*
 * Feeds a RecyclerView with square ad tiles: each AdInfo in the shared list is bound to an ADItem1
 * frame, whose inner view repaints from the info it holds. The constructor takes the context, the
 * list and a click callback. selectItem flips the selected flags in that same list.
 * onBindViewHolder copies the row position into the info and hangs the info on the tile as its tag
 * before passing it to setInfo. Every row reports view type 0, so creation and binding take only
 * the ADItem1 branch. Images are decoded inside onDraw, from a file path or a resource id, each
 * time a tile paints.
 */
package cn.garmevio.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;

public class ADCommonAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<ADCommonAdapter.AdInfo> items;

    /**
     * Row data shared by the adapter and its tiles; selected drives the highlight, and position is
     * overwritten on each bind.
     */
    public static class AdInfo {
        int adId;
        String imagePath;
        Object imageSource;
        Object placeholder;
        int type;
        boolean selected;
        int position;
    }

    private static abstract class ItemBase extends FrameLayout {
        public ItemBase(Context context) {
            super(context);
        }
    }

    public static class ADItem1 extends ItemBase {
        /**
         * Tiles cast their info to this subtype, so every entry in the adapter's list must be an
         * AdItemInfo; width and height size the drawn image and bgColor is the selected fill.
         */
        public static class AdItemInfo extends AdInfo {
            int width;
            int height;
            int bgColor;
        }
        private MyView imageView;
        private AdItemInfo info;
        /**
         * Turns on antialiasing and bitmap filtering for the canvas MyView draws on.
         */
        protected PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        private class MyView extends View {

            public MyView(Context context) {
                super(context);
            }

            @Override
            protected void onDraw(Canvas canvas){
                int centerX = getWidth();
                int centerY = getHeight();

                canvas.save();
                //反锯齿
                canvas.setDrawFilter(drawFilter);

                if(info != null){
                    //背景色
                    if(info.selected && info.bgColor != 0){
                        canvas.drawColor(info.bgColor);
                    }

                    //图案
                    if(info.imageSource != null) {
                        // Decodes anew on every draw; a null result, from an unsupported source
                        // type or an unreadable path, leaves the tile without an image.
                        Bitmap temp = loadBitmap(info.imageSource);
                        if (temp != null) {
                            // Centers the image: in a 148-pixel tile with info.width 100, x = (148
                            // - 100) / 2 = 24, so the image spans 24 to 124.
                            int x = (int) ((centerX - info.width) / 2.0f);
                            int y = (int) ((centerY - info.height) / 2.0f);
                            canvas.drawBitmap(temp, null, new Rect(x, y, x + info.width, y + info.height), null);
                        }
                    }
                }

                canvas.restore();
            }
        }

        public ADItem1(Context context) {
            super(context);
            initViews();
        }

        private void initViews(){
            imageView = new MyView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            addView(imageView);
        }

        public void setInfo(ADCommonAdapter.AdInfo info){
            // Throws ClassCastException unless the info is an ADItem1.AdItemInfo; invalidate
            // schedules a redraw with the new data.
            this.info = (AdItemInfo)info;
            if(imageView != null){
                imageView.invalidate();
            }
        }

        private Bitmap loadBitmap(Object obj){
            Bitmap temp = null;

            if(obj != null){
                // A String is read as a file path and an Integer as a resource id; any other type
                // yields null.
                if(obj instanceof String){
                    temp = BitmapFactory.decodeFile((String) obj);
                }
                else if(obj instanceof Integer){
                    temp = BitmapFactory.decodeResource(getResources(), (Integer) obj);
                }
            }

            return temp;
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    OnItemClickListener callback;
    public static interface OnItemClickListener{
        void onItemClick(ADCommonAdapter.AdInfo info, int position);
    }
    View.OnClickListener clickListener = new ADCommonItemClickListener(this);

    public ADCommonAdapter(Context context, ArrayList<ADCommonAdapter.AdInfo> items,OnItemClickListener callback){
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    /**
     * Marks every entry whose adId equals id as selected and clears the rest, so duplicate ids are
     * all selected. It does not notify the adapter, so visible tiles change only after a rebind or
     * a redraw.
     */
    public void selectItem(int id){
        if(items != null){
            if(items.size() > 0){
                AdInfo info;
                for(int i = 0; i < items.size(); i++){
                    info = items.get(i);
                    if(info.adId == id){
                        info.selected = true;
                    }
                    else{
                        info.selected = false;
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position maps to view type 0, whatever type is stored.
        int type = items.get(position).type;

        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()){
            case 0:
                ADItem1 item = (ADItem1)((ItemViewHolder)holder).itemView;
                ADCommonAdapter.AdInfo info = items.get(position);
                // Position is refreshed on each bind, so the tag carries the row's current index
                // when clickListener sees the tile.
                info.position = position;
                item.setTag(info);
                item.setInfo(items.get(position));
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;

        switch (viewType){
            case 0:
                itemView = new ADCommonAdapter.ADItem1(context);
                // 148 by 148 before ScreenUtils scaling; MyView fills it through MATCH_PARENT
                // params.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.scaleSize(148),ScreenUtils.scaleSize(148)));
                // One listener instance, built around this adapter, serves every tile.
                itemView.setOnClickListener(clickListener);
                holder = new ItemViewHolder(itemView);
                break;
        }

        // Holder stays null for any view type other than 0.
        return holder;
    }
}
