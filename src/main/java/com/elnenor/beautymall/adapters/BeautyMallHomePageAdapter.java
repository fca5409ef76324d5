/*
 * Shows a growing list of home-page project images in a RecyclerView, one image per item. addData
 * appends a batch of beans and chooses between a range-insert notification and a full refresh,
 * while setData replaces the whole list with a non-empty one. bindItem loads each image URL
 * through Glide with a 400 ms fade-in, or shows a placeholder when the URL is null.
 */
package com.elnenor.beautymall.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.beauty_mall.ProjectListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;

import java.util.ArrayList;
import java.util.List;

public class BeautyMallHomePageAdapter extends BaseAdapter {

    public List<ProjectListBean.DataBeanX.DataBean> items;
    private LayoutInflater inflater;

    public Fragment fragment;

    public BeautyMallHomePageAdapter(Context context, Fragment fragment) {


        this.fragment = fragment;

        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public com.elnenor.beautymall.adapters.CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        return com.elnenor.beautymall.adapters.CommonViewHolder.create(inflater.inflate(R.layout.beauty_homepage_item_bm, parent, false));

    }

    /**
     * newItems must not be null. Appending 5 items to 10 notifies an insert at positions 10 to 14,
     * leaving existing rows in place; when the list was empty or nothing was added, a full refresh
     * is issued instead.
     */
    public void addData(List<ProjectListBean.DataBeanX.DataBean> newItems) {
        final int beforeCount = items.size();
        final int additionCount = newItems.size();

        items.addAll(newItems);

        if (beforeCount > 0 && additionCount > 0)
            notifyItemRangeInserted(beforeCount, additionCount);
        else
            notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((com.elnenor.beautymall.adapters.CommonViewHolder) holder, position);//绑定holder
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindItem(final com.elnenor.beautymall.adapters.CommonViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ImageView im_home_page = holder.getView(R.id.im_home_page);
        if (items.get(position).getImgurl() != null) {
            String iUrl = items.get(position).getImgurl();//图片链接
            if (BeautyMallConfig.mApplication!=null){
                Glide.with(BeautyMallConfig.mApplication)
                        .load(iUrl)
                        .crossFade()
                        .animate(fadeInAnimator)
                        .into(im_home_page);

            }
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so an earlier
            // row's image cannot replace the placeholder later.
            Glide.clear(im_home_page);
            im_home_page.setImageResource(R.drawable.bm_place_holder);
        }
    }


    // Fade in our images
    public ViewPropertyAnimation.Animator fadeInAnimator = new ViewPropertyAnimation.Animator() {
        @Override
        public void animate(View view) {
            // Alpha is set to 0 first so the image does not appear fully opaque before the 400 ms
            // fade to 1 begins.
            view.setAlpha(0f);
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            fadeAnim.setDuration(400);
            fadeAnim.start();
        }

    };


    public void setData(List<ProjectListBean.DataBeanX.DataBean> items) {
        // Null or empty input leaves the current items untouched; otherwise the list is cleared
        // first, so addData sees a before-count of 0 and issues notifyDataSetChanged.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.addData(items);
        }
    }

    public List<ProjectListBean.DataBeanX.DataBean> getData() {
        return items;
    }
}
