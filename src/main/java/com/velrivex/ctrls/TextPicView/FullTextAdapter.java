/*
 * Adapter for a list whose rows are text boxes or pictures, as given by TextPicData.count: 0 is
 * text, anything else is a picture. The adapter keeps the caller's list itself rather than a copy,
 * so insertItem, removeItem and mergeItems change that list in place and then refresh the view.
 * getView wires each text row to focus, touch, text and key listeners that receive this adapter
 * and the row position. focusedIndex and FullTextView.lastSelectionStart tell getView which row
 * gets focus and where its caret goes on the next rebuild.
 */
package com.velrivex.ctrls.TextPicView;

import android.content.Context;
import android.os.Build;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;
import com.velrivex.utils.ShareCardRenderer;

import java.util.ArrayList;

public class FullTextAdapter extends BaseAdapter
{
	Context context;
	ArrayList<TextPicData> items = new ArrayList<>();
	SEImageLoader imageLoader;
	EditStateListener listener;
	EditText editText;
	public int focusedIndex = -1;
	EditText lastEditText = null;
	int selectionIndex;

	public EditText getLastEditText()
	{
		// Side effect: the next getView gives focus to the last row. On an empty list this sets
		// -1, so no row is focused.
		focusedIndex = items.size() - 1;
		return lastEditText;
	}


	public FullTextAdapter(final Context context, ArrayList<TextPicData> data) {
		this.context = context;
		// Shared, not copied: any later change the caller makes to data shows up here as well.
		items = data;
		imageLoader = SEImageLoader.getInstance(context);
		initFocusListener();
	}

