/*
 * EdgeScrollable container that always reports both its top and bottom edges as reached, so a
 * parent that checks these edges may start a pull in either direction whenever it is touched.
 */
package com.elnenor.beautymall.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class JaneRelativeLayout extends RelativeLayout implements EdgeScrollable {
    public JaneRelativeLayout(Context context) {
        this(context, null);
    }

    public JaneRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JaneRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isAtTop() {
        return true;
    }

    @Override
    public boolean isAtBottom() {
        return true;
    }
}
