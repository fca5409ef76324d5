/*
 * Handles the back button of the friend feed. Depending on the circle type, it either switches the
 * hosting main fragment to tab 0 or forwards the press to the activity.
 */
package com.velrivex.common.friendpage;

import android.app.Activity;
import android.view.View;

import com.velrivex.common.mainpage.MainFragment;
import com.garnefen.circle.CircleConfig;

class BackClickListener implements View.OnClickListener
{
    final FriendFragment fragment;

    BackClickListener(FriendFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // When circleType is 3 the feed sits inside a MainFragment, so back means returning to the
        // first tab rather than leaving the screen.
        if ( CircleConfig.circleType == 3)
        {
            // The cast fails with ClassCastException if the parent is not a MainFragment, and
            // getParentFragment returns null when the fragment is not nested.
            MainFragment fragment = (MainFragment) this.fragment.getParentFragment();
            if ( fragment != null ){
                fragment.switchTab(0,null);
            }
        }else
        {
            ((Activity)fragment.getContext()).onBackPressed();
        }
    }
}
