/*
 * Overrides ScaleTouchListener's onClick to forward to AgreeView's clickListener, if set, passing
 * the AgreeView itself as the source view.
 */
package cn.garmevio.home.home4;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class AgreeViewSafeClickListener extends ScaleTouchListener
{
    final AgreeView agreeView;

    AgreeViewSafeClickListener(AgreeView agreeView)
    {
        this.agreeView = agreeView;
    }

    @Override
    public void onClick(View view)
    {
        if(agreeView.clickListener != null){
            agreeView.clickListener.onClick(agreeView);
        }
    }
}
