/*
 * Callback contract with six methods: a chosen software, active, article or thread detail each has
 * its own method, and article details also get update and removal notices.
 */
package com.velrivex.common.meetpage;

import com.velrivex.common.bean.ActiveDetailInfo;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.SoftWareDetailInfo;
import com.velrivex.common.bean.ThreadDetailInfo;

public interface DetailCallback {

    void onSoftwareDetailChosen(SoftWareDetailInfo info);

    void onActiveDetailChosen(ActiveDetailInfo info);

    void onArticleDetailChosen(ArticleDetailInfo info);

    void onArticleDetailUpdated(ArticleDetailInfo info);

    void onArticleDetailRemoved(ArticleDetailInfo info);

    void onThreadDetailChosen(ThreadDetailInfo info);

}
