/*
 * Shows the system-message list in an edit mode where messages can be checked and deleted in
 * batches. Pages arrive from SystemMsgPresenter through the SystemMsgView callbacks showSystemMsgs
 * and onActionDone, and are appended to messages, which is also the list the adapter renders.
 * Selection is held in two places: each SystemMsgInfo keeps isSelect and visicheck, and the
 * activity keeps the flags selectAllPending, hasSelection, barShown and editMode, which the
 * package's listener classes read and write directly. initListener uses the views and the adapter
 * that initView creates. The end of hideBarAnim drives the swap between the normal bar and the
 * edit bars.
 */
package com.velrivex.common.chatlist.systemMsg;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.common.base.BaseActivity;
import com.velrivex.common.bean.systemMsg.SystemMsgInfo;
import com.velrivex.common.chatlist.systemMsg.presenter.SystemMsgPresenter;
import com.velrivex.common.chatlist.systemMsg.presenter.SystemMsgView;
import com.velrivex.common.circle.AnimationEndNotifier;
import com.velrivex.common.notice.NoticeCountManager;
import com.velrivex.ctrls.PullupRefreshListview;
import com.velrivex.ctrls.adapter.MergeAdapter;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.statistics.CircleShenCeStat;

import java.util.ArrayList;
import java.util.List;

public class EditSystemMsgActivity extends BaseActivity implements SystemMsgView {
    //tab
    private TextView deleteTextView;
    private ImageView deleteImageView;
    ImageView backView;
    TextView editView;
    TextView completeView;
    TextView selectAllView;
    LinearLayout deleteButton;
    RelativeLayout circleBarLayout;
    RelativeLayout systemBarLayout;
    RelativeLayout deleteLayout;

    //list
    PullupRefreshListview listView;
    private MergeAdapter mergeAdapter;
    EditSystemSmgAdater adapter;
    /**
     * This list is handed to the adapter as its items, so appends here and removals through
     * adapter.items change the same list.
     */
    private List<SystemMsgInfo> messages = new ArrayList<>();
    /**
     * Page number sent with the next load. It starts at 1 and goes up by one for each non-empty
     * page received.
     */
    private int pageIndex = 1;

    Animation showDeleteAnim;
    private Animation hideDeleteAnim;
    Animation showBarAnim;
    Animation hideBarAnim;
    private AnimationEndNotifier animHelper;

    /**
     * True while the select-all control would select everything, and false once all items are
     * selected. While it is false, newly loaded items arrive already selected.
     */
    boolean selectAllPending = true;
    /**
     * Tells whether at least one item is selected; the delete button ignores clicks while it is
     * false.
     */
    boolean hasSelection = false;
    /**
     * Chooses which bars EditAnimationListener slides in after hideBarAnim ends: true for the
     * system and delete bars, false for the circle bar.
     */
    boolean barShown = true;
    /**
     * While true, newly loaded messages get visible check boxes.
     */
    boolean editMode = false;

    /**
     * Chooses the id that loadMore passes: startNoticeId when true, otherwise lastNoticeId.
     */
    private boolean useNoticeCursor = false;
    private String startNoticeId = "0";
    /**
     * Set to the notice_id of each message received, so it ends at the last id of the latest page.
     */
    private String lastNoticeId = "0";

    private SystemMsgPresenter presenter;

    /**
     * One EditClickListener serves all five header and delete controls and tells them apart by
     * view identity.
     */
    private View.OnClickListener clickListener = new EditClickListener(this);

    @Override
    public Object getLayout() {
        return R.layout.activity_edit_system_msg;
    }

    @Override
    public void initListener() {
        selectAllView.setOnClickListener(clickListener);
        completeView.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        editView.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);

