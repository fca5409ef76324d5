/*
 * Lays out a search box above a plain list of user names; a keyboard action trims the text and
 * calls search, which queries the server on a new thread and posts the outcome back through a
 * Handler. The page keeps two parallel lists, mUsers with the records and mAdapter with their
 * names, filled in the same order so a tapped row's position indexes its record. Call
 * setSearchType before searching; if it is left unset the type is 0, which uses the combined
 * search.
 */
package com.velrivex.common.friendbytag;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garnefen.circle.CommunityLayout;
import com.velrivex.common.friendpage.SomeonePageV174;
import com.velrivex.common.meetpage.foodieData;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.module.PageLoader;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Page 1280027: searches users by a keyword (search type 1 asks search/user, any other type
 * search/all) and lists them by name; a tap opens that user's space.
 */
public class SearchPage extends BasePage
{
	/**
	 * A value of 1 selects the user-only query, and any other value, including the default 0,
	 * selects the combined one.
	 */
	private int mSearchType;
	private final EditText mInput;
	private final ArrayAdapter<String> mAdapter;
	/**
	 * Matches mAdapter row for row and is changed only in the posted Runnable on the UI thread.
	 */
	private final ArrayList<foodieData> mUsers = new ArrayList<foodieData>();
	private final Handler mHandler = new Handler();

	public SearchPage(Context context)
	{
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		mInput = new EditText(context);
		mInput.setSingleLine(true);
		mInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// Any editor action, not only the search key, starts a search, and returning true marks
		// the event as consumed.
		mInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				search(v.getText().toString().trim());
				return true;
			}
		});
		root.addView(mInput, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ListView list = new ListView(context);
		mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The loaded page is cast to SomeonePageV174 and given the tapped user's id before
				// it is popped up.
				SomeonePageV174 page = (SomeonePageV174)PageLoader.loadPage(1280175, getContext());
				page.setUserId(mUsers.get(position).userId);
				CommunityLayout.main.popupPage(page, false, false);
			}
		});
		root.addView(list, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setSearchType(int type)
	{
		mSearchType = type;
	}

	void search(final String keyword)
	{
		// An empty keyword, which includes all-blank input after the caller's trim, sends nothing
		// and leaves the old results shown.
		if(keyword.length() == 0)
			return;
		// Searches are not serialized: each one starts its own thread, and the list shows
		// whichever answer is posted last.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				ArrayList<foodieData> users = null;
				boolean failed = false;
				try
				{
					JSONObject params = new JSONObject();
					params.put("key_word", keyword);
					// Only the first page of 20 results is fetched, and this page has no paging.
					params.put("page", 1);
					params.put("page_size", 20);
					if(mSearchType == 1)
					{
						users = ServiceUtils.getuserdata(params);
					}
					else
					{
						SearchData data = ServiceUtils.getsearchdata(params);
						// A null combined answer leaves users null, which empties the list below
						// instead of showing the error toast.
						users = data != null ? data.users : null;
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
					// Any exception, whether JSON or network, takes the error path, but a null
					// answer does not.
					failed = true;
				}
				// These are copied into final locals so the posted Runnable can capture them.
				final ArrayList<foodieData> result = users;
				final boolean error = failed;
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						if(error)
						{
							// On error the previous results stay on screen.
							Toast.makeText(getContext(), "当前网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
							return;
						}
						// Both lists are cleared and refilled together so row positions keep
						// matching records for the click handler.
						mUsers.clear();
						mAdapter.clear();
						if(result != null)
						{
							for(foodieData user : result)
							{
								mUsers.add(user);
								mAdapter.add(user.username);
							}
						}
					}
				});
			}
		}).start();
	}
}
