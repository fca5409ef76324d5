/*
 * Uploads the pictures queued in a shared static task queue, one at a time, and reports each
 * upload's progress to a gallery page and its adapter. updialog checks the network type and either
 * shows a toast, applies a remembered mobile-data choice, asks the user with a dialog, or starts
 * at once on wifi. upPicToPoCO starts a worker thread that takes one item, posts message 5, reads
 * the file, uploads it and posts 11 on success or 22 on failure. On 11 the handler updates the
 * list and records the file in the database, then calls upPicToPoCO again, which chains the next
 * worker.
 */
package cn.garmevio.HcbGallery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.PocoWI;
import my.zaldeZo.R;
import my.zaldeZo.Utils;

public class Updata {
private Context myctx;
/**
 * The looper is taken from the constructing thread, so Updata must be built on a thread that has a
 * Looper; handleMessage changes views, so that is normally the main thread.
 */
myHandler mHandler = new myHandler(Looper.myLooper());
/**
 * Static, so it is shared by every Updata instance; initTaskQueue must run before any of the
 * task-list helpers below, which dereference it.
 */
public  static HcbPicLoadQueue mTaskList;
public static GalleryPicturePage m_parent;
/**
 * The checkbox sets 1 or 0, then the Go button turns 1 into 3 and the only-wifi button turns 1
 * into 2; being static, the choice persists for later calls.
 */
public static int noDg=0; //0-默认； 1-选中； 2-选中后只wifi； 3-选中后也网上传；
public String mypocopid=null;
public static int TotalCount;
public static HcbPicAdapter adapter=null;
public int wifiTip=-1;
/**
 * Gates the worker: a queue item is fetched only while true, it is cleared once upload starts and
 * set again on an ok result.
 */
public boolean mBool=false;
public void initTaskQueue()
{
	mTaskList = new HcbPicLoadQueue();
	TotalCount=0;
}

public void slist(HcbPicAdapter ad){
	adapter=ad;
}

public void init( final Context ctx, GalleryPicturePage view, boolean up){
	myctx = ctx;
	m_parent = view;
}

private Message msg =null;
public void updialog(){

		String mwifi= NetworkControl.getNetType(myctx);
		if(mwifi == null)
		{
			Toast.makeText(myctx, "当前网络不可用,请检查网络连接", Toast.LENGTH_SHORT).show();
		}else if(mwifi!=null&&!mwifi.equalsIgnoreCase("wifi")){
			// A remembered choice of 2 silently skips uploading on mobile data, while 3 starts
			// without showing the dialog.
			if(noDg==2) return;
			if(noDg==3){
				if(m_parent!=null){
					m_parent.upBtn.setVisibility(View.INVISIBLE);
				}
				mStop=false;
				upPicToPoCO();
			}else{
			final ChooseWifiDialog dg = new ChooseWifiDialog(myctx, R.style.dialog);
			dg.show();
			dg.mContentView.mBtnGo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Go uploads on mobile data this time, and if the checkbox was ticked it also
					// makes later non-wifi calls skip the dialog.
					dg.dismiss();
					if(m_parent!=null){
						m_parent.upBtn.setVisibility(View.INVISIBLE);
					}
					mStop=false;
					upPicToPoCO();
					if(noDg==1){
						noDg=3;
					}
				}
			});
			dg.mContentView.mBtnOnlyWifi.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dg.dismiss();
					if(noDg==1){
						noDg=2;
					}
				}
			});
			dg.mContentView.mBtnClose.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dg.dismiss();
				}
			});
			dg.mContentView.mChbIsWifi.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Multiplying by -1 flips wifiTip between -1 (unchecked, the start value) and
					// 1 (checked); unchecking swaps the image back and resets noDg to 0.
					wifiTip *= -1;
					if(wifiTip == 1)
					{
						dg.mContentView.mChbIsWifi.setImageResource(R.drawable.hc_chk);
						noDg=1;
					}
					else if(wifiTip == -1)
					{
						dg.mContentView.mChbIsWifi.setImageResource(R.drawable.hc_unchk);
						noDg=0;
					}
				}
			});
			}
		}else{
			if(m_parent!=null){
				m_parent.upBtn.setVisibility(View.INVISIBLE);
			}
			mStop=false;
			upPicToPoCO();
		}
	
}

public void upPicToPoCO(){
	mUping=true;
	if(m_parent!=null){
		m_parent.upBtn.setVisibility(View.INVISIBLE);
		if(!m_parent.onPause)
			m_parent.upStopBtn.setVisibility(View.VISIBLE);
	}
	// A worker starts only while items remain and no stop was requested; otherwise the stop button
	// is hidden, and if a stop left items queued the chosen count is reset to 0 and the upload
	// button reappears.
	if(getTaskListCount()!=0&&!mStop){
		mInfoUping = true;
		updataThread upThread = new updataThread();
		upThread.start();
	}else{
		mUping = false;
		if(m_parent!=null){
			m_parent.upStopBtn.setVisibility(View.INVISIBLE);
			if(getTaskListCount()>0&&mStop){
				m_parent.setNumChooseChange(0);
				m_parent.upBtn.setVisibility(View.VISIBLE);
			}
		}
		mInfoUping = false;
	}
}

