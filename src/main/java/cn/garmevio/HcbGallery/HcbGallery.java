/*
 * Activity that lists the subfolders of the gallery root on the sdcard and lets the user create,
 * rename and delete them. onCreate builds the list with a footer row for creating a folder and an
 * adapter whose callbacks route to modifyFileOrDir and delFileOrDir, then hands the root to
 * HcbAsyncItemLoader. Dialogs, the inflater and the adapter take their context from getParent(),
 * which is non-null only when this activity is embedded in a parent activity. Each action changes
 * the file system first and touches the adapter only when that succeeds.
 */
package cn.garmevio.HcbGallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import my.zaldeZo.R;
import my.zaldeZo.TongJi;
import my.zaldeZo.Utils;

public class HcbGallery extends Activity
{
   private String root_path=Utils.getSdcardPath()+"/zaldeZo/Gallery";//默认文件夹路径
   private LayoutInflater mInflater;
   private HcbAsyncItemLoader itemloader;
   private HcbListAdapter adapter;//listview数据源
   private ListView itemList;
   
   public static boolean mActivity = false;

   private LinearLayout mview;
   
   private ImageView mBtnback = null;
	
   public int dmwidth;
   public int dmheight;
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hcb_main);
		
		LinearLayout main = (LinearLayout)findViewById(R.id.main);
   		// The frame_bg bitmap is tiled in both directions instead of stretched.
   		BitmapDrawable bmDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.frame_bg));
   		bmDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
   		main.setBackgroundDrawable(bmDrawable);
		
		//获取屏幕显示宽度高度
	      DisplayMetrics dm = new DisplayMetrics();  
	      getWindowManager().getDefaultDisplay().getMetrics(dm);  
	      dmwidth = dm.widthPixels;  
	      dmheight = dm.heightPixels;
	      
		// This inflater's context is also used for every toast in the class.
		mInflater=LayoutInflater.from(getParent());
		
		mBtnback = (ImageView) findViewById(R.id.ListViewBack);//上界面的返回
		mBtnback.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		itemList = (ListView)findViewById(R.id.ListViewAlbum);//获取listview显示控件
		View addView=mInflater.inflate(R.layout.hcb_listitemadd, null);//增加一个新的子view
		mview = (LinearLayout) addView.findViewById(R.id.hcb_listitemadd);
	  	 mview.setOnClickListener(new View.OnClickListener() // 新建文件夹的按钮监听
	  	 {
	  		   @Override
	  		   public void onClick(View v) 
	  		   {   
	  				newDirFile();	
	  		   }	  		    
	  	 });			   
		// The new-folder row is a footer, so it sits after all folder items and is not part of the
		// adapter's data.
		itemList.addFooterView(addView);
		adapter=new HcbListAdapter(getParent(),new GalleryPage.OnListItemClick()
		{
			@Override
			public void modifyFileOrDirClick(File f,int i)
			{
				modifyFileOrDir(f,i);
			}

			@Override
			public void delFileOrDirClick(File f,int i)
			{
				delFileOrDir(f,i);
			}
		});
    	 itemList.setAdapter(adapter);//listview适配器设置
		 // Loading starts only after setAdapter, since the loader adds its items to this adapter.
		 listFolder(root_path);//图片显示的根目录
		 TongJi.add_using_count("画廊");
	}
	
	private void listFolder(String path) 
	{
		// If external storage is not mounted, no loader is created and the list stays empty.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
	    {
	      itemloader= new HcbAsyncItemLoader(HcbGallery.this,adapter);
	      itemloader.AsyncItemLoader(path);
	    } 
	}

