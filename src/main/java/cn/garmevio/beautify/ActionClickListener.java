/*
 * Click handler that tells the panel's listener the panel was closed, and does nothing when no
 * listener is set.
 */
package cn.garmevio.beautify;

import android.view.View;

class ActionClickListener implements View.OnClickListener
{
    final BeautifyUnlockPanel panel;

    ActionClickListener(BeautifyUnlockPanel instance)
    {
        panel = instance;
    }

    @Override
    public void onClick(View v)
    {
        if(panel.listener != null)
        {
            panel.listener.onClosed();
        }
    }
}
