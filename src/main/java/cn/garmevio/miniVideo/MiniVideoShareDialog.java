/*
 * Builds and drives a full-screen overlay for sharing a finished video: a dimming mask view, a red
 * rounded panel holding a grid of share buttons, and a close button. setData must run before any
 * button is used, because it stores the text, video path, link, description and thumbnail path
 * that most buttons check for. showPanel and hidePanel animate the panel in and out, and the
 * panelShown flag blocks back presses and the close button while they run; hidePanel ends by
 * hiding the whole view and calling ShareCallback.onFinish. Button clicks pass through one
 * listener with a shared one-second debounce to the Sina, Qzone, WeChat and in-app share paths,
 * and the image paths first copy a thumbnail that is not .jpg or .png into the save directory. The
 * hosting screen has to forward onBackPressed, onActivityResult and onEvent, and call release when
 * it is done.
 */
package cn.garmevio.miniVideo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import core.async.ResultCallback;
import core.async.callback.CallbackHolder;
import core.async.net.ApiConfig;

import cn.garmevio.blogcore.TencentShareHelper;
import cn.garmevio.blogcore.SinaBlog;
import cn.garmevio.blogcore.WeiXinBlog;
import cn.garmevio.framework.TempPathProvider;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.lightApp06.BeautyVideoSharePage;
import cn.garmevio.login.LoginChecker;
import cn.garmevio.loginlibs.parse.UserInfo2;
import cn.garmevio.miniVideo.upload.VideoUploader;
import cn.garmevio.share.ShareCounter;
import cn.garmevio.share.SharePage;
import cn.garmevio.share.SinaRequestActivity;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.tianutils.BitmapDecoder;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.CornerUtils;
import cn.garmevio.tianutils.FileHelper;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.BitmapSaver;
import cn.garmevio.utils.ViewTouchListener;

import com.elnenor.admasterlibs.AdMasterApi;
import com.elnenor.admasterlibs.data.UploadInfo;
import com.velrivex.ctrls.SharedTipsView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import my.zaldeZo.wxapi.WxResultDispatcher;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

import my.zaldeZo.R;

/**
 * Children stack in the order they are added: the mask first, then the panel, then the close
 * button, so each later one draws on top of the earlier ones.
 */
public class MiniVideoShareDialog extends FrameLayout {
    /**
     * Full-size view behind the panel. Its background is the mask bitmap passed to setData, and
     * showPanel and hidePanel fade it in and out.
     */
    View maskView;
    /**
     * Created only in the small layout, where it carries the save label. In the large layout it
     * stays null.
     */
    FrameLayout firstShareButton;
    FrameLayout secondShareButton;
    FrameLayout thirdShareButton;
    FrameLayout fourthShareButton;
    FrameLayout fifthShareButton;
    FrameLayout sixthShareButton;

    /**
     * Outlined button drawn from a stroke-only bitmap. It is created only in the small layout and
     * stays null otherwise; a tap on it goes through touchListener.
     */
    FrameLayout strokeFrame;
    ImageView closeButton;
    FrameLayout panelView;

    /**
     * Share helpers are created on first use and dropped in release. onActivityResult forwards
     * only to the helpers that exist at that moment.
     */
    SinaBlog sinaShare;
    TencentShareHelper blogShare;
    private WeiXinBlog wechatShare;

    /**
     * Share text from setData. The Sina, WeChat and in-app shares each stop when it is empty.
     */
    String content;
    private String videoPath;
    private String description;
    String url;
    /**
     * Thumbnail path used by the image shares. It is null when setData could not find or build a
     * thumbnail, and then the click handlers skip those shares.
     */
    String imagePath;
    /**
     * Set by setData only when smallLayout is false.
     */
    String pendingContent;
    ProgressDialog progressDialog;
    ShareCallback shareCallback;
    /**
     * True while a show or hide animation runs, not while the panel is merely visible: showPanel
     * and hidePanel set it, and the ends of their animations clear it. onBackPressed and the close
     * button read it to ignore input mid-animation.
     */
    boolean panelShown = false;
    /**
     * Chooses which of the two panel layouts initViews builds; the default true applies to the
     * one-argument constructor. Changing it after construction does not rebuild the views,
     * although onBackPressed and setData still read it.
     */
    boolean smallLayout = true;
    /**
     * Written by setData and sent as expand_type in the upload extras. It holds 1 until setData
     * runs.
     */
    private int expandType = 1;
    /**
     * One timestamp shared by every button that calls isRapidClick, so an accepted click on one of
     * them starts the one-second window for all the others too.
     */
    long lastClickTime;
    /**
     * Built on the first upload and reused by later ones. The error handler sets it back to null,
     * so the next upload builds a fresh holder.
     */
    private CallbackHolder<AdMasterApi.UploadResult> uploadCallback;

