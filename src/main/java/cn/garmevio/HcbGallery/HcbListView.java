/*
 * Activity that shows one folder's pictures in a two-column grid, loads thumbnails on a worker
 * thread and drives an upload task list held in static state on Updata. The worker polls mQueue,
 * reuses or decodes a bitmap, keeps it in the capped imageCache and sends message 201 to
 * MainHandler, which sets it on every visible row with the same path. Upload and UploadInfo track
 * each item's flag: -1 not chosen, 2 queued, 0 uploading, 1 uploaded. They keep the row icons and
 * Updata's task list in step with it. setAdapterM binds whatever the adapter field holds when it
 * runs.
 */
package cn.garmevio.HcbGallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import my.AppMarket.ImageUtils;
import my.LoginAndRegister.LoginDialog;
import my.WeiboTimeLine.ImgAndPath;
import my.zaldeZo.Configure;
import my.zaldeZo.ImageBrowserActivity;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.TongJi;
import my.zaldeZo.Utils;

public class HcbListView extends Activity {
	public RelativeLayout mRelativeLayout;
	public GridView picList;
	public HcbPicAdapter adapter;
	public TextView galleryName;
	private ImageView mImageBtn;
	public Bitmap bmLayout = null;
	public ImageView upBtn, upStopBtn;
	public Bitmap upClickBn = null;
	public Bitmap celClickBtn = null;
	public Bitmap upedBtn = null;
	/**
	 * Volatile so the worker thread sees onDestroy clearing it; the loop ends after its current
	 * pass or 100 ms sleep.
	 */
	private volatile boolean mThreadFlag;
    HcbPicLoadQueue mQueue;
    private Thread mThread;
    private Handler mHandler;
    /**
     * Cached bitmaps in insertion order, oldest at index 0; the worker trims it so it never holds
     * more than IMG_BUFFER_MAX_SIZE entries.
     */
    public List<ImgAndPath> imageCache ;
    public boolean stopUP = false;
    public boolean onClickedUp = false;
    public boolean onPause = false;
    private Updata mUpdate = new Updata();
	private HcbmImageLoad task;
	/**
	 * Thumbnail size in design units, converted with Utils.getRealPixel2 before decoding.
	 */
	private int mw = 210;//图片宽度
	private int mh = 140;//图片高度
	
