/*
 * Full-screen image browser made of a black background, a swipeable PhotosViewPager fed by
 * NetPhotoAdapter, and a bottom indicator that shows either dots or a page number. Callers load
 * string items or a single Bitmap through setImages or setBitmap, which hand the items to the
 * adapter, jump to the start page and refresh the indicator. NetPhotoListener reports page changes
 * back into currentPage and updateIndicator. Taps on the background or on a page call
 * finishIfAllowed to end the hosting activity. Installing a delete listener adds a top title bar
 * with back and delete buttons and moves the page count into its title.
 */
package com.velrivex.common.browser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.communitylib.R;
import cn.garmevio.photoview.AbsPhotoPage;
import cn.garmevio.photoview.PhotosViewPager;
import cn.garmevio.tianutils.ScreenInfo;

import com.velrivex.ctrls.photoview.NetPhotoAdapter;
import com.velrivex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowserView extends RelativeLayout {
    private PhotosViewPager viewPager;
    private TextView bgView;
    private NetPhotoAdapter adapter;
    private TextView pageIndexText;
    private LinearLayout dotsLayout;
    private LinearLayout titleBar;
    private ImageView backButton;
    private TextView deleteButton;
    private TextView titleText;
    private int imageCount = 0;
    /**
     * Package-private so NetPhotoListener can store the page currently shown. It becomes null when
     * the adapter reports no page.
     */
    AbsPhotoPage currentPage;
    /**
     * While false, finishIfAllowed refuses to close the activity.
     */
    private boolean closeAnimEnable = true;
    private boolean keepStatusBar = false;
    /**
     * Set only by setOnDeleteListener. It switches the indicator from dots to a page count in the
     * title bar.
     */
    private boolean hasDeleteListener = false;
    /**
     * Holds the last index passed to updateIndicator. DeleteConfirmListener reads it as the
     * position to delete.
     */
    int currentIndex = 0;


    public ImageBrowserView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public ImageBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageBrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void release() {
        if (adapter != null) {
            adapter.release();
        }
    }

    /**
     * Stops the activity being finished twice when several taps arrive before it goes away.
     */
    boolean finished = false;

    /**
     * Returns true only on the first allowed call. Later calls, and any call while closeAnimEnable
     * is false, return false and do nothing. The context must be an Activity, or the cast throws
     * ClassCastException.
     */
    public boolean finishIfAllowed() {
        if (closeAnimEnable && !finished) {
            finished = true;
            Activity activity = (Activity) getContext();
            activity.finish();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Animates bgView's alpha from 0 to 1 over 200 ms. It is started once, from initView.
     */
    private void fadeInBackground() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1.0f);
        alphaAnimation.setDuration(200);
        bgView.startAnimation(alphaAnimation);
    }

    public void setBgColor(int color) {
        bgView.setBackgroundColor(color);
    }

    /**
     * Each String[] becomes one adapter item, so a three-element list gives three pages.
     * imageCount must be set before updateIndicator, which sizes the dots from it. startIndex is
     * not range-checked here.
     */
    public void setImages(ArrayList<String[]> images, int startIndex) {
        imageCount = images.size();
        List<Object> tempImages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            tempImages.add(images.get(i));
        }
        adapter.setItems(tempImages);
        viewPager.setCurrentItem(startIndex);
        updateIndicator(startIndex);
    }

    /**
     * Same flow as the list overload, with one page per string.
     */
    public void setImages(String[] images, int startIndex) {
        imageCount = images.length;
        List<Object> tempImages = new ArrayList<>();
        for (int i = 0; i < images.length; i++) {
            tempImages.add(images[i]);
        }
        adapter.setItems(tempImages);
        viewPager.setCurrentItem(startIndex);
        updateIndicator(startIndex);
    }

    /**
     * Shows one in-memory bitmap as the only page. imageCount is left as it was, so on a fresh
     * view it stays 0 and updateIndicator(0) hides both the dots and the page number.
     */
    public void setBitmap(Bitmap bitmap) {
        List<Object> tempImages = new ArrayList<>();
        tempImages.add(bitmap);
        adapter.setItems(tempImages);
        viewPager.setCurrentItem(0);
        updateIndicator(0);
    }

    public void setCanSaveImg(boolean pCanSave) {
        adapter.setCanSaveImage(pCanSave);
    }

    /**
     * Children are added bottom to top: bgView, then the pager, then the two indicators, so the
     * indicators draw over the photos.
     */
    private void initView(Context context) {
        setBackgroundColor(0xff000000);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //背景实现半透明渐变
        bgView = new TextView(context);
        bgView.setBackgroundColor(0xff000000);
        addView(bgView, params);

        params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager = new PhotosViewPager(getContext());
        addView(viewPager, params);
        // The adapter is sized to the screen dimensions from ScreenInfo, not to this view's
        // measured size.
        adapter = new NetPhotoAdapter(viewPager, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
        adapter.setPageListener(new NetPhotoListener(this));

        viewPager.setAdapter(adapter);

        // pageIndexText and dotsLayout share the same bottom-centre spot, and updateIndicator
        // keeps at most one of them visible.
        LayoutParams params2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(ALIGN_PARENT_BOTTOM);
        params2.addRule(CENTER_HORIZONTAL);
        params2.bottomMargin = CommonUtils.scaleWidth(30);
        pageIndexText = new TextView(context);
        pageIndexText.setVisibility(GONE);
        pageIndexText.setText("");
        pageIndexText.setTextColor(0xffffffff);
        pageIndexText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(pageIndexText, params2);

        LayoutParams params3 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.addRule(ALIGN_PARENT_BOTTOM);
        params3.addRule(CENTER_HORIZONTAL);
        params3.bottomMargin = CommonUtils.scaleWidth(30);
        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(dotsLayout, params3);


        fadeInBackground();

        // Taps that land outside a page reach this listener and try to close the activity.
        setOnClickListener(new ContentClickListener(this));
    }

    /**
     * Called only from setOnDeleteListener. The title bar is added after every child from
     * initView, so it sits on top of the pager.
     */
    private void initTitleBar(Context context) {

        LayoutParams rl2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        //titleBar
        titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(0xffffffff);
        titleBar.setId(R.id.image_browser_no_title_bar);
        // Top padding equal to the status bar height keeps the buttons clear of the status bar
        // area.
        titleBar.setPadding(0, CommonUtils.getStatusBarHeight(context), 0, 0);
        addView(titleBar, rl2);

        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.gravity = Gravity.LEFT;
        //backButton
        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.framework_back_btn);
        CommonUtils.applyImageColorFilter(getContext(), backButton, 0xffb5b5b5);
        titleBar.addView(backButton, ll);
        backButton.setOnClickListener(new BackButtonClickListener(this, context));


        // Zero width with weight 1 lets the title take all the space left between the back and
        // delete buttons.
        ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.weight = 1;
        //titleText
        titleText = new TextView(context);
        titleText.setGravity(Gravity.CENTER);
        ll.gravity = Gravity.CENTER;
        titleText.setText("");
        titleText.setTextColor(0xff333333);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleBar.addView(titleText, ll);


        ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.gravity = Gravity.RIGHT;
        //deleteButton
        deleteButton = new TextView(context);
        deleteButton.setTextColor(0xffffffff);
        deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        deleteButton.setBackgroundResource(R.drawable.img_browser_delete_selector);
        titleBar.addView(deleteButton, ll);

        // Runs after titleText exists and after hasDeleteListener has been set, so the page count
        // lands in the title at once.
        updateIndicator(currentIndex);

        //系统定制颜色
        if (CommonUtils.getBaseWidth() != 0) {
            // Reached only when the value is nonzero. Otherwise the default colours set above stay
            // in place.
            titleBar.setBackgroundColor(CommonUtils.getBaseWidth());//定制标题栏背景颜色
            CommonUtils.applyImageColorFilter(getContext(), backButton, CommonUtils.getAccentColor());//定制自定义返回键颜色
            deleteButton.setTextColor(CommonUtils.getAccentColor());//定制删除文字颜色
            titleText.setTextColor(CommonUtils.getAccentColor());//定制标题颜色
        }

    }

    /**
     * Records index as currentIndex even when nothing is shown, and hides both indicators when
     * imageCount is 0. For example, 5 images with index 2 give five dots with the third lit, while
     * 12 images with index 2 give "3/12".
     */
    void updateIndicator(int index) {
        currentIndex = index;
        if (imageCount <= 0) {
            dotsLayout.setVisibility(GONE);
            pageIndexText.setVisibility(GONE);
            return;
        }
        // 不超过9张且没有删除按钮时显示圆点，否则显示页码文字
        if (imageCount <= 9 && !hasDeleteListener) {
            dotsLayout.setVisibility(VISIBLE);
            pageIndexText.setVisibility(GONE);
            // Dots are rebuilt only when their count differs from imageCount; otherwise the
            // existing ones are recoloured. The rebuild path does not check index, so an
            // out-of-range index leaves every dot grey.
            if (dotsLayout.getChildCount() != imageCount) {
                dotsLayout.removeAllViews();
                for (int i = 0; i < imageCount; i++) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        lp.leftMargin = CommonUtils.scaleWidth(10);
                    }
                    ImageView imageView = new ImageView(getContext());
                    if (i != index) {
                        imageView.setImageResource(R.drawable.framework_dot_gray2);
                    } else {
                        imageView.setImageResource(R.drawable.framework_dot_light2);
                    }
                    dotsLayout.addView(imageView, lp);
                }
            } else {
                int count = dotsLayout.getChildCount();
                // An out-of-range index leaves the previous highlight in place.
                if (index < 0 || index >= count) {
                    return;
                }

                for (int i = 0; i < count; i++) {
                    ImageView iv = (ImageView) dotsLayout.getChildAt(i);
                    if (i != index) {
                        iv.setImageResource(R.drawable.framework_dot_gray2);
                    } else {
                        iv.setImageResource(R.drawable.framework_dot_light2);
                    }
                }
            }
        } else {
            dotsLayout.setVisibility(GONE);
            // With a delete listener the text goes to titleText instead; for example, index 0 of 4
            // shows "1/4" in the title bar.
            pageIndexText.setVisibility(VISIBLE);
            pageIndexText.setText((index + 1) + "/" + imageCount);
            if (hasDeleteListener) {
                pageIndexText.setVisibility(GONE);
                titleText.setText((index + 1) + "/" + imageCount);
            }
        }
    }

    public void setCloseAnimEnable(boolean closeAnimEnable) {
        this.closeAnimEnable = closeAnimEnable;
    }

    public void setKeepStatebarStation(boolean pkeepStatebarStation) {
        keepStatusBar = pkeepStatebarStation;
    }

    /**
     * Field initialisers run right after super(), so this listener exists before initView
     * registers NetPhotoListener, which attaches it to each page.
     */
    protected OnClickListener backClickListener = new ContentTapListener(this);

    /**
     * Order matters here: hasDeleteListener is set before initTitleBar, so the updateIndicator
     * call inside it writes the count into the new title.
     */
    public void setOnDeleteListener(final OnDeleteListener pListener) {
        hasDeleteListener = true;
        initTitleBar(getContext());
        deleteButton.setOnClickListener(new DeleteClickListener(this, pListener));
    }

    /**
     * Receives the index of the image whose deletion the user confirmed.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
