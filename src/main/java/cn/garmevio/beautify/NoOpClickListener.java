/*
 * Click handler that does nothing; it keeps a panel reference but never reads it.
 */
package cn.garmevio.beautify;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{
    final BeautifyUnlockPanel panel;

    NoOpClickListener(BeautifyUnlockPanel instance)
    {
        panel = instance;
    }

    @Override
    public void onClick(View v)
    {
    }
}
