/*
 * Builds one tile of a recommendation list: a thumbnail, a title strip along the bottom and a
 * hidden "new" badge at the top right. setData binds an ItemInfo, while onSelected and
 * onUnSelected swap the title colours. onClick on a NEW item clears its stored flag through the
 * manager that matches the resource type, then marks it NORMAL and hides the badge.
 */
package cn.garmevio.widget.recycle;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseGroup;
import cn.garmevio.resource.BaseRes;
import cn.garmevio.resource.BrushGroupRes;
import cn.garmevio.resource.FrameGroupRes;
import cn.garmevio.resource.BgmResMgr;
import cn.garmevio.resource.ExResManager;
import cn.garmevio.tianutils.ScreenUtils;

import com.bumptech.glide.Glide;

import my.zaldeZo.R;

public class RecommendExGroup extends BaseGroup {
    private TextView title;
    private ImageView image;
    private ImageView newBadge;

    /**
     * Title text and background colours for the normal and pressed states, as ARGB ints.
     */
    public int normalTextColor = 0xFF737373;
    public int pressedTextColor = 0xFFFFFFFF;
    public int pressedBackgroundColor = ImageUtils2.themeColor(0x66E75988);
    public int normalBackgroundColor = 0xFFFFFFFF;

    /**
     * Size in dip, read only in initViews, so changing it after construction does not resize the
     * title.
     */
    public float titleTextSize = 9;

    /**
     * Holds the ItemInfo bound by the last setData; onClick expects one to have been bound first.
     */
    private RecommendExAdapter.ItemInfo selectedItem;

    public RecommendExGroup(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        image = new ImageView(getContext());
        // Children share a FrameLayout, so each view added later draws over earlier ones: image,
        // then title, then badge.
        addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (ScreenUtils.scaleSize(146))));
        title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setTextColor(normalTextColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(42));
        params1.gravity = Gravity.BOTTOM;
        addView(title, params1);

        newBadge = new ImageView(getContext());
        newBadge.setVisibility(View.GONE);
        // "new" badge drawable
        newBadge.setImageResource(R.drawable.sticker_new);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(newBadge, params2);
    }

    @Override
    public void setData(AbsAdapter.ItemData a_data, int a_index) {
        // Data of any other type is ignored, so the previous binding and views stay as they were.
        if(a_data instanceof RecommendExAdapter.ItemInfo) {
            selectedItem = (RecommendExAdapter.ItemInfo) a_data;
            // Only the first thumbnail and the first name are used, and a white placeholder shows
            // until loading finishes.
            Glide.with(getContext())
                    .load(selectedItem.thumbs[0])
                    .placeholder(new ColorDrawable(0xFFFFFFFF))
                    .into(image);
            title.setText(selectedItem.names[0]);

            // Setting visibility in both branches stops a reused view from keeping a badge left
            // from an earlier item.
            if(selectedItem.style == RecommendExAdapter.ItemInfo.Style.NEW) {
                newBadge.setVisibility(View.VISIBLE);
            }
            else {
                newBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onUnSelected() {
        title.setBackgroundColor(normalBackgroundColor);
        title.setTextColor(normalTextColor);
    }

    @Override
    public void onClick() {
        if(selectedItem.style == RecommendExAdapter.ItemInfo.Style.NEW) {
            BaseRes res = (BaseRes) selectedItem.res;
            int id = res.m_id;
            // Brush groups clear through BgmResMgr and frame groups through ExResManager. Other
            // resource types keep their stored flag but still become NORMAL here.
            if(res instanceof BrushGroupRes) {
                final BgmResMgr resMgr = BgmResMgr.getInstance();
                resMgr.clearNewFlag(getContext(), id);
            }
            else if(res instanceof FrameGroupRes) {
                final ExResManager resMgr = ExResManager.getInstance();
                resMgr.clearNewFlag(getContext(), id);
            }
            selectedItem.style = RecommendExAdapter.ItemInfo.Style.NORMAL;
            newBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelected() {
        title.setBackgroundColor(pressedBackgroundColor);
        title.setTextColor(pressedTextColor);
    }

@Override
public void onReset() {

}

@Override
    public void onClose() {

    }
}