	/**
	 * 处理点击选择输入框
	 */
	View.OnFocusChangeListener focusListener;
	private void initFocusListener()
	{
		//输入框焦点监听
		focusListener = new ItemFocusListener2(this);
	}



	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup)
	{
		final TextPicData item = (TextPicData) getItem(position);
		ViewHolder holder;
		if (view == null)
		{
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.fulltext_list_item, null);
			holder.editText = (MyEditText) view.findViewById(R.id.tvTitle);
			holder.picView = (ImageView) view.findViewById(R.id.picRes);
			holder.removeButton = (ImageView) view.findViewById(R.id.click_remove);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		//文字
		if (item.count == 0)
		{
			// The cover hint shows only when the list is a single row at position 0.
			if (position == 0 && items.size() == 1)
			{
				holder.editText.setHint("添加的第一张图片将作为该帖子的封面");
			}
			else
			{
				holder.editText.setHint("");
			}
			// The recycled view may still hold a watcher for another position, so it is removed
			// before setText to stop it firing on the new text.
			holder.editText.removeTextChangedListener(holder.textWatcher);
			holder.editText.setText(item.value);
			holder.editText.setTag(R.id.ViewTag,position);
			//绑定一些监听器
			holder.editText.setOnFocusChangeListener(focusListener);
			holder.editText.setVisibility(View.VISIBLE);
			holder.picView.setVisibility(View.GONE);
			holder.editText.setOnTouchListener(new ItemTouchListener(this,position));
			// Focus is cleared first because a recycled view may still hold focus from the row it
			// showed before.
			holder.editText.clearFocus();
			if (focusedIndex == position) {
				holder.editText.requestFocus();
				//如果有保存的就用保存的，没的话使用默认的
				int savedIndex = FullTextView.lastSelectionStart;
				// The saved caret is used only if it is not -1 and is strictly less than the text
				// length, then reset to -1 so it applies once. Otherwise the caret goes to the
				// end. For example, with a saved 3 and text "hello", the caret goes to 3. With a
				// saved 5, it goes to the end, which is 5 as well.
				if(savedIndex!=-1 && savedIndex<items.get(position).value.length()){
					holder.editText.setSelection(FullTextView.lastSelectionStart);
					FullTextView.lastSelectionStart = -1;
				}else{
					holder.editText.setSelection(items.get(position).value.length());
				}
			}
			holder.removeButton.setVisibility(View.INVISIBLE);
			//设置文字和按键监听器
			holder.textWatcher = new ItemTextWatcher2(this,holder,position);
			holder.editText.addTextChangedListener(holder.textWatcher);
			holder.editText.setOnNewOnkeyListener(new ItemKeyListener(this,holder,position));
			// The editor-action listener is attached only when the device runs exactly API level
			// N.
			if(Build.VERSION.SDK_INT==Build.VERSION_CODES.N){
				holder.editText.setOnEditorActionListener(new ItemEditorActionListener(this,holder));
			}
		}
		//图片
		else
		{
			holder.editText.setVisibility(View.GONE);
			holder.editText.clearFocus();
			holder.picView.setVisibility(View.VISIBLE);
			holder.removeButton.setVisibility(View.VISIBLE);
			holder.removeButton.setOnClickListener(new ImageDeleteClickListener(this,view,position));
			//图片加载
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.picView.getLayoutParams();
			// The picture fills the short side less 30 scaled units on each side, and its height
			// keeps the image's aspect ratio. For example, if the short side is 1080 and
			// scaleBaseWidth(30) gives 45, the width is 990. A 500×1000 image then gets a factor
			// of 1.98 and a height of 1980.
			int newPicWidth = CommonUtils.getShortSide()-CommonUtils.scaleBaseWidth(30)*2;
			float dimension =  newPicWidth * 1.0f / ShareCardRenderer.readImageSize(item.name).width;
			p.height = (int) (ShareCardRenderer.readImageSize(item.name).height* dimension);
			holder.picView.setLayoutParams(p);
			holder.picView.setTag(item.name);
			imageLoader.display(item.name, holder.picView);

		}
		//更新lastEditText
		if(position == items.size()-1){
			lastEditText = holder.editText;
		}
		return view;
	}

	class ViewHolder
	{
		MyEditText editText;
		ImageView picView;
		ImageView removeButton;
		TextWatcher textWatcher;
	}

	/**
	 * 删除某张图片
	 * @param index
	 */
	void removeItem(int index)
	{
		items.remove(index);
		notifyDataSetChanged();
		if (listener != null)
		{
			// Called after the list has already shrunk and been refreshed.
			listener.onEditSelected(null,0);
		}
	}

	/**
	 * 删除动画
	 * @param view
	 * @param index
	 */
	void animateRemove(View view, final int index){
		// The row slides right by its own width over 300 ms. The listener is given the index that
		// was captured now.
		TranslateAnimation anim = new TranslateAnimation(0,view.getWidth(),0,0);
		anim.setDuration(300);
		view.startAnimation(anim);
		anim.setAnimationListener(new RemoveAnimationListener(this,index));
	}

    /**
     * 记住此时的状态
     * */
    public ImageInfo saveState(){
        ImageInfo info = new ImageInfo();
        // The result reuses ImageInfo fields: height holds the caret position, width holds the
        // focused row and label holds the text.
        info.height = editText.getSelectionStart();
        info.width = focusedIndex;
        info.label = editText.getText().toString();
        return info;
    }
	/**
	 * 用于外部设置监听器
	 * @param listener
	 */
	public void setListener(EditStateListener listener) {
		this.listener = listener;
	}

	/**
	 * 在指定位置插入文字或者图片
	 * @param data
	 * @param pos
	 */
	public void insertItem(TextPicData data,int pos){
		// pos must be from 0 to size, as ArrayList.add requires.
		items.add(pos,data);
		notifyDataSetChanged();
	}

	/**
	 * 合并数据，使文字部分相邻
	 */
	public void mergeItems(){
		// Requires a non-empty list, because row 0 is read unconditionally. Row 0 is always kept,
		// even as empty text.
		ArrayList<TextPicData> tmpList = new ArrayList<>();
		tmpList.add(items.get(0));
		//在外面定义标志位，就不用每次都去获取了
		int endFrag = tmpList.get(0).count;
		for(int i = 1;i<items.size();i++){
			if(items.get(i).count==1){
				tmpList.add(items.get(i));
				endFrag = 1;
			}else{
				//添加文字只有非空才加
				if(items.get(i).count==0 && items.get(i).value.length()>0){
					if(endFrag==1){
						tmpList.add(items.get(i));
					}else{
						//直接拿上一个来操作就可以了
						TextPicData tmp = tmpList.get(tmpList.size()-1);
						tmp.value = tmp.value + items.get(i).value;
					}
					endFrag = 0;
				}
			}
		}
		//检查列表尾，设置一个空放在列表尾
		if(tmpList.get(tmpList.size()-1).count!=0){
			TextPicData tmp = new TextPicData();
			tmp.count = 0;
			tmp.value = "";
			tmpList.add(tmp);
		}
		//替代数据
		items.clear();
		items.addAll(tmpList);
		notifyDataSetChanged();
	}
}
