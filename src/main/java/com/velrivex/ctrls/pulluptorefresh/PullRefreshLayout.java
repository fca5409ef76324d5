/*
 * Pull-to-refresh container that holds one content child and an ImageView showing a
 * LoadingDrawableBase spinner, which setRefreshStyle builds. onInterceptTouchEvent decides when a
 * downward drag starts. onTouchEvent then moves the content through moveContentView and passes
 * progress to the drawable. On release, a pull past dragOffset calls setRefreshingWithNotify;
 * otherwise animateToStart runs. The touch code and the animations share currentOffset, fromOffset
 * and dragPercent; each animation runs on refreshImageView and needs fromOffset captured just
 * before it starts. While refreshing, the same drag can push the content back up and hand the
 * gesture to the child through synthetic DOWN and CANCEL events.
 */
package com.velrivex.ctrls.pulluptorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;
import cn.garmevio.tianutils.BitmapUtils;

import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

import java.security.InvalidParameterException;

/**
 * 自定义下拉刷新控件
 */
public class PullRefreshLayout extends ViewGroup
{
    /**
     * Marks that no pointer is tracked; set on ACTION_UP or ACTION_CANCEL and after a release in
     * onTouchEvent.
     */
    private static final int INVALID_POINTER = -1;
    /**
     * Fraction of finger travel applied to the pull; with 0.5 the finger must move twice
     * dragOffset before a release starts a refresh.
     */
    private static final float DRAG_RATE 	 = 0.5f;



    /**
     * onPull receives the content's top before each drag move is applied; onRefresh is the refresh
     * hook.
     */
    public interface OnPullListener {
        public void onRefresh();
        public void onPull(float distance);
    }


    /**
     * Checked in onInterceptTouchEvent; setNotPullDownRefresh sets it together with
     * notPullDownRefresh, which gates onTouchEvent.
     */
    private boolean pullDownDisabled = false;

    /**
     * The single non-spinner child, found lazily by ensureContentView; the move and layout paths
     * rely on it once it has been found.
     */
    View contentView;
    /**
     * Whether a refresh change should be reported: startRefresh sets it to true, and
     * setRefreshingWithNotify copies its isNotify argument into it.
     */
    boolean notifyOnRefresh;
    OnPullListener refreshListener;

    ImageView refreshImageView;
    LoadingDrawableBase refreshDrawable;

    /**
     * While true, onTouchEvent uses the push-back branch instead of the stretch branch, and
     * interception ignores child scrollability.
     */
    boolean refreshing;

    /**
     * Spinner distance handed to each drawable and the slingshot base in onTouchEvent; it is only
     * assigned together with dragOffset, so both hold the same value, 64 dp by default.
     */
    int pullEndOffset;
    private float initialMotionY, dragPercent;
    private boolean isBeingDragged;
    private int activePointerId = INVALID_POINTER;
    private int touchSlop;
    private boolean sentDownEvent;

    /**
     * Release threshold and clamp: a release whose scaled pull exceeds it starts a refresh, and
     * during a refresh the content top is held within 0..dragOffset.
     */
    private int dragOffset;

    /**
     * Durations in milliseconds: startDuration for animateToStart, pullDuration for
     * animateToRefresh and startRefresh; both default to the platform's medium animation time.
     */
    public int startDuration, pullDuration;


    private Interpolator interpolator;
    private boolean notPullDownRefresh = false;
    /**
     * Content top after the last moveContentView call, read back from the view; the starting point
     * for drags and animations.
     */
    int currentOffset;

    /**
     * Style index read from XML; setRefreshStyle accepts only 0.
     */
    int refreshType;

    /**
     * 给加载动画赋颜色，赋几组颜色，每组颜色会颜色渐变过渡显示在刷新控件上
     */
    private int[] colorSchemeColors;

    /**
     * 按下时Content的位置
     */
    private int startOffset;



    /**
     * 下拉刷新的点
     * 调用了VERSION_CODES.HONEYCOMB以前APIAnimation，如果要用HONEYCOMB以后的APIAnimation要修改这个动画
     */
    private final Animation toRefreshAnimation = new OffsetAnimation(this);

