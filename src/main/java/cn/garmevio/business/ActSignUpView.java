/*
 * Builds a white card of fixed width with a close icon, a scrolling list of questions and an OK
 * button. setBusinessRes fills the list from the ad's page data, and a SingleSelCtrl tracks each
 * group. Close cancels the owning dialog. OK gathers each group's checked text and hands it to
 * that dialog. The dialog field must be assigned before either button is tapped, because the
 * constructor leaves it null. postInfo stands apart and needs no instance.
 */
package cn.garmevio.business;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.protocol.PocoProtocol;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.MyTextButton;

import com.elnenor.admasterlibs.data.AbsChannelAdRes;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-up form of a channel ad (AdDialog): one single-choice group per option of the join
 * page; confirm hands the answers (option key to the chosen text) to the dialog.
 */
public class ActSignUpView extends FrameLayout
{
	AdDialog dialog;
	ScrollView contentView;
	protected LinearLayout listView;
	/**
	 * Holds one entry per option of the page data, in the order that setBusinessRes met them.
	 */
	protected ArrayList<SingleSelCtrl> ctrls = new ArrayList<>();

	public ActSignUpView(Context context)
	{
		super(context);
		LinearLayout frame = new LinearLayout(context);
		frame.setOrientation(LinearLayout.VERTICAL);
		frame.setBackgroundColor(0xffffffff);
		addView(frame, new LayoutParams(ScreenUtils.scaleSize(600), LayoutParams.WRAP_CONTENT));

		ImageView closeButton = new ImageView(context);
		closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		closeButton.setOnClickListener(new SignUpCloseClickListener(this));
		frame.addView(closeButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		contentView = new ScrollView(context);
		listView = new LinearLayout(context);
		listView.setOrientation(LinearLayout.VERTICAL);
		contentView.addView(listView);
		frame.addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		MyTextButton confirmButton = new MyTextButton(context);
		confirmButton.setName(android.R.string.ok, 14, 0xff333333, false);
		confirmButton.setOnClickListener(new SignUpConfirmClickListener(this));
		frame.addView(confirmButton, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(90)));
	}

	public void setBusinessRes(AbsChannelAdRes adRes)
	{
		AbsChannelAdRes.PageData pageData = adRes.GetPageData(AbsChannelAdRes.PageData.class);
		// Without page data the list stays empty, and OK then sends an empty JSON object.
		if(pageData == null)
		{
			return;
		}
		for(AbsChannelAdRes.Option option : pageData.optionList)
		{
			TextView title = new TextView(getContext());
			title.setText(option.title);
			listView.addView(title);
			SingleSelCtrl ctrl = new SingleSelCtrl(option.key);
			// The buttons sit straight in the list, not in a RadioGroup, so Android does not make
			// them exclusive; only the shared ctrl passed to each click listener ties a group
			// together.
			for(String choice : option.choices)
			{
				RadioButton button = new RadioButton(getContext());
				button.setText(choice);
				button.setOnClickListener(new SingleSelectClickListener(ctrl));
				ctrl.buttons.add(button);
				listView.addView(button);
			}
			ctrls.add(ctrl);
		}
		// Posted, so it runs from the view's message queue after this method returns, once the new
		// rows are in the list.
		post(new SignUpHeightLimiter(this));
	}

	void onCloseClick()
	{
		dialog.cancel();
	}

	/**
	 * An option left unanswered is not sent.
	 */
	void onConfirmClick()
	{
		JSONObject json = new JSONObject();
		try
		{
			for(SingleSelCtrl ctrl : ctrls)
			{
				for(View button : ctrl.buttons)
				{
					// If two buttons of one group are checked, the later one's text replaces the
					// earlier one under the same key; for example, key size with S and M both
					// checked sends size:M.
					if(((RadioButton)button).isChecked())
					{
						json.put(ctrl.key, ((RadioButton)button).getText().toString());
					}
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		dialog.notifyResult(json);
	}

	/**
	 * Sends a campaign sign-up (the channel and the entered "|name:...|tel:..." string) to the
	 * business server's data API on a worker thread; the setting garmevio.business.server names
	 * another server for a run.
	 */
	public static void postInfo(final String channelValue, final String postStr)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				JSONObject param = new JSONObject();
				try
				{
					param.put("channel", channelValue);
					param.put("content", postStr);
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				String server = System.getProperty("garmevio.business.server", "http://business-api.example");
				// Whatever Post returns is dropped, so the caller learns nothing of success or
				// failure.
				PocoProtocol.Post(server + "/index.php?r=api/v1/appdata/add", null, "beauty_business", false, null, param, null, null);
			}
		}).start();
	}

	/**
	 * Links one option's key to its radio buttons, in the order they appear in the list.
	 */
	static class SingleSelCtrl
	{
		final String key;
		final ArrayList<View> buttons = new ArrayList<>();

		SingleSelCtrl(String key)
		{
			this.key = key;
		}
	}
}
