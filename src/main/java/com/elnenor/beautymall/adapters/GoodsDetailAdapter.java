/*
 * Renders a product detail page as a list adapter with six fixed header rows, one row per
 * description component and a trailing spacer row. The header rows are a square image pager with
 * page dots, the title and price section, labels and coupons, the direct-buy and credit line, the
 * specification line and a detail heading. All rows read the shared data bean plus several
 * override fields (SKU price, flash price, specification, free credit, direct-buy and original
 * money). The screen sets these through the upData methods, and each setter refreshes only the row
 * that shows it. upData must supply a bean with goods before any row exists, because getItemCount
 * returns 0 without goods and the banner URL list is filled only there. Flash-sale countdowns
 * report back through OnTimeCountRemain, and image taps and coupon taps go to listeners the screen
 * must register.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.beauty_mall.GoodsDetailBean;
import com.elnenor.beautymall.bean.placeorder.Coupon;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.ui.activities.homepage.MyCountDownView;
import com.elnenor.beautymall.views.PhotoViewPager;
import com.elnenor.beautymall.views.countdown.CountdownView;
import com.elnenor.beautymall.views.countdown.DynamicConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ta.utdid2.android.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAdapter extends BaseAdapter<CommonViewHolder> {

    /**
     * Never null once constructed: the constructor substitutes an empty bean for null and upData
     * replaces it only with a non-null bean, so methods test getGoods() and the nested objects
     * rather than the bean itself.
     */
    private GoodsDetailBean.DataBean mDataBean;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * mImageViewList is rebuilt on every bind of the pager row by initViewPager and is read by
     * ViewPagerAdapter. mImageViewDotList holds the dot views setDot last created.
     */
    private List<ImageView> mImageViewList, mImageViewDotList = new ArrayList<>();
    /**
     * Copied from the goods' banner URLs by upData; its size sets the page count and the dot
     * count, and the whole list is handed to viewPagerClick.
     */
    private List<String> mImageUrlList = new ArrayList<>();
    /**
     * When no direct-buy amount has been set, decides whether initCurCredit falls back to the
     * goods' own cost-only money or hides that line; upDataDirectBuy replaces it with its second
     * argument.
     */
    private boolean isFirst_ = true;
    private boolean isFlashSale = false;
    /**
     * One-shot flag shared by both countdowns: the first tick under ten seconds from either one
     * clears it and calls refresh, and nothing here sets it back to true.
     */
    private boolean isRemainTen = true;
    /**
     * These four strings stay empty to mean "use the data bean". The upData setters fill them and
     * clearData empties them again.
     */
    private String mSpecification = "";
    private String mFreeCredit = "";
    private String mSkuPrice = "";
    private String mFlashPrice = "";

    /**
     * 86,400,000 ms; a countdown shows its day field only while more than this remains.
     */
    public static final long ONE_DAY = 24 * 60 * 60 * 1000;
    /**
     * Dot row of the pager row bound most recently; changePager reads it on every page change, so
     * the pager row must have been bound first.
     */
    private LinearLayout mLinearLayoutDot;

    /**
     * View type ids that getItemViewType assigns by position; they are not the positions
     * themselves, for example the cost row sits at position 3 but has type 8.
     */
    private static final int TYPE_VIEWPAGER = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_LABEL = 3;
    private static final int TYPE_SPECIFICATIONS = 4;
    private static final int TYPE_DOOGS_DETAIL = 5;
    private static final int TYPE_DESCRIPTION_TEXT = 6;
    private static final int TYPE_DESCRIPTION_IMAGE = 7;
    private static final int TYPE_COST = 8;
    private static final int TYPE_EMPTY = 9;

    private OnViewPagerClickListener mOnViewPagerClickListener;
    private OnTimeCountRemain onTimeCountRemain;

    /**
     * Creates the adapter around a bean, using an empty bean when given null, and sets up the
     * inflater and the shared money formatter.
     */
    public GoodsDetailAdapter(Context context, GoodsDetailBean.DataBean bean) {
        if (bean == null) {
            this.mDataBean = new GoodsDetailBean.DataBean();
        } else {
            this.mDataBean = bean;
        }
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        // Always two decimals with at least one integer digit, using DecimalFormat's default
        // half-even rounding: 5 becomes "5.00", 0.5 becomes "0.50" and 12.345 becomes "12.34".
        doubleFormat = new DecimalFormat("######0.00");

    }

    /**
     * Drops every override so rows fall back to the bean's values; it leaves isFirst_ alone and
     * notifies nothing, so the caller must refresh the list afterwards.
     */
    public void clearData() {
        this.mSpecification = "";
        this.mFreeCredit = "";
        this.mSkuPrice = "";
        this.mFlashPrice = "";

        this.costOnlyMoney = 0;
        this.costOldMoney = 0;
    }

    /**
     * Positions 0 to 5 are fixed header rows and the last position is the spacer. Positions in
     * between map to component position - 6. With 3 components the count is 10, components sit at
     * 6, 7 and 8, and 9 is the spacer.
     */
    @Override
    public int getItemViewType(int position) {
        int resultType = 2;

        if (position == 0) {
            resultType = TYPE_VIEWPAGER;
        } else if (position == 1) {
            resultType = TYPE_TITLE;
        } else if (position == 2) {
            resultType = TYPE_LABEL;
        } else if (position == 3) {
            resultType = TYPE_COST;
        } else if (position == 4) {
            resultType = TYPE_SPECIFICATIONS;
        } else if (position == 5) {
            resultType = TYPE_DOOGS_DETAIL;
        } else if (position == getItemCount() - 1) {
            resultType = TYPE_EMPTY;
        } else {
            // Position 6 is component 0; the component's value type picks between a text row and
            // an image row.
            String type = mDataBean.getComponent().get(position - 6).getValueType();

            switch (type) {
                case "description":
                    resultType = TYPE_DESCRIPTION_TEXT;
                    break;
                case "image":
                    resultType = TYPE_DESCRIPTION_IMAGE;
                    break;
                // Any other value type takes the base adapter's type; unless that matches a
                // constant above, onCreateViewHolder inflates empty_item and onBindViewHolder
                // binds nothing for it.
                default:
                    resultType = super.getItemViewType(position);
                    break;
            }
        }

        return resultType;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder = null;
        switch (viewType) {
            case TYPE_VIEWPAGER:
                holder = CommonViewHolder.create(mInflater.inflate(R.layout.goods_detail_viewpager_bm, parent, false));
                break;
            case TYPE_TITLE:
                holder = CommonViewHolder.create(mInflater.inflate(R.layout.goods_detail_title_bm, parent, false));
                break;
            case TYPE_LABEL:
                holder = CommonViewHolder.create(mInflater.inflate(R.layout.goods_detail_label_bm, parent, false));
                break;
            case TYPE_SPECIFICATIONS:
                holder = CommonViewHolder.create(mInflater.inflate(R.layout.goods_detail_type_specifications_bm, parent, false));
                break;
            case TYPE_DOOGS_DETAIL:
                holder = CommonViewHolder.create(mInflater.inflate(R.layout.goods_detail_type_introduce_bm, parent, false));
                break;
            case TYPE_DESCRIPTION_TEXT:
                holder = CommonViewHolder.create(mInflater.inflate(R.layout.goods_details_item_body_bm, parent, false));
                break;
            case TYPE_DESCRIPTION_IMAGE:
                holder = CommonViewHolder.create(mInflater.inflate(R.layout.goods_detail_item_image_bm, parent, false));
                break;
            case TYPE_COST:
                holder = CommonViewHolder.create(mInflater.inflate(R.layout.goods_detail_cost_type_bm, parent, false));
                break;
            case TYPE_EMPTY:
                holder = CommonViewHolder.create(mInflater.inflate(R.layout.item_goods_details_empty_bm, parent, false));
                break;
            default:
                holder = CommonViewHolder.create(mInflater.inflate(R.layout.empty_item, parent, false));
                break;
        }

        return holder;

    }

    /**
     * Direct-buy and original-price amounts pushed in by upDataDirectBuy and upDataOldPrice; zero
     * means not set and makes the rows use the bean's values.
     */
    private double costOnlyMoney, costOldMoney;

    private DecimalFormat doubleFormat;

    /**
     * Calls the base binding first, then recomputes the view type from the position and fills the
     * row for that type.
     */
    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_VIEWPAGER:
                // No goods means no banner URLs, so the pager row stays empty.
                if (mDataBean.getGoods() == null) {
                    return;
                }
                PhotoViewPager photoViewPager = holder.getView(R.id.vp_goods_detail);
                mLinearLayoutDot = holder.getView(R.id.dot_goods_detail);
                // Makes the pager square: its height equals the screen width in pixels, for
                // example 1080 x 1080 on a 1080-pixel-wide screen.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenWidth(mContext));
                photoViewPager.setLayoutParams(params);
                initViewPager(photoViewPager);
                // A single image or none gets no dots, and any dots left from an earlier binding
                // are removed.
                if (mImageUrlList.size() > 1) {
                    setDot(mLinearLayoutDot);
                } else {
                    mLinearLayoutDot.removeAllViews();
                }
                break;
            case TYPE_TITLE:
                initGoodsInfo(holder);
                break;
            case TYPE_LABEL:
                initLableAndCoupons(holder,position);
                break;
            case TYPE_DOOGS_DETAIL:
                TextView introduce = holder.getView(R.id.tv_goods_detail_item_introduce);
                introduce.setText(R.string.bm_goods_detail_title);
                break;
            case TYPE_COST:
                initCurCredit(holder);
                break;
            case TYPE_SPECIFICATIONS:
                TextView specifications = holder.getView(R.id.tv_goods_detail_item_specifications);
                // A chosen specification is shown after a "selected" prefix in dark text;
                // otherwise the prompt string resource is shown in grey.
                if (!StringUtils.isEmpty(mSpecification)) {
                    specifications.setText("已选:" + mSpecification);
                    specifications.setTextColor(mContext.getResources().getColor(R.color.bm_color_333333));
                } else {
                    specifications.setText(R.string.bm_goods_detail_pop_select);
                    specifications.setTextColor(mContext.getResources().getColor(R.color.bm_color_b2b2b2));
                }
                break;
            case TYPE_DESCRIPTION_TEXT:
                TextView goods_detail_description_text = holder.getView(R.id.tv_goods_detail_item_text);
                // Reads the same component as getItemViewType (position - 6); a null description
                // leaves whatever text the recycled view already had.
                if (mDataBean.getComponent().get(position - 6).getValue().getDescription() != null) {
                    goods_detail_description_text.setText(mDataBean.getComponent().get(position - 6).getValue().getDescription());
                }
                break;
            case TYPE_DESCRIPTION_IMAGE:
                final ImageView goods_detail_description_img = holder.getView(R.id.im_goods_detail_item_image);
                // A recycled holder may still have a pending load from its previous position.
                // Clearing that Glide target stops a late bitmap from landing in this row.
                Object previousTarget = goods_detail_description_img.getTag(R.id.im_goods_detail_item_image);
                if (previousTarget instanceof SimpleTarget) {
                    Glide.clear((SimpleTarget<?>) previousTarget);
                    goods_detail_description_img.setTag(R.id.im_goods_detail_item_image, null);
                }
                if (mDataBean.getComponent().get(position - 6).getValue().getImgUrl() != null) {
                    if (null != BeautyMallConfig.mApplication) {
                        String url = mDataBean.getComponent().get(position - 6).getValue().getImgUrl().trim();
                        SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        //计算比例
                                        ViewGroup.LayoutParams layoutParams = goods_detail_description_img.getLayoutParams();
                                        float height = resource.getHeight();
                                        float width = resource.getWidth();
                                        float needWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                                        // Scales the bitmap to the full screen width while keeping
                                        // its aspect: a 750 x 1500 bitmap on a 1080-pixel screen
                                        // gives a ratio of 1.44 and a row 2160 pixels tall.
                                        float radio = needWidth / width;
                                        float needHeight = height * radio;
                                        layoutParams.height = (int) needHeight;
                                        layoutParams.width = (int) needWidth;
                                        goods_detail_description_img.setLayoutParams(layoutParams);
                                        goods_detail_description_img.setImageBitmap(resource);

                                    }
                                };
                        // The target is stored on the view before loading so the next bind of this
                        // holder can find and clear it.
                        goods_detail_description_img.setTag(R.id.im_goods_detail_item_image, imageTarget);
                        // Loads through the application context so the request is not tied to an
                        // activity; if that context is null the image is simply not loaded.
                        Glide.with(BeautyMallConfig.mApplication)
                                .load(url)
                                .asBitmap()
                                .into(imageTarget);
                    }
                }
                break;
        }
    }

    /**
     * Fills the cost row with up to two parts: the money needed to buy outright, and the user's
     * credit or a prompt when it is unknown or the user is logged out.
     */
    private void initCurCredit(CommonViewHolder holder) {
        if (mDataBean.getGoods() == null) {
            return;
        }
        //现价(直接购买)
        TextView tv_direct = holder.getView(R.id.tv_goods_detail_item_cost_direct);
        //免费可用积分
        TextView tv_credit = holder.getView(R.id.tv_goods_detail_item_cost_credit);
        ImageView im_icon = holder.getView(R.id.tv_goods_detail_item_cost_credit_icon);
        // An amount from upDataDirectBuy takes precedence; if it is zero, isFirst_ decides between
        // the goods' own cost-only money and hiding the line.
        if (costOnlyMoney != 0) {
            tv_direct.setVisibility(View.VISIBLE);
            String formatted = doubleFormat.format(costOnlyMoney);
            SpannableString spannableString_direct = new SpannableString(formatted + "元可直接购买,");
            // Colours the number plus the following currency character: for "12.50" (length 5) the
            // span covers indices 0 to 6, that is "12.50" and the character after it.
            spannableString_direct.setSpan(new ForegroundColorSpan(Color.parseColor("#e75988")), 0, formatted.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_direct.setText(spannableString_direct);
        } else {
            // The fallback applies only while isFirst_ is true and the goods' amount is positive;
            // otherwise the line is hidden.
            if (isFirst_) {
                if (mDataBean.getGoods().getCostOnlyMoney() > 0) {
                    tv_direct.setVisibility(View.VISIBLE);
                    String fortMoney_direct = doubleFormat.format(mDataBean.getGoods().getCostOnlyMoney());
                    SpannableString spannableString_direct = new SpannableString(fortMoney_direct + "元可直接购买,");
                    spannableString_direct.setSpan(new ForegroundColorSpan(Color.parseColor("#e75988")), 0, fortMoney_direct.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_direct.setText(spannableString_direct);
                } else {
                    tv_direct.setVisibility(View.GONE);
                }
            } else {
                tv_direct.setVisibility(View.GONE);
            }
        }

        // The literal "please check later" value gets the icon and a coloured notice. Any other
        // non-empty value is printed after the four-character label, coloured, and the icon is
        // hidden.
        if (!StringUtils.isEmpty(mFreeCredit)) {
            if (mFreeCredit.equals("请稍后查看")) {
                String freeString = "当前积分请稍后查看";
                SpannableString spannableString_credit = new SpannableString(freeString);
                // Indices 4 to 9 cover exactly the five characters after the four-character label
                // in "当前积分请稍后查看".
                spannableString_credit.setSpan(new ForegroundColorSpan(Color.parseColor("#e75988")), 4, 4 + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_credit.setText(spannableString_credit);
                im_icon.setVisibility(View.VISIBLE);
            } else {
                String freeString = "当前积分" + mFreeCredit;
                SpannableString spannableString_credit = new SpannableString(freeString);
                spannableString_credit.setSpan(new ForegroundColorSpan(Color.parseColor("#e75988")), 4, freeString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_credit.setText(spannableString_credit);
                im_icon.setVisibility(View.GONE);
            }
        } else {
            // Logged in but no credit known yet: only the label is shown, and the icon keeps
            // whatever visibility the recycled view had.
            if (!TextUtils.isEmpty(BeautyUser.userId)) {
                tv_credit.setText("当前积分");
            } else {
                String freeString = "当前积分请登录查看";
                SpannableString spannableString_credit = new SpannableString(freeString);
                // Same span as above: indices 4 to 9 colour the five-character login prompt that
                // follows the label.
                spannableString_credit.setSpan(new ForegroundColorSpan(Color.parseColor("#e75988")), 4, 4 + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_credit.setText(spannableString_credit);
                im_icon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes all four label views visible and fills the coupon strip from the bean's coupon info;
     * the label texts themselves come from the layout.
     */
    private void initLableAndCoupons(CommonViewHolder holder,int position) {
        TextView label1 = holder.getView(R.id.tv_goods_detail_item_label1);
        TextView label2 = holder.getView(R.id.tv_goods_detail_item_label2);
        TextView label3 = holder.getView(R.id.tv_goods_detail_item_label3);
        TextView label4 = holder.getView(R.id.tv_goods_detail_item_label4);

        label1.setVisibility(View.VISIBLE);
        label2.setVisibility(View.VISIBLE);
        label3.setVisibility(View.VISIBLE);
        label4.setVisibility(View.VISIBLE);

        RelativeLayout relative_coupons = holder.getView(R.id.relative_coupons);
        TextView first_discount = holder.getView(R.id.first_discount_coupons);
        TextView second_discount = holder.getView(R.id.second_discount_coupons);
        TextView all = holder.getView(R.id.all_discount_coupons_goods);

        // A tap on the coupon strip passes this row's position and the code 1 to the click
        // listener inherited from the base adapter, so that listener must be set before the user
        // taps.
        relative_coupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnViewClickListener.onViewClick(position, 1);
            }
        });

        // The strip appears only when coupon info exists and reports at least one coupon; its
        // total comes from getNum(), not from the list size.
        if (mDataBean.getCouponInfo() != null && mDataBean.getCouponInfo().getNum() > 0) {
            relative_coupons.setVisibility(View.VISIBLE);
            all.setText("共" + mDataBean.getCouponInfo().getNum() + "张可用");

            List<Coupon> couponList = mDataBean.getCouponInfo().getCouponList();

            // One coupon fills only the first slot; two or more fill both slots with the first two
            // entries. Type 1 reads as a spend threshold and an amount off, type 2 uses a string
            // resource with the amount, and any other type leaves the slot's text unchanged.
            if (null != couponList && couponList.size() > 0 && couponList.size() == 1) {
                first_discount.setVisibility(View.VISIBLE);
                second_discount.setVisibility(View.GONE);
                if (couponList.get(0).getCouponType() == 1) {
                    String str = "满" + checkPrice(String.valueOf(couponList.get(0).getAmountLimit())) + "减"
                            + checkPrice(String.valueOf(couponList.get(0).getDenomination()));
                    first_discount.setText(str);
                } else if (couponList.get(0).getCouponType() == 2) {
                    String couponText = String.format(mContext.getString(R.string.bm_string_coupon_no_), checkPrice(String.valueOf(couponList.get(0).getDenomination())));
                    first_discount.setText(couponText);
                }

            } else if (null != couponList && couponList.size() > 0 && couponList.size() > 1) {
                first_discount.setVisibility(View.VISIBLE);
                second_discount.setVisibility(View.VISIBLE);
                if (couponList.get(0).getCouponType() == 1) {
                    String str = "满" + checkPrice(String.valueOf(couponList.get(0).getAmountLimit())) + "减"
                            + checkPrice(String.valueOf(couponList.get(0).getDenomination()));
                    first_discount.setText(str);
                } else if (couponList.get(0).getCouponType() == 2) {
                    String couponText = String.format(mContext.getString(R.string.bm_string_coupon_no_), checkPrice(String.valueOf(couponList.get(0).getDenomination())));
                    first_discount.setText(couponText);
                }

                if (couponList.get(1).getCouponType() == 1) {
                    String str = "满" + checkPrice(String.valueOf(couponList.get(1).getAmountLimit())) + "减"
                            + checkPrice(String.valueOf(couponList.get(1).getDenomination()));
                    second_discount.setText(str);
                } else if (couponList.get(1).getCouponType() == 2) {
                    String couponText = String.format(mContext.getString(R.string.bm_string_coupon_no_), checkPrice(String.valueOf(couponList.get(1).getDenomination())));
                    second_discount.setText(couponText);
                }
            } else {
                first_discount.setVisibility(View.GONE);
                second_discount.setVisibility(View.GONE);
            }
        } else {
            relative_coupons.setVisibility(View.GONE);
        }
    }

    /**
     * Drops a zero fraction from a number's string form: "20.0" becomes "20", while "10.5" stays
     * "10.5" because the fraction parses to 5 > 0. A string with no dot is returned unchanged.
     */
    private String checkPrice(String price) {
        int result = -1;
        String finalprice = price;
        String[] split = price.split("[.]");
        if (split.length > 1) {
            result = Integer.parseInt(split[1]);
            if (result > 0) {
                finalprice = price;
            } else {
                finalprice = split[0];
            }
        }
        return finalprice;
    }

    /**
     * Chooses among four title layouts by activity status. No activity or status 0 shows the
     * normal block. Status 1 shows the upcoming banner above the normal block. Status 2 swaps in
     * the flash-sale block. Any other status leaves the visibilities as they were.
     */
    private void initGoodsInfo(CommonViewHolder holder) {
        RelativeLayout container_soon = holder.getView(R.id.rl_flash_sale_soon);

        RelativeLayout container_ing = holder.getView(R.id.rl_flash_sale_ing);

        LinearLayout container_normal = holder.getView(R.id.ll_flash_sale_normal);
        LinearLayout container_flash = holder.getView(R.id.ll_flash_sale_ing_title);

        if (mDataBean.getActivityInfo() == null) {//普通状态
            container_soon.setVisibility(View.GONE);
            container_ing.setVisibility(View.GONE);
            container_normal.setVisibility(View.VISIBLE);
            container_flash.setVisibility(View.GONE);

            initNormal(holder);
        } else if (mDataBean.getActivityInfo() != null && mDataBean.getActivityInfo().getActivityStatus() == 0) {//普通
            container_soon.setVisibility(View.GONE);
            container_ing.setVisibility(View.GONE);
            container_normal.setVisibility(View.VISIBLE);
            container_flash.setVisibility(View.GONE);

            initNormal(holder);
        } else if (mDataBean.getActivityInfo() != null && mDataBean.getActivityInfo().getActivityStatus() == 1) {//即将开始
            container_soon.setVisibility(View.VISIBLE);
            container_ing.setVisibility(View.GONE);
            container_normal.setVisibility(View.VISIBLE);
            container_flash.setVisibility(View.GONE);

            initFlashSoon(holder);
        } else if (mDataBean.getActivityInfo() != null && mDataBean.getActivityInfo().getActivityStatus() == 2) {//抢购中
            container_soon.setVisibility(View.GONE);
            container_ing.setVisibility(View.VISIBLE);
            container_normal.setVisibility(View.GONE);
            container_flash.setVisibility(View.VISIBLE);

            initFlashing(holder);
        }

    }

    /**
     * 闪购中
     *
     * @param holder
     */
    private void initFlashing(CommonViewHolder holder) {
        // Rows exist only when getGoods() is non-null (see getItemCount), so only the activity
        // info needs checking here.
        if (mDataBean.getActivityInfo() == null) {
            return;
        }
        //现价
        TextView price = holder.getView(R.id.goods_details_flash_sale_price);
        //原价
        TextView old_price = holder.getView(R.id.goods_details_flash_sale_old_price);

        TextView when = holder.getView(R.id.goods_details_flash_sale_when);
        TextView remain = holder.getView(R.id.goods_details_flash_sale_remain);
        final MyCountDownView countdownView = holder.getView(R.id.goods_details_flash_sale_countDown);

        TextView title = holder.getView(R.id.goods_details_flash_sale_title);
        TextView freight = holder.getView(R.id.goods_details_flash_sale_freight);
        TextView sold = holder.getView(R.id.goods_details_flash_sale_sold);

        // A SKU price from upDataPrice wins. Otherwise the activity price reads like
        // "¥12.50+300积分" when both parts are non-zero, or shows the single non-zero part. When
        // both are zero the text is left unchanged.
        if (!StringUtils.isEmpty(mSkuPrice)) {
            price.setText(mSkuPrice);
        } else {
            String money = doubleFormat.format(mDataBean.getActivityInfo().getActivityMoney());
            if (mDataBean.getActivityInfo().getActivityMoney() != 0 && mDataBean.getActivityInfo().getActivityCredit() != 0) {
                price.setText("¥" + money + "+" + mDataBean.getActivityInfo().getActivityCredit() + "积分");
            } else if (mDataBean.getActivityInfo().getActivityMoney() != 0) {
                price.setText("¥" + money + "");
            } else if (mDataBean.getActivityInfo().getActivityCredit() != 0) {
                price.setText(mDataBean.getActivityInfo().getActivityCredit() + "积分");
            }
        }

        // The goods' show price is the fallback for the struck-through original price when
        // upDataOldPrice has set nothing.
        String fortMoney_show_price = doubleFormat.format(mDataBean.getGoods().getShowPrice());

        // Setting the flags replaces any existing paint flags, leaving strike-through plus
        // anti-aliasing.
        if (null != old_price && null != old_price.getPaint()){
            old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
        }

        if (costOldMoney != 0) {
            old_price.setText("¥" + doubleFormat.format(costOldMoney));
        } else {
            old_price.setText("¥" + fortMoney_show_price + "");
        }

        when.setText("抢购中");
        remain.setText("距离结束还剩");

        // The end value is used as an absolute millisecond timestamp: with an end 90,000,000 ms
        // after now, the view starts at 25 hours and shows the day field.
        final long time = mDataBean.getActivityInfo().getEndCountdownMs();

        countdownView.refreshTime(time - System.currentTimeMillis());

        final DynamicConfig.Builder dynamicConfigBuilder = new DynamicConfig.Builder();
        dynamicConfigBuilder.setShowDay(time - System.currentTimeMillis() > ONE_DAY)
                .setShowHour(true)
                .setShowMinute(true)
                .setShowSecond(true)
        ;
        countdownView.dynamicShow(dynamicConfigBuilder.build());
        // On reattach the remaining time is recomputed from the wall clock, so time spent scrolled
        // off screen is not lost; on detach the ticking stops.
        countdownView.setAttaachedToWindow(new MyCountDownView.AttaachedToWindow() {
            @Override
            public void attach() {
                countdownView.refreshTime(time - System.currentTimeMillis());
            }

            @Override
            public void dettach() {
                countdownView.stop();
            }
        });

        // The end callback needs setOnTimeCountRemain to have been called first; it lets the
        // screen switch state when the sale ends.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                onTimeCountRemain.changeUI();
            }
        });
        // Each second the day field is re-evaluated, so it disappears once the remaining time
        // drops to 24 hours or less, for example from 24h 0m 1s to 24h 0m 0s.
        countdownView.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
                dynamicConfigBuilder.setShowDay(remainTime > ONE_DAY)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                ;
                countdownView.dynamicShow(dynamicConfigBuilder.build());

                // Below 10,000 ms the screen is asked to refresh once; isRemainTen keeps later
                // ticks, and the other countdown, from repeating the call.
                if (remainTime < 1000 * 10) {
                    if (isRemainTen) {
                        isRemainTen = false;
                        onTimeCountRemain.refresh();

                    }
                }

            }
        });

        if (mDataBean.getGoods().getName() != null) {
            title.setText(mDataBean.getGoods().getName());

        }
        // Postage type 0 means free shipping and type 1 shows the postage info after the currency
        // sign. Other types, or type 1 without info, leave the freight text unchanged.
        if (mDataBean.getGoods().getPostageType() == 0) {
            freight.setText("运费:包邮");
        } else if (mDataBean.getGoods().getPostageType() == 1) {
            if (mDataBean.getGoods().getPostageInfo() != null) {
                freight.setText("运费:¥" + mDataBean.getGoods().getPostageInfo());
            }
        }
        // A zero sales volume hides the sold count rather than showing 0.
        if (mDataBean.getGoods().getSalesVolume() != 0) {
            sold.setVisibility(View.VISIBLE);
            sold.setText("已售:" + mDataBean.getGoods().getSalesVolume());
        } else {
            sold.setVisibility(View.GONE);
        }
    }

    /**
     * 闪购即将开始
     *
     * @param holder
     */
    private void initFlashSoon(CommonViewHolder holder) {
        // Fills the price and start countdown of an upcoming flash sale, then the regular title
        // block beneath it.
        TextView flash_price_soon = holder.getView(R.id.goods_details_flash_sale_imm_price);
        //倒计时
        final MyCountDownView countDownView_soon = holder.getView(R.id.goods_details_flash_sale_imm_count);

        // The flash price from upDataPrice takes precedence, not the SKU price; the SKU price is
        // used by initNormal instead.
        if (!StringUtils.isEmpty(mFlashPrice)) {
            flash_price_soon.setText(mFlashPrice);
        } else {
            String money = doubleFormat.format(mDataBean.getActivityInfo().getActivityMoney());
            if (mDataBean.getActivityInfo().getActivityMoney() != 0 && mDataBean.getActivityInfo().getActivityCredit() != 0) {
                flash_price_soon.setText("¥" + money + "+" + mDataBean.getActivityInfo().getActivityCredit() + "积分");
            } else if (mDataBean.getActivityInfo().getActivityMoney() != 0) {
                flash_price_soon.setText("¥" + money);
            } else if (mDataBean.getActivityInfo().getActivityCredit() != 0) {
                flash_price_soon.setText(mDataBean.getActivityInfo().getActivityCredit() + "积分");
            }
        }


        // Counts down to the sale's start time, which is also treated as an absolute millisecond
        // timestamp.
        final long time = mDataBean.getActivityInfo().getStartCountdownMs();

        countDownView_soon.refreshTime(time - System.currentTimeMillis());

        final DynamicConfig.Builder dynamicConfigBuilder = new DynamicConfig.Builder();
        dynamicConfigBuilder.setShowDay(time - System.currentTimeMillis() > ONE_DAY)
                .setShowHour(true)
                .setShowMinute(true)
                .setShowSecond(true)
        ;
        countDownView_soon.dynamicShow(dynamicConfigBuilder.build());
        countDownView_soon.setAttaachedToWindow(new MyCountDownView.AttaachedToWindow() {
            @Override
            public void attach() {
                countDownView_soon.refreshTime(time - System.currentTimeMillis());
            }

            @Override
            public void dettach() {
                countDownView_soon.stop();
            }
        });
        countDownView_soon.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                onTimeCountRemain.changeUI();
            }
        });
        // Same per-second logic as the running-sale countdown, and it shares the same one-shot
        // isRemainTen flag.
        countDownView_soon.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
                dynamicConfigBuilder.setShowDay(remainTime > ONE_DAY)
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                ;
                countDownView_soon.dynamicShow(dynamicConfigBuilder.build());

                if (remainTime < 1000 * 10) {
                    if (isRemainTen) {
                        isRemainTen = false;
                        onTimeCountRemain.refresh();

                    }
                }

            }
        });
        // The regular title, price, original price, freight and sales are drawn below the
        // upcoming-sale banner.
        initNormal(holder);
    }

    /**
     * 普通状态
     *
     * @param holder
     */
    private void initNormal(CommonViewHolder holder) {
        // Fills the regular title block; a SKU price override replaces the price computed from
        // cost type.
        TextView goodsDetail_title = holder.getView(R.id.tv_goods_detail_item_title);
        TextView goodsDetail_price = holder.getView(R.id.tv_goods_detail_item_price);
        TextView goodsDetail_old_price = holder.getView(R.id.tv_goods_detail_item_old_price);
        TextView goodsDetail_freight = holder.getView(R.id.tv_goods_detail_item_freight);
        TextView goodsDetail_sold = holder.getView(R.id.tv_goods_detail_item_sold);

        if (mDataBean.getGoods().getName() != null) {
            goodsDetail_title.setText(mDataBean.getGoods().getName());
        }
        //无积分有现金
        String fortMoney_show_money = doubleFormat.format(mDataBean.getGoods().getShowMoney());

        //有现金无积分,无现金有积分
        String fortMoney_show_price = doubleFormat.format(mDataBean.getGoods().getShowPrice());

        // Cost type 0 shows credits only, for example "300积分". Type 1 shows money only, for
        // example "¥12.50". Type 2 shows whichever of money and credit is non-zero. Other types
        // leave the price text unchanged.
        if (!StringUtils.isEmpty(mSkuPrice)) {
            goodsDetail_price.setText(mSkuPrice);
        } else {
            if (mDataBean.getGoods().getCostType() == 0) {
                goodsDetail_price.setText(mDataBean.getGoods().getShowCredit() + "积分");
            } else if (mDataBean.getGoods().getCostType() == 1) {
                goodsDetail_price.setText("¥" + fortMoney_show_money);
            } else if (mDataBean.getGoods().getCostType() == 2) {
                // Mixed pricing with both parts non-zero reads like "¥12.50+300积分"; if the money
                // part is 0 only the credits are shown, even when they are also 0.
                if (mDataBean.getGoods().getShowMoney() != 0 && mDataBean.getGoods().getShowCredit() != 0) {
                    goodsDetail_price.setText("¥" + fortMoney_show_money + "+" + mDataBean.getGoods().getShowCredit() + "积分");
                } else if (mDataBean.getGoods().getShowMoney() != 0) {
                    goodsDetail_price.setText("¥" + fortMoney_show_money + "");
                } else {
                    goodsDetail_price.setText(mDataBean.getGoods().getShowCredit() + "积分");
                }
            }
        }
        // Strikes through the original price; setFlags replaces the paint's existing flags.
        goodsDetail_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // An original price from upDataOldPrice wins over the goods' show price.
        if (costOldMoney != 0) {
            goodsDetail_old_price.setText("原价:¥" + doubleFormat.format(costOldMoney));
        } else {
            goodsDetail_old_price.setText("原价:¥" + fortMoney_show_price);
        }
        if (mDataBean.getGoods().getPostageType() == 0) {
            goodsDetail_freight.setText("运费:包邮");
        } else if (mDataBean.getGoods().getPostageType() == 1) {
            if (mDataBean.getGoods().getPostageInfo() != null) {
                goodsDetail_freight.setText("运费:¥" + mDataBean.getGoods().getPostageInfo());
            }
        }
        if (mDataBean.getGoods().getSalesVolume() != 0) {
            goodsDetail_sold.setVisibility(View.VISIBLE);
            goodsDetail_sold.setText("已售:" + mDataBean.getGoods().getSalesVolume());
        } else {
            goodsDetail_sold.setVisibility(View.GONE);
        }
    }

    /**
     * No goods gives an empty list; otherwise 6 header rows plus 1 spacer plus one row per
     * component, so 3 components give 10 rows and a null list gives 7.
     */
    @Override
    public int getItemCount() {
        if (mDataBean.getGoods() == null) {
            return 0;
        }
        return mDataBean.getComponent() == null ? 7 : mDataBean.getComponent().size() + 7;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    private int getScreenWidth(Context context) {
        // Returns the default display's full width in pixels; it serves as both the pager height
        // and each banner image's height.
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * Builds one centre-cropped, screen-width-high ImageView per banner URL and installs a new
     * page adapter on every bind, so the pages always match the current URL list.
     */
    private void initViewPager(ViewPager viewPager) {
        final int len = mImageUrlList.size();
        mImageViewList = new ArrayList<>();
        mImageViewList.clear();
        for (int i = 0; i < len; i++) {
            ImageView imageView = new ImageView(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getScreenWidth(mContext));
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The loop index is copied to a final local so each click reports its own page index;
            // the click listener must be registered before the user taps.
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnViewPagerClickListener.viewPagerClick(view, finalI, mImageUrlList);
                }
            });
            mImageViewList.add(imageView);
        }

        ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(mViewPagerAdapter);
        viewPager.offsetLeftAndRight(3);
        // The previous page listener is kept in a view tag and removed first, so rebinding the
        // recycled pager does not stack duplicate listeners.
        Object previousListener = viewPager.getTag(R.id.vp_goods_detail);
        if (previousListener instanceof ViewPager.OnPageChangeListener) {
            viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) previousListener);
        }
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changePager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.setTag(R.id.vp_goods_detail, pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 设置点击的点
     *
     * @param index
     */
    private void changePager(int index) {
        // The dot at the selected index is disabled and all others are enabled; the dot selector
        // drawable's disabled state marks the current page.
        int childCount = mLinearLayoutDot.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View point = mLinearLayoutDot.getChildAt(i);
            if (index == i) {
                point.setEnabled(false);
            } else {
                point.setEnabled(true);
            }
        }
    }

    /**
     * Rebuilds the dot row with one dot per banner URL and a right margin of 8 pixels; it is
     * called only when there are at least two URLs, so child 0 exists.
     */
    private void setDot(LinearLayout linearLayout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 8;
        linearLayout.removeAllViews();
        mImageViewDotList.clear();
        if (mImageViewDotList.size() < mImageUrlList.size()) {
            for (int i = 0; i < mImageUrlList.size(); i++) {
                ImageView imageViewDot = new ImageView(mContext);
                imageViewDot.setLayoutParams(params);
                imageViewDot.setBackgroundResource(R.drawable.bm_selector_point_dot);
                linearLayout.addView(imageViewDot);
                mImageViewDotList.add(imageViewDot);
            }
        }
        // The first dot starts disabled to mark page 0 until a page-change event moves it.
        ImageView view = (ImageView) linearLayout.getChildAt(0);
        view.setEnabled(false);
    }

    /**
     * Swaps in a non-null bean, keeping the old one on null, and records whether the activity is
     * running. It then reloads the banner URLs and refreshes every row.
     */
    public void upData(GoodsDetailBean.DataBean bean) {

        if (bean != null) {
            this.mDataBean = bean;
            if (bean.getActivityInfo() != null) {
                isFlashSale = bean.getActivityInfo().getActivityStatus() == 2;
            }
        }
        if (mDataBean.getGoods() == null) {
            return;
        }
        mImageUrlList.clear();
        // getBannerUrls() is expected to be non-null whenever goods exist; the list is cleared
        // first so repeated calls do not duplicate URLs.
        for (int j = 0; j < mDataBean.getGoods().getBannerUrls().size(); j++) {
            mImageUrlList.add(mDataBean.getGoods().getBannerUrls().get(j));
        }
        notifyDataSetChanged();
    }

    /**
     * Position 4 is the specification row, so only that row rebinds.
     */
    public void upDataSpecification(String specification){
        this.mSpecification = specification;
        notifyItemChanged(4);
    }

    /**
     * Position 3 is the cost row, which shows the credit text.
     */
    public void upDataCredit(String freeCredit){
        this.mFreeCredit = freeCredit;
        notifyItemChanged(3);
    }

    /**
     * Position 1 is the title row, which reads both the SKU price and the flash price.
     */
    public void upDataPrice(String skuPrice, String flashPrice) {
        this.mSkuPrice = skuPrice;
        this.mFlashPrice = flashPrice;
        notifyItemChanged(1);
    }

    /**
     * Also refreshes position 3; passing false for miss hides the direct-buy line whenever money
     * is 0.
     */
    public void upDataDirectBuy(double money, boolean miss) {
        this.costOnlyMoney = money;
        this.isFirst_ = miss;
        notifyItemChanged(3);
    }

    /**
     * An amount of 0 reverts the struck-through price to the goods' show price on the next bind of
     * position 1.
     */
    public void upDataOldPrice(double oldPrice) {
        this.costOldMoney = oldPrice;
        notifyItemChanged(1);
    }

    /**
     * Pages are the ImageViews prepared by initViewPager, and each is its own page key, so
     * isViewFromObject compares identity.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = null;
            // Images load only when the page is created, through the application context; a null
            // URL or a null application leaves the view blank.
            if (position < mImageViewList.size()) {
                ImageView imageView = mImageViewList.get(position);
                if (mImageUrlList.get(position) != null) {
                    if (null != BeautyMallConfig.mApplication) {
                        Glide.with(BeautyMallConfig.mApplication).load(mImageUrlList.get(position)).into(imageView);
                    }
                }
                container.addView(imageView);
                item = mImageViewList.get(position);
            } else {
                // An index beyond the list returns a fresh ImageView that is never added to the
                // container.
                item = new ImageView(mContext);
            }

            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position < mImageViewList.size()) {
                container.removeView(mImageViewList.get(position));
            }
        }

    }

    public void setmOnViewPagerClickListener(OnViewPagerClickListener mOnViewPagerClickListener) {
        this.mOnViewPagerClickListener = mOnViewPagerClickListener;
    }

    /**
     * Receives the tapped view, its page index and the full banner URL list.
     */
    public interface OnViewPagerClickListener {
        void viewPagerClick(View view, int position, List<String> images);
    }

    public void setOnTimeCountRemain(OnTimeCountRemain onTimeCountRemain) {
        this.onTimeCountRemain = onTimeCountRemain;
    }

    /**
     * refresh is called once, the first time any countdown drops under ten seconds; changeUI is
     * called when a countdown reaches zero.
     */
    public interface OnTimeCountRemain {
        void refresh();

        void changeUI();
    }

}
