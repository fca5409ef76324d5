/*
 * A plain View that keeps a listener and an integer position through setters; drawing and layout
 * only call the View defaults, nothing here reads either stored value, and the listener interface
 * declares no methods.
 */
package com.elnenor.beautymall.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class LocationView extends View {

    private Context context;
    private NoceViewListener noceViewListener;
    private int position;
    public LocationView(Context context) {
        this(context, null);
    }

    public LocationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setNoceViewListener(NoceViewListener noceViewListener) {
        this.noceViewListener = noceViewListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Stores the value only. Changing it does not redraw the view or lay it out again.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public interface NoceViewListener{

    }
}
