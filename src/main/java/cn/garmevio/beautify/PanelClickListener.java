/*
 * Sends clicks to the panel's listener by comparing the clicked view with the panel's view fields.
 * A click on any other view, or any click while no listener is set, does nothing.
 */
package cn.garmevio.beautify;

import android.view.View;

class PanelClickListener implements View.OnClickListener
{
    final BeautifyUnlockPanel panel;

    PanelClickListener(BeautifyUnlockPanel instance)
    {
        panel = instance;
    }

    @Override
    public void onClick(View v)
    {
        // These three views report the current status with false, while the primary option layout
        // reports it with true.
        if(v == panel.unlockButton || v == panel.iconView || v == panel.buttonText)
        {
            if(panel.listener != null)
            {
                panel.listener.onResultSelected(panel.status, false);
            }
        }
        else if(v == panel.laterButton)
        {
            if(panel.listener != null)
            {
                panel.listener.onClosed();
            }
        }
        else if(v == panel.primaryOptionLayout)
        {
            if(panel.listener != null)
            {
                panel.listener.onResultSelected(panel.status, true);
            }
        }
        else if(v == panel.altOptionLayout)
        {
            // Passes the panel's current countdownValue to onTextChosen; the later button and the
            // VIP layout both close.
            if(panel.listener != null)
            {
                panel.listener.onTextChosen(panel.countdownValue);
            }
        }
        else if(v == panel.vipLayout)
        {
            if(panel.listener != null)
            {
                panel.listener.onClosed();
            }
        }
    }
}
