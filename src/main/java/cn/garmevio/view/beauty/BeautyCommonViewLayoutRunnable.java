/*
 * Runnable that reapplies the common view's offsetX and offsetY through applyOffset. It reads the
 * fields when it runs, not when it is built.
 */
package cn.garmevio.view.beauty;

class BeautyCommonViewLayoutRunnable implements Runnable
{
    final BeautyCommonViewEx commonView;

    BeautyCommonViewLayoutRunnable(BeautyCommonViewEx commonView)
    {
        this.commonView = commonView;
    }

    @Override
    public void run()
    {
        commonView.applyOffset(commonView.offsetX, commonView.offsetY);
    }
}
