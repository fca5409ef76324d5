/*
 * Runnable that, when run, has CircleLoginGuard build a database helper from the application
 * context and then load stored items from the database.
 */
package com.garnefen.circle;

import android.content.Context;

final class BackgroundInitTask implements Runnable {
    final Context appContext;

    BackgroundInitTask(Context context) {
        this.appContext = context;
    }

    @Override
    public void run() {
        CircleLoginGuard.createDbHelper(appContext.getApplicationContext());
        CircleLoginGuard.loadItemsFromDb();
    }
}
