/*
 * Builds a share-compose screen in code: a title bar with back and send controls, a text box
 * capped at 140 characters, and a thumbnail over an optional background bitmap. Callers construct
 * the view, set a SharePage.DialogListener and call init once with the bitmaps, target type and
 * any prefilled text. They then read the message with getText and finally call clean. Button taps
 * are not acted on here but forwarded to the listener as ID_BACK or ID_SEND.
 */
package cn.garmevio.ad39;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.tianutils.MakeBmp;
import cn.garmevio.tianutils.ShareData;

import my.Share.SharePage;
import my.zaldeZo.R;

public class SendBlogPage1 extends FrameLayout
{
	private SharePage.DialogListener listener;

	/**
	 * Shown as the hint while the box is empty; the focus listener restores it whenever the text
	 * has been cleared.
	 */
	private final String mDefaultText = "想说点什么？";

	private EditText mTxInput;

	private ImageView mBack;

	private TextView mSend;

	/**
	 * Codes passed to the listener's onClick: ID_BACK for the back image, ID_SEND for the send
	 * label.
	 */
	public static final int ID_BACK = 0;
	public static final int ID_SEND = 1;

	public SendBlogPage1(Context context)
	{
		super(context);
	}

	public void setDialogListener(SharePage.DialogListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Each call adds a new layout tree to this frame, so it should run once per view. A null or
	 * recycled bg leaves the background unset, and a null or recycled thumb leaves the thumbnail
	 * empty.
	 */
	public void init(Bitmap bg, Bitmap thumb, int blog_type,String activities)
	{
		LinearLayout mainFrame = new LinearLayout(getContext());
		mainFrame.setOrientation(LinearLayout.VERTICAL);
		if (bg != null && !bg.isRecycled())
		{
			BitmapDrawable bd = new BitmapDrawable(getResources(), bg);
			mainFrame.setBackgroundDrawable(bd);
		}
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mainFrame, fl);
		
		FrameLayout top_bar = new FrameLayout(getContext());
		top_bar.setBackgroundColor(0xccffffff);
		// Heights and margins are given as xhdpi pixel values and scaled by
		// ShareData.PxToDpi_xhdpi for the current screen.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(100));
		ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		ll.weight = 0.0f;
		mainFrame.addView(top_bar, ll);
		
		String theme = null;
		TextView text = new TextView(getContext());
		// Only types 4, 5 and 6 get a title; any other value leaves theme null and the title
		// blank.
		switch(blog_type)
		{
		case 4:
			theme = "分享到Qzone"; break;
		case 5:
			theme = "分享到Sina微博";break;
		case 6:
			theme = "分享到Poco";break;
		}
		text.setText(theme);
		text.setTextColor(0xff505050);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
		FrameLayout.LayoutParams fl1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl1.gravity = Gravity.CENTER;
		top_bar.addView(text, fl1);
		
		mBack = new ImageView(getContext());
		mBack.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		mBack.setImageResource(R.drawable.share_top_back);
		FrameLayout.LayoutParams fl2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		fl2.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		fl2.leftMargin = ShareData.PxToDpi_xhdpi(6);
		top_bar.addView(mBack,fl2);
		mBack.setOnClickListener(mClickListener);
		
		mSend = new TextView(getContext());
		mSend.setText("发送");
		mSend.setTextColor(0xff32bea0);
		mSend.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		FrameLayout.LayoutParams fl3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl3.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		fl3.rightMargin = ShareData.PxToDpi_xhdpi(40);
		top_bar.addView(mSend, fl3);
		mSend.setOnClickListener(mClickListener);
		
		ImageView line = new ImageView(getContext());
		line.setBackgroundColor(0xff32bea0);
		FrameLayout.LayoutParams fl4 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		fl4.gravity = Gravity.BOTTOM | Gravity.LEFT;
		top_bar.addView(line, fl4);
		
		LinearLayout top_frame = new LinearLayout(getContext());
		top_frame.setOrientation(LinearLayout.HORIZONTAL);
		top_frame.setBackgroundColor(0xccffffff);
		LinearLayout.LayoutParams ll1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ShareData.PxToDpi_xhdpi(328));
		ll1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		ll1.weight = 0.0f;
		mainFrame.addView(top_frame, ll1);

