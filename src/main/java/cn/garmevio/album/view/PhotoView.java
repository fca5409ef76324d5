/*
 * Builds a square grid cell that stacks, in this order, a cropped photo, a hidden edit icon, a
 * hidden border overlay, a hidden selected icon and a hidden duration label. Later children draw
 * on top, so the border covers the photo and the edit icon, while the selected icon and the
 * duration sit above the border. setSelected toggles only the border, setEditView only the edit
 * icon and setDuration only the label.
 */
package cn.garmevio.album.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.album.R;
import cn.garmevio.tianutils.ScreenUtils;

public class PhotoView extends RelativeLayout {
    private Context context;
    public ImageView photo;
    public ImageView selectedIcon;
    private ImageView editIcon;
    private TextView duration;
    private BorderView border;

    public PhotoView(Context context) {
        super(context);
        this.context = context;
        setClickable(true);
        // ViewGroups skip onDraw by default; this turns it on.
        setWillNotDraw(false);
        initViews();
    }

    private void initViews() {
        // 相片
        photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams photoLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(photo, photoLp);
        // 编辑图标
        editIcon = new ImageView(context);
        editIcon.setImageResource(R.drawable.icon_edit);
        LayoutParams editLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        editLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        editLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        editLp.rightMargin = ScreenUtils.toPx(14);
        editLp.bottomMargin = ScreenUtils.toPx(14);
        addView(editIcon, editLp);
        editIcon.setVisibility(View.GONE);
        // 遮罩
        border = new BorderView(context);
        LayoutParams markerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(border, markerLp);
        border.setVisibility(View.GONE);
        // 选中图标
        selectedIcon = new ImageView(context);
        selectedIcon.setImageResource(R.drawable.icon_selected);
        LayoutParams selectedLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        selectedLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(selectedIcon, selectedLp);
        // selectedIcon is public and starts hidden; setSelected does not change it, so callers
        // must show it themselves.
        selectedIcon.setVisibility(View.GONE);
        // 视频时长
        duration = new TextView(context);
        duration.setTextColor(0xffffffff);
        LayoutParams durationLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        durationLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        durationLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        durationLp.bottomMargin = ScreenUtils.toPx(8);
        durationLp.rightMargin = ScreenUtils.toPx(16);
        addView(duration, durationLp);
        duration.setVisibility(View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            border.setVisibility(View.VISIBLE);
        } else {
            border.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 强制修改的高度为跟宽度一致
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDuration(String str) {
        // An empty or null string hides a visible label as INVISIBLE, which keeps its layout
        // space; a label that is still GONE from setup stays GONE.
        if (TextUtils.isEmpty(str)) {
            if (duration.getVisibility() == View.VISIBLE) {
                duration.setVisibility(View.INVISIBLE);
            }
        } else {
            duration.setVisibility(View.VISIBLE);
            duration.setText(str);
        }
    }

    public void setEditView(boolean display) {
        // Unlike the duration label, the edit icon is hidden as GONE.
        if (display) {
            editIcon.setVisibility(VISIBLE);
        } else {
            editIcon.setVisibility(GONE);
        }
    }
}
