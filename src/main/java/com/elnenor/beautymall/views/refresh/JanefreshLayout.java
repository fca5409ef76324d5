/*
 * Container for pull-down refresh and pull-up loading, made of three children in a fixed order:
 * header, content and footer. dispatchTouchEvent adds damped finger movement to headerOffset
 * (positive, pulled down) or footerOffset (negative, pulled up) and moves a small state machine
 * forward. onLayout shifts all three children by the sum of the two offsets. On release, Ticker
 * posts a message every 5 ms to handler, which eases the offsets back to 0, or holds them at the
 * threshold while a refresh or load is in progress. finishRefresh ends a refresh, and
 * scrollBackToRefresh animates into a refresh without a touch. The content child must implement
 * EdgeScrollable.
 */
package com.elnenor.beautymall.views.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.constant.BeautySkin;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.ThemeChangeUtils;

import java.util.Timer;
import java.util.TimerTask;

/*
下拉刷新和上拉加载
 */
public class JanefreshLayout extends RelativeLayout {//可以下拉刷新的 JanefreshLayout整个界面

    /**
     * Pixels the content is pushed down, kept between 0 and the measured height while dragging.
     */
    public float headerOffset; //头部拉动的高度
    /**
     * Pixels the content is pushed up, stored as a negative number between -measured height and 0.
     */
    private float footerOffset;//尾部拉动的高度
    /**
     * This start value is replaced in initView and then again on the first layout by the height of
     * the header's first child.
     */
    private float headerThreshold = 200;//下拉头部的临界值

    private float footerThreshold = 200;
    private Context context;
    private View headerView;
    private View contentView;
    private View footerView;//整个页面的分三部分
    private ImageView pullIcon;//下拉图标
    private View stateIcon;
    private TextView stateText;
    public static final String TAG="JanefreshLayout";
    private TextView loadstateTextView;
    private View pullupIcon;
    private View loadingIcon;
    private ImageView refreshingIcon;//刷新布局的图标
    private RotateAnimation rotateAnimation;//旋转动画
    /**
     * The states flow like this: NORMAL becomes PULL_REFRESH once the header passes the threshold,
     * and lifting the finger then gives RELEASE_REFRESH plus onRefresh. PUSH_LOAD and LOADING_MORE
     * mirror this for the footer. finishRefresh sets TRY_LOAD, and dragging back inside the
     * threshold from PULL_REFRESH, PUSH_LOAD or TRY_LOAD returns to NORMAL.
     */
    public static final int STATE_NORMAL = 0;//重置的状态
    public static final int STATE_PULL_REFRESH = 1; // 下拉已超过临界点,松开即刷新
    public static final int STATE_RELEASE_REFRESH = 2; // 正在刷新
    public static final int STATE_PUSH_LOAD = 3; // 上拉已超过临界点,松开即加载
    public static final int STATE_LOADING_MORE = 4; // 正在加载更多
    public static final int STATE_TRY_LOAD = 5; //刷新或加载完成
    private int state = STATE_NORMAL; // 当前JanefreshLayout的状态

    private float downY; // 手指按下时候的Y值
    private float lastY; // 手指上次记录到的(按下或者滑动)Y值
    /**
     * Recomputed on every move from the current offset, so this value only covers the first move.
     */
    private float damping = 2f; // 阻力,阻力越大,滑动的距离越小
    ValueAnimator animator;//回到刷新位置时的移动动画

    private boolean canPullDown = true; // 是否可以下拉
    private boolean canPullUp = true; // 是否可以上拉
    /**
     * 0 means moves are applied; -1 means the next move only updates lastY.
     */
    private int activePointer;//多指触控时置为-1,跳过一次移动
    private OnRefreshListener refreshListener;
    private boolean initialized = false;// 是否初始化了子布局
    private Ticker ticker;//定时驱动回弹
    private String model;
    private AnimationDrawable animationDrawable;
    /**
     * Set when the user drags again during a refresh or load, which keeps handler from stopping at
     * the threshold. It is cleared on release only if the pull went past the threshold.
     */
    private boolean moved = false; // 是否消耗掉 刷新临界点到第一次到了临界点的移动
    public interface OnRefreshListener {//进行刷新和加载的接口
        void onRefresh(JanefreshLayout view);

