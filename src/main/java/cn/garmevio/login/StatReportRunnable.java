/*
 * Records the registration statistics event, reading its id and label from the register task's
 * owner-context resources.
 */
package cn.garmevio.login;

import cn.garmevio.statistics.StatTracker;

class StatReportRunnable implements Runnable {
    final LoginUtils2.RegisterTask task;
    StatReportRunnable(LoginUtils2.RegisterTask registerTask)
    {
        this.task = registerTask;
    }

    @Override
    public void run() {
        StatTracker.recordEvent(null, String.valueOf(this.task.ownerContext.getResources().getInteger(R.integer.register_stat_id)), this.task.ownerContext.getResources().getString(R.string.statistical_Regsitered));
    }

}