private static boolean mUping = false;
private static boolean mStop = false;
public static boolean mInfoUping=false;
private int count;
class myHandler extends Handler
{
	public myHandler(Looper mLooper) {
		super(mLooper);
	}
	public void handleMessage(Message msg)
	{
		HcbItemClass tempItem=null;
		HcbItemClass item=null;
		int id=-1;
		String mPath=null;
		String cPath=null;
		switch(msg.what)
		{
		// Message 5 comes from the worker before reading the file; the matching list item is found
		// by case-insensitive path comparison and marked flag 0 as uploading.
		case 5:
			if(adapter!=null&&adapter.items!=null){
				//先找是否在列表的哪个item？如果有则修改
				item = (HcbItemClass) msg.obj;
				mPath=item.getPicPath();
				for(int mi=0;mi<adapter.items.size();mi++){
					if(adapter.items.get(mi).getPicPath().equalsIgnoreCase(mPath)){
						id=mi;
						break;
					}
				}
				if(id!=-1){		  	
					tempItem=adapter.items.get(id);
					tempItem.setFlag(0);
					tempItem.setUpInfo("正在上传...");
					if(m_parent!=null){
						m_parent.UploadInfo();
					}
				}else{
					//未在图片列表找到该字符
					tempItem = (HcbItemClass) msg.obj;
				}
			}
		break;
		 
		// Message 11 follows a successful upload: the item gets flag 1, or UploadInfo2 is called
		// when it is no longer in the list.
		case 11:
			try{
			if(adapter!=null&&adapter.items!=null){
				item = (HcbItemClass) msg.obj;
				cPath=item.getPicPath();
				for(int mi=0;mi<adapter.items.size();mi++){
					if(adapter.items.get(mi).getPicPath().equalsIgnoreCase(cPath)){
						id=mi;
						break;
					}
				}
				if(id!=-1){		  	
					tempItem=adapter.items.get(id);
					tempItem.setFlag(1);
					tempItem.setUpInfo("上传完成!");
					if(m_parent!=null){
						m_parent.UploadInfo();
					}
				}else{
					//未在图片列表找到该字符
					tempItem = (HcbItemClass) msg.obj;
					if(m_parent!=null){
						m_parent.UploadInfo2();
					}
				}
						
				// A row with upload flag "1" is saved only when no row with this picture name
				// exists, so a repeated upload adds no duplicate.
				HcSqlDataHelper dbHelper = new HcSqlDataHelper(myctx);
					if(!dbHelper.HaveHcFilesInfoByName(tempItem.getPicName())){
						HcFilesInfo file = new HcFilesInfo();
						String path = tempItem.getPicPath();
						File imagefile = new File(path);
						file.setfname(imagefile.getName());
						file.setefpath(path);
						file.setupflag("1");
						file.setfilespath(imagefile.getParentFile().getPath());
						dbHelper.SaveHcFilesInfo(file);
						
					}
					
					
				dbHelper.Close();
				// Calling upPicToPoCO here starts the next worker; any exception above skips this
				// call and so ends the chain.
				upPicToPoCO();
			}
			}catch(Exception e){
				
			}
			break;
			
		// Message 22 sets mStop, so the next upPicToPoCO call starts no worker until mStop is
		// cleared again.
		case 22:
			Toast.makeText(myctx, "上传失败,请检查网络状态.!", Toast.LENGTH_SHORT).show();
			mStop=true;
			if(m_parent!=null){
				m_parent.upBtn.setVisibility(View.VISIBLE);
				m_parent.upStopBtn.setVisibility(View.INVISIBLE);
			}
			
			break;
		}
	}
}
private static HcbItemClass itemClass=null;
public class updataThread extends Thread
{
	public int id=-1;
	public String str;
	public HcbItemClass item;

	public updataThread()
	{
	}

