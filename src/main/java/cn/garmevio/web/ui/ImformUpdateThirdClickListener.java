/*
 * Reports a close click to the view's update listener, ignoring the click when no listener is set.
 */
package cn.garmevio.web.ui;

import android.view.View;

class ImformUpdateThirdClickListener implements View.OnClickListener
{
    final ImformUpdateView imformView;

    ImformUpdateThirdClickListener(ImformUpdateView imformView)
    {
        this.imformView = imformView;
    }

    @Override
    public void onClick(View v)
    {
        if(imformView.updateListener != null)
        {
            imformView.updateListener.onCloseClick();
        }
    }
}