    public MiniVideoShareDialog(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The field initializer smallLayout = true runs after super(context) and before this body, so
     * the assignment here wins. It must come before initViews, which reads the flag.
     */
    public MiniVideoShareDialog(@NonNull Context context, boolean smallLayout) {
        super(context);
        this.smallLayout = smallLayout;
        initViews(context);
    }

    private void initViews(Context context) {
        SharePage.init(getContext());
        // The root gets clickListener, so a tap that reaches the overlay itself rather than a
        // button closes a visible panel.
        setOnClickListener(clickListener);

        maskView = new View(context);
        // The mask starts hidden; showPanel is what makes it visible.
        maskView.setVisibility(GONE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        addView(maskView, layoutParams);

        LayoutParams layoutParams1;

        if (smallLayout) {
            // Every size and margin goes through ScreenUtils.getRealPixel, so they all share one
            // set of design units. The top margin also adds the top inset when the screen reports
            // one.
            layoutParams1 = new LayoutParams(ScreenUtils.getRealPixel(841), ScreenUtils.getRealPixel(1114));
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layoutParams1.topMargin = ScreenUtils.getRealPixel(311) + (ScreenUtils.hasTopInset ? ScreenUtils.topInset : 0);

            panelView = new FrameLayout(context);
            panelView.setVisibility(GONE);
            // The background is a bitmap the exact size of the panel, filled with opaque
            // 0xffa80405 and passed through CornerUtils.roundCorners with a 6-unit radius. If that
            // bitmap is unusable, the panel falls back to a flat color with square corners.
            Bitmap bitmap = Bitmap.createBitmap(ScreenUtils.getRealPixel(841), ScreenUtils.getRealPixel(1114), Bitmap.Config.ARGB_8888);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.eraseColor(0xffa80405);
                panelView.setBackground(new BitmapDrawable(getResources(), CornerUtils.roundCorners(bitmap, ScreenUtils.getRealPixel(6))));

            } else {
                panelView.setBackgroundColor(0xffff0000);
            }
            addView(panelView, layoutParams1);


            // maskImage fills the panel inset by 18 units on every side and is stretched with
            // FIT_XY, so the rounded red edge of the panel shows around it.
            ImageView maskImage = new ImageView(context);
            maskImage.setImageResource(R.drawable._sti_18);
            maskImage.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams2.gravity = Gravity.START | Gravity.TOP;
            layoutParams2.setMargins(ScreenUtils.getRealPixel(18), ScreenUtils.getRealPixel(18), ScreenUtils.getRealPixel(18), ScreenUtils.getRealPixel(18));
            panelView.addView(maskImage, layoutParams2);


            // Header column near the top of the panel: an icon image, then a bold title 24 units
            // below it.
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams3.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layoutParams3.topMargin = ScreenUtils.getRealPixel(75);
            panelView.addView(linearLayout, layoutParams3);

            //图标
            ImageView title = new ImageView(context);
            title.setImageResource(R.drawable._sti_26);
            LinearLayout.LayoutParams layoutParams32 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams32.gravity = Gravity.START | Gravity.TOP;
            linearLayout.addView(title, layoutParams32);


            //标题区域
            TextView textView = new TextView(context);
            textView.setText(getContext().getResources().getString(R.string.share_error_url));
            textView.setTextColor(0xC7FDD187);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.getPaint().setFakeBoldText(true);

            LinearLayout.LayoutParams layoutParams33 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams33.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layoutParams33.topMargin = ScreenUtils.getRealPixel(24);
            linearLayout.addView(textView, layoutParams33);

            // Button grid placed 322 units from the top: a vertical column holding two horizontal
            // rows. Here row one is save, Sina and Qzone, and row two is community, WeChat and
            // moments, as the labels show.
            LinearLayout linearLayout2 = new LinearLayout(context);
            linearLayout2.setOrientation(LinearLayout.VERTICAL);
            LayoutParams layoutParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams4.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layoutParams4.topMargin = ScreenUtils.getRealPixel(322);
            panelView.addView(linearLayout2, layoutParams4);

            LinearLayout linearLayout3 = new LinearLayout(context);
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams41 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams41.gravity = Gravity.START | Gravity.TOP;
            linearLayout2.addView(linearLayout3, layoutParams41);

            // Every button has the same shape: a FrameLayout 189 units tall, with its icon at the
            // top-left and its label along the bottom center. Each button after the first in a row
            // gets a 121-unit left margin.
            firstShareButton = new FrameLayout(context);
            firstShareButton.setOnClickListener(clickListener);
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.getRealPixel(189));
            layoutParams5.gravity = Gravity.START | Gravity.TOP;
            linearLayout3.addView(firstShareButton, layoutParams5);

            ImageView icon1 = new ImageView(context);
            icon1.setImageResource(R.drawable._sti_28);
            LayoutParams layoutParams6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams6.gravity = Gravity.START | Gravity.TOP;
            firstShareButton.addView(icon1, layoutParams6);


            TextView label1 = new TextView(context);
            label1.setText(getContext().getResources().getString(R.string.mini_video_share_save));
            label1.setTextColor(0xfffdd187);
            label1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            LayoutParams layoutParams7 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams7.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            firstShareButton.addView(label1, layoutParams7);


            secondShareButton = new FrameLayout(context);
            secondShareButton.setOnClickListener(clickListener);
            LinearLayout.LayoutParams layoutParams51 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.getRealPixel(189));
            layoutParams51.gravity = Gravity.START | Gravity.TOP;
            layoutParams51.leftMargin = ScreenUtils.getRealPixel(121);
            linearLayout3.addView(secondShareButton, layoutParams51);

            ImageView icon11 = new ImageView(context);
            icon11.setImageResource(R.drawable._sti_32);
            LayoutParams layoutParams61 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams61.gravity = Gravity.START | Gravity.TOP;
            secondShareButton.addView(icon11, layoutParams61);


            TextView label11 = new TextView(context);
            label11.setText(getContext().getResources().getString(R.string.mini_video_share_sina));
            label11.setTextColor(0xfffdd187);
            label11.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            LayoutParams layoutParams71 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams71.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            secondShareButton.addView(label11, layoutParams71);

            thirdShareButton = new FrameLayout(context);
            thirdShareButton.setOnClickListener(clickListener);
            LinearLayout.LayoutParams layoutParams52 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.getRealPixel(189));
            layoutParams52.gravity = Gravity.START | Gravity.TOP;
            layoutParams52.leftMargin = ScreenUtils.getRealPixel(121);
            linearLayout3.addView(thirdShareButton, layoutParams52);

            ImageView icon2 = new ImageView(context);
            icon2.setImageResource(R.drawable._sti_33);
            LayoutParams layoutParams8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams8.gravity = Gravity.START | Gravity.TOP;
            thirdShareButton.addView(icon2, layoutParams8);


            TextView label2 = new TextView(context);
            label2.setText(getContext().getResources().getString(R.string.mini_video_share_qzone));
            label2.setTextColor(0xfffdd187);
            label2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            LayoutParams layoutParams9 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams9.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            thirdShareButton.addView(label2, layoutParams9);

            LinearLayout linearLayout4 = new LinearLayout(context);
            linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams42 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams42.gravity = Gravity.START | Gravity.TOP;
            layoutParams42.topMargin = ScreenUtils.getRealPixel(78);
            linearLayout2.addView(linearLayout4, layoutParams42);

