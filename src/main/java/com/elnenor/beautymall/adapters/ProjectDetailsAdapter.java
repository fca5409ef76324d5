/*
 * Renders a topic-details page as a RecyclerView list built from server components, followed by
 * one fixed footer row. getItemViewType turns each component's valueType string into a view type
 * from 2 to 11, with 12 for the footer. createHolder inflates the layout for that type, and
 * bindItem sends the holder to the bind method for it. The bind methods size images from the
 * component's width and height, format prices from rmb and credit values, and attach click
 * handlers: goods cells report to the inherited itemActionListener, recommended topics go to
 * OnRecommendTopicClickListener, and image-goods cells open screens or web pages through the
 * hosting activity. updateData replaces the component list in place and refreshes every row.
 */
package com.elnenor.beautymall.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.beauty_mall.ProjectDetailsBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.account.CouponCenterActivity;
import com.elnenor.beautymall.ui.activities.goods.BMInnerWebActivity;
import com.elnenor.beautymall.ui.activities.goods.BeautyMallHomePageActivity;
import com.elnenor.beautymall.ui.activities.goods.GoodsDetailsActivity;
import com.elnenor.beautymall.ui.activities.goods.ProjectDetailsActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.LoginUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseAdapter, which supplies the itemActionListener field and the fallback
 * getItemViewType used for unknown component kinds.
 */
public class ProjectDetailsAdapter extends BaseAdapter {
    public static final String TAG = "ProjectDetailsAdapter";
    private Context context;
    private LayoutInflater inflater;
    /**
     * Components in display order, one row each plus the footer. The constructor keeps the
     * caller's list object itself, so the clear and addAll in updateData also change that list.
     */
    private List<ProjectDetailsBean.DataBean.ComponentBean> components = new ArrayList<>();
    /**
     * Scratch list shared by every recommended-topic row. bindRecommendTopic clears and refills it
     * on each bind, so it only ever holds the urls of the most recently bound row.
     */
    private List<String> recommendImageUrls = new ArrayList<>();
    /**
     * Becomes true on the first goodsLink bind. From then on goodsLinkHolderView keeps that first
     * row's item view, and later binds leave it as it is.
     */
    public boolean goodsLinkHolderSet;
    private View goodsLinkHolderView;
    /**
     * Same pattern for goodsWaterfall rows: only the first bound holder's item view is recorded in
     * doubleHolderView.
     */
    private boolean doubleHolderSet;
    private View doubleHolderView;
    private OnRecommendTopicClickListener topicClickListener;
    /**
     * The pattern always prints two decimals and at least one integer digit, so 12.5 becomes 12.50
     * and 0.5 becomes 0.50.
     */
    private DecimalFormat priceFormat;

    // 自定义构造
    public ProjectDetailsAdapter(Context context,
                                 List<ProjectDetailsBean.DataBean.ComponentBean> components,
                                 BaseAdapter.ItemActionListener itemActionListener, OnRecommendTopicClickListener topicClickListener) {
        // itemActionListener is inherited; it receives the goods-cell clicks that bindDoubleGoods
        // creates.
        this.itemActionListener = itemActionListener;
        this.context = context;
        this.components = components;
        this.topicClickListener = topicClickListener;
        this.inflater = LayoutInflater.from(context);
        this.priceFormat = new DecimalFormat("######0.00");
    }

