/*
 * Shop entry view: a theme-tinted shop icon centred in a frame, with a white count badge placed at
 * the top end. Callers set the count with setNumber, which caps the text shown at three
 * characters.
 */
package cn.garmevio.pendant.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

/**
 * Description:商店入口的图标
 */
public class ShopItem extends FrameLayout {

    private ImageView icon;
    private TextView numberView;
    private Context context;

    public ShopItem(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        icon = new ImageView(context);
        // The tint is applied to the icon before its image resource is set.
        ImageUtils2.applyThemeTint(getContext(), icon);
        icon.setImageResource(R.drawable.sticker_shop_icon);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(icon, params);

        numberView = new TextView(context);
        numberView.setTextColor(0xffffffff);
        numberView.setBackgroundResource(R.drawable.sticker_shop_number_bg);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7);
        numberView.setPadding(ScreenUtils.toPx(1), 0, ScreenUtils.toPx(1), 0);
        numberView.setGravity(Gravity.CENTER);
        // The badge size uses toScaledPx, while its margins and padding use toPx.
        LayoutParams params1 = new LayoutParams(ScreenUtils.toScaledPx(50), ScreenUtils.toScaledPx(36));
        params1.topMargin = ScreenUtils.toPx(18);
        params1.rightMargin = ScreenUtils.toPx(8);
        // Gravity END places the badge at the right in left-to-right layouts and at the left in
        // right-to-left layouts.
        params1.gravity = Gravity.END;
        addView(numberView, params1);
    }

    public void setNumber(int number)
    {
        // A negative number changes nothing, so the badge keeps its earlier text; zero shows "0".
        if (number >= 0) {
            String numVal = String.valueOf(number);
            // For example, 150 shows "99+" and 99 shows "99". The badge's visibility is not
            // changed anywhere in this class.
            if (number > 99) {
                numVal = "99+";
            }
            numberView.setText(numVal);
        }
    }
}
