/*
 * Forwards a click to AgreeView's clickListener, if one is set, passing null rather than the
 * clicked view.
 */
package cn.garmevio.home.home4;

import android.view.View;

class AgreeViewClickListener implements View.OnClickListener
{
    final AgreeView agreeView;

    AgreeViewClickListener(AgreeView agreeView)
    {
        this.agreeView = agreeView;
    }

    @Override
    public void onClick(View v)
    {
        if(agreeView.clickListener != null){
            agreeView.clickListener.onClick(null);
        }
    }
}
