/*
 * A dialog pinned to the bottom of the screen offers four text options, and each click is passed
 * to one OnBottomSheetListener callback. A flag blocks repeat show() calls until dismiss() runs
 * again. dismiss() also clears the listener, so callers must set it again before each new showing.
 */
package com.elnenor.missionhall.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnenor.missionhall.R;

public class WalletBottomSheetDialog extends Dialog implements View.OnClickListener {

    private final Integer layout_dialog;
    /**
     * True means the next show() will display the dialog. show() sets it to false and dismiss()
     * sets it back to true.
     */
    private boolean isShowEnable = true;
    private WalletBottomSheetDialog.OnBottomSheetListener mOnBottomSheetListener;
    private TextView tvCancel,tvAccount,tvBillList,tvHelp;

    public WalletBottomSheetDialog(Context context,int layout_dialog) {
        super(context, R.style.dialog_dim_30percent);
        this.layout_dialog = layout_dialog;
    }

    private void initListenet() {
        tvCancel.setOnClickListener(this);
        tvBillList.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvAccount.setOnClickListener(this);
    }

    private void initView() {
        tvBillList = (TextView) findViewById(R.id.tv_billList);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvHelp = (TextView) findViewById(R.id.tv_help);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    public void dismiss() {
        // After dismissing, the flag is reset so show() works again, and the listener is dropped.
        // Clicks after the next show() do nothing unless setOnBottomSheetListener is called again.
        super.dismiss();
        isShowEnable=true;
        setOnBottomSheetListener(null);
    }

    @Override
    public void onClick(View v) {
       // The branch is picked by view id, and any other id is ignored. Each branch checks the
       // listener for null because dismiss() sets it to null.
       if(v.getId()==R.id.tv_billList){
           if(null!=mOnBottomSheetListener){
               mOnBottomSheetListener.onBillClicked();
           }
       }else if(v.getId()==R.id.tv_help){
            if(null!=mOnBottomSheetListener){
                mOnBottomSheetListener.onHelpClicked();
            }
        }else if(v.getId()==R.id.tv_cancel){
            if(null!=mOnBottomSheetListener){
                mOnBottomSheetListener.onCancelClicked();
            }
        }else if(v.getId()==R.id.tv_account){
           if(null!=mOnBottomSheetListener){
               mOnBottomSheetListener.onAccountClicked();
           }
       }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom_sheet_wallet_home);

        // Full width, wrap-content height and bottom gravity make the window sit at the bottom
        // like a sheet.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        // initView() must follow setContentView(), because its findViewById lookups search that
        // layout. initListenet() must follow initView(), or it would dereference null fields.
        initView();
        initListenet();
    }

    public void setOnBottomSheetListener(WalletBottomSheetDialog.OnBottomSheetListener listener) {
        this.mOnBottomSheetListener = listener;
    }

    public interface OnBottomSheetListener {

        void onBillClicked();
        void onHelpClicked();
        void onCancelClicked();
        void onAccountClicked();
    }

    // Shows only once until the dialog is dismissed again
    @Override
    public void show() {
        if (isShowEnable) {
            super.show();
            // The flag is true inside this branch, so the toggle always leaves it false until
            // dismiss().
            isShowEnable = !isShowEnable;
        }
    }
}
