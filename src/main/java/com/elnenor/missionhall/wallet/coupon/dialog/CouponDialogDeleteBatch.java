/*
 * Bottom-sheet menu offering batch delete, coupon rules and cancel, and reporting the first two
 * choices to a DeleteBatchCouponListener. setShowDeleteBatchOption must be called before the
 * dialog is first shown, since onCreate reads it once to show or hide the delete entry. Each
 * option closes the sheet, after its callback if one exists.
 */
package com.elnenor.missionhall.wallet.coupon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elnenor.missionhall.R;

public class CouponDialogDeleteBatch extends Dialog {
    private static final String TAG = "CouponDialogDeleteBatch";
    /**
     * Defaults to false, so the batch delete entry stays hidden unless the caller enables it.
     */
    private boolean isShowDeleteBatchOption;

    private TextView tvDeleteBatch;
    private TextView tvRule;
    private TextView tvCancel;


    public CouponDialogDeleteBatch(Context context) {
        this(context, -1);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mh_wallet_coupon_dialog_delete_batch_botton_sheet);
        // Full width, content height and bottom gravity pin the window to the lower edge of the
        // screen as a sheet.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);

        tvDeleteBatch = findViewById(R.id.tv_delete_batch_coupon);
        tvRule = findViewById(R.id.tv_rule_coupon);
        tvCancel = findViewById(R.id.tv_cancel_coupon);

        if (isShowDeleteBatchOption) {
            tvDeleteBatch.setVisibility(View.VISIBLE);
        } else {
            tvDeleteBatch.setVisibility(View.GONE);
        }

        initListener();
    }

    private void initListener() {
        tvDeleteBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, the tap still closes the sheet.
                if (deleteBatchCouponListener != null) {
                    deleteBatchCouponListener.onDeleteBatchClicked();
                }
                // Dismiss runs after the callback, so the listener is called while the dialog is
                // still showing.
                dismiss();
            }
        });
        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteBatchCouponListener != null) {
                    deleteBatchCouponListener.onRuleClicked();
                }
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public CouponDialogDeleteBatch(Context context, int flags) {
        super(context, R.style.dialog_dim_30percent_fullscreen);
    }

    public void setShowDeleteBatchOption(boolean showDeleteBatchOption) {
        isShowDeleteBatchOption = showDeleteBatchOption;
    }


    public interface DeleteBatchCouponListener {
        void onDeleteBatchClicked();

        void onRuleClicked();
    }

    /**
     * Public, so it can be set directly or through the setter. It is read at click time, so it can
     * change after the sheet is shown.
     */
    public DeleteBatchCouponListener deleteBatchCouponListener;

    public void setDeleteBatchCouponListener(DeleteBatchCouponListener deleteBatchCouponListener) {
        this.deleteBatchCouponListener = deleteBatchCouponListener;
    }
}