		FrameLayout text_frame = new FrameLayout(getContext());
		LinearLayout.LayoutParams ll2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ll2.gravity = Gravity.LEFT | Gravity.TOP;
		// Weight 1 lets the text area take all the width left after the fixed 146-unit thumbnail
		// column added below it.
		ll2.weight = 1.0f;
		top_frame.addView(text_frame, ll2);

		
		LayoutInflater inflater=LayoutInflater.from(getContext());  
		mTxInput = (EditText) inflater.inflate(R.layout.sendblogpage_edittext, null);
		// Prefilled text replaces the hint; null or empty text falls back to mDefaultText.
		if(activities != null && activities.length() > 0){
			mTxInput.setText(activities);
		}else{
			mTxInput.setHint(mDefaultText);
		}
		mTxInput.setTextColor(0xff646464);
		mTxInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		mTxInput.setHintTextColor(0xff8c8c8c);
		mTxInput.setGravity(Gravity.TOP);
		mTxInput.setBackgroundDrawable(null); 
		mTxInput.setScrollContainer(true);
		// Puts the cursor after any prefilled text, or at the start when there is none.
		mTxInput.setSelection(activities != null ? activities.length() : 0); 
		// The length filter is set after setText, so it limits typing but does not shorten
		// prefilled text longer than 140 characters.
		mTxInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
		FrameLayout.LayoutParams fl5 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl5.gravity = Gravity.LEFT | Gravity.TOP;
		text_frame.addView(mTxInput, fl5);
		mTxInput.setOnFocusChangeListener(mFocusChangeListener);
		mTxInput.addTextChangedListener(mTextWatcher);
		
		FrameLayout thumb_frame = new FrameLayout(getContext());
		LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(ShareData.PxToDpi_xhdpi(146),
				LayoutParams.MATCH_PARENT);
		ll3.gravity = Gravity.LEFT | Gravity.TOP;
		ll3.weight = 0.0f;
		top_frame.addView(thumb_frame, ll3);

		ImageView mImageHolder = new ImageView(getContext());
		mImageHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (thumb != null && !thumb.isRecycled())
		{
			// Scales the thumbnail into a square of 104 scaled units before showing it.
			Bitmap send_thumb = MakeBmp.CreateFixBitmap(thumb, ShareData.PxToDpi_xhdpi(104), ShareData.PxToDpi_xhdpi(104), 2, 0,Config.ARGB_8888);
			mImageHolder.setImageBitmap(send_thumb);
		}
		FrameLayout.LayoutParams fl6 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl6.gravity = Gravity.BOTTOM | Gravity.LEFT;
		fl6.bottomMargin = ShareData.PxToDpi_xhdpi(46);
		thumb_frame.addView(mImageHolder, fl6);
		
		ImageView mSuccess = new ImageView(getContext());
		mSuccess.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mSuccess.setImageResource(R.drawable.share_sendpage_success);
		FrameLayout.LayoutParams fl7 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl7.gravity = Gravity.BOTTOM | Gravity.LEFT;
		fl7.bottomMargin = ShareData.PxToDpi_xhdpi(46);
		fl7.leftMargin = ShareData.PxToDpi_xhdpi(72);
		thumb_frame.addView(mSuccess, fl7);

		
		// Posted so it runs after the view is attached, when the input method can be shown and
		// focus moved into the box.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				if(mTxInput != null)
				{
					InputMethodManager imm = (InputMethodManager) mTxInput.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					 mTxInput.requestFocus();
				}
			}
		});
	}

	public String getText()
	{
		// Returns null once clean has run.
		return mTxInput != null ? mTxInput.getText().toString() : null;
	}
	
	/**
	 * Detaches the text listeners and drops the text box and dialog listener. Afterwards getText
	 * returns null and button taps are ignored.
	 */
	public void clean()
	{
		if(mTxInput != null)
		{
			mTxInput.setOnFocusChangeListener(null);
			mTxInput.clearFocus();
			mTxInput.setOnClickListener(null);
			mTxInput.removeTextChangedListener(mTextWatcher);
			mTxInput = null;
		}
		listener = null;
	}

	/**
	 * Taps on any other view are ignored, and nothing is reported until setDialogListener has
	 * supplied a listener.
	 */
	protected OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(v == mBack)
			{
				if (listener != null)
				{
					listener.onClick(ID_BACK);
				}
			}
			else if(v == mSend)
			{
				if(listener != null)
				{
					listener.onClick(ID_SEND);
				}
			}
		}
	};

	private TextWatcher mTextWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Because the filter caps the text at 140 characters, this warning fires when an edit
			// reaches exactly the limit, and again on each later change that keeps it at 140.
			if(mTxInput.getText().length() >= 140)
				Toast.makeText((Activity)getContext(),"微博内容不能超过140个字", Toast.LENGTH_LONG).show();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void afterTextChanged(Editable s)
		{

		}
	};

	private android.view.View.OnFocusChangeListener mFocusChangeListener = new OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			String c = mTxInput.getText().toString();
			// Hiding the hint while text exists and restoring it when the box is empty keeps the
			// prompt out of a filled box on every focus change.
			if (c == null || c.length() <= 0)
			{
				mTxInput.setHint(mDefaultText);
			}
			else
			{
				mTxInput.setHint("");
			}

		}
	};
}
