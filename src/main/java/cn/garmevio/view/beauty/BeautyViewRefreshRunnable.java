/*
 * Runnable that calls refresh() on the held BeautyViewEx when it is run.
 */
package cn.garmevio.view.beauty;

class BeautyViewRefreshRunnable implements Runnable
{
    final BeautyViewEx viewEx;

    BeautyViewRefreshRunnable(BeautyViewEx viewEx)
    {
        this.viewEx = viewEx;
    }

    @Override
    public void run()
    {
        viewEx.refresh();
    }
}
