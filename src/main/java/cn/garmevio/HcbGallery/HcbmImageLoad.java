/*
 * Scans a folder for pictures and fills an HcbPicAdapter with one HcbItemClass per file, then
 * calls the listener's onSetAdapter. AsyncImageLoader posts the scan to a Handler on the calling
 * thread's looper, so it runs later on that same thread, not in the background.
 */
package cn.garmevio.HcbGallery;

import android.content.Context;
import android.os.Handler;

import java.io.File;

public class HcbmImageLoad {
	private HcbItemClass myitem;
	private Handler m_handler;
	private String m_folderPath;
	private HcbPicAdapter adapter;
	private static final ImageFilter imageFilter = new ImageFilter();
	private GalleryPicturePage.OnImageLoadListener mListerner;
	private Context context;
	private HcSqlDataHelper dbHelper;
	
	public HcbmImageLoad( Context ctx, HcbPicAdapter adapter, GalleryPicturePage.OnImageLoadListener mOnSetAdapterListerner){
		mListerner = mOnSetAdapterListerner;
		context = ctx;
		this.adapter = adapter;
	}

	public void AsyncImageLoader(String path){
		m_handler = new Handler();
		m_folderPath = path;
		m_handler.post(new Runnable() {
			@Override
			public void run() {
				File parent = new File(m_folderPath);
				// listFiles returns null when the path is not a readable directory; then nothing
				// is added and onSetAdapter is not called.
				File[] files = parent.listFiles( imageFilter );//按类型筛选图片文件 

				if( files != null ){
					HcOnFiles.picSortByDate(files);//按日期排序
					for (int i = 0;i < files.length; i ++) {
						myitem = new HcbItemClass();
						File file = files[i];
						String picName = file.getName();
						String picPath = file.getPath();
						myitem.setMid(i);
						myitem.setPicName(picName);
						myitem.setPicPath(picPath);
						myitem.setFlag(-8);
						// Each file opens and closes its own helper; a record found by name marks
						// the item uploaded (1), otherwise not chosen (-1). With Updata.restart
						// set, items still in the task list become queued (2).
						dbHelper = new HcSqlDataHelper(context);
						Boolean mb = dbHelper.HaveHcFilesInfoByName(file.getName());
						dbHelper.Close();
						if(mb){//已经上传过了
							myitem.setUpInfo("已经上传");
							myitem.setFlag(1);
						}
						else{
							myitem.setUpInfo(null);
							myitem.setFlag(-1);
						}
						if(Updata.restart){
							if(Updata.containsInTaskList(myitem))//在上传队列中
							{
								myitem.setFlag(2);	
							}
						}
						// adapter.add does not notify, so the view refreshes only once
						// onSetAdapter runs.
						adapter.add( myitem );//添加到数据源中
					}
					
					mListerner.onSetAdapter();
					
				}
    		}
		});
	}

}
