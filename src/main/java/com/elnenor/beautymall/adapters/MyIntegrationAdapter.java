/*
 * Shows a points page as one header row followed by recommended goods. Position 0 has view type 1
 * and inflates the guide layout; every later position has type 2 and shows
 * recommendList.get(position - 1). Header values come from a MyIntegrationBean.DataBean, and the
 * constructor and updateData both copy its freeCredit and ranking into fields. updateData also
 * replaces the recommended list and refreshes every row. The header's clickable views all report
 * to the single listener given to the constructor.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.integrationBean.IntegrationRecommendBean;
import com.elnenor.beautymall.bean.integrationBean.MyIntegrationBean;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.utils.SPUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * @aboutContent: 我的积分Adapter
 */
public class MyIntegrationAdapter extends BaseAdapter {
    private static final String TAG = "MyIntegrationAdapter";
    private final Context context;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;
    /**
     * Copies of the bean's values, taken whenever data is set; the header shows these copies
     * rather than reading the bean again.
     */
    private String freeCredit;
    private String ranking;

    //推荐商品展示的集合
    public List<IntegrationRecommendBean.DataBean> recommendList;
    /**
     * Never null after construction, because a null argument is replaced with an empty bean.
     */
    private MyIntegrationBean.DataBean data;

    public MyIntegrationAdapter(Context context, View.OnClickListener clickListener, MyIntegrationBean.DataBean data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;

        if (data == null) {
            data = new MyIntegrationBean.DataBean();
        }
        this.data = data;
        freeCredit = data.getFreeCredit();
        ranking = data.getRanking();

        // The field has no initializer, so this check always creates the list during construction.
        if (recommendList == null) {
            recommendList = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty recommendation list still gives a count of 1.
        return recommendList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // Type 1 is the header and type 2 a recommended item; createHolder and bindItem switch on
        // these same two values.
        if (position == 0) {
            return 1;
        }
        return 2;
    }


    /**
     * 更新数据，传入{@link MyIntegrationBean.DataBean}
     *
     * @param dataBean  用于更新积分引导模块的数据
     * @param recommend 用于更新推荐商品模块的数据
     */
    public void updateData(MyIntegrationBean.DataBean dataBean, List<IntegrationRecommendBean.DataBean> recommend) {
        // With a null bean this does nothing, and the previous data and list stay in place.
        // freeCredit and ranking are copied out here and in the constructor, and the header binds from these copies.
        if (recommendList == null || dataBean == null) {
            return;
        }
        this.data = dataBean;

        freeCredit = this.data.getFreeCredit();
        ranking = this.data.getRanking();

        recommendList.clear();
        // The list is cleared and refilled in place, so recommendList stays the same object;
        // recommend must be non-null for addAll.
        recommendList.addAll(recommend);
        // Refreshes every row, including the header, whose texts come from the newly copied
        // fields.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonViewHolder commonViewHolder = (CommonViewHolder) holder;
        bindItem(commonViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return CommonViewHolder.create(inflater.inflate(R.layout.item_guide_myintegration_bm, parent, false));
            case 2:
                return CommonViewHolder.create(inflater.inflate(R.layout.item_special_myintegration_bm, parent, false));
        }
        return null;
    }

    public void bindItem(CommonViewHolder holder, int position) {
        //TODO 根据不同的状态切换不同的布局，重写优化
        super.onBindViewHolder(holder, position);
        // The type is worked out again from the position, which matches the holder's type because
        // getItemViewType depends only on the position.
        int itemViewType = getItemViewType(position);

        switch (itemViewType) {
            case 1:
                // When the bean has neither ranking nor total credit, the header stays as
                // inflated, with none of its values or listeners set.
                if (data.getRanking() == null && data.getTotalCredit() == null) {
                    return;
                }
                RelativeLayout integrationguide = (RelativeLayout) holder.getView(R.id.rl_root_integration);
                TextView intergralText = (TextView) holder.getView(R.id.tv_myitegration_myintegration);
                TextView RankText = (TextView) holder.getView(R.id.tv_describ_myintegration);
                TextView youself = (TextView) holder.getView(R.id.tv_youself);
                TextView beautyCustomer = (TextView) holder.getView(R.id.tv_beauty_customer);

                ImageView ivPointGift = (ImageView) holder.getView(R.id.iv_point_detail);
                String remindVersion = data.getRemindVersion();
                // The stored version defaults to "-200". A bean version of "3" with nothing stored
                // shows the gift marker, and once "3" is stored the marker is hidden; "-1" or null
                // always hides it.
                String localRemindVersion = (String) SPUtils.get(context, KeyConstant.INTEGRATIONREMINDVERSION, "-200");
                if (remindVersion != null && !remindVersion.equals("-1") && !remindVersion.equals(localRemindVersion)) {
                    ivPointGift.setVisibility(View.VISIBLE);
                } else {
                    ivPointGift.setVisibility(View.GONE);
                }
                integrationguide.setVisibility(View.VISIBLE);
                intergralText.setText(freeCredit);
                intergralText.setText(freeCredit);

                // A missing ranking or a ranking of "-1" hides the ranking text and both of its labels.
                if (ranking == null || ranking.equals("-1")) {
                    beautyCustomer.setVisibility(View.GONE);
                    youself.setVisibility(View.GONE);
                    RankText.setVisibility(View.GONE);
                } else {
                    beautyCustomer.setVisibility(View.VISIBLE);
                    youself.setVisibility(View.VISIBLE);
                    RankText.setVisibility(View.VISIBLE);
                    RankText.setText(ranking);
                }
                // All three header views share one listener, so the callback has to tell them
                // apart by the view it receives.
                holder.getView(R.id.ll_integrationdetail_myintegration).setOnClickListener(clickListener);
                holder.getView(R.id.ll_beautymall_myintegration).setOnClickListener(clickListener);
                holder.getView(R.id.tv_myitegration_myintegration).setOnClickListener(clickListener);
                break;
            case 2:
                ImageView imageView = (ImageView) holder.getView(R.id.iv_recommend_cover);
                // Offset by one because position 0 is the header; position 1 shows the first
                // recommended item.
                IntegrationRecommendBean.DataBean dataBean = recommendList.get(position - 1);

                // The image loads as a bitmap only when a URL exists and the application is set;
                // otherwise a recycled view keeps its earlier picture.
                if (dataBean.getImgUrl() != null && BeautyMallConfig.mApplication != null) {
                    String imgUrl = dataBean.getImgUrl();
                    Glide.with(BeautyMallConfig.mApplication).load(imgUrl).asBitmap().into(imageView);
                }

                break;
        }
    }


}