            fourthShareButton = new FrameLayout(context);
            fourthShareButton.setOnClickListener(clickListener);
            LinearLayout.LayoutParams layoutParams53 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.getRealPixel(189));
            layoutParams53.gravity = Gravity.START | Gravity.TOP;
            linearLayout4.addView(fourthShareButton, layoutParams53);

            ImageView icon12 = new ImageView(context);
            icon12.setImageResource(R.drawable._sti_29);
            LayoutParams layoutParams62 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams62.gravity = Gravity.START | Gravity.TOP;
            fourthShareButton.addView(icon12, layoutParams62);


            TextView label12 = new TextView(context);
            label12.setText(getContext().getResources().getString(R.string.mini_video_share_community));
            label12.setTextColor(0xfffdd187);
            label12.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            LayoutParams layoutParams72 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams72.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            fourthShareButton.addView(label12, layoutParams72);

            fifthShareButton = new FrameLayout(context);
            fifthShareButton.setOnClickListener(clickListener);
            LinearLayout.LayoutParams layoutParams54 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.getRealPixel(189));
            layoutParams54.gravity = Gravity.START | Gravity.TOP;
            layoutParams54.leftMargin = ScreenUtils.getRealPixel(121);
            linearLayout4.addView(fifthShareButton, layoutParams54);

            ImageView icon13 = new ImageView(context);
            icon13.setImageResource(R.drawable._sti_30);
            LayoutParams layoutParams63 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams63.gravity = Gravity.START | Gravity.TOP;
            fifthShareButton.addView(icon13, layoutParams63);


            TextView label13 = new TextView(context);
            label13.setText(getContext().getResources().getString(R.string.mini_video_share_wechat));
            label13.setTextColor(0xfffdd187);
            label13.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            LayoutParams layoutParams73 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams73.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            fifthShareButton.addView(label13, layoutParams73);

            sixthShareButton = new FrameLayout(context);
            sixthShareButton.setOnClickListener(clickListener);
            LinearLayout.LayoutParams layoutParams55 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.getRealPixel(189));
            layoutParams55.gravity = Gravity.START | Gravity.TOP;
            layoutParams55.leftMargin = ScreenUtils.getRealPixel(121);
            linearLayout4.addView(sixthShareButton, layoutParams55);

            ImageView icon14 = new ImageView(context);
            icon14.setImageResource(R.drawable._sti_31);
            LayoutParams layoutParams64 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams64.gravity = Gravity.START | Gravity.TOP;
            sixthShareButton.addView(icon14, layoutParams64);


            TextView label14 = new TextView(context);
            label14.setText(getContext().getResources().getString(R.string.mini_video_share_moments));
            label14.setTextColor(0xfffdd187);
            label14.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            LayoutParams layoutParams74 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams74.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            sixthShareButton.addView(label14, layoutParams74);

            strokeFrame = new FrameLayout(context);
            strokeFrame.setOnTouchListener(touchListener);

            // The outline is drawn once into a 451 by 121 bitmap with a 6-unit stroke and used as
            // the background. The frame's layout size below uses the same 451 by 121, so the
            // border is drawn at its own size.
            Bitmap rectBitmap = Bitmap.createBitmap(ScreenUtils.getRealPixel(451), ScreenUtils.getRealPixel(121), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(rectBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0x66fdd187);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ScreenUtils.getRealPixel(6));
            canvas.drawRect(new Rect(0, 0, ScreenUtils.getRealPixel(451), ScreenUtils.getRealPixel(121)), paint);
            strokeFrame.setBackground(new BitmapDrawable(getResources(), rectBitmap));

            LayoutParams strokeLayoutParams = new LayoutParams(ScreenUtils.getRealPixel(451), ScreenUtils.getRealPixel(121));
            strokeLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            strokeLayoutParams.bottomMargin = ScreenUtils.getRealPixel(108);
            panelView.addView(strokeFrame, strokeLayoutParams);

            TextView strokeText = new TextView(context);
            strokeText.setText(getContext().getResources().getString(2131821736));
            strokeText.setTextColor(0xfffdd187);
            strokeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            strokeText.getPaint().setFakeBoldText(true);
            LayoutParams strokeTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            strokeTextLayoutParams.gravity = Gravity.CENTER;
            strokeFrame.addView(strokeText, strokeTextLayoutParams);


            // The close button sits on the root view, not inside the panel, 210 units above the
            // bottom, and it starts hidden. It responds through touchListener rather than
            // clickListener.
            closeButton = new ImageView(context);
            closeButton.setImageResource(R.drawable._sti_04);
            closeButton.setOnTouchListener(touchListener);
            closeButton.setVisibility(GONE);

            LayoutParams layoutParams11 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams11.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams11.bottomMargin = ScreenUtils.getRealPixel(210);
            addView(closeButton, layoutParams11);

        } else {
            // Large layout: a shorter panel (882 units instead of 1114) placed lower (523 instead
            // of 311), with no header icon, no save button and no outlined button.
            layoutParams1 = new LayoutParams(ScreenUtils.getRealPixel(841), ScreenUtils.getRealPixel(882));
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layoutParams1.topMargin = ScreenUtils.getRealPixel(523) + (ScreenUtils.hasTopInset ? ScreenUtils.topInset : 0);

            panelView = new FrameLayout(context);
            panelView.setVisibility(GONE);
            Bitmap bitmap = Bitmap.createBitmap(ScreenUtils.getRealPixel(841), ScreenUtils.getRealPixel(882), Bitmap.Config.ARGB_8888);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.eraseColor(0xffa80405);
                panelView.setBackground(new BitmapDrawable(getResources(), CornerUtils.roundCorners(bitmap, ScreenUtils.getRealPixel(6))));

            } else {
                panelView.setBackgroundColor(0xffff0000);
            }
            addView(panelView, layoutParams1);


            ImageView maskImage = new ImageView(context);
            maskImage.setImageResource(R.drawable._sti_18);
            maskImage.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams2.gravity = Gravity.START | Gravity.TOP;
            layoutParams2.setMargins(ScreenUtils.getRealPixel(18), ScreenUtils.getRealPixel(18), ScreenUtils.getRealPixel(18), ScreenUtils.getRealPixel(18));
            panelView.addView(maskImage, layoutParams2);


            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LayoutParams layoutParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams3.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layoutParams3.topMargin = ScreenUtils.getRealPixel(114);
            panelView.addView(linearLayout, layoutParams3);


            //标题区域
            TextView textView = new TextView(context);
            textView.setText(getContext().getResources().getString(R.string.share_error_url));
            textView.setTextColor(0xC7FDD187);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.getPaint().setFakeBoldText(true);

            LinearLayout.LayoutParams layoutParams33 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams33.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            linearLayout.addView(textView, layoutParams33);

            // Row one holds Sina, Qzone and community. Row two holds WeChat and moments and is
            // centered, because it has only two buttons.
            LinearLayout linearLayout2 = new LinearLayout(context);
            linearLayout2.setOrientation(LinearLayout.VERTICAL);
            LayoutParams layoutParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams4.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layoutParams4.topMargin = ScreenUtils.getRealPixel(273);
            panelView.addView(linearLayout2, layoutParams4);

            LinearLayout linearLayout3 = new LinearLayout(context);
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams41 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams41.gravity = Gravity.START | Gravity.TOP;
            linearLayout2.addView(linearLayout3, layoutParams41);

            secondShareButton = new FrameLayout(context);
            secondShareButton.setOnClickListener(clickListener);
            LinearLayout.LayoutParams layoutParams51 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.getRealPixel(189));
            layoutParams51.gravity = Gravity.START | Gravity.TOP;
            linearLayout3.addView(secondShareButton, layoutParams51);

            ImageView icon11 = new ImageView(context);
            icon11.setImageResource(R.drawable._sti_32);
            LayoutParams layoutParams61 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams61.gravity = Gravity.START | Gravity.TOP;
            secondShareButton.addView(icon11, layoutParams61);


            TextView label11 = new TextView(context);
            label11.setText(getContext().getResources().getString(R.string.mini_video_share_sina));
            label11.setTextColor(0xfffdd187);
            label11.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            LayoutParams layoutParams71 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams71.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            secondShareButton.addView(label11, layoutParams71);

            thirdShareButton = new FrameLayout(context);
            thirdShareButton.setOnClickListener(clickListener);
            LinearLayout.LayoutParams layoutParams52 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.getRealPixel(189));
            layoutParams52.gravity = Gravity.START | Gravity.TOP;
            layoutParams52.leftMargin = ScreenUtils.getRealPixel(121);
            linearLayout3.addView(thirdShareButton, layoutParams52);

            ImageView icon2 = new ImageView(context);
            icon2.setImageResource(R.drawable._sti_33);
            LayoutParams layoutParams8 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams8.gravity = Gravity.START | Gravity.TOP;
            thirdShareButton.addView(icon2, layoutParams8);


            TextView label2 = new TextView(context);
            label2.setText(getContext().getResources().getString(R.string.mini_video_share_qzone));
            label2.setTextColor(0xfffdd187);
            label2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            LayoutParams layoutParams9 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams9.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            thirdShareButton.addView(label2, layoutParams9);

            fourthShareButton = new FrameLayout(context);
            fourthShareButton.setOnClickListener(clickListener);
            LinearLayout.LayoutParams layoutParams53 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.getRealPixel(189));
            layoutParams53.gravity = Gravity.START | Gravity.TOP;
            layoutParams53.leftMargin = ScreenUtils.getRealPixel(121);
            linearLayout3.addView(fourthShareButton, layoutParams53);

            ImageView icon12 = new ImageView(context);
            icon12.setImageResource(R.drawable._sti_29);
            LayoutParams layoutParams62 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams62.gravity = Gravity.START | Gravity.TOP;
            fourthShareButton.addView(icon12, layoutParams62);


            TextView label12 = new TextView(context);
            label12.setText(getContext().getResources().getString(R.string.mini_video_share_community));
            label12.setTextColor(0xfffdd187);
            label12.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            LayoutParams layoutParams72 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams72.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            fourthShareButton.addView(label12, layoutParams72);


            LinearLayout linearLayout4 = new LinearLayout(context);
            linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams42 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams42.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layoutParams42.topMargin = ScreenUtils.getRealPixel(78);
            linearLayout2.addView(linearLayout4, layoutParams42);

            fifthShareButton = new FrameLayout(context);
            fifthShareButton.setOnClickListener(clickListener);
            LinearLayout.LayoutParams layoutParams54 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.getRealPixel(189));
            layoutParams54.gravity = Gravity.START | Gravity.TOP;
            linearLayout4.addView(fifthShareButton, layoutParams54);

            ImageView icon13 = new ImageView(context);
            icon13.setImageResource(R.drawable._sti_30);
            LayoutParams layoutParams63 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams63.gravity = Gravity.START | Gravity.TOP;
            fifthShareButton.addView(icon13, layoutParams63);


            TextView label13 = new TextView(context);
            label13.setText(getContext().getResources().getString(R.string.mini_video_share_wechat));
            label13.setTextColor(0xfffdd187);
            label13.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            LayoutParams layoutParams73 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams73.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            fifthShareButton.addView(label13, layoutParams73);

            sixthShareButton = new FrameLayout(context);
            sixthShareButton.setOnClickListener(clickListener);
            LinearLayout.LayoutParams layoutParams55 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils.getRealPixel(189));
            layoutParams55.gravity = Gravity.START | Gravity.TOP;
            layoutParams55.leftMargin = ScreenUtils.getRealPixel(121);
            linearLayout4.addView(sixthShareButton, layoutParams55);

            ImageView icon14 = new ImageView(context);
            icon14.setImageResource(R.drawable._sti_31);
            LayoutParams layoutParams64 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams64.gravity = Gravity.START | Gravity.TOP;
            sixthShareButton.addView(icon14, layoutParams64);


            TextView label14 = new TextView(context);
            label14.setText(getContext().getResources().getString(R.string.mini_video_share_moments));
            label14.setTextColor(0xfffdd187);
            label14.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            LayoutParams layoutParams74 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams74.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            sixthShareButton.addView(label14, layoutParams74);


            closeButton = new ImageView(context);
            closeButton.setImageResource(R.drawable._sti_04);
            closeButton.setOnTouchListener(touchListener);
            closeButton.setVisibility(GONE);

            LayoutParams layoutParams11 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams11.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            layoutParams11.bottomMargin = ScreenUtils.getRealPixel(210);
            addView(closeButton, layoutParams11);
        }
    }

    /**
     * Stores what the shares use, so it must be called before the panel's buttons are used.
     * content is the text for every share, url and description feed WeChat and shareUrl, and
     * expand ends up in the upload extras.
     */
    public void setData(int expand, String content, String videoPath, String description, String url, Bitmap maskBitmap, String imagePath) {
        this.content = content;
        // pendingContent follows content only in the large layout. In the small one it keeps
        // whatever it held before.
        if (!smallLayout) {
            pendingContent = content;
        }
        this.videoPath = videoPath;
        this.description = description;
        this.url = url;
        this.expandType = expand;
        // A null or recycled mask leaves the mask view's previous background in place.
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            maskView.setBackground(new BitmapDrawable(getResources(), maskBitmap));
        }

        // Falls back to building a thumbnail when no usable image path is given. The file is
        // written to a new temp path ending in ".img". Because that is neither .jpg nor .png,
        // every share that calls copyToLocal copies it to a .jpg first. If decoding or scaling
        // yields nothing, imagePath becomes null. In that case the
        // Sina, Qzone and WeChat buttons do nothing.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            this.imagePath = null;
            Bitmap temp = BitmapDecoder.decode(getContext(), videoPath, 0, -1.0F, -1, -1, Bitmap.Config.ARGB_8888);
            temp = BitmapScaler.scaleByLimit(temp, 150, 150, 512, 0, Bitmap.Config.ARGB_8888);
            if (temp != null && !temp.isRecycled()) {
                this.imagePath = TempPathProvider.newPath(getContext()) + ".img";
                FileHelper.prepareFile(this.imagePath);
                BitmapSaver.save(getContext(), temp, this.imagePath, 100, false);
                // The bitmap is recycled once it has been saved, because only its file is used
                // from here on.
                temp.recycle();
                System.gc();
            }
        } else {
            this.imagePath = imagePath;
        }
    }


    /**
     * Returns true when it has used up the back press. During an animation it swallows the press
     * without acting, so a second hide cannot start; when the overlay is visible it logs a
     * statistic for the current layout and hides the panel; when the overlay is hidden it returns
     * false, so the host handles back itself.
     */
    public boolean onBackPressed() {
        if (panelShown) {
            return true;
        }
        if (getVisibility() == VISIBLE) {
            if (smallLayout) {
                MyBeautyStat.onClickByRes(2131822605);
            } else {
                MyBeautyStat.onClickByRes(2131822612);
            }
            hidePanel();
            return true;
        }
        return false;
    }

    /**
     * Slides the panel 304 units down while fading it out over 220 ms, and fades the mask over 300
     * ms. The flag is set first, so the close button and back presses are ignored until the panel
     * animation ends.
     */
    public void hidePanel() {
        if (panelView == null) {
            return;
        }
        panelShown = true;
        if (closeButton != null) {
            closeButton.setVisibility(GONE);
        }
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation toBottom = new TranslateAnimation(0, 0, 0, ScreenUtils.getRealPixel(304));
        toBottom.setDuration(220);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(220);

        set.addAnimation(toBottom);
        set.addAnimation(alphaAnimation);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // This runs at 220 ms, before the 300 ms mask fade finishes, so hiding the whole
                // view here means the rest of that fade is never seen. onFinish is called while
                // this view is still visible, and only then does the view go GONE.
                panelView.setVisibility(GONE);
                panelShown = false;
                if (shareCallback != null) {
                    shareCallback.onFinish();
                }
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        final AlphaAnimation a1 = new AlphaAnimation(1, 0);
        a1.setDuration(300);
        maskView.startAnimation(a1);

        panelView.startAnimation(set);
    }

    /**
     * Does not change this view's own visibility: after hidePanel has left it GONE, the caller
     * must make it VISIBLE again for the panel to appear. The panel and the mask are made visible
     * here, before their animations start.
     */
    public void showPanel() {
        if (panelView == null) {
            return;
        }
        panelShown = true;
        panelView.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        // Timeline: over 240 ms the panel moves from 300 units below its place to 4 units above it
        // while fading in. trans2 then starts at 241 ms and settles it to 0 in 60 ms, about 301 ms
        // in all.
        ObjectAnimator trans1 = ObjectAnimator.ofFloat(panelView, "translationY", ScreenUtils.getRealPixel(300), -ScreenUtils.getRealPixel(4));

        ObjectAnimator alpha = ObjectAnimator.ofFloat(panelView, "alpha", 0.0f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.play(trans1).with(alpha);
        set.setDuration(240);
        set.start();

        // 弹到略高于终点后再回落
        ObjectAnimator trans2 = ObjectAnimator.ofFloat(panelView, "translationY", -ScreenUtils.getRealPixel(4), 0);
        trans2.setStartDelay(241);
        trans2.setDuration(60);
        trans2.start();


        // The 300 ms mask fade is what clears panelShown, so input stays locked for roughly as
        // long as the panel's two-step motion.
        final AlphaAnimation a1 = new AlphaAnimation(0, 1.0f);
        a1.setDuration(300);
        a1.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                panelShown = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        maskView.startAnimation(a1);
    }

    /**
     * Each image share checks isRapidClick first and then checks that imagePath names an existing
     * file. Because isRapidClick comes first in the condition, a click that is not rapid records
     * its time even when the file check then stops the share.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps on the root act only while the panel is visible. The statistic id depends on
            // the layout, as it does in onBackPressed.
            if (v == MiniVideoShareDialog.this) {
                if (panelView != null && panelView.getVisibility() == VISIBLE) {
                    MyBeautyStat.onClickByRes(smallLayout ? 2131822605 : 2131822612);
                    hidePanel();
                }
            } else if (v == secondShareButton) {
                if (isRapidClick() || TextUtils.isEmpty(imagePath) || !(new File(imagePath).exists())) {
                    return;
                }
                copyToLocal(imagePath);
                shareToSina(content);
            } else if (v == thirdShareButton) {
                if (isRapidClick() || TextUtils.isEmpty(imagePath) || !(new File(imagePath).exists())) {
                    return;
                }
                String localPath = copyToLocal(imagePath);
                if (localPath != null) {
                    shareToQzone(content, localPath);
                }
            } else if (v == fourthShareButton) {
                if (isRapidClick()) {
                    return;
                }
                if (shareCallback == null) {
                    return;
                }
                shareToApp(content);
            } else if (v == fifthShareButton) {
                if (isRapidClick() || TextUtils.isEmpty(imagePath) || !(new File(imagePath).exists())) {
                    return;
                }
                copyToLocal(imagePath);
                shareToWechat(content, imagePath, false);
            } else if (v == sixthShareButton) {
                if (isRapidClick() || TextUtils.isEmpty(imagePath) || !(new File(imagePath).exists())) {
                    return;
                }
                copyToLocal(imagePath);
                shareToWechat(content, imagePath, true);
            }
        }
    };

    /**
     * A click counts as rapid when it arrives 0 to 1000 ms after the last accepted click. Rapid
     * clicks do not move lastClickTime, so the window is never extended. Example: a click accepted
     * at 5000, then a click at 5600 gives a gap of 600 and is rapid, while one at 6200 gives 1200
     * and is accepted, moving the mark to 6200. A negative gap, as after a clock change, is
     * accepted.
     */
    public boolean isRapidClick() {
        long cur = System.currentTimeMillis();
        if (cur - lastClickTime >= 0 && cur - lastClickTime <= 1000) {
            return true;
        } else {
            lastClickTime = cur;
            return false;
        }
    }

    /**
     * Static helper that renders a view into a new ARGB_8888 bitmap of its current size, then
     * fills rf with color on top when rf is given, since a new Paint fills by default. It returns
     * null for a null view or one not yet measured (width or height 0), and the caller owns the
     * returned bitmap.
     */
    public static Bitmap captureView(View v, int color, RectF rf) {
        Bitmap bitmap = null;
        if (v != null && v.getWidth() > 0 && v.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);
            if (rf != null) {
                Paint paint = new Paint();
                paint.setColor(color);
                canvas.drawRect(rf, paint);
            }
        }
        return bitmap;
    }

    /**
     * The host must pass its activity results here. shareToSina starts SinaRequestActivity for a
     * result, and that outcome can only come back through the host activity's onActivityResult.
     * Helpers not yet created are skipped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sinaShare != null) {
            sinaShare.handleActivityResult(requestCode, resultCode, data, -1);
        }
        if (blogShare != null) {
            blogShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Any progress dialog still showing is dismissed first, so that the field refers to the one
     * just opened. The upload info carries the video path, the share text and the extras JSON as a
     * string. A VideoUploader is constructed on a new thread and reports through uploadCallback,
     * whose handlers close the dialog.
     */
    private void uploadAndShare(final BeautyVideoSharePage.ShareData shareData) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = ProgressDialog.show(getContext(), "", getResources().getString(R.string.mini_video_share_uploading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        final UploadInfo uploadInfo = new UploadInfo();
        uploadInfo.tag = "beauty_spring_festiv";
        uploadInfo.filePath = videoPath;
        uploadInfo.extra = buildShareExtras(getContext(), null).toString();
        uploadInfo.content = content;
        if (uploadCallback == null) {
            // The holder is created only when none exists, so an earlier holder and its handlers
            // are reused. After an error the field is null again and a new holder is built here.
            uploadCallback = new CallbackHolder<>(new ResultCallback<AdMasterApi.UploadResult>() {
                @Override
                public void onReceive(AdMasterApi.UploadResult result) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    uploadCallback = null;
                }
            });
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                new VideoUploader(getContext(), uploadInfo, ApiConfig.get(getContext()), uploadCallback);
            }
        }).start();
    }

    /**
     * Returns a new JSON object: either a copy of jsonObject made by a toString round trip, so the
     * argument is never changed, or an empty object when the argument is null. Any exception is
     * printed and the partly filled object is returned; the result is null only when copying the
     * argument fails.
     */
    private JSONObject buildShareExtras(Context context, JSONObject jsonObject) {
        JSONObject extras = null;
        try {
            if (jsonObject == null) {
                extras = new JSONObject();
            } else {
                extras = new JSONObject(jsonObject.toString());
            }
            // Each pair is added only when both the id and the nickname are non-empty, so an id is
            // never sent without its name.
            if (cn.garmevio.setting.SettingStore.get(context).getSinaUid() != null && cn.garmevio.setting.SettingStore.get(context).getSinaUid().length() > 0 && cn.garmevio.setting.SettingStore.get(context).getSinaNickname() != null && cn.garmevio.setting.SettingStore.get(context).getSinaNickname().length() > 0) {
                extras.put("sina", cn.garmevio.setting.SettingStore.get(context).getSinaUid());
                extras.put("sina_nickname", cn.garmevio.setting.SettingStore.get(context).getSinaNickname());
            }
            if (cn.garmevio.setting.SettingStore.get(context).getQzoneOpenId() != null && cn.garmevio.setting.SettingStore.get(context).getQzoneOpenId().length() > 0 && cn.garmevio.setting.SettingStore.get(context).getQzoneNickname() != null && cn.garmevio.setting.SettingStore.get(context).getQzoneNickname().length() > 0) {
                extras.put("q_zone", cn.garmevio.setting.SettingStore.get(context).getQzoneOpenId());
                extras.put("q_zone_nickname", cn.garmevio.setting.SettingStore.get(context).getQzoneNickname());
            }
            // The location is sent only with a non-empty city. latlng joins SharePage.lat and
            // SharePage.lon with a comma; for example, 30.5 and 114.3 give "30.5,114.3".
            if (SharePage.city != null && SharePage.city.length() > 0) {
                extras.put("city", SharePage.city);
                extras.put("latlng", SharePage.lat + "," + SharePage.lon);
            }
            // expand_type is always added, even when every condition above fails.
            extras.put("expand_type", expandType);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return extras;
    }

    /**
     * The checks run in a fixed order, and each failure hands control to the host: a user who is
     * not logged in triggers onLoginRequired, and a user with no mobile number triggers
     * onBindRequired. onEvent calls this method again for event ids 14, 41 and 44 once the same
     * checks pass.
     */
    final void shareToApp(String content) {
        if (shareCallback == null) {
            return;
        }

        if (!LoginChecker.checkLogin(getContext(), null)) {
            shareCallback.onLoginRequired(getContext());
            return;
        }

        UserInfo2 userInfo = LoginChecker.getUserInfo(getContext());

        // A null user info skips the bind check and goes straight on toward the share.
        if (userInfo != null && TextUtils.isEmpty(userInfo.mobile)) {
            shareCallback.onBindRequired(getContext());
            return;
        }

        // Empty text ends the share silently, after the login and bind checks have already run.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        shareCallback.onShareContent(getContext(), content, 2);
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * Returns a path ending in .jpg or .png: the input itself when it already ends that way,
     * otherwise a copy in BeautyVideoSharePage.getSaveDir(). It returns null for an empty path, a
     * missing file or a failed copy. The copy is byte for byte, so only the extension changes, not
     * the image encoding.
     */
    private String copyToLocal(String filePath) {
        if (filePath == null || filePath.length() <= 0) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        if (filePath.endsWith(".jpg") || filePath.endsWith(".png")) {
            return filePath;
        }
        StringBuffer tempPath = new StringBuffer();
        String dirPath = BeautyVideoSharePage.getSaveDir();
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        tempPath.append(dirPath);
        // 获取系统时间
        Date date = new Date();
        // The file name is a 14-digit timestamp followed by a 4-digit suffix. The formatter uses a
        // fixed locale rather than the device default.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String strDate = dateFormat.format(date);
        //0到99的随机数，前面补0到4位
        String end = Integer.toString((int) (Math.random() * 100));
        if (end.length() < 4) {
            end = "0000".substring(end.length()) + end;
        }

        tempPath.append((File.separator + strDate + end + ".jpg"));
        try {
            // FileUtils.copyFile writes over any existing file at the target path. On failure the
            // partial path is not returned.
            FileUtils.copyFile(file, new File(tempPath.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return tempPath.toString();
    }

    /**
     * Needs non-empty text and an installed Sina client; otherwise it shows a long toast and
     * stops. The listener is set before the request activity starts, so the result can reach it.
     * The view's context must be an Activity, or the cast throws ClassCastException.
     */
    final void shareToSina(String content) {
        if (content == null || content.length() <= 0) {
            Toast.makeText(getContext().getApplicationContext(), getContext().getResources().getString(R.string.setting_language), Toast.LENGTH_LONG).show();
            return;
        }
        if (sinaShare == null) {
            sinaShare = new SinaBlog(getContext());
        }
        if (!sinaShare.isClientInstalled()) {
            Toast.makeText(getContext().getApplicationContext(), getContext().getResources().getString(R.string.share_error_image_too_large), Toast.LENGTH_LONG).show();
            return;
        }
        sinaShare.setToken(cn.garmevio.setting.SettingStore.get(getContext()).getSinaAccessToken());
        // When res is true, code 0 counts the share with ShareCounter and shows success, 1 shows
        // cancelled, 2 and -10086 show failed, and any other code shows nothing. When res is
        // false, the failure toast always shows.
        sinaShare.setShareListener((res, code) -> {
            if (res) {
                switch (code) {
                    case -10086:
                        SharePage.showToast(getContext(), getResources().getString(R.string.mini_video_share_failed), 1);
                        break;
                    case 0:
                        ShareCounter.increase(getContext());
                        SharePage.showToast(getContext(), getResources().getString(R.string.beauty_photo_share), 1);
                        break;
                    case 1:
                        SharePage.showToast(getContext(), getResources().getString(R.string.mini_video_share_cancelled), 1);
                        break;
                    case 2:
                        SharePage.showToast(getContext(), getResources().getString(R.string.mini_video_share_failed), 1);
                        break;
                    default:
                        break;
                }
            } else {
                SharePage.showToast(getContext(), getResources().getString(R.string.mini_video_share_failed), 1);
            }
        });
        // The request goes to SinaRequestActivity with type 0 and the text under request code
        // 2016. The host's onActivityResult must reach this view's onActivityResult for the Sina
        // helper to see the outcome.
        Intent intent = new Intent(getContext(), SinaRequestActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("content", content);
        ((Activity) getContext()).startActivityForResult(intent, 2016);
    }

    /**
     * Publishes the image file to Qzone with the stored token and open id, after checking that QQ
     * is installed. If publishToQzone returns false, SharePage.showQQError reports the helper's
     * status.
     */
    private void shareToQzone(String content, String file) {
        if (blogShare == null) {
            blogShare = new TencentShareHelper(getContext());
        }
        if (!blogShare.isQqInstalled()) {
            Toast.makeText(getContext().getApplicationContext(), getContext().getResources().getString(R.string.mini_video_share_qq_missing), Toast.LENGTH_LONG).show();
            return;
        }
        blogShare.setToken(cn.garmevio.setting.SettingStore.get(getContext()).getQzoneAccessToken());
        blogShare.setOpenId(cn.garmevio.setting.SettingStore.get(getContext()).getQzoneOpenId());
        blogShare.setShareCallback(res -> {
            // 1001 counts the share and shows success, 1002 shows cancelled, and every other code
            // shows failed.
            if (res == 1001) {
                ShareCounter.increase(getContext());
                Toast.makeText(getContext().getApplicationContext(), getResources().getString(R.string.beauty_photo_share), Toast.LENGTH_LONG).show();
            } else if (res == 1002) {
                Toast.makeText(getContext().getApplicationContext(), getContext().getResources().getString(R.string.mini_video_share_cancelled), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext().getApplicationContext(), getContext().getResources().getString(R.string.mini_video_share_failed), Toast.LENGTH_LONG).show();
            }
            // 分享的是临时复制出来的图片时，分享后删除
            if (imagePath == null || !(imagePath.endsWith(".jpg") || imagePath.endsWith(".png"))) {
                // The test reads the imagePath field when the callback runs, not when the share
                // started, so a setData call in between changes whether the file is deleted.
                File file1 = new File(file);
                if (file1.exists()) {
                    file1.delete();
                }
            }
        });
        if (!blogShare.publishToQzone(1, file)) {
            SharePage.showQQError(getContext(), blogShare.status);
        }
    }

    /**
     * Same flow as shareToQzone, but sends the text, file, description and url through
     * shareToQzone. The callback deletes file whenever imagePath is null or is not .jpg/.png,
     * whatever file was passed, so callers should pass only a disposable copy.
     */
    final void shareUrl(String content, String file) {
        if (blogShare == null) {
            blogShare = new TencentShareHelper(getContext());
        }
        if (!blogShare.isQqInstalled()) {
            Toast.makeText(getContext().getApplicationContext(), getContext().getResources().getString(R.string.mini_video_share_qq_missing), Toast.LENGTH_LONG).show();
            return;
        }
        blogShare.setToken(cn.garmevio.setting.SettingStore.get(getContext()).getQzoneAccessToken());
        blogShare.setOpenId(cn.garmevio.setting.SettingStore.get(getContext()).getQzoneOpenId());
        blogShare.setShareCallback(res -> {
            if (res == 1001) {
                ShareCounter.increase(getContext());
                Toast.makeText(getContext().getApplicationContext(), getResources().getString(R.string.beauty_photo_share), Toast.LENGTH_LONG).show();
            } else if (res == 1002) {
                Toast.makeText(getContext().getApplicationContext(), getContext().getResources().getString(R.string.mini_video_share_cancelled), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext().getApplicationContext(), getContext().getResources().getString(R.string.mini_video_share_failed), Toast.LENGTH_LONG).show();
            }
            // 分享的是临时复制出来的图片时，分享后删除
            if (imagePath == null || !(imagePath.endsWith(".jpg") || imagePath.endsWith(".png"))) {
                File file1 = new File(file);
                if (file1.exists()) {
                    file1.delete();
                }
            }
        });
        if (!blogShare.shareToQzone(content, file, description, url)) {
            SharePage.showQQError(getContext(), blogShare.status);
        }
    }

    /**
     * Shares a webpage card built from url, the text, description and a small thumbnail; the image
     * file is used only for that thumbnail. Empty text or an empty path returns without any
     * message.
     */
    private void shareToWechat(String content, String file, boolean isTimeline) {
        if (content == null || content.length() <= 0) {
            return;
        }
        if (file == null || file.length() <= 0) {
            return;
        }
        if (wechatShare == null) {
            wechatShare = new WeiXinBlog(getContext());
        }

        // Decoding and scaling both use 150 by 150 limits, which keeps the card's thumbnail small.
        Bitmap bmp = Utils.DecodeImage(getContext(), file, 0, -1.0F, 150, 150);
        bmp = BitmapScaler.scaleByRatio(bmp, 150, 150, -1.0F, 0, Bitmap.Config.ARGB_8888);
        if (wechatShare.shareWebpage(url, content, description, bmp, isTimeline)) {
            WxResultDispatcher.addListener(new WxResultDispatcher.WxResultListener() {
                @Override
                public void onResult(int result) {

                }
            });
        } else {
            // On failure, the error toast depends on the helper's errorCode and on whether moments
            // was the target.
            WeiXinBlog.showErrorToast(getContext(), wechatShare.errorCode, isTimeline);
        }

    }

    /**
     * Shown by onEvent after a successful share. Both buttons dismiss the dialog, and the jump
     * button first calls onJumpToApp when a callback is set. The dialog is shown before its
     * content view is set.
     */
    private void showSharedTips() {
        SharedTipsView v = new SharedTipsView(getContext());
        Dialog dialog = new Dialog(this.getContext(), R.style.mini_video_tips_dialog);
        v.setJump2AppClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareCallback != null) {
                    shareCallback.onJumpToApp(getContext());
                }
                dialog.dismiss();
            }
        });

        v.setStayClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.setContentView(v);
    }

    /**
     * Call this when the host is finished with the overlay. It closes the progress dialog, frees
     * both share helpers, clears the upload holder and drops shareCallback. Later shares recreate
     * the helpers on demand, but the in-app share and onFinish do nothing until setShareCallback
     * is called again.
     */
    public void release() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (sinaShare != null) {
            sinaShare.destroy();
            sinaShare = null;
        }
        if (blogShare != null) {
            blogShare.release();
            blogShare = null;
        }
        wechatShare = null;
        if (uploadCallback != null) {
            uploadCallback.clear();
            uploadCallback = null;
        }
        shareCallback = null;
    }

    /**
     * For event 93, params must hold a Boolean under isSuccess, since a null value there throws on
     * unboxing. Events 14, 41 and 44 call shareToApp only when the user is logged in and has a
     * mobile number; otherwise they return quietly instead of asking again as shareToApp would.
     */
    public void onEvent(int eventId, HashMap<String, Object> params) {
        UserInfo2 userInfo;
        switch (eventId) {
            case 93:
                if (params != null && params.containsKey("isSuccess")) {
                    boolean success = (boolean) params.get("isSuccess");
                    if (success) {
                        showSharedTips();
                    }
                }
                break;
            case 14:
            case 41:
            case 44:
                if (!LoginChecker.checkLogin(getContext(), null)) {
                    return;
                }
                userInfo = LoginChecker.getUserInfo(getContext());
                if (userInfo == null) {
                    return;
                }
                if (TextUtils.isEmpty(userInfo.mobile)) {
                    return;
                }
                shareToApp(content);
                break;
        }
    }

    /**
     * Implemented by the host for the steps this view leaves to it: login, phone binding, the
     * in-app share and jumping to the app, plus onFinish once hidePanel's animation ends.
     */
    public interface ShareCallback {

        void close();

        void onFinish();

        void onLoginRequired(Context context);

        void onBindRequired(Context context);

        /**
         * targetType is 2 for the calls made by shareToApp.
         */
        void onShareContent(Context context, String content, int targetType);

        void onJumpToApp(Context context);
    }

    /**
     * Attached to the close button and the outlined button, and both act in onAnimateClick. The
     * close button hides the panel only while the overlay is visible and no animation is running.
     */
    private ViewTouchListener touchListener = new ViewTouchListener() {
        @Override
        public void onAnimateClick(View v) {
            if (v == MiniVideoShareDialog.this) {
                if (getVisibility() == VISIBLE) {
                    hidePanel();
                }
            } else if (v == closeButton) {
                if (getVisibility() == VISIBLE && !panelShown) {
                    hidePanel();
                }
            } else if (v == strokeFrame) {
                // A .jpg or .png thumbnail stays where it is, since copyToLocal returns such paths
                // unchanged; any other thumbnail is copied into the save directory.
                copyToLocal(imagePath);
            }
        }
    };
}
