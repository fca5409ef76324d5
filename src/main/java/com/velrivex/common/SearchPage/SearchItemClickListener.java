/*
 * Handles a tap on a result row by hiding the keyboard and opening that user's profile through the
 * activity, looking the user up by row position in the activity's users list.
 */
package com.velrivex.common.SearchPage;

import android.view.View;

import com.velrivex.common.bean.UserInfo;
import com.velrivex.utils.CommonUtils;

final class SearchItemClickListener implements SearchAdapter.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        CommonUtils.hideSoftKeyboard(activity);
        activity.openUserProfile(activity.users.get(position).user_id);
    }
}
