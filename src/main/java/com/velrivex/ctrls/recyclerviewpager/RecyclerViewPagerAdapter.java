/*
 * Wraps another RecyclerView adapter and appends one footer row that shows either a loading
 * animation or text. Positions 0..n-1 map one to one onto the wrapped adapter and position n is
 * the footer; lifecycle, stable-id and observer calls are forwarded so the wrapped adapter's
 * notify calls reach the RecyclerView unchanged. Bound items are stretched to fill the pager along
 * its scroll axis.
 */
package com.velrivex.ctrls.recyclerviewpager;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

public class RecyclerViewPagerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The footer view type is a resource id; the wrapped adapter's view types must differ from it,
     * since getItemViewType and onCreateViewHolder route on this value alone.
     */
    public static final int footerViewType = R.id.loadmore_recyclerview_footer;
    RecyclerView.Adapter<VH> wrappedAdapter;
    private LayoutInflater inflater;
    /**
     * Most recently created footer holder; showTextFooter and showLoadingFooter act on it and do
     * nothing until one exists.
     */
    private FooterHolder footerHolder;
    private final RecyclerViewPager pager;

    public RecyclerViewPagerAdapter( Context context, RecyclerViewPager pager,  RecyclerView.Adapter<VH> adapter) {
        super();
        this.wrappedAdapter =adapter;
        this.pager=pager;
        // Must come after wrappedAdapter is assigned, because the overridden setHasStableIds also
        // calls it on the wrapped adapter.
        this.setHasStableIds(this.wrappedAdapter.hasStableIds());
        inflater = LayoutInflater.from(context);

    }

    public void showTextFooter() {
        if(footerHolder!=null){
            footerHolder.showText();
        }
    }

    @Override
    public int getItemCount() {
        // 返回全部的 items + 1 个底部加载项
        return wrappedAdapter.getItemCount() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Only the footer reports NO_ID; other rows keep the wrapped adapter's ids since positions
        // line up.
        if(getItemViewType(position)==footerViewType)
            return RecyclerView.NO_ID;
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
            // 如果是最后一项，则为底部加载项
            if(position+1==getItemCount())
                return footerViewType;

   			if(this.wrappedAdapter!=null)
   	            return this.wrappedAdapter .getItemViewType(position);
   	        return -1;
    }

    public void showLoadingFooter() {
        if(footerHolder!=null){
            footerHolder.showLoading();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The footer is not bound here; its look changes only through showText and showLoading.
        if(getItemViewType(position)!=footerViewType){
            if(wrappedAdapter!=null) {
                wrappedAdapter.onBindViewHolder(holder,position);
                View itemView=holder.itemView;
                ViewGroup.LayoutParams lp;
                // Without layout params the item gets MATCH_PARENT both ways; otherwise only the
                // scroll-axis dimension is forced, so a horizontal pager makes each item full
                // width and a vertical one full height.
                if(itemView.getLayoutParams()==null){
                    lp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                }
                else{
                    lp=itemView.getLayoutParams();
                    if(this.pager.getLayoutManager().canScrollHorizontally()){
                        lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    else{
                        lp.height=ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                }
                itemView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==footerViewType){
            // Inflated without a parent, so the XML root's layout params are not applied; the cast
            // to VH is unchecked.
            FooterHolder holder =  new FooterHolder(inflater.inflate(R.layout.loadmore_vertical_footer,null));
            footerHolder = holder;
            return (VH) footerHolder;
        }
        return wrappedAdapter.onCreateViewHolder(parent,viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(VH holder) {
        // Footer holders are kept away from the wrapped adapter, which never created them.
        if(holder instanceof FooterHolder)
            return super.onFailedToRecycleView(holder);
        return wrappedAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        if(!(holder instanceof FooterHolder))
            wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);
        if(!(holder instanceof FooterHolder))
            wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        if(!(holder instanceof FooterHolder))
            wrappedAdapter.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // Registering the observer on the wrapped adapter as well lets its notifyItem calls update
        // the RecyclerView directly; positions agree because the footer sits after all wrapped
        // items.
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
        wrappedAdapter.setHasStableIds(hasStableIds);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    /**
     * Holder for the footer layout; its constructor starts the loading animation, so a newly
     * created footer shows as loading.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        RelativeLayout root;
        ImageView loadingImage;
        TextView text;
        ProgressBar progressBar;
        AnimationDrawable loadingAnimation;
        LinearLayout container;

        public FooterHolder(View root) {
            super(root);
            this.root = (RelativeLayout)root;
            container = (LinearLayout)root.findViewById(R.id.loadmore_container);
            loadingImage = (ImageView)root.findViewById(R.id.loadmore_progressBar);
            loadingImage.setImageResource(CommonUtils.getLoadingAnimRes());
            text = (TextView)root.findViewById(R.id.loadmore_text);
            progressBar = (ProgressBar) root.findViewById(R.id.loadmore_progress);
            // The image's drawable is cast to AnimationDrawable, so the resource set just above
            // has to be an animation list.
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            progressBar.setVisibility(View.GONE);
            loadingImage.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        }

        /**
         * Hides the image and progress bar and stops the animation before showing the text; the
         * container's visibility is left as it is.
         */
        public void showText(){
            loadingImage.clearAnimation();
            progressBar.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
            if(loadingAnimation!=null)
                loadingAnimation.stop();
            text.setVisibility(View.VISIBLE);
        }

        public void showLoading(){
            // Reverse of showText, and also makes the container visible and restarts the
            // animation.
            container.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            loadingImage.setVisibility(View.VISIBLE);
            if(loadingAnimation!=null)
                loadingAnimation.start();
        }
    }
}
