/*
 * A LinearLayout row holding groupView at index 0 and, when expanded, one child view per childIds
 * entry after the first. onMeasure forces the row's width to currentHeight, so the fields named
 * height are widths; expand and collapse animate between collapsedHeight and expandedHeight, while
 * setState jumps there at once. setItemInfo must run before addItemViews or setState(true), as
 * both read itemData and expandedHeight.
 */
package cn.garmevio.recycleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemContainer extends LinearLayout
{
    public BaseGroup groupView;

    public List<BaseItem> items;
    protected ExtendedAdapterSpacing layoutConfig;

    /**
     * Extra width added to collapsedHeight by setItemInfo for the current item's children.
     */
    public int expandedHeight;

    protected int collapsedHeight;
    /**
     * Width that onMeasure passes as an exact spec; setState sets it directly.
     */
    public int currentHeight;

    private BaseExAdapter.ExItem itemData;

    public boolean expanded = false;

    /**
     * When true, expand and collapse play the animator backward, and addItemViews keeps the
     * existing child views.
     */
    public boolean reverseEnabled = false; //是否允许展开收回的倒播

    /**
     * Read once in initViews, so a change affects only containers created later.
     */
    public static int animDuration = 200;

    protected ValueAnimator animator;

    AnimationCallBack animationCallBack;

    public BaseItemContainer(Context context, ExtendedAdapterSpacing spc)
    {
        super(context);
        layoutConfig = spc;
        initViews();
    }

    protected void initViews()
    {
        items = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutConfig.itemWidth, layoutConfig.itemHeight);
        params.gravity = Gravity.CENTER;
        groupView = createGroupView();
        addView(groupView, params);
        // The collapsed width is itemWidth, which is the width the adapter gives in the row's
        // layout params.
        collapsedHeight = layoutConfig.itemWidth;
        expandedHeight = currentHeight = collapsedHeight;
        animator = new ValueAnimator();
        animator.setDuration(animDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new ContainerAnimatorListener(this));
        animator.addUpdateListener(new ContainerAnimatorUpdateListener(this));
    }

    public abstract BaseGroup createGroupView();

    public abstract BaseItem createItemView();

    /**
     * 执行关闭动画，同时把展开标识置为false
     */
    public void collapse()
    {
        if(expanded)
        {
            // The flag flips before the animation starts, so expanded reports the target state
            // while the width is still changing.
            expanded = !expanded;
            if(reverseEnabled)
                animator.reverse();
            else
            {
                animator.setIntValues(expandedHeight, collapsedHeight);
                animator.start();
            }
        }
    }

    /**
     * 执行展开动画，同时把展开标识置为true
     */
    public void expand()
    {
        if(!expanded)
        {
            expanded = !expanded;
            if(reverseEnabled)
                animator.reverse();
            else
            {
                animator.setIntValues(collapsedHeight, expandedHeight);
                animator.start();
            }
        }
    }

    /**
     * 该方法被调用时，直接清除所有的子item
     */
    public void removeItems()
    {
        for(int i = 0; i < items.size(); ++i)
        {
            removeView(items.get(i));
        }
        items.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Only the width spec is replaced; the parent's height spec passes through unchanged.
        super.onMeasure(MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public void setAnimationCallBack(AnimationCallBack callBack)
    {
        animationCallBack = callBack;
    }

    /**
     * 单个item对应的container的内容设置
     * @param itemData item内容
     * @param position item位置
     */
    public void setItemInfo(BaseExAdapter.ExItem itemData, int position)
    {
        this.removeItems();
        this.itemData = itemData;
        // Same sum as BaseExAdapter.getExpandedHeight: children times (offsetLeft + offsetRight),
        // plus innerWidth and innerHeight.
        expandedHeight = collapsedHeight + (itemData.childIds.length - 1) * (layoutConfig.offsetLeft + layoutConfig.offsetRight) + layoutConfig.innerWidth + layoutConfig.innerHeight;
        groupView.setData(itemData, position);
    }

    /**
     * 设置容器的展开状态，同时添加或收起子item
     * @param expanded 展开-true, 关闭-false
     */
    public void setState(boolean expanded)
    {
        this.expanded = expanded;
        // Cancelled first so a running animation doesn't keep changing the width after it is set
        // directly.
        animator.cancel();
        if(expanded) //展开
        {
            groupView.onOpening();
            addItemViews();
            currentHeight = expandedHeight;
        }
        else //非展开
        {
            groupView.onClose();
            removeItems();
            currentHeight = collapsedHeight;
        }
        requestLayout();
    }

    /**
     * 清除容器和子view的选中状态
     */
    public void setUnSelected()
    {
        groupView.onUnSelected();
        for(int i = 0; i < items.size(); ++i)
        {
            items.get(i).onUnSelected();
        }
    }

    /**
     * 创建所有子item的view
     */
    public void addItemViews()
    {
        // With reverseEnabled the current child views are kept as they are rather than rebuilt.
        if(reverseEnabled) //更新数据时特殊处理reverseEnabled
        {
            return;
        }
        else
        {
            removeItems();
        }
        // Starts at 1 because childIds[0] is the group; child view i gets data index i.
        for(int i = 1; i < itemData.childIds.length; ++i)
        {
            LinearLayout.LayoutParams parm = null;
            BaseItem view = createItemView();
            view.setData(itemData, i);
            parm = new LinearLayout.LayoutParams(layoutConfig.offsetLeft, layoutConfig.offsetTop);
            parm.gravity = Gravity.CENTER;
            parm.leftMargin = layoutConfig.offsetRight;
            parm.leftMargin = layoutConfig.offsetRight;
            // The first child's extra innerWidth and the last child's innerHeight margin add up
            // with the per-child widths to the expandedHeight sum.
            if(i == 1) parm.leftMargin = layoutConfig.offsetRight + layoutConfig.innerWidth;
            if(i == itemData.childIds.length - 1) parm.rightMargin = layoutConfig.innerHeight;
            addView(view, parm);
            items.add(view);
        }
    }

    /**
     * 选中指定的内层item
     * @param childPos 内层item指定的位置
     * @return 对应的内层item view
     */
    public BaseItem selectItem(int childPos)
    {
        BaseItem result = null;
        groupView.onSelected();
        // Turns the 1-based child index into an index in items; 0 or an out-of-range value selects
        // none and returns null, yet still marks the group selected.
        childPos -- ;
        for(int i = 0; i < items.size(); ++i)
        {
            if(childPos == i)
            {
                items.get(i).onSelected();
                result = items.get(i);
            }
            else
            {
                items.get(i).onUnSelected();
            }
        }
        return result;
    }

    /**
     * Set by the adapter on expand; it is handed the change in size on each animation update.
     */
    public interface AnimationCallBack
    {
        /**
         * 动画更新时回调
         * @param dy 增加的delta
         */
        public void onAnimationUpdate(float dy);
    }
}
