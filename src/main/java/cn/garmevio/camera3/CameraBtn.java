/*
 * Builds a vertical button: a fixed-size icon on top and a small label below that stays hidden
 * until text is set. Touches dim the whole view to pressAlpha while held, but only while the
 * button is UI-enabled. setUIEnable stores the enabled flag and applies either full opacity or the
 * given dimmed alpha. The icon can come from a resource id, a Bitmap or a file path, with an
 * optional tint.
 */
package cn.garmevio.camera3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.util.ScreenAdapter;

import java.io.File;

public class CameraBtn extends LinearLayout {

    private ImageView imageView;
    private TextView textView;

    private float pressAlpha;
    private boolean enabled;

    public CameraBtn(Context context) {
        // Defaults to a 70 by 70 icon size, scaled through ScreenAdapter.
        this(context, ScreenAdapter.scaleFor720(70), ScreenAdapter.scaleFor720(70));
    }

    public CameraBtn(Context context, int width, int height) {
        super(context);

        setOrientation(VERTICAL);
        initViews(context, width, height);

        // With enable true the 0.4 is not applied; alpha is set to 1.
        setUIEnable(true,0.4f);

        setPressAlpha(0.5f);

        setClickable(true);
    }

    public boolean isUIEnable() {
        return enabled;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, touch handling goes straight to the parent without changing alpha.
        if(!enabled) {
            return super.onTouchEvent(ev);
        }
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            setAlpha(pressAlpha);
        } else if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Cancel is handled too, so a gesture taken over by a parent does not leave the button
            // dimmed.
            setAlpha(1.0f);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Accepts an Integer resource id, a Bitmap or a String file path; any other type, or a path to
     * a missing file, leaves the current image but still applies the tint step. A color of 0
     * clears any filter instead of tinting.
     */
    public void setImage(Object path,int color) {
        if(imageView != null) {
            if(path instanceof Integer) {
                imageView.setImageResource((Integer) path);
            }else if(path instanceof Bitmap) {
                imageView.setImageBitmap((Bitmap) path);
            }else if(path instanceof String) {
                File file = new File((String)path);
                if(file.exists()) {
                    Bitmap bmp = BitmapFactory.decodeFile((String)path);
                    imageView.setImageBitmap(bmp);
                }
            }
            if(color != 0) {
                ImageUtils2.setTint(getContext(), imageView, color);
            } else {
                imageView.setColorFilter(null);
            }
        }
    }

    /**
     * Ignores the requested orientation so the icon-over-label layout always stays vertical.
     */
    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(VERTICAL);
    }

    public void setPressAlpha(float pressAlpha) {
        this.pressAlpha = pressAlpha;
    }

    public void setText(String text) {
        if(textView != null) {
            textView.setText(text);

            // The label starts GONE in initViews, so setting text is what makes it appear.
            textView.setVisibility(VISIBLE);
        }
    }

    public void setTextColor(int color) {
        if(textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * The alpha argument is used only when enable is false.
     */
    public void setUIEnable(boolean enable,float alpha) {
        this.enabled = enable;
        setAlpha(enable ? 1.0f : alpha);
    }

    private void initViews(Context context, int width, int height) {

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(imageView, layoutParams);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        textView.setTextColor(ImageUtils2.getThemeColor());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Hidden until setText is called, so a button without text takes no space for the label.
        textView.setVisibility(GONE);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = ScreenAdapter.scaleFor720(4);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(textView, textParams);
    }
}
