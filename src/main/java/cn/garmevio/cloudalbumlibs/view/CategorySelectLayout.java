/*
 * Shows a vertical list of category rows built from cells the caller supplies, each row with an
 * icon, a name, a hidden tick and a divider. Rows are added in list order, so a cell's list
 * position is its child index, and category ids map to that index as id minus 1. Each row's click
 * goes to a CategorySelectItemClickListener built with this layout. Selecting by id just performs
 * a click on the matching row, so programmatic and touch selection share one path. currentCell and
 * cellList are package-visible and are not updated by this class; tickListener is set only through
 * its setter.
 */
package cn.garmevio.cloudalbumlibs.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.cloudalbumlibs.R;
import cn.garmevio.tianutils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectLayout extends LinearLayout {
    /**
     * The caller's list, used as is; its order fixes the child order and so the id-to-row mapping.
     */
    private List<CategoryItemCell> cells;
    private Context context;
    CategoryItemCell currentCell;
    List<CategoryItemCell> cellList = new ArrayList<>();
    TickCheckListener tickListener;

    public CategorySelectLayout(Context context, List<CategoryItemCell> categoriesList) {
        super(context);
        setOrientation(VERTICAL);
        this.cells = categoriesList;
        this.context = context;
        initCells();
    }

    public CategoryItemCell getCurrentSelectCategoryCell() {
        return currentCell;
    }

    /**
     * Example: id "3" maps to index 2 and clicks the third row. Ids that map outside 0 to
     * childCount-1 are ignored. A null or non-numeric id throws NumberFormatException from
     * parseCategoryIndex.
     */
    public void setCurrentSelectCategoryCell(String categoryId) {
        int index = parseCategoryIndex(categoryId);
        if (index >= 0 && index < getChildCount()) {
            CategoryItemCell currentCategoryCell = (CategoryItemCell) getChildAt(index);
            if (currentCategoryCell != null) {
                currentCategoryCell.performClick();
            }
        }
    }

    public void setOnTickCheckListener(TickCheckListener listener) {
        this.tickListener = listener;
    }

    private void initCells() {
        for (int i = 0; i < cells.size(); i++) {
            CategoryItemCell cell = cells.get(i);
            // Each row is full width and ScreenUtils.scaleSize(120) tall.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(120));
            cell.setOnClickListener(new CategorySelectItemClickListener(this));
            addView(cell, params);
        }
    }

    /*
     * Category ids start at 1; returns the matching child index.
     */
    public int parseCategoryIndex(String categoryId) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric ids. No range
        // check is made here, so "0" returns -1.
        int id = Integer.parseInt(categoryId);
        return id - 1;
    }

    /**
     * One selectable row: clickable, with a white background, and its children placed relative to
     * each other through the ids set in initLayout. It keeps the CategoryInfo it shows, and its
     * tick stays hidden until setSelectTickVisibility changes it.
     */
    public static class CategoryItemCell extends RelativeLayout {
        private ImageView icon;
        private TextView nameLabel;
        private ImageView tickIcon;
        private View divider;
        private CategoryInfo info;

        public CategoryItemCell(Context context) {
            super(context);
            initLayout(context);
        }

        private void initLayout(Context context) {
            setClickable(true);
            setBackgroundColor(Color.WHITE);
            //category icon
            icon = new ImageView(context);
            // The id is needed so the name label can be placed RIGHT_OF the icon.
            icon.setId(R.id.categoryCellImage);
            LayoutParams p1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            p1.leftMargin = ScreenUtils.scaleSize(30);
            p1.addRule(CENTER_VERTICAL, TRUE);
            addView(icon, p1);
            //category name
            nameLabel = new TextView(context);
            nameLabel.setGravity(Gravity.CENTER);
            // The divider uses this id to start at the name's left edge.
            nameLabel.setId(R.id.categoryCellName);
            nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            nameLabel.setTextColor(Color.BLACK);
            LayoutParams p2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            p2.addRule(RIGHT_OF, R.id.categoryCellImage);
            p2.addRule(CENTER_VERTICAL, TRUE);
            p2.leftMargin = ScreenUtils.scaleSize(24);
            addView(nameLabel, p2);
            //tick
            tickIcon = new ImageView(context);
            tickIcon.setImageResource(R.drawable.cloudalbum_category_selected_tick);
            tickIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams p3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            p3.addRule(ALIGN_PARENT_RIGHT, TRUE);
            p3.addRule(CENTER_VERTICAL, TRUE);
            p3.rightMargin = ScreenUtils.scaleSize(30);
            addView(tickIcon, p3);
            // Hidden by default; callers reveal it through setSelectTickVisibility.
            tickIcon.setVisibility(GONE);
            //divider
            divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#E8E8E9"));
            // One scaled pixel tall, running along the bottom from the name's left edge to the
            // row's right edge.
            LayoutParams p4 = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(1));
            p4.addRule(ALIGN_LEFT, R.id.categoryCellName);
            p4.addRule(ALIGN_PARENT_BOTTOM, TRUE);
            addView(divider, p4);
        }

        /**
         * Returns null until setCategoryCellInfo has been called, and also when the info has no id
         * set.
         */
        public String getCorrespondingCategoryId() {
            if (info != null) {
                return info.getCategoryId();
            } else {
                return null;
            }
        }

        public ImageView getLeftImageIcon() {
            return icon;
        }

        public ImageView getRightImageIcon() {
            return tickIcon;
        }

        /**
         * info must be non-null, since its getters are called right away. The icon ends up showing
         * iconRes because that call comes after the tickRes one. The tick gets tickRes and the
         * label gets the title.
         */
        public void setCategoryCellInfo(CategoryInfo info) {
            this.info = info;
            icon.setImageResource(info.getTickRes());
            nameLabel.setText(info.getTitle());
            icon.setImageResource(info.getIconRes());
            tickIcon.setImageResource(info.getTickRes());
        }

        public void setSelectTickVisibility(int visibility) {
            tickIcon.setVisibility(visibility);
        }

        /**
         * A value of -1 leaves that setting unchanged, and the size is applied in dip units. As an
         * int color, -1 is opaque white, so white cannot be set through this method.
         */
        public void setUpCategoryName(float textSizePx, int textColor) {
            if (textSizePx != -1) {
                nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizePx);
            }
            if (textColor != -1) {
                nameLabel.setTextColor(textColor);
            }
        }

        public void setUpLeftImageIcon() {
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        public void setUpRightImageIcon() {
            tickIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    public interface TickCheckListener {
        void onTickCheck(CategoryItemCell cell);
    }

    /**
     * Data for one row: the title and two drawable resources come from the constructor. The
     * category id and sort index start unset (null and 0) until their setters run.
     */
    public static class CategoryInfo {
        private String title;
        private int iconRes;
        private int sortIndex;
        private String categoryId;
        private int tickRes;

        public CategoryInfo(String title, int iconRes, int tickRes) {
            this.title = title;
            this.iconRes = iconRes;
            this.tickRes = tickRes;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getTitle() {
            return title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getTickRes() {
            return tickRes;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setSortIndex(int sortIndex) {
            this.sortIndex = sortIndex;
        }
    }
}
