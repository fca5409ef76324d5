/*
 * View contract for the like list that adds only a call receiving the loaded entries.
 */
package com.velrivex.common.news.like.presenter;

import com.velrivex.common.bean.news.LikeAndCmtBean;
import com.velrivex.common.base.MvpView;

import java.util.List;

public interface LikeView extends MvpView
{
	void showLikes(List<LikeAndCmtBean> items);
}
