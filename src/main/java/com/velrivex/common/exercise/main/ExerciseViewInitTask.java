/*
 * Runnable that applies padding of 50 and 50 to the view's tab layout, printing and swallowing any
 * exception rather than letting it escape run().
 */
package com.velrivex.common.exercise.main;

class ExerciseViewInitTask implements Runnable {
    ExerciseView view;

    ExerciseViewInitTask(ExerciseView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            view.setTabPadding(view.tabLayout, 50, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
