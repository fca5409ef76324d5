/*
 * Drives a horizontally scrolling RecyclerView whose rows are expandable groups: each ExItem is
 * shown in a BaseItemContainer that holds a group view and, when expanded, one child view for each
 * entry of childIds after the first. Touches routed through dragHelper come back to handlePress,
 * handleLongPress, consumeClick and onClick, which take the group or child path when the view's
 * parent is a container and otherwise defer to the superclass. Three fields are shared:
 * expandedPos (the expanded row), and selectedPosition with childPos (the selected child); -1
 * means none. setExpandedPos, scrollToChild and removeItem keep them in step through
 * notifyItemChanged, so onBindViewHolder can restore both expand and select state.
 */
package cn.garmevio.recycleview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 扩展的RecyclerView adapter
 *
 */

public abstract class BaseExAdapter extends AbsDragAdapter
{

    /**
     * Adapter position of the one expanded container, or -1. onGroupClick collapses the previous
     * row before setting this, and setExpandedPos rebinds both the old and the new row, so one row
     * is expanded at most.
     */
    protected int expandedPos = -1;

    /**
     * Counted as in childIds, where index 0 is the group itself, so the first child is 1;
     * container.indexOfChild gives the same numbering because groupView sits at index 0. Only
     * meaningful for the row at selectedPosition.
     */
    public int childPos = -1; //选中的内层item在外层中的位置

    protected boolean expandable = true; //判断是否可展开

    public BaseExAdapter(ExtendedAdapterSpacing spc)
    {
        super(spc);
    }

    /**
     * Item列表
     */
    public static abstract class ExItem extends DragItemData
    {
        /**
         * Read by isExpandable; when false, a group click only scrolls the row instead of toggling
         * it.
         */
        public boolean expandable = true; //判断是否可展开
        public int[] childIds; //下属item的ID
        public ExItem()
        {
            // Index 0 holds the item's own id and child ids follow from index 1, so a group has
            // childIds.length - 1 children.
            childIds = new int[1];
            childIds[0] = id;
        }
    }
    /**
     * childPos follows childIds numbering, and -1 means the group view itself, which is what
     * onGroupClick passes.
     */
    public interface ExAdapterListener extends ItemListener
    {

        /**
         * item被点击
         */
        public void onExItemClick(ExItem itemData, int position, int childPos);

        /**
         * 子item被按压
         */
        public void onExItemPressed(ExItem itemData, int position, int childPos);

        /**
         * 子item被长按
         */
        public void onExItemLongPress(ExItem itemData, int position, int childPos);

    }

    /**
     * Consulted by handleGroupClick and handleItemClick before a click is handled; a true result
     * marks the click consumed and skips drag start.
     */
    public interface ExClickListener extends AbsAdapter.ItemFilter
    {
        /**
         * Item点击时触发
         * @return true - 事件被拦截，返回false - 事件不拦截，继续向下分发
         */
        public boolean accept(ExItem item, int position, int childPos);
    }

    /**
     * Carries no state of its own; expand and select state live in the BaseItemContainer that is
     * its itemView.
     */
    public static class ExViewHolder extends RecyclerView.ViewHolder
    {
        public ExViewHolder(View itemView)
        {
            super(itemView);
        }

    }

    /**
     * 创建ViewHolder时返回对应的实现
     * @param context 上下文
     * @param spc 布局参数
     * @return 创建好的BaseItemContainer
     */
    protected abstract BaseItemContainer createContainer(Context context, ExtendedAdapterSpacing spc);

