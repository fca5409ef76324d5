package cn.garmevio.camera3.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.garmevio.camera3.config.MsgToastConfig;

/**
 * The camera page's message toast: a text in the page, placed and drawn as its MsgToastConfig says,
 * that goes again a while after it showed (message 1024, MsgToastCallback).
 */
public class MsgToast extends TextView
{
	final Handler handler = new Handler(Looper.getMainLooper(), new MsgToastCallback(this));

	public MsgToast(Context context, MsgToastConfig config)
	{
		super(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, config.getGravity());
		params.setMargins(config.getXOffset(), config.getYOffset(), config.getXOffset(), config.getYOffset());
		setLayoutParams(params);
		setTextSize(config.getTextSizeUnit(), config.getTextSize());
		setTextColor(config.getTextColor());
		setTypeface(config.getTypeface());
		setShadowLayer(config.getShadowRadius(), config.getShadowDx(), config.getShadowDy(), config.getShadowColor());
		setPadding(config.getPaddingLeft(), config.getPaddingTop(), config.getPaddingRight(), config.getPaddingBottom());
		if(config.getBackgroundResource() != 0)
		{
			setBackgroundResource(config.getBackgroundResource());
			getBackground().setAlpha((int)(config.getBackgroundAlpha() * 255));
		}
		setVisibility(View.GONE);
	}

	/** Shows the text for this long (ms); a text shown again starts its time again. */
	public void show(CharSequence text, long duration)
	{
		setText(text);
		setVisibility(View.VISIBLE);
		handler.removeMessages(1024);
		handler.sendEmptyMessageDelayed(1024, duration);
	}

	void onHandlerMessage()
	{
		setVisibility(View.GONE);
	}
}
