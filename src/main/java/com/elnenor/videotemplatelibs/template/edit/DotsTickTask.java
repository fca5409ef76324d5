/*
 * Animates the loading dialog's tips text. Each run reschedules itself one second ahead, appends
 * dots chosen by dotCount and then advances the count.
 */
package com.elnenor.videotemplatelibs.template.edit;

import android.util.Log;

class DotsTickTask implements Runnable {
    final LoadingDialog loadingDialog;

    DotsTickTask(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void run() {
        try {
            // Rescheduling first keeps the loop alive even if the text update throws; only dismiss
            // removing the callback stops it.
            loadingDialog.handler.postDelayed(loadingDialog.tickTask, 1000);
            String dot = null;
            // dotCount 6 gives 6 % 4 = 2, so two dots are shown.
            switch (loadingDialog.dotCount % 4) {
                case 0:
                case 1:
                    dot = "";
                    break;
                case 2:
                    dot = "..";
                    break;
                case 3:
                    dot = "...";
                    break;
            }
            loadingDialog.tipsView.setText(loadingDialog.tipsText + dot);
            loadingDialog.dotCount++;
        } catch (Exception e) {
            Log.e("倒计时timer", e.toString());
        }
    }
}
