package cn.garmevio.advanced;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.garmevio.flags.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.zaldeZo.R;

/**
 * The blessing card's editor in its dialog (BlessEditDialog): the blessing, the sender (its hint
 * until the user writes one; the last sender is kept), the hot blessings (loaded once on their own
 * thread, then shown in a list to pick from), cancel and OK (a blessing is needed).
 */
public class BlessEditLayout extends LinearLayout
{
	/** The hot blessings' list: a pick, or a tap beside the list. */
	public interface ProcessParams
	{
		void dismissDialog();

		void onTextSelected(String text);
	}

	/** Where the editor's OK and close go. */
	public interface EditListener
	{
		void onSubmit(String text, String sender);

		void dismissDialog();
	}

	static ArrayList<String> cachedTopics;

	public BlessEditDialog dialog;
	EditListener listener;
	Activity activity;
	EditText contentEdit;
	EditText senderEdit;
	String defaultText = "署名";
	boolean hintShown = true;
	boolean firstTouch;
	boolean loading;
	ArrayList<String> topics;
	ProgressDialog progressDialog;
	Dialog topicsDialog;
	Handler handler = new Handler(Looper.getMainLooper());

	public BlessEditLayout(Context context)
	{
		super(context);
		activity = (Activity)context;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);
		BlessEditClickListener click = new BlessEditClickListener(this);
		TextView close = button("×", R.id.text_delete, click);
		addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT));
		contentEdit = new EditText(context);
		contentEdit.setHint("写下你的祝福");
		addView(contentEdit, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		senderEdit = new EditText(context);
		senderEdit.setSingleLine();
		String sender = PreferenceUtils.getString(context, "adv_bless_card_sender");
		senderEdit.setText(sender != null && sender.length() > 0 ? sender : defaultText);
		senderEdit.setOnFocusChangeListener(new BlessFocusListener(this));
		addView(senderEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LinearLayout row = new LinearLayout(context);
		row.addView(button("热门祝福语", View.NO_ID, new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				openTopics();
			}
		}));
		row.addView(button("取消", R.id.bless_edit_cancel, click));
		row.addView(button("确定", R.id.bless_edit_ok, click));
		addView(row);
		listener = new EditListener()
		{
			@Override
			public void onSubmit(String text, String sender)
			{
				if(dialog != null) dialog.submit(text, sender);
			}

			@Override
			public void dismissDialog()
			{
				close();
			}
		};
	}

	private TextView button(String text, int id, OnClickListener click)
	{
		Button btn = new Button(getContext());
		btn.setId(id);
		btn.setText(text);
		btn.setOnClickListener(click);
		return btn;
	}

	public void setInputText(String text)
	{
		contentEdit.setText(text);
	}

	/** Leaves the editor keeping nothing. */
	void close()
	{
		if(dialog != null) dialog.confirm();
	}

	/** The hot blessings: the ones loaded before, else loaded now behind a wait dialog. */
	void openTopics()
	{
		if(cachedTopics != null)
		{
			showTopics(cachedTopics);
		}
		else if(!loading)
		{
			loading = true;
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("加载中...");
			progressDialog.setOnDismissListener(new BlessDismissListener(this));
			progressDialog.show();
			new Thread(new TopicsLoaderRunnable(this)).start();
		}
	}

	ArrayList<String> getAllTopics()
	{
		return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.bless_hot_topics)));
	}

	void showTopics(List<String> list)
	{
		BlessView view = new BlessView(activity, list);
		view.callback = new BlessSelectCallback(this);
		topicsDialog = new Dialog(activity, R.style.dialog);
		topicsDialog.setContentView(view);
		topicsDialog.show();
	}

	public void release()
	{
		handler.removeCallbacksAndMessages(null);
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
		if(topicsDialog != null)
		{
			topicsDialog.dismiss();
			topicsDialog = null;
		}
	}

	/** The hot blessings to pick from; a tap beside the list closes it. */
	public static class BlessView extends FrameLayout
	{
		public ProcessParams callback;

		public BlessView(Context context, List<String> list)
		{
			super(context);
			setOnClickListener(new BlessViewClickListener(this));
			ListView listView = new ListView(context);
			listView.setBackgroundColor(Color.WHITE);
			listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list));
			listView.setOnItemClickListener(new BlessItemClickListener(this, list));
			addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}
}
