/*
 * Glide target for an entry-page image. When the drawable arrives, it is shown and the adapter's
 * shared click listener is attached to the holder's item view in the same callback.
 */
package cn.garmevio.widget.recycle;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

class EntryPageImageTarget extends ImageViewTarget<GlideDrawable> {
    final EntryPageAdapter adapter;
    final RecyclerView.ViewHolder holder;

    EntryPageImageTarget
            (
                    EntryPageAdapter adapter
                    ,ImageView view
                    ,RecyclerView.ViewHolder holder
            )
    {
        super(view);
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    protected void setResource(GlideDrawable drawable) {
        getView().setImageDrawable(drawable);
        // The listener is attached only here, after a drawable has been set, so it depends on the
        // load succeeding.
        holder.itemView.setOnClickListener(adapter.itemClickListener);
    }
}
