/*
 * Runnable that sets touchReady on the held BeautyViewEx to true when run.
 */
package cn.garmevio.view.beauty;

class BeautyViewEnableRunnable implements Runnable
{
    final BeautyViewEx viewEx;

    BeautyViewEnableRunnable(BeautyViewEx viewEx)
    {
        this.viewEx = viewEx;
    }

    @Override
    public void run()
    {
        viewEx.touchReady = true;
    }
}