    /***************************商品图片绑定************************************************/
    private void bindImageGoods(CommonViewHolder holder, int position) {
        // 获取图片商品列表
        List<ProjectDetailsBean.DataBean.ComponentBean.ValueBean.ImageGoodsList> images
                = components.get(position).getValue().getImageGoodsList();
        // 将item里面的imageGoodsContainer通过CommonViewHolder赋值给LinearLayout
        LinearLayout imageGoodsContainer =
                (LinearLayout) holder.getView(R.id.project_details_item_image_goods_container);

        // With a null or empty list the container is left exactly as the recycled holder had it.
        if (images != null && images.size() > 0) {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) imageGoodsContainer.getLayoutParams();
            // 设置高
            if (images.get(0).getWidth() != 0) {
                // Each image gets an equal share of the screen width, and the row height follows
                // the first image's aspect ratio, using integer math. Example: a 1080-pixel
                // screen, three images, and a first image 300 wide and 400 high give
                // (1080/3)*400/300 = 480. A zero width on the first image leaves the current
                // height.
                params.height = (screenWidth / images.size()) * images.get(0).getHeight() / images.get(0).getWidth();
            }
            // 设置宽
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageGoodsContainer.setLayoutParams(params);
            // Cleared before adding, so a recycled holder does not keep the children of the row it
            // showed before.
            imageGoodsContainer.removeAllViews();
            for (int i = 0; i < images.size(); i++) {
                // Inflated without a parent, so the child has no layout params until addView gives
                // it LinearLayout defaults; that is why the params are read only after addView.
                View child = inflater.inflate(R.layout.project_item_image_goods_child, null);
                ImageView imageView = (ImageView) child.findViewById(R.id.project_item_image_goods_child);
                if (images.get(i).getImage() != null) {
                    // An item without an image url keeps whatever the child layout shows by
                    // default.
                    Glide.with(BeautyMallConfig.mApplication).load(images.get(i).getImage()).into(imageView);
                }
                imageGoodsContainer.addView(child);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                // Width 0 with weight 1 splits the row equally among all children.
                layoutParams.width = 0;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.weight = 1;
                child.setLayoutParams(layoutParams);
                // Copied into a final local so each click handler keeps its own index.
                final int finalI = i;
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 图片点击事件
                        onImageGoodsClick(images, finalI);
                    }
                });
            }
        }
    }

    /*******************************富文本赋值*******************************************************/
    private void bindRichText(CommonViewHolder holder, int position) {
        WebView webView = (WebView) holder.getView(R.id.project_item_rich_text);
        // Nothing is loaded when richText is null. Otherwise the HTML is loaded with a null base
        // URL, so relative links in it have no base to resolve against.
        if (components.get(position).getValue().getRichText() != null) {
            // 禁止长按事件
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so the WebView shows no
                    // text-selection or context menu.
                    return true;
                }
            });
            // 加载富文本
            webView.loadDataWithBaseURL(null, components.get(position).getValue().getRichText(), "text/html", "utf-8", null);
        }
    }

    /**
     * @param holder
     * @param position 动态设置顶部图片的高
     */
    private void bindTopImage(CommonViewHolder holder, int position) {
        // 将组件中的顶部图片赋值给 ImageView
        ImageView imageView = (ImageView) holder.getView(R.id.tv_project_detail_item_top_image);
        // 获取接口返回的动态数据 Value:{height,width,imgUrl}
        double height = components.get(position).getValue().getHeight();
        double width = components.get(position).getValue().getWidth();
        // Scales the image to the full screen width. On a 1080-pixel screen, a 750x1334 image gets
        // height 1334*1080/750 = 1920.96, cast down to 1920. If either dimension is zero, the view
        // keeps its layout size.
        if (height != 0 && width != 0) {
            // 获取设备的宽度
            double x = context.getResources().getDisplayMetrics().widthPixels;
            // 设备宽度/图片宽度 获得缩放比例
            x = x / width;
            // 高度 * 缩放比例 获取到适配后的图片高度
            double highti = height * x;
            //设置 imageview的宽度
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = context.getResources().getDisplayMetrics().widthPixels;
            // 设置 imageview的高度
            params.height = (int) highti;
            imageView.setLayoutParams(params);
        }
        // Loaded through asBitmap into a BitmapImageViewTarget, so an animated source shows as a
        // still frame. Nothing loads while the application object in BeautyMallConfig is null.
        if (components.get(position).getValue().getImgUrl() != null && BeautyMallConfig.mApplication != null) {
            // 获取图片的url
            String image = components.get(position).getValue().getImgUrl();
            // 利用 glide 将图片加载进去
            Glide.with(BeautyMallConfig.mApplication).load(image).asBitmap().into(new BitmapImageViewTarget(imageView));
        }

    }

    // 双肩商品的赋值
    private void bindDoubleGoods(CommonViewHolder holder, int position) {
        // The first entry is read unconditionally further down, so a missing or empty list binds
        // nothing.
        final List<ProjectDetailsBean.DataBean.ComponentBean.ValueBean.GoodsWaterfallList> lists
                = components.get(position).getValue().getGoodsWaterfallList();
        if (lists == null || lists.isEmpty()) return;

        // Only the first goodsWaterfall holder ever bound is remembered in doubleHolderView.
        if (!doubleHolderSet) {
            doubleHolderSet = true;
            // 将holder的View 赋值给 doubleHolderView
            doubleHolderView = holder.getItemView();
        }
        // 获取到售空图片的控件
        TextView soldimag1 = (TextView) holder.getView(R.id.double_goods_item_sold_out_two);
        // The label ids are crossed: sold_out_one follows the first item, whose data fills the
        // left cell, and sold_out_two follows the second. Status 5 shows a label and any other
        // status hides it.
        TextView soldimag2 = (TextView) holder.getView(R.id.double_goods_item_sold_out_one);
        // 一需求，存在goodStatus为5的状态，则显示
        soldimag2.setVisibility(lists.get(0).getGoodsStatus() == 5 ? View.VISIBLE : View.GONE);
        // With a single item, the second label's visibility is not touched here.
        if (lists.size() > 1) {
            // size为2，要分情况显示 当当前位置的商品状态为5时
            soldimag1.setVisibility(lists.get(1).getGoodsStatus() == 5 ? View.VISIBLE : View.GONE);
        }
        ImageView iv_icon_left = (ImageView) holder.getView(R.id.im_project_detail_item_double_left_icon);
        ImageView iv_icon_right = (ImageView) holder.getView(R.id.im_project_detail_item_double_right_icon);
        TextView tv_name_left = (TextView) holder.getView(R.id.tv_project_detail_item_double_left_name);
        TextView tv_name_right = (TextView) holder.getView(R.id.tv_project_detail_item_double_right_name);
        TextView tv_price_left = (TextView) holder.getView(R.id.tv_project_detail_item_double_left_price);
        TextView tv_price_right = (TextView) holder.getView(R.id.tv_project_detail_item_double_right_price);
        LinearLayout ll_right = (LinearLayout) holder.getView(R.id.ll_project_detail_item_double_right);
        // 点击事件
        GoodsClickListener rightClickListener = new GoodsClickListener(itemActionListener, position, 2);
        ll_right.setOnClickListener(rightClickListener);
        LinearLayout ll_left = (LinearLayout) holder.getView(R.id.ll_project_detail_item_double_left);
        GoodsClickListener leftClickListener = new GoodsClickListener(itemActionListener, position, 3);
        ll_left.setOnClickListener(leftClickListener);

        // With two or more items, both cells are filled from the first two entries; any further
        // entries are not shown.
        if (lists != null && lists.size() > 1) {
            ll_left.setVisibility(View.VISIBLE);
            ll_right.setVisibility(View.VISIBLE);
            String mPrice_left = priceFormat.format(lists.get(0).getRmb());
            String mPrice_right = priceFormat.format(lists.get(1).getRmb());
            // A null image url is replaced by an empty string before it is handed to Glide.
            String mIcon_left = lists.get(0).getImgUrl() != null ? lists.get(0).getImgUrl() : "";
            String mIcon_right = lists.get(1).getImgUrl() != null ? lists.get(1).getImgUrl() : "";
            // Image loading is skipped while the application object is not set; names and prices
            // are still bound.
            if (BeautyMallConfig.mApplication != null) {
                Glide.with(BeautyMallConfig.mApplication).load(mIcon_left).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_icon_left);
                Glide.with(BeautyMallConfig.mApplication).load(mIcon_right).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_icon_right);
            }
            if (lists.get(0).getGoodsName() != null) {
                tv_name_left.setText(lists.get(0).getGoodsName());
            }
            if (lists.get(1).getGoodsName() != null) {
                tv_name_right.setText(lists.get(1).getGoodsName());
            }
            // The price text depends on which amounts are non-zero. Rmb 12.5 with 100 credits
            // gives ¥12.50+100积分, rmb 12.5 alone gives ¥12.50, and rmb 0 shows only the credit
            // count, which is 0积分 when both amounts are zero.
            if (lists.get(0).getRmb() != 0) {
                if (lists.get(0).getCredirValue() != 0) {
                    // 有积分也有钱
                    tv_price_left.setText("¥" + mPrice_left + "+" + lists.get(0).getCredirValue() + "积分");
                } else {
                    // 只有钱
                    tv_price_left.setText("¥" + mPrice_left);
                }
            } else {
                // 只有积分
                tv_price_left.setText(lists.get(0).getCredirValue() + "积分");
            }

            if (lists.get(1).getRmb() != 0) {
                if (lists.get(1).getCredirValue() != 0) {
                    // 有积分也有钱
                    tv_price_right.setText("¥" + mPrice_right + "+" + lists.get(1).getCredirValue() + "积分");
                } else {
                    // 只有钱
                    tv_price_right.setText("¥" + mPrice_right);
                }
            } else {
                // 只有积分
                tv_price_right.setText(lists.get(1).getCredirValue() + "积分");
            }
        } else {
            // 表示单肩商品
            ll_left.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the right cell's space in the layout while hiding
            // its content.
            ll_right.setVisibility(View.INVISIBLE);
            String mPrice_left = priceFormat.format(lists.get(0).getRmb());
            String mIcon_left = lists.get(0).getImgUrl();
            if (BeautyMallConfig.mApplication != null) {
                Glide.with(BeautyMallConfig.mApplication).load(mIcon_left).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_icon_left);
            }
            tv_name_left.setText(lists.get(0).getGoodsName());
            if (lists.get(0).getRmb() != 0) {
                if (lists.get(0).getCredirValue() != 0) {
                    // 有积分也有钱
                    tv_price_left.setText("¥" + mPrice_left + "+" + lists.get(0).getCredirValue() + "积分");
                } else {
                    // 只有钱
                    tv_price_left.setText("¥" + mPrice_left);
                }
            } else {
                // 只有积分
                tv_price_left.setText(lists.get(0).getCredirValue() + "积分");
            }
        }
    }

    // 绑定
    private void bindGoodsLink(CommonViewHolder holder, int position) {
        // Only the first goodsLink holder ever bound is remembered in goodsLinkHolderView.
        if (!goodsLinkHolderSet) {
            goodsLinkHolderSet = true;
            this.goodsLinkHolderView = holder.getItemView();
        }
        ImageView tv_icon = (ImageView) holder.getView(R.id.im_project_detail_item_goodsLink_icon);
        TextView tv_imag = (TextView) holder.getView(R.id.single_goods_item_sold_out_two);
        TextView tv_title = (TextView) holder.getView(R.id.tv_project_detail_item_goodsLink_title);
        TextView tv_price = (TextView) holder.getView(R.id.tv_project_detail_item_goodsLink_price);
        if (components.get(position).getValue().getImgUrl() != null) {
            if (BeautyMallConfig.mApplication != null) {
                Glide.with(BeautyMallConfig.mApplication).load(components.get(position).getValue().getImgUrl()).into(tv_icon);
            }
        }
        if (components.get(position).getValue().getGoodsName() != null) {
            tv_title.setText(components.get(position).getValue().getGoodsName());
        }
        // Formatted up front even when the price text ends up showing credits only.
        String mPrice = priceFormat.format(components.get(position).getValue().getRmb());
        // 一需求，存在goodStatus为5的状态，则显示
        tv_imag.setVisibility(components.get(position).getValue().getGoodsStatus() == 5 ? View.VISIBLE : View.GONE);

        // Here credits are checked first. Credits with rmb give ¥9.90+50积分 and credits alone give
        // 50积分. With no credits the money is always shown, so an item with zero price and zero
        // credits shows ¥0.00.
        if (components.get(position).getValue().getCreditValue() != 0) {
            if (components.get(position).getValue().getRmb() != 0) {
                tv_price.setText("¥" + mPrice + "+" + components.get(position).getValue().getCreditValue() + "积分");
            } else {
                tv_price.setText(components.get(position).getValue().getCreditValue() + "积分");
            }
        } else {
            tv_price.setText("¥" + mPrice);
        }
    }

    private void bindImage(CommonViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.tv_project_detail_item_image);
        //获取接口返回的动态数据
        double height = components.get(position).getValue().getHeight();
        double width = components.get(position).getValue().getWidth();
        // Same scaling as bindTopImage, but to the fixed width dimension x664 instead of the
        // screen width. A zero width or height keeps the current size.
        if (height != 0 && width != 0) {
            //获取图片显示的宽度
            double x = context.getResources().getDimension(R.dimen.x664);
            //显示宽度/图片宽度 获得缩放比例
            x = x / width;
            //图片实际高度乘以比例得到实际高度
            double highti = height * x;
            //设置 imageview的宽度和高度
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = (int) context.getResources().getDimension(R.dimen.x664);
            params.height = (int) highti;
            imageView.setLayoutParams(params);
        }
        if (components.get(position).getValue().getImgUrl() != null && BeautyMallConfig.mApplication != null) {
            String image = components.get(position).getValue().getImgUrl();
            // Urls ending in .gif are decoded as animations, with the source data cached on disk.
            // Every other url is loaded as a static bitmap.
            if (image.endsWith(".gif")) {
                Glide.with(BeautyMallConfig.mApplication).load(image).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
            } else {
                Glide.with(BeautyMallConfig.mApplication).load(image).asBitmap().into(new BitmapImageViewTarget(imageView));
            }
        }
    }

    private void bindRecommendTopic(CommonViewHolder holder, int position) {
        // Cleared first because the list is shared across all recommended-topic rows.
        recommendImageUrls.clear();
        // An absent or empty topic list returns after clearing, and the recycled container keeps
        // its earlier children.
        if (components.get(position).getValue().getRecommendTopicList() == null || components.get(position).getValue().getRecommendTopicList().size() <= 0)
            return;
        // Urls are collected first; the container then gets one inflated child per url, in the
        // same order as the topic list.
        int size = components.get(position).getValue().getRecommendTopicList().size();
        for (int i = 0; i < size; i++) {
            recommendImageUrls.add(components.get(position).getValue().getRecommendTopicList().get(i).getImgurl());
        }
        final List<ProjectDetailsBean.DataBean.ComponentBean.ValueBean.RecommendTopicList> lists = components.get(position).getValue().getRecommendTopicList();
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.project_details_item_more_containor);
        linearLayout.removeAllViews();
        // The margins put x28 before the first image and after the last, with x20 between
        // neighbours. A single image only takes the first branch, so it gets the left x28 and no
        // right margin.
        for (int i = 0; i < recommendImageUrls.size(); i++) {
            View v = inflater.inflate(R.layout.more_item_bm, null);
            ImageView imageView = (ImageView) v.findViewById(R.id.project_details_item_more_item);
            if (BeautyMallConfig.mApplication != null) {
                Glide.with(BeautyMallConfig.mApplication).load(recommendImageUrls.get(i)).into(imageView);
            }
            linearLayout.addView(v);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (i == 0) {
                params.setMargins((int) context.getResources().getDimension(R.dimen.x28), 0, 0, 0);
            } else if (i == recommendImageUrls.size() - 1) {
                params.setMargins((int) (context.getResources().getDimension(R.dimen.x20)), 0, (int) context.getResources().getDimension(R.dimen.x28), 0);
            } else {
                params.setMargins((int) (context.getResources().getDimension(R.dimen.x20)), 0, 0, 0);
            }
            v.setLayoutParams(params);
            final int finalI = i;
            // The click passes the whole topic list and the tapped index to the listener given to
            // the constructor, which chooses what to open.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topicClickListener.onRecommendTopicClick(lists, finalI);
                }
            });
        }
    }

    /**
     * Holds a row position and click type fixed at bind time and forwards both to the item action
     * callback on each tap.
     */
    private class GoodsClickListener implements View.OnClickListener {

        BaseAdapter.ItemActionListener callback;
        int position;
        int clickType;

        @Override
        public void onClick(View view) {
            callback.onItemAction(position, clickType);
        }

        private GoodsClickListener(BaseAdapter.ItemActionListener callback, int position, int clickType) {
            this.callback = callback;
            this.position = position;
            this.clickType = clickType;
        }
    }

    // 获取条目数
    @Override
    public int getItemCount() {
        // The one row beyond the components is the footer. A null list gives no rows at all,
        // footer included.
        return components == null ? 0 : components.size() + 1;
    }

    // 获取item的类型
    @Override
    public int getItemViewType(int position) {
        // 最后一项为底部
        int final_position = getItemCount() - 1;
        // The last row is always the footer, type 12, whatever the components hold.
        if (position == final_position) {
            return 12;
        }
        // 动态获取type -- case
        int cas = 1;
        // Mapping runs in two steps: the valueType string picks an index, and the second switch
        // maps index n to view type n+2. title-2 keeps the starting index 1 and so becomes type 3.
        // A new component kind needs a case in both switches, in createHolder and in bindItem.
        switch (components.get(position).getValueType()) {
            case "top-image":
                cas = 0;
                break;
            case "title-2":
                //title 2
                break;
            case "image":
                cas = 2;
                //image
                break;
            case "text":
                cas = 3;
                break;
            case "goodsLink":
                cas = 4;
                break;
            case "readingLikes":
                cas = 5;
                //reading read
                break;
            case "recommendTopic":
                cas = 6;
                //推荐专题
                break;
            case "goodsWaterfall":
                cas = 7;
                // 双肩商品
                break;
            case "richText":
                cas = 8;
                //富文本
                break;
            case "imageGoods":
                cas = 9;
                // 图片商品
                break;
            default:
                // Unknown kinds fall through to the base adapter's own view type.
                cas = -1;
                break;
        }
        // 枚举switch  返回 参数进行type分类
        switch (cas) {
            case 0:
                return 2;//2
            case 1:
                return 3;//3
            case 2:
                return 4;//4
            case 3:
                return 5;//5
            case 4:
                return 6;//6
            case 5:
                return 7;//7
            case 6:
                return 8;
            case 7:
                return 9;
            case 8:
                return 10;
            case 9:
                return 11;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come from createHolder, which always builds a CommonViewHolder, so the cast
        // holds.
        bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        CommonViewHolder t = null;
        // Each view type that getItemViewType produces has its own layout. Any other value gets
        // empty_item, which bindItem leaves unbound.
        switch (viewType) {
            case 2:
                t = CommonViewHolder.create(
                        inflater.inflate(R.layout.project_details_item_top_image_bm, parent, false));
                break;
            case 3:
                t = CommonViewHolder.create(
                        inflater.inflate(R.layout.project_details_item_small_title_bm, parent, false));
                break;
            case 4:
                //利用Inflater 获取到
                t = CommonViewHolder.create(
                        inflater.inflate(R.layout.project_details_item_image_bm, parent, false));
                break;
            case 5:
                t = CommonViewHolder.create(
                        inflater.inflate(R.layout.project_details_item_body_bm, parent, false));
                break;
            case 6:
                t = CommonViewHolder.create(
                        inflater.inflate(R.layout.project_details_item_shopping_bm, parent, false));
                break;
            case 7:
                t = CommonViewHolder.create(
                        inflater.inflate(R.layout.project_details_like_bm, parent, false));
                break;
            case 8:
                t = CommonViewHolder.create(
                        inflater.inflate(R.layout.project_details_item_more_bm, parent, false));
                break;
            case 9:
                t = CommonViewHolder.create(
                        inflater.inflate(R.layout.project_details_item_double_bm, parent, false));
                break;
            case 10:
                t = CommonViewHolder.create(
                        inflater.inflate(R.layout.project_details_item_rich_text_bm, parent, false));
                break;
            case 11:
                t = CommonViewHolder.create(
                        inflater.inflate(R.layout.project_details_item_image_goods_bm, parent, false));
                break;
            case 12:
                t = CommonViewHolder.create(
                        inflater.inflate(R.layout.project_details_item_bottom_bm, parent, false));
                break;
            default:
                t = CommonViewHolder.create(
                        inflater.inflate(R.layout.empty_item, parent, false));
                break;
        }
        return t;
    }

    // 绑定数据
    public void bindItem(CommonViewHolder holder, int position) {
        // Runs the base adapter's binding before the per-type work.
        super.onBindViewHolder(holder, position);
        // 最后一项为底部，无需绑定
        int final_position = getItemCount() - 1;
        // The footer has no component behind it, so this returns before components.get would be
        // read past the end of the list.
        if (position == final_position) return;
        // A component without a value is left unbound, and the recycled view keeps its previous
        // content.
        if (components.get(position).getValue() == null) return;
        int type = getItemViewType(position);
        switch (type) {
            // 0
            case 2:
                bindTopImage(holder, position);
                break;
            // 1
            case 3:
                TextView tvViewSmallTitle = (TextView) holder.getView(R.id.tv_project_detail_item_smallTitle);
                // Only non-null text replaces what the recycled view already shows.
                if (components.get(position).getValue().getTitle2() != null) {
                    tvViewSmallTitle.setText(components.get(position).getValue().getTitle2());
                }
                break;
            // 2
            case 4:
                bindImage(holder, position);
                break;
            // 3
            case 5:
                TextView textView = (TextView) holder.getView(R.id.tv_project_detail_item_text);
                if (components.get(position).getValue().getText() != null) {
                    textView.setText(components.get(position).getValue().getText());
                }
                break;
            // 4
            case 6:
                bindGoodsLink(holder, position);
                break;
            // 5
            case 7:
                TextView tvLike = (TextView) holder.getView(R.id.tv_project_detail_item_like);
                //拿到阅读数
                int reading = components.get(position).getValue().getReading();
                // Above 10000, views are shown in units of ten thousand with one truncated
                // decimal. 12345/1000 = 12 is split into 1 and 2 and shown as 1.2万次浏览, and 123456
                // gives 12.3万次浏览. Exactly 10000 still shows 10000次浏览.
                if (reading > 10000) {
                    String substring = String.valueOf(reading / 1000);
                    String substring1 = substring.substring(substring.length() - 1, substring.length());
                    String substring2 = substring.substring(0, substring.length() - 1);
                    tvLike.setText(substring2 + "." + substring1 + "万次浏览");
                } else {
                    tvLike.setText(reading + "次浏览");
                }
                break;
                // 6
            case 8:
                bindRecommendTopic(holder, position);
                break;
                // 7
            case 9:
                bindDoubleGoods(holder, position);
                break;
            case 10:
                bindRichText(holder, position);
                break;
            case 11:
                bindImageGoods(holder, position);
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the owner of the adapter; it receives the full topic list and the tapped
     * index rather than a single topic.
     */
    public interface OnRecommendTopicClickListener {
        void onRecommendTopicClick(List<ProjectDetailsBean.DataBean.ComponentBean.ValueBean.RecommendTopicList> recommendTopic, int position);
    }

    /*****************************专题详情界面内的图片商品点击事件*****************************************/
    /**
     * @param data
     * @param position linkTarget：打开方式（"1": APP内打开， "2": 跳转系统浏览器）
     */
    private void onImageGoodsClick(List<ProjectDetailsBean.DataBean.ComponentBean.ValueBean.ImageGoodsList> data, int position) {
        // isLink
        if (data.get(position).getIsLink() != null && data.get(position).getIsLink().equals("1")) {
            // Only items whose isLink is "1" and whose urlType is set react to a tap. Any urlType
            // not listed below does nothing.
            if (data.get(position).getUrlType() != null) {
                // One empty bundle serves every branch; only the topic and goods branches put an
                // id into it.
                Bundle bundle = new Bundle();
                switch (data.get(position).getUrlType()) {
                    // These branches cast context, so the adapter must be built with a
                    // BeautyMallBaseActivity; the login branch needs an Activity.
                    case "0":
                        // 跳转商城首页
                        ((BeautyMallBaseActivity) context).goToActivity(BeautyMallHomePageActivity.class, bundle);
                        break;
                    case "1":
                        // 跳转专题详情
                        if (data.get(position).getUrl() != null) {
                            // The url holds a numeric topic id here; a non-numeric value makes
                            // Long.parseLong throw.
                            bundle.putLong("topicId", Long.parseLong(data.get(position).getUrl()));
                            ((BeautyMallBaseActivity) context).goToActivity(ProjectDetailsActivity.class, bundle);
                        }
                        break;
                    case "2":
                        //跳转商品详情
                        if (data.get(position).getUrl() != null) {
                            // Same rule as the topic branch: the url must parse as a long goods
                            // id.
                            bundle.putLong("goodsId", Long.parseLong(data.get(position).getUrl()));
                            ((BeautyMallBaseActivity) context).goToActivity(GoodsDetailsActivity.class, bundle);
                        }
                        break;
                    case "3":
                        // 跳转第三方淘宝
                        if (data.get(position).getUrl() != null) {
                            Intent intent = new Intent(context, BMInnerWebActivity.class);
                            // Third-party links open in BMInnerWebActivity, with the url passed
                            // under the KEY_BM_2TAOBAO extra.
                            intent.putExtra(KeyConstant.KEY_BM_2TAOBAO, data.get(position).getUrl());
                            context.startActivity(intent);
                        }
                        break;
                    case "4":
                        // 跳转领券中心，未登录则先登录
                        if (!TextUtils.isEmpty(BeautyUser.userId)) {
                            ((BeautyMallBaseActivity) context).goToActivity(CouponCenterActivity.class, bundle);

                        } else {
                            // With no user id, the login screen opens instead of the coupon
                            // centre.
                            LoginUtils.goLogin((Activity) context);
                        }

                        break;
                    // Type 999 carries a raw url. linkTarget 1 opens it in BMInnerWebActivity, and
                    // 2 opens it in whichever app handles ACTION_VIEW; any other target does
                    // nothing.
                    case "999":
                        if (data.get(position).getLinkTarget() != null) {
                            if (data.get(position).getLinkTarget().equals("1")) {
                                // APP内跳转  url
                                Intent intent = new Intent(context, BMInnerWebActivity.class);
                                intent.putExtra(KeyConstant.KEY_BM_2TAOBAO, data.get(position).getUrl());
                                context.startActivity(intent);
                            } else if (data.get(position).getLinkTarget().equals("2") && data.get(position).getUrl() != null) {
                                // 系统浏览器
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse(data.get(position).getUrl()));
                                try {
                                    // startActivity throws when no app can handle the url; the
                                    // failure is only logged and the tap has no visible effect.
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    BLog.e(TAG, "imageClick: " + e.getMessage());
                                }

                            }
                        }
                        break;
                }
            }
        }
    }

    public void updateData(List<ProjectDetailsBean.DataBean.ComponentBean> datas) {
        // Copies into the held list instead of replacing it, and creates a new list only when none
        // exists. A null datas makes addAll throw after the old rows are already cleared.
        if (this.components == null) {
            this.components = new ArrayList<>();
        }
        this.components.clear();
        this.components.addAll(datas);
        Log.i("今晚打老虎", "upData: " + this.components);
        // Refreshes every row, including the footer, since any component may have changed position
        // or type.
        notifyDataSetChanged();
    }
}
