/*
 * Shows a full-screen prompt that the withdrawal account was bound. Pressing confirm dismisses it.
 * Then, if setActivity gave it a WalletActivity, it swaps that activity's fragment container to a
 * new RemainingFragment or AccountFragment, chosen by the tag from setPreFragmentTag. Both setters
 * must be called before the button is pressed for the switch to happen.
 */
package com.elnenor.missionhall.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.ui.activities.WalletActivity;
import com.elnenor.missionhall.ui.fragments.AccountFragment;
import com.elnenor.missionhall.ui.fragments.RemainingFragment;

/**
 * Tells that the withdrawal account was bound; its button goes back to the page that asked for the account (the balance or the account page).
 */
public class DialogAccountBindSuccess extends Dialog {
    private WalletActivity activity;
    /**
     * Compared with RemainingFragment's simple class name; any other value, null included, leads
     * to AccountFragment.
     */
    private String preFragmentTag;

    public DialogAccountBindSuccess(Context context) {
        super(context, R.style.Theme_AppCompat_Dialog_CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dialog_bind_success);
        // Full-display size, so the background bitmap covers the whole screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = getContext().getResources().getDisplayMetrics().heightPixels;
        getWindow().setAttributes(params);
        findViewById(R.id.ll_dialog).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.window_enter_customdialog_prompt));
        findViewById(R.id.bind_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismisses first, then replaces the fragment under it.
                back();
            }
        });
    }

    private void back() {
        // Without an activity the button only closes the dialog.
        if (activity == null) {
            return;
        }
        // A fresh fragment instance is built each time, and the transaction is not added to the
        // back stack.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, TextUtils.equals(preFragmentTag, RemainingFragment.class.getSimpleName()) ? new RemainingFragment() : new AccountFragment())
                .commit();
    }

    public void setActivity(WalletActivity activity) {
        this.activity = activity;
    }

    public void setPreFragmentTag(String tag) {
        this.preFragmentTag = tag;
    }

    //参数为背景的bitmap
    public void setWindowBackground(Bitmap bitmap) {
        // Null is ignored, keeping the theme's background.
        if (bitmap != null) {
            getWindow().setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        }
    }
}
