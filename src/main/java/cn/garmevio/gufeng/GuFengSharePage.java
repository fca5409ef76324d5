/*
 * Builds a full-screen share page that previews the image passed in under "img" and offers share
 * targets in two rows: WeChat friend, WeChat moments, QQ and Qzone on top, and three more items
 * plus an empty spacer below. Every button, including the back and close icons, uses the one
 * touchListener, a ShareClickListener2 created with this page. Each platform helper is created
 * lazily on its first share and kept in a field so onPageActivityResult can forward results to it;
 * onPageShow releases or drops these helpers. Status bar state is tracked in visibility and
 * statusBarHeight so that system UI is only changed when the requested state differs from the last
 * one applied.
 */
package cn.garmevio.gufeng;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.blogcore.FacebookShare;
import cn.garmevio.blogcore.InstagramBlog;
import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.blogcore.WeiboShare;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.gufeng.site.GuFengShareSite;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.setting.SettingManager;
import cn.garmevio.share.ShareManager;
import cn.garmevio.share.SharePage;
import cn.garmevio.share.SinaRequestActivity;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.BitmapLoader;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.ScaleTouchListener;

import java.io.File;
import java.util.HashMap;

import my.zaldeZo.wxapi.WxResultDispatcher;
import my.zaldeZo.R;

