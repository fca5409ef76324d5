package cn.garmevio.cloudalbumlibs.view.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.cloudalbumlibs.R;
import cn.garmevio.setting.SettingSliderBtn;
import cn.garmevio.system.TagMgr;
import cn.garmevio.tianutils.ScreenUtils;

/**
 * A white menu row with a left-aligned label. A right-side arrow or toggle switch is added only
 * when setUpArrowBtn or setUpToggleBtn is called. The toggle's starting state comes from the
 * "isWifiTransportImgs" tag, read in the constructor.
 */
public class MenuItemCell extends FrameLayout {

    private TextView menuText;
    private ImageView arrowBtn;
    /**
     * arrowBtn and toggleBtn stay null until their setUp method runs, and the getters return null
     * before that.
     */
    private SettingSliderBtn toggleBtn;

    /**
     * Read only by setUpToggleBtn, to set the switch's starting state.
     */
    private boolean isOn = true;

    public MenuItemCell(Context context) {
        super(context);
        initViews(context);

        // The tag is read after initViews, which does not use isOn, so the order does not matter
        // yet.
        String isWifiTransportImgs = TagMgr.GetTagValue(context, "isWifiTransportImgs");
        // Only a tag that is present and not exactly "true" turns the switch off. A missing tag
        // (null) leaves it on, and so does "true".
        if (isWifiTransportImgs != null && !isWifiTransportImgs.equals("true")) {
            isOn = false;
        } else {
            isOn = true;
        }
    }

    private void initViews(Context context) {
        setBackgroundColor(Color.WHITE);

        menuText = new TextView(context);
        // The label sits vertically centered on the left, indented 30 scaled pixels.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        params.leftMargin = ScreenUtils.scalePx(30);
        menuText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15F);
        menuText.setTextColor(Color.parseColor("#333333"));
        menuText.setGravity(Gravity.CENTER);
        addView(menuText, params);
    }

    public ImageView getArrowBtn() {
        return arrowBtn;
    }

    public SettingSliderBtn getToggleBtn() {
        return toggleBtn;
    }

    public void setCellBackground(int backgroundColor) {
        setBackgroundColor(backgroundColor);
    }

    public void setCellBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }

    public void setMenuItemText(CharSequence str) {
        menuText.setText(str);
    }

    /**
     * Each call adds a new arrow view. It uses the same right gravity and margin as the toggle, so
     * setting up both puts them on top of each other.
     */
    public void setUpArrowBtn(Context context) {
        arrowBtn = new ImageView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        params.rightMargin = ScreenUtils.scalePx(30);
        arrowBtn.setImageResource(R.drawable.cloudalbum_setting_arrow);
        addView(arrowBtn, params);
    }

    public void setUpMenuItemClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    /**
     * The switch starts in the state read from the tag when the cell was built. The listener is
     * attached after the view is added. Calling this twice adds a second switch.
     */
    public void setUpToggleBtn(Context context, SettingSliderBtn.OnSwitchListener listener) {
        toggleBtn = new SettingSliderBtn(context);
        toggleBtn.setSwitchStatus(isOn);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        params.rightMargin = ScreenUtils.scalePx(30);
        addView(toggleBtn, params);
        toggleBtn.setOnSwitchListener(listener);
    }
}
