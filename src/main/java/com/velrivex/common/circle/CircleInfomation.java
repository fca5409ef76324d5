/*
 * Builds a scrollable profile page for one circle entirely in code: a cover area, an info section,
 * an optional shop section and a statistics section, topped by a bar that fades in as the user
 * scrolls. After construction, a caller passes the circle id through getParams.
 * getCircleInfomation then queries the server on a worker thread and posts the result to mHandler,
 * so setCircleInfo fills the views on the main thread. Avatar and cover changes made elsewhere
 * arrive through the Event listener. A single click listener compares view identity to route taps
 * to back, edit, creator page or map. onClose drops pending posts and unregisters the listener.
 */
package com.velrivex.common.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import cn.garmevio.miniVideo.widget.ObservableScrollView;

import com.velrivex.common.friendpage.BitmapUtil;
import tian.utils.MyBitmapFactoryV2;
import com.velrivex.common.friendpage.SomeonePageV174;
import com.velrivex.common.gaode.GaoDeMap;
import com.velrivex.common.permission.PermissionUtil;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;
import com.garnefen.circle.Community;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Permission;

import java.util.List;

import org.json.JSONObject;

public class CircleInfomation extends BasePage {
    /**
     * Shorthands for the two size constants used by every LayoutParams built in initView.
     */
    private static final int MP = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;

    private ImageView mBack;
    private ImageView mHome;
    /**
     * Created on the constructing thread, which is where setCircleInfo runs when the worker thread
     * posts through it; onClose clears its queue.
     */
    private Handler mHandler = new Handler();
    /**
     * Stays 0 until getParams stores the real id, and getCircleInfomation reads it only after that
     * assignment.
     */
    private int mCircleId;

    private LinearLayout modifyLayout;

    private FrameLayout coverfLayout;
    private ImageView topBg;
    private TextView topTitle;
    private ImageView bgImageView;
    private ImageView coverImage;
    private TextView circleName;
    /**
     * Scratch LayoutParams reassigned before nearly every addView; each child keeps the instance
     * it was added with, so rebinding the field afterwards never changes children already added.
     */
    private LinearLayout.LayoutParams lParams;
    private RelativeLayout.LayoutParams rParams;
    private TextView summeryTv;
    private TextView createrTv;
    private ImageView createrIv;
    private TextView infoType;
    private TextView ctime;
    private TextView memberNum;
    private TextView threadNum;
    private TextView replayNum;
    private TextView cmpNum;
    private DnImg dnImg;

    private LinearLayout shopInfo;
    private LinearLayout shopNameLayout;
    private ImageView shopIv;
    private TextView shopName;
    private ImageView addressIv;
    private TextView addressTv;
    private ImageView telIv;
    private TextView telTv;

    /**
     * Copies of non-blank shop fields from the last fetch; they stay null when the server sends
     * null or blank, and checkLocationPermission treats null coordinates as "no map".
     */
    private String longitude = null;
    private String latitude = null;
    private String storeName = null;
    private String address = null;
    private String tel = null;
    private LinearLayout addressLayout;
    private LinearLayout telLayout;
    /**
     * Last non-null fetch result; the edit and creator taps check it for null, so taps before the
     * fetch returns open no edit page and set no user id.
     */
    private CircleInfo.CirclePageInfo tagInfo;

    public CircleInfomation(@NonNull Context context) {
        super(context);
        initlize(context);
    }

    public CircleInfomation(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initlize(context);
    }

    public CircleInfomation(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initlize(context);
    }

    /**
     * Order matters: initView must run before checkApp, because it touches views it creates. The
     * circle is fetched once getParams has given its id.
     */
    private void initlize(Context context) {
        // Records one usage count for this page each time a page instance is constructed.
        TongJi.add_using_count_id(R.integer.圈子_圈子内页_圈子管理页_圈子资料页);
        initView(context);
        this.checkApp();
        // Must exist before loadImage runs; that first happens in setCircleInfo, which only
        // follows a fetch that getParams starts after construction.
        dnImg = new DnImg();
        // Paired with Event.removeListener in onClose; without that, avatar and cover events would
        // keep reaching this page after it closes.
        Event.addListener(mEventListenr);
    }

