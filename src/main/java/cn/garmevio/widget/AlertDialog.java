/*
 * Builds a message dialog on AlertDialogV1's panel. The constructor makes a ContentView and adds
 * it to the panel, and each setter writes straight into that view's text, visibility or listener
 * fields, so the setters work before or after show. Both buttons start hidden until their setter
 * is called. A dismiss listener from a caller is only held in a field; the dialog's own dismiss
 * listener is the DialogDismissListener set in the constructor.
 */
package cn.garmevio.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's message dialog: a message and one or two buttons on AlertDialogV1's panel. A button
 * calls its listener with the content view and, with dismissOnClick, closes the dialog.
 */
public class AlertDialog extends AlertDialogV1
{
	protected final ContentView contentView;
	DialogInterface.OnDismissListener dismissListener;

	public AlertDialog(Context context)
	{
		super(context);
		// The content view must exist before any setter runs, since every setter reaches through
		// it.
		contentView = new ContentView(context, this);
		addContentView(contentView);
		// Dialog keeps a single dismiss listener, so a later setOnDismissListener call would
		// replace this one.
		setOnDismissListener(new DialogDismissListener(this));
	}

	public void setMessage(CharSequence text)
	{
		contentView.message.setText(text);
	}

	public void setFirstButton(CharSequence text, View.OnClickListener listener)
	{
		contentView.firstButton.setText(text);
		contentView.firstButton.setVisibility(View.VISIBLE);
		contentView.firstListener = listener;
	}

	public void setSecondButton(CharSequence text, View.OnClickListener listener)
	{
		contentView.secondButton.setText(text);
		contentView.secondButton.setVisibility(View.VISIBLE);
		contentView.secondListener = listener;
	}

	public void setDismissOnClick(boolean dismiss)
	{
		contentView.dismissOnClick = dismiss;
	}

	public void setDismissListener(DialogInterface.OnDismissListener listener)
	{
		dismissListener = listener;
	}

	public void closeDialog()
	{
		// Only dismisses a dialog that is showing, so closeDialog can be called again after it has
		// closed.
		if(isShowing())
		{
			dismiss();
		}
	}

	public static class ContentView extends LinearLayout
	{
		final AlertDialog outer;
		final TextView message;
		final TextView firstButton;
		final TextView secondButton;
		View.OnClickListener firstListener;
		View.OnClickListener secondListener;
		boolean dismissOnClick = true;

		ContentView(Context context, AlertDialog outer)
		{
			super(context);
			this.outer = outer;
			setOrientation(VERTICAL);
			// Converts 16 dp to pixels, e.g. density 2 gives 32 px.
			int pad = (int)(16 * context.getResources().getDisplayMetrics().density);
			setPadding(pad, pad, pad, pad);
			message = new TextView(context);
			message.setTextColor(0xff333333);
			message.setGravity(Gravity.CENTER);
			addView(message);
			LinearLayout buttons = new LinearLayout(context);
			buttons.setPadding(0, pad, 0, 0);
			addView(buttons);
			ContentClickListener click = new ContentClickListener(this);
			// The first button is grey and the second pink; both share one click listener.
			firstButton = button(buttons, 0xffaaaaaa, click);
			secondButton = button(buttons, 0xffe75988, click);
		}

		private TextView button(LinearLayout parent, int color, View.OnClickListener click)
		{
			TextView btn = new TextView(getContext());
			btn.setTextColor(Color.WHITE);
			btn.setBackgroundColor(color);
			btn.setGravity(Gravity.CENTER);
			// These 20 are raw pixels, not scaled by density like pad.
			btn.setPadding(0, 20, 0, 20);
			btn.setVisibility(GONE);
			btn.setOnClickListener(click);
			// Width 0 with weight 1 splits the row evenly: with both buttons shown each gets half,
			// and one shown button takes the whole row.
			parent.addView(btn, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			return btn;
		}
	}
}
