/*
 * Shows one gallery folder's pictures in a two-column grid, lets the user mark pictures for
 * upload, and drives the static Updata upload state. The constructor inflates the layout and sets
 * the upload buttons to match the upload state Updata already holds. It also starts a worker
 * thread that takes requests from mQueue, decodes a thumbnail or reuses a cached one, and posts it
 * to MainHandler, which sets it on the matching visible grid cell. listFile starts HcbmImageLoad,
 * whose callback runs setAdapterM to build the GridView; UploadInfo and the refresh handler read
 * picList, so they expect that load to have finished. onClose ends the worker loop and clears
 * Updata's static references.
 */
package cn.garmevio.HcbGallery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import my.zaldeZo.IPage;
import my.zaldeZo.ImageBrowserActivity;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.TongJi;
import my.zaldeZo.Utils;

public class GalleryPicturePage extends RelativeLayout implements IPage {
	private   LayoutInflater mInflater;
	public    ImageView upBtn;
	public    ImageView upStopBtn;
	/**
	 * Thumbnails from the worker thread, oldest first; the worker drops index 0 once the list
	 * grows past IMG_BUFFER_MAX_SIZE.
	 */
	public    List<ImgAndPath>imageCache;
	public    HcbPicAdapter adapter;
	private   HcbmImageLoad task;
	public    TextView galleryName;
	public    GridView picList;
	private   Context context;
	private   ImageView mImageBtn;
	/**
	 * These four bitmaps are decoded on a background thread in initLayout and stay null until that
	 * thread has finished.
	 */
	public    Bitmap bmLayout=null;
	public    Bitmap upClickBn=null;
	public    Bitmap celClickBtn=null;
	public    Bitmap upedBtn=null;
	public    RelativeLayout mRelativeLayout;
	public    boolean stopUP=false;
	/**
	 * Set when the upload button starts a run, so the login callback knows to open the upload
	 * dialog after a successful login.
	 */
	public    boolean onClickedUp=false;
	/**
	 * Set by the stop button and cleared by the upload button.
	 */
	public    boolean onPause=false; 
	private   Updata mUpdate=new Updata(); 
	/**
	 * Thumbnail size in base pixels; Utils.getRealPixel2 scales it before decoding.
	 */
	private   int mw=210;
	private   int mh=140;
	/**
	 * Volatile so the worker thread sees onClose clearing it; the loop exits after its current
	 * item or 100 ms sleep.
	 */
	private   volatile boolean mThreadFlag;
	/**
	 * Request queue the worker thread polls; an empty poll returns null.
	 */
	HcbPicLoadQueue mQueue;
	private Thread mThread;
	private Handler mHandler;

	// 图片缓存的最大数量
	private final int IMG_BUFFER_MAX_SIZE=30;

	// 缩略图加载完成的消息
	private static final int MSG_REFRESH_IMAGE=201;
	
	public GalleryPicturePage(Context context) 
	{
		super(context);
		this.context=context;
		initLayout(context);
	}
	
