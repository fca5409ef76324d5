/*
 * Wraps only a list of ArticleDetailInfo, the same element type ExerciseDetail carries, stored and
 * returned by reference.
 */
package com.velrivex.common.bean.exercise;

import com.velrivex.common.bean.ArticleDetailInfo;

import java.util.List;

public class ExerciseDetailList {


    private List<ArticleDetailInfo> article_list;

    public List<ArticleDetailInfo> getArticle_list() {
        return article_list;
    }

    public void setArticle_list(List<ArticleDetailInfo> article_list) {
        this.article_list = article_list;
    }

}
