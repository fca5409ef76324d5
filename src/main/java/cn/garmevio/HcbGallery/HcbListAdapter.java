/*
 * Backs a list of folder entries: each row shows an item's bitmap, name and count. A tap passes
 * the item's path to onGalleryOpenFolder on the static main instance. A long press opens a
 * two-choice dialog whose choices reach the GalleryPage.OnListItemClick listener as a modify or
 * delete call with the File and the row position. add and remove change the list without notifying
 * the view; only clear calls notifyDataSetChanged, so whoever adds or removes must notify
 * afterwards.
 */
package cn.garmevio.HcbGallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;

public class HcbListAdapter extends BaseAdapter
{
	/**
	 * Backing list; getItem and getView index straight into it, so a position at or past its size
	 * throws IndexOutOfBoundsException.
	 */
	private List<HcbFilesItem> items;
	private LayoutInflater infaler;
	private Context myctx;
	private GalleryPage.OnListItemClick mClickListener;
	static class ViewHodler  
	{  
		public ImageView fimg;  
	    public TextView fname;  
	    public TextView fnum;
	    
	}
	/**
	 * Image view of the row being bound; it is looked up again from the row's own layout on every
	 * getView call rather than kept in the holder.
	 */
	private ImageView mview ;
	
    public HcbListAdapter(Context ctx,GalleryPage.OnListItemClick itemClickListener)
    {
    	mClickListener = itemClickListener;
    	infaler = LayoutInflater.from(ctx);
    	items = new ArrayList<HcbFilesItem>();
    	myctx = ctx;
	}
    
    /*
     * 清空List中的内容
     */
    public void clear()
    {
    	items.clear();
    	notifyDataSetChanged();
    }
    
    /*
     * 添加元素
     * 
     * @param fItem 添加的元素
     */
    public void add(HcbFilesItem fItem){
    	// No notifyDataSetChanged here, so a batch of adds shows up only once the caller notifies.
    	items.add(fItem);
    }
    
    /*
     * 删除元素
     * 
     * @param fItem 删除的元素
     */
    public void remove(HcbFilesItem fItem){
    	items.remove(fItem);
    }
    
	@Override
	//返回元素的数量 
	public int getCount() {
		return items.size();
	}
	
	@Override
	//返回某一位置的元素 
	public HcbFilesItem getItem(int position) { ;
	return items.get(position);
	}

	//返回某一元素的编号 
	public long getItemId(int position) { 
	// The id is just the position, so an item's id shifts when an earlier item is removed.
	return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHodler  holder; 
		
		// Only a new row is inflated and has its text views cached in a holder; a recycled row
		// reuses the holder stored in its tag.
		if (convertView==null)  
	    {  
			holder = new ViewHodler();  
			convertView=infaler.inflate(R.layout.hcb_listitem,null);
			mview =((ImageView)convertView.findViewById(R.id.ItemPhotoView));
			holder.fname=((TextView)convertView.findViewById(R.id.ItemFloderName));
			holder.fnum=((TextView)convertView.findViewById(R.id.ItemFloderNum));
			convertView.setTag(holder);
	    }else
	    {
			holder=(ViewHodler)convertView.getTag();
			mview =((ImageView)convertView.findViewById(R.id.ItemPhotoView));
	    }
		
		// Final so the listeners built below keep the item bound in this call; a recycled row gets
		// fresh listeners on its next getView, which replace these.
		final HcbFilesItem myItem = getItem(position);//以此做监听设置点击
		mview.setImageBitmap(myItem.getPhotoView());
		holder.fname.setText(myItem.getfName());
		holder.fnum.setText(myItem.getfNum());
		
		convertView.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
          	  String str = myItem.getfPath().toString();//因为需要从GPage中获取的是路径
          	  PocoCamera.main.onGalleryOpenFolder(str);
            }
          });
		
		
		convertView.setLongClickable(true);
		DialogInterface.OnClickListener listener_list = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String path = myItem.getfPath();
				// which is the index into list_file from onLongClick: 0 is the first entry, 1 the
				// second; the cancel button has its own empty callback.
				if( which == 0){//文件夹重命名
					File f = new File(path);
					mClickListener.modifyFileOrDirClick(f,position);
				}
				
				else if(which == 1){//文件夹删除
					File f = new File(path);
					mClickListener.delFileOrDirClick(f,position);
				}
				
			}
		};
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			
			
			@Override
			public boolean onLongClick(View v) {
				String[] list_file={"重命名","删除"};
				new AlertDialog.Builder(myctx)
				.setTitle(myItem.getfName().toString())
				.setItems(list_file, listener_list)
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {				
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();						
				// Returning true consumes the long press, so the tap listener set above does not
				// also fire.
				return true;
			}
		});
		
		return convertView; 
	}
}
