/*
 * Binds a BannerItem to a row that holds an AutoShowView. Creating the holder inflates
 * item_section_banner. Binding passes the banner list and the section position to the view, starts
 * its auto scroll and sets its click listener. The delegate keeps the most recently bound
 * AutoShowView so that releaseBanner can stop its timer and detach its drawables.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.homepage.BannerBean;
import com.elnenor.beautymall.ui.activities.homepage.AutoShowView;
import com.elnenor.beautymall.ui.activities.homepage.OnItemClickListener;
import com.elnenor.beautymall.views.multitype.Item;
import com.elnenor.beautymall.views.multitype.ItemViewBinder;

import java.util.List;

public class BannerDelegate extends ItemViewBinder {

    /**
     * Only the banner view from the latest bind is kept; views bound earlier are not tracked.
     */
    private AutoShowView bannerView;
    private OnItemClickListener listener;

    public BannerDelegate(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Item item) {
        // The casts require that this binder is used only for BannerItem entries and its own
        // holders; anything else throws ClassCastException.
        bindBanner((BannerViewHolder) holder, (BannerItem) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createBannerViewHolder(inflater, parent);
    }

    @NonNull
    protected BannerViewHolder createBannerViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_section_banner, parent, false);
        return new BannerViewHolder(view);
    }

    protected void bindBanner(@NonNull BannerViewHolder holder, @NonNull BannerItem banners) {
        bannerView = holder.bannerView;
        List<BannerBean> bannerBeans = banners.getBanners();
        holder.getAdapterPosition();
        holder.bind(bannerBeans, banners.getPosition());
        // The view reads the listener at click time, so setting it after bind still applies to the
        // images just created.
        holder.bannerView.setLocationPosition(listener);
    }

    public void releaseBanner() {
        if (bannerView != null) {
            bannerView.release();
        }
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        private AutoShowView bannerView;

        BannerViewHolder(View itemView) {
            super(itemView);
            bannerView = (AutoShowView) itemView.findViewById(R.id.section_banner_auto_show);
        }

        public void bind(List<BannerBean> banners, int pos) {
            // This must run before startAutoScroll, which reads count from the image views created
            // here.
            bannerView.setBannerBeanList(banners,pos);
            bannerView.startAutoScroll();
        }

    }
}
