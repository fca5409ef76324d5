/*
 * Builds a dialog that lays a framed thumbnail and two buttons over a centered background image,
 * all inside one FrameLayout made in code. The constructors prepare the thumbnail through makeBmp
 * before onCreate runs. The exit button only cancels. The action button cancels and then reports
 * through the callback, and the images it shows depend on the installed flag passed at
 * construction. Because Dialog.cancel ends in dismiss, both buttons pass through the dismiss
 * override, which detaches the action button's listener.
 */
package my.Share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.garmevio.tianutils.ShareData;

import my.Melraro.MyTipDialog1;
import my.zaldeZo.R;
import my.zaldeZo.Utils;

import tian.utils.MyButton;

public class MoreBeautyDialog extends Dialog
{
    /**
     * Action button; it exists only from onCreate until dismiss sets it to null.
     */
    private MyButton m_btn;
    private MyButton m_exit;
    private Bitmap m_thumb;
    /**
     * Stays null when any constructor argument was null, and then the action button only cancels.
     */
    private MyTipDialog1.CallbackEvent m_cb;
    private boolean installed;

    public MoreBeautyDialog(Context context, Bitmap thumb, boolean installed, MyTipDialog1.CallbackEvent cb)
    {
        super(context);

        // All three must be non-null or nothing is stored: m_thumb stays null, so the thumbnail
        // view shows nothing, and installed keeps false.
        if(thumb != null && context != null && cb != null)
        {
            m_thumb = makeBmp(thumb);
            m_cb = cb;
            this.installed = installed;
        }
    }

    public MoreBeautyDialog(Context context, int theme, Bitmap thumb, boolean installed, MyTipDialog1.CallbackEvent cb)
    {
        super(context, theme);

        if(thumb != null && context != null && cb != null)
        {
            m_thumb = makeBmp(thumb);
            m_cb = cb;
            this.installed = installed;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FrameLayout flayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        flayout.setLayoutParams(fl);

        ImageView bg = new ImageView(getContext());
        bg.setImageResource(R.drawable.share_dialog_morebeauty_bg);
        bg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl1.gravity = Gravity.CENTER;
        flayout.addView(bg, fl1);

        ImageView thumb = new ImageView(getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        thumb.setImageBitmap(m_thumb);
        FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl2.gravity = Gravity.CENTER;
        // Bottom and right margins on a centered child move the thumbnail up and to the left of
        // the center.
        fl2.bottomMargin = Utils.getRealPixel(63);
        fl2.rightMargin = Utils.getRealPixel(108);
        flayout.addView(thumb, fl2);

        m_exit = new MyButton(getContext());
        m_exit.SetButtonImage(R.drawable.share_bindpoco_exit_out, R.drawable.share_bindpoco_exit_on);
        FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl3.gravity = Gravity.RIGHT | Gravity.TOP;
        fl3.rightMargin = Utils.getRealPixel(6);
        fl3.topMargin = Utils.getRealPixel(6);
        flayout.addView(m_exit, fl3);
        m_exit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MoreBeautyDialog.this.cancel();
            }
        });

        m_btn = new MyButton(getContext());
        if(installed == true)
        {
            m_btn.SetButtonImage(R.drawable.share_dialog_openpoco_normal, R.drawable.share_dialog_openpoco_press);
        }
        else
        {
            m_btn.SetButtonImage(R.drawable.share_dialog_downloadpoco_normal, R.drawable.share_dialog_downloadpoco_press);
        }
        FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl4.gravity = Gravity.CENTER;
        // A top margin on the centered button pushes it down below the center.
        fl4.topMargin = Utils.getRealPixel(162);
        flayout.addView(m_btn, fl4);
        m_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancelling runs dismiss, which nulls m_btn. It leaves m_cb untouched, so the
                // callback still fires afterwards.
                MoreBeautyDialog.this.cancel();

                if(m_cb != null)
                {
                    m_cb.OnClose();
                }
            }
        });

        setContentView(flayout);
    }

    @Override
    public void dismiss()
    {
        if(m_btn != null)
        {
            // Dropping the listener releases the anonymous class that holds a reference to this
            // dialog.
            m_btn.setOnClickListener(null);
            m_btn = null;
        }

        super.dismiss();
    }

    /**
     * Scales bmp so its height becomes ShareData.PxToDpi_xhdpi(152) and its width keeps the same
     * ratio. It then draws it onto a white bitmap that is Utils.getRealPixel(6) larger each way,
     * offset by getRealPixel(3), which leaves an even white frame. For example, if the target
     * height is 152 and bmp is 300×200, the scale is 0.76 and the scaled image is 228×152. The
     * caller's bmp is never recycled here.
     */
    private Bitmap makeBmp(Bitmap bmp)
    {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        float scale = ShareData.PxToDpi_xhdpi(152) / (float)h;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        Bitmap newbmp = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true);
        // RGB_565 has no alpha, so the white fill shows through wherever the source has
        // transparent pixels.
        Bitmap thumb = Bitmap.createBitmap(newbmp.getWidth() + Utils.getRealPixel(6), newbmp.getHeight() + Utils.getRealPixel(6), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(thumb);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Rect rect = new Rect(0, 0, thumb.getWidth(), thumb.getHeight());
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, paint);
        canvas.drawBitmap(newbmp, Utils.getRealPixel(3), Utils.getRealPixel(3), null);
        // createBitmap can hand back bmp itself when the matrix changes nothing, so the recycle is
        // skipped in that case.
        if(newbmp != bmp)
            newbmp.recycle();

        return thumb;
    }
}
