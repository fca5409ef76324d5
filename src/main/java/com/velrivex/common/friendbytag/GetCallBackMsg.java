/*
 * A transparent popup page that shows a cancelable progress dialog as soon as it is built. It
 * closes itself through CommunityLayout.main when tapped, when an AUTH_FAIL event arrives, or
 * after passing an activity result on to the shared ShareCore. isSharing records that the dialog
 * is showing, so whichever of onPause or onClose runs first dismisses it and the other does
 * nothing.
 */
package com.velrivex.common.friendbytag;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.velrivex.common.share.ShareCore;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.EventId;
import com.garnefen.circle.CommunityLayout;

public class GetCallBackMsg extends BasePage
{
    ShareCore shareCore;

    boolean isSharing = false;
    ProgressDialog dialog;
    public GetCallBackMsg(Context context)
    {
        super(context);
        System.out.println("GetCallBackMsg");
        INIT(context);
    }
    public GetCallBackMsg(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        INIT(context);
    }
    public GetCallBackMsg(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        INIT(context);
    }
    void INIT(Context context)
    {
        // Zero alpha makes the page fully see-through, so only the dialog is visible.
        setBackgroundColor(0x00000000);
        setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v)
            {
                CommunityLayout.main.closePopupPage(GetCallBackMsg.this);
            }});

        // ShareCore comes from getInstance, so this page works on the instance obtained for this
        // context rather than building its own.
        shareCore = ShareCore.getInstance(context);
        // Each INIT call registers one more listener; events other than AUTH_FAIL are ignored.
        Event.addListener(new Event.OnEventListener(){
            @Override
            public void onEvent(EventId event, Object[] params)
            {
                if(event == EventId.AUTH_FAIL)
                {
                    CommunityLayout.main.closePopupPage(GetCallBackMsg.this);
                }
            }});
        dialog = new ProgressDialog(getContext());
        dialog.setMessage("正在加载新浪微博分享界面...");
        dialog.setCancelable(true);
        // The dialog appears during construction, before any lifecycle callback.
        dialog.show();
        isSharing = true;
        System.out.println("onCreate");
    }
    public void onStart()
    {
        System.out.println("onStart");
        super.onStart();
    }
    public void onStop()
    {
        System.out.println("onStop");
        super.onStop();
    }
    public void onResume()
    {
        System.out.println("onResume");
        super.onResume();
    }
    public void onRestore()
    {
        System.out.println("onRestore");
        super.onRestore();
    }
    public void onPause()
    {
        System.out.println("onPause");
        // Clearing the flag after dismissing stops onClose from dismissing the same dialog again.
        if(isSharing && dialog != null)
        {
            dialog.dismiss();
            isSharing = false;
        }
        super.onPause();
    }
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
    {
        // The result goes to ShareCore before the page closes, so the share handling sees it.
        shareCore.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult");
        CommunityLayout.main.closePopupPage(this);
        return super.onActivityResult_2(requestCode, resultCode, data);
    }
    public void onClose()
    {
        if(isSharing && dialog != null)
        {
            dialog.dismiss();
            isSharing = false;
        }
        super.onClose();
    }
}
