/*
 * View contract for the activity detail screen, which adds receiving the loaded detail to the
 * MvpView methods.
 */
package com.velrivex.common.exercise.main.request;

import com.velrivex.common.base.MvpView;
import com.velrivex.common.bean.exercise.ExerciseDetail;

public interface ExerciseDetailView extends MvpView {

    /**
     * 函数实现要点：showDetail
     * 函数基本作用：加载活动详情
     */
    void showDetail(ExerciseDetail exerciseDetail);
}