private void newDirFile()//新建文件夹
{
	  AlertDialog nameDialog = new AlertDialog.Builder(getParent()).create();
      LayoutInflater factory = LayoutInflater.from(getParent());
	  final View myView = factory.inflate(R.layout.hcb_new_files, null);
	  final EditText myEditText = (EditText) myView
	                .findViewById(R.id.new_edit);// editview

	  nameDialog.setView(myView);
	  nameDialog.setButton("确定", new DialogInterface.OnClickListener() {
	         @Override
	         public void onClick(DialogInterface dialog, int which) 
	         {
	        	 // Checks run in order: trimmed length from 1 to 16, then chkStrLenth's weighted
	        	 // length, then that nothing exists at the path, then HcOnFiles.checkDirPath, and
	        	 // only then mkdirs. For example, ten Chinese characters pass the first check
	        	 // (length 10) but weigh 20 and fail chkStrLenth.
	        	 String newName = myEditText.getText().toString();
	             if (newName.trim().length() != 0 && newName.trim().length()<=16)//去空格，限制长度不超过16
	               {
	            	 // The path uses the name as typed, so leading or trailing spaces become part
	            	 // of the folder name even though the length check trims them.
	            	 String newPath = root_path + "/" + newName;		// 新建文件夹路径		  	 
	            	 File f_new = new File(newPath);
	            	 if (!chkStrLenth(newName))
	            	 {
	            		 Toast.makeText(mInflater.getContext(),"文件名长度超过限制，最大长度20个字符!", Toast.LENGTH_LONG).show();
	            	 }
	            	 else if (f_new.exists())
	            	 {
	            		 Toast.makeText(mInflater.getContext(),"指定文件" + newName + "不合法!", Toast.LENGTH_LONG).show();
	            	 }
	            	 else if (HcOnFiles.checkDirPath(newPath))
	            	 {
	            		 // mkdirs also creates a missing root folder. On success the item is added
	            		 // directly with the loading placeholder and an empty-folder label,
	            		 // without rescanning the root.
	            		 if(f_new.mkdirs())   //直接创建一级或多级路径
		            	 {
		            		 HcbFilesItem myitem=new HcbFilesItem();
		            		 Toast.makeText(mInflater.getContext(),"已创建!" + newPath,Toast.LENGTH_SHORT).show();
		            		 myitem.setfName(f_new.getName());
		            		 myitem.setfPath(f_new.getPath());
		            		 myitem.setfNum("(0)");
		            		 myitem.setfInfo("空文件夹");
		            		 Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.hc_uped);
		            		 myitem.setUpView(bm);
		            		 bm = BitmapFactory.decodeResource(getResources(), R.drawable.hcbgallery_main_loading_pic);
		            		 myitem.setPhotoView(bm);
		            		 myitem.setfPath(f_new.getPath());
		            		 adapter.add(myitem);
		            		 adapter.notifyDataSetChanged();
		            	 } 
		            	 else 
		            	 {
		            		 Toast.makeText(mInflater.getContext(),"出错!", Toast.LENGTH_SHORT).show();
		            	 } 
	            	 }
	            	 else
	            	 {
	            		 Toast.makeText(mInflater.getContext(),"请输入正确的格式(不包含//)!", Toast.LENGTH_SHORT)
							 .show(); 
	            	 }
	                }else
	               {
	            		  Toast.makeText(mInflater.getContext(),"文件名长度超过限制，最大长度16个字符!", Toast.LENGTH_LONG)
		    		                .show();
	              }
	         }
	     });
	  nameDialog.setButton2("取消", new DialogInterface.OnClickListener() 
	  {
	         @Override
	         public void onClick(DialogInterface dialog, int which) 
	         {                   
	         }
	  });
	  nameDialog.show();
}

	/**
	 * Nothing is deleted until the user confirms, and cancelling does nothing.
	 */
	public void delFileOrDir(File f, final int i)
	{
		final File f_del = f;
		new AlertDialog.Builder(getParent())
			.setTitle("注意")
			.setMessage("确定要删除文件夹\"" + f_del.getName() + "\"吗?")
			.setPositiveButton("确定", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					final String pathFiles = f_del.getPath();
					// Database rows for the folder path are removed only after the folder is
					// deleted on disk. This runs on a separate thread with its own
					// HcSqlDataHelper, which it closes when done, while the list item is removed
					// right away.
					if(HcOnFiles.delDir(f_del))									//删除文件夹
					{
						new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								HcSqlDataHelper dbHelper = new HcSqlDataHelper(HcbGallery.this); //清空数据库
								dbHelper.delItemByFilesName(pathFiles);
								dbHelper.Close(); 
							}
						}).start();
						Toast.makeText(mInflater.getContext(), "已删除!", Toast.LENGTH_SHORT).show();
						// i must still be this folder's position in the adapter when the dialog is
						// confirmed.
						HcbFilesItem myitem= adapter.getItem(i);
						adapter.remove(myitem);
						adapter.notifyDataSetChanged();
					} 
					else
						Toast.makeText(mInflater.getContext(), "出错!", Toast.LENGTH_SHORT).show();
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

	public void modifyFileOrDir(File f, final int i)
	{
		final File f_old = f;
		AlertDialog renameDialog=new AlertDialog.Builder(getParent()).create();
	    LayoutInflater factory=LayoutInflater.from(getParent());
		final View myView=factory.inflate(R.layout.hc_new_files,null);
		TextView tv=(TextView)myView.findViewById(R.id.new_view);
		tv.setText("请输入新的文件夹名:");
		final EditText myEditText =(EditText)myView.findViewById(R.id.new_edit);
		myEditText.setText(f_old.getName());//文件名设置
		 renameDialog.setView(myView); 
		renameDialog.setButton("确定",new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// The new name is trimmed, and the renamed folder stays under the same parent
				// directory as the old one.
				String modName = myEditText.getText().toString().trim();
				String pFile = f_old.getParentFile().getPath() + "/";
				String newPath = pFile + modName;
				File f_new=new File(newPath);
				// A blank name also fails chkStrLenth and lands in this branch.
				if (!chkStrLenth(modName))
            	 {
            		 Toast.makeText(mInflater.getContext(),"文件名长度超过限制，最大长度20个字符!", Toast.LENGTH_LONG).show();
            	 }
            	 else if (f_new.exists())
            	 {
            		 Toast.makeText(mInflater.getContext(),"指定文件'" + modName + "'与现有文件重名,请指定另一名称!", Toast.LENGTH_LONG).show();
            	 }
            	 else if (HcOnFiles.checkDirPath(newPath))
            	 {
            		 if (f_old.renameTo(f_new))			// 修改为新的名称
					{
						Toast.makeText(mInflater.getContext(), "已修改!",
								Toast.LENGTH_SHORT).show();
						// The existing item is updated in place with the new path and name, and
						// its count and thumbnail are kept.
						HcbFilesItem myitem= adapter.getItem(i);
			        	 myitem.setfPath(newPath);
			        	 myitem.setfName(modName);
			       		 adapter.notifyDataSetChanged();
			       	} 
					else 
					{
						Toast.makeText(mInflater.getContext(), "出错!",
								Toast.LENGTH_SHORT).show();
					}
            	 }
            	 else
            	 {
            		 Toast.makeText(mInflater.getContext(),"请输入正确的格式(不包含//)!", Toast.LENGTH_SHORT)
						 .show(); 
            	 }
               }
		});
		renameDialog.setButton2("取消", new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
			}
		});
		renameDialog.show();
	}

	/**
	 * Weighs the text so that each character in U+4E00–U+9FA5 counts as two and every other char
	 * as one, and accepts it only if the total is below 20. Example: "相册abc" has 5 chars, 2 of
	 * them Han, giving 3 + 2×2 = 7, so it is accepted. Null or blank text is rejected.
	 */
	public boolean chkStrLenth(String text)
	{
		boolean chkOk = false;
		String testStr = text;
		int loci = 0;
		if(testStr == null || testStr.trim().length() == 0)
			return chkOk;
		int loclen = testStr.length();
		int hanz = 0;
		
		for(loci = 0;loci < loclen;loci++)
		{
			if (testStr.substring(loci, loci + 1).matches("[\\u4E00-\\u9FA5]"))
				hanz++;
		}
		
		int strLen = (loclen - hanz) + (hanz * 2);
		
		if (strLen < 20)
			chkOk = true;

		return chkOk;
	}
	
}
