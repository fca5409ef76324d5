/*
 * A button that stacks a label under an icon: a FrameLayout holding an ImageView and a TextView,
 * both centred horizontally and built once in init() from the constructor. Both children are
 * public fields, so callers set the icon and the label text on them directly.
 */
package cn.garmevio.beautify4;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils;
import cn.garmevio.tianutils.ShareData;

public class MyButton2 extends FrameLayout
{
    public ImageView image;
    public TextView text;

    public MyButton2(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        image = new ImageView(getContext());
        ImageUtils.AddSkin(getContext(), image);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ShareData.PxToDpi_xhdpi(82), ShareData.PxToDpi_xhdpi(82));
        fl.gravity = Gravity.CENTER_HORIZONTAL;
        addView(image, fl);

        text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        text.setTextColor(ImageUtils.GetSkinColor(0xffe75988));
        // Turning off font padding keeps the label's top edge at the margin set below, with no
        // extra space from the font.
        text.setIncludeFontPadding(false);
        fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER_HORIZONTAL;
        // The 96 margin is larger than the 82 image size, and both go through the same conversion,
        // so the label sits below the icon instead of over it.
        fl.topMargin = ShareData.PxToDpi_xhdpi(96);
        addView(text, fl);
    }
}
