/*
 * Shows one photo on a preview page with back and save buttons, then hands the saved file to a
 * share page. SetData decodes the photo from a save path kept in the site's extras, or, without
 * one, from the first image of an img_file show source. Saving writes the bitmap on a worker
 * thread and posts message 0x999 to a handler, which re-enables the buttons and calls gotoShare.
 * gotoShare stores the path back in the extras, so a later SetData decodes that file instead of
 * saving again.
 */
package cn.garmevio.preview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.garmevio.camera.ShareImageInfo;
import cn.garmevio.camera.ShowImageSource;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.imagecore.Utils;
import cn.garmevio.preview.site.PreviewPageSiteAd86;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.OnAnimationClickListener;
import cn.garmevio.view.PictureView;

import java.util.HashMap;

import my.zaldeZo.R;

public class PreviewPageAD86 extends IPage  {
    private PreviewPageSiteAd86 site;
    private PictureView mSharpFilterView;

    /**
     * initView runs before initHandler, so the buttons exist before the handler that re-enables
     * them is created.
     */
    public PreviewPageAD86(Context context, BaseSite site) {
        super(context, site);
        this.site = (PreviewPageSiteAd86) site;

        initView();
        initHandler();
    }

    private ImageView backButton;
    private ImageView saveButton;
    private Bitmap bitmap;
    private Object imgFile;

    public void initView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(root, flp);

        mSharpFilterView = new PictureView(getContext());
        // The picture area is 4:3 at screen width, with integer division first: a width of 1080
        // gives 1080 / 3 * 4 = 1440 px, and 1081 also gives 1440.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.m_screenRealWidth / 3 * 4);
        // On notched screens the top margin moves the picture below the status bar.
        if (ShareData.m_HasNotch) {
            llp.topMargin = ShareData.m_realStatusBarHeight;
        }
        root.addView(mSharpFilterView, llp);

        RelativeLayout rl = new RelativeLayout(getContext());
        // The RelativeLayout fills the space left under the picture, and both buttons are centred
        // vertically in it.
        root.addView(rl, new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        backButton = new ImageView(getContext());
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.add_lvxifashui_back));
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ScreenUtils.toPx(58), ScreenUtils.toPx(54));
        rlp.leftMargin =ScreenUtils.toPx( 52);
        backButton.setOnTouchListener(clickListener);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rl.addView(backButton, rlp);

        saveButton = new ImageView(getContext());
        saveButton.setImageDrawable(getResources().getDrawable(R.drawable.ad_lvxifashui_save));
        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        saveButton.setOnTouchListener(clickListener);
        rl.addView(saveButton, rlp);

    }

    /**
     * Touches are routed through one OnAnimationClickListener, and the clicked view is matched by
     * identity against the two buttons.
     */
    private OnAnimationClickListener clickListener = new OnAnimationClickListener() {
        @Override
        public void onAnimationClick(View v) {
            if (v == backButton) {
                onBack();
            } else if (v == saveButton) {
                onSaveClick();
            }
        }
    };

    private int pictureId;
    private String savePath;

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        // A Handler made with no Looper binds to the thread that calls initHandler, which is the
        // one running the constructor, so gotoShare runs there rather than on the save thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 0x999 is the code the save thread sends once SaveImg has returned.
                    case 0x999:
                        backButton.setClickable(true);
                        saveButton.setClickable(true);
                        gotoShare();
                        break;
                }
            }
        };
    }

    @Override
    public void SetData(HashMap<String, Object> params) {
        if(params != null) {
            Object id = params.get("pictureId");
            if(id != null) {
                // The stored value is unboxed as an int, so a pictureId that is not an Integer
                // throws ClassCastException.
                this.pictureId = (int)id;
            }
        }

        if(params != null && params.containsKey("img_file")) {
            imgFile = params.get("img_file");
        }

        // A savePath in the site's extras takes priority over img_file; it is present after
        // gotoShare has run once.
        if(site != null && site.extras != null) {
            savePath = (String) site.extras.get("savePath");
        }

        if(savePath != null) {
            this.bitmap = BitmapFactory.decodeFile(savePath);
            mSharpFilterView.setOrgImage(bitmap);
        } else {
            loadShowImage();
        }

    }

    /**
     * Only a ShowImageSource is used, and only its first ShareImageInfo, so the source needs at
     * least one entry; any other img_file type leaves the view without an image.
     */
    private void loadShowImage() {
        if (imgFile != null) {
            if (imgFile instanceof ShowImageSource) {
                ShareImageInfo[] shareImageInfos = ((ShowImageSource) imgFile).getImageInfos();
                Object obj = shareImageInfos[0].image;
                int framePos = shareImageInfos[0].framePos;
                int format = shareImageInfos[0].format;
                bitmap = Utils.DecodeShowImage((Activity) getContext(), obj, framePos, -1.0f, format);
                mSharpFilterView.setOrgImage(bitmap);
            }
        }
    }

    private Handler handler;
    /**
     * With a known savePath the file is already on disk, so the page shares it straight away.
     */
    private void onSaveClick(){
        if(savePath != null) {
            gotoShare();
        } else {
            // With no bitmap decoded, the click does nothing.
            if (bitmap != null) {
                // Both buttons stay unclickable until the 0x999 message arrives, which blocks a
                // second save and leaving mid-save.
                backButton.setClickable(false);
                saveButton.setClickable(false);
                // The path is set before the thread starts, so the save thread and gotoShare use
                // the same value.
                savePath = cn.garmevio.utils.Utils.MakeSavePhotoPath(getContext(), -1.0f);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Quality 100 is passed to SaveImg on a background thread; the handler
                        // message then moves the follow-up back to the handler's thread.
                        cn.garmevio.utils.Utils.SaveImg(getContext(), bitmap, savePath, 100, true);
                        handler.sendEmptyMessage(0x999);
                    }
                }).start();
            }
        }
    }

    @Override
    public void onBack() {
        // Only pictureId is returned to the previous page.
        HashMap<String,Object> params = new HashMap<>();
        params.put("pictureId", pictureId);
        site.onBack(getContext(), params);
    }

    private void gotoShare() {
        if(savePath != null) {
            if(site != null && site.extras != null) {
                // Written back so that SetData on a re-shown page finds the file and skips
                // re-saving.
                site.extras.put("savePath", savePath);
            }
            ShareImageInfo shareImageInfo = new ShareImageInfo();
            shareImageInfo.path = savePath;
            shareImageInfo.image = savePath;
            HashMap<String, Object> params = new HashMap<>();
            // Only the path under "img" reaches the share page; the ShareImageInfo object is not
            // passed on.
            params.put("img", shareImageInfo.path);


            if (site != null) {
                site.gotoShare(getContext(), params);
            }
        }
    }

}
