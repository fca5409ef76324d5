/*
 * Handles the report option of a thread's bottom dialog: it closes the dialog, runs a login check,
 * then opens a complaint activity for the thread.
 */
package com.velrivex.common.threaddetail.threadreply;

import android.view.View;

import cn.garmevio.communitylib.R;

import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.network.RequestBuilder;
import com.velrivex.ctrls.BottomDialog;
import com.garnefen.circle.CircleLoginFacade;

import java.util.HashMap;

class ComplainClickListener
    implements View.OnClickListener
{
    ComplainClickListener(ReplyListPage page1, BottomDialog bottomdialog, String s)
    {
        page = page1;
        popup = bottomdialog;
        threadId = s;
    }
    @Override
    public void onClick(View arg0)
    {
        popup.dismiss();
        // The dialog is already dismissed, so when checkLoginById returns false the handler just
        // stops.
        if (!CircleLoginFacade.checkLoginById(page.getContext(),  R.integer.圈子首页_圈子主页_帖子主页_单层楼_点更多_举报内容))
        	
            return;
        // The request is built with type "thread_complain" and an empty last argument, and is
        // passed with the localized title to the activity ActivityLoader opens for "1280188".
        HashMap params = new HashMap();
        params.put("request", RequestBuilder.buildComplainRequest(page.getContext(), "thread_complain", threadId, ""));
        params.put("TITLE_KEY", page.getContext().getString(R.string.complain_title_text));
        ActivityLoader.startActivity(page.getContext(), "1280188", params);
    }
    final ReplyListPage page;
    final BottomDialog popup;
    final String threadId;
}
