/*
 * Runnable that marks the common view ready for touch and zeroes its offset and delta fields,
 * leaving it unshifted.
 */
package cn.garmevio.view.beauty;

class BeautyCommonViewResetRunnable implements Runnable
{
    final BeautyCommonViewEx commonView;

    BeautyCommonViewResetRunnable(BeautyCommonViewEx commonView)
    {
        this.commonView = commonView;
    }

    @Override
    public void run()
    {
        commonView.touchReady = true;
        commonView.offsetX = 0;
        commonView.offsetY = 0;
        commonView.deltaX = 0;
        commonView.deltaY = 0;
    }
}
