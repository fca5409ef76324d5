/*
 * Drives the goods detail screen as one RecyclerView list: a square banner pager with page dots, a
 * title and price row that switches between normal, upcoming and ongoing flash sale layouts, a
 * coupon row, a cost-type row, a spec row, an optional horizontal strip of beauty notes, an intro
 * header, one row per description or image component, and a trailing empty row. setData supplies
 * the goods bean and banner URLs. The setter methods store price, spec or credit overrides in
 * fields and call notifyItemChanged on the fixed row they affect, and the bind methods read those
 * fields back. getItemViewType maps positions to view types and also rewrites the shared
 * headerCount, which component rows use to turn a position into a component index, so it must run
 * before that index is computed. Taps, note over-scroll releases and countdown milestones are
 * passed out through the listener interfaces declared at the bottom.
 */
package com.elnenor.beautymall.adapters.goods;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.CommonViewHolder;
import com.elnenor.beautymall.bean.beauty_mall.GoodsDetailBean;
import com.elnenor.beautymall.bean.goods.GoodsBeautyNote;
import com.elnenor.beautymall.bean.placeorder.Coupon;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.ui.activities.homepage.MyCountDownView;
import com.elnenor.beautymall.utils.BeautyNoteTimeUtils;
import com.elnenor.beautymall.views.PhotoViewPager;
import com.elnenor.beautymall.views.transformation.AvatarTransformation;
import com.elnenor.beautymall.views.countdown.CountdownConfig;
import com.elnenor.beautymall.views.countdown.CountdownView;
import com.elnenor.beautymall.views.note.ElasticLineHorizontalView;
import com.elnenor.beautymall.views.note.OverScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAdapter extends BaseAdapter {
    /**
     * Number of rows before the first component row: 6, or 7 when beauty notes add a row at
     * position 5. It is static, so every instance shares it, and getItemViewType rewrites it on
     * each call.
     */
    private static int headerCount = 6;
    private OnItemClickListener itemClickListener;
    /**
     * Banner image URLs copied from the goods bean in setData; the pager pages, their click
     * callback and the dot row all index into this list.
     */
    private List<String> bannerUrls = new ArrayList<>();
    private LinearLayout dotLayout;
    /**
     * One ImageView per banner URL, rebuilt on every bind of the banner row; BannerPagerAdapter
     * serves its pages straight from this list.
     */
    private List<ImageView> bannerViews;
    private List<ImageView> dotViews = new ArrayList<ImageView>();
    /**
     * Set by setDirectPrice; when false, the cost row hides the cost-only price unless a non-zero
     * direct price was supplied.
     */
    private boolean showDirectBuy = true;
    /**
     * The pattern always gives two decimals and at least one integer digit, e.g. 12.5 becomes
     * 12.50 and 0.5 becomes 0.50.
     */
    private DecimalFormat priceFormat;
    private GoodsDetailBean.DataBean goodsData;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Chosen specification text shown in row 4; empty means nothing is chosen and the grey prompt
     * is shown instead.
     */
    private String specText = "";
    /**
     * Credit text for the cost row; the value 请稍后查看 gets its own layout, and an empty value falls
     * back to the login state.
     */
    private String creditText = "";
    private List<GoodsBeautyNote.RowsBean> beautyNotes;
    private OnNoteSlideListener noteSlideListener;
    private boolean flashSaleOngoing = false;
    /**
     * Guards the under-ten-seconds callback. Both countdowns share it and no method here sets it
     * back to true, so onCountdownNearEnd fires at most once per adapter.
     */
    private boolean countdownAlertPending = true;
    /**
     * When non-empty, replaces the computed price in both the normal title block and the ongoing
     * flash sale view.
     */
    private String flashPriceText = "";
    /**
     * When non-empty, replaces the computed activity price in the upcoming flash sale view.
     */
    private String flashPriceSuffix = "";
    /**
     * A non-zero value overrides the goods' cost-only money in the direct-buy line of the cost
     * row.
     */
    private double directPrice;

    /**
     * A null bean is replaced by an empty one, so the methods below can call goodsData getters
     * without checking the bean itself for null.
     */
    public GoodsDetailAdapter(Context context, GoodsDetailBean.DataBean goodsData) {
        if (goodsData == null) {
            this.goodsData = new GoodsDetailBean.DataBean();
        } else {
            this.goodsData = goodsData;
        }
        beautyNotes = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        priceFormat = new DecimalFormat("######0.00");
    }

    /**
     * No goods means an empty list. Otherwise the count is the component rows plus 7 fixed rows
     * (six headers and the trailing empty row), plus one more for the notes strip; e.g. 3
     * components with some notes give 3 + 8 = 11 rows.
     */
    @Override
    public int getItemCount() {
        if (goodsData.getGoods() == null) {
            return 0;
        }
        List<GoodsDetailBean.DataBean.ComponentBean> component = goodsData.getComponent();
        if (component == null) {
            return beautyNotes.size() > 0 ? 8 : 7;
        } else {
            return beautyNotes.size() > 0 ? goodsData.getComponent().size() + 8 : goodsData.getComponent().size() + 7;
        }
    }

    /**
     * Positions 0 to 4 are fixed header rows. Position 5 is the notes strip when notes exist and
     * the intro row otherwise, and in the first case the intro moves to 6. The last position is
     * the empty footer, and every other position is a component row typed by its valueType.
     * Example with notes and 3 components: count 11, headerCount 7, positions 7 to 9 read
     * components 0 to 2, and position 10 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        // Recomputed on every call because bindItem subtracts headerCount right after calling this
        // method for the same position.
        headerCount = beautyNotes.size() > 0 ? 7 : 6;
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        } else if (position == 2) {
            return 3;
        } else if (position == 3) {//结算型
            return 8;
        } else if (position == 4) {
            return 4;
        } else if (position == 5) {
            if (beautyNotes.size() > 0) {
                return 10;
            } else {
                return 5;
            }
        } else if (beautyNotes.size() > 0 && position == 6) {
            return 5;
        } else if (position == getItemCount() - 1) {
            return 9;
        } else {
            // Any valueType other than description or image falls through to the base adapter's
            // type, which createItemView maps to the plain empty layout unless it happens to be
            // one of the listed types.
            switch (goodsData.getComponent().get(position - headerCount).getValueType()) {
                case "description":
                    return 6;
                case "image":
                    return 7;
                default:
                    return super.getItemViewType(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    /**
     * Rebuilds the horizontal notes strip from scratch on each bind: one inflated card per note
     * followed by a spacer. It then hooks the over-scroll view so that dragging past the end
     * reveals a tip text and an elastic line, and releasing the drag reports onNoteSlide.
     */
    private void bindBeautyNotes(CommonViewHolder holder, final int position) {
        if (beautyNotes.size() == 0) {
            return;
        }
        final OverScrollView overScrollView = (OverScrollView) holder.getView(R.id.scroll_beauty_note_goods);
        final LinearLayout linear_container = (LinearLayout) holder.getView(R.id.container_beauty_note_goods);
        // Runs before the children are added, so the strip shows no edge glow when scrolled to
        // either end.
        removeEdgeShadow(overScrollView);
        final TextView txt_slide_tips = (TextView) holder.getView(R.id.txt_slide_tips);
        final ElasticLineHorizontalView elastic_beauty_note_goods = (ElasticLineHorizontalView) holder.getView(R.id.elast_beauty_note_goods);
        // The tip and elastic line start hidden; only the slide state listener shows them once a
        // drag begins.
        txt_slide_tips.setVisibility(View.GONE);
        elastic_beauty_note_goods.setVisibility(View.GONE);
        // Clearing first keeps repeated binds from stacking duplicate cards in the recycled
        // container.
        linear_container.removeAllViews();
        // Runs one step past the last note: indexes below size build cards, and the extra final
        // step adds a trailing spacer.
        for (int i = 0; i <= beautyNotes.size(); i++) {
            if (i == beautyNotes.size()) {
                View view = new View(context);
                // Added before its params are read, since a plain View has none until the
                // LinearLayout attaches default ones during addView.
                linear_container.addView(view);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // The spacer is x30 wide, leaving a gap after the last card.
                layoutParams.width = (int) context.getResources().getDimension(R.dimen.x30);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(layoutParams);

            } else {
                View view = inflater.inflate(R.layout.item_goods_notes_card, linear_container, false);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Inflating against the container normally yields params from the layout root; the
                // fallback only matters if none were produced.
                if (layoutParams == null)
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(layoutParams);
                linear_container.addView(view);
                ImageView imgNoteCardHead = (ImageView) view.findViewById(R.id.img_note_card_head);
                TextView txtNoteCardInfo = (TextView) view.findViewById(R.id.txt_note_card_info);
                TextView txtSkuGoodsNoteCard = (TextView) view.findViewById(R.id.txt_sku_goods_note_card);
                TextView txtNameGoodsNoteCard = (TextView) view.findViewById(R.id.txt_name_goods_note_card);
                ImageView imgNoteCardInfo = (ImageView) view.findViewById(R.id.img_note_card_info);
                TextView txtTimeGoodsNoteCard = (TextView) view.findViewById(R.id.txt_time_goods_note_card);
                String headUrl = beautyNotes.get(i).getUserProfilePhoto();
                String cardInfo = beautyNotes.get(i).getText();
                Glide.with(BeautyMallConfig.mApplication).load(headUrl).transform(new AvatarTransformation(BeautyMallConfig.mApplication)).into(imgNoteCardHead);
                // The note text is URL-encoded in the note data and is decoded here with the
                // platform default charset.
                txtNoteCardInfo.setText(URLDecoder.decode(cardInfo));
                txtSkuGoodsNoteCard.setText(beautyNotes.get(i).getGoodsInfo().getSku());
                // A comment time of 0 hides the time view, though its text is still set.
                txtTimeGoodsNoteCard.setVisibility(beautyNotes.get(i).getCommentTime() == 0 ? View.GONE : View.VISIBLE);
                txtTimeGoodsNoteCard.setText(BeautyNoteTimeUtils.formateTime(beautyNotes.get(i).getCommentTime()));
                // The user name is shown masked; maskName describes the patterns.
                txtNameGoodsNoteCard.setText(maskName(beautyNotes.get(i).getUserName()));
                List<String> imgs = beautyNotes.get(i).getImgs();
                // Only the first image of a note is shown on its card; notes without images hide
                // the image view.
                if (imgs != null && imgs.size() > 0) {
                    imgNoteCardInfo.setVisibility(View.VISIBLE);
                    Glide.with(BeautyMallConfig.mApplication).load(imgs.get(0)).into(imgNoteCardInfo);
                } else {
                    imgNoteCardInfo.setVisibility(View.GONE);
                }


                // Copied into a final local so the click handler reports this card's index in the
                // notes list, not an adapter position.
                final int itemPosition = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v, itemPosition);
                    }
                });
            }
        }
        // The over-scroll view decides when onRelease fires; each release is passed on to the note
        // slide listener.
        overScrollView.setSlideListener(new OverScrollView.SlideListener() {
            @Override
            public void onRelease() {
                noteSlideListener.onNoteSlide();
            }
        });
        overScrollView.setSlideStateListener(new OverScrollView.SlideStateListener() {
            @Override
            public void onStateChanged(OverScrollView.ScrollTips scrollTips, int x, int y) {
                // Stretch of the line as a percentage of screen width, e.g. a 540 px drag on a
                // 1080 px wide screen gives 50.
                elastic_beauty_note_goods.setDistancePer(100 * (float) x / context.getResources().getDisplayMetrics().widthPixels);
                float width = (int) context.getResources().getDimension(R.dimen.x80);
                // The tip text moves left at two thirds of the drag speed, from x80 pixels to the
                // right toward its resting place. Once m reaches x80, the last translation is
                // kept. Example with x80 = 160 px: x = 120 gives m = 80 and a translation of 80.
                float m = x / 1.5f;
                if (m < (int) width)
                    txt_slide_tips.setTranslationX(-m + context.getResources().getDimension(R.dimen.x80));
                // Drags of 10 px or less keep the elastic line hidden.
                elastic_beauty_note_goods.setVisibility(x > 10 ? View.VISIBLE : View.GONE);
                // Both visible states set the same text and show the line; HIDE hides only the
                // tip.
                switch (scrollTips) {
                    case HIDE:
                        txt_slide_tips.setVisibility(View.GONE);
                        break;
                    case SHOW_JUMPABLE://松手后跳转
                        txt_slide_tips.setVisibility(View.VISIBLE);
                        elastic_beauty_note_goods.setVisibility(View.VISIBLE);
                        txt_slide_tips.setText("查看更多");
                        break;
                    case SHOW_JUMPCANCLE://松手后不跳转
                        txt_slide_tips.setVisibility(View.VISIBLE);
                        elastic_beauty_note_goods.setVisibility(View.VISIBLE);
                        txt_slide_tips.setText("查看更多");
                        break;
                }
            }

        });
    }

    /**
     * Keeps the first character and, for names of two or more characters, the last one, hiding the
     * rest with asterisks. So a becomes a**, ab becomes a*b, abc becomes a*c, and abcd or any
     * longer name becomes a**d. The asterisk count therefore does not reveal the true length.
     * Expects a non-empty name.
     */
    private String maskName(String name) {
        StringBuilder maskStringBuilder = new StringBuilder();
        if (name.length() == 1) {
            maskStringBuilder.append(name.charAt(0));
            maskStringBuilder.append("**");
            return maskStringBuilder.toString();
        } else if (name.length() == 2 || name.length() == 3) {
            maskStringBuilder.append(name.charAt(0));
            maskStringBuilder.append("*");
            maskStringBuilder.append(name.charAt(name.length() - 1));
            return maskStringBuilder.toString();
        } else {
            maskStringBuilder.append(name.charAt(0));
            maskStringBuilder.append("**");
            maskStringBuilder.append(name.charAt(name.length() - 1));
            return maskStringBuilder.toString();
        }
    }

    /**
     * Drops a decimal part made only of zeros: 100.0 becomes 100, 99.5 stays 99.5, and a string
     * with no dot is returned as is. Used on String.valueOf(double) output for coupon amounts.
     */
    private String trimZeroDecimals(String value) {
        String[] temps = value.split("[.]");
        if (temps.length > 1 && Integer.parseInt(temps[1]) <= 0) {
            return temps[0];
        }
        return value;
    }

    /**
     * Fills the normal title block: name, current price, struck-through original price, freight
     * and sales count. It is also called from the upcoming flash sale path, since that status
     * keeps the normal block visible.
     */
    private void bindGoodsInfo(CommonViewHolder holder) {
        TextView mItemTitle = (TextView) holder.getView(R.id.tv_goods_detail_item_title);
        TextView mItemPrice = (TextView) holder.getView(R.id.tv_goods_detail_item_price);
        TextView mItemOldPrice = (TextView) holder.getView(R.id.tv_goods_detail_item_old_price);
        TextView mItemFreight = (TextView) holder.getView(R.id.tv_goods_detail_item_freight);
        TextView mItemSold = (TextView) holder.getView(R.id.tv_goods_detail_item_sold);
        if (goodsData.getGoods().getName() != null) {
            mItemTitle.setText(goodsData.getGoods().getName());
        }

        // Formatted once up front; showMoneyFormat feeds every money branch below.
        String showMoneyFormat = priceFormat.format(goodsData.getGoods().getShowMoney());
        String showPriceFormat = priceFormat.format(goodsData.getGoods().getShowPrice());
        // A non-empty flashPriceText from setFlashPrices wins over every cost type.
        if (!TextUtils.isEmpty(flashPriceText)) {
            mItemPrice.setText(flashPriceText);
        }else {
            // A cost type outside 0 to 2 leaves the price view's text as it was.
            if (goodsData.getGoods().getCostType() == 0) {//0 积分
                mItemPrice.setText(goodsData.getGoods().getShowCredit() + "积分");
            } else if (goodsData.getGoods().getCostType() == 1) {//1 直购
                mItemPrice.setText("¥" + showMoneyFormat);
            } else if (goodsData.getGoods().getCostType() == 2) {//2 结算
                // When one of the two amounts is zero, only the other is shown, so money 0 with
                // credit 300 gives 300积分; if both are zero, the credit branch shows 0积分. With both
                // non-zero, e.g. 12.5 and 300, the text is ¥12.50+300积分.
                if (goodsData.getGoods().getShowMoney() == 0 || goodsData.getGoods().getShowCredit() == 0) {
                    if (goodsData.getGoods().getShowMoney() != 0) {
                        mItemPrice.setText("¥" + showMoneyFormat);
                    } else {
                        mItemPrice.setText(goodsData.getGoods().getShowCredit() + "积分");
                    }
                } else {
                    mItemPrice.setText("¥" + showMoneyFormat + "+" + goodsData.getGoods().getShowCredit() + "积分");
                }
            }
        }
        // setFlags replaces all paint flags, so strike-through and anti-aliasing are the only ones
        // left afterwards.
        mItemOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // A non-zero originalPrice from setOriginalPrice replaces the goods' showPrice as the old
        // price.
        if (originalPrice != 0) {
            mItemOldPrice.setText("原价:¥" + priceFormat.format(originalPrice));
        } else {
            mItemOldPrice.setText("原价:¥" + showPriceFormat);
        }

        // Postage type 1 without postage info, or any other type, leaves the freight view's text
        // unchanged.
        if (goodsData.getGoods().getPostageType() == 0) {//0-包邮
            mItemFreight.setText("运费:包邮");
        } else if (goodsData.getGoods().getPostageType() == 1 && goodsData.getGoods().getPostageInfo() != null) {

            mItemFreight.setText("运费:¥" + goodsData.getGoods().getPostageInfo());
        }

        // Visibility is set in both branches because the holder is recycled between binds.
        if (goodsData.getGoods().getSalesVolume() == 0) {
            mItemSold.setVisibility(View.GONE);
        } else {
            mItemSold.setVisibility(View.VISIBLE);
            mItemSold.setText("已售:" + goodsData.getGoods().getSalesVolume());
        }
    }

    /**
     * Clears every override set through the setters back to empty or zero. No notify call is made,
     * so rows show the cleared values only when next bound. countdownAlertPending and
     * showDirectBuy are left as they are.
     */
    public void reset() {
        specText = "";
        creditText = "";
        flashPriceText = "";
        flashPriceSuffix = "";
        directPrice = 0;
        originalPrice = 0;
    }

    /**
     * Binds the upcoming flash sale view: the activity price and a countdown to the activity
     * start, followed by the normal title block.
     */
    private void bindFlashSaleCountdown(CommonViewHolder holder) {
        final TextView flashPriceTextView = (TextView) holder.getView(R.id.goods_details_flash_sale_imm_price);
        final MyCountDownView countDown = (MyCountDownView) holder.getView(R.id.goods_details_flash_sale_imm_count);
        
        // The suffix from setFlashPrices replaces the activity price. Otherwise money and credit
        // are combined as in bindFlashSaleOngoing, and when both are zero the text is left
        // unchanged.
        if (!TextUtils.isEmpty(flashPriceSuffix)) {
            flashPriceTextView.setText(flashPriceSuffix);
        } else {
            String showMoneyFormat = priceFormat.format(goodsData.getActivityInfo().getActivityMoney());
            if(goodsData.getActivityInfo().getActivityMoney() != 0 && goodsData.getActivityInfo().getActivityCredit() != 0){
                flashPriceTextView.setText("¥" + showMoneyFormat + "+" + goodsData.getActivityInfo().getActivityCredit() + "积分");
            } else if(goodsData.getActivityInfo().getActivityMoney() != 0){
                flashPriceTextView.setText("¥" + showMoneyFormat);
            } else if(goodsData.getActivityInfo().getActivityCredit() != 0){
                flashPriceTextView.setText(goodsData.getActivityInfo().getActivityCredit() + "积分");
            }
        }
        // Treated as an absolute epoch-millisecond time, so the remaining time comes from the
        // clock rather than from bind time, and a late rebind still shows the right value.
        final long startCountdown = goodsData.getActivityInfo().getStartCountdownMs();
        countDown.updateTime(startCountdown - System.currentTimeMillis());
        final CountdownConfig.Builder countdownBuilder = new CountdownConfig.Builder();
        // Days are shown only while more than a day remains: 24 * 3600 * 1000 = 86,400,000 ms.
        // The interval listener re-evaluates this every second.
        countdownBuilder.setShowMinutes(true)
                .setShowSeconds(true)
                .setShowDay(startCountdown - System.currentTimeMillis() > 24 * 3600 * 1000)
                .setShowLabel(true);
        countDown.applyConfig(countdownBuilder.build());

        // stop is called when the view leaves the window, and on return updateTime sets it again
        // from the clock, so the shown time is not left behind by the time spent off screen.
        countDown.setAttaachedToWindow(new MyCountDownView.WindowAttachListener() {
            @Override
            public void onAttached() {
                countDown.updateTime(startCountdown - System.currentTimeMillis());
            }

            @Override
            public void onDetached() {
                countDown.stop();
            }
        });

        countDown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                flashSaleListener.onCountdownEnd();
            }
        });
        // Below 10,000 ms remaining, the shared flag is cleared before the callback, so later
        // ticks and the other countdown never call onCountdownNearEnd again.
        countDown.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
                countdownBuilder.setShowMinutes(true)
                        .setShowSeconds(true)
                        .setShowDay(remainTime > 24 * 3600 * 1000)
                        .setShowLabel(true);
                countDown.applyConfig(countdownBuilder.build());
                if (remainTime < 10000 && countdownAlertPending) {
                    countdownAlertPending = false;
                    flashSaleListener.onCountdownNearEnd();
                }
            }
        });

        // The upcoming state keeps the normal title block visible, so that block is filled here as
        // well.
        bindGoodsInfo(holder);
    }

    /**
     * Shows the coupon row only when coupon info reports at least one coupon: the total count,
     * plus text for at most the first two coupons in the list. With a positive count but an empty
     * list, both coupon texts are hidden and only the total remains.
     */
    private void bindCoupons(CommonViewHolder holder, final int position) {
        TextView label1 = (TextView) holder.getView(R.id.tv_goods_detail_item_label1);
        TextView label2 = (TextView) holder.getView(R.id.tv_goods_detail_item_label2);
        TextView label3 = (TextView) holder.getView(R.id.tv_goods_detail_item_label3);
        TextView label4 = (TextView) holder.getView(R.id.tv_goods_detail_item_label4);
        // All four labels are forced visible on every bind.
        label1.setVisibility(View.VISIBLE);
        label2.setVisibility(View.VISIBLE);
        label3.setVisibility(View.VISIBLE);
        label4.setVisibility(View.VISIBLE);
        RelativeLayout relativeCoupons = (RelativeLayout) holder.getView(R.id.relative_coupons);
        TextView firstDiscount = (TextView) holder.getView(R.id.first_discount_coupons);
        TextView secondDiscount = (TextView) holder.getView(R.id.second_discount_coupons);
        TextView allDiscounts = (TextView) holder.getView(R.id.all_discount_coupons_goods);
        // Tapping the row reports this adapter position with action code 1 through
        // itemActionListener.
        relativeCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemActionListener.onItemAction(position, 1);
            }
        });
        if (goodsData.getCouponInfo() != null && goodsData.getCouponInfo().getNum() > 0) {
            relativeCoupons.setVisibility(View.VISIBLE);
            allDiscounts.setText("共" + goodsData.getCouponInfo().getNum() + "张可用");
            List<Coupon> couponList = goodsData.getCouponInfo().getCouponList();
            if (couponList != null && couponList.size() > 0) {
                if (couponList.size() == 1) {
                    firstDiscount.setVisibility(View.VISIBLE);
                    secondDiscount.setVisibility(View.GONE);
                    if (couponList.get(0).getCouponType() == 1) {
                        // Type 1 builds 满{limit}减{denomination}, e.g. amountLimit 100.0 and
                        // denomination 20.0 give 满100减20. Type 2 fills the denomination into a
                        // string resource, and any other type leaves the text unchanged.
                        firstDiscount.setText("满" + trimZeroDecimals(String.valueOf(couponList.get(0).getAmountLimit())) + "减" + trimZeroDecimals(String.valueOf(couponList.get(0).getDenomination())));
                    } else if (couponList.get(0).getCouponType() == 2) {
                        firstDiscount.setText(String.format(context.getString(R.string.bm_string_coupon_no_), trimZeroDecimals(String.valueOf(couponList.get(0).getDenomination()))));
                    }
                } else if (couponList.size() > 1) {
                    firstDiscount.setVisibility(View.VISIBLE);
                    secondDiscount.setVisibility(View.VISIBLE);
                    if (couponList.get(0).getCouponType() == 1) {
                        firstDiscount.setText("满" + trimZeroDecimals(String.valueOf(couponList.get(0).getAmountLimit())) + "减" + trimZeroDecimals(String.valueOf(couponList.get(0).getDenomination())));
                    } else if (couponList.get(0).getCouponType() == 2) {
                        firstDiscount.setText(String.format(context.getString(R.string.bm_string_coupon_no_), trimZeroDecimals(String.valueOf(couponList.get(0).getDenomination()))));
                    }
                    // The second coupon uses the same two formats; coupons past the second count
                    // only toward the total.
                    if (couponList.get(1).getCouponType() == 1) {
                        secondDiscount.setText("满" + trimZeroDecimals(String.valueOf(couponList.get(1).getAmountLimit())) + "减" + trimZeroDecimals(String.valueOf(couponList.get(1).getDenomination())));
                    } else if (couponList.get(1).getCouponType() == 2) {
                        secondDiscount.setText(String.format(context.getString(R.string.bm_string_coupon_no_), trimZeroDecimals(String.valueOf(couponList.get(1).getDenomination()))));
                    }
                }
            } else {
                firstDiscount.setVisibility(View.GONE);
                secondDiscount.setVisibility(View.GONE);
            }
        } else {
            relativeCoupons.setVisibility(View.GONE);
        }
    }

    /**
     * Receives taps on note cards, with the note's index in the notes list.
     */
    public void setNoteClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the release of an over-scroll drag past the end of the notes strip.
     */
    public void setNoteSlideListener(OnNoteSlideListener noteSlideListener) {
        this.noteSlideListener = noteSlideListener;
    }

    /**
     * Inflates one layout per view type from getItemViewType: 1 banner, 2 title and flash sale, 3
     * coupons, 8 cost type, 4 specifications, 5 intro header, 10 notes strip, 6 description text,
     * 7 image and 9 trailing empty row. Any other type gets the plain empty item layout.
     */
    public CommonViewHolder createItemView(ViewGroup parent, int viewType) {
        CommonViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = CommonViewHolder.create(inflater.inflate(R.layout.goods_detail_viewpager_bm, parent, false));
                break;

            case 2:
                holder = CommonViewHolder.create(inflater.inflate(R.layout.goods_detail_title_bm, parent, false));
                break;

            case 3:
                holder = CommonViewHolder.create(inflater.inflate(R.layout.goods_detail_label_bm, parent, false));
                break;

            case 4:
                holder = CommonViewHolder.create(inflater.inflate(R.layout.goods_detail_type_specifications_bm, parent, false));
                break;

            case 5:
                holder = CommonViewHolder.create(inflater.inflate(R.layout.goods_detail_type_introduce_bm, parent, false));
                break;

            case 6:
                holder = CommonViewHolder.create(inflater.inflate(R.layout.goods_details_item_body_bm, parent, false));
                break;

            case 7:
                holder = CommonViewHolder.create(inflater.inflate(R.layout.goods_detail_item_image_bm, parent, false));
                break;

            case 8:
                holder = CommonViewHolder.create(inflater.inflate(R.layout.goods_detail_cost_type_bm, parent, false));
                break;

            case 9:
                holder = CommonViewHolder.create(inflater.inflate(R.layout.item_goods_details_empty_bm, parent, false));
                break;
            case 10:
                holder = CommonViewHolder.create(inflater.inflate(R.layout.item_goods_notes, parent, false));
                break;
            default:
                holder = CommonViewHolder.create(inflater.inflate(R.layout.empty_item, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Dispatches on the type of the position. Calling getItemViewType here also refreshes
     * headerCount before the component cases subtract it. Type 9 and unlisted types bind nothing
     * beyond the base adapter's onBindViewHolder, which runs first.
     */
    public void bindItem(CommonViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        switch (getItemViewType(position)) {
            //ViewPager
            case 1:
                if (goodsData.getGoods() == null){
                    return;
                }
                PhotoViewPager pager = (PhotoViewPager) holder.getView(R.id.vp_goods_detail);
                dotLayout = (LinearLayout) holder.getView(R.id.dot_goods_detail);

                // The height is set to the screen width, making the banner square.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getScreenWidth(context));
                pager.setLayoutParams(layoutParams);
                bindBanner(pager);
                // A single banner or none gets no dots, and any dots left from an earlier bind are
                // removed.
                if (bannerUrls.size() > 1) {
                    //填充小点

                    buildDots(dotLayout);
                } else {
                    dotLayout.removeAllViews();
                }
                break;


            //标题
            case 2:
                bindFlashSaleStatus(holder);
                break;

            //领卷
            case 3:
                bindCoupons(holder, position);
                break;

            //请选择 规格
            case 4:
                TextView textSpecifications = (TextView) holder.getView(R.id.tv_goods_detail_item_specifications);
                // A chosen spec is shown with a prefix in dark text; otherwise a prompt string
                // appears in grey.
                if (!TextUtils.isEmpty(specText)) {
                    textSpecifications.setText("已选:" + specText);
                    textSpecifications.setTextColor(context.getResources().getColor(R.color.bm_color_333333));
                } else {
                    textSpecifications.setText(R.string.bm_goods_detail_pop_select);
                    textSpecifications.setTextColor(context.getResources().getColor(R.color.bm_color_b2b2b2));
                }
                break;

            //介绍
            case 5:
                TextView textIntroduce = (TextView) holder.getView(R.id.tv_goods_detail_item_introduce);
                textIntroduce.setText(R.string.bm_goods_detail_title);
                break;

            //文字
            case 6:
                TextView textItemText = (TextView) holder.getView(R.id.tv_goods_detail_item_text);
                // position - headerCount is the component index, e.g. position 8 with headerCount
                // 6 reads component 2.
                if (goodsData.getComponent().get(position - headerCount).getValue().getDescription() != null){
                    textItemText.setText(goodsData.getComponent().get(position - headerCount).getValue().getDescription());
                }
                break;

            //图片
            case 7:
                final ImageView imageView = (ImageView) holder.getView(R.id.im_goods_detail_item_image);
                // Both a URL and the application context are needed; if either is missing, nothing
                // is loaded.
                if(goodsData.getComponent().get(position - headerCount).getValue().getImgUrl() != null && BeautyMallConfig.mApplication != null){
                    String url = goodsData.getComponent().get(position - headerCount).getValue().getImgUrl();
                    url = url.trim();
                    // The tag holds the Glide target of the last load into this view. Clearing it
                    // cancels that request, so a late result for an earlier URL cannot land in the
                    // reused view.
                    Object previousTarget = imageView.getTag();
                    if (previousTarget instanceof SimpleTarget) {
                        Glide.clear((SimpleTarget<?>) previousTarget);
                    }
                    imageView.setTag(Glide.with(BeautyMallConfig.mApplication)
                            .load(url)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap loadedImage, GlideAnimation<? super Bitmap> glideAnimation) {
                                    ViewGroup.LayoutParams layoutParams1 = imageView.getLayoutParams();
                                    float height = loadedImage.getHeight();
                                    float width = loadedImage.getWidth();
                                    float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                                    // Height is scaled by the same factor that fits the bitmap to
                                    // the screen width, keeping the aspect ratio: a 750 x 1500
                                    // bitmap on a 1080 px wide screen becomes 1080 x 2160.
                                    layoutParams1.height = (int) ((screenWidth / width) * height);
                                    layoutParams1.width = (int) screenWidth;
                                    imageView.setLayoutParams(layoutParams1);
                                    imageView.setImageBitmap(loadedImage);
                                }
                            }));
                }
                break;

            //积分 金额选择
            case 8:
                bindCostType(holder);
                break;
            case 10:
                bindBeautyNotes(holder, position);
                break;
        }
    }

    /**
     * Picks which of the four title views are visible from the activity status and hands off to
     * the matching binder. No activity or status 0 gets the normal info, status 1 gets the
     * upcoming countdown plus the normal info, and status 2 gets the ongoing view. Any other
     * status changes no visibility and binds nothing.
     */
    private void bindFlashSaleStatus(CommonViewHolder holder) {
        RelativeLayout flash_sale_soon = (RelativeLayout) holder.getView(R.id.rl_flash_sale_soon);
        RelativeLayout flash_sale_ing = (RelativeLayout) holder.getView(R.id.rl_flash_sale_ing);
        LinearLayout flash_sale_normal = (LinearLayout) holder.getView(R.id.ll_flash_sale_normal);
        LinearLayout flash_sale_ing_title = (LinearLayout) holder.getView(R.id.ll_flash_sale_ing_title);
        if(goodsData.getActivityInfo() == null){
            flash_sale_soon.setVisibility(View.GONE);
            flash_sale_ing.setVisibility(View.GONE);
            flash_sale_normal.setVisibility(View.VISIBLE);
            flash_sale_ing_title.setVisibility(View.GONE);
            bindGoodsInfo(holder);
            return;
        }
        //0-正常购买，1-即将开始，2-抢购中
        if(goodsData.getActivityInfo() != null && goodsData.getActivityInfo().getActivityStatus() == 0){
            flash_sale_soon.setVisibility(View.GONE);
            flash_sale_ing.setVisibility(View.GONE);
            flash_sale_normal.setVisibility(View.VISIBLE);
            flash_sale_ing_title.setVisibility(View.GONE);
            bindGoodsInfo(holder);
        } else if(goodsData.getActivityInfo() != null && goodsData.getActivityInfo().getActivityStatus() == 1){
            flash_sale_soon.setVisibility(View.VISIBLE);
            flash_sale_ing.setVisibility(View.GONE);
            flash_sale_normal.setVisibility(View.VISIBLE);
            flash_sale_ing_title.setVisibility(View.GONE);
            bindFlashSaleCountdown(holder);
        } else if(goodsData.getActivityInfo() != null && goodsData.getActivityInfo().getActivityStatus() == 2){
            flash_sale_soon.setVisibility(View.GONE);
            flash_sale_ing.setVisibility(View.VISIBLE);
            flash_sale_normal.setVisibility(View.GONE);
            flash_sale_ing_title.setVisibility(View.VISIBLE);
            bindFlashSaleOngoing(holder);
        }
    }

    /**
     * Uses reflection to replace the mEdgeGlowRight and mEdgeGlowLeft fields of the strip's direct
     * superclass with new EdgeEffects in a fully transparent color (alpha 00). On API 21 and up,
     * the right effect also gets its private mPaint swapped for a zero-alpha stroke paint. If a
     * field is missing or cannot be written, the error is logged and the default glow stays.
     */
    private void removeEdgeShadow(OverScrollView overScrollView) {
        try {
            Class clazz = overScrollView.getClass().getSuperclass();
            Field edgeGlowRight = clazz.getDeclaredField("mEdgeGlowRight");
            Field edgeGlowLeft = clazz.getDeclaredField("mEdgeGlowLeft");
            edgeGlowRight.setAccessible(true);
            edgeGlowLeft.setAccessible(true);
            EdgeEffect mEdgeGlowRight = new EdgeEffect(overScrollView.getContext());
            EdgeEffect mEdgeGlowLeft = new EdgeEffect(overScrollView.getContext());
            // EdgeEffect.setColor exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mEdgeGlowRight.setColor(Color.parseColor("#00ffffff"));
                mEdgeGlowLeft.setColor(Color.parseColor("#00ffffff"));
                Field edgeField = mEdgeGlowRight.getClass().getDeclaredField("mPaint");
                edgeField.setAccessible(true);
                Paint p = new Paint();
                p.setAlpha(0x00);
                p.setAntiAlias(true);
                p.setColor(Color.parseColor("#00ffffff"));
                p.setStyle(Paint.Style.STROKE);
                edgeField.set(mEdgeGlowRight, p);
            }
            edgeGlowRight.set(overScrollView, mEdgeGlowRight);
            edgeGlowLeft.set(overScrollView, mEdgeGlowLeft);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            Log.e("removeEdgeShadow", "NoSuchFieldException: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e("removeEdgeShadow", "IllegalArgumentException: " + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("removeEdgeShadow", "IllegalAccessException: " + e.getMessage());
        }
    }

    /**
     * Binds the ongoing flash sale view: price, struck-through old price, fixed status texts, a
     * countdown to the activity end, name, freight and sales. It follows the same rules as
     * bindFlashSaleCountdown and bindGoodsInfo but writes into the ongoing view's own text views.
     */
    private void bindFlashSaleOngoing(CommonViewHolder holder) {
        if (goodsData.getActivityInfo() == null) {
            return;
        }
        TextView flashSalePriceTextView = (TextView) holder.getView(R.id.goods_details_flash_sale_price);
        TextView flashSaleOldPriceTextView = (TextView) holder.getView(R.id.goods_details_flash_sale_old_price);
        TextView flashSaleWhenTextView = (TextView) holder.getView(R.id.goods_details_flash_sale_when);
        TextView flashSaleRemainTextView = (TextView) holder.getView(R.id.goods_details_flash_sale_remain);
        final MyCountDownView flashSaleCountDown = (MyCountDownView) holder.getView(R.id.goods_details_flash_sale_countDown);
        TextView flashSaleTitle = (TextView) holder.getView(R.id.goods_details_flash_sale_title);
        TextView flashSaleFreight = (TextView) holder.getView(R.id.goods_details_flash_sale_freight);
        TextView flashSaleSold = (TextView) holder.getView(R.id.goods_details_flash_sale_sold);

        // flashPriceText, the same override bindGoodsInfo uses, takes precedence over the activity
        // price. With zero money and zero credit, the price text is left unchanged.
        if (!TextUtils.isEmpty(flashPriceText)) {
            flashSalePriceTextView.setText(flashPriceText);
        } else {
            String showMoneyFormat = priceFormat.format(goodsData.getActivityInfo().getActivityMoney());
            if(goodsData.getActivityInfo().getActivityMoney() != 0 && goodsData.getActivityInfo().getActivityCredit() != 0){
                flashSalePriceTextView.setText("¥" + showMoneyFormat + "+" + goodsData.getActivityInfo().getActivityCredit() + "积分");
            } else if(goodsData.getActivityInfo().getActivityMoney() != 0){
                flashSalePriceTextView.setText("¥" + showMoneyFormat);
            } else if(goodsData.getActivityInfo().getActivityCredit() != 0){
                flashSalePriceTextView.setText(goodsData.getActivityInfo().getActivityCredit() + "积分");
            }
        }
        String showPriceFormat = priceFormat.format(goodsData.getGoods().getShowPrice());
        if (flashSaleOldPriceTextView != null && flashSaleOldPriceTextView.getPaint() != null) {
            flashSaleOldPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        // Unlike the normal block, the old price here has no 原价 prefix.
        if (originalPrice != 0) {
            flashSaleOldPriceTextView.setText("¥" + priceFormat.format(originalPrice));
        } else {
            flashSaleOldPriceTextView.setText("¥" + showPriceFormat);
        }
        flashSaleWhenTextView.setText("抢购中");
        flashSaleRemainTextView.setText("距离结束还剩");

        // Same scheme as the upcoming countdown, but it counts down to the end timestamp instead
        // of the start.
        final long endCountdown = goodsData.getActivityInfo().getEndCountdownMs();
        flashSaleCountDown.updateTime(endCountdown - System.currentTimeMillis());
        final CountdownConfig.Builder countdownBuilder = new CountdownConfig.Builder();
        countdownBuilder.setShowMinutes(true)
                .setShowSeconds(true)
                .setShowDay(endCountdown - System.currentTimeMillis() > 24 * 3600 * 1000)
                .setShowLabel(true);
        flashSaleCountDown.applyConfig(countdownBuilder.build());

        flashSaleCountDown.setAttaachedToWindow(new MyCountDownView.WindowAttachListener() {
            @Override
            public void onAttached() {
                flashSaleCountDown.updateTime(endCountdown - System.currentTimeMillis());
            }

            @Override
            public void onDetached() {
                flashSaleCountDown.stop();
            }
        });

        flashSaleCountDown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                flashSaleListener.onCountdownEnd();
            }
        });
        flashSaleCountDown.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
                countdownBuilder.setShowMinutes(true)
                        .setShowSeconds(true)
                        .setShowDay(remainTime > 24 * 3600 * 1000)
                        .setShowLabel(true);
                flashSaleCountDown.applyConfig(countdownBuilder.build());
                // Shares countdownAlertPending with the upcoming countdown, so if the alert
                // already fired there, this one stays silent.
                if (remainTime < 10000 && countdownAlertPending) {
                    countdownAlertPending = false;
                    flashSaleListener.onCountdownNearEnd();
                }
            }
        });

        if (goodsData.getGoods().getName() != null) {
            flashSaleTitle.setText(goodsData.getGoods().getName());
        }
        // Freight and sales follow the same rules as in bindGoodsInfo.
        if (goodsData.getGoods().getPostageType() == 0) {//0-包邮
            flashSaleFreight.setText("运费:包邮");
        } else if (goodsData.getGoods().getPostageType() == 1 && goodsData.getGoods().getPostageInfo() != null) {

            flashSaleFreight.setText("运费:¥" + goodsData.getGoods().getPostageInfo());
        }

        if (goodsData.getGoods().getSalesVolume() == 0) {
            flashSaleSold.setVisibility(View.GONE);
        } else {
            flashSaleSold.setVisibility(View.VISIBLE);
            flashSaleSold.setText("已售:" + goodsData.getGoods().getSalesVolume());
        }
    }

    /**
     * Position 3 is the cost-type row, which bindCostType fills from creditText.
     */
    public void setCreditText(String creditText) {
        this.creditText = creditText;
        notifyItemChanged(3);
    }

    /**
     * Fills the cost row's two lines: an optional direct-buy price with the amount highlighted,
     * and the user's credit state. The credit icon is made visible only for the two prompt texts.
     */
    private void bindCostType(CommonViewHolder holder) {
        if (goodsData.getGoods() == null) {
            return;
        }
        TextView directTextView = (TextView) holder.getView(R.id.tv_goods_detail_item_cost_direct);
        TextView creditTextView = (TextView) holder.getView(R.id.tv_goods_detail_item_cost_credit);
        ImageView creditImageView = (ImageView) holder.getView(R.id.tv_goods_detail_item_cost_credit_icon);

        // A non-zero directPrice wins even when showDirectBuy is false. Otherwise the goods'
        // cost-only money is shown only if showDirectBuy is set and the amount is positive.
        if (directPrice != 0) {
            directTextView.setVisibility(View.VISIBLE);
            String allMoneyStr = priceFormat.format(directPrice);
            SpannableString spannableString = new SpannableString(allMoneyStr + "元可直接购买,");
            // The span covers the formatted amount plus one character, the 元 after it: for 25.00
            // the end index is 6, coloring 25.00元.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e75988")), 0, allMoneyStr.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            directTextView.setText(spannableString);
        } else if (showDirectBuy && goodsData.getGoods().getCostOnlyMoney() > 0) {  //直购
            directTextView.setVisibility(View.VISIBLE);
            String showPriceStr = priceFormat.format(goodsData.getGoods().getCostOnlyMoney());
            SpannableString spannableString = new SpannableString(showPriceStr + "元可直接购买,");
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e75988")), 0, showPriceStr.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            directTextView.setText(spannableString);
        } else {
            directTextView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(creditText)) {
            if (creditText.equals("请稍后查看")) {
                SpannableString spannableString = new SpannableString("当前积分请稍后查看");
                // 当前积分 is four characters, so indexes 4 to 9 cover exactly the five-character
                // prompt after it.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e75988")), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                creditTextView.setText(spannableString);
                creditImageView.setVisibility(View.VISIBLE);
            } else {
                SpannableString spannableString = new SpannableString("当前积分" + creditText);
                // Highlights everything after the four-character label, that is, the credit value
                // itself.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e75988")), 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                creditTextView.setText(spannableString);
                creditImageView.setVisibility(View.GONE);
            }
        } else {
            //判断当前有无登录
            if (!TextUtils.isEmpty(BeautyUser.userId)) {
                // A logged-in user with no credit text yet gets only the label, and the icon's
                // visibility is left as it was.
                creditTextView.setText("当前积分");
            } else {
                SpannableString spannableString = new SpannableString("当前积分请登录查看");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#e75988")), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                creditTextView.setText(spannableString);
                creditImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取屏幕宽度
     */
    private int getScreenWidth(Context context) {
        // Width of the default display in pixels, used as both width and height of the banner to
        // keep it square.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * Builds a fresh list of page views on every bind, each square at the screen width, and
     * installs a new BannerPagerAdapter over it, so the pages always match the current bannerUrls.
     * Each page reports taps with its index and the whole URL list.
     */
    private void bindBanner(ViewPager pager) {
        bannerViews = new ArrayList<ImageView>();
        bannerViews.clear();
        final int size = bannerUrls.size();
        for (int i = 0; i < size; i++) {
            ImageView bannerView = new ImageView(context);
            bannerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getScreenWidth(context)));
            bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bannerClickListener.onBannerClick(view, index, bannerUrls);
                }
            });
            bannerViews.add(bannerView);
        }
        pager.setAdapter(new BannerPagerAdapter());
        // Shifts the pager 3 px horizontally by moving its left and right bounds.
        pager.offsetLeftAndRight(3);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * The selected page is shown as the only disabled dot; every other dot is enabled again.
     */
    private void updateDots(int position) {
        int count = dotLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = dotLayout.getChildAt(i);
            if (position == i)
                v.setEnabled(false);
            else
                v.setEnabled(true);
        }
    }

    /**
     * Recreates one dot per banner URL with an 8 px right margin and marks the first one current,
     * matching a pager that starts on page 0. It is only called with more than one URL, so child 0
     * exists.
     */
    private void buildDots(LinearLayout dots_layout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = 8;
        dots_layout.removeAllViews();
        dotViews.clear();
        // dotViews was just cleared, so this check holds whenever there is at least one URL.
        if (dotViews.size() < bannerUrls.size()) {
            for (int i = 0; i < bannerUrls.size(); i++) {
                ImageView imgDot = new ImageView(context);
                imgDot.setLayoutParams(params);
                imgDot.setBackgroundResource(R.drawable.bm_selector_point_dot);
                dots_layout.addView(imgDot);
                dotViews.add(imgDot);
            }
        }
        dots_layout.getChildAt(0).setEnabled(false);
    }

    /**
     * A null argument keeps the current bean but still re-copies the banners and refreshes. Banner
     * URLs are copied into the adapter's own list before notifyDataSetChanged rebuilds every row.
     */
    public void setData(GoodsDetailBean.DataBean data) {
        if (data != null) {
            goodsData = data;
            if(data.getActivityInfo() != null) {
                // Updated only when activity info is present; otherwise it keeps its previous
                // value.
                flashSaleOngoing = data.getActivityInfo().getActivityStatus() == 2;
            }
        }

        if (this.goodsData.getGoods() == null) {
            return;
        }

        bannerUrls.clear();
        for (int i = 0; i < this.goodsData.getGoods().getBannerUrls().size(); i++) {
            bannerUrls.add(this.goodsData.getGoods().getBannerUrls().get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Position 4 is the specification row.
     */
    public void setSpecText(String text) {
        specText = text;
        notifyItemChanged(4);
    }

    /**
     * prefix overrides the price in the normal and ongoing title views, and suffix overrides it in
     * the upcoming view; all three live in row 1.
     */
    public void setFlashPrices(String prefix, String suffix) {
        flashPriceText = prefix;
        flashPriceSuffix = suffix;
        notifyItemChanged(1);
    }

    /**
     * Row 3 is the cost-type row, which reads both values.
     */
    public void setDirectPrice(double directPrice, boolean show) {
        this.directPrice = directPrice;
        showDirectBuy = show;
        notifyItemChanged(3);
    }

    private double originalPrice;

    /**
     * Row 1 holds both old-price views that read this value.
     */
    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
        notifyItemChanged(1);
    }

    /**
     * A null list is ignored and leaves the existing notes in place. A full refresh is needed
     * because going between zero notes and some notes adds or removes a row, shifting every later
     * position by one.
     */
    public void setBeautyNotes(List<GoodsBeautyNote.RowsBean> rows) {
        if (rows != null) {
            beautyNotes.clear();
            beautyNotes.addAll(rows);
            notifyDataSetChanged();
        }
    }

    //点击事件
    public interface OnItemClickListener {
        /**
         * position is the index in the list passed to setBeautyNotes, not an adapter position.
         */
        public void onItemClick(View view, int position);
    }

    public interface OnNoteSlideListener {
        void onNoteSlide();
    }

    public interface OnBannerClickListener {
        /**
         * position is the banner index, and urls is the adapter's own banner list, which setData
         * clears and refills.
         */
        void onBannerClick(View v, int position, List<String> urls);
    }

    public interface OnFlashSaleListener {
        void onCountdownNearEnd();// 倒计时10s剩余回调
        /**
         * Called when either the start countdown or the end countdown reaches zero.
         */
        void onCountdownEnd();
    }

    /**
     * Set through setBannerClickListener; each banner page calls it on tap.
     */
    private OnBannerClickListener bannerClickListener;
    /**
     * Shared by both flash sale countdowns for the near-end and end callbacks.
     */
    private OnFlashSaleListener flashSaleListener;

    /**
     * Serves the ImageViews prepared in bindBanner as pages and returns each view itself as the
     * page key, which isViewFromObject compares by identity. Images load when a page is
     * instantiated, not when the views are built.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position < bannerViews.size())
                container.removeView(bannerViews.get(position));
        }

        @Override
        public int getCount() {
            return bannerViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position < bannerViews.size()) {
                ImageView bannerView = bannerViews.get(position);
                if (bannerUrls.get(position) != null && BeautyMallConfig.mApplication != null){
                    Glide.with(BeautyMallConfig.mApplication).load(bannerUrls.get(position)).into(bannerView);
                }
                container.addView(bannerView);
                return bannerViews.get(position);
            } else {
                // Out-of-range positions get a placeholder view that is not added to the
                // container.
                return new ImageView(context);
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    public void setBannerClickListener(final OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public void setFlashSaleListener(final OnFlashSaleListener flashSaleListener) {
        this.flashSaleListener = flashSaleListener;
    }
}