	public void run()
	{
		mBool = true;
		// Looper.loop() below blocks and serves this thread's messages until the upload result
		// quits it; each worker then ends after its one item.
		while (mUping) {
			id=-1;
			Looper.prepare();
			final Looper workerLooper = Looper.myLooper();
			itemClass=null;
			// With mBool false no item is fetched, itemClass stays null and the else branch ends
			// this worker.
			if(mBool){
				itemClass=getTaskListItem();
				String path = itemClass.getPicPath();
				for(int mi=0;mi<adapter.items.size();mi++){
					if(adapter.items.get(mi).getPicPath().equalsIgnoreCase(path)){
						id=mi;
						break;
					}
				}
			}	    	
			if(itemClass != null)
			{
				mBool=false;
				item = itemClass;
				str = itemClass.getPicPath();
				msg = new Message();
				msg.what = 5;
				msg.arg1 = id;
				msg.obj = item;
				mHandler.sendMessage(msg);			
				String filePath=str;
				File file=new File(filePath);
				FileInputStream fi = null;
				byte[] bytes=null;
				try{
					fi=new FileInputStream(filePath);
					byte[] bytes1 = new byte[1024 * 10];
					ByteArrayOutputStream bytesBuffer= new ByteArrayOutputStream();
					int c=0;
					// The file is copied in 10 KB chunks; read returns -1 at end of file. If
					// opening or reading fails, bytes may stay null, and the upload below is still
					// called.
					while(true){
						c=fi.read(bytes1);
						if(c<=0){
							break;
						}
						bytesBuffer.write(bytes1,0,c);
					}
					bytes = bytesBuffer.toByteArray();
				}catch(FileNotFoundException e1){
					e1.printStackTrace();
				}catch(IOException e){
					e.printStackTrace();
				}finally{
					try{
						if(fi!=null)
							fi.close();
					}catch(IOException e){
						e.printStackTrace();
					}
				}
				PocoWI.uploadPic(file.getName(),file.getName(),bytes,mypocopid,1,new PocoWI.OnUploadListener()
				{
					@Override
					public void onUploadComplete(String rst, String taskId,String purl)
					{
						// Quitting first lets Looper.loop() below return, so the thread leaves
						// through the break after this callback.
						workerLooper.quit();
						try{
							// A result arriving after a stop is dropped: the item is neither
							// marked done nor put back in the queue.
							if(mStop){return;}
							if(rst.equalsIgnoreCase("ok")){
								Handler handle=new Handler();
								handle.post(new Runnable()
								{
									@Override
									public void run()
									{
										
									}
								});
								mBool=true;
								msg=new Message(); 
								msg.what=11;
								msg.arg1=id;
								msg.obj=item;
								mHandler.sendMessage(msg); 
								
									//判断上传队列中还有多少图片，如果为空，提示上传完成了，并清空
										count=getTaskListCount();
										// When nothing is left, both flags and the queue are
										// reset; the message box is posted through mHandler and
										// shows only when no gallery page is attached.
										if(count==0){
											mUping=false;
											mStop=false;
											clearAllTaskList();
											
											mHandler.post(new Runnable()
											{

												@Override
												public void run()
												{
													if(m_parent==null){
														Utils.msgBox(PocoCamera.main,"您选择上传的图片完毕了");
													}
												}
											});
											

										}
									
							}else{
								// On failure the item is appended to the queue again, which also
								// adds one to TotalCount, and mUping is cleared.
								msg=new Message(); 
								msg.what=22;
								mHandler.sendMessage(msg);
								mUping=false;
								addTaskListItem(itemClass);
							}
						}catch(Exception e){
							msg=new Message(); 
							msg.what=22;
							mHandler.sendMessage(msg);
							mUping=false;
							addTaskListItem(itemClass);
							
						}
					}
					
				});
			}
			else
			{
				try{
					Thread.sleep(100);
				}catch(InterruptedException e){
					e.printStackTrace();
				}
				// With no item there is no callback to quit the looper, so it is quit here and
				// Looper.loop() returns at once.
				workerLooper.quit();
			}
			Looper.loop();
			break;
		}
	}
}

public static boolean ismUping()
{
	return mUping;
}

public static void setmUping(boolean mUping)
{
	Updata.mUping = mUping;
}

public static boolean ismStop()
{
	return mStop;
}

public static void setmStop(boolean mStop)
{
	Updata.mStop = mStop;
}

public static int getTaskListCount()
{
	return mTaskList.getCount();
}
public static HcbItemClass getTaskListItem()
{
	return mTaskList.getItem();
}
/**
 * TotalCount changes only through these helpers and initTaskQueue; taking an item with
 * getTaskListItem leaves it unchanged.
 */
public static void addTaskListItem(HcbItemClass item)
{
	TotalCount++;
	mTaskList.addItem(item);
}
public static void removeTaskListItem(HcbItemClass item)
{
	TotalCount--;
	mTaskList.removeItem(item);
}
public static boolean containsInTaskList(HcbItemClass item)
{
	return mTaskList.contains(item);
}

public static void clearAllTaskList()
{
	// Resets the counter to 0 together with the queue, matching initTaskQueue.
	TotalCount=0;
	mTaskList.clearAll();
}

public static boolean restart=false;

public static boolean isRestart()
{
	return restart;
}

public static void setRestart(boolean restart)
{
	Updata.restart = restart;
}

public static int getTotalCount()
{
	return TotalCount;
}

public static boolean getInfoUping()
{
	return mInfoUping;
}

public static void setInfoUping(boolean mInfoUping)
{
	Updata.mInfoUping = mInfoUping;
}

	
}
