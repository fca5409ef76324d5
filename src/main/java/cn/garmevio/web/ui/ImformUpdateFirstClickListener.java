/*
 * Passes the first button's data from the view's update info to its update listener when clicked.
 * With no listener set, the click is ignored.
 */
package cn.garmevio.web.ui;

import android.view.View;

class ImformUpdateFirstClickListener implements View.OnClickListener
{
    final ImformUpdateView imformView;

    ImformUpdateFirstClickListener(ImformUpdateView imformView)
    {
        this.imformView = imformView;
    }

    @Override
    public void onClick(View v)
    {
        if(imformView.updateListener != null)
        {
            imformView.updateListener.onFirstButtonClick(imformView.updateInfo.getFirstButton().data);
        }
    }
}