    @Override
    public int getItemViewType(int position)
    {
        // Every ExItem row shares this one view type and other rows get -1; onBindViewHolder
        // compares against the same constant.
        if(items.get(position) instanceof ExItem) return 268435456; //可展开item的类型
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        ExViewHolder holder = null;
        // Only this view type gets a container; for any other type the holder stays null.
        if(viewType == 268435456)
        {
            BaseItemContainer container = createContainer(parent.getContext(), (ExtendedAdapterSpacing) layoutConfig);
            // The width here is a start value only, because BaseItemContainer.onMeasure forces the
            // width to its currentHeight.
            container.setLayoutParams(new RecyclerView.LayoutParams(layoutConfig.itemWidth, layoutConfig.itemHeight));
            holder = new ExViewHolder(container);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Superclass binding runs first, then the container state is set on top of it.
        super.onBindViewHolder(holder, position);
        if(getItemViewType(position) == 268435456)
        {
            BaseItemContainer container = (BaseItemContainer) holder.itemView;
            // Holders are recycled, so setItemInfo drops the previous item's child views and
            // recomputes expandedHeight for this item.
            container.setItemInfo((ExItem) items.get(position), position);
            container.setTag(position);
            container.groupView.setVisibility(View.VISIBLE);
            // Applied without animation: setState cancels any running animator and adds or removes
            // the child views right away.
            container.setState(expandedPos == position);
            // The child highlight is restored only on the selected row with a child chosen; every
            // other row clears highlights left over from recycled data.
            if(selectedPosition == position && childPos != -1)
            {
                container.selectItem(childPos);
            }
            else
            {
                container.setUnSelected();
            }
            // Child views that setState creates are new objects, so dragHelper must be attached
            // again for their touches to reach this adapter.
            for (int i = 0; i < container.items.size(); ++i)
            {
                container.items.get(i).setOnTouchListener(dragHelper);
            }
            container.groupView.setOnTouchListener(dragHelper);
        }
    }

    //item按下效果
    @Override
    protected void handlePress(View view)
    {
        // Because BaseGroup extends BaseItem, a press on the group view also passes the BaseItem
        // check below and is reported with childPos 0.
        if (view.getParent() instanceof BaseItemContainer)
        {
            BaseItemContainer container = (BaseItemContainer)view.getParent();
            int groupPos = getPositionOf(container);
            if(view instanceof BaseItem)
            {
                int childPos = container.indexOfChild(view);
                // The cast assumes that the listener set on this adapter is an ExAdapterListener.
                if(listener != null)
                {
                    ((ExAdapterListener)listener).onExItemPressed(((ExItem) items.get(groupPos)), groupPos, childPos);
                }
            }
            // Returning here keeps the superclass press handling off every view inside a
            // container.
            return;
        }
        else
        {
            super.handlePress(view);
        }
    }

    //长按效果
    @Override
    protected void handleLongPress(View view)
    {
        if (view.getParent() instanceof BaseItemContainer)
        {
            BaseItemContainer container = (BaseItemContainer)view.getParent();
            int groupPos = getPositionOf(container);
            if(view instanceof BaseItem)
            {
                int childPos = container.indexOfChild(view);
                if(listener != null)
                {
                    ((ExAdapterListener)listener).onExItemLongPress(((ExItem) items.get(groupPos)), groupPos, childPos);
                }
            }
            return;
        }
        else
        {
            super.handleLongPress(view);
        }
    }

    /**
     * 清除所有的选中效果
     * 不包括点击事件，只清除选中效果
     */
    @Override
    public void clearSelection()
    {
        // Cleared first so a later rebind does not re-highlight an old child, since
        // onBindViewHolder checks childPos.
        childPos = -1;
        super.clearSelection();
    }

    /**
     * 获取Item点击事件是否被消耗，分发给各个item类型的处理函数
     * 各个处理函数内部自行判断是否要消耗到这个事件
     * @param view clicked view
     * @return 点击事件是否被消耗，true - 被消耗，false - 没有消耗，继续向上分发
     */
    @Override
    protected boolean consumeClick(View view)
    {
        boolean flag = false;
        if (view.getParent() instanceof BaseItemContainer)
        {
            BaseItemContainer container = (BaseItemContainer) view.getParent();
            int groupPos = getPositionOf(container);
            // BaseGroup has to be tested before BaseItem, since every BaseGroup is also a
            // BaseItem.
            if(view instanceof BaseGroup)
            {
                flag = handleGroupClick((BaseGroup) view, groupPos);
            }
            else if (view instanceof BaseItem)
            {
                flag = handleItemClick((BaseItem) view, groupPos);
            }
        }
        else
        {
            flag = super.consumeClick(view);
        }
        return flag;
    }

    /**
     * 点击事件分发给外层或内层item的处理函数
     * @param view clicked view
     */
    @Override
    protected void onClick(View view)
    {
        if (view.getParent() instanceof BaseItemContainer)
        {
            int groupPos = getPositionOf((View) view.getParent());
            // Same ordering as consumeClick: the group check must come first.
            if(view instanceof BaseGroup)
            {
                onGroupClick((BaseGroup) view, groupPos);
            }
            else if (view instanceof BaseItem)
            {
                onChildClick((BaseItem) view, groupPos);
            }
        }
        else
        {
            super.onClick(view);
        }
    }

    /**
     * Returns true when the group click is consumed, either because the filter intercepted it or
     * because startDrag reported a drag start.
     */
    protected boolean handleGroupClick(BaseGroup view, int groupPos)
    {
        boolean flag = false;
        if(itemFilter != null)
        {
            // An ExClickListener is told childPos -1 for a group click; a plain ItemFilter gets
            // only the item and position.
            if(itemFilter instanceof ExClickListener)
                flag = ((ExClickListener) itemFilter).accept((ExItem)items.get(groupPos), groupPos, - 1);
            else
                flag = itemFilter.accept(items.get(groupPos), groupPos);
        }
        if(flag) //不触发点击事件时，也不触发长按事件
        {
            // An intercepted click also cancels the pending long press unless the view allows
            // touch while intercepted.
            if(!view.allowTouchWhenIntercepted())
            {
                dragHelper.cancelLongPress();
            }
        }
        else if (((ExItem) items.get(groupPos)).draggable && recyclerView instanceof DragRecycleView)//这里判断item是否可拖拽，如不可拖直触发点击事件
        {
            /**
             * 开始拖拽前收起已展开的item
             */
            if(groupPos > expandedPos && expandedPos != -1 && findChildByPosition(expandedPos) != null)
            {
                // An expanded row to the left of the dragged row shifts it when collapsed, so the
                // list scrolls back by that row's extra width; the row must be attached for this.
                recyclerView.smoothScrollBy(-getExpandedHeight(expandedPos), 0);
            }
            collapseContainer(expandedPos);
            // The expanded row is collapsed and cleared before dragging, so no row is expanded
            // during a drag.
            expandedPos = -1;
            // The drag start result becomes the consumed flag returned to consumeClick.
            flag = startDrag(recyclerView.getChildViewHolder((View)view.getParent())); //开始拖拽
        }
        return flag;
    }

    /**
     * 点击外层item触发
     * @param view
     * @param groupPos
     */
    protected void onGroupClick(final BaseGroup view, int groupPos)
    {
        // The listener is sent the generic onItemClick first, then, for an ExAdapterListener,
        // onExItemClick with childPos -1.
        view.onClick();
        if(listener != null)
        {
            listener.onItemClick(items.get(groupPos), groupPos);
            if(listener instanceof ExAdapterListener)
            {
                ((ExAdapterListener) listener).onExItemClick(((ExItem) items.get(groupPos)), groupPos, -1);
            }
        }
        final BaseItemContainer container = (BaseItemContainer)view.getParent();
        boolean res = isExpandable(groupPos);
        // A click on an expandable group toggles it; the else branch only scrolls.
        if (res) //当列表中的该item可展开且未展开时，自动展开其子item
        {
            if (container.expanded) //展开状态下点击则将其收回，同时展开段缩小
            {
                expandedPos = -1;
                container.collapse();
                smoothScrollToCenter(container.groupView);
            }
            else //未展开时，判断列表状态
            {
                // Collapsing the other row first keeps the single-expanded rule before expandedPos
                // moves here.
                if(expandedPos != -1 && expandedPos != groupPos) //已展开时，收回已展开的item
                {
                    collapseContainer(expandedPos);
                }
                expandedPos = groupPos;
                // Child views are built before expand() so they are already in the layout while
                // the width animates; new views need dragHelper.
                container.addItemViews();
                for (int i = 0; i < container.items.size(); ++i)
                {
                    container.items.get(i).setOnTouchListener(dragHelper);
                }
                container.expand();
                // When this group holds the selected child, the highlight is put back at once and
                // the item is given to the animation callback.
                if(selectedPosition == groupPos && childPos != - 1) //选中后再进行展开
                {
                    BaseItem item = container.selectItem(childPos);
                    container.setAnimationCallBack(new ItemAnimationCallback(this, item, container));
                }
                else
                {
                    container.setAnimationCallBack(new ContainerAnimationCallback(this, container));
                }
            }
        }
        else
        {
            // A row that can't expand is scrolled to center only when isItemEnabled allows it.
            if(isItemEnabled(groupPos))
            {
                smoothScrollToCenter(container.groupView);
            }
        }
    }

    /**
     *判断该外层layout是否可展开
     * @param groupPos 外层View位置
     * @return 是否允许展开
     */
    protected boolean isExpandable(int groupPos)
    {
        ExItem item = (ExItem)getItem(groupPos);
        // A null item counts as expandable.
        return item != null ? item.expandable : true;
    }


    /**
     * 点击内层item触发
     * @param view
     * @param groupPos
     */
    protected boolean handleItemClick(BaseItem view, int groupPos)
    {
        // Unlike the group, a child click never starts a drag; it only runs the filter. A plain
        // ItemFilter is passed groupPos as its position argument.
        BaseItemContainer container = (BaseItemContainer) view.getParent();
        // 1-based child index, as explained on the childPos field.
        int childPos = container.indexOfChild(view);
        boolean flag = false;
        if(itemFilter != null)
        {
            if(itemFilter instanceof ExClickListener)
                flag = ((ExClickListener) itemFilter).accept((ExItem)items.get(groupPos), groupPos, childPos);
            else
                flag = itemFilter.accept(items.get(groupPos), groupPos);
        }
        if(flag) //不触发点击事件时，也不触发长按事件
        {
            if(!view.allowTouchWhenIntercepted())
            {
                dragHelper.cancelLongPress();
            }
        }
          return flag;
    }

    /**
     * 点击内层item触发
     * @param view
     * @param groupPos
     */
    protected void onChildClick(BaseItem view, int groupPos)
    {
         view.onClick();
        BaseItemContainer container = (BaseItemContainer) view.getParent();
        // The old selected row in another group is rebound, so onBindViewHolder clears its
        // highlight once selectedPosition moves.
        int tmpPos = selectedPosition;
        if(tmpPos != -1 && tmpPos != groupPos)
        {
            notifyItemChanged(tmpPos);
        }
        // Selection state is written before selectItem, so rebinds of this row show the same
        // child.
        childPos = container.indexOfChild(view);
        selectedPosition = groupPos;
        container.selectItem(childPos);
        smoothScrollToCenter(view);
        // A child can be clicked in a row that is not recorded as expanded; the recorded row is
        // rebound collapsed and this one expands.
        if(expandedPos != groupPos)
        {
            notifyItemChanged(expandedPos);
            expandedPos = groupPos;
            container.expand();
            container.setAnimationCallBack(new ItemReleaseCallback(this, view));
        }
        // Reports the selected group and its 1-based child index.
        if(listener != null) ((ExAdapterListener)listener).onExItemClick(((ExItem)items.get(selectedPosition)), selectedPosition, childPos);
    }

    /**
     * 点击外层收缩item
     * @param groupPos 点击的item位置
     */
    protected void collapseContainer(int groupPos)
    {
        // A row that is off screen has no container, so it is rebound instead; the callers reset
        // expandedPos, so the rebind draws it collapsed.
        BaseItemContainer container = findChildByPosition(groupPos);
        if(container != null)
        {
            container.collapse();
        }
        else
        {
            notifyItemChanged(groupPos);
        }
    }

    /**
     * This is the extra width an expanded row adds, as BaseItemContainer.setItemInfo counts it.
     * Example: childIds of length 4 (three children), offsetLeft 60, offsetRight 10, innerWidth 5
     * and innerHeight 5 give (60+10)*3 + 5 + 5 = 220. Out-of-range positions give 0.
     */
    protected int getExpandedHeight(int groupPos)
    {
        int result = 0;
        if(groupPos < 0 || groupPos >= items.size()) return result;
        int count = ((ExItem)items.get(groupPos)).childIds.length - 1;
        ExtendedAdapterSpacing spc = (ExtendedAdapterSpacing) layoutConfig;
        result = (spc.offsetRight + spc.offsetLeft) * count + spc.innerWidth + spc.innerHeight;
        return result;
    }

    /**
     * 选中id对应的内层item，并展开其外层item
     * @param id 要选定的内层item的id
     * @return 成功选中返回外层item的位置，否则返回-1
     */
    @Override
    public int selectById(int id)
    {
        // An unknown id gives {-1, -1}, and scrollToChild then returns -1 at its range check.
        int[] res = locateFlatPosition((ArrayList) items, id);
        return scrollToChild(res[0], res[1], true, true, true);
    }

    /**
     * Returns {group position, child index}; see locateFlatPosition for the -1 cases.
     */
    public int[] locatePosition(int id)
    {
        return locateFlatPosition((ArrayList) items, id);
    }

    public void scrollToGroup(int groupPos)
    {
        // childPos 1 targets the first child's offset, and smoothScrollToChild also expands the
        // group.
        smoothScrollToChild(groupPos, 1,  true);
    }

    public void setSelectedGroup(int id)
    {
            // Matches the group id only (childIds[0]); a miss gives -1, which
            // scrollToGroupExpanded ignores.
            int pos = indexOfGroup((ArrayList) items, id);
            scrollToGroupExpanded(pos, true);
    }

    /**
     * 自动展开指定外层item
     * @param groupPos 要展开的item的位置
     */
    public void scrollToGroupExpanded(int groupPos, boolean isScroll)
    {
        // Out-of-range positions, including -1, do nothing.
        if (items == null || items.size() <= groupPos || groupPos < 0) return;
        // isScroll true expands the row; false collapses it if it is the expanded one. Both
        // branches then jump to the row.
        if (isScroll)
        {
            setExpandedPos(groupPos);
        } else
        {
            if(expandedPos == groupPos)
            {
                notifyItemChanged(groupPos);
                expandedPos = -1;
            }
        }
        LinearLayoutManager llm = (LinearLayoutManager)(recyclerView.getLayoutManager());
        // The negative paddingLeft offset puts the row's start that far before the list's start
        // edge.
        llm.scrollToPositionWithOffset(groupPos, -layoutConfig.paddingLeft);
    }

    /**
     * 设置展开状态的位置
     * @param pos 所要展开的item的位置（不是id）
     */
    public void setExpandedPos(int pos)
    {
        // Old and new rows are both rebound, so onBindViewHolder redraws each from expandedPos;
        // passing -1 just collapses the current row.
        if(expandedPos != pos)
        {
            int prev = expandedPos;
            expandedPos = pos;
            if(prev != -1) notifyItemChanged(prev);
            if(pos != -1) notifyItemChanged(pos);
        }
    }

    @Override
    protected BaseItemContainer findChildByPosition(int pos)
    {
        BaseItemContainer result = null;
        LinearLayoutManager llm = (LinearLayoutManager)(recyclerView.getLayoutManager());
        // Only attached children are searched, so rows off screen give null.
        for (int i = 0; i < llm.getChildCount(); ++i)
        {
            if(llm.getChildAt(i) instanceof BaseItemContainer)
            {
                BaseItemContainer container = (BaseItemContainer)llm.getChildAt(i);
                if (getPositionOf(container) == pos)
                {
                    result = container;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 删除指定位置的item，同时更新选中和展开的位置
     * @param pos 要删除的item的位置
     * @return 删除的位置，失败返回-1
     */
    @Override
    public int removeItem(int pos)
    {
        // An out-of-range pos changes nothing and returns -1.
        if(items != null && items.size() > pos && pos >= 0)
        {
            // Indices after the removed row move down by one, so selecting 5 and removing 2 leaves
            // 4; removing the selected row also drops its child.
            if(selectedPosition > pos)
            {
                selectedPosition--;
            }
            else if(selectedPosition == pos)
            {
                selectedPosition = -1;
                childPos = -1;
            }
            if(expandedPos > pos)
            {
                expandedPos--;
            }
            else if(expandedPos == pos)
            {
                expandedPos = -1;
            }
            items.remove(pos);
            notifyItemRemoved(pos);
            // Later rows are rebound so each container's tag and stored position match its new
            // index.
            notifyItemRangeChanged(pos, items.size() - pos);
        }
        else
        {
            pos = -1;
        }
        return pos;
    }

    /**
     * Compares only childIds[0], the group's own id; the first match wins.
     */
    public <T extends ExItem> int indexOfGroup(ArrayList<T> items, int id)
    {
        int result = -1;
        if(items == null) return result;
        int len = items.size();
        for(int i = 0; i < len; ++i)
        {
            if(items.get(i).childIds[0] == id)
            {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * 取到id对应的外层item在items中的位置跟内层item在外层item中的位置
     * @param items 存放扩展item的list
     * @param id 要取id
     * @return int数组：position of external item，of internal item
     */
    public static int[] locateFlatPosition(ArrayList<? extends ExItem> items,int id)
    {
        // result[1] stays -1 when the id is the group's own (index 0). With childIds {10, 11, 12}
        // in row 3, id 12 gives {3, 2} and id 10 gives {3, -1}.
        int[] result = new int[] { -1 , -1};
        if(items == null) return result;
        int len = items.size();
        for(int i = 0; i < len; ++i)
        {
            int pos = indexOfValue(items.get(i).childIds, id);
            if(pos > -1)
            {
                {
                    result[0] = i;
                    if(pos>0) result[1] = pos;
                }
                // The search stops at the first row whose childIds holds the id.
                break;
            }
        }
        return result;
    }

    /**
     * Linear scan; a null array or a miss gives -1.
     */
    private static int indexOfValue(int[] values, int value)
    {
        if(values != null)
        {
            for(int i = 0; i < values.length; ++i)
            {
                if(values[i] == value)
                {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 拖动结束后回调给用户，告知拖动到哪里，以及拖动前前后后的内容
     * @param holder itemView的holder
     */
    @Override
    public void onDragFinished(RecyclerView.ViewHolder holder)
    {
        if(holder.itemView instanceof BaseItemContainer)
        {
            // The position is read from the holder after the drag, so it is where the row ended
            // up.
            int pos = holder.getAdapterPosition();

            if (dragListener != null && pos >= 0 && pos < items.size())
            {
                dragListener.onDragEnd((ExItem) items.get(pos), pos);
            }
        }
    }

    public int shiftTags(int groupPos, int childPos)
    {
         // Always expands, scrolls and notifies.
         return scrollToChild(groupPos, childPos, true, true, true);
    }

    public int scrollToFlat(int id, boolean isExpanded, boolean isScroll, boolean notify)
    {
        int[] pos = locateFlatPosition((ArrayList) items, id);
        return scrollToChild(pos[0] , pos[1], isExpanded, isScroll, notify);
    }

    /**
     * 内层item为第一项时，选中外层item（同点击外层item）
     * 选中内层item，并自动展开外层
     * @param groupPos
     * @param childPos 内层item在外层中的位置
     * @param isExpanded 是否展开
     * @param isScroll 是否滚动
     * @param notify 是否通知监听器
     * @return 选中内层item时返回groupPos，否则返回-1
     */
    public int scrollToChild(int groupPos, int childPos, boolean isExpanded, boolean isScroll, boolean notify)
    {
        // An invalid group returns -1 before any state changes.
        if (items == null || items.size() <= groupPos || groupPos < 0) return - 1;
        if (isExpanded)
        {
            setExpandedPos(groupPos);
        }
        ExItem data = (ExItem)items.get(groupPos);
        // Only 1 to length - 1 name a child. Any other value, such as -1 or 0, selects the group
        // through the superclass and returns -1, after any expansion above.
        if(childPos > 0 && childPos < data.childIds.length)
        {
            selectedPosition = groupPos;
            this.childPos = childPos;
        }
        else
        {
            super.selectPosition(groupPos, isScroll, notify);
            return -1;
        }
        if (isScroll)
        {
            LinearLayoutManager llm = (LinearLayoutManager) (recyclerView.getLayoutManager());
            ExtendedAdapterSpacing spc = (ExtendedAdapterSpacing) layoutConfig;
            int offSet;

            int y = spc.paddingLeft + spc.itemSpacing;
            // Puts the group's start before the list start so the chosen child lands near
            // startMargin. With startMargin 20, itemSpacing 10, itemWidth 100, paddingLeft 5,
            // offsetLeft 60, innerWidth 5, offsetRight 10 and childPos 2, y is 15 and the offset
            // is 30 - 240 = -210.
            offSet = spc.startMargin + spc.itemSpacing - (spc.itemSpacing + spc.itemWidth + y + (spc.offsetLeft + spc.innerWidth + spc.offsetRight) * (childPos - 1) + spc.offsetRight + spc.offsetLeft / 2);

            llm.scrollToPositionWithOffset(selectedPosition, offSet);
        }
        if (notify && listener != null)
        {
            ((ExAdapterListener) listener).onExItemClick(((ExItem) items.get(selectedPosition)), selectedPosition, this.childPos);
        }
        // A full refresh redraws each row, clearing highlights on rows that were selected before.
        notifyDataSetChanged();
        return groupPos;
    }

    public void smoothScrollToChild(int groupPos, int childPos, boolean select)
    {
        if (items == null || items.size() <= groupPos || groupPos < 0) return;
        ExtendedAdapterSpacing spc = (ExtendedAdapterSpacing) layoutConfig;
        int h = spc.startMargin;
        // The scroll is relative to the current position. With startMargin 20, itemSpacing 10,
        // itemWidth 100, offsetLeft 60, offsetRight 10 and childPos 1, delta is 10 + 100 + 0 + 10
        // + 30 - 20 = 130.
        int delta = spc.itemSpacing + spc.itemWidth + (spc.offsetLeft + spc.innerWidth + spc.offsetRight) * (childPos - 1) + spc.offsetRight + spc.offsetLeft / 2 - h;
        setExpandedPos(groupPos);
        // select picks an animated scroll; otherwise the list jumps at once.
        if (select) recyclerView.smoothScrollBy(delta, 0);
        else recyclerView.scrollBy(delta, 0);

    }

    protected void smoothScrollToView(View view, float dx)
    {
        if(view == null || recyclerView == null) return;
        float railOffset = recyclerView.getLeft();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The distance from the view's screen x to the list's left edge, less itemSpacing, is
        // scaled by dx: dx 1 scrolls the full distance and 0.5 scrolls half.
        float delta =  location[0] - railOffset - layoutConfig.itemSpacing;
        recyclerView.smoothScrollBy((int)( delta * dx), 0);
    }

    /**
     * 选中内层item
     * @param itemId item的id，不是在adapter或list中位置（所以不提供根据id添加item的方法）
     * @param isScroll 是否滚动
     * @param notify 是否通知监听器
     */
    @Override
    public int selectById(int itemId, boolean isScroll, boolean notify)
    {
        int[] res = locateFlatPosition((ArrayList) items, itemId);
        // Like the one-argument selectById, but the caller chooses scrolling and notification.
        return scrollToChild(res[0], res[1], true, isScroll, notify);
    }

}
