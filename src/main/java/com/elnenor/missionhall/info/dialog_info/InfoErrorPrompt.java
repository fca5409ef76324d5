/*
 * Full-screen error prompt in which the error type picks the one child of the error wrapper that
 * stays visible. The confirm button closes it with an exit animation, after which an optional
 * listener's onDismiss runs. The type is read only in initView during onCreate, so it must be set
 * by the constructor or setErrorType before the dialog is first shown. setBackground likewise
 * needs onCreate to have run, since it paints mLLRoot.
 */
package com.elnenor.missionhall.info.dialog_info;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnenor.missionhall.R;
import com.elnenor.missionhall.utils.newBlurUtil.BlurFactor;
import com.elnenor.missionhall.utils.newBlurUtil.NewBlurHelper;

public class InfoErrorPrompt extends Dialog
{
    private LinearLayout mLLRoot;
    private LinearLayout mLLWContent;
    private Animation mAnimEnter;
    private Animation mAnimExit;
    
    private RelativeLayout mrlErrorTypeWapper;
    /**
     * Codes 4, 1, 2 and 5 show wrapper children 0, 1, 2 and 3. Code 3 and the default -1 match no
     * branch, so every child keeps the visibility set in the layout.
     */
    public static final int  ERROR_RECEIVE_MISSION_REPEAT=1;//重复领取任务错误
    public static final int  ERROR_RECEIVE_MISSION_MATERIAL_COMPLETED=2;//素材被领取完毕
    public static final int  ERROR_RECEIVE_MISSION_OTHER=3;//其他错误
    public static final int  ERROR_MISSION_NOT_EXIST=4;//任务不存在
    public static final int  ERROR_MISSION_NOT_SUPPORT_VERSION=5;//版本限制

    private int errorType;
    private IInfoErrorPromptListener iInfoErrorPromptListener;

    public void setErrorType(int errorType)
    {
        this.errorType=errorType;
    }

    public InfoErrorPrompt(Context context)
    {
        this(context,-1);
    }

    public InfoErrorPrompt(Context context, int type)
    {
        super(context, R.style.Theme_AppCompat_Dialog_CustomDialog);
        this.errorType=type;
    }

    private void initView()
    {
        mrlErrorTypeWapper = (RelativeLayout)findViewById( R.id.rl_wrapper_error_type_info );
        
        // For each child, the branch for the current type shows the child at that type's index and
        // hides the rest. For example, type 2 leaves child 2 visible and sets children 0, 1 and 3
        // to GONE.
        for ( int i=0 ; i<mrlErrorTypeWapper.getChildCount() ; i++ )
        {
            View view = mrlErrorTypeWapper.getChildAt( i );
            if (errorType==ERROR_MISSION_NOT_EXIST){
                if (i==0){
                    view.setVisibility( View.VISIBLE );
                }else {
                    view.setVisibility( View.GONE );
                }
            }

            if (errorType==ERROR_RECEIVE_MISSION_REPEAT){
                if (i==1){
                    view.setVisibility( View.VISIBLE );
                }else {
                    view.setVisibility( View.GONE );
                }
            }

            if (errorType==ERROR_RECEIVE_MISSION_MATERIAL_COMPLETED){
                if (i==2){
                    view.setVisibility( View.VISIBLE );
                }else {
                    view.setVisibility( View.GONE );
                }
            }

            if (errorType==ERROR_MISSION_NOT_SUPPORT_VERSION){
                if (i==3){
                    view.setVisibility( View.VISIBLE );
                }else {
                    view.setVisibility( View.GONE );
                }
            }
        }
        
        mLLRoot = findViewById(R.id.ll_root);
        mLLWContent = (LinearLayout) findViewById(R.id.linearlayout_missionpop);
        TextView btNoConfirm = (TextView) findViewById(R.id.tv_confirm_info_error_prompt);


        mAnimEnter = AnimationUtils.loadAnimation(getContext(), R.anim.window_enter_customdialog_prompt);
        mAnimExit = AnimationUtils.loadAnimation(getContext(), R.anim.window_exit_customdialog_prompt);



        btNoConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });




        //默认执行入场动画
        mLLWContent.clearAnimation();
        // The enter animation is attached to the content view with setAnimation and then started,
        // instead of being begun with startAnimation.
        mLLWContent.setAnimation(mAnimEnter);
        mAnimEnter.start();
    }

    /**
     * 设置背景模糊层
     *
     * @param bitmap :位图模糊层
     */
    private void setPanelBackground(Bitmap bitmap)
    {
        // A null bitmap falls back to the same 0x4D000000 tint as a flat colour.
        if (bitmap != null)
        {
            mLLRoot.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        } else
        {
            mLLRoot.setBackgroundColor(0x4D000000);
        }
    }

    /**
     * Before onCreate, mLLWContent is null and the window closes at once without calling the
     * listener. Otherwise the exit animation plays, and the listener is told only after the real
     * close in onAnimationEnd.
     */
    @Override
    public void dismiss()
    {
        if (mLLWContent == null)
        {
            super.dismiss();
            return;
        }
        mLLWContent.clearAnimation();
        mLLWContent.setAnimation(mAnimExit);
        mAnimExit.start();
        mAnimExit.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Closing first means the window is already gone when onDismiss runs.
                superDismiss();
                if (iInfoErrorPromptListener!=null){
                    iInfoErrorPromptListener.onDismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
    }

    private void superDismiss()
    {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_error_prompt_info);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Height is MATCH_PARENT as well, so the root and its background cover the whole screen.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT; //管它用不用，先设了再说
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        initView();
    }


    public void setiInfoErrorPromptListener(IInfoErrorPromptListener iInfoErrorPromptListener)
    {
        this.iInfoErrorPromptListener = iInfoErrorPromptListener;
    }

    /**
     * Blurs a screenshot of the view with radius 80, sampling 20 and a 0x4D000000 tint, applies it
     * as the root background and returns this for chaining.
     */
    public InfoErrorPrompt setBackground(@NonNull View view, @Nullable Context context)
    {
        BlurFactor factor = new BlurFactor();
        factor.radius = 80;
        factor.sampling = 20;
        factor.color = 0x4D000000;
        Bitmap blur = NewBlurHelper.blur(NewBlurHelper.takeScreenShot(view), context, factor);
        setPanelBackground(blur);
        return this;
    }

    public interface IInfoErrorPromptListener{

        void onDismiss();

    }

}
