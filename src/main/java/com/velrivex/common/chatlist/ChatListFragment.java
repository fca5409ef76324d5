package com.velrivex.common.chatlist;

import android.os.Bundle;
import android.view.View;

import com.velrivex.common.base.BaseFragment;

/**
 * The chat tab of MainFragment: hosts a ChatListPageNew as its view, started when the view is
 * created and closed with the fragment.
 */
public class ChatListFragment extends BaseFragment {

    private ChatListPageNew page;

    public static ChatListFragment newInstance() {
        ChatListFragment fragment = new ChatListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected Object getLayout() {
        page = new ChatListPageNew(getContext());
        return page;
    }

    @Override
    protected void initView(View view) {
        page.onStart();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onDestroy() {
        if (page != null) {
            page.onClose();
            page = null;
        }
        super.onDestroy();
    }
}
