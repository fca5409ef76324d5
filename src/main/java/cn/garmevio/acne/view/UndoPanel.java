/*
 * Holds an undo and a redo button in a row. Each setter stores whether its step is possible and
 * swaps the button's image to match. A tap reaches the listener only if a callback is set and its
 * flag allows it, so the owner must call the setters after every change to its history. show and
 * hide run 200 ms alpha fades.
 */
package cn.garmevio.acne.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garmevio.tianutils.ShareData;
import my.zaldeZo.R;

/**
 * The undo and redo buttons of the retouch pages (acne, rise, brush, mosaic): a button that can't
 * step shows dimmed and does nothing; a tap that can goes to the listener. show and hide fade it.
 */
public class UndoPanel extends LinearLayout
{
	public interface UndoPanelListener
	{
		void onUndo();

		void onRedo();
	}

	protected ImageView undoBtn;
	protected ImageView redoBtn;
	protected boolean canUndo;
	protected boolean canRedo;
	protected UndoPanelListener callback;

	public UndoPanel(Context context)
	{
		super(context);
		setOrientation(HORIZONTAL);
		// Both buttons are square at 80 units, scaled by ShareData, with a 20-unit gap between
		// them.
		int size = ShareData.PxToDpi_xhdpi(80);
		undoBtn = new ImageView(context);
		addView(undoBtn, new LayoutParams(size, size));
		redoBtn = new ImageView(context);
		LayoutParams ll = new LayoutParams(size, size);
		ll.leftMargin = ShareData.PxToDpi_xhdpi(20);
		addView(redoBtn, ll);
		View.OnClickListener click = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Without a callback, taps are ignored.
				if(callback == null)
				{
					return;
				}
				if(v == undoBtn && canUndo)
				{
					callback.onUndo();
				}
				else if(v == redoBtn && canRedo)
				{
					callback.onRedo();
				}
			}
		};
		undoBtn.setOnClickListener(click);
		redoBtn.setOnClickListener(click);
		// Both start disabled until the owner reports a history.
		setCanUndo(false);
		setCanRedo(false);
	}

	public void setCallback(UndoPanelListener callback)
	{
		this.callback = callback;
	}

	public void setCanUndo(boolean can)
	{
		canUndo = can;
		undoBtn.setImageResource(can ? R.drawable.beautify4page_undo_btn1 : R.drawable.beautify4page_undo_btn2);
	}

	public void setCanRedo(boolean can)
	{
		canRedo = can;
		redoBtn.setImageResource(can ? R.drawable.beautify4page_redo_btn1 : R.drawable.beautify4page_redo_btn2);
	}

	public boolean canUndo()
	{
		return canUndo;
	}

	public boolean canRedo()
	{
		return canRedo;
	}

	public void show()
	{
		// Fades in from transparent over 200 ms, with a listener that is given this panel.
		ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
		anim.setDuration(200);
		anim.addListener(new ShowUndoPanelListener(this));
		anim.start();
	}

	public void hide()
	{
		ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
		anim.setDuration(200);
		anim.addListener(new HideUndoPanelListener(this));
		anim.start();
	}
}
