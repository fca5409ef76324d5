/*
 * Image button that swaps between a normal and a pressed image through a StateListDrawable and
 * sets the image alpha to pressedAlpha while touched. It can also tint both images with one color,
 * draw rotated by a set angle and act as a two-state switch. Images come from resource ids
 * (imageMode 1) or from bitmaps (imageMode 2), and every setButtonImage overload ends in
 * setImageRes or the int-alpha bitmap setter. The first complete id pair is kept as the original
 * pair, which setSwitchState restores or swaps. Stored bitmaps are recycled when replaced, so
 * callers must not reuse a bitmap after replacing it.
 */
package cn.garmevio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.garmevio.pocolibs.R;

public class PressedButton extends ImageView {
    /**
     * 0 until images are set, 1 after setImageRes runs, 2 after a bitmap pair is accepted;
     * setSwitchState picks its swap method by it.
     */
    private int imageMode;
    /**
     * True once the original id pair is stored. The cancelWrite overloads set it to the negation
     * of their flag.
     */
    private boolean imageReady;

    // 图片着色颜色，0表示不着色
    private int bitmapRotate;
    /**
     * -1 marks an unset id; these hold the original pair that setSwitchState restores or swaps.
     */
    private int normalImageRes = -1;
    private int pressedImageRes = -1;
    /**
     * Bitmaps shown in imageMode 2; the bitmap setter recycles them when they are replaced.
     */
    private Bitmap normalBitmap = null;
    private Bitmap pressedBitmap = null;
    private StateListDrawable stateDrawable = null;
    /**
     * Range 0 to 255, given to ImageView.setAlpha(int) on touch down.
     */
    private int pressedAlpha = 255;//按下时透明度
    private boolean checked = false;
    private OnCheckedChangeListener checkedListener;
    private boolean uiEnabled = true;
    /**
     * Last measured size, used as the rotation pivot in onDraw.
     */
    private int width;
    private int height;

    // 旋转角度
    private int rotation;
    /**
     * True while the bitmap pair is shown in swapped order; the tinted bitmap setter resets it.
     */
    private boolean swapped;

    public PressedButton(Context context) {
        this(context, null);
    }

    public PressedButton(Context context, int normalImageId,
                         int pressedImageId) {
        // Unlike the attribute constructors, this one does not set the CENTER_INSIDE scale type.
        super(context);
        setButtonImage(normalImageId, pressedImageId);
    }

