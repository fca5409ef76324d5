/*
 * Builds a guide-page screen: a title at the top, a centered container holding a custom animated
 * view with a background image over it, and a two-size caption at the bottom. The inner view draws
 * a top bar scaled to the view width and a list bitmap below it. The list scrolls up, holds, then
 * cross-fades back to its start, in a loop. Each frame in onDraw reads the TweenLite position,
 * updates the offset or fade fraction, and invalidates again. Start, Stop and ClearAll forward to
 * startAnim, stopAnim and releaseMem; ClearAll recycles the bitmaps.
 */
package cn.garmevio.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.tianutils.ShareData;
import cn.garmevio.transitions.TweenLite;

import my.zaldeZo.R;

public class AnimView3 extends BaseAnimView {
    public AnimView3(Context context) {
        super(context);
    }

    public AnimView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void Init() {
        // Runs before initUI, which sizes and places every child with ShareData.PxToDpi_xhdpi.
        ShareData.InitData((Activity) getContext());
        initUI();
    }

    private void initUI(){
        FrameLayout.LayoutParams fl;
        //标题
        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        title.setTextColor(0xFF32BEA0);
        title.setText("手作制图控");
        fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        fl.topMargin = ShareData.PxToDpi_xhdpi(80);
        title.setLayoutParams(fl);
        addView(title);
        //中间动画
        FrameLayout container = new FrameLayout(getContext());
        fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER;
        container.setLayoutParams(fl);
        addView(container);

        mAnimView = new MyAnimView03(getContext());
        // Fixed 360x640 xhdpi box for the animation, pushed 45 down inside the wrap-content
        // container.
        fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(360), ShareData.PxToDpi_xhdpi(640));
        fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        fl.setMargins(0, ShareData.PxToDpi_xhdpi(45), 0, 0);
        mAnimView.setLayoutParams(fl);
        container.addView(mAnimView);

        // Added after mAnimView, so FrameLayout draws this image on top of the animation. With no
        // shared bitmap it stays empty.
        ImageView bk = new ImageView(this.getContext());
        fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if(AnimGroup.s_bkBmp != null) {
            bk.setImageBitmap(AnimGroup.s_bkBmp);
        }
        bk.setLayoutParams(fl);
        container.addView(bk);

        //底部文字
        TextView tail = new TextView(getContext());
        tail.setTextColor(0xFF32BEA0);
        tail.setGravity(Gravity.CENTER_HORIZONTAL);
        SpannableString styledText = new SpannableString("更IN素材\n任性挑选 烂漫我要的画面");
        // The string is 18 chars: the first 5 are the first line at 22dip (true means dip units),
        // and indices 5 to 18 are the newline and second line at 15dip.
        styledText.setSpan(new AbsoluteSizeSpan(22, true), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new AbsoluteSizeSpan(15, true), 5, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(0xFF32BEA0), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tail.setText(styledText, TextView.BufferType.SPANNABLE);
        fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        fl.bottomMargin = ShareData.PxToDpi_xhdpi(80);
        tail.setLayoutParams(fl);
        addView(tail);
    }

    /**
     * Created in initUI; Start, Stop and ClearAll use it without a null check, so they rely on
     * Init having run.
     */
    private MyAnimView03 mAnimView;

    public class MyAnimView03 extends View {
        private Bitmap mTopBar;
        private Bitmap mList;
        private Matrix mMatrix;
        private Paint mPaint;

        public MyAnimView03(Context context) {
            super(context);
            Init();
        }

        public MyAnimView03(Context context, AttributeSet attrs) {
            super(context, attrs);
            Init();
        }

        public MyAnimView03(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            Init();
        }

        private boolean isPlaying = false;

        /**
         * Fade fraction from 0 to 1 during the alpha phase: the scrolled list fades out as an
         * unscrolled copy fades in.
         */
        private float percentAlpha;
        /**
         * Upward scroll of the list in view pixels, applied after scaling.
         */
        private float translateY;
        private long startHoldTime;
        private TweenLite tweenLite = new TweenLite();

