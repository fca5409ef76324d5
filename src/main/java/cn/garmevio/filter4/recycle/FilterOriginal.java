/*
 * "Original" tile that shows an icon over a white area with a 42 dp label bar beneath. onSelected
 * switches to the selected icon and theme-tinted colours computed once at construction;
 * onUnSelected restores the plain icon, the cover colour set through setDefBKCoverColor and black
 * text. setData and onClick change nothing.
 */
package cn.garmevio.filter4.recycle;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import my.zaldeZo.R;
import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.recycleview.AbsAdapter;
import cn.garmevio.recycleview.BaseItem;
import cn.garmevio.tianutils.ScreenUtils;

public class FilterOriginal extends BaseItem {
    private ImageView icon;
    private View background;
    private TextView labelText;
    private int defaultCoverColor = Color.WHITE;
    private int bgColor;
    private int labelColor;

    public FilterOriginal(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The theme colours are computed once here, so a later theme change does not reach this
        // tile; 0xffe75988 goes to ImageUtils2 as the base, with alpha 0.94 for the area and 0.7
        // for the bar.
        bgColor = ImageUtils2.themeColorWithAlpha(0xffe75988, 0.94f);
        labelColor = ImageUtils2.themeColorWithAlpha(0xffe75988, 0.7f);
        // 背景
        background = new View(getContext());
        background.setBackgroundColor(Color.WHITE);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.TOP;
        // The 42 dp bottom margin equals the label bar's height, so the white area ends where the
        // bar begins.
        params.bottomMargin = ScreenUtils.toPx(42);
        addView(background, params);

        // 图标
        icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.filter_original_icon);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Centred and raised 20 dp, the icon stays clear of the label bar.
        params.bottomMargin = ScreenUtils.toPx(20);
        addView(icon, params);

        // 文字
        labelText = new TextView(getContext());
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        labelText.setGravity(Gravity.CENTER);
        labelText.setTextColor(Color.WHITE);
        labelText.setText(R.string.beautify_filter_init_button);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.toPx(42));
        params.gravity = Gravity.BOTTOM;
        addView(labelText, params);
    }

    @Override
    public void onClick() {

    }

    @Override
    public void setData(AbsAdapter.ItemData data, int position) {
    }

    @Override
    public void onUnSelected() {
        icon.setImageResource(R.drawable.filter_original_icon);
        // Both area and bar get defaultCoverColor, which is white until setDefBKCoverColor changes
        // it.
        background.setBackgroundColor(defaultCoverColor == Color.WHITE ? Color.WHITE : defaultCoverColor);
        labelText.setBackgroundColor(defaultCoverColor == Color.WHITE ? Color.WHITE : defaultCoverColor);
        labelText.setTextColor(Color.BLACK);
    }

    @Override
    public void onSelected() {
        icon.setImageResource(R.drawable.filter_original_icon_selected);
        background.setBackgroundColor(bgColor);
        labelText.setBackgroundColor(labelColor);
        labelText.setTextColor(Color.WHITE);
    }

    /**
     * Only the next onUnSelected picks this up; the colours on screen stay until then.
     */
    public void setDefBKCoverColor(int color) {
        defaultCoverColor = color;
    }

}
