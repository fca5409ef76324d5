/*
 * Ends the save flow without the cover page: clears activity state, returns the saved video path
 * under musicVideoPathKey with result code 10111, then finishes the activity.
 */
package com.elnenor.musictemplate.previewEdit.activity;

import android.content.Intent;

class ResultReturner implements Runnable
{
    final SaveSuccessTask owner;

    ResultReturner(SaveSuccessTask owner) {this.owner = owner;}

    @Override
    public void run()
    {
        owner.owner.activity.clearState();

        Intent intent = new Intent();
        intent.putExtra(PreViewActivity.musicVideoPathKey, owner.path);
        owner.owner.activity.setResult(10111, intent);
        owner.owner.activity.finish();
        owner.owner.activity.onPageLeave();
    }
}
