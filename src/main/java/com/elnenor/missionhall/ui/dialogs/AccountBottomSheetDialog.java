/*
 * Shows a bottom sheet with cancel and delete actions and forwards each tap to a listener the
 * caller supplies. onCreate inflates the layout, stretches the window to full width and pins it to
 * the bottom. It then looks up both text views before wiring their clicks, so that order matters.
 * Taps with no listener registered do nothing, and neither tap dismisses the dialog by itself.
 */
package com.elnenor.missionhall.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnenor.missionhall.R;

public class AccountBottomSheetDialog extends Dialog implements View.OnClickListener {

    private TextView tvPopCancel;
    private TextView tvPopDelete;
    private OnAccountBottomClick nAccountBottomClick;


    public AccountBottomSheetDialog(@NonNull Context context) {
        this(context, -1);
    }

    /**
     * The style is always R.style.dialog_dim_30percent, whatever themeResId is passed.
     */
    public AccountBottomSheetDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.dialog_dim_30percent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_popupwindow_manage);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity =  Gravity.BOTTOM;
        getWindow().setAttributes(params);
        initView();
        initListener();
    }

    private void initListener() {
        tvPopCancel.setOnClickListener(this);
        tvPopDelete.setOnClickListener(this);
    }

    private void initView() {
        tvPopCancel = (TextView) findViewById(R.id.tv_pop_cancel);
        tvPopDelete = (TextView) findViewById(R.id.tv_pop_delete);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_pop_cancel) {
            if (nAccountBottomClick != null) {
                nAccountBottomClick.onCancel();
            }
        } else if (id == R.id.tv_pop_delete) {
            if (nAccountBottomClick != null) {
                nAccountBottomClick.onDelete();
            }
        }
    }


    /**
     * May be set before or after showing, because onClick reads the field at tap time.
     */
    public void setOnAccountBottomClick(OnAccountBottomClick accountBottomClick) {
        nAccountBottomClick = accountBottomClick;
    }


    public interface OnAccountBottomClick {
        void onCancel();
        void onDelete();
    }


}