        listView.setPullupRefreshListener(new PullRefreshListener(this));
        // Row events go to ItemActionHandler, which keeps the selection flags and the delete-bar
        // look in step with the check boxes.
        adapter.setItemListener(new ItemActionHandler(this));
    }

    @Override
    public void initView() {
        Window selfWindow = this.getWindow();
        if (selfWindow != null) {
            View deco_view = selfWindow.getDecorView();
            if (deco_view != null) {
                deco_view.setBackgroundColor(0xfff0f0f0);
            }
        }
        mergeAdapter = new MergeAdapter();

        //tab
        selectAllView = (TextView) findViewById(R.id.edit_system_msg_selectall);
        completeView = (TextView) findViewById(R.id.edit_system_msg_complete);
        deleteButton = (LinearLayout) findViewById(R.id.system_msg_delete);

        listView = (PullupRefreshListview) findViewById(R.id.edit_system_msg_list);
        deleteImageView = (ImageView) findViewById(R.id.edit_system_msg_del_iv);
        deleteTextView = (TextView) findViewById(R.id.edit_system_msg_del_tv);

        backView = (ImageView) findViewById(R.id.system_message_back);
        editView = (TextView) findViewById(R.id.system_message_edit);
        // Edit stays hidden until the first non-empty page arrives in showSystemMsgs.
        editView.setVisibility(View.GONE);

        systemBarLayout = (RelativeLayout) findViewById(R.id.edit_system_barlayout);
        circleBarLayout = (RelativeLayout) findViewById(R.id.edit_circle_msg_barlayout);
        deleteLayout = (RelativeLayout) findViewById(R.id.edit_system_msg_delete_layout);
        // The delete bar starts hidden and dimmed to 0.3 alpha, the same look that
        // updateDeleteState(false) gives it.
        deleteLayout.setVisibility(View.GONE);
        deleteLayout.setAlpha(0.3f);

        // A blank header row, 88 units tall scaled by CommonUtils.scaleWidth, goes first in the
        // MergeAdapter, so the message rows sit below it.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(88));
        View v = new View(this);
        v.setBackgroundColor(0xfff0f0f0);
        v.setLayoutParams(lp);
        mergeAdapter.addView(v);
        adapter = new EditSystemSmgAdater(this, messages);
        mergeAdapter.addAdapter(adapter);

        listView.setAdapter(mergeAdapter);

        // These animations move along Y by fractions of the view's own height. showDeleteAnim
        // rises from one height below (1 to 0), and hideDeleteAnim drops to one height below.
        // showBarAnim comes down from one height above (-1 to 0), and hideBarAnim lifts to one
        // height above.
        showDeleteAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        showDeleteAnim.setDuration(200);

        hideDeleteAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        hideDeleteAnim.setDuration(250);

        // fillAfter keeps the delete bar at its end position once the show animation finishes.
        showDeleteAnim.setFillAfter(true);

        showBarAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        showBarAnim.setDuration(250);

        hideBarAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        hideBarAnim.setDuration(250);

        showBarAnim.setFillAfter(true);

        // when a bar has slid out, the matching bar slides in
        animHelper = new AnimationEndNotifier();
        // Only hideBarAnim reports its end; the show animations and hideDeleteAnim start nothing
        // further.
        hideBarAnim.setAnimationListener(animHelper);
        animHelper.setCallback(new EditAnimationListener(this));

        initPresenter();
        applyTheme();
    }

    /**
     * Applies theme colours. A non-zero default colour tints the three header texts. When
     * hasBaseWidth is true, both bars take getBaseWidth as their background, and their second
     * child plus the header texts take the accent colour, overriding the default tint. Each bar's
     * second child must be a TextView, or the cast throws.
     */
    private void applyTheme() {
        if (CommonUtils.getDefaultColor() != 0) {
            //title
            editView.setTextColor(CommonUtils.getDefaultColor());
            completeView.setTextColor(CommonUtils.getDefaultColor());
            selectAllView.setTextColor(CommonUtils.getDefaultColor());
        }
        //backView filter
        CommonUtils.applyDefaultFilter(getActivityContext(), backView);
        if (CommonUtils.hasBaseWidth()) {
            systemBarLayout.setBackgroundColor(CommonUtils.getBaseWidth());
            circleBarLayout.setBackgroundColor(CommonUtils.getBaseWidth());
            ((TextView) circleBarLayout.getChildAt(1)).setTextColor(CommonUtils.getAccentColor());//circle
            ((TextView) systemBarLayout.getChildAt(1)).setTextColor(CommonUtils.getAccentColor());
            selectAllView.setTextColor(CommonUtils.getAccentColor());
            editView.setTextColor(CommonUtils.getAccentColor());
            completeView.setTextColor(CommonUtils.getAccentColor());

            CommonUtils.applyThemeFilter(getActivityContext(), backView);
        }
    }

    /**
     * Joins the notice_id of every item whose isSelect is 1 into a comma-separated string; for
     * example, selected ids 5 and 9 give "5,9". With nothing selected, or with a null or empty
     * list, it returns an empty string.
     */
    private String getSelectedIds() {
        String noticeIds = "";
        if (adapter != null) {
            if (adapter.items != null && adapter.items.size() > 0) {
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.items.get(i).isSelect == 1) {
                        noticeIds += adapter.items.get(i).notice_id + ",";
                    }
                }
                // Removes the trailing comma that the loop leaves after the last id.
                if (noticeIds.endsWith(",")) {
                    noticeIds = noticeIds.substring(0, noticeIds.length() - 1);
                }
            }
        }
        return noticeIds;
    }

    private void initPresenter() {
        presenter = new SystemMsgPresenter(this);
        presenter.attachView2(this);
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            adapter.release();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * Styles the delete bar as enabled (dark true: selector text colour, selector icon, full
     * opacity) or as disabled (fixed red text, hover icon, 0.3 alpha). It changes only the look;
     * the delete click itself is gated by hasSelection.
     */
    final void updateDeleteState(boolean dark) {
        if (dark) {
            ColorStateList c = getResources().getColorStateList(R.color.textview_red_selector3);
            deleteTextView.setTextColor(c);
            deleteImageView.setImageResource(R.drawable.circle_message_delete_seletor);
            deleteLayout.setAlpha(1.f);
        } else {
            deleteTextView.setTextColor(0xffff6666);
            deleteImageView.setImageResource(R.drawable.circle_msg_del_icon_hover);
            deleteLayout.setAlpha(0.3f);
        }
    }

    @Override
    public void showSystemMsgs(List<SystemMsgInfo> data) {
        listView.resetLoading();
        if (data != null && data.size() > 0) {
            if (data != null && data.size() > 0) {
                pageIndex++;
                for (SystemMsgInfo info : data) {
                    // selectAllPending false means every item is selected, so new items join the
                    // selection.
                    if (!selectAllPending) info.isSelect = 1;
                    if (editMode) info.visicheck = 1;
                    lastNoticeId = info.notice_id;
                }
                NoticeCountManager.getInstance().clearSystemUnread(); //清除未读消息
                editView.setVisibility(View.VISIBLE);
                messages.addAll(data);
                adapter.notifyDataSetChanged();

                // The test uses the total count, not the page size. For example, a first page of 7
                // gives 7 < 10 and stops loading, while once 10 messages are held, only an empty
                // page stops it.
                if (messages.size() < 10) {
                    listView.setHasMore(false);
                }
            }
        } else {
            listView.setHasMore(false);
        }
    }

    @Override
    public void showToast(String str) {
        DialogUtils.showShortTips(getActivityContext(), str);
    }

    @Override
    public void onActionDone(boolean success, String... params) {
        if (success) { //操作成功
            if (adapter != null && adapter.items != null && adapter.items.size() > 0) { //删除消息
                // Selected items are collected first and removed afterwards, because removing from
                // adapter.items while iterating over it with for-each would throw
                // ConcurrentModificationException.
                List<SystemMsgInfo> infos = new ArrayList<>();
                for (SystemMsgInfo info : adapter.items) {
                    if (info.isSelect == 1) infos.add(info);
                }
                if (infos.size() > 0) {
                    for (int i = 0; i < infos.size(); i++) {
                        adapter.items.remove(infos.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            DialogUtils.showTipsView(getActivityContext(), "删除成功", 0, 1);

            // selectAllPending false means every item had been selected, so after removal no items
            // remain and the edit controls are put away.
            if (!selectAllPending) {
                editView.setVisibility(View.GONE);
                hideDeleteBar();
            }

        } else { //操作失败
            if (!TextUtils.isEmpty(params[0])) {
                DialogUtils.showTipsView(getActivityContext(), params[0], 0, 0);
            } else {
                DialogUtils.showTipsView(getActivityContext(), "网络错误，请检查网络", 0, 0);
            }
        }
    }

    /**
     * Leaves edit mode by clearing barShown and editMode, then slides out the delete bar and the
     * system bar. Because barShown is already false when hideBarAnim ends, EditAnimationListener
     * brings the circle bar back.
     */
    final void hideDeleteBar() {
        barShown = false;
        editMode = false;
        deleteLayout.startAnimation(hideDeleteAnim);
        deleteLayout.setVisibility(View.GONE);

        systemBarLayout.startAnimation(hideBarAnim);
        systemBarLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides every row's check box by setting visicheck to 0, then redraws. isSelect is left for
     * the caller to reset.
     */
    final void clearVisiCheck() {
        for (int i = 0; i < adapter.items.size(); i++) {
            try {
                adapter.items.get(i).visicheck = 0;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the selected ids to the presenter's markRead with the "sys" type and the
     * selectAllPending flag. It does nothing when no item is selected.
     */
    final void deleteSelected() {
        String noticeIds = getSelectedIds();
        if (TextUtils.isEmpty(noticeIds)) return;
        presenter.markRead(selectAllPending, "sys", noticeIds);
    }

    /**
     * Requests page pageIndex with 10 items per page. It passes either startNoticeId or
     * lastNoticeId, together with the matching boolean.
     */
    final void loadMore() {
        if (useNoticeCursor)
            presenter.loadMessages(pageIndex, 10, true, startNoticeId);
        else
            presenter.loadMessages(pageIndex, 10, false, lastNoticeId);
    }

    /**
     * Selects or deselects every item depending on selectAllPending, and keeps the label,
     * hasSelection and the delete-bar look in step. With no items, nothing changes, not even the
     * flag.
     */
    final void toggleSelectAll() {
        if (adapter != null && adapter.items != null && adapter.items.size() > 0) {
            if (selectAllPending) { //点击全选
                CircleShenCeStat.trackClick(getActivityContext(), R.string.聊天_系统消息_聊天_系统消息页面_点击全选);
                for (int i = 0; i < adapter.items.size(); i++) {
                    try {
                        adapter.items.get(i).isSelect = 1;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                selectAllPending = false;
                selectAllView.setText("取消全选");
                hasSelection = true;
                updateDeleteState(true);
            } else { //取消全选
                CircleShenCeStat.trackClick(getActivityContext(), R.string.聊天_系统消息_聊天_系统消息页面_取消全选);
                for (int i = 0; i < adapter.items.size(); i++) {
                    try {
                        adapter.items.get(i).isSelect = 0;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                selectAllPending = true;
                selectAllView.setText("全选");
                hasSelection = false;
                updateDeleteState(false);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Makes every row's check box visible by setting visicheck to 1, which setData reads on the
     * redraw.
     */
    final void showChecks() {
        for (int i = 0; i < adapter.items.size(); i++) {
            try {
                adapter.items.get(i).visicheck = 1;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }
}
