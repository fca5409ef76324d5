/*
 * Lists the posts that SendBlogList holds, one row each, as a status label and the post's text in
 * a plain ListView. The rows are copied once in onCreate, from the list as it is at that moment.
 */
package cn.garmevio.bloglist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import my.Share.SendBlogItem;
import my.Share.SendBlogList;

/**
 * The oldest home's share tasks: each post that the background sender holds (SendBlogList), with
 * its status and text.
 */
public class BlogListActivity extends Activity
{
	protected static final String[] STATUS = {"等待发送", "正在发送", "发送成功", "发送失败"};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ArrayList<String> rows = new ArrayList<>();
		for(int i = 0; i < SendBlogList.getListSize(); i++)
		{
			SendBlogItem item = SendBlogList.getListItem(i);
			// Status codes start at 1001, so 1001 maps to STATUS[0] and 1003 to STATUS[2]. Any
			// code outside 1001 to 1004 gets an empty label instead of an index error.
			int status = item.getBlogStatus() - 1001;
			rows.add((status >= 0 && status < STATUS.length ? STATUS[status] : "") + "  " + item.getBlogContent());
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
		setContentView(list);
	}
}