    /**
     * 回到起点
     * 调用了VERSION_CODES.HONEYCOMB以前APIAnimation，如果要用HONEYCOMB以后的APIAnimation要修改这个动画
     */
    private final Animation toStartAnimation  = new ReturnToStartAnimation(this);


    /**
     * 刷新
     * 调用了VERSION_CODES.HONEYCOMB以前APIAnimation，如果要用HONEYCOMB以后的APIAnimation要修改这个动画
     */
    private final Animation refreshingAnimation = new ProgressAnimation(this);


    /**
     * Attached by both animateToRefresh and startRefresh; resetAnimationListener is attached only
     * in animateToStart.
     */
    private Animation.AnimationListener refreshAnimationListener = new RefreshEndListener(this);
    private Animation.AnimationListener resetAnimationListener = new ResetAnimationListener(this);

    public int getFinalOffset()
    {
        return pullEndOffset;
    }



    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);


        // Reads the style index and two resource ids; the TypedArray is recycled right after
        // reading, as that class requires.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.refresh_PullRefreshLayout);
        refreshType = ta.getInteger(R.styleable.refresh_PullRefreshLayout_refreshType, 0);
        int refreshColors = ta.getResourceId(R.styleable.refresh_PullRefreshLayout_refreshColors, 0);
        int refreshColor = ta.getResourceId(R.styleable.refresh_PullRefreshLayout_refreshColor, 0);
        ta.recycle();

        interpolator = new DecelerateInterpolator(2);

        /**
         * Returns the touch slop to be used for {@link #onInterceptTouchEvent}.
         * Distance a touch can wander before we think the user is scrolling in pixels
         */
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        pullDuration = startDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        // For example, 64 dp is 128 px at density 2; this one value serves as both the release
        // threshold and the spinner offset.
        dragOffset = pullEndOffset = dpToPx(64);

        // A resource id of 0 means the attribute is absent, so an empty array is kept and the
        // drawable never receives null.
        if(refreshColors > 0) {
            colorSchemeColors = context.getResources().getIntArray(refreshColors);
        }else{
            colorSchemeColors = new int[]{};
        }
        if(refreshColor > 0) {
            colorSchemeColors = new int[]{};
        }

        // The spinner needs its own view before setRefreshStyle runs, because that method sets the
        // drawable on it.
        refreshImageView = new ImageView(context);
        // A non-zero refreshType attribute makes this throw InvalidParameterException during
        // inflation.
        setRefreshStyle(refreshType);
        refreshImageView.setVisibility(GONE);

        // Index 0 keeps the spinner first, so the content child added from XML comes after it.
        addView(refreshImageView, 0);

        // ViewGroups skip their own drawing by default; this turns it back on.
        setWillNotDraw(false);
        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
    }



    /**
     * 开始刷新动画
     */
    public void startRefresh() {
        // The content may not have been found yet if this runs before the first measure.
        ensureContentView();
        refreshing = true;
        notifyOnRefresh = true;
        // Captured before the start so the animation begins from where the content sits now.
        fromOffset = currentOffset;
        refreshingAnimation.reset();
        refreshingAnimation.setDuration(pullDuration);
        refreshingAnimation.setInterpolator(interpolator);
        refreshingAnimation.setAnimationListener(refreshAnimationListener);
        // Clearing first stops any running animation on the spinner view, so two animations never
        // overlap.
        refreshImageView.clearAnimation();
        refreshImageView.startAnimation(refreshingAnimation);
    }

    /**
     * 从当前位置动画回到起始位置
     */
    final void animateToStart() {
        // Same order as startRefresh: capture the position, configure the animation, then restart
        // it on the spinner view.
        fromOffset = currentOffset;
        toStartAnimation.reset();
        toStartAnimation.setDuration(startDuration);
        toStartAnimation.setInterpolator(interpolator);
        toStartAnimation.setAnimationListener(resetAnimationListener);
        refreshImageView.clearAnimation();
        refreshImageView.startAnimation(toStartAnimation);
    }

    /**
     * 往下拉，从有拉的距离那从起点，到让刷新加载控件动画那个位置，把这个加载控件转圈圈放好
     */
    private void animateToRefresh() {
        // Uses the same listener as startRefresh, so both refresh paths end the same way.
        fromOffset = currentOffset;
        toRefreshAnimation.reset();
        toRefreshAnimation.setDuration(pullDuration);
        toRefreshAnimation.setInterpolator(interpolator);
        toRefreshAnimation.setAnimationListener(refreshAnimationListener);
        refreshImageView.clearAnimation();
        refreshImageView.startAnimation(toRefreshAnimation);
    }



    /**
     * 按动画进度把Content从fromOffset移回，并更新加载控件的进度
     * @param interpolatedTime
     */
    void applyAnimationProgress(float interpolatedTime) {
        // Places the content top at fromOffset * (1 - t). For example, fromOffset 128 and t 0.25
        // give a target of 96, and the delta passed is 96 minus the current top, so repeated
        // frames do not add up. The spinner percent shrinks by the same factor.
        int offset  = fromOffset;
        moveContentView(offset - (int) (offset * interpolatedTime) - contentView.getTop(), false);
        refreshDrawable.setPercent(dragPercent * (1 - interpolatedTime));
    }



    /**
     * @param isNotify 是否运行刷新的回调
     */
    private void setRefreshingWithNotify(boolean flag, boolean isNotify) {
        // Requesting the current state again does nothing, so no animation restarts.
        if (refreshing != flag) {
            notifyOnRefresh = isNotify;
            ensureContentView();
            refreshing = flag;
            if (refreshing) {
                // The spinner is drawn full before it moves into the refresh position.
                refreshDrawable.setPercent(1f);
                animateToRefresh();
            } else {
                animateToStart();
            }
        }
    }
    /**
     * Content top captured at the start of each animation; applyAnimationProgress interpolates
     * from it toward 0.
     */
    int fromOffset;


    /**
     * 设置轮播的颜色
     * @param colors
     */
    public void setColorSchemeColors(int... colors) {
        // Kept so setRefreshStyle and setRefreshDrawable can hand the same colors to a new
        // drawable.
        colorSchemeColors = colors;
        refreshDrawable.setColorSchemeColors(colors);
    }

    public void setColor(int color)
    {
        // Becomes a one-element color scheme.
        setColorSchemeColors(color);
    }

    /**
     * 设置动画时间单位：毫秒
     * @param startDuration 返回原位动画时间
     * @param pullDuration 下拉动画时间
     */
    public void setDurations(int startDuration, int pullDuration) {
        // Takes effect on the next animation start, because each start reads these fields.
        this.startDuration = startDuration;
        this.pullDuration = pullDuration;
    }

    /**
     * 设置刷新状态
     * @param refreshing
     */
    public void setRefreshing(boolean refreshing) {
        // Passes false for isNotify, so programmatic changes are not marked for the callback; only
        // a finger release passes true.
        if (this.refreshing != refreshing) {
            setRefreshingWithNotify(refreshing, false);
        }
    }

    public void setLoadColor(int color)
    {
        // The two-color drawable first gets the given color twice, then the theme and primary
        // colors whenever a theme color is set; other drawables take a single color.
        if(refreshDrawable instanceof CircleProgressDrawable2)
        {
            ((CircleProgressDrawable2)refreshDrawable).setColors(color, color);
            if(CommonUtils.getThemeColor() != 0){
                if(CommonUtils.getThemeColor() != 0)
                    ((CircleProgressDrawable2)refreshDrawable).setColors(CommonUtils.getThemeColor(), CommonUtils.getPrimaryColor());
            }
        }else
        {
            refreshDrawable.setColor(color);
        }
    }
    public void setLoadingMarginTop(int pxDistance)
    {
        // Applies only to the current drawable; a later setRefreshStyle or setSpinnerFinalOffset
        // builds a new drawable without this margin.
        refreshDrawable.setMarginTop(pxDistance);
    }
    /**
     * 默认开启下拉刷新功能
     * @param isNotPullDown
     */
    public void setNotPullDownRefresh(boolean isNotPullDown) {
        // Sets both flags: one stops interception, the other makes onTouchEvent return false.
        notPullDownRefresh = isNotPullDown;
        pullDownDisabled = isNotPullDown;
    }

    /**
     * 给刷新控件设置回调，用这个外面就可以监听到当前刷新的状态和拖动的位置
     * @param l
     */
    /** The pages' form of the listener: downHight is told how far the content is pulled. */
    public interface OnRefreshListener {
        void onRefresh();
        void downHight(float hight);
    }

    public void setOnRefreshListener(final OnRefreshListener l) {
        // Wraps the page listener as an OnPullListener and passes each pull distance to downHight
        // unchanged; it replaces any listener set earlier.
        setOnRefreshListener(new OnPullListener() {
            @Override
            public void onRefresh() {
                l.onRefresh();
            }

            @Override
            public void onPull(float distance) {
                l.downHight(distance);
            }
        });
    }

    public void autoRefresh() {
        startRefresh();
    }

    /** The page is closing: no more refresh calls reach it. */
    public void clear() {
        // Drops the listener and stops the spinner's animation; the content offset stays where it
        // is.
        refreshListener = null;
        refreshImageView.clearAnimation();
    }

    public void setOnRefreshListener(OnPullListener l) {
        refreshListener = l;
    }

    /**
     * Optional; when set, a pull cannot start while its first child sits above the list's top
     * edge.
     */
    private RecyclerView recyclerView;
    public void setRecyclerView(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    /**
     * 设置自定义刷新控件
     * @param regfreshDrawable
     */
    public void setRefreshDrawable(LoadingDrawableBase regfreshDrawable)
    {
        // Ends any refresh state first, which starts animateToStart if a refresh was active.
        setRefreshing(false);
        refreshDrawable = regfreshDrawable;
        refreshDrawable.setColorSchemeColors(colorSchemeColors);
        refreshImageView.setImageDrawable(refreshDrawable);
    }

    public void setSpinnerFinalOffset(int finalOffset)
    {
       // Converts dp to pixels for both the threshold and the spinner distance, then rebuilds the
       // drawable, because each drawable takes the offset in its constructor.
       pullEndOffset = dragOffset = dpToPx(finalOffset);
       setRefreshStyle(refreshType);
    }

    /**
     * 设置刷新控件样式
     * @param type
     */
    public void setRefreshStyle(int type)
    {
        /* Can not change a progress view while it is refreshing */

        setRefreshing(false);
        // Only type 0 exists. The drawable class depends on the global CircleConfig.circleType,
        // and the last branch covers every value other than 2, 3, 4, 5 and 8.
        if(type == 0)
        {
            int count = CircleConfig.circleType;
            if (count == 3) {//poco黄灰色
                BitmapUtils.prepareView(refreshImageView);
                refreshDrawable = new CircleProgressDrawable2(getContext(), this.getFinalOffset(), PullRefreshLayout.this.getWidth());
                // Colors are overridden only when a default color is configured.
                if (CommonUtils.getDefaultColor() != 0)
                    ((CircleProgressDrawable2) refreshDrawable).setColors(CommonUtils.getThemeColor(), CommonUtils.getPrimaryColor());
            } else if (count == 2) {//poco商城白色
                refreshDrawable = new CircleProgressDrawable(getContext(), this.getFinalOffset());
                if (CommonUtils.getDefaultColor() != 0)
                    refreshDrawable.setColor(CommonUtils.getDefaultColor());
            } else if(count == 5){
                refreshDrawable =new PmixLoadingDrawable(getContext(),this.getFinalOffset());
            } else if(count == 4){
                refreshDrawable =new InterPhotoLoadingDrawable(getContext(),this.getFinalOffset());
            } else if(count == 8){
                refreshDrawable =new PocoUpLoadingDrawable(getContext(),this.getFinalOffset());
            } else {//poco灰色
                refreshDrawable = new ArcLoadingDrawable(getContext(), this.getFinalOffset());
                if (CommonUtils.getDefaultColor() != 0)
                    refreshDrawable.setColor(CommonUtils.getDefaultColor());
            }
            // Each new drawable gets the current color scheme and then replaces the image on the
            // spinner view.
            refreshDrawable.setColorSchemeColors(colorSchemeColors);
            refreshImageView.setImageDrawable(refreshDrawable);
        }else
        {
            // Any other type fails at once; through the constructor this surfaces during
            // inflation.
            throw new InvalidParameterException("Type does not exist");
        }
    }

    int dpToPx(int dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // For example, 64 dp at density 2.0 gives 128.0, which is truncated to 128.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    /**
     * 移动Content并记录当前位置
     * @param offset
     * @param always
     */
    void moveContentView(int offset, boolean always) {
        // Offsets are relative, so callers pass the target minus the current top. currentOffset is
        // then read back from the view rather than summed, which keeps it equal to the real top.
        contentView.offsetTopAndBottom(offset);
        currentOffset  = contentView.getTop();
        // The drawable is shifted by the same delta so the spinner follows the content.
        refreshDrawable.offsetTopAndBottom(offset);
        // A redraw is forced only when asked and only on releases before Honeycomb.
        if (always && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            invalidate();
        }
    }

    /******* 用户操作 ************************/
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // No pull starts when the view is disabled, when the content can still scroll toward its
        // top (except during a refresh, so push-back drags are caught), when the RecyclerView's
        // first child is above its top, or when pull-down is switched off.
        if (!isEnabled() || (canChildScrollUp() && !refreshing) || isRecyclerViewScrolled() || pullDownDisabled) {
            // Fail fast if we're not in a state where a swipe is possible
            return false;
        }

        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时
                if (!refreshing) moveContentView(0, true);
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                isBeingDragged = false;
                final float initialDownY = getPointerY(ev, activePointerId);
                // getPointerY returns -1 when the pointer id is not in this event.
                if (initialDownY == -1) return false;
                initialMotionY = initialDownY;
                // Remembered so a drag during a refresh continues from the content's current top.
                startOffset = currentOffset;
                sentDownEvent = false;
                dragPercent = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // 手指拖动时
                if (activePointerId == INVALID_POINTER) return false;

                final float y = getPointerY(ev, activePointerId);
                if (y == -1) return false;

                final float yDiff = y - initialMotionY;
                if(refreshing)
                {
                    // While refreshing there is no slop: any downward move, or an upward move
                    // while the content is still shifted down, counts as a drag.
                    isBeingDragged = !(yDiff < 0) || this.currentOffset > 0;
                }else {
                    // Outside a refresh, only a downward move larger than the system touch slop
                    // starts a drag; upward moves never do.
                    if (yDiff > touchSlop && !isBeingDragged) {
                        isBeingDragged = true;
                    }
                }
                break;

            case MotionEventCompat.ACTION_POINTER_UP:
                // 多点触摸中抬起
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP:
                // 手指抬起
            case MotionEvent.ACTION_CANCEL:
                // 取消拖动
                activePointerId = INVALID_POINTER;
                isBeingDragged = false;
                break;
        }

        // Returning true takes the rest of the gesture from the child and routes it to
        // onTouchEvent.
        return isBeingDragged;
    }

    /**
     * RecyclerView的第一个子项是否已滚出顶部
     */
    private boolean isRecyclerViewScrolled() {
        // For an empty RecyclerView, getChildAt(0) returns null, the call throws, and the catch
        // makes it count as not scrolled.
        if(recyclerView != null) {
            try {
                View firstViewItem = recyclerView.getChildAt(0);
                return firstViewItem.getTop() < 0 ;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Here is the place where we handle our pull-down gesture events.
     * @param event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pull-down was switched off through setNotPullDownRefresh, so the event is not consumed.
        if(notPullDownRefresh)
        {
            return false;
        }else
        {
            // Without an active drag, the default View handling applies.
            if (!isBeingDragged) return super.onTouchEvent(event);

            final int action = MotionEventCompat.getActionMasked(event);

            switch (action) {
                case MotionEvent.ACTION_MOVE: {
                    final int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                    if (pointerIndex < 0) return false;

                    final float y = MotionEventCompat.getY(event, pointerIndex);
                    final float yDiff = y - initialMotionY;
                    int targetY;
                    // Reports the content top before this move is applied.
                    if(refreshListener != null) refreshListener.onPull(contentView.getTop());
                    if(refreshing)
                    {
                        // During a refresh the content follows the finger one to one from its
                        // position at ACTION_DOWN, with no drag rate.
                        targetY = (int) (startOffset + yDiff);
                        if (canChildScrollUp()) {
                            // Moves the drag origin here so a later downward pull starts from the
                            // child's new scroll position.
                            initialMotionY = y;
                            startOffset = 0;
                            targetY = -1;
                            // The child never got this gesture's ACTION_DOWN because it was
                            // intercepted, so a copy turned into DOWN is sent once before plain
                            // moves are forwarded.
                            if(sentDownEvent)
                                contentView.dispatchTouchEvent(event);
                            else
                            {
                                event = MotionEvent.obtain(event);
                                event.setAction(MotionEvent.ACTION_DOWN);
                                sentDownEvent = true;
                                contentView.dispatchTouchEvent(event);
                            }

                        } else if(targetY < 0)
                        {
                            // Pushing the content above 0 hands scrolling to the child the same
                            // way, while the content stays pinned at the top.
                            if(sentDownEvent)
                            {
                                contentView.dispatchTouchEvent(event);
                            }
                            else
                            {
                                event = MotionEvent.obtain(event);
                                event.setAction(MotionEvent.ACTION_DOWN);
                                sentDownEvent = true;
                                contentView.dispatchTouchEvent(event);
                            }
                            targetY = 0;
                        }
                        else if (targetY <= dragOffset){
                            // Back within 0..dragOffset: if the child was receiving the gesture,
                            // it gets a CANCEL so it stops scrolling while the layout moves.
                            if(sentDownEvent)
                            {
                                event = MotionEvent.obtain(event);
                                event.setAction(MotionEvent.ACTION_CANCEL);
                                sentDownEvent = false;
                                contentView.dispatchTouchEvent(event);
                            }
                        }
                        else
                        {
                            // Clamp: during a refresh the content never goes lower than
                            // dragOffset.
                            targetY = dragOffset;
                        }
                    }
                    else
                    {

                        // Worked case with dragOffset = pullEndOffset = 128: yDiff 400 gives a
                        // scaled pull of 200, dragPercent 1, extraOS 72, tensionSlingshotPercent
                        // 0.5625, tensionPercent about 0.2417 and extraMove 61.875, so targetY is
                        // 189. Further pull is damped, and the target never exceeds twice
                        // slingshotDist.
                        float originalDragPercent = (yDiff * DRAG_RATE) / dragOffset;
                        if (originalDragPercent < 0) {
                            // The finger is above its start point, so nothing moves.
                            return false;
                        }
                        dragPercent = Math.min(1f, Math.abs(originalDragPercent));
                        float extraOS = Math.abs(yDiff * DRAG_RATE) - dragOffset;
                        float slingshotDist = pullEndOffset;
                        float tensionSlingshotPercent = Math.max(0, Math.min(extraOS, slingshotDist * 2) / slingshotDist);
                        float tensionPercent = (float) ((tensionSlingshotPercent / 4) - Math.pow((tensionSlingshotPercent / 4), 2)) * 2f;
                        float extraMove = slingshotDist * tensionPercent * 2;

                        targetY = (int) ((slingshotDist * dragPercent) + extraMove);
                        // The spinner view appears on the first real pull.
                        if (refreshImageView.getVisibility() != View.VISIBLE) {
                            refreshImageView.setVisibility(View.VISIBLE);
                        }
                        // Spinner progress updates only below the threshold; past it, the drawable
                        // keeps its last percent.
                        if (yDiff * DRAG_RATE < dragOffset) {
                            refreshDrawable.setPercent((Math.abs(dragPercent)));
                        }
                    }

                    // Turned into a delta because moveContentView offsets relative to the current
                    // top.
                    moveContentView(targetY - currentOffset, true);

                    break;
                }

                // A new finger becomes the tracked one, so the drag follows the latest pointer.
                case MotionEventCompat.ACTION_POINTER_DOWN:
                    final int index = MotionEventCompat.getActionIndex(event);
                    activePointerId = MotionEventCompat.getPointerId(event, index);
                    break;

                case MotionEventCompat.ACTION_POINTER_UP:
                    onSecondaryPointerUp(event);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    if (activePointerId == INVALID_POINTER) return false;

                    if(refreshing)
                    {
                        // If the child was sent a synthetic DOWN, it also gets this real UP or
                        // CANCEL, which closes its gesture.
                        if(sentDownEvent)
                        {
                            contentView.dispatchTouchEvent(event);
                            sentDownEvent = false;
                        }
                        return false;
                    }
                    else
                    {
                        final int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
                        final float y = MotionEventCompat.getY(event, pointerIndex);
                        //用户松开手指的时候，手指移动的方向
                        final float overScrollTop = (y - initialMotionY) * DRAG_RATE;
                        isBeingDragged = false;
                        if (overScrollTop > dragOffset) {
                            // A finger release passes true, so this change is marked for the
                            // refresh callback.
                            setRefreshingWithNotify(true, true);
                        } else {
                            refreshing = false;
                            animateToStart();
                        }
                        activePointerId = INVALID_POINTER;
                        return false;
                    }
                }
            }

            return true;
        }
    }

    private float getPointerY(MotionEvent ev, int whichPointer)
    {
        int pointerIndex = MotionEventCompat.findPointerIndex(ev, whichPointer);
        if (pointerIndex < 0) {
            // -1 is the not-found marker that callers check.
            return -1;
        }
        final float y = MotionEventCompat.getY(ev, pointerIndex);
        return y;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * 是否可以下拉，主要查看contentView能不能下拉(能不能到顶部)
     * Whether it is possible for the child view of this layout to
     * scroll up.
     */
    private boolean canChildScrollUp() {
        final int android_Version = Build.VERSION.SDK_INT;
        // Before API 14 the check is done by hand. A list counts as scrolled if its first visible
        // position is past 0 or its first child sits above the top padding; any other view uses
        // scrollY.
        if (android_Version < 14) {
            if (contentView instanceof AbsListView)
            {
                final AbsListView absListView = (AbsListView) contentView;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else
            {
                return contentView.getScrollY() > 0;
            }
        } else {
            // The -1 direction asks whether the view can still scroll toward its top.
            return ViewCompat.canScrollVertically(contentView, -1);
        }
    }

    /******* 布局操作 ************************/

    /**
     * 初步测量，看一下有contentView
     */
    private void ensureContentView() {

        // Found once and cached; later changes to the children are not picked up.
        if (contentView != null) return;

        final int childCount = getChildCount();
        if (childCount > 0){
            // The last child that is not the spinner becomes the content.
            for(int i = 0; i < getChildCount(); i++)
            {
                View child  = getChildAt(i);
                if(child != refreshImageView) contentView = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without content, neither child is measured here.
        ensureContentView();

        if (contentView == null) {
            return;
        }


        final int width  = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
        final int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // Both children fill the padded area exactly; the pull is made by offsetting the content,
        // not by resizing it.
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

        refreshImageView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        ensureContentView();
        if (contentView == null) {
            return;
        }

        final int child_Height = getMeasuredHeight();
        final int child_Width = getMeasuredWidth();
        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        final int right = getPaddingRight();
        final int bottom = getPaddingBottom();
        // Adds contentView.getTop() so the current pull offset is kept when layout runs.
        contentView.layout(left, top + contentView.getTop(),child_Width + left - right, contentView.getTop() + child_Height + top - bottom);
        // The spinner view always covers the padded area without moving; only its drawable is
        // offset.
        refreshImageView.layout(left, top, child_Width + left - right, child_Height + top - bottom);
    }
}