public class GuFengSharePage extends IPage {
    protected void initViews(Context context) {
        this.setBackgroundColor(0xffffffff);

        FrameLayout frameLayout = new FrameLayout(context);
        // The root is sized to the full screen height rather than MATCH_PARENT, so the bottom
        // panel's BOTTOM gravity is measured against the screen height.
        this.addView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.screenHeight));

        // topMargin is both the top bar height and the preview's top offset; with a translucent
        // status bar the bar is padded down and grows by the status bar height, e.g. 120 px plus a
        // 60 px status bar gives a 180 px bar whose content starts at 60.
        int topMargin = ScreenUtils.getPx(90);
        FrameLayout topBar = new FrameLayout(context);
        if (ScreenUtils.translucentStatusBar) {
            topBar.setPadding(0, ScreenUtils.statusBarHeight, 0, 0);
            topMargin += ScreenUtils.statusBarHeight;
        }
        frameLayout.addView(topBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topMargin));

        {
            // Back icon; the shared touchListener tells it apart from the other buttons by view.
            leftIcon = new ImageView(context);
            leftIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            leftIcon.setImageResource(R.drawable.framework_back_btn_b);
            leftIcon.setOnTouchListener(touchListener);
            FrameLayout.LayoutParams l3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            l3.gravity = Gravity.CENTER_VERTICAL;
            topBar.addView(leftIcon, l3);
            // The tint is applied after the image is set so it affects the drawable just assigned.
            ImageUtils2.applyThemeTint(getContext(), leftIcon);

            TextView title = new TextView(context);
            title.setText(getResources().getString(R.string.beautify_share_title_2));
            title.setTextColor(0xff333333);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            title.setGravity(Gravity.CENTER);
            l3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            l3.gravity = Gravity.CENTER;
            topBar.addView(title, l3);

            // Close icon, pinned to the right of the bar and sharing the same touchListener.
            rightIcon = new ImageView(context);
            rightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            rightIcon.setImageResource(R.drawable.guf_close_auto);
            l3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            l3.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            topBar.addView(rightIcon, l3);
            ImageUtils2.applyThemeTint(getContext(), rightIcon);
            rightIcon.setOnTouchListener(touchListener);
        }

        // Despite the names, top is the preview width and leftpadding is the height reserved for
        // the bottom panel below the preview.
        int top = ScreenUtils.getRealPx(962);
        int leftpadding = ScreenUtils.getRealPx(574);
        // rate is height over width, e.g. 2340 / 1080 = about 2.17 on a tall phone.
        float rate = ScreenUtils.screenHeight * 1.0f / ScreenUtils.screenWidth;
        int rightpadding = 0;
        int topMargin0 = 0;

        // Screens taller than 16:9 grow the panel by 50 real px and reserve that extra space too;
        // 16:9 or shorter screens instead read the navigation bar height, which later pulls both
        // icon rows upward.
        if (rate > 16f / 9f) {
            rightpadding = ScreenUtils.getRealPx(50);
            leftpadding += rightpadding;
        } else {
            // The page's context must be an Activity here, or the cast throws.
            topMargin0 = ScreenUtils.getNavigationBarHeight((Activity) getContext());
        }

        {
            previewView = new ImageView(context);
            previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The preview fills what is left between the top bar and the panel: screenHeight -
            // topMargin - leftpadding, e.g. 2340 - 180 - 624 = 1536 px.
            FrameLayout.LayoutParams l4 = new FrameLayout.LayoutParams(top, ScreenUtils.screenHeight - topMargin - leftpadding);
            l4.gravity = Gravity.CENTER_HORIZONTAL;
            l4.topMargin = topMargin;
            // The preview is added to the page itself after frameLayout, so it is drawn above
            // frameLayout's contents.
            addView(previewView, l4);

            FrameLayout rl = new FrameLayout(context);
            // The panel height matches leftpadding, 574 real px plus rightpadding, so the panel
            // and the preview do not overlap.
            FrameLayout.LayoutParams l2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getRealPx(574) + rightpadding);
            l2.gravity = Gravity.BOTTOM;
            frameLayout.addView(rl, l2);


            LinearLayout ll1 = new LinearLayout(context);
            ll1.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout.LayoutParams l1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            l1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // The top row sits 52 real px into the panel, or 10 real px higher when a navigation
            // bar height was read.
            l1.topMargin = ScreenUtils.getRealPx(52) - (topMargin0 > 0 ? ScreenUtils.getRealPx(10) : 0);
            rl.addView(ll1, l1);


            {
                // Each share target is a vertical container holding an icon over a label, and the
                // touch listener is set on the container.
                topItem1 = new LinearLayout(getContext());
                topItem1.setOrientation(LinearLayout.VERTICAL);
                topItem1.setOnTouchListener(touchListener);
                LinearLayout.LayoutParams l0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                l0.gravity = Gravity.START | Gravity.TOP;
                ll1.addView(topItem1, l0);

                ImageView iconImageView = new ImageView(getContext());
                iconImageView.setImageResource(R.drawable.guf_share_wx);
                iconImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams lll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lll1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                topItem1.addView(iconImageView, lll1);

                TextView textView = new TextView(getContext());
                textView.setText(getResources().getString(R.string.guf_share_wxfriend));
                textView.setAlpha(0.8f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                lll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lll1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                lll1.topMargin = ScreenUtils.getPx(10);
                topItem1.addView(textView, lll1);
            }

            {
                topItem2 = new LinearLayout(getContext());
                topItem2.setOrientation(LinearLayout.VERTICAL);
                topItem2.setOnTouchListener(touchListener);
                LinearLayout.LayoutParams l0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                l0.gravity = Gravity.START | Gravity.TOP;
                // Every item after the first in a row gets a 119 real px left margin, which spaces
                // the icons evenly.
                l0.leftMargin = ScreenUtils.getRealPx(119);
                ll1.addView(topItem2, l0);

                ImageView iconImageView = new ImageView(getContext());
                iconImageView.setImageResource(R.drawable.guf_share_wx_moment);
                iconImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams lll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lll1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                topItem2.addView(iconImageView, lll1);

                TextView textView = new TextView(getContext());
                textView.setText(getResources().getString(R.string.guf_share_wxmoment));
                textView.setAlpha(0.8f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                lll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lll1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                lll1.topMargin = ScreenUtils.getPx(10);
                topItem2.addView(textView, lll1);

            }

            {
                topItem3 = new LinearLayout(getContext());
                topItem3.setOrientation(LinearLayout.VERTICAL);
                topItem3.setOnTouchListener(touchListener);
                LinearLayout.LayoutParams l0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                l0.gravity = Gravity.START | Gravity.TOP;
                l0.leftMargin = ScreenUtils.getRealPx(119);
                ll1.addView(topItem3, l0);

                ImageView iconImageView = new ImageView(getContext());
                iconImageView.setImageResource(R.drawable.guf_share_qq);
                iconImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams lll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lll1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                topItem3.addView(iconImageView, lll1);

                TextView textView = new TextView(getContext());
                textView.setText(getResources().getString(R.string.sharepage_qq_label));
                textView.setAlpha(0.8f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                lll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lll1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                lll1.topMargin = ScreenUtils.getPx(10);
                topItem3.addView(textView, lll1);

            }

            {
                topItem4 = new LinearLayout(getContext());
                topItem4.setOrientation(LinearLayout.VERTICAL);
                topItem4.setOnTouchListener(touchListener);
                LinearLayout.LayoutParams l0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                l0.gravity = Gravity.START | Gravity.TOP;
                l0.leftMargin = ScreenUtils.getRealPx(119);
                ll1.addView(topItem4, l0);

                ImageView iconImageView = new ImageView(getContext());
                iconImageView.setImageResource(R.drawable.guf_share_qzone);
                iconImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams lll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lll1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                topItem4.addView(iconImageView, lll1);

                TextView textView = new TextView(getContext());
                textView.setText(getResources().getString(R.string.sharepage_qzone_label));
                textView.setAlpha(0.8f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                lll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lll1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                lll1.topMargin = ScreenUtils.getPx(10);
                topItem4.addView(textView, lll1);

            }

            // Second row of share targets, centred like the first.
            LinearLayout ll2 = new LinearLayout(context);
            ll1.setOrientation(LinearLayout.HORIZONTAL);
            l1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            l1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // The second row starts 310 real px into the panel, or 40 real px higher when a
            // navigation bar height was read.
            l1.topMargin = ScreenUtils.getRealPx(310) - (topMargin0 > 0 ? ScreenUtils.getRealPx(40) : 0);
            rl.addView(ll2, l1);


            {
                // bottomItem1 is the first target in the second row, and its container carries the
                // shared touch listener like the others.
                bottomItem1 = new LinearLayout(getContext());
                bottomItem1.setOrientation(LinearLayout.VERTICAL);
                bottomItem1.setOnTouchListener(touchListener);
                LinearLayout.LayoutParams l0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                l0.gravity = Gravity.START | Gravity.TOP;
                ll2.addView(bottomItem1, l0);

                ImageView iconImageView = new ImageView(getContext());
                iconImageView.setImageResource(R.drawable.guf_share_forbbik);
                iconImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams lll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lll1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                bottomItem1.addView(iconImageView, lll1);

                TextView textView = new TextView(getContext());
                textView.setText(getResources().getString(R.string.guf_share_forbbik));
                textView.setAlpha(0.8f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                lll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lll1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                lll1.topMargin = ScreenUtils.getPx(10);
                bottomItem1.addView(textView, lll1);

            }

            {
                bottomItem2 = new LinearLayout(getContext());
                bottomItem2.setOrientation(LinearLayout.VERTICAL);
                bottomItem2.setOnTouchListener(touchListener);
                LinearLayout.LayoutParams l0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                l0.gravity = Gravity.START | Gravity.TOP;
                l0.leftMargin = ScreenUtils.getRealPx(119);
                ll2.addView(bottomItem2, l0);

                ImageView iconImageView = new ImageView(getContext());
                iconImageView.setImageResource(R.drawable.guf_share_fackbok);
                iconImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams lll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lll1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                bottomItem2.addView(iconImageView, lll1);

                TextView textView = new TextView(getContext());
                textView.setText(getResources().getString(R.string.sharepage_facebook_label));
                textView.setAlpha(0.8f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                lll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lll1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                lll1.topMargin = ScreenUtils.getPx(10);
                bottomItem2.addView(textView, lll1);

            }

            {
                bottomItem3 = new LinearLayout(getContext());
                bottomItem3.setOrientation(LinearLayout.VERTICAL);
                bottomItem3.setOnTouchListener(touchListener);
                LinearLayout.LayoutParams l0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                l0.gravity = Gravity.START | Gravity.TOP;
                l0.leftMargin = ScreenUtils.getRealPx(119);
                ll2.addView(bottomItem3, l0);

                ImageView iconImageView = new ImageView(getContext());
                iconImageView.setImageResource(R.drawable.guf_share_sina);
                iconImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams lll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lll1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                bottomItem3.addView(iconImageView, lll1);

                TextView textView = new TextView(getContext());
                textView.setText(getResources().getString(R.string.sharepage_sina_label));
                textView.setAlpha(0.8f);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                lll1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lll1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                lll1.topMargin = ScreenUtils.getPx(10);
                bottomItem3.addView(textView, lll1);

            }

            // An empty 142 by 142 view with the same left margin and no listener fills a fourth
            // slot, so the three-item bottom row has four slots like the top row.
            View item4 = new View(getContext());
            LinearLayout.LayoutParams l0 = new LinearLayout.LayoutParams(ScreenUtils.getRealPx(142), ScreenUtils.getRealPx(142));
            l0.gravity = Gravity.START | Gravity.TOP;
            l0.leftMargin = ScreenUtils.getRealPx(119);
            ll2.addView(item4, l0);
        }


    }

    @Override
    public void initData(HashMap<String, Object> params) {
        // Without params the preview stays empty and imagePath stays unset.
        if (params == null) {
            return;
        }

        // imagePath is stored even when the file turns out to be missing, so later share calls
        // receive the same path.
        imagePath = (String) params.get("img");
        if (imagePath != null && imagePath.length() > 0 && new File(imagePath).exists()) {
            // Decoding is bounded to 792 by 1196 real px to keep the preview bitmap small.
            Bitmap bmp = Utils.DecodeImage(getContext(), imagePath, 0, -1f,
                    ScreenUtils.getRealPx(792), ScreenUtils.getRealPx(1196));

            // The decoded bitmap is transformed into the same bounds as ARGB_8888 before display.
            bmp = BitmapLoader.transform(bmp, 0, 0, -1f, ScreenUtils.getRealPx(792),
                    ScreenUtils.getRealPx(1196), Bitmap.Config.ARGB_8888);


            // previewView already exists because the constructor runs initViews before this page
            // receives data.
            previewView.setImageBitmap(bmp);
        }
    }

    /**
     * Helper for shareImage; it is created on first use and released in onPageShow.
     */
    private FacebookShare imageShare;
    /**
     * Helper for shareLink; onPageShow drops it without a release call.
     */
    private InstagramBlog linkShare;

    LinearLayout topItem1; // 微信好友
    LinearLayout topItem2; // 微信朋友圈
    LinearLayout topItem3; // QQ
    LinearLayout topItem4; // QQ 空间

    LinearLayout bottomItem1;
    LinearLayout bottomItem2; // facebook
    LinearLayout bottomItem3; // 新浪

    ImageView leftIcon;
    ImageView rightIcon;

    /**
     * Helper for shareToWechat; onPageShow clears it and the next WeChat share recreates it.
     */
    private WeiXinBlog wechatShare;


    /**
     * -1 means the status bar height has not been captured yet; -1 in visibility means no state
     * has been applied yet, so the next updateBarVisibility call always runs.
     */
    private int statusBarHeight = -1;
    private int visibility = -1;

    /**
     * Applies visi only when it differs from the last applied value. The padding returned the
     * first time the bars are hidden is kept in statusBarHeight and passed back on every later
     * call.
     */
    private void updateBarVisibility(int visi) {
        if (visi != visibility) {
            int padding = ScreenUtils.changeSystemUiVisibility(getContext(), visi == View.VISIBLE, statusBarHeight, visi == View.VISIBLE, ScreenUtils.translucentStatusBar);

            if (statusBarHeight == -1 && visi == View.GONE) {
                statusBarHeight = padding;
            }

            visibility = visi;
        }
    }

    public GuFengSharePage(Context context, BaseSite base) {
        super(context, base);
        // base must be a GuFengShareSite or the cast throws; a null base leaves site null, which
        // onBack tolerates.
        site = (GuFengShareSite) base;

        // ScreenUtils is initialised before initViews because the layout code reads screen sizes
        // and pixel conversions from it.
        ScreenUtils.init(getContext());
        SharePage.init(getContext());

        MyBeautyStat.onPageStartByRes(R.string.分享页_显示);
        initViews(context);

    }

    /**
     * Field initialisers run right after super(...) returns and before the rest of the constructor
     * body, so touchListener is already set when initViews attaches it.
     */
    protected ScaleTouchListener touchListener = new ShareClickListener2(this);
    private TencentShareHelper qqShare;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Resetting visibility to -1 forces updateBarVisibility to apply GONE again, even when
            // GONE was the last recorded state.
            visibility = -1;
            updateBarVisibility(View.GONE);
        }
    }

    @Override
    public void onPageShow() {
        MyBeautyStat.onPageEndByRes(R.string.分享页_显示);
        // sinaShare, qqShare and imageShare are released and nulled, while linkShare and
        // wechatShare are only nulled; the next share call recreates whichever helper it needs.
        if (sinaShare != null) {
            sinaShare.release();
            sinaShare = null;
        }
        if (qqShare != null) {
            qqShare.release();
            qqShare = null;
        }

        if (imageShare != null) {
            imageShare.release();
            imageShare = null;
        }

        linkShare = null;
        wechatShare = null;
    }

    WeiboShare sinaShare;
    String imagePath;
    private ImageView previewView;
    GuFengShareSite site;

    @Override
    public void onPageResume() {
        super.onPageResume();
        // Resuming the page shows the system bars.
        updateBarVisibility(View.VISIBLE);

    }

    @Override
    public void onPageRefresh() {
        super.onPageRefresh();
        // Refreshing the page hides the system bars again.
        updateBarVisibility(View.GONE);
    }

    @Override
    public void onBack() {
        // Back is delegated to the site, so nothing happens when site is null.
        if (site != null) {
            site.openShareWithCallback(getContext());
        }
    }

    /**
     * Image share through InstagramBlog. Credits are deducted only when shareImage reports
     * success.
     */
    final void shareLink(String path) {
        if (linkShare == null) {
            linkShare = new InstagramBlog(getContext());
        }
        if (!linkShare.shareImage(path)) {
            String msg;
            // errorCode picks the message shown: 20496 maps to the network-failure string, 20500
            // to the photo-not-exist string, and any other value to the generic prepare-failed
            // string.
            switch (linkShare.errorCode) {
                case 20496:
                    msg = getContext().getResources().getString(R.string.beautify_share_post_fail_network);
                    break;
                case 20500:
                    msg = getContext().getResources().getString(R.string.beautify_photo_not_exist);
                    break;
                default:
                    msg = getContext().getResources().getString(R.string.instagram_prenpare_share_fail);
                    break;
            } // end switch
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        } else {
            ShareManager.deductCredits(getContext());
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The mapping is inverted: when the window goes GONE the bars are shown, and for any other
        // window state, INVISIBLE included, they are hidden.
        updateBarVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
    }


    @Override
    public boolean onPageActivityResult(int requestCode, int resultCode, Intent data) {
        // Each live helper gets the result; helpers that are null, such as after onPageShow, are
        // skipped.
        if (sinaShare != null) {
            sinaShare.onActivityResult(requestCode, resultCode, data, -1);
        }
        if (qqShare != null) {
            qqShare.onActivityResult(requestCode, resultCode, data);
        }
        if (imageShare != null) {
            imageShare.onActivityResult(requestCode, resultCode, data, -1);
        }
        // Always reports false, whether or not a helper used the result.
        return false;
    }

    final void shareImage(String path) {
        if (imageShare == null) {
            imageShare = new FacebookShare(getContext());
        }
        // The image is decoded with no size bound (-1), unlike the preview.
        Bitmap bmp = Utils.DecodeImage(getContext(), path, 0, -1, -1, -1);
        ProgressDialog pd = ProgressDialog.show(getContext(), "", getContext().getResources().getString(R.string.beautify_share_starting));
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner is handed to FacebookShareCallback; this method dismisses it only when
        // sharePhoto returns false.
        pd.setCancelable(true);
        if (!imageShare.sharePhoto(bmp, new FacebookShareCallback(this, pd))) {
            pd.dismiss();
            String msg;
            // status picks the message: 20496 maps to the auth-failure string, 20500 to
            // photo-not-exist, and anything else to the generic prepare-failed string.
            switch (imageShare.status) {
                case 20496:
                    msg = getContext().getResources().getString(R.string.beautify_share_post_fail_auth);
                    break;
                case 20500:
                    msg = getContext().getResources().getString(R.string.beautify_photo_not_exist);
                    break;
                default:
                    msg = getContext().getResources().getString(R.string.beautify_share_prenpare_post_fail);
                    break;
            } // end switch
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    final void shareToWeibo(String path) {
        // Unlike shareToWechat, this checks that the file exists before doing anything and shows
        // photo-not-exist otherwise.
        if (path != null && path.length() > 0 && new File(path).exists()) {
            if (sinaShare == null) {
                sinaShare = new WeiboShare(getContext());
            }
            if (!sinaShare.isWeiboInstalled()) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.sharepage_sina_need_install), Toast.LENGTH_LONG).show();
                return;
            }
            // The token is read from settings on every call, so a token changed elsewhere is
            // picked up by the next share.
            sinaShare.setToken(SettingManager.getInstance(getContext()).getSinaAccessToken());
            sinaShare.setShareListener(new BlogShareCallback(this));
            // The post is sent through SinaRequestActivity with type 2, the picture path and a
            // fixed text.
            Intent intent = new Intent(getContext(), SinaRequestActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("pic", path);
            // The post text is a fixed tag plus a link, not taken from user input.
            String txt = "#美人相机#https://www.camera.example/beauty_camera/wap/index.php";
            // The result returns under request code 2016 to onPageActivityResult, which forwards
            // it to sinaShare, so sinaShare must still be set when the result arrives.
            intent.putExtra("content", txt);
            ((Activity) getContext()).startActivityForResult(intent, 2016);
        } else {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.beautify_photo_not_exist), Toast.LENGTH_LONG).show();
        }
    }


    void shareToWechat(String path, boolean friend) {
        // A null or empty path is ignored silently, and the file's existence is not checked here.
        if (path != null && path.length() > 0) {
            if (wechatShare == null) {
                wechatShare = new WeiXinBlog(getContext());
            }
            // The thumbnail is decoded within 150 by 150 and then scaled to exactly 150 by 150 as
            // ARGB_8888.
            Bitmap bitmap = Utils.DecodeImage(getContext(), path, 0, -1, 150, 150);
            bitmap = BitmapScaler.scale(bitmap, 150, 150, -1, 0, Bitmap.Config.ARGB_8888);
            if (wechatShare.shareImage(path, bitmap, friend)) {
                // WeChat is not among the helpers onPageActivityResult forwards to; its result
                // callback is registered with WxResultDispatcher instead, once per successful
                // share call.
                WxResultDispatcher.addListener(new WeixinShareCallback(this));
            } else {
                WeiXinBlog.showErrorToast(getContext(), wechatShare.errorCode, friend);
            }
        }
    }


    final void shareToQzone(String path) {
        // Qzone and QQ share one TencentShareHelper, so each call resets the token, open id and
        // callback, and the callback set last is the one used.
        if (qqShare == null) {
            qqShare = new TencentShareHelper(getContext());
        }
        if (!qqShare.isQqInstalled()) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.sharepage_qq_need_install), Toast.LENGTH_LONG).show();
            return;
        }
        qqShare.setToken(SettingManager.getInstance(getContext()).getQqAccessToken());
        qqShare.setOpenId(SettingManager.getInstance(getContext()).getQqOpenId());
        qqShare.setShareCallback(new QzoneShareCallback(this));
        // The first argument to publishToQzone is passed as 1; a false return shows the QQ error
        // for the helper's status.
        if (!qqShare.publishToQzone(1, path)) {
            SharePage.showQQError(getContext(), qqShare.status);
        }
    }

    /**
     * Same flow as shareToQzone but with QqShareCallback and a local-image share; no path check is
     * done here either.
     */
    final void shareToQq(String path) {
        if (qqShare == null) {
            qqShare = new TencentShareHelper(getContext());
        }
        if (!qqShare.isQqInstalled()) {
            Toast.makeText(getContext(), getContext().getResources().getString(R.string.sharepage_qq_need_install), Toast.LENGTH_LONG).show();
            return;
        }
        qqShare.setToken(SettingManager.getInstance(getContext()).getQqAccessToken());
        qqShare.setOpenId(SettingManager.getInstance(getContext()).getQqOpenId());
        qqShare.setShareCallback(new QqShareCallback(this));
        if (!qqShare.shareLocalImageToQQ(path)) {
            SharePage.showQQError(getContext(), qqShare.status);
        }
    }

}
