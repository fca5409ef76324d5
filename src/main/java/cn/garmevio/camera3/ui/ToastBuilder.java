/*
 * Builds and shows a short Android Toast whose look comes from a MsgToastConfig filled with
 * defaults in the constructor. setText stores the message and returns the builder for chaining.
 * show creates the toast on the application context and applies gravity and offsets. When the
 * toast still exposes a view holding the standard message TextView, show restyles that view's
 * background and text from the config. Without such a view, or with a null config, only the text
 * is set.
 */
package cn.garmevio.camera3.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.util.TypedValue;

import cn.garmevio.camera3.config.MsgToastConfig;
import cn.garmevio.camera3.util.ScreenAdapter;

import my.zaldeZo.R;

public class ToastBuilder{
    public MsgToastConfig config;
    public String text;

    /**
     * Default style: white 15dip text and the sticker title background at 0.8 alpha, with an
     * offset set through setOffset and ScreenAdapter.scaleFor1280(130).
     */
    public ToastBuilder(){
        config = new MsgToastConfig(32);
        config.setOffset(1, 0, ScreenAdapter.scaleFor1280(130));
        config.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        config.setTextColor(0xFFFFFFFF);
        config.setBackgroundResource(R.drawable.sticker_gif_title_bk);
        config.setBackgroundAlpha(0.8f);
    }
    public ToastBuilder setText(String text){
        this.text = text;
        return this;
    }
    public void show(Context context){
        final Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        if(config != null){
            // Both offsets are taken from the config as they are, whatever the horizontal or
            // vertical gravity.
            int xOffset;
            if ((config.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.END) {
                xOffset = config.getXOffset();
            }
            else {
                xOffset = config.getXOffset();
            }
            int yOffset;
            if ((config.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                yOffset = config.getYOffset();
            }
            else {
                yOffset = config.getYOffset();
            }
            toast.setGravity(config.getGravity(), xOffset, yOffset);
            View view = toast.getView();
            // A text toast has no view of its own from Android 11 (target 30) on: it shows the text alone.
            TextView tvMsg = view == null ? null : (TextView) view.findViewById(android.R.id.message);
            // Background order: an explicit drawable wins, then a nonzero resource id, and
            // otherwise the background is cleared. Alpha is applied after each choice, so it acts
            // on the new background.
            if (tvMsg != null) {
                if (config.getBackgroundDrawable() != null) {
                    setViewBackgroundDrawable(view, config.getBackgroundDrawable());
                    setBackgroundAlpha(view, config.getBackgroundAlpha());
                } else if (config.getBackgroundResource() != 0) {
                    setViewBackgroundResource(view, config.getBackgroundResource());
                    setBackgroundAlpha(view, config.getBackgroundAlpha());
                } else {
                    // With the background cleared, the alpha call that follows finds no drawable
                    // and changes nothing.
                    setViewBackgroundDrawable(view, null);
                    setBackgroundAlpha(view, config.getBackgroundAlpha());
                }
                tvMsg.setTypeface(config.getTypeface());
                tvMsg.setText(text);
                // Text styling is copied field by field from the config over the system toast's
                // defaults; gravity is always centered, whatever the config says.
                tvMsg.setGravity(Gravity.CENTER);
                tvMsg.setTextColor(config.getTextColor());
                tvMsg.setShadowLayer(config.getShadowRadius(), config.getShadowDx(), config.getShadowDy(), config.getShadowColor());
                tvMsg.setPadding(config.getPaddingLeft(), config.getPaddingTop(), config.getPaddingRight(), config.getPaddingBottom());
                tvMsg.setTextSize(config.getTextSizeUnit(), config.getTextSize());
            } else {
                toast.setText(text);
            }
        }else{
            toast.setText(text);
        }

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
    /**
     * Converts the 0..1 alpha to the drawable's 0..255 range by truncation, e.g. 0.8 gives (int)
     * 204.0 = 204; a view without a background is left alone.
     */
    private void setBackgroundAlpha(View v, float alpha) {
        if (v != null) {
            Drawable history = v.getBackground();
            if (history != null) {
                history.setAlpha((int) (alpha * 255));
            }
        }
    }

    /**
     * Wrapper over View.setBackgroundDrawable that ignores a null view; passing a null drawable
     * removes the background.
     */
    private void setViewBackgroundDrawable(View v, Drawable drawable) {
        if (v != null) {
            v.setBackgroundDrawable(drawable);
        }
    }
    private void setViewBackgroundResource(View v, int id) {
        if (v != null) {
            v.setBackgroundResource(id);
        }
    }
}
