package cn.garmevio.camera3.beauty.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cn.garmevio.camera3.beauty.data.FaceShapeData;
import cn.garmevio.recycleview.AbsAdapter;

/**
 * The face shape list: one item a face shape (its FaceShapeData); a tap selects it, a tap on the
 * selected one unfolds its sub items (the parts of the face, ItemHolder) beside it, and a tap on
 * a part makes it the one that the strength (updateCurrentProgress) changes. A second tap on the
 * unfolded item folds it.
 */
public class ShapeExAdapter extends AbsAdapter {
    public static class ItemData extends AbsAdapter.ItemData {
    }

    /** One part of a face shape: its shape type (the FaceShapeData key) and its place in the list. */
    public static class ItemHolder {
        public int index;
        public int type;
        public String title;

        public ItemHolder(int index, int type, String title) {
            this.index = index;
            this.type = type;
            this.title = title;
        }
    }

    /** The shape data of an item, and whether the user changed it from the preset. */
    public static class ShapeItemInfo {
        public FaceShapeData data;
        private boolean modify;
        private boolean defaultData = true;

        public ShapeItemInfo(FaceShapeData data) {
            this.data = data;
        }

        public FaceShapeData getData() {
            return data;
        }

        public void setModify(boolean modify) {
            this.modify = modify;
        }

        public boolean isModify() {
            return modify;
        }

        public void setDefaultData(boolean defaultData) {
            this.defaultData = defaultData;
        }

        public boolean isDefaultData() {
            return defaultData;
        }
    }

    public static class ShapeItem extends ItemData {
        public int type;
        public int shapeType;
        public int shapeId;
        public String title;
        public String savedPath;
        public ArrayList<ItemHolder> subItems = new ArrayList<>();
        public ShapeItemInfo shapeInfo;
        public ShapeItemInfo info;

        public ShapeItem(int type, String title, FaceShapeData data) {
            id = type;
            this.type = type;
            shapeType = type;
            shapeId = type;
            this.title = title;
            shapeInfo = new ShapeItemInfo(data);
            info = shapeInfo;
        }

        /** The part's value as the UI shows it. */
        public float getValue(int type) {
            return shapeInfo.data.getArgs_UI_Value(type, 0);
        }

        /** The part's strength in the shape data. */
        public float getStrength(int type) {
            return shapeInfo.data.getStrength(type);
        }
    }

    public interface ItemClickListener extends AbsAdapter.ItemListener {
        void onSubItemChanged(int group, int position, int value, ShapeItem shapeItem);

        void onSubItemClick(int group, int position, ShapeItem shapeItem);
    }

    /** Hears of an item's parts unfolding or folding: while it animates, and once it ended. */
    public interface ExpandListener {
        void onAnimationStateChanged(boolean animating);

        void onExpandStateChanged(boolean expanded, boolean animating);
    }

    final ShapeExAdapterConfig config;
    ItemClickListener itemClickListener;
    ExpandListener expandListener;
    boolean lockScroll;
    /** The part of the selected item that the strength changes; -1 for none. */
    int selectedSub = -1;
    int expandedPosition = -1;

    public ShapeExAdapter(ShapeExAdapterConfig config) {
        super(config);
        this.config = config;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
        setListener(listener);
    }

    public void setExpandListener(ExpandListener listener) {
        expandListener = listener;
    }

    public int getSelectedIndex() {
        return selectedPosition;
    }

    public int getSubSelectedIndex() {
        return selectedSub;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShapeItemView view = new ShapeItemView(parent.getContext(), config);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, config.itemHeight));
        view.setOnTouchListener(touchListener);
        view.selectListener = new SelectForwarder(this);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShapeItemView view = (ShapeItemView) holder.itemView;
        view.setTag(position);
        view.setItem((ShapeItem) items.get(position), position == selectedPosition, position == expandedPosition);
        if (position == expandedPosition && selectedSub != -1) {
            view.subAdapter.selectItem(selectedSub);
        }
    }

    @Override
    protected void onClick(View view) {
        int position = getPositionOf(view);
        if (position < 0) {
            return;
        }
        if (position == selectedPosition) {
            ShapeItem item = (ShapeItem) items.get(position);
            if (item.subItems.isEmpty()) {
                return;
            }
            setExpanded((ShapeItemView) view, position != expandedPosition);
            return;
        }
        if (expandedPosition != -1) {
            int old = expandedPosition;
            expandedPosition = -1;
            notifyItemChanged(old);
        }
        selectedSub = -1;
        super.onClick(view);
    }

    /** Unfolds or folds the item's parts in an animation. */
    void setExpanded(ShapeItemView view, boolean expand) {
        expandedPosition = expand ? (Integer) view.getTag() : -1;
        if (expand) {
            view.stateListener = new ItemStateCallback(this);
            view.scaleListener = new ScaleForwarder(this);
        } else {
            view.stateListener = new ItemStateCallbackLite(this);
            view.scaleListener = new ProgressForwarder(this);
        }
        view.animateWidth(expand);
    }

    /** Takes the item at this place, with its parts unfolded or folded. */
    public void openSubItems(int position, boolean open) {
        int old = expandedPosition;
        if (position != selectedPosition) {
            int oldSelected = selectedPosition;
            selectedPosition = position;
            selectedSub = -1;
            if (oldSelected != -1) {
                notifyItemChanged(oldSelected);
            }
        }
        expandedPosition = open ? position : -1;
        if (old != -1 && old != position) {
            notifyItemChanged(old);
        }
        notifyItemChanged(position);
    }

    /** The selected item with the strength of its chosen part set to the bar's progress. */
    public ShapeItem updateCurrentProgress(int progress) {
        ShapeItem item = (ShapeItem) getItem(selectedPosition);
        if (item != null && selectedSub >= 0 && selectedSub < item.subItems.size()) {
            item.shapeInfo.data.setStrength(item.subItems.get(selectedSub).type, progress);
            item.shapeInfo.data.setDirty(true);
        }
        return item;
    }

    /** A folding item: the list lays out again at each step. */
    void updateItemLayout(ShapeItemView view) {
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    /** An unfolding item: the list scrolls with it so that its parts come into view. */
    void updateItemScale(ShapeItemView view, float progress) {
        if (recyclerView == null) {
            return;
        }
        int overflow = view.getLeft() + view.currentWidth - recyclerView.getWidth();
        if (overflow > 0) {
            recyclerView.scrollBy((int) (overflow * progress), 0);
        }
    }
}
