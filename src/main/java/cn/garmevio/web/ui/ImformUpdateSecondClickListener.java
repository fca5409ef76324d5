/*
 * Passes the second button's data from the view's update info to its update listener when clicked.
 * With no listener set, the click is ignored.
 */
package cn.garmevio.web.ui;

import android.view.View;

class ImformUpdateSecondClickListener implements View.OnClickListener
{
    final ImformUpdateView imformView;

    ImformUpdateSecondClickListener(ImformUpdateView imformView)
    {
        this.imformView = imformView;
    }

    @Override
    public void onClick(View v)
    {
        if(imformView.updateListener != null)
        {
            imformView.updateListener.onSecondButtonClick(imformView.updateInfo.getSecondButton().data);
        }
    }
}
