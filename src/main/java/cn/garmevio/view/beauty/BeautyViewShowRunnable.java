/*
 * Runnable that sets touchReady on the held BeautyViewEx to true, the same effect as the enable
 * runnable.
 */
package cn.garmevio.view.beauty;

class BeautyViewShowRunnable implements Runnable
{
    final BeautyViewEx viewEx;

    BeautyViewShowRunnable(BeautyViewEx viewEx)
    {
        this.viewEx = viewEx;
    }

    @Override
    public void run()
    {
        viewEx.touchReady = true;
    }
}
