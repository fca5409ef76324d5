/*
 * Adapter that shows chosen image paths as square thumbnails with rounded corners. Each item is a
 * SelectedItemView sized at 190 by 190 dp. onBindViewHolder has Glide load the path with a
 * placeholder, crop it to the view and round its corners. A SelectedClickListener, built with this
 * adapter and the holder, is set on each bound item, and the click callback is stored in
 * itemClickListener.
 */
package cn.garmevio.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.musictemplate.previewEdit.view.adjustPicture.RoundedCornerTransformation;
import cn.garmevio.album.view.SelectedItemView;
import cn.garmevio.tianutils.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

import my.zaldeZo.R;

public class SelectedAdapter extends RecyclerView.Adapter<SelectedAdapter.SelectedViewHolder> {
    private Context context;
    /**
     * Plain string paths, held by reference from the caller; each entry is handed to Glide's load
     * as it is.
     */
    private List<String> paths;
    private BitmapPool bitmapPool;

    public SelectedAdapter(Context context, List<String> paths) {

        this.context = context;
        this.paths = paths;
        // Taken from the app-wide Glide instance when the adapter is built.
        bitmapPool = Glide.get(context).getBitmapPool();
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public void onBindViewHolder(SelectedViewHolder holder, int position) {
        SelectedItemView itemView = (SelectedItemView) holder.itemView;
        // The listener gets the holder instead of a fixed position, so it stays tied to the view
        // that is currently bound.
        itemView.setOnClickListener(new SelectedClickListener(this, holder));

        String path = paths.get(position);

        // Corner radius of 4 dp converted to pixels, for example 16 px on a screen where 1 dp
        // equals 4 px.
        int radius = ScreenUtils.dpToPx(4);
        // CenterCrop is applied before the corner transformation, so the corners are rounded on
        // the cropped image that fills the view, not on the original image.
        Glide.with(context)
                .load(path)
                .asBitmap()
                .placeholder(R.drawable.cloudalbum_default_placeholder)
                .transform(new CenterCrop(context), new RoundedCornerTransformation(context, radius))
                .into(itemView.image);
    }

    public SelectedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item view is built from the adapter's own context rather than the parent's context.
        SelectedItemView itemView = new SelectedItemView(context);
        // A fixed square of 190 dp on each side, so every thumbnail has the same size whatever the
        // source image's aspect ratio.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.dpToPx(190), ScreenUtils.dpToPx(190)));
        return new SelectedViewHolder(itemView);
    }

    public void setOnItemClickListener(OnSelectedItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    OnSelectedItemClickListener itemClickListener;

    public interface OnSelectedItemClickListener {
        void onItemClick(View view, int position);
    }

    static class SelectedViewHolder extends RecyclerView.ViewHolder {
        SelectedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
