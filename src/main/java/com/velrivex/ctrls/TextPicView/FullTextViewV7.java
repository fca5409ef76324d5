/*
 * Post editor built on a RecyclerView over a shared item list: item 0 is the title, and later
 * items are text blocks (count 0) or images (count 1, with name holding the file path). It
 * converts the list to and from a JSON object with title, content and topic arrays. Focus and text
 * callbacks from the adapter arrive through onEditSelected, onStateChanged and
 * onFocusStateChanged. These update the titleEmpty and contentEmpty flags, enable or dim the
 * bottom buttons, and call the publish listener.
 */
package com.velrivex.ctrls.TextPicView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garmevio.communitylib.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持插入图片的输入框,包含标题及内容,调整为RecycleView
 */
public class FullTextViewV7 extends FullTextBaseView implements EditStateListener, RecycleAdapter.OnFocusStateListener {
	
	public FullTextViewV7(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}
	
	public FullTextViewV7(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initViews();
	}

	RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	RecycleAdapter adapter;
	/**
	 * Passed by reference to the adapter, so both see every change; the adapter must be notified
	 * after edits.
	 */
	ArrayList<TextPicData> items = new ArrayList<>();
	final int matchParent = LinearLayout.LayoutParams.MATCH_PARENT;
	final int wrapContent = LinearLayout.LayoutParams.WRAP_CONTENT;
	LinearLayout.LayoutParams layoutParams;
	Context context;
	boolean inputMode = false;
	/**
	 * Both flags start true; the publish listener receives true only once both are false.
	 */
	boolean titleEmpty = true;
	boolean contentEmpty = true;

	EditText currentEditText;
	ImageInfo editStateListener;
	int currentEditIndex;
	private ArrayList<String> topicList = new ArrayList<>();

	ImageView inputButton;
	ImageView topicButton;
	ImageView photosButton;
	ImageView cameraButton;

	ImageView topicGuideButton;

	LayoutInflater inflater;
	TextView topicTipsView;
	ActionListener bottomItemClickListener;
	ToggleListener publishListener;

	/**
	 * Seeds an empty title and one empty text block, the two entries mergeItems reads at indices 0
	 * and 1.
	 */
	private void addEmptyItems(){
		TextPicData item1 = new TextPicData();
		item1.count = 0;
		item1.value = "";
		items.add(item1);

		//add an empty one
		TextPicData itemEnd = new TextPicData();
		itemEnd.value = "";
		itemEnd.count = 0;
		items.add(itemEnd);

		adapter.notifyDataSetChanged();
	}

	private void initViews(){
		inflater = LayoutInflater.from(context);
		// Inflated without a parent; addView then supplies the match-parent params.
		View v = inflater.inflate(R.layout.fulltext_content, null);
		layoutParams = new LinearLayout.LayoutParams(matchParent, matchParent);
		this.addView(v, layoutParams);

		recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new RecycleAdapter(context, items);
		adapter.setOnEditFocusListener((EditStateListener)this);
		adapter.setOnEditStateListener((RecycleAdapter.OnFocusStateListener)this);
		recyclerView.setAdapter(adapter);
		recyclerView.setOnScrollListener(new FullTextV7ScrollListener(this));

		inputButton = (ImageView) v.findViewById(R.id.inputbtn);
		inputButton.setBackgroundResource(R.drawable.fulltext_input_up);
		inputButton.setOnClickListener(clickListener);
		inputButton.setOnTouchListener(touchListener);

		topicButton = (ImageView)v.findViewById(R.id.topicbtn);
		topicButton.setOnClickListener(clickListener);
		topicButton.setOnTouchListener(touchListener);

		photosButton = (ImageView)v.findViewById(R.id.photosbtn);
		photosButton.setBackgroundResource(R.drawable.fulltext_photo);
		photosButton.setOnClickListener(clickListener);
		photosButton.setOnTouchListener(touchListener);

		cameraButton = (ImageView)v.findViewById(R.id.camerabtn);
		cameraButton.setBackgroundResource(R.drawable.fulltext_camera);
		cameraButton.setOnClickListener(clickListener);
		cameraButton.setOnTouchListener(touchListener);

		topicGuideButton = (ImageView)v.findViewById(R.id.topicGuideV7);
		topicGuideButton.setOnClickListener(clickListener);

		topicTipsView = (TextView)v.findViewById(R.id.topic_tips);

		// The items are added after the adapter is attached so the notify reaches it;
		// HeadScrollRunnable runs 10 ms later.
		addEmptyItems();
		recyclerView.postDelayed(new HeadScrollRunnable(this), 10);
	}

