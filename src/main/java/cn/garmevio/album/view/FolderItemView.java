/*
 * Builds a folder list row in code, with a fixed square cover on the left and a vertically centred
 * column that holds a title above a smaller subtitle. The cover, title and subtitle fields are
 * public so a caller can fill them, and the view sets no content itself.
 */
package cn.garmevio.album.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

public class FolderItemView extends LinearLayout {
    private Context context;
    public ImageView cover;
    public TextView title, subtitle;

    public FolderItemView(Context context) {
        super(context);
        this.context = context;
        // Lets the row itself take clicks and show pressed states.
        setClickable(true);
        initViews();
    }

    private void initViews() {
        // 内容区左边距
        setPadding(ScreenUtils.toPx(24), 0, 0, 0);
        setOrientation(LinearLayout.HORIZONTAL);
        // 封面
        cover = new ImageView(context);
        // 裁剪
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 尺寸
        LayoutParams coverLp = new LayoutParams(ScreenUtils.toPx(155), ScreenUtils.toPx(155));
        addView(cover, coverLp);
        // 文字区域
        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        LayoutParams textContainerLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 居中
        textContainerLp.gravity = Gravity.CENTER_VERTICAL;
        textContainerLp.leftMargin = ScreenUtils.toPx(24);
        addView(textContainer, textContainerLp);
        // 标题
        title = new TextView(context);
        // 文字自身高度
        title.setIncludeFontPadding(false);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        title.setTextColor(0xff000000);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textContainer.addView(title, titleLp);
        // 子标题
        subtitle = new TextView(context);
        // 文字自身高度
        subtitle.setIncludeFontPadding(false);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subtitle.setTextColor(0xff000000);
        LayoutParams subTitleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subTitleLp.topMargin = ScreenUtils.toPx(24);
        textContainer.addView(subtitle, subTitleLp);
    }
}