    /**
     * 初始化调用
     */
	private void initLayout(Context context) 
	{
		mInflater=LayoutInflater.from(context);
		LinearLayout picView=(LinearLayout) mInflater.inflate(R.layout.hcblist_main, null);
   		addView(picView);
		
   		// The handler is bound to the looper of the thread running the constructor, so thumbnail
   		// updates run on that thread and not on the worker.
   		mHandler=new MainHandler(Looper.myLooper());
		mRelativeLayout=(RelativeLayout) findViewById(R.id.Rlayout);
		upBtn=(ImageView) findViewById(R.id.updatabtn);
		upStopBtn=(ImageView) findViewById(R.id.upStopbtn);	
		// Updata state is static and outlives this page. A null task list means no queue exists
		// yet, so one is created. Otherwise an upload still running with its info flag set is
		// resumed: it is marked as restarted and the stop button is shown. If not, leftover tasks
		// are cleared and the stop flag is set.
		mUpdate.init(context,this,this.stopUP);
		if(Updata.mTaskList==null)
		{
			mUpdate.initTaskQueue();
			Updata.restart=false;
			
		}else if(Updata.getTaskListCount()>=0)
		{
			if(Updata.ismUping()&&Updata.getInfoUping())
			{
				Updata.setRestart(true);
				upBtn.setVisibility(View.INVISIBLE);
				upStopBtn.setVisibility(View.VISIBLE);
					
			}else
			{
				upStopBtn.setVisibility(View.INVISIBLE);
				Updata.clearAllTaskList();
				Updata.setInfoUping(false);
				Updata.mInfoUping=false;
				Updata.setmStop(true);
			}
		}
		
		mThreadFlag=true;
		mQueue=new HcbPicLoadQueue();
		imageCache=new ArrayList<ImgAndPath>();
		mThread=new Thread(){
                public void run(){
                	  while(mThreadFlag){
                		  HcbItemClass temp=mQueue.getItem();
                		  if(temp!=null){
                			  // Linear search of the cache for an entry with this path; index
                			  // stays -1 when none is found.
                			  int mlen=imageCache.size();
                			  int index=-1;
                			  for(int mi=0;mi<mlen;mi++){
                				  if(imageCache.get(mi).getUrl()==temp.getPicPath()){
                					  index=mi;
                					  break;
                				  }
                			  }
                			  ImgAndPath picItem;
                			  if(index==-1){
                                  // Cache miss: decode the image at the scaled 210x140 thumbnail
                                  // size and store it.
                                  Bitmap bm=ImageUtils.loadImageFromStrOfUrl(temp.getPicPath(),Utils.getRealPixel2(mw),Utils.getRealPixel2(mh));
                                  picItem=new ImgAndPath(temp.getPicPath(),bm);
                                  imageCache.add(picItem);
                                  // Keeps the cache at 30 entries. For example, the 31st add
                                  // removes the oldest entry at index 0.
                                  if(imageCache.size()>IMG_BUFFER_MAX_SIZE){
                                	  imageCache.remove(0);
                                  }
                			  }else{
                				  picItem=imageCache.get(index);
                			  }
                			  // Views are not touched here; the bitmap is handed to MainHandler,
                			  // which updates the grid on its own looper thread.
                			  Message msg=mHandler.obtainMessage();
                			  msg.what=MSG_REFRESH_IMAGE;
                			  msg.obj=picItem;
                			  mHandler.sendMessage(msg);  
                		  }else{
                			  // Nothing queued: poll again after 100 ms.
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
		
		new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
		 		bmLayout=BitmapFactory.decodeResource(getResources(), R.drawable.hcbgallery_loading_pic_bg);
				// The placeholder is scaled to 210x140 adjusted for density. For example, density
				// 3.0 gives 420x280 through HcOnFiles.getRealPixel.
				bmLayout=Bitmap.createScaledBitmap(bmLayout, HcOnFiles.getRealPixel(210), HcOnFiles.getRealPixel(140), true);
		 		upClickBn=BitmapFactory.decodeResource(getResources(), R.drawable.hcbgallery_mid_states_choose);
				celClickBtn=BitmapFactory.decodeResource(getResources(), R.drawable.hcbgallery_mid_states_delchoose);
		        upedBtn=BitmapFactory.decodeResource(getResources(), R.drawable.hcbgallery_mid_states_uped);
		
		 	}
		}).start();
		
		adapter=new HcbPicAdapter(context,this);
		// Hands the adapter to Updata so the upload code can reach the list.
		mUpdate.slist(this.adapter);
		galleryName=(TextView) findViewById(R.id.AblumName);

	    mImageBtn=(ImageView) findViewById(R.id.GridBack);
	    mImageBtn.setOnClickListener(new OnClickListener()
			{ 
			  @Override
				public void onClick(View v) 
				{
					PocoCamera.main.onBackPressed();
				}
			});
			this.upStopBtn.setOnClickListener(new OnClickListener()
			{ 
			  @Override
				public void onClick(View v) 
				{
			    // Sets only the stop flag and hides itself; the upload button is not shown again
			    // here.
			    Updata.setmStop(true);
			    upStopBtn.setVisibility(View.INVISIBLE);
			    onPause=true;
				}
			});
			this.upBtn.setOnTouchListener(new OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN) 
					{
						upBtn.setImageResource(R.drawable.hcbgallery_bottom_cotrol_quickup);
					}
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) 
					{ 
						upBtn.setImageResource(R.drawable.hcbgallery_bottom_cotrol_quickup);					
					}  
					if (event.getAction() == MotionEvent.ACTION_UP) 
					{ 
						upBtn.setImageResource(R.drawable.hcbgallery_bottom_cotrol_quickup);						
					}  

					// Returning false leaves the touch unconsumed, so the click listener below
					// still receives the tap.
					return false;
				}				
			});
			this.upBtn.setOnClickListener(new OnClickListener()
			{ 
			  @Override
				public void onClick(View v) 
				{
				  TongJi.add_using_count("画廊/子相册/立即上传");
				  
				  // With an empty task list the tap does nothing beyond counting usage.
				  if(Updata.getTaskListCount()!=0)
				  {
					  onClickedUp=true;
					  onPause=false;
					  Updata.setmStop(false);
				  	  mUpdate.mypocopid=Configure.getLoginUid();
					   // With no stored login uid, a LoginDialog is shown first. On success the
					   // credentials are saved through Configure and the upload dialog opens only
					   // if onClickedUp is still set.
					   if(mUpdate.mypocopid==null||mUpdate.mypocopid.length()==0)
					   {
							LoginDialog dg= new LoginDialog(context, R.style.dialog);
							dg.setOnLoginOkListener(new LoginDialog.OnLoginOkListener()
							{
								@Override
								public void onLoginOk(String account, String psw, String id, String nick) 
								{
									mUpdate.mypocopid=id;
									Configure.setLoginUid(id);
									Configure.setPocoUserName(account);
									Configure.setLoginPsw(psw);
									Configure.setPocoUserNick(nick);
									if(onClickedUp)
					                {
					                	mUpdate.updialog();
					                }
								}
							});
							dg.show();
					   }else
					   {	
			                mUpdate.updialog();
					   }
				  }
			   }
			});
			
			TongJi.add_using_count("画廊/子相册");
	}
	
	/**
	 * 加载文件夹下地所有图片文件
	 */
	public void listFile(String path) 
	{
		File mFile=new File(path);
		Log.e("debug", "mFile:"+mFile.getPath());
		galleryName.setText(mFile.getName());
		// Pictures load only while external storage is mounted; otherwise the grid is never
		// created.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
		{		
			// The listener passed here calls setAdapterM when the loader is ready, which is what
			// creates picList.
			task=new HcbmImageLoad(context,adapter,mOnSetAdapterListerner);
			task.AsyncImageLoader(path);
		}	
	}
	
    //是否正在上传任务
	public boolean isUploading() 
	{
		// Reads Updata's static state, so it reflects any upload in the process, not just this
		// page's.
		return Updata.ismUping();
	}
	
	//中止上传任务并清空任务列表
	public void stopUP() 
	{
	    // The task list is cleared after the stop and uploading flags change, so the uploader sees
	    // the stop flag set.
	    Updata.setmStop(true);
	    Updata.setmUping(false);
	    Updata.clearAllTaskList();
	
		Toast.makeText(context.getApplicationContext(), "上传任务已经中止!", Toast.LENGTH_SHORT).show();
	}
	
	public void setNumChooseChange(int i) 
	{
	}

	/**
	 * 把指定的文件添加到/删除上传列表(单个)
	 */
	public void Upload(HcbItemLayout item) 
	{
		// Toggles the selection. Flag -1 becomes 2, shows the cancel icon and adds the item to the
		// task list. Flag 2 goes back to -1, shows the choose icon and removes the item. Any other
		// flag leaves the item unchanged.
		if(item.m_item.getFlag()==-1)
		{
			   item.m_item.setFlag(2);
			   item.upInfo.setText(null);
			   item.m_item.setUpInfo(null);
			   item.upClickPic.setImageBitmap(celClickBtn);
			   
			   TongJi.add_using_count("画廊/子相册/加入上传");
			   Updata.addTaskListItem(item.m_item);
			   if(isUploading())
	       {
			     setNumChooseChange(1); 
	       }
		}else if(item.m_item.getFlag()==2)
		{
      	 item.m_item.setFlag(-1);
      	 item.upInfo.setText(null);
      	 item.m_item.setUpInfo(null);
		   item.upClickPic.setImageBitmap(upClickBn);
		   
		   TongJi.add_using_count("画廊/子相册/取消上传");
		   Updata.removeTaskListItem(item.m_item);
		   if(isUploading())
       {
		      setNumChooseChange(1); 
       }
		}
	}
    
	/**
	 * 任务全部完成时隐藏停止按钮，稍后重新显示上传按钮
	 * **/
	public void UploadInfo2() 
	{
	   setNumChooseChange(0);
	   // Acts only when nothing is queued and nothing is uploading. It hides the stop button and
	   // shows the upload button again after 3 seconds.
	   if(Updata.getTaskListCount()==0&&!this.isUploading())
     {
       upStopBtn.setVisibility(View.INVISIBLE);
       // new Handler() binds to the calling thread's looper, so this must be called on a thread
       // that has one.
       final Handler handler=new Handler(); 
       Runnable runnable=new Runnable()
       {
   	     @Override
   	     public void run() 
   	     {
   	    	 upBtn.setVisibility(View.VISIBLE);
   	     }
       };
       handler.postDelayed(runnable, 3*1000);
     }
	}
   
	/**
	 * 刷新所有任务列表项
	 * **/
	public void UploadInfo() 
	{
		// Walks only the child views the grid currently holds, not every adapter item.
		for(int i=0;i<picList.getChildCount();i++)
		{
			View convertView = picList.getChildAt(i);
			HcbItemLayout itemLayout=(HcbItemLayout) convertView;
			// Flag 0 shows the item's progress text with no icon, 1 shows the uploaded icon, 2
			// shows the cancel icon, and -1 is left as is.
			switch(itemLayout.m_item.getFlag())
			{
			case -1:
				break;
		 	case 0:
		 		itemLayout.upClickPic.setImageBitmap(null);
		 		itemLayout.upInfo.setText(itemLayout.m_item.getUpInfo());
		 		setNumChooseChange(1);
		 	    break;
		 	case 1:
		 		if(isUploading())
		 		{
		 			setNumChooseChange(1);
		 		}else if(Updata.getTaskListCount()!=0||this.isUploading())
		 		{
		 			setNumChooseChange(0);
		 		}
		 		
		 		itemLayout.upClickPic.setImageBitmap(upedBtn);
		 		itemLayout.upInfo.setText(null);
		 		
		 		// The last finished item with an empty queue restores the buttons the same way
		 		// UploadInfo2 does.
		 		if(Updata.getTaskListCount()==0&&!this.isUploading())
		 		{
		 			 upStopBtn.setVisibility(View.INVISIBLE);
		 			
		 			 final Handler handler=new Handler(); 
		 		     Runnable runnable=new Runnable()
		 		     {
		 			    	 @Override
		 				    public void run() 
		 				   {
		 					    upBtn.setVisibility(View.VISIBLE);
		 				   }
		 		     };
		 		     handler.postDelayed(runnable, 3*1000);
		 		}
		 	    break;
		 	case 2:
		 		itemLayout.upClickPic.setImageBitmap(celClickBtn);
		 		itemLayout.upInfo.setText(null);
		 		setNumChooseChange(1);
		 	    break;
		 	default:
		 		break;
	        }
			
		}
	}
	
	/**
	 * 选中指定的项出发的对话框
	 * */
	public void ToDialog(final HcbItemLayout item) 
	{
		final GalleryPicturePage t=this;

		DialogInterface.OnClickListener listenerOnItem = new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{		
				String p=item.m_item.getPicPath();
				// which is the index into itemName below: 0 preview, 1 share, 2 delete.
				switch (which) 
				{
				case 0:
				{
					// The browser receives the picture path under the "pic" key.
					Intent picIntent=new Intent(t.context,ImageBrowserActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("pic", p);
					picIntent.putExtras(bundle);
					t.context.startActivity(picIntent); 
					TongJi.add_using_count("画廊/子相册/预览图片");
					break;
				}	
				case 1: 
					PocoCamera.main.sharePic(p);
					TongJi.add_using_count("画廊/子相册/分享图片");
					break;
				case 2:
				{
					File f=new File(p);
					// Deletion asks for confirmation in a second dialog before touching the file.
					delFile(f,item.m_item);
					TongJi.add_using_count("画廊/子相册/删除图片");
				    break;
				}
	 	      default:
		  		break;
				}
			}
		 };
		 String[] itemName = { "预览", "分享","删除"};
		 new AlertDialog.Builder(context)
	 		.setTitle(item.m_item.getPicName().toString())
	 		.setItems(itemName, listenerOnItem)
	 		.setPositiveButton("取消", new DialogInterface.OnClickListener() 
	 			{  
	 				public void onClick(DialogInterface dialog, int which)
	 				{
			 
			 		}
			
	 			}).show();	
	}
 
	/**
	 * 删除指定文件
	 * */
	public void delFile(final File f,final HcbItemClass iClass)
    { 		
		final File f_del=f;	
			new AlertDialog.Builder(context)
			.setTitle("注意")
			.setMessage("确定要删除文件\n"+f_del.getName()+"'吗?")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() 
			{			
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					// A true result from HcOnFiles.delFile removes the item from the adapter. The
					// database row is deleted only for items with flag 1 while storage is mounted,
					// and the item is dropped from the task list if it is queued there.
					if(HcOnFiles.delFile(f_del))
					{
				    Toast.makeText(context.getApplicationContext(), "已删除!", Toast.LENGTH_SHORT).show();
					  adapter.remove(iClass);
			      if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)&&iClass.getFlag()==1)
			      {
			        HcSqlDataHelper dbHelper=new HcSqlDataHelper(context);
			        dbHelper.delItemByName(iClass.getPicName());
			        dbHelper.Close();
	      	  }
			      adapter.notifyDataSetChanged();
	          if(Updata.containsInTaskList(iClass))
	          {
	    	      Updata.removeTaskListItem(iClass);
	          }
					}else
					{
						Toast.makeText(context.getApplicationContext(), "出错!", Toast.LENGTH_SHORT).show();
					}
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() 
			{				
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
				
				}
			}).show();
    }
	
	public void setAdapterM()
	{
		// The grid fills the space from the top edge down to toolbarLayout, 10 scaled pixels below
		// the top.
		LayoutParams relativeParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		relativeParams.addRule(RelativeLayout.ABOVE,R.id.toolbarLayout);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams.topMargin = Utils.getRealPixel2(10);
		
		// Each call builds a new GridView and adds it to mRelativeLayout.
		picList=new GridView(context);
		picList.setNumColumns(2);
		picList.setVerticalSpacing(Utils.getRealPixel2(20));
		picList.setHorizontalSpacing(Utils.getRealPixel2(16));
		picList.setGravity(Gravity.CENTER_HORIZONTAL);
		picList.setPadding(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(3), 0);
		picList.setAdapter(adapter);
		mRelativeLayout.addView(picList,relativeParams);
	}	
	
	/**
	 * Returns the cached thumbnail for a path, or null if it has not been decoded yet or was
	 * evicted.
	 */
	public Bitmap getPicByPath(String path){	
	    int index=-1;
	    for(int mi=0;mi<imageCache.size();mi++){
		  if(path==imageCache.get(mi).getUrl()){
			  index=mi;
			  break;
		  }
	    }
	    if(index!=-1){
		    return imageCache.get(index).getImg();
	    }else{
		    return null;
	    }
	}
	
	private OnImageLoadListener mOnSetAdapterListerner=new OnImageLoadListener(){
        
		@Override
        public void onSetAdapter() {
		    setAdapterM();	
	    } 
	};
	
	// 接口
	public static interface OnImageLoadListener {
		public void onSetAdapter();
	}

	/**
	 * These IPage callbacks do no work and return false.
	 */
	@Override
	public boolean onBack() {
		return false;
		
	}

	@Override
	public boolean onStop() {
		return false;
		
	}

	@Override
	public boolean onPause() {
		return false;
		
	}

	@Override
	public boolean onDestroy() {
		return false;
		
	}

	@Override
	public boolean onStart() {
		return false;
		
	}

	@Override
	public boolean onResume() {
		return false;
		
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
		
	}

	@Override
	public void onClose() {
		// Clearing the Updata statics means the next page built finds a null task list and creates
		// a new queue in initLayout.
		mThreadFlag=false;
		Updata.adapter=null;
		Updata.m_parent=null;
		Updata.mTaskList=null;
    }

	@Override
	public void onRestore() {
    }

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
    private class MainHandler extends Handler{
    	public MainHandler(Looper lo){
    		super(lo);
    	}
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			 case MSG_REFRESH_IMAGE:
			 {
			    // Every visible cell whose item path matches the loaded entry gets the bitmap.
			    int mlen=picList.getChildCount();
			    ImgAndPath picItem=(ImgAndPath)msg.obj;
			    for(int i=0;i<mlen;i++)
			    {
		        View convertView = picList.getChildAt(i);
		        HcbItemLayout itemLayout=(HcbItemLayout) convertView;
		        if(itemLayout.m_item.getPicPath()==picItem.getUrl()){
		    	   itemLayout.ItemImage.setImageBitmap(picItem.getImg());
		        }
			    }
			    break;
			 }
			default:break;
			}
		}
    }
}
