/*
 * Shows a list of TemplateRes entries as RecyclerView rows, and builds each row in code as a
 * centred square thumbnail with a hidden one-line name below it. Binding a row loads its thumbnail
 * with Glide and starts a background preload when the template's zip is not yet on disk. It also
 * attaches a touch listener that carries the adapter, the holder and the position. getItem and
 * getItemCount both accept a null list or an out-of-range index, so binding skips such rows.
 */
package cn.garmevio.miniVideo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.miniVideo.resource.TemplateRes;
import cn.garmevio.miniVideo.resource.TemplateResManager;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.BitmapUtils;

import com.elnenor.beautymall.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SelectTemplateAdapter extends RecyclerView.Adapter<SelectTemplateAdapter.ItemVH> {

    /**
     * Both createItemView and Glide need this context. The no-argument constructor leaves context
     * and templates null, and with a null list the count is 0, so no rows are built.
     */
    Context context;
    /**
     * Set only through setOnItemClickListener, so it stays null until that method is called.
     */
    ItemClickListener itemClickListener;

    /**
     * Kept by reference, so items the caller adds or removes show up in the next count and bind.
     */
    private ArrayList<TemplateRes> templates;

    public SelectTemplateAdapter() {
    }

    public SelectTemplateAdapter(Context context, ArrayList<TemplateRes> templates) {
        this.context = context;
        this.templates = templates;
    }


    /**
     * An index is valid only in 0 to getItemCount() - 1. With a null list the count is 0, so every
     * index is invalid.
     */
    private boolean isInvalidIndex(int idx) {
        return idx < 0 || idx >= getItemCount();
    }

    /**
     * Runs on every bind of a row, so a row that is bound again before its zip file appears starts
     * another preload thread.
     */
    private void preloadTemplate(int idx) {
        TemplateRes item = getItem(idx);
        if (item != null) {
            // 本地没有素材文件时, 开线程处理
            String zipPath = TemplateResManager.getInstance().getTemplatePath(item.m_id, false);
            if (!BitmapUtils.fileExists(zipPath)) {
                new Thread(new TemplatePreloadRunnable(this, item, zipPath)).start();
            }
        }
    }

    /**
     * The ids set on both children let ItemVH find them again and let the name sit BELOW the
     * thumbnail. The thumbnail is a square scaled by density.
     */
    private View createItemView() {
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView thumbView = new ImageView(context);
        thumbView.setId(R.id.select_template_thumb);
        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.scaleSizeByDensity(500), ScreenUtils.scaleSizeByDensity(500));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        root.addView(thumbView, params);

        TextView nameView = new TextView(context);
        nameView.setId(R.id.select_template_name);
        nameView.setSingleLine();
        // 不显示卡片名称
        nameView.setVisibility(View.GONE);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameView.setTextColor(context.getResources().getColor(R.color.black));
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.select_template_thumb);
        root.addView(nameView, params);

        return root;
    }

    /**
     * Returns null rather than throwing for a negative index, an index past the end, or a null
     * list.
     */
    public TemplateRes getItem(int idx) {
        if (isInvalidIndex(idx)) {
            return null;
        }
        return templates.get(idx);
    }

    @Override
    public int getItemCount() {
        return templates != null ? templates.size() : 0;
    }

    /**
     * item的点击监听。可回调至外部，相应被点击的事件处理。
     */
    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Finds its views by the ids set in createItemView. If those ids change, both fields become
     * null and binding fails.
     */
    public class ItemVH extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public TextView nameView;

        public ItemVH(@NonNull View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(R.id.select_template_thumb);
            nameView = itemView.findViewById(R.id.select_template_name);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SelectTemplateAdapter.ItemVH holder, int position) {
        // A null item leaves the recycled row as it was, including its old thumbnail and touch
        // listener.
        BaseRes item = getItem(position);
        if (item != null) {
            Glide.with(context)
                    .load(item.m_thumb)
                    .into(holder.thumbView);

            preloadTemplate(position);

            holder.nameView.setText(item.m_name);
            // The position is captured at bind time. A row that moves without being rebound keeps
            // its old position.
            holder.itemView.setOnTouchListener(new ItemTouchListener(this, holder, position));
        }
    }

    @Override
    @NonNull
    public SelectTemplateAdapter.ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemVH(createItemView());
    }
}