	/**
	 * Shows the topic count as text, e.g. "3" for three topics; with none the badge becomes
	 * INVISIBLE and keeps its space.
	 */
	private void updateTopicCount(){
		if(topicList.size() > 0) {
			topicTipsView.setVisibility(View.VISIBLE);
			topicTipsView.setText(topicList.size()+"");
		} else {
			topicTipsView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Toggles the photo, camera and topic buttons together and dims them to 30% alpha when
	 * disabled; the input button is left as is.
	 */
	private void setBottomBtn(boolean enable) {
		if (enable) {
			ensureBottomBtnsReady();
			photosButton.setEnabled(true);
			cameraButton.setEnabled(true);
			topicButton.setEnabled(true);
			photosButton.setAlpha(1.0f);
			topicButton.setAlpha(1.0f);
			cameraButton.setAlpha(1.0f);
		} else {
			photosButton.setEnabled(false);
			cameraButton.setEnabled(false);
			topicButton.setEnabled(false);
			photosButton.setAlpha((float) 0.3);
			topicButton.setAlpha((float) 0.3);
			cameraButton.setAlpha((float) 0.3);
		}
	}

	private void ensureBottomBtnsReady(){
	}

	@Override
	public String getContentByJson()
	{
		// Returns null for an empty list or when a JSON put fails.
		if(items != null && items.size() > 0)
		{
			JSONObject jsonObject = new JSONObject();
			String title = items.get(0).value;
			try {
				jsonObject.put("title", title);
				JSONArray jsonArray = new JSONArray();
				for(int i = 1; i < items.size(); i++){
					// Items with neither a source nor text are skipped, e.g. [title, 'hi',
					// '/a.jpg', empty text] yields two entries, types 0 and 1.
					if(items.get(i).name.length() > 0 || items.get(i).value.length()>0) {
						JSONObject jsonObj = new JSONObject();
						jsonObj.put("src", items.get(i).name);
						jsonObj.put("text", items.get(i).value);
						jsonObj.put("type", items.get(i).count);
						jsonArray.put(jsonObj);
					}
				}
				jsonObject.put("content", jsonArray);

				//添加话题列表
				JSONArray jsonArray2 = new JSONArray();
				for(int j = 0; j < topicList.size(); j++){
					JSONObject jsonObj2 = new JSONObject();
					jsonObj2.put("thread_title", topicList.get(j));
					jsonArray2.put(jsonObj2);
				}
				jsonObject.put("topic", jsonArray2);

				return jsonObject.toString();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public ArrayList<String> getPictureList()
	{
		// Image paths come out in list order, so the first entry is the topmost image; images with
		// an empty name are skipped.
		ArrayList<String> result = new ArrayList<String>();
		for(int i =0 ; i < items.size(); i++){
			if(items.get(i).count == 1 && items.get(i).name.length() > 0){
				result.add(items.get(i).name);
			}
		}
		return result;
	}

	@Override
	public ArrayList<String> getTopicList() {
		// Returns the live list, so a caller's changes also change what getContentByJson writes.
		return this.topicList;
	}

	/**
	 * Set when a stored image file is missing; loading then ends with mergeItems instead of a
	 * plain refresh.
	 */
	boolean hasMissingImage = false;
	@Override
	public void setContentFromJson(String content){

		if (content.length() <= 0) {
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(content);
			if(jsonObject.has("title"))
			{
				String title = jsonObject.getString("title");

				TextPicData tmp = new TextPicData();
				tmp.name = "";
				tmp.value = title;
				tmp.count = 0;

				// A title key replaces the whole list; without one, content items are appended to
				// whatever the list already holds.
				items.clear();
				items.add(tmp);

				if(title.length() > 0){
					titleEmpty = false;
				}
			}

			if(jsonObject.has("content"))
			{
				JSONArray jsonArray = jsonObject.getJSONArray("content");
				if(jsonArray.length() > 0){
					contentEmpty = false;
				}

				for(int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject tmp = jsonArray.getJSONObject(i);
					TextPicData item = new TextPicData();
					item.name = tmp.getString("src");
					item.value = tmp.getString("text");
					item.count = tmp.getInt("type");
					if(item.count == 1) {
						// An image whose file no longer exists becomes an empty text block, which
						// mergeItems drops when it lies past index 1.
						File file = new File(item.name);
						if(file.exists())
							items.add(item);
						else {
							//加入一个空对象
							hasMissingImage = true;
							item = new TextPicData();
							item.name = "";
							item.value = "";
							item.count = 0;
							items.add(item);
						}
					} else
						items.add(item);
				}

				// Ensures an editable block at the end, added after a final image or when only the
				// title is present.
				int size = items.size();
				if(items.get(size-1).count == 1)
				{
					TextPicData itemEnd = new TextPicData();
					itemEnd.name = "";
					itemEnd.value = "";
					itemEnd.count = 0;
					items.add(itemEnd);
				}
				else if(size == 1)
				{
					TextPicData itemEnd = new TextPicData();
					itemEnd.name = "";
					itemEnd.value = "";
					itemEnd.count = 0;
					items.add(itemEnd);
				}
			}

			if(jsonObject.has("topic")) {
				JSONArray jsonArray = jsonObject.getJSONArray("topic");
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject tmp = jsonArray.getJSONObject(j);
					String topic = tmp.getString("thread_title");
					topicList.add(topic);
				}
				updateTopicCount();
			}

			// Merging also refreshes the adapter, so only one of the two calls is needed.
			if (hasMissingImage) {
				adapter.mergeItems();
			} else
				adapter.notifyDataSetChanged();

			if (publishListener != null) {
				// Publishing is enabled only when both flags are false, e.g. after a non-empty
				// title and a non-empty content array.
				if(!contentEmpty && !titleEmpty)
					publishListener.onTextEmptyChanged(true);
				else
					publishListener.onTextEmptyChanged(false);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Field initializers run before the constructor body, so both listeners exist when initViews
	 * attaches them.
	 */
	private OnClickListener clickListener = new FullTextV7ClickListener(this);

	private OnTouchListener touchListener = new FullTextV7TouchListener(this);

	/**
	 * 设置输入框右下角其它添加按钮点击事件监听器
	 */
	@Override
	public void setOnBottomItemClickListener(ActionListener listener)
	{
		bottomItemClickListener = listener;
	}

	@Override
	public void setOnPublishIsAbleListener(ToggleListener listener)
	{
		publishListener = listener;
	}

	/**
	 * inputMode tracks the button image: false with the up image, true with the down image.
	 */
	final void setInputButtonUp(){
		inputButton.setBackgroundResource(R.drawable.fulltext_input_up);
		inputMode = false;
	}

	final void setInputButtonDown(){
		inputButton.setBackgroundResource(R.drawable.fulltext_input_down);
		inputMode = true;
	}

	//空数据时，处理按钮状态
	@Override
	public void onEditSelected(EditText et, int index) {
		// A non-null field enables the bottom buttons. A null field means no selection: index -1
		// also disables the buttons, and content emptiness is recomputed from the list.
		currentEditText = et;
		currentEditIndex = index;

		if(currentEditText != null) {
			setBottomBtn(true);
		} else {
			if(index == -1)
				setBottomBtn(false);
			// With only the title and one block, content is empty when that block is text whose
			// trimmed value is empty, e.g. '  '; any other size counts as non-empty, and that case
			// never sends false.
			if(items.size() == 2) { 	//判断内容是否为空
				String content = items.get(1).value;
				if (items.get(1).count == 0 && content.trim().length() <= 0) {
					contentEmpty = true;
					if (publishListener != null)
						publishListener.onTextEmptyChanged(false);
				} else {
					contentEmpty = false;
					if (publishListener != null) {
						if(!titleEmpty)
							publishListener.onTextEmptyChanged(true);
					}
				}
			} else {
				contentEmpty = false;
				if (publishListener != null) {
					if(!titleEmpty)
						publishListener.onTextEmptyChanged(true);
				}
			}
		}
	}

	@Override
	public void onStateChanged(boolean isEmpty) {
		// isEmpty true marks content as present (contentEmpty false) and enables publishing if the
		// title is non-empty; false marks content empty and disables it.
		if(isEmpty) {
			contentEmpty = false;
			if(!titleEmpty) {
				if (publishListener != null)
					publishListener.onTextEmptyChanged(true);
			} else {
				if (publishListener != null)
					publishListener.onTextEmptyChanged(false);
			}
		} else {
			contentEmpty = true;
			if (publishListener != null)
				publishListener.onTextEmptyChanged(false);
		}
	}

	@Override
	public void onFocusStateChanged(boolean isTitleFocused) {
		// isTitleFocused true is taken as the title having text, and true is sent only if content
		// is present; false always sends false.
		if(isTitleFocused) {
			titleEmpty = false;
			if(!contentEmpty)
				if (publishListener != null)
					publishListener.onTextEmptyChanged(true);
		} else {
			titleEmpty = true;
			if (publishListener != null)
				publishListener.onTextEmptyChanged(false);
		}
	}
}
