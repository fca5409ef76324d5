/*
 * Builds its whole layout in code as a vertical column: a bar with back and send, the text input
 * beside a square thumbnail, a row with the topic and "##" buttons, and a hidden panel that
 * showTopics fills. Every button made by button() shares one SendBlogClickListener, and the
 * input's text and focus changes go to their own listeners built with this page. init sets the
 * thumbnail, text and topics after construction, insertTopic edits the text at the cursor, and
 * clean drops the callback and thumbnail.
 */
package cn.garmevio.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.garmevio.tianutils.ShareData;
import my.zaldeZo.R;

/**
 * The post editor over the share page: the picture's thumbnail, the post's text (a toast warns
 * from 140 characters on), a "##" topic marker and the topics to insert. Back and send go to the
 * callback (0 and 1), which reads the text (getText).
 */
public class SendBlogPage extends FrameLayout
{
	public interface Callback
	{
		/** 0 back, 1 send. */
		void onButtonClick(int which);
	}

	Callback callback;
	TextView backBtn;
	TextView sendBtn;
	TextView topicBtn;
	TextView hashTagBtn;
	EditText contentInput;
	ImageView thumbView;
	LinearLayout topicPanel;
	String hintText;
	/**
	 * A private list refilled by init, so later adds or removes on the caller's list do not reach
	 * the panel.
	 */
	private final List<TopicItem> topics = new ArrayList<>();
	private final View.OnClickListener clickListener = new SendBlogClickListener(this);

	public SendBlogPage(Context context)
	{
		super(context);
		setBackgroundColor(0xfff5f5f5);
		// A clickable view consumes touches, so taps on empty parts of this page stop here instead
		// of reaching the share page beneath.
		setClickable(true);
		// One padding unit drives the sizes: the thumbnail is 6 units square, and buttons get one
		// unit of side padding and half a unit above and below.
		int pad = ShareData.PxToDpi_xhdpi(24);
		hintText = context.getString(R.string.sendblog_hint);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		FrameLayout bar = new FrameLayout(context);
		backBtn = button(R.string.sendblog_back, 0xff3a7bd5, pad);
		bar.addView(backBtn, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT));
		sendBtn = button(R.string.sendblog_send, 0xff2bb673, pad);
		bar.addView(sendBtn, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT));
		column.addView(bar);

		LinearLayout body = new LinearLayout(context);
		body.setPadding(pad, pad, pad, pad);
		contentInput = new EditText(context);
		contentInput.setGravity(Gravity.TOP | Gravity.LEFT);
		contentInput.setMinLines(4);
		contentInput.setHint(hintText);
		contentInput.addTextChangedListener(new SendBlogTextWatcher(this));
		contentInput.setOnFocusChangeListener(new SendBlogFocusListener(this));
		// Zero width with weight 1 lets the input take all the width the fixed-size thumbnail
		// leaves.
		body.addView(contentInput, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		thumbView = new ImageView(context);
		thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		body.addView(thumbView, new LinearLayout.LayoutParams(pad * 6, pad * 6));
		column.addView(body);

		LinearLayout tools = new LinearLayout(context);
		topicBtn = button(R.string.sendblog_topic, 0xff777777, pad);
		hashTagBtn = button(R.string.sendblog_hashtag, 0xff777777, pad);
		tools.addView(topicBtn);
		tools.addView(hashTagBtn);
		column.addView(tools);
		topicPanel = new LinearLayout(context);
		topicPanel.setVisibility(GONE);
		column.addView(topicPanel);
	}

	private TextView button(int text, int color, int pad)
	{
		TextView btn = new TextView(getContext());
		btn.setText(text);
		btn.setTextColor(Color.WHITE);
		btn.setBackgroundColor(color);
		btn.setPadding(pad, pad / 2, pad, pad / 2);
		btn.setOnClickListener(clickListener);
		return btn;
	}

	/** The picture's thumbnail, the text to start with and the topics that the topic button lists. */
	public void init(Bitmap thumb, String text, List<TopicItem> topics)
	{
		thumbView.setImageBitmap(thumb);
		if(text != null)
		{
			contentInput.setText(text);
			// Puts the cursor at the end of the given text.
			contentInput.setSelection(text.length());
		}
		// Clearing first means a null list leaves no topics, and a second init replaces the topics
		// instead of appending to them.
		this.topics.clear();
		if(topics != null)
		{
			this.topics.addAll(topics);
		}
	}

	public void setCallback(Callback callback)
	{
		this.callback = callback;
	}

	public String getText()
	{
		return contentInput.getText().toString();
	}

	void hideInput()
	{
		InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The service lookup may return null; the keyboard is then left as it is.
		if(imm != null)
		{
			imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
		}
	}

	/** Lists the topics, each a button that inserts it. */
	void showTopics()
	{
		// Old buttons are removed first, so repeated calls rebuild the panel instead of adding
		// duplicates; an empty list still shows the panel, with nothing in it.
		topicPanel.removeAllViews();
		for(TopicItem topic : topics)
		{
			TopicButton button = new TopicButton(getContext());
			button.setText(topic);
			button.setOnClickListener(new TopicClickListener(this, button));
			topicPanel.addView(button);
		}
		topicPanel.setVisibility(VISIBLE);
	}

	/** Puts the topic at the cursor; the cursor stands inside an empty "##" marker, else after the topic. */
	void insertTopic(String topic)
	{
		if(topic == null)
		{
			return;
		}
		// getSelectionStart returns -1 when there is no cursor, so it is clamped to 0 and the
		// topic goes at the start.
		int start = Math.max(contentInput.getSelectionStart(), 0);
		contentInput.getText().insert(start, topic);
		// Example: inserting "##" with the cursor at 5 moves the cursor to 6, between the two
		// marks; inserting "abc" at 5 moves it to 8.
		contentInput.setSelection("##".equals(topic) ? start + 1 : start + topic.length());
		contentInput.requestFocus();
	}

	public void clean()
	{
		callback = null;
		// A null bitmap drops the view's reference to the thumbnail; the typed text and the topics
		// stay as they are.
		thumbView.setImageBitmap(null);
	}
}
