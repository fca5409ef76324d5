/*
 * Finishes the activity held by the SinaWaitRunnable; that runnable posts this one through
 * runOnUiThread.
 */
package cn.garmevio.share;

class FinishActivityRunnable implements Runnable
{
    final SinaWaitRunnable waitTask;
    FinishActivityRunnable(SinaWaitRunnable tar)
    {
        waitTask = tar;
    }

    @Override
    public void run() {
        waitTask.activity.finish();
    }
}
