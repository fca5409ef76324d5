/*
 * Builds a white settings row with a left-aligned label and optional extras on the right, either
 * an arrow or a slider switch, each added only when its setUp method is called. The switch's
 * starting state comes from the stored isWifiTransportImgs tag, which is read once in the
 * constructor. Click and switch events go to the listeners passed in.
 */
package cn.garmevio.cloudAlbum.page.widget.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.setting.SettingSliderBtn;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

public class MenuItemCell extends FrameLayout {
    private TextView content;
    private ImageView arrow;
    private SettingSliderBtn toggleButton;
    private boolean wifiPrefrerence = true;

    public MenuItemCell(Context context) {
        super(context);
        initView(context);
        // A null tag keeps the default of true. Any value other than the exact string "true", such
        // as "false" or "TRUE", sets the preference to false.
        String temp = TagMgr.GetTagValue(PocoCamera.main, "isWifiTransportImgs");
        if (temp != null) {
            if (!temp.equals("true")) {
                wifiPrefrerence = false;
            }
            else {
                wifiPrefrerence = true;
            }
        }

    }

    private void initView(Context context) {
        setBackgroundColor(Color.WHITE);
        content = new TextView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        lp.leftMargin = ShareData.PxToDpi_xhdpi(30);
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        content.setTextColor(Color.parseColor("#333333"));
        content.setGravity(Gravity.CENTER);
        addView(content, lp);
    }

    public void setCellBackground(int color) {
        setBackgroundColor(color);
    }

    public void setCellBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }

    public void setMenuItemText(CharSequence charSequence) {
        content.setText(charSequence);
    }

    public void setUpArrowBtn(Context context) {
        arrow = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        lp.rightMargin = ShareData.PxToDpi_xhdpi(30);
        arrow.setBackgroundResource(R.drawable.beauty_cloudalbum_setting_arrow_bk);
        addView(arrow, lp);
    }

    /**
     * The listener is attached to the whole row, so a tap anywhere on it, including on the label,
     * triggers it.
     */
    public void setUpMenuItemClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setUpToggleBtn(Context context, SettingSliderBtn.OnSwitchListener listener) {
        toggleButton = new SettingSliderBtn(context);
        // The switch uses the value read at construction, so a change to the tag after this cell
        // was built is not reflected here.
        toggleButton.setSwitchStatus(wifiPrefrerence);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        lp.rightMargin = ShareData.PxToDpi_xhdpi(30);
        // The switch is aligned right and sits 30 units in, matching the label's 30-unit left
        // margin.
        addView(toggleButton, lp);
        toggleButton.setOnSwitchListener(listener);
    }
}
