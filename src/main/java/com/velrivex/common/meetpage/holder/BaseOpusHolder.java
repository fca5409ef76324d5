/*
 * Shared RecyclerView row holder for opus items. It finds and sizes the common author header
 * (avatar, name, badges, follow button), binds a UserInfo into it, and owns the follow flow and
 * the navigation helpers that subclasses call. The constructor wires the views, applies the theme
 * color and attaches an OpusPresenter with this holder as its OpusHolderCallback. Subclasses call
 * bindUser from their own bind; it records userId and only then installs the header click
 * listeners. type, listener, userId, the Handler and the presenter are state that the package's
 * click listeners read, and subclasses overriding onRecycle must call super so the presenter,
 * Handler and animation cleanup still runs.
 */
package com.velrivex.common.meetpage.holder;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import com.bumptech.glide.Glide;
import com.velrivex.common.bean.UserInfo;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.exercise.main.ExerciseActivity;
import com.velrivex.common.loader.ActivityLoader;
import com.velrivex.common.meetpage.DetailCallback;
import com.velrivex.ctrls.RoundedImageView;
import com.velrivex.framework.EventId;
import com.velrivex.utils.ActivityStack;
import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.DialogUtils;
import com.garnefen.circle.UserPrefs;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BaseOpusHolder extends RecyclerView.ViewHolder implements OpusHolderCallback {
    // UI组件
    protected RoundedImageView avatar;
    protected RelativeLayout avatarLayout;
    protected RelativeLayout nameLayout;
    protected TextView nameView;
    protected ImageView kolIcon;
    protected ImageView vipIcon;
    protected TextView timeView;
    protected TextView comeFromView;
    protected TextView secretView;
    protected ImageView followIcon;
    protected TextView followText;
    protected RelativeLayout followLayout;
    // 布局
    protected View itemView;
    // 基本参数
    protected Context context;

    protected DetailCallback listener; // 此页面的数据回传监听器
    /**
     * Created on the thread that builds the holder. onRecycle removes all of its callbacks and
     * messages, so anything posted here must tolerate being dropped when the row is recycled.
     */
    protected Handler handler = new Handler();
    /**
     * Set through setOpusType. The click listeners compare it with fixed codes to choose the
     * statistics page; an unmatched value skips the report but not the action itself.
     */
    protected int type;//opus列表类型

    // 事件管理
    private View.OnClickListener clickListener = new OpusAvatarClickListener(this);

    // Presenter
    protected OpusPresenter followHelper;

    // 数据
    String userId;

    // constructor
    public BaseOpusHolder(@NonNull View itemView) {
        super(itemView);
        // itemView's context is only the default here; each subclass constructor overwrites it
        // with the context it is given.
        this.context = itemView.getContext();
        this.itemView = itemView;

        avatarLayout = (RelativeLayout) this.itemView.findViewById(R.id.avatarLayout);
        nameLayout = (RelativeLayout) this.itemView.findViewById(R.id.nameLayout);

        avatar = (RoundedImageView) this.itemView.findViewById(R.id.ivAvatar);
        nameView = (TextView) this.itemView.findViewById(R.id.tvUserName);
        nameView.getPaint().setFakeBoldText(true);
        nameView.setMaxWidth(CommonUtils.scaleWidth(195));
        kolIcon = (ImageView) this.itemView.findViewById(R.id.ivKol);
        vipIcon = (ImageView) this.itemView.findViewById(R.id.ivVIPIcon);
        timeView = (TextView) this.itemView.findViewById(R.id.tvTime);
        comeFromView = (TextView) this.itemView.findViewById(R.id.tvComeFrom);
        secretView = (TextView) this.itemView.findViewById(R.id.tvSecret);
        followIcon = (ImageView) this.itemView.findViewById(R.id.ivFollowIcon);
        followText = (TextView) this.itemView.findViewById(R.id.tvFollow);
        followLayout = (RelativeLayout) this.itemView.findViewById(R.id.followLayout);

        // Resizes the follow button to 124 by 50 scaled units. The existing LayoutParams object is
        // edited and then set again, because setLayoutParams is what asks the parent to lay the
        // button out with the new size.
        ViewGroup.LayoutParams layoutParams = followLayout.getLayoutParams();
        layoutParams.width = CommonUtils.scaleWidth(124);
        layoutParams.height = CommonUtils.scaleWidth(50);
        followLayout.setLayoutParams(layoutParams);

        //关注三角 也应该是默认色
        applyThemeColor();

        // followHelper
        followHelper = new OpusPresenter(context);
        // Registers this holder as the presenter's view so the presenter can call back through
        // OpusHolderCallback; onRecycle undoes this with detachView.
        followHelper.attachView2(this);
    }

    /**
     * A default color of 0 means no theme override, so the follow text, icon and background keep
     * their layout colors. This runs from the constructor and again on every bindUser that shows
     * the follow button, so the background filter is cleared before it is applied again so each
     * call starts from the same state.
     */
    private void applyThemeColor() {
        if (CommonUtils.getDefaultColor() != 0) {
            followText.setTextColor(CommonUtils.getDefaultColor());
            CommonUtils.applyDefaultFilter(context, followIcon);
            CommonUtils.clearBackgroundFilter(followLayout);
            CommonUtils.applyBackgroundFilter(followLayout);
        }
    }

    /**
     * Called from every bindUser, so new VIP and follow listeners are created on each bind, while
     * the avatar and name share the single clickListener made with the holder. Until the first
     * bindUser with a non-null user, no header view has a listener.
     */
    private void bindClickListeners() {
        nameLayout.setOnClickListener(clickListener);//昵称
        avatarLayout.setOnClickListener(clickListener);//头像
        vipIcon.setOnClickListener(new VipClickListener(this));
        followLayout.setOnClickListener(new FollowClickListener(this));
    }

    /**
     * Stores the list type that the click listeners read when choosing a statistics page.
     */
    public void setOpusType(int type) {
        this.type = type;
    }

    @CallSuper
    public void onRecycle() {
        followHelper.detachView();
        // Passing null removes every pending callback and message, so delayed work never runs
        // against a row that has been rebound.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Stops any running press scale or fade, including a fill-after fade that would otherwise
        // keep the reused follow button invisible.
        if (followLayout != null) {
            followLayout.clearAnimation();
        }
    }

    /** If using this method to follow, there need be some animation effect */
    @Override
    public void onFollowChanged(String toState) {
        // 发出关注事件，让所有opus的关注状态改变
        EventBus.getDefault().post(new EventPayload(EventId.CHANGE_FOLLOW, userId, "follow"));

        // 开启关注动画
        followLayout.setEnabled(true);
        // Fades the button from opaque to transparent over 800 ms, and fill-after keeps it
        // invisible once the fade ends. The event posted above always carries "follow" and the
        // userId from the last bindUser; toState is not read.
        AlphaAnimation hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(800);
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
        followLayout.startAnimation(hideAnimation);
    }

    /**
     * Undoes a started follow: it cancels whichever animation the button holds (the press scale or
     * the fade), re-enables the button and returns it to the unfollowed text and icon. The text
     * change only happens while the button is VISIBLE.
     */
    @Override
    public void resetFollowState() {
        if (followLayout.getAnimation() != null) {
            followLayout.getAnimation().cancel();
        }
        followLayout.setEnabled(true);
        updateFollowButton(false);
    }

    /**
     * A null userInfo returns before anything changes, leaving the previous row's header, userId
     * and listeners in place. A followState of "both" or "follow" hides the follow button; any
     * other value, null included, shows it reset to the unfollowed text and icon.
     */
    protected void bindUser(UserInfo userInfo, String followState) {
        if (userInfo == null)
            return;

        this.userId = userInfo.user_id;

        if (context != null)
            Glide.with(context).load(userInfo.avatar).asBitmap().into(avatar);
        nameView.setText(userInfo.nickname);

        // A missing user_idents hides the badge instead of failing.
        if (userInfo.user_idents != null && userInfo.user_idents.kol == 1) {
            kolIcon.setVisibility(View.VISIBLE);
        } else {
            kolIcon.setVisibility(View.GONE);
        }

        vipIcon.setVisibility(userInfo.is_vip == 1 ? View.VISIBLE : View.GONE);//V

        if ("both".equals(followState) || "follow".equals(followState)) {
            followLayout.setVisibility(View.GONE);
        } else {
            followText.setText(R.string.follow);
            followIcon.setVisibility(View.VISIBLE);
            followLayout.setVisibility(View.VISIBLE);
            applyThemeColor();
        }
        // Listeners go on after the data, so a tap always acts on the userId just stored.
        bindClickListeners();
    }

    @Override
    public void showToast(String message) {
        DialogUtils.showTipsWithDuration(context, message, 0);
    }

    @Override
    public void onStart() {
        // do nothing, the subclass can override it to adjust
    }

    @Override
    public void onStop() {
        // do nothing the same above
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    public void setListener(DetailCallback listener) {
        this.listener = listener;
    }

    /**
     * When isprivate is 1, the article opens only if the signed-in user's id equals the bound
     * userId; anyone else sees the private tip. Any other value opens the article straight away
     * with art_id as its only parameter.
     */
    protected void openArticle(String artId, int isprivate) {
        //先判断是否为私密
        //private 1 私密，0公开
        if (1 == isprivate) {
            if (!UserPrefs.getUserId(context).equals(userId)) {
                DialogUtils.showTipsWithDuration(context, context.getString(R.string.ta_private_tips), 0);
            } else {
                HashMap<String, Object> param = new HashMap<>();
                param.put("art_id", artId);
                ActivityLoader.startActivity(context, "1280073", param);
            }
        } else {
            HashMap<String, Object> param = new HashMap<>();
            param.put("art_id", artId);
            ActivityLoader.startActivity(context, "1280073", param);
        }
    }

    /**
     * Same privacy rule as openArticle. The keyboard flag travels under IS_OPEN_KEY_BOARD_KEY in
     * the same parameter map to the same target.
     */
    protected void openArticleWithKeyboard(String artId, int isprivate, boolean isOpenKeyBoard) {
        if (1 == isprivate) {
            if (!UserPrefs.getUserId(context).equals(userId)) {
                DialogUtils.showTipsWithDuration(context, context.getString(R.string.ta_private_tips), 0);
            } else {
                HashMap<String, Object> param = new HashMap<>();
                param.put("art_id", artId);
                param.put("IS_OPEN_KEY_BOARD_KEY", isOpenKeyBoard);
                ActivityLoader.startActivity(context, "1280073", param);
            }
        } else {
            HashMap<String, Object> param = new HashMap<>();
            param.put("art_id", artId);
            param.put("IS_OPEN_KEY_BOARD_KEY", isOpenKeyBoard);
            ActivityLoader.startActivity(context, "1280073", param);
        }
    }

    protected void openExercise(String exerciseId, boolean privateExercise) {
        ExerciseActivity.launch(context, exerciseId, privateExercise);
    }

    /**
     * No privacy check here; only thread_id is passed.
     */
    protected void openThread(String threadId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("thread_id", threadId);
        ActivityLoader.startActivity(context, "1280105", param);
    }

    /**
     * The check and the opened profile both use the argument id. For the signed-in user's own id it
     * goes back to the main page instead.
     */
    protected void openUserProfile(String userId) {
        if (UserPrefs.getUserId(context).equals(userId))
            ActivityStack.backToMainPage(4);
        else {
            HashMap<String, Object> param = new HashMap<>();
            param.put("user_id", userId);
            ActivityLoader.startActivity(context, "1280175", param);
        }
    }

    /**
     * Does nothing unless the follow button is VISIBLE, so a row whose author is already followed
     * (button GONE) never shows the followed text. true shows the followed string and hides the
     * icon; false shows the follow string with the icon.
     */
    void updateFollowButton(boolean isFollowed) {
        if (followLayout != null && followText != null && followIcon != null && followLayout.getVisibility() == View.VISIBLE) {
            if (isFollowed) {
                followIcon.setVisibility(View.GONE);
                followText.setText(context.getResources().getString(R.string.followed));
            } else {
                followIcon.setVisibility(View.VISIBLE);
                followText.setText(context.getResources().getString(R.string.follow));
            }
        }
    }
}