    private void checkApp() {
        // Any APP_CODE other than 1 hides the edit entry and shows the home button; with 1 the
        // layout keeps initView's defaults, edit visible and home GONE.
        if (Community.APP_CODE != 1) {
            modifyLayout.setVisibility(GONE);
            mHome.setVisibility(VISIBLE);
            mHome.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes every popup page first, then steps back once.
                    CommunityLayout.main.closeAllPopupPage();
                    CommunityLayout.main.onBack();
                }
            });
        }
    }

    private void initView(Context context) {
        // Returning true consumes every touch that reaches the page itself, so taps on empty areas
        // are not passed on to views lying beneath this page.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        this.setBackgroundColor(0xffededed);
        // Holds the scroll view first and the top bar last (added at the end of initView), so the
        // bar is drawn over the scrolling content.
        FrameLayout mainLayout = new FrameLayout(context);
        this.addView(mainLayout, new FrameLayout.LayoutParams(MP, MP));

        FrameLayout.LayoutParams fparams;
        ImageView imageView;

        FrameLayout mTopLayout = new FrameLayout(context);
        // The bar height uses getRealPixel2, while every other size here goes through
        // getRealPixel.
        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(MP, Utils.getRealPixel2(100));

        topBg = new ImageView(context);
        topBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mTopLayout.addView(topBg, topParams);
        // Starts fully transparent; the scroll listener raises its alpha, and its bitmap is the
        // blurred cover set by loadImage or by the cover event.
        topBg.setAlpha(0);

        //中间
        FrameLayout.LayoutParams topTitleParams = new FrameLayout.LayoutParams(WC, WC);
        topTitleParams.gravity = Gravity.CENTER;
        topTitle = new TextView(context);
        topTitle.setTextColor(Color.WHITE);
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        topTitle.getPaint().setFakeBoldText(true);
        // Limits the title to one line of about 7 ems, cut with an ellipsis at the end.
        topTitle.setMaxEms(7);
        topTitle.setGravity(Gravity.CENTER);//居中显示
        topTitle.setEllipsize(TextUtils.TruncateAt.END);
        topTitle.setSingleLine(true);
        mTopLayout.addView(topTitle, topTitleParams);
        // Fades together with topBg, so the circle name appears in the bar only as the cover
        // scrolls away.
        topTitle.setAlpha(0);

        //左边
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(WC, WC);
        backParams.gravity = Gravity.LEFT | Gravity.TOP;
        mBack = new ImageView(context);
        mBack.setImageResource(R.drawable.back_btn_img_selector);
        // mListener tells views apart by identity, so this exact instance must stay in mBack.
        mBack.setOnClickListener(mListener);
        mTopLayout.addView(mBack, backParams);

        FrameLayout.LayoutParams homeParams = new FrameLayout.LayoutParams(WC, WC);
        homeParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        mHome = new ImageView(context);
        mHome.setImageResource(R.drawable.framework_home_icon_white);
        // Hidden here; only checkApp makes it visible and gives it a click handler.
        mHome.setVisibility(GONE);
        mTopLayout.addView(mHome, homeParams);

        FrameLayout.LayoutParams modifyParams = new FrameLayout.LayoutParams(WC, WC);
        modifyParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // The whole padded row is the tap target, not just its text or icon; checkApp or getParams
        // with group_id 0 hides it.
        modifyLayout = new LinearLayout(context);
        modifyLayout.setOrientation(LinearLayout.HORIZONTAL);
        modifyLayout.setGravity(Gravity.CENTER_VERTICAL);
        modifyLayout.setOnClickListener(mListener);
        modifyLayout.setPadding(Utils.getRealPixel(20), Utils.getRealPixel(30), Utils.getRealPixel(30), Utils.getRealPixel(20));
        mTopLayout.addView(modifyLayout, modifyParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        TextView modifyTv = new TextView(context);
        modifyTv.setText("修改");
        modifyTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        modifyTv.getPaint().setFakeBoldText(true);
        // A colour state list, so the label changes colour with the row's pressed state.
        modifyTv.setTextColor(this.getResources().getColorStateList(R.color.circle_infomation_modify));
        modifyLayout.addView(modifyTv, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.leftMargin = Utils.getRealPixel(10);
        ImageView settings = new ImageView(context);
        settings.setImageResource(R.drawable.circle_manager_update_icon_selector);
        modifyLayout.addView(settings, lParams);

        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(MP, MP);
        // A scroll view takes a single child, so every section below is stacked inside
        // linearLayout.
        ObservableScrollView scrollView = new ObservableScrollView(context);
        mainLayout.addView(scrollView, scrollParams);
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(MP, MP);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout, linearParams);
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollListener() {
            @Override
            public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // At the top or overscrolled upward the bar is fully transparent.
                if (y <= 0) {
                    topBg.setAlpha(0f);
                    topTitle.setAlpha(0f);
                } else if (y > 0 && y < coverfLayout.getHeight()) {
                    // Alpha grows at 1.5 times the scroll offset over the cover height; with a 524
                    // px cover, y = 200 gives (200 + 100) / 524 ≈ 0.57.
                    topBg.setAlpha((y * 1.0f + (y / 2.0f)) / (coverfLayout.getHeight() * 1.0f));
                    topTitle.setAlpha((y * 1.0f + (y / 2.0f)) / (coverfLayout.getHeight() * 1.0f));
                } else if (y >= coverfLayout.getHeight()) {
                    topBg.setAlpha(1f);
                    topTitle.setAlpha(1f);
                }
            }
        });

        lParams = new LinearLayout.LayoutParams(MP, WC);
        // Its wrap-content height is the tallest child extent: the white strip ends at 384 + 140 =
        // 524 scaled px, past the avatar's 296 + 136 = 432.
        coverfLayout = new FrameLayout(context);
        linearLayout.addView(coverfLayout, lParams);

        fparams = new FrameLayout.LayoutParams(MP, Utils.getRealPixel(384));
        bgImageView = new ImageView(context);
        // Grey shows until the cover image loads; the next overlay adds a half-transparent black
        // layer to darken whatever cover is shown.
        bgImageView.setBackgroundColor(0xff707070);
        bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverfLayout.addView(bgImageView, fparams);
        fparams = new FrameLayout.LayoutParams(MP, Utils.getRealPixel(384));
        imageView = new ImageView(context);
        imageView.setBackgroundColor(0x80000000);
        coverfLayout.addView(imageView, fparams);

        // White strip under the cover; the 88-high row pinned to its bottom starts at 384 + 52 =
        // 436, just below the avatar's bottom edge at 432.
        fparams = new FrameLayout.LayoutParams(MP, Utils.getRealPixel(140));
        fparams.topMargin = Utils.getRealPixel(384);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        coverfLayout.addView(layout, fparams);
        rParams = new RelativeLayout.LayoutParams(MP, Utils.getRealPixel(88));
        rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout rlayout = new RelativeLayout(context);
        layout.addView(rlayout, rParams);

        rParams = new RelativeLayout.LayoutParams(WC, WC);
        rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        circleName = new TextView(context);
        circleName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        circleName.setTextColor(Color.BLACK);
        circleName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        rlayout.addView(circleName, rParams);

        // Placed at 296, the 136-square avatar crosses the cover's bottom edge at 384 (88 above,
        // 48 below), and being added after the strip it draws on top of it.
        fparams = new FrameLayout.LayoutParams(Utils.getRealPixel(136), Utils.getRealPixel(136));
        fparams.gravity = Gravity.CENTER_HORIZONTAL;
        fparams.topMargin = Utils.getRealPixel(296);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage.setId(R.id.circle_infomation_conver);
        coverImage.setBackgroundResource(R.drawable.circle_cover_bg);
        coverImage.setPadding(Utils.getRealPixel(4), Utils.getRealPixel(4), Utils.getRealPixel(4), Utils.getRealPixel(4));
        coverfLayout.addView(coverImage, fparams);

        lParams = new LinearLayout.LayoutParams(MP, WC);
        lParams.topMargin = Utils.getRealPixel(20);
        LinearLayout infoLayout = new LinearLayout(context); //信息界面
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setBackgroundColor(Color.WHITE);
        linearLayout.addView(infoLayout, lParams);

        lParams = new LinearLayout.LayoutParams(MP, WC);
        LinearLayout layout1 = new LinearLayout(context); //简介
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.addView(layout1, lParams);

        // Margins and TOP gravity keep the label on the first line when the summary wraps over
        // several lines.
        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.leftMargin = Utils.getRealPixel(27);
        lParams.topMargin = Utils.getRealPixel(19);
        lParams.bottomMargin = Utils.getRealPixel(19);
        lParams.gravity = Gravity.TOP;
        TextView SummeryTv = new TextView(context);
        SummeryTv.setText("圈子简介");
        SummeryTv.setTextColor(0xff333333);
        SummeryTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        layout1.addView(SummeryTv, lParams);

        lParams = new LinearLayout.LayoutParams(MP, WC);
        // Weight 1 lets this container take the rest of the row, and the summary is right-aligned
        // inside it.
        lParams.setMargins(Utils.getRealPixel(66), Utils.getRealPixel(15), Utils.getRealPixel(30), Utils.getRealPixel(15));
        lParams.weight = 1;
        RelativeLayout layout2 = new RelativeLayout(context);
        layout1.addView(layout2, lParams);

        rParams = new RelativeLayout.LayoutParams(WC, WC);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        summeryTv = new TextView(context);
        summeryTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        summeryTv.setTextColor(0xff999999);
        // Line spacing and top padding here are raw pixels, not passed through getRealPixel like
        // the margins.
        summeryTv.setLineSpacing(8, 1f); //条目间距8
        summeryTv.setPadding(0, 8, 0, 0);
        layout2.addView(summeryTv, rParams);

        // One-pixel divider inset 30 from the left; the same pattern separates every row below.
        lParams = new LinearLayout.LayoutParams(MP, 1);
        lParams.leftMargin = Utils.getRealPixel(30);
        View line = new View(context);
        line.setBackgroundColor(0xffe6e6e6);
        infoLayout.addView(line, lParams);

        lParams = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(118));
        LinearLayout layout5 = new LinearLayout(context); //圈主
        layout5.setOrientation(LinearLayout.HORIZONTAL);
        layout5.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.addView(layout5, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.leftMargin = Utils.getRealPixel(27);
        TextView createrTv1 = new TextView(context);
        createrTv1.setText("圈主");
        createrTv1.setTextColor(0xff333333);
        createrTv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        layout5.addView(createrTv1, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.weight = 1;
        lParams.rightMargin = Utils.getRealPixel(30);
        RelativeLayout createrLayout = new RelativeLayout(context);
        createrLayout.setGravity(Gravity.CENTER_VERTICAL);
        layout5.addView(createrLayout, lParams);

        RelativeLayout.LayoutParams createrTvParams = new RelativeLayout.LayoutParams(WC, WC);
        createrTvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        createrTvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        createrTv = new TextView(context);
        createrTv.setTextColor(0xff999999);
        createrTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // The id is needed so the avatar below can be placed LEFT_OF this name.
        createrTv.setId(R.id.circle_detail_info_circle_name);
        // Name and avatar share the click route that opens the creator's user page.
        createrTv.setOnClickListener(mListener);
        createrLayout.addView(createrTv, createrTvParams);

        RelativeLayout.LayoutParams createrIvParams = new RelativeLayout.LayoutParams(Utils.getRealPixel(64), Utils.getRealPixel(64));
        // Sits left of the right-aligned name with a 16 gap, so it shifts with the name's length.
        createrIvParams.addRule(RelativeLayout.LEFT_OF, createrTv.getId());
        createrIvParams.addRule(RelativeLayout.CENTER_VERTICAL);
        createrIvParams.rightMargin = Utils.getRealPixel(16);
        createrIv = new ImageView(context);
        createrIv.setBackgroundResource(R.drawable.notice_user_img_bg);
        createrIv.setOnClickListener(mListener);
        createrLayout.addView(createrIv, createrIvParams);

        lParams = new LinearLayout.LayoutParams(MP, 1);
        lParams.leftMargin = Utils.getRealPixel(30);
        line = new View(context);
        line.setBackgroundColor(0xffe6e6e6);
        infoLayout.addView(line, lParams);

        lParams = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(86));
        LinearLayout layout6 = new LinearLayout(context); //圈子类型
        layout6.setOrientation(LinearLayout.HORIZONTAL);
        layout6.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.addView(layout6, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        // Weight 1 lets the label take the free width, which pushes the value text to the right
        // edge; the other label-value rows use the same layout.
        lParams.weight = 1;
        lParams.leftMargin = Utils.getRealPixel(27);
        TextView infoTv = new TextView(context);
        infoTv.setText("圈子类型");
        infoTv.setTextColor(0xff333333);
        infoTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        layout6.addView(infoTv, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.rightMargin = Utils.getRealPixel(30);
        infoType = new TextView(context);
        infoType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        infoType.setTextColor(0xff999999);
        layout6.addView(infoType, lParams);

        lParams = new LinearLayout.LayoutParams(MP, 1);
        lParams.leftMargin = Utils.getRealPixel(30);
        line = new View(context);
        line.setBackgroundColor(0xffe6e6e6);
        infoLayout.addView(line, lParams);

        lParams = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(86));
        LinearLayout layout7 = new LinearLayout(context); //创建时间
        layout7.setOrientation(LinearLayout.HORIZONTAL);
        layout7.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.addView(layout7, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.leftMargin = Utils.getRealPixel(27);
        lParams.weight = 1;
        TextView ctimeTv1 = new TextView(context);
        ctimeTv1.setText("创建时间");
        ctimeTv1.setTextColor(0xff333333);
        ctimeTv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        layout7.addView(ctimeTv1, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.rightMargin = Utils.getRealPixel(30);
        ctime = new TextView(context);
        ctime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        ctime.setTextColor(0xff999999);
        layout7.addView(ctime, lParams);

        lParams = new LinearLayout.LayoutParams(MP, 1);
        lParams.leftMargin = Utils.getRealPixel(30);
        line = new View(context);
        line.setBackgroundColor(0xffe6e6e6);
        infoLayout.addView(line, lParams);

        lParams = new LinearLayout.LayoutParams(MP, WC);
        lParams.topMargin = Utils.getRealPixel(20);
        // Two levels of hiding: getParams sets this outer block, while each row inside stays GONE
        // until setCircleInfo finds a non-blank value for it.
        shopInfo = new LinearLayout(context); //店铺
        shopInfo.setOrientation(LinearLayout.VERTICAL);
        shopInfo.setBackgroundColor(Color.WHITE);
        linearLayout.addView(shopInfo, lParams);
        shopInfo.setVisibility(GONE);

        shopNameLayout = new LinearLayout(context); //店名
        lParams = new LinearLayout.LayoutParams(WC, WC);
        shopNameLayout.setOrientation(LinearLayout.VERTICAL);
        shopInfo.addView(shopNameLayout, lParams);
        shopNameLayout.setVisibility(GONE);

        LinearLayout layout3 = new LinearLayout(context);
        layout3.setOrientation(LinearLayout.HORIZONTAL);
        layout3.setGravity(Gravity.CENTER_VERTICAL);
        lParams = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(86));
        shopNameLayout.addView(layout3, lParams);

        shopIv = new ImageView(context);
        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.leftMargin = Utils.getRealPixel(27);
        // Unlike the tel row, the icon drawable here is set before the view is added.
        shopIv.setBackgroundResource(R.drawable.store_name);
        layout3.addView(shopIv, lParams);

        TextView nameStoreTv = new TextView(context);
        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.leftMargin = Utils.getRealPixel(6);
        nameStoreTv.setText("店名");
        nameStoreTv.setTextColor(0xff333333);
        nameStoreTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        layout3.addView(nameStoreTv, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.weight = 1;
        lParams.rightMargin = Utils.getRealPixel(30);
        RelativeLayout shopNameValueLayout = new RelativeLayout(context);
        shopNameValueLayout.setGravity(Gravity.CENTER_VERTICAL);
        layout3.addView(shopNameValueLayout, lParams);

        rParams = new RelativeLayout.LayoutParams(WC, WC);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rParams.addRule(RelativeLayout.CENTER_VERTICAL);
        shopName = new TextView(context);
        lParams = new LinearLayout.LayoutParams(WC, WC);
        shopName.setTextColor(0xff999999);
        shopName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        shopNameValueLayout.addView(shopName, rParams);

        lParams = new LinearLayout.LayoutParams(MP, 1);
        lParams.leftMargin = Utils.getRealPixel(30);
        line = new View(context);
        line.setBackgroundColor(0xffe6e6e6);
        shopNameLayout.addView(line, lParams);

        addressLayout = new LinearLayout(context);
        lParams = new LinearLayout.LayoutParams(MP, WC);
        addressLayout.setOrientation(LinearLayout.VERTICAL);
        addressLayout.setVisibility(GONE);
        shopInfo.addView(addressLayout, lParams);
        addressLayout.setVisibility(GONE);

        LinearLayout alayout3 = new LinearLayout(context);
        alayout3.setOrientation(LinearLayout.HORIZONTAL);
        lParams = new LinearLayout.LayoutParams(MP, WC);
        addressLayout.addView(alayout3, lParams);

        addressIv = new ImageView(context);
        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.leftMargin = Utils.getRealPixel(27);
        lParams.topMargin = Utils.getRealPixel(25);
        addressIv.setBackgroundResource(R.drawable.address_icon);
        alayout3.addView(addressIv, lParams);

        TextView addressSystem = new TextView(context);
        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.leftMargin = Utils.getRealPixel(6);
        lParams.topMargin = Utils.getRealPixel(21);
        lParams.bottomMargin = Utils.getRealPixel(17);
        lParams.gravity = Gravity.TOP;
        addressSystem.setText("地址");
        addressSystem.setTextColor(0xff333333);
        addressSystem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        alayout3.addView(addressSystem, lParams);

        RelativeLayout alayout5 = new RelativeLayout(context);
        lParams = new LinearLayout.LayoutParams(MP, WC);
        lParams.weight = 1;
        lParams.setMargins(Utils.getRealPixel(83), Utils.getRealPixel(15), Utils.getRealPixel(30), Utils.getRealPixel(15));
        alayout3.addView(alayout5, lParams);

        addressTv = new TextView(context);
        rParams = new RelativeLayout.LayoutParams(WC, WC);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addressTv.setTextColor(0xff999999);
        addressTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Tapping the address asks for location permission and may open the map.
        addressTv.setOnClickListener(mListener);
        addressTv.setLineSpacing(8, 1f); //条目间距8
        addressTv.setPadding(0, 8, 0, 0);
        alayout5.addView(addressTv, rParams);

        lParams = new LinearLayout.LayoutParams(MP, 1);
        lParams.leftMargin = Utils.getRealPixel(30);
        line = new View(context);
        line.setBackgroundColor(0xffe6e6e6);
        addressLayout.addView(line, lParams);

        telLayout = new LinearLayout(context);
        lParams = new LinearLayout.LayoutParams(WC, WC);
        telLayout.setOrientation(LinearLayout.VERTICAL);
        telLayout.setVisibility(GONE);
        shopInfo.addView(telLayout, lParams);
        telLayout.setVisibility(GONE);

        LinearLayout layoutA3 = new LinearLayout(context);
        layoutA3.setOrientation(LinearLayout.HORIZONTAL);
        layoutA3.setGravity(Gravity.CENTER_VERTICAL);
        lParams = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(86));
        telLayout.addView(layoutA3, lParams);

        telIv = new ImageView(context);
        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.leftMargin = Utils.getRealPixel(27);
        layoutA3.addView(telIv, lParams);

        TextView telSystem = new TextView(context);
        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.leftMargin = Utils.getRealPixel(6);
        telSystem.setText("电话");
        telSystem.setTextColor(0xff333333);
        telSystem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        layoutA3.addView(telSystem, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.weight = 1;
        lParams.rightMargin = Utils.getRealPixel(30);
        RelativeLayout shopTelLayout = new RelativeLayout(context);
        shopTelLayout.setGravity(Gravity.CENTER_VERTICAL);
        layoutA3.addView(shopTelLayout, lParams);

        rParams = new RelativeLayout.LayoutParams(WC, WC);
        rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rParams.addRule(RelativeLayout.CENTER_VERTICAL);
        telTv = new TextView(context);
        lParams = new LinearLayout.LayoutParams(WC, WC);
        telTv.setTextColor(0xff999999);
        telTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // The tel icon gets its drawable here, after telIv was already added to its row.
        telIv.setBackgroundResource(R.drawable.tel_icon);
        shopTelLayout.addView(telTv, rParams);

        lParams = new LinearLayout.LayoutParams(MP, 1);
        lParams.leftMargin = Utils.getRealPixel(30);
        line = new View(context);
        line.setBackgroundColor(0xffe6e6e6);
        telLayout.addView(line, lParams);

        // Four count rows filled from the fetched counts; the label texts are fixed here.
        lParams = new LinearLayout.LayoutParams(MP, WC);
        lParams.topMargin = Utils.getRealPixel(20);
        LinearLayout statisticsLayout = new LinearLayout(context); //统计界面
        statisticsLayout.setOrientation(LinearLayout.VERTICAL);
        statisticsLayout.setBackgroundColor(Color.WHITE);
        linearLayout.addView(statisticsLayout, lParams);

        lParams = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(86));
        LinearLayout memberLayout = new LinearLayout(context); //成员总数
        memberLayout.setOrientation(LinearLayout.HORIZONTAL);
        memberLayout.setGravity(Gravity.CENTER_VERTICAL);
        statisticsLayout.addView(memberLayout, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.weight = 1;
        lParams.leftMargin = Utils.getRealPixel(27);
        TextView memberTv1 = new TextView(context);
        memberTv1.setText("成员总数");
        memberTv1.setTextColor(0xff333333);
        memberTv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        memberLayout.addView(memberTv1, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.rightMargin = Utils.getRealPixel(30);
        memberNum = new TextView(context);
        memberNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        memberNum.setTextColor(0xff999999);
        memberLayout.addView(memberNum, lParams);

        lParams = new LinearLayout.LayoutParams(MP, 1);
        lParams.leftMargin = Utils.getRealPixel(30);
        line = new View(context);
        // Statistics dividers use the page background colour rather than the grey of the info
        // dividers.
        line.setBackgroundColor(0xffededed);
        statisticsLayout.addView(line, lParams);

        lParams = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(86));
        LinearLayout threadLayout = new LinearLayout(context); //帖子总数
        threadLayout.setOrientation(LinearLayout.HORIZONTAL);
        threadLayout.setGravity(Gravity.CENTER_VERTICAL);
        statisticsLayout.addView(threadLayout, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.weight = 1;
        lParams.leftMargin = Utils.getRealPixel(27);
        TextView threadTv = new TextView(context);
        threadTv.setText("帖子总数");
        threadTv.setTextColor(0xff333333);
        threadTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        threadLayout.addView(threadTv, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.rightMargin = Utils.getRealPixel(30);
        threadNum = new TextView(context);
        threadNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        threadNum.setTextColor(0xff999999);
        threadLayout.addView(threadNum, lParams);

        lParams = new LinearLayout.LayoutParams(MP, 1);
        lParams.leftMargin = Utils.getRealPixel(30);
        line = new View(context);
        line.setBackgroundColor(0xffededed);
        statisticsLayout.addView(line, lParams);

        lParams = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(86));
        LinearLayout replayLayout = new LinearLayout(context); //跟帖总数
        replayLayout.setOrientation(LinearLayout.HORIZONTAL);
        replayLayout.setGravity(Gravity.CENTER_VERTICAL);
        statisticsLayout.addView(replayLayout, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.weight = 1;
        lParams.leftMargin = Utils.getRealPixel(27);
        TextView replayTv = new TextView(context);
        replayTv.setText("跟帖总数");
        replayTv.setTextColor(0xff333333);
        replayTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        replayLayout.addView(replayTv, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.rightMargin = Utils.getRealPixel(30);
        replayNum = new TextView(context);
        replayNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        replayNum.setTextColor(0xff999999);
        replayLayout.addView(replayNum, lParams);

        lParams = new LinearLayout.LayoutParams(MP, 1);
        lParams.leftMargin = Utils.getRealPixel(30);
        line = new View(context);
        line.setBackgroundColor(0xffededed);
        statisticsLayout.addView(line, lParams);

        lParams = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(86));
        LinearLayout commentLayout = new LinearLayout(context); //评论总数
        commentLayout.setOrientation(LinearLayout.HORIZONTAL);
        commentLayout.setGravity(Gravity.CENTER_VERTICAL);
        statisticsLayout.addView(commentLayout, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.weight = 1;
        lParams.leftMargin = Utils.getRealPixel(27);
        TextView cmpTv = new TextView(context);
        cmpTv.setText("评论总数");
        cmpTv.setTextColor(0xff333333);
        cmpTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        commentLayout.addView(cmpTv, lParams);

        lParams = new LinearLayout.LayoutParams(WC, WC);
        lParams.rightMargin = Utils.getRealPixel(30);
        cmpNum = new TextView(context);
        cmpNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        cmpNum.setTextColor(0xff999999);
        commentLayout.addView(cmpNum, lParams);

        // A 30-high spacer in the page colour ends the scrolling content.
        lParams = new LinearLayout.LayoutParams(MP, Utils.getRealPixel(30));
        line = new View(context);
        line.setBackgroundColor(0xffededed);
        linearLayout.addView(line, lParams);

        // Added last so the bar lies above the scroll view within the frame.
        mainLayout.addView(mTopLayout, new FrameLayout.LayoutParams(MP, WC));
    }

    /**
     * Receives avatar and cover changes posted by other pages; for both ids, param[0] is taken as
     * a local image path, and an empty path changes nothing.
     */
    Event.OnEventListener mEventListenr = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId id, Object[] param) {
            if (id == EventId.MODIFY_CIRCLE_AVATAR) {
                String outimg = (String) param[0];
                if (!TextUtils.isEmpty(outimg)) {
                    // Decodes the file with the arguments as given and shows it as the circle
                    // avatar immediately, without a new fetch.
                    Bitmap bitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), outimg, 0, -1f, -1, -1);
                    coverImage.setImageBitmap(bitmap);
                }
            }
            if (id == EventId.MODIFY_CIRCLE_COVER) {
                String outimg = (String) param[0];
                if (!TextUtils.isEmpty(outimg)) {
                    Bitmap bitmap = MyBitmapFactoryV2.MyDecodeImage(getContext(), outimg, 0, -1f, -1, -1);
                    bgImageView.setImageBitmap(bitmap);
                    // Uses the same blur radius and tint as loadImage, so the bar background
                    // matches whether the cover came from the server or from this event.
                    Bitmap blurred = BitmapUtil.getBlurBmpWithColor(bitmap, 30, 0x80000000);
                    topBg.setImageBitmap(blurred);
                }
            }
        }
    };

    /**
     * Dispatches by comparing v with the stored view fields, so each handled view must be the
     * exact instance kept in its field.
     */
    private OnClickListener mListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mBack) {
                CommunityLayout.main.onBack();
            } else if (v == modifyLayout) {//点击修改
                ModifyCircle modifyCircle;
                // The statistic is recorded on every tap, even when the edit page does not open.
                CircleShenCeStat.onClickByRes(R.string.圈子管理_圈子管理_圈子资料_点击修改);
                // Opens only when viewOnClick allows it and a fetch has produced tagInfo.
                if (ViewOnClickAction.viewOnClick(R.integer.圈子_圈子内页_圈子管理页_圈子资料页_修改按钮) && tagInfo != null) {
                    // Stops this page before the edit page is loaded and shown over it.
                    onStop();
                    modifyCircle = (ModifyCircle) PageLoader.loadPage(1280269, getContext());
                    // Hands over the same info object this page filled its views from.
                    modifyCircle.getParams(tagInfo);
                    // The listener is installed by method name through callMethod; its callbacks
                    // write the edited values straight into this page's views.
                    modifyCircle.callMethod("setOnCompleModifyListener", new ModifyCircle.OnCompleModifyListener() {
                        @Override
                        public void compleUpdateName(String cname) {
                            circleName.setText(cname);
                        }

                        @Override
                        public void compleUpdateTag(String tag) {
                            infoType.setText(tag);
                        }

                        @Override
                        public void compleUpdateSummary(String summary) {
                            // Same rule as setCircleInfo: a summary that is blank after trimming
                            // shows the fixed placeholder text.
                            String newSummary = summary.trim();
                            if (!TextUtils.isEmpty(newSummary)) {
                                summeryTv.setText(newSummary);
                            } else {
                                summeryTv.setText("这个圈子居然没有简介");
                            }
                        }
                    });
                    CommunityLayout.main.popupPage(modifyCircle, true);
                }
            } else if (v == createrTv || v == createrIv) {
                // The user page is opened first; the id is set only when creator info exists with
                // a non-negative id, otherwise the page shows without one.
                SomeonePageV174 someone = (SomeonePageV174) PageLoader.loadPage(1280175, getContext());
                CommunityLayout.main.popupPageAnim(someone, 1);
                if (tagInfo != null && tagInfo.createrInfo != null) {
                    if (tagInfo.createrInfo.id >= 0) {
                        someone.setUserId(String.valueOf(tagInfo.createrInfo.id));
                    }
                }
            } else if (v == addressTv) {
                checkLocationPermission();
            }
        }
    };

    /**
     * Asks for location permission; on success the map opens only when both coordinates are set,
     * and on denial nothing happens.
     */
    private void checkLocationPermission() {
        PermissionUtil.addPermission(getContext(), Permission.LOCATION, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                // Both fields are assigned only from non-blank values, so once both are non-null
                // the inner blank test passes and both are parsed with Double.valueOf.
                if (latitude != null && longitude != null) {
                    if (!latitude.trim().equals("") || !longitude.trim().equals("")) {
                        // Starts the map activity from CommunityLayout.sContext, passing the
                        // coordinates plus the shop name and address text currently shown.
                        Intent intent = new Intent(CommunityLayout.sContext, GaoDeMap.class);
                        intent.putExtra("getLatitude", Double.valueOf(latitude));
                        intent.putExtra("getLongitude", Double.valueOf(longitude));
                        intent.putExtra("getBuildingName", shopName.getText());
                        intent.putExtra("getAddress", addressTv.getText());
                        CommunityLayout.sContext.startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {

            }
        });
    }

    /**
     * Runs the request on a new thread, then posts the result to mHandler so setCircleInfo touches
     * the views only on the main thread.
     */
    private void getCircleInfomation() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CircleInfo.CirclePageInfo info;
                JSONObject object = new JSONObject();
                // A failure while adding a field is only printed; the request still goes out with
                // whatever fields were added.
                try {
                    object.put("quan_id", mCircleId);
                    object.put("user_id", Configure.getLoginUid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Blocking call, made only on this worker thread; a null result is ignored by
                // setCircleInfo.
                info = ServiceUtils.getCircleInfomation(object);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setCircleInfo(info);
                    }
                });
            }
        }).start();
    }

    /**
     * Null input leaves the page untouched. Otherwise each field updates its view only when
     * present: a count of 0 shows "0", while a negative count leaves that row as it was.
     */
    private void setCircleInfo(CircleInfo.CirclePageInfo info) {
        if (info != null) {
            // Stored before the views are filled, so the edit and creator taps can use it from
            // this point on.
            tagInfo = info;
            if (!TextUtils.isEmpty(info.user_count)) {
                memberNum.setText(info.user_count);
            }
            if (info.thread_count >= 0) {
                threadNum.setText(info.thread_count + "");
            }
            if (info.follow_thread_count >= 0) {
                replayNum.setText(info.follow_thread_count + "");
            }
            if (info.post_count >= 0) {
                cmpNum.setText(info.post_count + "");
            }
            if (info.circleName != null) {
                circleName.setText(info.circleName);
                // The same name fills both the cover label and the fading bar title.
                topTitle.setText(info.circleName);
            }
            if (info.tag != null) {
                infoType.setText(info.tag);
            }
            if (info.add_time != null) {
                ctime.setText(info.add_time);
            }
            // A summary that is blank after trimming gets the fixed placeholder text.
            String summaryStr = info.summary.trim();
            if (!TextUtils.isEmpty(summaryStr)) {
                summeryTv.setText(summaryStr);
            } else {
                summeryTv.setText("这个圈子居然没有简介");
            }

            if (info.createrInfo != null) {
                createrTv.setText(info.createrInfo.name);
                // The creator avatar is requested at 200 and cropped round.
                loadImage(createrIv, info.createrInfo.img_url, 200, false, true);
            }
            // The avatar is loaded at 300 with no effects; the cover is loaded at 500 with blur
            // enabled, which also fills the bar background.
            loadImage(coverImage, info.circle_img_path, 300, false, false);
            loadImage(bgImageView, info.cover_img_url, 500, true, false);
            // Each shop row is shown only for a non-blank value; the stored copy keeps the
            // untrimmed text.
            if (info.storeName != null) {
                if ((!info.storeName.trim().equals(""))) {
                    storeName = info.storeName;
                    shopName.setText(info.storeName);
                    shopNameLayout.setVisibility(VISIBLE);
                }
            }
            if (info.address != null && !info.address.trim().equals("")) {
                address = info.address;
                addressTv.setText(info.address);
                addressLayout.setVisibility(VISIBLE);
            }
            if (info.tel != null && !info.tel.trim().equals("")) {
                tel = info.tel;
                telTv.setText(info.tel);
                telLayout.setVisibility(VISIBLE);
            }
            // Coordinates are stored only when non-blank, so a later blank value never clears an
            // earlier one; the map tap depends on both being set.
            if (info.longitude != null && !info.longitude.trim().equals("")) {
                longitude = info.longitude;
            }
            if (info.latitude != null && !info.latitude.trim().equals("")) {
                latitude = info.latitude;
            }
        }
    }

    /**
     * An empty url skips loading entirely, so the view keeps its background. The size is DpiValue
     * scaled by getRealPixel; for example, 300 becomes getRealPixel(300).
     */
    private void loadImage(final ImageView icon, final String loadUrl, int DpiValue, final boolean isblur, final boolean isRound) {
        if (!TextUtils.isEmpty(loadUrl)) {
            dnImg.dnImg(loadUrl, Utils.getRealPixel(DpiValue), new DnImg.OnDnImgListener() {
                @Override
                public void onProgress(String url, int current, int total) {

                }

                @Override
                public void onFinish(String url, String path, Bitmap bmp) {
                    // Drops a missing bitmap or a finish for a different url than the one this
                    // call requested.
                    if (bmp != null && url.equals(loadUrl)) {
                        // Rounding takes precedence: a round image is never blurred and never
                        // touches topBg.
                        if (isRound) {
                            Bitmap b = BitmapUtil.toRoundBitmap(bmp);
                            icon.setImageBitmap(b);
                        } else {
                            icon.setImageBitmap(bmp);
                            if (isblur) {
                                // The cover also feeds the bar background, using the same blur
                                // radius and tint as the cover event.
                                Bitmap bitmap = BitmapUtil.getBlurBmpWithColor(bmp, 30, 0x80000000);
                                topBg.setImageBitmap(bitmap);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Stores the circle id, fetches the circle and applies the visibility flags. group_id 0 hides the edit entry; any
     * other value leaves it as checkApp set it. shopInfoVisible toggles only the outer shop block,
     * not its rows.
     */
    public void getParams(int circleId, int group_id, boolean shopInfoVisible) {
        // The id must be set before the fetch thread starts, because the thread reads mCircleId.
        mCircleId = circleId;
        getCircleInfomation();
        // group_id 0 hides the edit entry even where checkApp left it visible; a nonzero value
        // cannot bring it back once it is hidden.
        if (modifyLayout != null) {
            if (group_id == 0) {
                modifyLayout.setVisibility(GONE);
            }
        }
        // Only the outer block changes here; the rows inside stay hidden until setCircleInfo finds
        // values for them.
        if (shopInfoVisible) {
            shopInfo.setVisibility(VISIBLE);
        } else {
            shopInfo.setVisibility(GONE);
        }
    }

    @Override
    public void onStop() {
        // Only forwards to BasePage; the edit click calls this before opening the edit page.
        super.onStop();
    }

    @Override
    public void onClose() {
        // Drops posted runnables that have not run yet, including a pending setCircleInfo, so a
        // result queued before close does not reach the views.
        mHandler.removeCallbacksAndMessages(null);
        if (mEventListenr != null) {
            Event.removeListener(mEventListenr);
        }
        super.onClose();
    }
}
