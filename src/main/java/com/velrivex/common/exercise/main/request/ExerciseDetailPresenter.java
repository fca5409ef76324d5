/*
 * Abstract base that binds a presenter to ExerciseDetailView and only passes the context on to
 * BasePresenter.
 */
package com.velrivex.common.exercise.main.request;

import android.content.Context;

import com.velrivex.common.base.BasePresenter;

public abstract class ExerciseDetailPresenter extends BasePresenter<ExerciseDetailView>{

    public ExerciseDetailPresenter(Context context) {
        super(context);
    }
}
