/*
 * Runnable that calls update() on the held RelativeView each time it is run.
 */
package cn.garmevio.view;

class RelativeViewUpdateRunnable implements Runnable
{
    final RelativeView relativeView;

    RelativeViewUpdateRunnable(RelativeView relativeView)
    {
        this.relativeView = relativeView;
    }

    @Override
    public void run()
    {
        relativeView.update();
    }
}
