/*
 * Builds and binds banner rows for the multi-type home list. Each holder wraps an AutoShowView
 * found in the inflated layout. On bind, the row's banner list and top-level index are handed to
 * that view, playback starts, and the click listener given to the constructor is attached. The
 * binder keeps the most recently bound AutoShowView so that clearAutoShowView can stop it later.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.homepage.BannerBean;
import com.elnenor.beautymall.ui.activities.homepage.AutoShowView;
import com.elnenor.beautymall.ui.activities.homepage.ClickWhereListener;

import java.util.List;

import me.drakeet.multitype.ItemViewProvider;

public class SectionBannerViewBinder extends ItemViewProvider<SectionBanner, SectionBannerViewBinder.ViewHolder> {
    private ClickWhereListener locationPosition;

    /**
     * Only the view from the latest bind is kept. Views bound earlier are not tracked, so
     * clearAutoShowView reaches just this one.
     */
    private AutoShowView autoShowView;

    public SectionBannerViewBinder(ClickWhereListener locationPosition) {
        this.locationPosition = locationPosition;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_section_banner, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SectionBanner sectionBanner) {
        autoShowView = holder.autoShowView;
        List<BannerBean> urlLists = sectionBanner.getUrlLists();
        holder.getAdapterPosition();
        holder.setData(urlLists, sectionBanner.getLevelOnePosition());
        holder.autoShowView.setLocationPosition(locationPosition);
    }

    /**
     * Calls destory on the last bound banner view, and does nothing if no row has been bound yet.
     */
    public void clearAutoShowView() {
        if (autoShowView != null) {
            autoShowView.destory();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private AutoShowView autoShowView;

        ViewHolder(View itemView) {
            super(itemView);
            autoShowView = (AutoShowView) itemView.findViewById(R.id.section_banner_auto_show);
        }

        public void setData(List<BannerBean> list, int levelOnePosition) {
            autoShowView.setBannerBeanList(list, levelOnePosition);
            // Playback starts on every bind, right after the new list is set, so a recycled holder
            // restarts with its new data.
            autoShowView.startPlay();
        }
    }
}
