/*
 * Local photo page that reports its state through one centered text label: the base class's hooks
 * set a parse-failure, loading or deleted-file message, and clear the text once a bitmap is shown.
 * The label uses the theme color, or a fixed fallback color.
 */
package cn.garmevio.PhotoPicker;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.photoview.AbsLocalPhotoPage;

/**
 * 本地图片查看页实现
 */
public class LocalPhotoView extends AbsLocalPhotoPage
{
    /**
     * Field initializers run after the superclass constructor, so getContext() already returns the
     * page's context here.
     */
    private final TextView statusText = new TextView(getContext());

    public LocalPhotoView(@NonNull Context c)
    {
        super(c);

        statusText.setTextColor(ImageUtils2.themeColorOr(0xffe75988));
        // The label is sized to its text and centered on the page.
        addView(statusText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void showPlaceholder()
    {
        statusText.setText("图片解析失败");
    }

    @Override
    protected void showLoadedBitmap()
    {
        // The empty text leaves no message over the displayed bitmap.
        statusText.setText("");
    }

    @Override
    protected void showLoading()
    {
        statusText.setText("加载中...");
    }

    @Override
    protected void showMissingFile()
    {
        statusText.setText("图片已被删除");
    }
}
