package cn.garmevio.acne.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The undo and redo buttons of the edit pages. A button that can't step is dimmed and does
 * nothing; show and hide fade the panel in and out.
 */
public class UndoPanel extends LinearLayout
{
	public interface UndoPanelListener
	{
		void onUndo();

		void onRedo();
	}

	final TextView undoBtn;
	final TextView redoBtn;
	private UndoPanelListener callback;
	private boolean canUndo;
	private boolean canRedo;

	public UndoPanel(Context context)
	{
		super(context);
		setOrientation(HORIZONTAL);
		undoBtn = addButton(context, "\u21B6");
		redoBtn = addButton(context, "\u21B7");
		setCanUndo(false);
		setCanRedo(false);
	}

	private TextView addButton(Context context, String text)
	{
		TextView btn = new TextView(context);
		btn.setText(text);
		btn.setTextSize(22);
		btn.setTextColor(Color.WHITE);
		btn.setGravity(Gravity.CENTER);
		btn.setBackgroundColor(0x99000000);
		btn.setOnClickListener(clickListener);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.rightMargin = 12;
		btn.setPadding(24, 8, 24, 8);
		addView(btn, lp);
		return btn;
	}

	private final OnClickListener clickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(callback == null) return;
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

	public void setCallback(UndoPanelListener callback)
	{
		this.callback = callback;
	}

	public void setCanUndo(boolean can)
	{
		canUndo = can;
		undoBtn.setAlpha(can ? 1f : 0.4f);
	}

	public void setCanRedo(boolean can)
	{
		canRedo = can;
		redoBtn.setAlpha(can ? 1f : 0.4f);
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
		ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 1f);
		anim.addListener(new ShowUndoPanelListener(this));
		anim.setDuration(200).start();
	}

	public void hide()
	{
		ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0f);
		anim.addListener(new HideUndoPanelListener(this));
		anim.setDuration(200).start();
	}
}
