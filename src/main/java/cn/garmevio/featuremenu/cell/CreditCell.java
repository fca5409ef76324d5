/*
 * Shows a user's credit as an icon followed by a small white label, centered horizontally on a
 * background drawable. The label text is filled in by setUserCredit.
 */
package cn.garmevio.featuremenu.cell;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garmevio.tianutils.ScreenUtils;

import my.zaldeZo.R;

public class CreditCell extends LinearLayout {
    private ImageView iconView;
    private TextView creditView;

    public CreditCell(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setBackgroundResource(R.drawable.featuremenu_credit_bg);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(getContext());
        iconView.setImageResource(R.drawable.featuremenu_credit_icon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconView.setLayoutParams(params);
        addView(iconView);

        creditView = new TextView(getContext());
        creditView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        creditView.setTextColor(0xffffffff);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This left margin is the only gap between the icon and the text.
        params2.leftMargin = ScreenUtils.scaleSize(5);
        creditView.setLayoutParams(params2);
        addView(creditView);
    }

    public void setUserCredit(String credit) {
        // The text is the localized label, one space, then the value, so "120" gives the label
        // followed by " 120". A null credit is appended as the text "null" by Java string
        // concatenation.
        creditView.setText(getContext().getString(R.string.featuremenu_credit) + ' ' + credit);
    }
}
