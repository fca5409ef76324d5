/*
 * Fills a folder list in two passes. First it adds one HcbFilesItem per subdirectory of the given
 * path, labelled "(0)", and refreshes the adapter at once. Then a background thread walks the
 * adapter's items, counts the image files ImageFilter accepts in each folder and attaches a
 * thumbnail. After each item the thread posts to a Handler that refreshes the adapter. The myitem
 * and bm fields are reused for every item.
 */
package cn.garmevio.HcbGallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import my.AppMarket.ImageUtils;
import my.zaldeZo.R;
import my.zaldeZo.Utils;

public class HcbAsyncItemLoader {
	      private HcbListAdapter adapter;
	      private final static ImageFilter imageFilter = new ImageFilter();//获取文件中的图片文件
	      private int mw = 76 ;//图片的高度和宽度
	      private int mh = 76;
	      private Context context;
	      private HcbFilesItem myitem;// 图片数据源设置
	     
	      private Bitmap bm = null;
	      
	      public HcbAsyncItemLoader(Context ctx,HcbListAdapter adapter)// 创建适配器
	      {
	    	  this.context=ctx;
	 		this.adapter=adapter;
	      }

	public void AsyncItemLoader(String path) {
		File f=new File(path);
		File[] files=f.listFiles();
		// listFiles gives null when the path is missing or not a directory, so nothing is added.
		if(files==null)
			return;
		for (int i=0;i<files.length;i++)//过滤出文件夹
		{
			File file=files[i];
			if(file.isDirectory())
			{
				   myitem= new HcbFilesItem();
				   File f1=files[i];
			       final String pathFiles=f1.getPath();
			       myitem.setfPath(pathFiles);
			       myitem.setfName(f1.getName());
			       myitem.setfNum("(0)");
			       adapter.add(myitem);
			}
		} ;
		adapter.notifyDataSetChanged();
 	 	// Built without a Looper argument, so it is bound to the thread that called
 	 	// AsyncItemLoader, and the refresh runs there rather than on the worker.
 	 	final Handler handler = new Handler() {
		      @Override
		      public void handleMessage(Message msg) {
		          adapter.notifyDataSetChanged();
		      }
		  };

		  Thread thread = new Thread() {
		      @Override
		      public void run() {
		          for (int i = 0; i < adapter.getCount(); i++) {
		        	  myitem=adapter.getItem(i);//得到每个文件夹的信息
		        	 String fPath= myitem.getfPath();
		        	 File file=new File(fPath);
		        	 File[] mfiles = file.listFiles(imageFilter);
		        	 if (mfiles == null)
		        		 mfiles = new File[0];
		        	 HcOnFiles.picSortByDate(mfiles);
		            int fnum=mfiles.length;
		            // For a folder with 3 images, the label becomes "(3)" and the thumbnail is
		            // decoded from the first file after picSortByDate, sized getRealPixel2(76) on
		            // each side. An empty folder keeps "(0)" and gets the loading drawable, scaled
		            // to the same size.
		            if(fnum>0)
		            {
		            	 Bitmap bm = ImageUtils.loadImageFromStrOfUrl(mfiles[0].getPath(), Utils.getRealPixel2(mw), Utils.getRealPixel2(mh));	
		            	 myitem.setfNum("("+Integer.toString(fnum)+")");
		            	 myitem.setPhotoView(bm);
		            }else
		            {
		            	HcbAsyncItemLoader.this.bm = BitmapFactory.decodeResource(context.getResources(),
		            			R.drawable.hcbgallery_main_loading_pic);
		            	HcbAsyncItemLoader.this.bm = Bitmap.createScaledBitmap(HcbAsyncItemLoader.this.bm, Utils.getRealPixel2(mw), Utils.getRealPixel2(mh), true);
		            	myitem.setPhotoView(HcbAsyncItemLoader.this.bm);
		            }
		            Message msg = handler.obtainMessage(1, 1);
		            handler.sendMessage(msg);
		          }
		      }
		  };
		  thread.start(); 		
	}
}
