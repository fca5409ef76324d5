/*
 * Lets the user pick one of two templates for a decoded photo, then detects faces and hands the
 * work to the page's handler, which has the stickers placed through loadStickers. initData decodes
 * the photo from the "img_file" or "imgs" parameter. A photo that is exactly 3:4 is shown
 * directly; any other photo goes into the clip view to be cropped. The confirm button runs
 * startEffect, which crops if needed, builds a face mask and shoulder rectangles, and sends a
 * start message carrying the selected template. loadStickers fills the drag view, and onDestroy
 * recycles the bitmaps the page holds.
 */
package cn.garmevio.business;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.business.adapter.ADInnisfreeRecyclerAdapter;
import cn.garmevio.business.dialog.SingleButtonDialog;
import cn.garmevio.business.handler.ADInnisfreeHandler;
import cn.garmevio.business.image.BitmapDecoder;
import cn.garmevio.business.view.ADInnisfreeClipView;
import cn.garmevio.business.view.ADInnisfreeDragView;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.framework.PageNavigator;
import cn.garmevio.graphics.ScalableShape;
import cn.garmevio.image.BeautyImageHelper;
import cn.garmevio.image.ColorOverlay;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.makeup.makeup2.MakeupSPage;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ScreenSize;
import cn.garmevio.tianutils.ShareData;
import cn.garmevio.utils.WaitAnimDialog;

import java.util.ArrayList;
import java.util.HashMap;

import my.zaldeZo.R;

public class ADInnisfreePage extends IPage {

    /**
     * Reference size for the views: they are the screen width wide and width * 1024 / 768 high,
     * using integer division. For example, 1080 px wide gives 1440 px high. baseHeight is also
     * passed to the handler.
     */
    public static int baseWidth = 768;
    public static int baseHeight = 1024;

    /**
     * Set by startEffect to 2 when more than one face is found and to 1 otherwise. It decides
     * which tag showTipIfNeeded checks and hideTip sets. It stays 0 before the first startEffect,
     * and then neither tip branch runs.
     */
    private int tipType;

    private ADInnisfreeDragView dragView;
    private ADInnisfreeClipView clipView;
    private RelativeLayout bottomLayout;

    private ImageView resultView;
    private ImageView preview;

    private RelativeLayout tipLayout;
    private WaitAnimDialog tipDialog;
    private SingleButtonDialog confirmDialog;

    /**
     * A new handler is created on each startEffect. showTipIfNeeded also uses it to schedule
     * hiding the tip.
     */
    private Handler handler;

    private PageNavigator navigator;

    /**
     * Holds the "img_file" or "imgs" value and is passed unchanged to BitmapDecoder.
     */
    private Object source;
    /**
     * True only when the decoded width/height is exactly 0.75. In that case the photo is shown as
     * is and startEffect uses it without cropping.
     */
    private boolean isStandardRatio;
    private Bitmap bitmap;
    private Bitmap stickerBitmap;
    /**
     * The crop that startEffect takes from clipView when the photo is not 3:4.
     */
    private Bitmap clipBitmap;

    @Override
    public void initData(HashMap<String, Object> params) {
        // With null params, initImage still runs, but source is left unset.
        if (params != null) {
            Object path = params.get("img_file");
            if (path != null) {
                source = path;
            }
            // This is checked after "img_file", so "imgs" replaces it when both are given.
            Object data = params.get("imgs");
            if (data != null) {
                source = data;
            }
        }
        // The constructor has already built the views, so initImage can fill them right away.
        initImage();
    }