        /**
         * Phase durations in milliseconds.
         */
        private final long timeOfTranslatePart = 3000;
        private final long timeOfHoldPart = 2000;
        private final long timeOfAlphaPart = 1000;

        /**
         * Phase ids held in playingAnimId; 0x00 means no phase has started.
         */
        private final int ANIM_TRANSLATE = 0x01;
        private final int ANIM_HOLD = 0x02;
        private final int ANIM_ALPHA = 0x03;

        /**
         * Public value passed to every M1Start call.
         */
        public int def_anim_type = 516;
        private int playingAnimId = 0x00;
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mTopBar != null && !mTopBar.isRecycled()) {
                int viewWidth = getWidth(), viewHeight = getHeight();

                // Scales both bitmaps to fill the view width, e.g. a 720px top bar in a 360px view
                // gives 0.5.
                float mainScale = Float.valueOf(viewWidth) / mTopBar.getWidth();
                int topbarWidth = mTopBar.getWidth(), topbarHeight = mTopBar.getHeight();
                int listWidth = mList.getWidth(), listHeight = mList.getHeight();
                int showListHeight = (int) (mList.getHeight() * mainScale);
                // Scroll distance that brings the list bottom to the view bottom. Example: a
                // 2000px list at 0.5 is 1000 tall; with a 640 view and a 100px bar (50 scaled),
                // 640-50-5 = 585, so dY = 415.
                int dY = (int) (showListHeight - (viewHeight - mTopBar.getHeight() * mainScale - 5));
                //绘制list
                canvas.save();
                // Starts the list just under the scaled top bar.
                canvas.translate(0, topbarHeight * mainScale + 4);
                {
                    mMatrix.reset();
                    // Centers the bitmap horizontally, then scales about the top center so it
                    // stays centered. The final translate works in scaled pixels.
                    mMatrix.postTranslate((viewWidth - listWidth) / 2.0f, 0);
                    mMatrix.postScale(mainScale, mainScale, viewWidth / 2.0f, 0);
                    mMatrix.postTranslate(0, -translateY);

                    mPaint.reset();
                    mPaint.setFilterBitmap(true);
                    mPaint.setAntiAlias(true);
                    // At percentAlpha 0.5 this gives 127, so both copies are half visible
                    // mid-fade.
                    mPaint.setAlpha((int) (255f * (1 - percentAlpha)));
                    canvas.drawBitmap(mList, mMatrix, mPaint);

                    // The second copy has no translateY. When the fade ends and translateY resets
                    // to 0, the picture does not jump.
                    if (playingAnimId == ANIM_ALPHA) {
                        mMatrix.reset();
                        mMatrix.postTranslate((viewWidth - listWidth) / 2.0f, 0);
                        mMatrix.postScale(mainScale, mainScale, viewWidth / 2.0f, 0);

                        mPaint.reset();
                        mPaint.setFilterBitmap(true);
                        mPaint.setAntiAlias(true);
                        mPaint.setAlpha((int) (255f * percentAlpha));
                        canvas.drawBitmap(mList, mMatrix, mPaint);
                    }
                }
                canvas.restore();
                //绘制topbar
                canvas.save();
                {
                    // Drawn after the list so the bar covers whatever scrolls up beneath it.
                    mMatrix.reset();
                    mMatrix.postTranslate((viewWidth - topbarWidth) / 2.0f, 0);
                    mMatrix.postScale(mainScale, mainScale, viewWidth / 2.0f, 0);

                    mPaint.reset();
                    mPaint.setFilterBitmap(true);
                    mPaint.setAntiAlias(true);
                    canvas.drawBitmap(mTopBar, mMatrix, mPaint);
                }
                canvas.restore();

                // The loop runs only while mTopBar is live. After releaseMem, no more invalidates
                // are queued.
                if (isPlaying) {
                    if (!tweenLite.M1IsFinish()) {
                        switch (playingAnimId) {
                            case ANIM_TRANSLATE:
                                translateY = dY * tweenLite.M1GetPos();
                                break;
                            case ANIM_ALPHA:
                                percentAlpha = tweenLite.M1GetPos();
                                break;
                        }
                        invalidate();
                    } else {
                        // A finished tween moves to the next phase: TRANSLATE to HOLD, HOLD to
                        // ALPHA after 2000 ms, ALPHA back to TRANSLATE. HOLD keeps invalidating
                        // every frame to poll the clock, since the finished translate tween never
                        // changes.
                        switch (playingAnimId) {
                            case ANIM_TRANSLATE:
                                playingAnimId = ANIM_HOLD;
                                startHoldTime = System.currentTimeMillis();
                                break;
                            case ANIM_HOLD:
                                if (System.currentTimeMillis() - startHoldTime > timeOfHoldPart) {
                                    playingAnimId = ANIM_ALPHA;
                                    startHoldTime = 0;
                                    tweenLite.Init(0, 1, timeOfAlphaPart);
                                    tweenLite.M1Start(def_anim_type);
                                }
                                break;
                            case ANIM_ALPHA:
                                percentAlpha = 0;
                                translateY = 0;
                                playingAnimId = ANIM_TRANSLATE;
                                tweenLite.Init(0, 1, timeOfTranslatePart);
                                tweenLite.M1Start(def_anim_type);
                                break;
                        }
                        invalidate();
                    }
                }
            }
        }

        /**
         * The no-argument Handler binds to the looper of the constructing thread, so the delayed
         * start runs there.
         */
        private Handler mUIHandler = new Handler();

        protected void Init() {
            // Both bitmaps are decoded once per construction and reused each frame until
            // releaseMem.
            mTopBar = BitmapFactory.decodeResource(getResources(), R.drawable.homepage_guidepage_anim03_topbar);
            mList = BitmapFactory.decodeResource(getResources(), R.drawable.homepage_guidepage_anim03_banner);
            mMatrix = new Matrix();
            mPaint = new Paint();

            invalidate();
        }

        public void startAnim() {
            // Clearing pending posts first means repeated startAnim calls leave only one delayed
            // start.
            mUIHandler.removeCallbacksAndMessages(null);
            //延时启动动画
            mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Resets both offsets and restarts from the translate phase, so a restart
                    // always begins from the top.
                    isPlaying = true;

                    percentAlpha = 0;
                    translateY = 0;

                    playingAnimId = ANIM_TRANSLATE;
                    tweenLite.Init(0, 1, timeOfTranslatePart);
                    tweenLite.M1Start(def_anim_type);

                    invalidate();
                }
            }, 1000);
        }

        public void stopAnim() {
            // Also cancels a start still waiting in its one-second delay, so a quick stop really
            // stops.
            mUIHandler.removeCallbacksAndMessages(null);

            isPlaying = false;
            percentAlpha = 0;
            translateY = 0;
            // Ends the tween and leaves the view at the unscrolled, unfaded frame.
            tweenLite.M1End();
            invalidate();
        }

        public void releaseMem() {
            // onDraw checks mTopBar, but mList is read without a check, so both are recycled and
            // nulled together.
            if (mTopBar != null) {
                mTopBar.recycle();
                mTopBar = null;
            }
            if (mList != null) {
                mList.recycle();
                mList = null;
            }
        }
    }

    @Override
    public void Start() {
        mAnimView.startAnim();
    }

    @Override
    public void Pause() {

    }

    @Override
    public void Stop() {
        mAnimView.stopAnim();
    }


    @Override
    public void ClearAll() {
        // Views are detached before the bitmaps are recycled.
        this.removeAllViews();
        mAnimView.releaseMem();
    }
}
