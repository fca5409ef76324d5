/*
 * Shows a share card bitmap in an ImageBrowserView, with controls to swap the card and to save it
 * to the gallery. A swap click bumps changeCount and posts SHARE_CARD_CHANGE_BITMAP_START on the
 * greenrobot EventBus. The new card comes back in a SHARE_CARD_CHANGE_BITMAP_END event whose args
 * hold the count and a Bitmap; that Bitmap replaces cardBitmap and the shown image. Saving writes
 * cardBitmap as a JPEG and reports the path or a failure. Card type 2 hides the swap controls.
 */
package com.velrivex.common.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garmevio.communitylib.R;
import cn.garmevio.communitylib.R2;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.DrawableUtils;
import com.velrivex.utils.StatusBarUtil2;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageBrowserForShareActivity extends BaseActivity {

    @BindView(R2.id.image_browser_view)
    ImageBrowserView mImageBrowserView;
    @BindView(R2.id.change_card_image_view)
    ImageView mChangeCardImageView;
    @BindView(R2.id.change_card_text_view)
    TextView mChangeCardTextView;
    @BindView(R2.id.save_card_text_view)
    TextView mSaveCardTextView;

    private Bitmap cardBitmap;
    private int changeCount;//分享卡片换一换的点击次数
    /**
     * Read from the card_type extra and set to 1 if absent; only 2 changes the layout.
     */
    private int cardType;
    /**
     * The shown image does not change here; it waits for the matching END event.
     */
    private void changeCard() {
        CircleShenCeStat.trackClick(this, R.string.个人空间_个人空间页面_分享页面_点击换一换);
        rotateView(mChangeCardImageView);
        changeCount ++;
        EventBus.getDefault().post(new EventPayload(EventId.SHARE_CARD_CHANGE_BITMAP_START,changeCount));
    }

    public static void start(Context context,int cardType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("card_type", cardType);
        // Launches for a result with request code 1.
        ActivityLoader.startActivityForResult2(context, "1280021114", params,1);
    }

    private void rotateView(View view) {
        // Turns the view from 0 to 180 degrees about its center over 500 ms; fill-after holds it
        // at 180, and the next click restarts from 0.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        view.startAnimation(rotateAnimation);

    }

    @Override
    public Object getLayout() {
        return R.layout.activity_image_browser_for_share;
    }

    @Override
    public void initView() {
        StatusBarUtil2.setTransparentStatusBar(this);
        // Binding fills the BindView fields, and mSaveCardTextView is used right after, so binding
        // must come first.
        ButterKnife.bind(this);
        Drawable drawable = DrawableUtils.createSolidRoundedRect(CommonUtils.getDefaultColor(), CommonUtils.scaleBaseWidth(30));
        mSaveCardTextView.setBackground(drawable);
        // Because onMessageEvent is sticky, the latest EventPayload posted with postSticky is
        // delivered at registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(EventPayload event) {
        if (event != null) {
            EventId id = event.getEventId();
            Object[] args = event.getArgs();
            // Needs at least two args: args[0] unboxes to the count and args[1] is the Bitmap. For
            // example, args {3, bmp} set changeCount to 3 and show bmp. Other event ids are
            // ignored.
            if (id == EventId.SHARE_CARD_CHANGE_BITMAP_END && args != null && args.length>=2) {
                changeCount = (int)args[0];
                cardBitmap = (Bitmap) args[1];
                if (mImageBrowserView != null) {
                    mImageBrowserView.setBitmap(cardBitmap);
                }
            }
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        cardType = intent.getIntExtra("card_type", 1);
        // Type 2 hides both swap controls, leaving only save.
        if (cardType == 2) {
            mChangeCardImageView.setVisibility(View.GONE);
            mChangeCardTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The annotations take R2 ids because library R fields are not constants; the body compares
     * against the R ids of the same views.
     */
    @OnClick({R2.id.change_card_image_view, R2.id.change_card_text_view, R2.id.save_card_text_view})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.change_card_image_view) {
            changeCard();
        } else if (viewId == R.id.change_card_text_view) {
            changeCard();
        } else if (viewId == R.id.save_card_text_view) {
            CircleShenCeStat.trackClick(this, R.string.个人空间_个人空间页面_分享页面_点击保存到相册);
            // cardBitmap is set only by an END event; a null or empty returned path shows the
            // failure tip.
            String path = CommonUtils.saveJpgToGallery(this, cardBitmap);
            if (!TextUtils.isEmpty(path)) {
                DialogUtils.showShortTips(this, String.format(getResources().getString(R.string.save_success_path), path));
            } else {
                DialogUtils.showShortTips(this, getResources().getString(R.string.save_fail));
            }
        }
    }

}
