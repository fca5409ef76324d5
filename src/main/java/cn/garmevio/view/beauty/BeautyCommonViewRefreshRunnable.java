/*
 * Runnable that calls refreshView() on the held BeautyCommonViewEx each time it runs.
 */
package cn.garmevio.view.beauty;

class BeautyCommonViewRefreshRunnable implements Runnable
{
    final BeautyCommonViewEx commonView;

    BeautyCommonViewRefreshRunnable(BeautyCommonViewEx commonView)
    {
        this.commonView = commonView;
    }

    @Override
    public void run()
    {
        commonView.refreshView();
    }
}