    public PressedButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PressedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setScaleType(ScaleType.CENTER_INSIDE);
        // Without attributes the button shows no image until a setButtonImage call.
        if (attrs == null)
            return;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PressedButton, defStyle, 0);

        // Missing attributes give -1 ids and a pressed alpha of 255; with either id missing, no
        // image is applied.
        normalImageRes = a.getResourceId(R.styleable.PressedButton_normalImg,
                -1);
        pressedImageRes = a.getResourceId(
                R.styleable.PressedButton_pressedImg, -1);
        pressedAlpha = a.getInteger(R.styleable.PressedButton_pressedAlpha,
                255);

        a.recycle();

        setImageRes(normalImageRes, pressedImageRes, pressedAlpha);
    }

    private void setImageRes(int resId1, int resId2, int alpha) {
        // Only the first call with two set ids, or one after cancelWrite, stores the ids and alpha
        // as the original pair. Later calls, including the swapped ones from setSwitchState, leave
        // them as they are.
        if (!imageReady) {
            normalImageRes = resId1;
            pressedImageRes = resId2;
            pressedAlpha = clampAlpha(alpha);
            imageReady = (resId1 != -1) && (resId2 != -1);
            checked = true;
        }

        imageMode = 1;
        // imageMode becomes 1 even when an id is -1 and applyStateDrawable leaves the image
        // unchanged.
        applyStateDrawable(resId1, resId2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Rotates by rotation degrees about the center; save and restore keep the rotation from
        // reaching later drawing on this canvas.
        canvas.rotate(rotation, width / 2, height / 2);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // The measured size can be 0 under an UNSPECIFIED spec with no content; the current size
        // is used then.
        if (width == 0)
            width = getWidth();
        if (height == 0)
            height = getHeight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!uiEnabled)
            return super.onTouchEvent(event);

        // Down sets the image alpha to pressedAlpha, and up or cancel sets it back to 255; super
        // still handles clicks and gives the return value.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.setAlpha(pressedAlpha);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            this.setAlpha(255);
        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置按钮图案，“触摸按下” 时使用当前透明度。
     *
     * @param normalImageId
     * @param pressedImageId
     */
    public void setButtonImage(int normalImageId, int pressedImageId) {
        setImageRes(normalImageId, pressedImageId, pressedAlpha);
    }

    public void setButtonImage(int normalImageId, int pressedImageId,
                               boolean cancelWrite) {
        // true clears imageReady, so setImageRes stores this pair as the new original; false keeps
        // the current originals and only shows this pair.
        imageReady = !cancelWrite;
        setImageRes(normalImageId, pressedImageId, pressedAlpha);
    }

    /**
     * 设置按钮图案着色颜色
     *
     * @param normalImageId
     * @param pressedImageId
     * @param rotate         着色颜色，0或-1不着色
     */
    public void setButtonImage(int normalImageId, int pressedImageId, int rotate) {
        applyRotatedImageRes(normalImageId, pressedImageId, rotate, pressedAlpha);
    }

    /**
     * 设置“触摸按下” 时的按钮图案透明度。
     *
     * @param normalImageId
     * @param pressedImageId
     * @param pressedAlpha   透明度
     */
    public void setButtonImage(int normalImageId, int pressedImageId,
                               float pressedAlpha) {
        int alpha = alphaFromFloat(pressedAlpha);

        setImageRes(normalImageId, pressedImageId, alpha);
    }

    public void setButtonImage(int normalImageId, int pressedImageId,
                               boolean cancelWrite, int rotate) {
        imageReady = !cancelWrite;

        // 0 and -1 mean no tint and fall back to the resource-id path.
        if (rotate == -1 || rotate == 0) {
            bitmapRotate = 0;
            setImageRes(normalImageId, pressedImageId, pressedAlpha);
            return;
        }

        // The ids are stored here because the bitmap path never reaches setImageRes.
        if (!imageReady) {
            normalImageRes = normalImageId;
            pressedImageRes = pressedImageId;
            imageReady = true;
            checked = true;
        }

        bitmapRotate = rotate;
        // decodeResource gives null for an id it can't decode; tintBitmap passes null through, and
        // the bitmap setter then leaves the images unchanged.
        Bitmap normalBm = BitmapFactory.decodeResource(getContext()
                .getResources(), normalImageId);
        Bitmap pressedBm = BitmapFactory.decodeResource(getContext()
                .getResources(), pressedImageId);

        setButtonImage(normalBm, pressedBm, rotate, pressedAlpha);
    }

    /**
     * 设置按钮图案着色颜色和“触摸按下” 时的按钮图案透明度。
     *
     * @param normalImageId
     * @param pressedImageId
     * @param rotate
     * @param pressedAlpha
     */
    public void setButtonImage(int normalImageId, int pressedImageId,
                               int rotate, float pressedAlpha) {
        int alpha = alphaFromFloat(pressedAlpha);

        applyRotatedImageRes(normalImageId, pressedImageId, rotate, alpha);
    }

    /**
     * 设置按钮图案，“触摸按下” 时使用当前透明度。
     *
     * @param normalImageBm
     * @param pressedImageBm
     */
    public void setButtonImage(Bitmap normalImageBm, Bitmap pressedImageBm) {
        setButtonImage(normalImageBm, pressedImageBm, pressedAlpha);
    }

    /**
     * 设置“触摸按下” 时的按钮图案透明度。
     *
     * @param normalImageBm
     * @param pressedImageBm
     * @param pressedAlpha   透明度
     */
    public void setButtonImage(Bitmap normalImageBm, Bitmap pressedImageBm,
                               float pressedAlpha) {
        int alpha = alphaFromFloat(pressedAlpha);

        setButtonImage(normalImageBm, pressedImageBm, alpha);
    }

    /**
     * 设置“触摸按下” 时的按钮图案透明度。
     *
     * @param normalImageBm
     * @param pressedImageBm
     * @param pressedAlpha   透明度
     */
    public void setButtonImage(Bitmap normalImageBm, Bitmap pressedImageBm,
                               int pressedAlpha) {
        // The old bitmaps are recycled before the new ones are stored, except one passed in again.
        // When either new bitmap is missing, nothing changes.
        if ((normalImageBm == null) || normalImageBm.isRecycled()
                || (pressedImageBm == null) || pressedImageBm.isRecycled())
            return;
        // A bitmap passed in again, even into the other slot as setSwitchState does, is kept
        // rather than recycled.
        if ((normalBitmap != null) && !normalBitmap.isRecycled()
                && (normalBitmap != normalImageBm) && (normalBitmap != pressedImageBm)) {
            normalBitmap.recycle();
            normalBitmap = null;
        }
        if ((pressedBitmap != null) && !pressedBitmap.isRecycled()
                && (pressedBitmap != normalImageBm) && (pressedBitmap != pressedImageBm)) {
            pressedBitmap.recycle();
            pressedBitmap = null;
        }

        normalBitmap = normalImageBm;
        pressedBitmap = pressedImageBm;

        // A missing bitmap was already rejected above, before anything changed.
        if ((normalBitmap == null) || normalBitmap.isRecycled()
                || (pressedBitmap == null) || pressedBitmap.isRecycled())
            return;

        // The alpha is clamped and stored only after the pair is accepted.
        this.pressedAlpha = clampAlpha(pressedAlpha);
        this.imageMode = 2;
        applyStateBitmaps(normalBitmap, pressedBitmap);
    }

    /**
     * 按钮图案着色颜色和透明度
     *
     * @param normalImageBm
     * @param pressedImageBm
     * @param rotate         着色颜色，0或-1不着色
     * @param pressedAlpha   透明度
     */
    public void setButtonImage(Bitmap normalImageBm, Bitmap pressedImageBm,
                               int rotate, int pressedAlpha) {
        // A newly set pair starts in normal order.
        swapped = false;
        if (rotate == -1 || rotate == 0) {
            bitmapRotate = 0;
            setButtonImage(normalImageBm, pressedImageBm, pressedAlpha);
            return;
        }

        Bitmap nBmp = normalImageBm;
        Bitmap pBmp = pressedImageBm;
        bitmapRotate = rotate;

        // The tinted results become the new pair; with mutable inputs these are the same objects,
        // changed in place.
        setButtonImage(tintBitmap(nBmp, rotate), tintBitmap(pBmp, rotate), pressedAlpha);
    }

    /**
     * 按钮图案着色颜色和透明度
     *
     * @param normalImageBm
     * @param pressedImageBm
     * @param rotate
     */
    public void setButtonImage(Bitmap normalImageBm, Bitmap pressedImageBm,
                               int rotate, float pressedAlpha) {
        int alpha = alphaFromFloat(pressedAlpha);

        setButtonImage(normalImageBm, pressedImageBm, rotate, alpha);
    }

    private int alphaFromFloat(float pressedAlpha) {
        if (pressedAlpha < 0)
            pressedAlpha = 0;
        else if (pressedAlpha > 1)
            pressedAlpha = 1;

        // Clamps to 0..1, then truncates; e.g. 0.5 gives 127 and 1.5 gives 255.
        return (int) (255 * pressedAlpha);
    }

    private int clampAlpha(int pressedAlpha) {
        // e.g. 300 becomes 255 and -5 becomes 0.
        if (pressedAlpha < 0)
            pressedAlpha = 0;
        else if (pressedAlpha > 255)
            pressedAlpha = 255;

        return pressedAlpha;
    }

    private void applyRotatedImageRes(int normalResId, int pressedResId, int rotate, int alpha) {
        if (rotate == -1 || rotate == 0) {
            bitmapRotate = 0;
            setImageRes(normalResId, pressedResId, alpha);
            return;
        }

        // Same tint path as the cancelWrite overload, but the ids are not stored as the original
        // pair.
        Bitmap normalBm = BitmapFactory.decodeResource(getContext()
                .getResources(), normalResId);
        Bitmap pressedBm = BitmapFactory.decodeResource(getContext()
                .getResources(), pressedResId);

        setButtonImage(normalBm, pressedBm, rotate, alpha);
    }

    private void applyStateDrawable(int resId1, int resId2) {
        Resources res = getContext().getResources();

        // With either id unset, the current image stays.
        if ((resId1 == -1) || (resId2 == -1)) {
            return;
        }

        // A state list uses the first entry that matches, so pressed is added before enabled;
        // otherwise the normal image would also show while pressed.
        stateDrawable = new StateListDrawable();// 创建背景对象
        // 当状态视图被按下时
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, res
                .getDrawable(resId2));
        // 当状态视图可用时
        stateDrawable.addState(new int[]{android.R.attr.state_enabled}, res
                .getDrawable(resId1));

        if ((stateDrawable == null) && (resId1 != -1)) {
            setImageResource(resId1);
        } else {
            setImageDrawable(stateDrawable);
        }
    }

    private void applyStateBitmaps(Bitmap normalBm, Bitmap pressedBm) {
        if ((normalBm == null) || (pressedBm == null)) {
            return;
        }

        // Resources are passed so the BitmapDrawables scale to the screen density.
        Resources res = getContext().getResources();

        stateDrawable = new StateListDrawable();// 创建背景对象
        // 当状态视图被按下时
        stateDrawable.addState(new int[]{android.R.attr.state_pressed},
                new BitmapDrawable(res, pressedBm));
        // 当状态视图可用时
        stateDrawable.addState(new int[]{android.R.attr.state_enabled},
                new BitmapDrawable(res, normalBm));

        if ((stateDrawable == null) && (normalBm != null)) {
            setImageBitmap(normalBm);
        } else {
            setImageDrawable(stateDrawable);
        }
    }

    public Bitmap tintBitmap(Bitmap inBitmap, int size) {
        if ((inBitmap == null) || inBitmap.isRecycled())
            return inBitmap;

        Bitmap result = null;

        result = inBitmap;
        // Canvas draws only into mutable bitmaps, so an immutable input is copied to a mutable
        // ARGB_8888 one; a mutable input is tinted in place.
        if (!result.isMutable())
            result = result.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // SRC_IN keeps each pixel's alpha and replaces its color with the value passed as size;
        // e.g. 0xFFFF0000 turns an opaque icon into a solid red shape.
        canvas.drawColor(size, PorterDuff.Mode.SRC_IN);

        return result;
    }

    public void setChecked(boolean checked) {
        // setSwitchState writes !checked into the field, so the field is set again right after,
        // and the listener is called on every call. Example: setChecked(true) in imageMode 1 shows
        // the pressed image at rest and the normal one while pressed.
        setSwitchState(!checked);
        this.checked = checked;
        if (checkedListener != null)
            checkedListener.onCheckedChanged(PressedButton.this, checked);
    }

    public void setSwitchState(boolean reverse) {
        // reverse true reapplies the original id pair, false applies it swapped.
        if (imageMode == 1) {
            if (reverse) {
                setButtonImage(normalImageRes, pressedImageRes);
            } else
                setButtonImage(pressedImageRes, normalImageRes);
        } else if (imageMode == 2) {
            Bitmap nBmp = normalBitmap;
            Bitmap pBmp = pressedBitmap;

            // After this step nBmp holds the original pressed bitmap and pBmp the original normal
            // one. Example: shown (N, P) with swapped false gives nBmp P and pBmp N; shown (P, N)
            // with swapped true gives the same.
            if (!swapped) {
                Bitmap tmp = nBmp;
                nBmp = pBmp;
                pBmp = tmp;
            }
            // Clearing the fields also keeps the setter from recycling the two bitmaps it is about
            // to get back.
            normalBitmap = null;
            pressedBitmap = null;

            if (reverse) {
                swapped = false;
                // reverse true shows the original order (N, P); false shows (P, N).
                setButtonImage(pBmp, nBmp);
            } else {
                swapped = true;
                setButtonImage(nBmp, pBmp);
            }
        }
        // With no images set, only this field changes.
        this.checked = reverse;
    }

    /**
     * 设置触摸时是否改变按钮透明度
     */
    public void setUIEnable(boolean enable) {
        // Only onTouchEvent reads this; false leaves the image alpha alone on touch.
        uiEnabled = enable;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedListener = listener;
    }
    public void setRotate(int rotation)
    {

        // Degrees, applied about the view center in onDraw; invalidate redraws without a new
        // layout.
        this.rotation=rotation;
        invalidate();
    }

    /**
     * Gets this button and the new checked value from setChecked.
     */
    public static interface OnCheckedChangeListener {
        public void onCheckedChanged(View v, boolean checked);
    }

}
