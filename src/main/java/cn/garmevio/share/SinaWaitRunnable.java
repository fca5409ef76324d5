/*
 * Checks the activity's waitingResult every 100 ms. If it is still set when the time runs out and
 * the activity is not destroyed, posts FinishActivityRunnable through runOnUiThread to finish the
 * activity.
 */
package cn.garmevio.share;

class SinaWaitRunnable implements Runnable
{
    final SinaRequestActivity activity;
    SinaWaitRunnable(SinaRequestActivity tar)
    {
        activity = tar;
    }

    @Override
    public void run() {

        // wait up to three seconds, then close the activity if it is still waiting
        int delay = 1000 + 2000;
        int sleep = 100;
        while (delay > 0) {

            // A result that arrives while waiting ends the loop at once, and the activity stays
            // open.
            if (!activity.waitingResult)
                return;
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Because the decrement is in finally, an interrupt still uses up time; the loop
                // therefore ends after at most 30 rounds (3000 / 100).
                delay -= sleep;
            }
        }

        // Both flags are checked again after the loop, so a result or a destroy during the last
        // sleep leaves the activity alone.
        if(!activity.waitingResult)
            return;
        if(activity.destroyed)
            return;
        activity.runOnUiThread(new FinishActivityRunnable(SinaWaitRunnable.this));
    }
}
