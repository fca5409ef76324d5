/*
 * Shows a full-screen reward dialog that states a cash amount and a score amount, with enter and
 * exit animations and a blurred background. onCreate sets the layout and window size. initView
 * then finds the views, wires the confirm button, starts the enter animation and sends a
 * view-screen statistics event. setReward and setPanelBackground write to views found in initView,
 * so they need onCreate to have run, which Dialog does on the first show(). dismiss() plays the
 * exit animation and closes the window when it ends.
 */
package com.elnenor.missionhall.info.dialog_info;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.utils.newBlurUtil.BlurFactor;
import com.elnenor.missionhall.utils.newBlurUtil.NewBlurHelper;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;

public class RewardPrompt extends Dialog {
    private LinearLayout mLLWContent;
    private LinearLayout mLLRoot;
    private TextView mTvCash, mTvScore;

    private Animation mAnimEnter, mAnimExit;

    public RewardPrompt(Context context)
    {
        this(context, -1);
    }

    public RewardPrompt(Context context, int themeResId)
    {
        super(context, R.style.Theme_AppCompat_Dialog_CustomDialog);
    }

    /**
     * Runs after setContentView in onCreate, so findViewById finds the views of
     * layout_reward_prompt_info.
     */
    private void initView()
    {
        mLLRoot = (LinearLayout) findViewById(R.id.ll_root);
        mLLWContent = (LinearLayout) findViewById(R.id.linearlayout_missionpop);
        TextView tvConfirm = (TextView) findViewById(R.id.textView_confirm_MissionInfo);
        mTvCash = (TextView) findViewById(R.id.textView_cash_MissionInfo);
        mTvScore = (TextView) findViewById(R.id.textView_score_MissionInfo);

        mAnimEnter = AnimationUtils.loadAnimation(getContext(), R.anim.window_enter_customdialog_prompt);
        mAnimExit = AnimationUtils.loadAnimation(getContext(), R.anim.window_exit_customdialog_prompt);

        tvConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A click statistics event is sent first, then dismiss() runs the exit animation.
                SensorsStatistics.postSensorsAppClickStatistics("P110_B01_M85_P10_L111_F00");
                dismiss();
            }
        });

        mLLWContent.clearAnimation();
        mLLWContent.setAnimation(mAnimEnter);
        mAnimEnter.start();
        SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M85_P10_L111");
    }

    @Override
    public void dismiss()
    {
        // Before onCreate the content view is null, so there is nothing to animate and the window
        // is closed at once.
        if (mLLWContent == null)
        {
            super.dismiss();
            return;
        }
        mLLWContent.clearAnimation();
        mLLWContent.setAnimation(mAnimExit);
        mAnimExit.start();

        Animation.AnimationListener mAnimListener = new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Calls Dialog's own dismiss so this override is not reentered.
                RewardPrompt.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        };
        mAnimExit.setAnimationListener(mAnimListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_reward_prompt_info);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        initView();
    }

    /**
     * Uses radius 80, and the blurred bitmap goes on the root layout rather than the window, so
     * mLLRoot must already exist.
     */
    public RewardPrompt setBackground(@NonNull View decorView, @Nullable Context context)
    {
        BlurFactor blurFactor = new BlurFactor();
        blurFactor.radius = 80;
        blurFactor.sampling = 20;
        blurFactor.color = 0x4D000000;
        Bitmap blur = NewBlurHelper.blur(NewBlurHelper.takeScreenShot(decorView), context, blurFactor);
        setPanelBackground(blur);
        return this;
    }

    /**
     * A null bitmap, such as a failed blur, falls back to a translucent black fill on the root
     * layout.
     */
    public void setPanelBackground(Bitmap bitmap)
    {
        if (bitmap != null)
            mLLRoot.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        else
            mLLRoot.setBackgroundColor(0x4d000000);
    }

    /**
     * Hides each line whose amount is zero or negative and fills in the others. For example, money
     * 5 and score 0 shows only the cash line, while money 0 and score 0 hides both.
     */
    public void setReward(int money, int score)
    {
        if (money > 0)
        {
            if (score > 0)
            {
                mTvCash.setText("现金+" + money + "元");
                mTvScore.setText("积分+" + score + "分");
            }
            else if (score <= 0)
            {
                mTvCash.setText("现金+" + money + "元");
                mTvScore.setVisibility(View.GONE);
            }
        }
        else if (money <= 0)
        {
            if (score > 0)
            {
                mTvCash.setVisibility(View.GONE);
                mTvScore.setText("积分+" + score + "分");
            }
            else
            {
                mTvCash.setVisibility(View.GONE);
                mTvScore.setVisibility(View.GONE);
            }
        }
    }
}