	//最多允许缓存的图片
	private final int IMG_BUFFER_MAX_SIZE = 30;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.hcblist_main);
		// Bound to this thread's looper, so messages from the worker are handled on the UI thread.
		mHandler = new MainHandler(Looper.myLooper());
		mRelativeLayout = (RelativeLayout)findViewById(R.id.Rlayout);
		upBtn = (ImageView)findViewById(R.id.updatabtn);
		upStopBtn = (ImageView)findViewById(R.id.upStopbtn);
		// A null task list means no earlier instance left state (onDestroy nulls it), so a fresh
		// queue is made; otherwise the leftover state decides whether uploading resumes.
		if( Updata.mTaskList == null){
			mUpdate.initTaskQueue();
			Updata.restart = false;
		}else{
			if(Updata.getTaskListCount() >= 0){
				// If an upload is still running, the restart flag is set so HcbmImageLoad marks
				// listed items as queued, and the stop button replaces the upload button.
				// Otherwise the leftover list is cleared and uploading is marked stopped.
				if(Updata.ismUping() && Updata.getInfoUping() ){//重启
					Updata.setRestart(true);
					upBtn.setVisibility(android.view.View.INVISIBLE);
					upStopBtn.setVisibility(android.view.View.VISIBLE);
				}
				else{
					upStopBtn.setVisibility(android.view.View.INVISIBLE);
					Updata.clearAllTaskList();
					Updata.setInfoUping(false);
					Updata.mInfoUping = false;
					Updata.setmStop(true);
				}
			}
		}
		mThreadFlag = true;
		mQueue = new HcbPicLoadQueue();
    	imageCache = new ArrayList<ImgAndPath>();
		mThread = new Thread() {
        	public void run() {
        		Message msg; 
        		// getItem returning null means nothing is pending, so the loop sleeps 100 ms
        		// instead of spinning.
        		while (mThreadFlag) {
        			HcbItemClass temp = mQueue.getItem();
            		if (temp != null){
            			int index = -1;
            			int mlen = imageCache.size();
            			// Looks for a cache entry for this path; on a hit the stored bitmap is
            			// sent without decoding again.
            			for(int mi = 0 ; mi < mlen ; mi ++){
            				if(imageCache.get(mi).getUrl() == temp.getPicPath() ){
            					index = mi ;
            					break;
            				}
            			}
            			ImgAndPath picItem;
            			if(index == -1)
            			{
            				// Decodes at the real-pixel size of mw by mh, the same 210 by 140
            				// design units as the placeholder.
            				Bitmap bm =  ImageUtils.loadImageFromStrOfUrl(temp.getPicPath(),Utils.getRealPixel2(mw),Utils.getRealPixel2(mh));           			      			
            				picItem = new ImgAndPath(temp.getPicPath(), bm);
            				imageCache.add( picItem);
            				// Example: with 30 entries cached, adding the 31st removes index 0,
            				// the oldest, bringing the size back to 30.
            				if(imageCache.size() > IMG_BUFFER_MAX_SIZE)
            				{
            					imageCache.remove(0);
            				}
            			}
            			else
            			{
            				picItem = imageCache.get(index);
            			}
            			// The message carries both path and bitmap so MainHandler can match rows
            			// on the UI thread.
            			msg = mHandler.obtainMessage();
    					msg.what = 201;
    					msg.obj = picItem;
    					mHandler.sendMessage(msg);
            		}else{
            			try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
            			
            		}
        		}
        	}
        };
		mThread.start();
		// Decodes the placeholder and status icons off the UI thread; until it finishes these
		// fields are still null.
		new Thread(new Runnable() {
            public void run() {
            	bmLayout = BitmapFactory.decodeResource(getResources(),
    					R.drawable.hcbgallery_loading_pic_bg);
    					// The placeholder is scaled to 210 by 140 design units via
    					// HcOnFiles.getRealPixel.
    					bmLayout = Bitmap.createScaledBitmap(bmLayout,
    							HcOnFiles.getRealPixel(210), HcOnFiles.getRealPixel(140),
    							true);	
    			upClickBn = BitmapFactory.decodeResource(getResources(),
    					R.drawable.hcbgallery_mid_states_choose);
    			celClickBtn = BitmapFactory.decodeResource(getResources(),
    					R.drawable.hcbgallery_mid_states_delchoose);		
    			upedBtn = BitmapFactory.decodeResource(getResources(),
    					R.drawable.hcbgallery_mid_states_uped);
            }
        }).start();
        mUpdate.slist(adapter);
		galleryName = (TextView)findViewById(R.id.AblumName);
		
		mImageBtn = (ImageView)findViewById(R.id.GridBack);
		mImageBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				PocoCamera.main.onBackPressed();
			}
		});
		upStopBtn.setOnClickListener(new View.OnClickListener(){
	            public void onClick(View v)
	            {
	            	Updata.setmStop(true);
	            	upStopBtn.setVisibility(android.view.View.INVISIBLE);
	            	onPause = true;
	            }
	        }); 
		// Returns false so the touch still reaches the click listener set below.
		upBtn.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					upBtn.setImageResource(R.drawable.hcbgallery_bottom_cotrol_quickup);//普通状态下
				}
				if(event.getAction() == MotionEvent.ACTION_OUTSIDE)
				{
					upBtn.setImageResource(R.drawable.hcbgallery_bottom_cotrol_quickup);
				}
				if(event.getAction() == MotionEvent.ACTION_UP)
				{
					upBtn.setImageResource(R.drawable.hcbgallery_bottom_cotrol_quickup);
				}		
				return false;
			}
		});	
		upBtn.setOnClickListener(new View.OnClickListener(){
	            public void onClick(View v)
	            {           	 
            		TongJi.add_using_count("画廊/子相册/立即上传");
            		// Acts only when the task list is not empty. With no stored login uid it shows
            		// a login dialog whose callback saves uid, name, password and nick before
            		// opening the upload dialog; otherwise the upload dialog opens at once.
            		if(Updata.getTaskListCount()!=0)
					{
						    onClickedUp = true;
	            		    onPause = false;
	    		        	Updata.setmStop(false);
	    		        	mUpdate.mypocopid = Configure.getLoginUid();
	    		        	if(mUpdate.mypocopid == null || mUpdate.mypocopid.length() == 0){
	    		        		LoginDialog dg = new LoginDialog(getParent(),R.style.dialog);
	    		        		dg.setOnLoginOkListener(new LoginDialog.OnLoginOkListener() {									
	    							@Override
	    							public void onLoginOk(String name, String pwd, String uid,
	    									String nick) {
	    								mUpdate.mypocopid  = uid;
	    								Configure.setLoginUid(uid);
	    	    		        	    Configure.setPocoUserName(name);
	    	    		        	    Configure.setLoginPsw(pwd);
	    	    		        	    Configure.setPocoUserNick(nick);				      	    		        	    
	    	    		        	    // onClickedUp was set before the login dialog opened, so a
	    	    		        	    // successful login goes straight on to uploading.
	    	    		        	    if(onClickedUp == true)
	    	    		    			{
	    	    		        	    	mUpdate.updialog();	        	    	
	    	    		    			}						
	    							}
	    						});
	    		        		dg.show();
	    		        	}
	    		        	else{
	    		        		mUpdate.updialog();
	    		        	}
					}
	            }
	        }); 

		TongJi.add_using_count("画廊/子相册");
	}
	
	
	
	/* 
	 * @param 需要获取的目录路径path
	 */
	public void listFile(String path)
	{
		File mFile = new File(path);	
		// Shows the folder name, then scans the folder on task only when external storage is
		// mounted; otherwise the grid is left as it is.
		galleryName.setText(mFile.getName());
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			task.AsyncImageLoader(path);//异步
		}
	}
	
	public boolean isUploading(){
		return Updata.ismUping();
	}
	
	public void stopUP(){
		// Marks uploading stopped and empties the task list before showing the toast.
		Updata.setmStop(true);
    	Updata.setmUping(false);
    	Updata.clearAllTaskList();
    	Toast.makeText(HcbListView.this, "上传任务已经中止!", Toast.LENGTH_SHORT).show();
	}
	
	public void setNumChooseChange(int i){
		
	}
	/*
     * 点击图标上传
     * @param item
     */
	public void Upload(HcbItemLayout item)
	{
		// Toggles one picture between not chosen (-1) and queued (2), changing the flag, the icon
		// and Updata's task list together; any other flag, such as 0 or 1, leaves the item
		// unchanged.
		if(item.m_item.getFlag() == -1)//未上传
    	{
    		item.m_item.setFlag(2);//图片添加到上传队列
    		// Clears any earlier status text on both the row and the item, so a re-queued row
    		// starts blank.
    		item.upInfo.setText(null);
        	item.m_item.setUpInfo(null);
    		item.upClickPic.setImageBitmap(celClickBtn);//取消选择变图片
    		TongJi.add_using_count("画廊/子相册/加入上传");
    		Updata.addTaskListItem(item.m_item);
    		if(isUploading()){
    			setNumChooseChange(1);
    		}
    	}
    	else if(item.m_item.getFlag() == 2)//等待上传
    	{
    		item.m_item.setFlag(-1);
    		item.upInfo.setText(null);
        	item.m_item.setUpInfo(null);
    		item.upClickPic.setImageBitmap(upClickBn);//选择变图片
    		TongJi.add_using_count("画廊/子相册/取消上传");
    		Updata.removeTaskListItem(item.m_item);
    		if(isUploading()){
    			setNumChooseChange(1);
    		}
    	}
	}
	
	
	/*
     * 显示需要上传的图片个数
     */
	public void UploadInfo2(){
		setNumChooseChange(0);
		// When nothing is queued and no upload runs, the stop button hides at once and the upload
		// button reappears 3000 ms later via a Handler on the calling thread's looper.
		if(Updata.getTaskListCount() == 0 && !isUploading()){
			upStopBtn.setVisibility(android.view.View.INVISIBLE);
	        Handler handler = new Handler();
			handler.postDelayed(new Runnable() {  
			    @Override  
			    public void run() {
			    	upBtn.setVisibility(android.view.View.VISIBLE);
			    }  
			}, 3000);
			}
	}
	
	
	/*
     * 显示需要上传的图片个数
     */
	public void UploadInfo(){
		// Walks only the rows now attached to the grid and casts each to HcbItemLayout, then
		// redraws it from its item's flag.
		for (int i = 0; i < picList.getChildCount(); i++)//子View的数量
	    {  
			View convertView = picList.getChildAt(i);  
	        HcbItemLayout itemLayout = (HcbItemLayout) convertView; 
	        switch(itemLayout.m_item.getFlag())
	        {
	        case 0://正在上传                 
	                itemLayout.upClickPic.setImageBitmap(null);
	                itemLayout.upInfo.setText(itemLayout.m_item.getUpInfo());
	                setNumChooseChange(1);
	          break;
	          case 1://上传完成                
	        	  	// setNumChooseChange is called with 1 while uploading and 0 while items are
	        	  	// still queued but none is uploading.
	        	  	if(isUploading())
					{
	        	  		setNumChooseChange(1);
					}
					else if(Updata.getTaskListCount() != 0 || isUploading()){
						setNumChooseChange(0);
					}
	                itemLayout.upClickPic.setImageBitmap(upedBtn);
	                itemLayout.upInfo.setText(null);
	                // After the last upload, with nothing left queued, the buttons are reset the
	                // same way as in UploadInfo2.
	                if(Updata.getTaskListCount() == 0 && !isUploading()){//最后一个上传，还未更新状态,手动处理
	                	upStopBtn.setVisibility(android.view.View.INVISIBLE);
	                    Handler handler = new Handler();
	        			handler.postDelayed(new Runnable() {  
	        			    @Override  
	        			    public void run() {
	        			    	upBtn.setVisibility(android.view.View.VISIBLE);
	        			    }  
	        			}, 3000);
	                }
	          break;
	          case 2://等待上传                 
	                itemLayout.upClickPic.setImageBitmap(celClickBtn);
	                itemLayout.upInfo.setText(null);
	                setNumChooseChange(1);
	          break;
	          default://初始状态
	        	  break;
	        }
	    }
	}
	
	
	public void ToDialog(final HcbItemLayout item)
	{
		DialogInterface.OnClickListener listenerOnItem = new DialogInterface.OnClickListener() 
        {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				String path = item.m_item.getPicPath();
				// which indexes itemName: 0 previews in ImageBrowserActivity with the path under
				// the extra key pic, 1 passes the path to sharePic, 2 asks to confirm deletion.
				switch( which )
				{
				case 0:
					{
						Intent intent = new Intent(HcbListView.this, ImageBrowserActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("pic", path);
						intent.putExtras(bundle);
			            startActivity(intent);
			            TongJi.add_using_count("画廊/子相册/预览图片");
					}
					break;
					
				case 1:
					{
						PocoCamera.main.sharePic(path);						 
						TongJi.add_using_count("画廊/子相册/分享图片");
					}
					break;
					
				case 2:
					{					
						File f = new File(path);
						delFile(f, item.m_item);
						TongJi.add_using_count("画廊/子相册/删除图片");
					}
					break;
					
				default:
					break;
				}
			}
        };
        String[] itemName = { "预览", "分享", "删除" };       
        //添加属性
        new AlertDialog.Builder( getParent() )
        .setTitle(item.m_item.getPicName().toString())
        .setItems(itemName, listenerOnItem)
        .setPositiveButton("取消", new DialogInterface.OnClickListener() 
        {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
        }).show();
	}
	/*
     * 删除单个文件
     * @param 要删除的文件指针f
     */
	public void delFile(File f,final  HcbItemClass iClass){
		final File f_del = f;
		new AlertDialog.Builder(getParent()).setTitle("注意").setMessage("确定要删除文件\n"+f_del.getName()+"'吗?")  					
  		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only after the file is deleted: the item leaves the adapter, its upload record
				// is dropped by name when storage is mounted and it was flagged uploaded (1), the
				// grid refreshes, and the item leaves the task list if queued. A failed delete
				// changes nothing but shows a toast.
				if(HcOnFiles.delFile(f_del)){
					Toast.makeText(HcbListView.this, "已删除!", Toast.LENGTH_SHORT).show();
					adapter.remove(iClass);
					if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
					{
						if(iClass.getFlag() == 1){//已上传

			  			  	HcSqlDataHelper dbHelper = new HcSqlDataHelper(HcbListView.this);
							dbHelper.delItemByName(iClass.getPicName());
							dbHelper.Close();
							
						}
					}
					adapter.notifyDataSetChanged();	
					if(Updata.containsInTaskList(iClass)){
						Updata.removeTaskListItem(iClass);
					}
				}else{
					Toast.makeText(HcbListView.this, "出错!", Toast.LENGTH_SHORT).show();
				}
				
			}
		}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		}).show();	

	}

	
	@Override
	protected void onDestroy() 
	{
		// Stops the worker loop and clears Updata's static references, so the next onCreate finds
		// mTaskList null and starts a fresh queue.
		mThreadFlag = false;
		Updata.adapter = null;
		Updata.m_parent = null;
		Updata.mTaskList = null;
		super.onDestroy();
	}
	
	/**
	 * Builds the grid in code: two columns filling the space above toolbarLayout, with spacing and
	 * padding in design units, bound to the current adapter field.
	 */
	public void setAdapterM(){
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		relativeParams.addRule(RelativeLayout.ABOVE, R.id.toolbarLayout);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams.topMargin = Utils.getRealPixel2(10);
        picList = new GridView(this);
        picList.setNumColumns(2);
		picList.setVerticalSpacing(Utils.getRealPixel2(20));// 两行间的距离
		picList.setHorizontalSpacing(Utils.getRealPixel2(16));// 两列间的距离
		picList.setGravity(Gravity.CENTER_HORIZONTAL);
		picList.setPadding(Utils.getRealPixel2(10), 0,
				Utils.getRealPixel2(3), 0);
		picList.setAdapter(adapter);
		mRelativeLayout.addView(picList, relativeParams);
	}
	
	private class MainHandler extends Handler {
        public MainHandler(Looper lo) {
            super(lo);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 201:
	                {
	                	// Message 201 carries an ImgAndPath; its bitmap is set on every visible
	                	// row whose item path matches, and rows no longer holding that path are
	                	// left alone.
	                	int mlen = picList.getChildCount();
	                	ImgAndPath picItem = (ImgAndPath) msg.obj;
	                	for(int i = 0; i<mlen;i++){
	                		View convertView = picList.getChildAt(i);  
	                        HcbItemLayout itemLayout = (HcbItemLayout) convertView; 
	                		if(itemLayout.m_item.getPicPath() == picItem.getUrl()){
	                			itemLayout.ItemImage.setImageBitmap(picItem.getImg());
	                		}
	                	}
	                }
                break;
                default:
                	break;
            }
         }
	}
	/*
	 * 取得内存中的图片
	 * @param
	 *     path - 图片完整路径
	 * @return
	 *     null - 内存中没有该图片
	 */
	public Bitmap getPicByPath(String path){
		// Returns the cached bitmap for path, or null when it is not among the cached entries, of
		// which there are at most 30.
		int index = -1;
		for(int mi =0 ; mi < imageCache.size() ; mi ++){
			if(path == imageCache.get(mi).getUrl() ){
				index = mi ;
				break;
			}
		}
		
		if(index != -1){
			return imageCache.get(index).getImg();
		}
		return null;
	}
}
