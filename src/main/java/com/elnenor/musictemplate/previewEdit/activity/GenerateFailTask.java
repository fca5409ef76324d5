/*
 * Runs on the main thread after a failed compose: it resets the preview layout's views and shows a
 * long failure toast.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import android.widget.Toast;

class GenerateFailTask implements Runnable
{
    final ExportListener owner;

    GenerateFailTask(ExportListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.activity.previewLayout.resetViews();
        Toast.makeText(owner.activity, "生成失败！！", Toast.LENGTH_LONG).show();
    }
}
