/*
 * Shows one small gray line of text centered in a FrameLayout, serving as a status row whose
 * message the caller sets through setText.
 */
package cn.garmevio.featuremenu.cell;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class LoadMoreStateCell extends FrameLayout {
    private TextView textView;

    public LoadMoreStateCell(@NonNull Context context) {
        super(context);
        initViews();
    }


    private void initViews() {
        textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        textView.setTextColor(0xff999999);
        textView.setGravity(Gravity.CENTER);
        // Gravity is set both on the text and on its layout params. Multi-line text is centered
        // within itself, and the whole view sits in the middle of the cell.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        textView.setLayoutParams(params);
        addView(textView);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