    /**
     * The dialog is shown only if it exists and is not already up, so repeated calls don't show it
     * twice.
     */
    public void showTipDialog() {
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    public void hideTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * show the inner tip view for three seconds if it has not been shown yet
     */
    private void showTipIfNeeded() {
        // The tag depends on tipType: the double tip for 2 and the single tip for 1. In both
        // branches the layout is hidden again by hideTip 3000 ms later.
        if (tipType == 2) {
            if (TagMgr.CheckTag(getContext(), "adinnisfree_adjustable_double_tip")) {
                if (tipLayout != null) {
                    tipLayout.setVisibility(VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideTip();
                        }
                    }, 3000);
                }
            }
        } else if (tipType == 1) {
            if (TagMgr.CheckTag(getContext(), "adinnisfree_adjustable_single_tip")) {
                tipLayout.setVisibility(VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideTip();
                    }
                }, 3000);
            }
        }
    }

    /**
     * hide the inner tip view
     */
    private void hideTip() {
        // Only the change from visible to gone records the tag, so the tag is set once for each
        // tip shown, even if hideTip runs again.
        if (tipLayout != null && tipLayout.getVisibility() == VISIBLE) {
            tipLayout.setVisibility(GONE);
            if (tipType == 2) {
                TagMgr.SetTag(getContext(), "adinnisfree_adjustable_double_tip");
            } else if (tipType == 1) {
                TagMgr.SetTag(getContext(), "adinnisfree_adjustable_single_tip");
            }
        }
    }

    @Override
    public void onBack() {
        goBack();
    }

    @Override
    public void onClose() {
        // The dialogs are dismissed and the fields cleared. Any later showTipDialog or
        // hideTipDialog call then sees null and does nothing.
        super.onClose();
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }

        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each bitmap is recycled at most once and its field cleared, so a second onDestroy call
        // skips it.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        if (stickerBitmap != null && !stickerBitmap.isRecycled()) {
            stickerBitmap.recycle();
            stickerBitmap = null;
        }

        if (clipBitmap != null && !clipBitmap.isRecycled()) {
            clipBitmap.recycle();
            clipBitmap = null;
        }
    }

    public void goBack() {
        // Navigation goes through the PageNavigator created in the constructor.
        navigator.back(getContext());
    }

    /**
     * load the user selected picture
     */
    private void initImage() {

        // The bitmap's size is read right after this line, so decode must return a bitmap here.
        bitmap = BitmapDecoder.create().decode(getContext(), source);

        // 0.75 is width to height for 3:4, the same ratio as the 768x1024 base.
        float rate = 0.75f;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        float ratio = (float) width / (float) height;
        // The floats are compared exactly. A 768x1024 or 1080x1440 photo gives 0.75 and counts as
        // standard; 1080x1441 gives about 0.7495 and goes to the clip view.
        isStandardRatio = rate == ratio;

        if (isStandardRatio) {
            clipView.setVisibility(GONE);
            preview.setImageBitmap(bitmap);
            preview.setVisibility(VISIBLE);
        } else {
            // The clip view holds the photo with a 3:4 crop ratio, and startEffect later reads the
            // crop from it.
            clipView.setImage(null, bitmap, false);
            clipView.setRatio(rate);
            clipView.invalidate();
        }
    }

    /**
     * show the result image and put the stickers of both maps on the drag view
     *
     * @param result the image shown behind the stickers
     * @param items  stickers keyed by index
     * @param list   further stickers keyed by index
     */
    public void loadStickers(Bitmap result, HashMap<Integer, Object> items,
                             HashMap<Integer, Object> list) {

        // Uses tipType from the last startEffect, so the tip shown matches the number of faces
        // found.
        showTipIfNeeded();

        // The result bitmap is passed as both arguments of the main item. Old stickers are cleared
        // before the new ones are added.
        dragView.createMainItem(result, result);
        dragView.refreshLayout();
        dragView.clearItems();
        dragView.invalidate();

        // Keys are read from 0 to size-1, so the map must hold consecutive integer keys starting
        // at 0. Each value is a map with a "bitmap" entry and a float array under "src".
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                HashMap<String, Object> data = (HashMap<String, Object>) items.get(i);
                Bitmap bmp = (Bitmap) data.get("bitmap");
                float[] src = (float[]) data.get("src");
                ScalableShape stickerItem = new ScalableShape();
                stickerItem.maxScale = 6;
                stickerItem.bitmap = bmp;
                stickerItem.imageWidth = stickerItem.bitmap.getWidth();
                stickerItem.imageHeight = stickerItem.bitmap.getHeight();
                stickerItem.pivotX = stickerItem.imageWidth * (float) 0.5;
                stickerItem.pivotY = stickerItem.imageHeight * (float) 0.5;
                // src holds the centre x at [0], the centre y at [1], the rotation at [4] and a
                // uniform scale at [5]. Subtracting half the size turns the centre into a top-left
                // offset. For example, a 100x60 sticker centred at (300, 200) gets the translation
                // (250, 170).
                stickerItem.translateX = src[0] - stickerItem.pivotX;
                stickerItem.translateY = src[1] - stickerItem.pivotY;
                stickerItem.setScale(src[5], src[5]);
                stickerItem.rotation = src[4];
                stickerItem.data = stickerItem.bitmap;
                dragView.addItem(stickerItem);
            }
        }

        // The second map uses the same layout and the same conversion, and its stickers are added
        // after those of the first map.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, Object> data = (HashMap<String, Object>) list.get(i);
                Bitmap bmp = (Bitmap) data.get("bitmap");
                float[] src = (float[]) data.get("src");
                ScalableShape stickerItem = new ScalableShape();
                stickerItem.maxScale = 6;
                stickerItem.bitmap = bmp;
                stickerItem.imageWidth = stickerItem.bitmap.getWidth();
                stickerItem.imageHeight = stickerItem.bitmap.getHeight();
                stickerItem.pivotX = stickerItem.imageWidth * (float) 0.5;
                stickerItem.pivotY = stickerItem.imageHeight * (float) 0.5;
                stickerItem.translateX = src[0] - stickerItem.pivotX;
                stickerItem.translateY = src[1] - stickerItem.pivotY;
                stickerItem.setScale(src[5], src[5]);
                stickerItem.rotation = src[4];
                stickerItem.data = stickerItem.bitmap;
                dragView.addItem(stickerItem);
            }
        }

        // Once the stickers are in place, the result view is shown and the template bar and the
        // wait dialog are hidden.
        resultView.setVisibility(VISIBLE);
        bottomLayout.setVisibility(GONE);
        hideTipDialog();
    }

    /**
     * A template: its picture and, for each face, the list of parts to place.
     */
    public static class PageItem extends MakeupSPage.MakeupItem {

        public Object imageSource;
        /**
         * One part list per face; the constructor builds two identical lists.
         */
        public ArrayList<ArrayList<MakeupSPage.MakeupPart>> groups;
    }

    /**
     * A part that also carries source points; the constructor gives the shoulder part {0, 0, 120,
     * 0}.
     */
    public static class ClipItem extends MakeupSPage.MakeupPart {

        public float[] srcPoints;
    }

    /** The campaign's templates (plain placeholders): the picture round the face and the pieces for each of two faces. */
    private static final int[] SAMPLES = {R.drawable.adinnisfree_sample1, R.drawable.adinnisfree_sample2};

    /**
     * One PageItem per SAMPLES entry, shown by the template list in the same order.
     */
    private ArrayList<PageItem> items = new ArrayList<>();
    /**
     * Index into items, set from the template list. It starts at 0, which matches the adapter
     * framing the first row before any click.
     */
    private int selected;
    private ImageView confirmButton;

    public ADInnisfreePage(Context context, BaseSite site) {
        super(context, site);
        navigator = new PageNavigator();
        // Template ids run from 1 (1 and 2), while selected uses 0-based list positions.
        for (int i = 0; i < SAMPLES.length; i++) {
            PageItem item = new PageItem();
            item.id = i + 1;
            item.thumb = SAMPLES[i];
            item.imageSource = SAMPLES[i];
            item.groups = new ArrayList<>();
            // Two faces per template, each with the frame, head, eye, nose and shoulder parts in
            // that order.
            for (int face = 0; face < 2; face++) {
                ArrayList<MakeupSPage.MakeupPart> parts = new ArrayList<>();
                parts.add(part(new MakeupSPage.MakeupPart(), "frame", R.drawable.adinnisfree_frame));
                parts.add(part(new MakeupSPage.MakeupPart(), "head", R.drawable.adinnisfree_head));
                parts.add(part(new MakeupSPage.MakeupPart(), "eye", R.drawable.adinnisfree_eye));
                parts.add(part(new MakeupSPage.MakeupPart(), "nose", R.drawable.adinnisfree_nose));
                ClipItem shoulder = new ClipItem();
                shoulder.srcPoints = new float[]{0, 0, 120, 0};
                parts.add(part(shoulder, "shoulder", R.drawable.adinnisfree_shoulder));
                item.groups.add(parts);
            }
            items.add(item);
        }
        initViews();
    }

    /**
     * Fills the type, the resource and a zero offset into the part it is given, and returns that
     * same object. This lets a ClipItem keep its own fields.
     */
    private static MakeupSPage.MakeupPart part(MakeupSPage.MakeupPart part, String type, int resId) {
        part.type = type;
        part.resId = resId;
        part.offset = new float[]{0, 0};
        return part;
    }

    private void initViews() {
        // Children are added in this order: preview, clip view, result view, drag view, tip
        // layout, and then the bottom bar pinned to the lower edge.
        setBackgroundColor(0xff1e1e1e);
        int w = ScreenSize.screenWidth;
        // For example, a screen 720 px wide gives views 960 px high.
        int h = w * baseHeight / baseWidth;
        preview = new ImageView(getContext());
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        preview.setVisibility(GONE);
        addView(preview, new FrameLayout.LayoutParams(w, h));
        clipView = new ADInnisfreeClipView(getContext(), w, h);
        addView(clipView, new FrameLayout.LayoutParams(w, h));
        resultView = new ImageView(getContext());
        resultView.setBackgroundColor(0xff1e1e1e);
        resultView.setVisibility(GONE);
        addView(resultView, new FrameLayout.LayoutParams(w, h));
        dragView = new ADInnisfreeDragView(getContext(), w, h);
        dragView.setVisibility(GONE);
        addView(dragView, new FrameLayout.LayoutParams(w, h));

        tipLayout = new RelativeLayout(getContext());
        tipLayout.setVisibility(GONE);
        TextView tip = new TextView(getContext());
        tip.setText(R.string.adinnisfree_adjust_tip);
        tip.setTextColor(0xffffffff);
        tip.setBackgroundColor(0x99000000);
        RelativeLayout.LayoutParams tl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tl.addRule(RelativeLayout.CENTER_IN_PARENT);
        tipLayout.addView(tip, tl);
        addView(tipLayout, new FrameLayout.LayoutParams(w, h));

        bottomLayout = new RelativeLayout(getContext());
        bottomLayout.setBackgroundColor(0xffffffff);
        // 260 and 170 are xhdpi sizes converted for this screen by ShareData. The list takes 170
        // of the bar's 260, and the confirm button sits at its bottom.
        addView(bottomLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(260), Gravity.BOTTOM));
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new ADInnisfreeRecyclerAdapter(items, new ADInnisfreeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, PageItem item) {
                // Only records the position; the effect runs when the confirm button is pressed.
                selected = position;
            }
        }));
        bottomLayout.addView(list, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(170)));
        confirmButton = new ImageView(getContext());
        confirmButton.setImageResource(R.drawable.framework_ok_btn);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startEffect();
            }
        });
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomLayout.addView(confirmButton, rl);

        // The cast requires the page's context to be an Activity.
        tipDialog = new WaitAnimDialog((Activity) getContext());
    }

    /**
     * The worker gets the 3:4 picture, its faces' region (the standard face where none is found),
     * their shoulder lines and the picked template, whose pieces then go on the drag view.
     */
    private void startEffect() {
        // Nothing happens until a photo has been decoded.
        if (bitmap == null) {
            return;
        }
        Bitmap picture = bitmap;
        if (!isStandardRatio) {
            // The crop is kept in clipBitmap so that onDestroy can recycle it.
            picture = clipBitmap = clipView.GetClipBmp();
        }
        // The face cache is static and shared, so it is reset before detecting on this picture,
        // and faces is read from it right after.
        FaceTrackCache.reset();
        FaceTrackCache.detectFaces(getContext(), picture, true);
        FaceLandmarks[] faces = FaceTrackCache.faces;
        // More than one face selects the double tip; one face, or none, selects the single tip.
        tipType = faces.length > 1 ? 2 : 1;
        int w = picture.getWidth();
        int h = picture.getHeight();
        // The mask is the same size as the picture. Each face region is drawn as a filled oval
        // with the default opaque black paint, and the rest stays transparent.
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // shoulders[i] holds the shoulder rectangle for face i.
        float[][] shoulders = new float[faces.length][];
        for (int i = 0; i < faces.length; i++) {
            canvas.drawOval(ColorOverlay.faceRegion(faces[i], w, h), paint);
            shoulders[i] = BeautyImageHelper.getPartRect(w, h, faces[i], "shoulder");
        }
        dragView.setVisibility(VISIBLE);
        // The handler gets the picture, the mask, the shoulders and baseHeight, and the start
        // message carries the selected PageItem.
        handler = new ADInnisfreeHandler(this, picture, mask, shoulders, baseHeight);
        handler.sendMessage(Message.obtain(handler, ADInnisfreeHandler.ADInnisfreeStep.startProcessEffectThread, items.get(selected)));
    }
}
