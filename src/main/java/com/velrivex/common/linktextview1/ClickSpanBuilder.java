package com.velrivex.common.linktextview1;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.velrivex.common.friendpage.OnSomethingClickListener;
import com.velrivex.common.smiley.emoji.SmileyParser;

import java.util.regex.Matcher;

/**
 * Makes the links (web addresses) in a TextView's text tappable: a tap hands the address to the
 * listener. With setIsEmoji, the emoji codes of the text are drawn as pictures too.
 */
public class ClickSpanBuilder {

	private boolean mIsEmoji;
	private int mForeColor = 0xff96a8d0;
	private int mBackColor = 0x8096a8d0;
	private OnSomethingClickListener mListener;

	/** A new builder each time, so the settings of one text never reach another. */
	public static ClickSpanBuilder getInstance() {
		return new ClickSpanBuilder();
	}

	public ClickSpanBuilder setIsEmoji(boolean isEmoji) {
		mIsEmoji = isEmoji;
		return this;
	}

	/** The colour of the tappable parts. */
	public ClickSpanBuilder setForeColor(int color) {
		mForeColor = color;
		return this;
	}

	/** The colour behind a tappable part while it is pressed. */
	public ClickSpanBuilder setBackColor(int color) {
		mBackColor = color;
		return this;
	}

	/** Builds the spans over the text that the view holds now. */
	public ClickSpanBuilder build(TextView view) {
		SpannableString text = SpannableString.valueOf(view.getText());
		Matcher matcher = Patterns.WEB_URL.matcher(text);
		while (matcher.find()) {
			text.setSpan(new Span(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (mIsEmoji) {
			new SmileyParser(view.getContext()).applySmileyImages(text, 40);
		}
		view.setText(text);
		view.setHighlightColor(mBackColor);
		view.setMovementMethod(LinkMovementMethod.getInstance());
		return this;
	}

	/** Told the tapped address as params[0]. */
	public ClickSpanBuilder setonClickListener(OnSomethingClickListener listener) {
		mListener = listener;
		return this;
	}

	private class Span extends ClickableSpan {
		private final String mTarget;

		Span(String target) {
			mTarget = target;
		}

		@Override
		public void onClick(View widget) {
			if (mListener != null) {
				mListener.onClick(widget, mTarget);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(mForeColor);
			ds.setUnderlineText(false);
		}
	}
}
