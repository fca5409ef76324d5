/*
 * Runnable that, when run, sets actionEnabled on the held RelativeView to true.
 */
package cn.garmevio.view;

class RelativeViewEnableRunnable implements Runnable
{
    final RelativeView relativeView;

    RelativeViewEnableRunnable(RelativeView relativeView)
    {
        this.relativeView = relativeView;
    }

    @Override
    public void run()
    {
        relativeView.actionEnabled = true;
    }
}
