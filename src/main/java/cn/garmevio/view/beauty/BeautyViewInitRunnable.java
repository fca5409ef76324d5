/*
 * Runnable that calls init() on the held BeautyViewEx when it is run.
 */
package cn.garmevio.view.beauty;

class BeautyViewInitRunnable implements Runnable
{
    final BeautyViewEx viewEx;

    BeautyViewInitRunnable(BeautyViewEx viewEx)
    {
        this.viewEx = viewEx;
    }

    @Override
    public void run()
    {
        viewEx.init();
    }
}
