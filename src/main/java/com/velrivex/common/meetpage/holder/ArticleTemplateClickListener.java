/*
 * Handles release of the template button on an article, with the press handling supplied by
 * PressScaleClickListener. After a login check it reports the click for the page given by the
 * holder's type code. It then dispatches an OPEN_TEMPLATE_URL message carrying the context and the
 * article's template.
 */
package com.velrivex.common.meetpage.holder;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.ctrls.PressScaleClickListener;
import com.velrivex.utils.statistics.CircleShenCeStat;
import com.garnefen.circle.CircleLoginFacade;

class ArticleTemplateClickListener extends PressScaleClickListener {
    final OpusArticleHolder holder;

    ArticleTemplateClickListener(OpusArticleHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onRelease(View v) {
        // onRelease stops here if checkLoginById returns false, so neither the event nor the
        // dispatch happens.
        if (!CircleLoginFacade.checkLoginById(holder.context, R.integer.遇见页_用户秀_点击发布人的头像)) {
            return;
        }

        // Codes 201 to 206 each pick a page. Other codes skip tracking but still reach the
        // dispatch.
        if (holder.type == 201) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_点击获取模板, R.string.页面_遇见_遇见页面);
        } else if (holder.type == 202) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_点击获取模板, R.string.页面_关心_关心_秀页面);
        } else if (holder.type == 204) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_点击获取模板, R.string.页面_话题主页_话题主页页面);
        } else if (holder.type == 206) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_点击获取模板, R.string.页面_遇见_遇见_更多页面);
        } else if (holder.type == 203) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_点击获取模板, R.string.页面_我的_Ta的作品or我的作品页面);
        } else if (holder.type == 205) {
            CircleShenCeStat.trackPageEvent(holder.context, R.string.秀_秀所在页面_点击获取模板, R.string.页面_活动详情页面_活动详情页面);
        }

        // The payload holds the context first, then the template. holder.article is read without a
        // check, so it must be set by the time of release.
        CommunityManager.getInstance().dispatch(new CommunityMessage("OPEN_TEMPLATE_URL", new Object[]{holder.context, holder.article.template}));
    }
}
