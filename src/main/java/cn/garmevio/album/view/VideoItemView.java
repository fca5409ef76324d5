/*
 * Builds a square video cell: a cropped cover fills the frame, with a white duration label pinned
 * to the bottom end corner. Both children are public for the caller to fill, and the view sets no
 * image or text itself.
 */
package cn.garmevio.album.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

public class VideoItemView extends FrameLayout {
    private Context context;
    public ImageView cover;
    public TextView duration;

    public VideoItemView(Context context) {
        super(context);
        this.context = context;
        setClickable(true);
        // FrameLayout skips onDraw by default; this turns it on.
        setWillNotDraw(false);
        initViews();
    }

    private void initViews() {
        // 封面
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams coverLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(cover, coverLp);
        // 视频时长
        duration = new TextView(context);
        duration.setTextColor(0xffffffff);
        duration.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        LayoutParams durationLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label is added after the cover, so it draws on top of it.
        durationLp.gravity = Gravity.END | Gravity.BOTTOM;
        durationLp.rightMargin = ScreenUtils.toPx(12);
        durationLp.bottomMargin = ScreenUtils.toPx(6);
        addView(duration, durationLp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 强制修改的高度为跟宽度一致
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
