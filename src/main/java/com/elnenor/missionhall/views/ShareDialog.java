/*
 * A share dialog with no title bar that fills the screen width and sits at the bottom of the
 * screen. A flag ignores repeated show calls until the dialog has been dismissed.
 */
package com.elnenor.missionhall.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.elnenor.missionhall.R;

public class ShareDialog extends AppCompatDialog
{
    private final Integer layout_dialog;
    private boolean isShowEnable = true;

    public ShareDialog(Context context, int dialogLayout)
    {
        super(context, R.style.dialog_share);
        this.layout_dialog = dialogLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        if (layout_dialog != null)
        {
            setContentView(R.layout.layout_share_dialog_v2);
            // 适配Dialog 宽度
            int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
            try
            {
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                // The window takes the full display width in pixels and wraps its height, so it
                // sits as a bottom sheet.
                attributes.width = widthPixels;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.BOTTOM;
                getWindow().setAttributes(attributes);
            } catch (RuntimeException e)
            {
                // If the window attributes cannot be applied, a toast appears and the window keeps
                // its default size.
                Toast.makeText(getContext(), "稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void show()
    {
        if (isShowEnable)
        {
            super.show();
            // After the first show the flag is false, so later show calls do nothing until dismiss
            // sets it back to true.
            isShowEnable = !isShowEnable;
        }
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        isShowEnable = true;
    }
}