        void onLoadMore(JanefreshLayout view);
    }
    /**
     * Pixels removed from the offset on each tick, recomputed by handler before every step.
     */
    public float scrollSpeed = 8;

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the view. Ticker's timer thread only posts empty messages here, so the offsets change on
     * that looper thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The speed grows with total offset. At a height of 1000 and an offset of 500,
            // tan(π/4) = 1 gives 13 px per tick; at offset 0 it is 8.
            scrollSpeed = (float) (8 + 5 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (headerOffset + Math.abs(footerOffset))));//偏移越大,回弹速度越快
            if (!moved) {
                // While refreshing, once the header comes back inside the threshold it is set to
                // exactly the threshold and the ticker stops, keeping the header in view.
                if (state == STATE_RELEASE_REFRESH && headerOffset <= headerThreshold) {//正在刷新且头部偏移回到临界值以内,停在临界值处

                    headerOffset = headerThreshold;
                    ticker.stop();
                } else if (state == STATE_LOADING_MORE && -footerOffset <= footerThreshold) {//正在加载且底部偏移回到临界值以内,停在临界值处
                    footerOffset = -footerThreshold;
                    ticker.stop();
                }
            }
            // The header moves back at full speed above the threshold and at a quarter below it;
            // at 13 px that is 3.25 px per tick.
            if (headerOffset > 0) {//如果头布局的偏移量高于0
                if (headerOffset > headerThreshold) {//如果偏移量大于临界点
                    headerOffset -= scrollSpeed;//快速回弹
                } else {
                    headerOffset -= scrollSpeed / 4;//临界点以内慢速回弹
                }
            } else if (footerOffset < 0) {//如果底部的偏移量小于0
                // The footer always moves back at full speed, with no slower zone near the
                // threshold.
                footerOffset += scrollSpeed;//底部回弹
            }

            // Undershooting past 0 is clamped, and the state goes back to NORMAL only when no
            // refresh or load is running.
            if (headerOffset < 0) {//头部回弹完成,回到正常状态
                headerOffset = 0;
                if (state != STATE_RELEASE_REFRESH && state != STATE_LOADING_MORE) {
                    updateState(STATE_NORMAL);
                }
                ticker.stop();
                requestLayout();
            }

            if (footerOffset > 0) {//底部回弹完成
                footerOffset = 0;
                pullupIcon.clearAnimation();//清除动画
                if (state != STATE_RELEASE_REFRESH && state != STATE_LOADING_MORE) {//如果不在刷新,也不在加载更多
                    updateState(STATE_NORMAL);//更新布局的状态
                }
                ticker.stop();
                requestLayout();//重新布局
            }
            // A layout is requested on every tick so onLayout moves the children to the new
            // offset.
            requestLayout();
            // Stops once both offsets are exactly 0, which the clamps above ensure after
            // undershooting.
            if (headerOffset + Math.abs(footerOffset) == 0) {//头部和底部都没有偏移时停止
                ticker.stop();

            }
        }
    };

    public JanefreshLayout(Context context) {
        super(context);
        initView(context);
    }

    public JanefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JanefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Handles the pull in dispatchTouchEvent, so it sees every event before the children do. The
     * event is always passed on to super afterwards, possibly rewritten as CANCEL.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//自定义的touch事件

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new press stops any spring-back still running, so the finger takes over from
                // the current offset.
                downY = ev.getY();
                lastY = downY;
                ticker.stop();//停止回弹
                activePointer = 0;

                resetFlags();//重置可拉动标识
                break;
            // A second finger going down or up makes the next move count for nothing, so the jump
            // between two pointers' Y values is not applied.
            case MotionEvent.ACTION_POINTER_DOWN://多指按下
            case MotionEvent.ACTION_POINTER_UP://多指抬起
                activePointer = -1;
                break;
            case MotionEvent.ACTION_MOVE://移动时
                // A header pull continues while headerOffset is above 0, or starts only if the
                // content is at its top, pull-down is allowed and no load is running. The cast
                // throws if the content child is not EdgeScrollable.
                if (activePointer == 0) {
                    // headerOffset大于0为下拉,footerOffset小于0为上拉
                    if (headerOffset > 0 || (((EdgeScrollable) contentView).isAtTop() && canPullDown && state != STATE_LOADING_MORE)) {
                        // The finger's movement is divided by damping. For example, 40 px at
                        // damping 2 moves the header 20 px.
                        headerOffset += (ev.getY() - lastY) / damping;//计算移动的像素
                        // Below 0 the pull collapses to 0, and only a pull-up may start until
                        // the next down.
                        if (headerOffset < 0) {//headerOffset移动的最小范围
                            // Dragging back above the start collapses the header to 0, and only a
                            // pull-up may begin until the next press.
                            headerOffset = 0;
                            canPullDown = false;
                            canPullUp = true;
                        }
                        if (headerOffset > getMeasuredHeight()) {
                            headerOffset = getMeasuredHeight();
                        }
                        if (state == STATE_RELEASE_REFRESH) {
                            moved = true; // 消耗掉 刷新临界点到第一次到了临界点的移动
                        }
                    } else if (footerOffset < 0 || ((EdgeScrollable) contentView).isAtBottom() && canPullUp && state != STATE_RELEASE_REFRESH) {
                        // Java gives && priority over ||, so this branch runs while a footer pull
                        // is active, or when the bottom is reached, pull-up is allowed and no
                        // refresh is running.
                        footerOffset += (ev.getY() - lastY) / damping;//上拉的偏移量
                        if (footerOffset > 0) {
                            footerOffset = 0;
                            canPullDown = true;
                            canPullUp = false;
                        }
                        if (footerOffset < -getMeasuredHeight()) {
                            footerOffset = -getMeasuredHeight();
                        }
                        if (state == STATE_LOADING_MORE) {
                            moved = true; // 消耗掉 刷新临界点到第一次到了临界点的移动
                        }
                    } else {
                        // Neither edge applies, so both directions are allowed again for later
                        // moves.
                        resetFlags();
                    }
                } else {
                    // This is the move skipped after a pointer change; only lastY is refreshed
                    // below.
                    activePointer = 0;
                }
                lastY = ev.getY();//记录最新的Y值
                // Resistance grows with the offset. At a height of 1000 and an offset of 500,
                // damping is 2 + 2·1 = 4, so a 40 px finger move shifts the content 10 px.
                damping = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (headerOffset + Math.abs(footerOffset))));//随着偏移量的增大阻力不断加大
                if (headerOffset > 0 || footerOffset < 0) {
                    requestLayout();//请求重新布局
                }

                if (headerOffset > 0) {//如果头布局的偏移量大于零
                    // Moving back inside the threshold undoes PULL_REFRESH, or clears TRY_LOAD,
                    // returning to NORMAL.
                    if (headerOffset <= headerThreshold && (state == STATE_PULL_REFRESH||state==STATE_TRY_LOAD)) {//头布局的偏移量回到临界值以内
                        updateState(STATE_NORMAL);
                    }
                    if (headerOffset >= headerThreshold && (state == STATE_NORMAL)) {//头布局的偏移量达到临界值,状态为重置
                        updateState(STATE_PULL_REFRESH);
                    }
                } else if (footerOffset < 0) {//如果底部的偏移量小于0
                    if (-footerOffset <= footerThreshold && (state == STATE_PUSH_LOAD ||state==STATE_TRY_LOAD)) {//底部的偏移量小于底部设定阈值
                        updateState(STATE_NORMAL);
                    }
                    if (-footerOffset >= footerThreshold && (state == STATE_NORMAL)) {//底部的偏移量达到临界值并且状态为重置状态
                        updateState(STATE_PUSH_LOAD);//上拉加载
                    }
                }

                // Past 8 px of total offset the event reaching the children becomes CANCEL, so the
                // content stops handling this gesture as a tap or scroll.
                if (headerOffset + Math.abs(footerOffset) > 8) {//偏移超过8像素时取消子View的事件
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only springs back and never fires refresh or load callbacks.
                startTicker();//开始回弹
                break;
            case MotionEvent.ACTION_UP://手指抬起
                // moved is cleared only when the release is beyond a threshold, so handler will
                // then hold the offset at that threshold.
                if (headerOffset > headerThreshold || -footerOffset > footerThreshold) {
                    moved = false;
                }
                // The callback runs on this thread before the spring-back starts.
                if (state == STATE_PULL_REFRESH) {//松开即刷新
                    updateState(STATE_RELEASE_REFRESH);//切换到正在刷新
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (state == STATE_PUSH_LOAD) {//松开即加载
                    updateState(STATE_LOADING_MORE);//切换到正在加载
                    if (refreshListener != null) {
                        refreshListener.onLoadMore(this);
                    }
                }
                startTicker();//开始回弹
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * The first layout takes the children at indices 0, 1 and 2 as header, content and footer, so
     * exactly that order is needed. The thresholds then become the measured heights of each one's
     * first child. Every layout then shifts all three children by headerOffset + footerOffset.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!initialized) {//如果没有初始化页面首先进行初始化子布局
            headerView = getChildAt(0);
            contentView = getChildAt(1);//返回指定index的child
            footerView = getChildAt(2);//上拉加载的布局
            initialized = true;
            initViews();//初始化头尾布局的子View
            headerThreshold = ((ViewGroup) headerView).getChildAt(0).getMeasuredHeight();//头布局第一个子View的高度
            footerThreshold = ((ViewGroup) footerView).getChildAt(0).getMeasuredHeight();
        }
        // 下拉或上拉的时候,按偏移量移动头、内容和尾部布局,使其可见

        headerView.layout(0, (int) (headerOffset + footerOffset) - headerView.getMeasuredHeight(),//上边进行布局
                headerView.getMeasuredWidth(), (int) (headerOffset + footerOffset));//头布局的坐标

        // With a header 150 tall and an offset of 60, the header spans -90 to 60 and the content
        // starts at 60. The footer follows directly below the content.
        contentView.layout(0, (int) (headerOffset + footerOffset),
                contentView.getMeasuredWidth(), (int) (headerOffset + footerOffset)
                        + contentView.getMeasuredHeight());//中间布局的坐标左上右下

        footerView.layout(0, (int) (headerOffset + footerOffset) + contentView.getMeasuredHeight(), footerView.getMeasuredWidth(),//尾部布局的坐标
                (int) (headerOffset + footerOffset) + contentView.getMeasuredHeight() + footerView.getMeasuredHeight());
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Changes only the state value; unlike updateState, it does not touch any icon or animation.
     */
    public void setState(int state) {
        this.state = state;
    }

    private void startTicker() {//开始回弹
        // A 5 ms period with no initial delay, so the first step happens at once.
        ticker.start(5);
    }

    private void resetFlags() {//重置可拉动标识
        canPullDown = true;
        canPullUp = true;
    }

    /**
     * The header and footer must contain these ids, and refreshingIcon's drawable must be an
     * AnimationDrawable for the cast to succeed.
     */
    private void initViews() {
        pullIcon = (ImageView) headerView.findViewById(R.id.pull_icon);//findview返回id所指定的视图
        stateText = (TextView) headerView.findViewById(R.id.state_tv);
        refreshingIcon = (ImageView) headerView.findViewById(R.id.refreshing_icon);
        stateIcon = headerView.findViewById(R.id.state_iv);
        pullIcon.setImageResource(R.drawable.bm_loading_anim);//设置加载动画
        refreshingIcon.setImageResource(R.drawable.bm_loading_anim);//设置加载动画
        ThemeChangeUtils.AddSkin(pullIcon, BeautySkin.beautySkin);
        ThemeChangeUtils.AddSkin(refreshingIcon, BeautySkin.beautySkin);
        animationDrawable=(AnimationDrawable)refreshingIcon.getDrawable();//返回正在进行的图片资源

        pullupIcon = footerView.findViewById(R.id.pullup_icon);
        loadstateTextView = (TextView) footerView.findViewById(R.id.loadstate_tv);
        loadingIcon = footerView.findViewById(R.id.loading_icon);
    }

    /**
     * Only NORMAL and RELEASE_REFRESH change the views; the other states only record the new
     * value.
     */
    private void updateState(int state) {//更新状态
        this.state = state;
        switch (this.state) {
            case STATE_NORMAL://恢复初始状态
                stateIcon.setVisibility(GONE);//隐藏状态图标
                refreshingIcon.clearAnimation();//清除布局的动画
                refreshingIcon.setVisibility(VISIBLE);//显示刷新子布局
                pullupIcon.setVisibility(GONE);
                loadingIcon.setVisibility(VISIBLE);
                loadingIcon.startAnimation(rotateAnimation);
                break;
            case STATE_PULL_REFRESH:
                break;
            case STATE_RELEASE_REFRESH://正在刷新
                pullIcon.clearAnimation();//去除上边的动画效果
                refreshingIcon.setVisibility(VISIBLE);//显示刷新图标
                pullIcon.setVisibility(GONE);//隐藏下拉图标
                animationDrawable.start();
                break;
            case STATE_PUSH_LOAD:
                break;
            case STATE_LOADING_MORE:
                break;
            case STATE_TRY_LOAD:
                break;
        }
    }

    private void initView(Context context) {
        headerThreshold = context.getResources().getDimension(R.dimen.x200);//获取下拉的位置
        model = android.os.Build.MODEL;
        BLog.d(TAG, "initView: " + model);
        // This later read replaces the one above, so the x100 dimension is the threshold until the
        // first layout sets it from the header.
        headerThreshold = context.getResources().getDimension(R.dimen.x100);//获取头布局的临界值
        this.context = context;
        ticker = new Ticker(handler);
        // The cast requires the animation resource to be a single rotate animation.
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.bm_rotating);//旋转动画
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
    }
    /**
     * Sets TRY_LOAD and starts the spring-back, after a 300 ms delay if the header is still pulled
     * down. TRY_LOAD matches neither holding case in handler, so the offset goes back to 0, where
     * the state becomes NORMAL.
     */
    public void finishRefresh(int state){
        refreshingIcon.clearAnimation();
        refreshingIcon.setVisibility(VISIBLE);
        if(headerOffset>0) {



            Handler mHandler = new Handler(){

                @Override
                public void handleMessage(Message msg) {

                    updateState(STATE_TRY_LOAD);
                    startTicker();

                }

            };
            // Each call creates a fresh Handler on the calling thread's looper, so finishRefresh
            // must be called on a thread that has a looper.
            mHandler.sendEmptyMessageDelayed(0,300);


        }else{
           updateState(STATE_TRY_LOAD);
            startTicker();
        }
    }
    /**
     * After 400 ms, animates the header from 0 to the threshold over 300 ms. The animator's end
     * listener then starts the refresh exactly as a release would.
     */
    public void scrollBackToRefresh() {
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                //移动到刷新位置

                animateOffset(300, 0, (int)headerThreshold);


            }
        }, 400);

    }

    /**
     * Reuses one animator. Listeners are removed before cancel, so cancelling an earlier run does
     * not fire its end callback and start a second refresh.
     */
    private void animateOffset(long duration, int start, int end) {

        if (animator == null) {
            animator = new ValueAnimator();
        }
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        animator.cancel();
        // Integer values, which the update listener reads back as Integer.
        animator.setIntValues(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new android.view.animation.DecelerateInterpolator());
        animator.addUpdateListener(animatorUpdateListener);
        animator.addListener(animatorListener);
        animator.start();

    }
    private android.animation.Animator.AnimatorListener animatorListener=new android.animation.Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(android.animation.Animator animation) {

        }

        // Enters RELEASE_REFRESH, calls onRefresh and starts the ticker, which holds the header at
        // the threshold while moved is false.
        @Override
        public void onAnimationEnd(android.animation.Animator animation) {
            updateState(STATE_RELEASE_REFRESH);
            if (refreshListener != null) {
                refreshListener.onRefresh(JanefreshLayout.this);
            }
            startTicker();
        }

        @Override
        public void onAnimationCancel(android.animation.Animator animation) {

        }

        @Override
        public void onAnimationRepeat(android.animation.Animator animation) {

        }
    };

    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener=new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            // Writes the offset directly and requests a layout, bypassing the damping and state
            // checks of a touch drag.
            int x = (Integer)animation.getAnimatedValue();
            headerOffset = x;
            requestLayout();
        }
    };

    /**
     * Wraps one Timer thread that sends an empty message to the handler every period. start
     * cancels any current task first, so at most one task posts at a time. stop cancels the task
     * but keeps the timer for the next start.
     */
    class Ticker {
        private Handler handler;
        private TickTask task;
        private Timer timer;

        public Ticker(Handler handler) {//定时向handler发送消息
            this.handler = handler;
            timer = new Timer();
        }

        public void start(long peroid) {//按周期开始发送
            if (task != null) {
                task.cancel();
                task = null;
            }
            task = new TickTask(handler);
            timer.schedule(task, 0, peroid);
        }

        public void stop() {//停止发送
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        class TickTask extends TimerTask {
            private Handler handler;

            public TickTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {//每个周期发送一条消息
                // Only posts to the handler; all offset and view work happens in handleMessage on
                // the handler's thread.
                handler.obtainMessage().sendToTarget();
            }
        }
    }
}
