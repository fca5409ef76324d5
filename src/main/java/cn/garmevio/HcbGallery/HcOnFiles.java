/*
 * Static helpers for the gallery. They sort files newest first, decode a picture with downsampling
 * and draw it centre-cropped into a bitmap of a set size, delete files and directory trees, scale
 * pixel sizes by screen density, and wrap a label into short lines.
 */
package cn.garmevio.HcbGallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.Utils;

public class HcOnFiles 
{	
 	  public static void picSortByDate(File[] xfiles)
	  {
	     // Sorts the array in place.
	     Arrays.sort(xfiles, new CompratorByLastModified());
	    //根据时间逆序排列图片
	  }
   	  static class CompratorByLastModified implements Comparator<File> 
 	  {
      public int compare(File f1, File f2)
        {
          // A newer file (larger lastModified) compares as smaller, so it sorts first. Only the
          // sign of the long difference is used, so large gaps cannot overflow an int.
          long diff = f1.lastModified() - f2.lastModified();
          if (diff > 0)
            return -1;
          else if (diff == 0)
            return 0;
          else
            return 1;
        }
        
       public boolean equals(Object obj){
         return true;
        }

      } // 时间排序
      
      
      
	  /**
	   * rw and rh give the crop aspect ratio, or -1 to use the picture's own. mw and mh give the
	   * output size, or -1 to use the decoded size.
	   */
	  public static Bitmap crop_pic(String path,int rw,int rh,int mw,int mh)
	  { 
	 	   int o_w,o_h;
		     Bitmap bmp=null;
	       Bitmap out_bmp=null;
	       
	       BitmapFactory.Options opts=new BitmapFactory.Options();
	 		   // This first pass only reads the dimensions; no pixels are allocated.
	 		   opts.inJustDecodeBounds=true;
	 		   BitmapFactory.decodeFile(path,opts);
	       //加载图片，但只是计算其大小
	 		   
	 	     int w=opts.outWidth;
	 	     int h=opts.outHeight;
	 	     int bigOne=w>h?w:h;
	 	     opts.inSampleSize=1;
	 	    
	 	     //计算缩放比例
	 	     if(bigOne>=640){
	    	   // Pictures with a longer side of 640 or more are downsampled. For example, a
	    	   // 3000-pixel side gives 3000/320+1 = 10.
	    	   opts.inSampleSize=(bigOne/320)+1;    
	       }
	 	     opts.inJustDecodeBounds=false;
	 	     opts.inPreferredConfig=Bitmap.Config.ARGB_8888;
	 	     
	 	     bmp=BitmapFactory.decodeFile(path,opts);
	 	       //加载图片，计算好的比例
	 	     if(bmp==null){
	  			// If decoding fails, the loading placeholder is returned unscaled.
	  			bmp=BitmapFactory.decodeResource(PocoCamera.main.getResources(),R.drawable.hcbgallery_loading_pic_bg);
	  			out_bmp=bmp;
	 	     }else{
	 	     if(mw==-1||mh==-1){
	   		   mw=bmp.getWidth();
	   		   mh=bmp.getHeight();
	   	     }
	 	     // The output is never larger than the decoded bitmap in both dimensions.
	 	     if(mw>bmp.getWidth()&&mh>bmp.getHeight()){
	 	    	   mw=bmp.getWidth();
	 	    	   mh=bmp.getHeight();
	 	     }
	 	     
	 	     //计算输出的bitmap大小宽高
	 	     
	   	     int n_bmp_w,n_bmp_h;
	   	     
	   	     // o_w and o_h are the area of the wanted ratio that fits the output, taken along its
	   	     // longer side.
	   	     if(rw==-1||rh==-1){
	   	    	 if(mw>mh){
	     	       o_w=mw;
	     	       o_h=(int)(((float)o_w/(float)bmp.getWidth())*(float)bmp.getHeight());
	   	    	 }else{
	     	         o_h=mh;
	     	         o_w=(int)(((float)o_h/(float)bmp.getHeight())*(float)bmp.getWidth());
	   	    	 }
	   	     }else{
    		     if(rw>rh){
    		   	     o_w=mw;
    		     	 o_h=(int)((o_w/(float)rw*rh));
    		     }else{
    		       	 o_h=mh;
    			     o_w=(int)((o_h/(float)rh*rw));
    		     }
	   	     }
	   	     //计算输出的图片大小比例
	   	     
	   	     if(o_w<o_h)
	   	     {
	     	      n_bmp_h=o_h;
	     	      n_bmp_w=(int)(((float)n_bmp_h/(float)bmp.getHeight())*bmp.getWidth());
	   	     }else
	   	     {
	     	      n_bmp_w=o_w;
	     	      n_bmp_h=(int)(((float)n_bmp_w/(float)bmp.getWidth())*bmp.getHeight());	   	    	 
	   	     }
	   	     //确定正确的输出图片宽高数值
	   	     
	         float o_sacle=(float)n_bmp_w/(float)bmp.getWidth();
	         //确定输出的图片与原图比例
	         
	         int dx=(-(mw-o_w))/2;
	         int dy=(-(mh-o_h))/2;
	         //确定绘制的偏移起始点

	         out_bmp=Bitmap.createBitmap(mw,mh,Bitmap.Config.ARGB_8888);
	         
	         Canvas cs=new Canvas(out_bmp);
	         cs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	         Matrix mtx=new Matrix();
	         mtx.postScale(o_sacle, o_sacle);
	         mtx.postTranslate(-dx,-dy);  
	         cs.drawBitmap(bmp, mtx, null);
	 	     }
	 	     return out_bmp;
	  }
	  
	  public static boolean checkDirPath(String newName)
    {
      boolean ret=false;
	    // Returns true only when the name contains no backslash.
	    if(newName.indexOf("\\")==-1)
	    {
		    ret=true;
	    }
	    return ret;
    }
	  
	  /**
	   * Returns true once the file existed and delete was called; a missing file or any exception
	   * gives false.
	   */
	  public static boolean delFile(File f)
	  {
       boolean ret=false;
	     try
	     {
		     if(f.exists())
		     {
			     f.delete();
			     ret=true;
		     }
      }catch(Exception e){} 
      return ret;
    }// 删除文件  
	  
	  /**
	   * Deletes depth-first and stops, returning false, as soon as a subdirectory reports failure.
	   */
	  public static boolean delDir(File f)
	  {
	  	boolean dirRet=false;
		    try
	      {
			  if(f.exists())
		    {
				File []lf=f.listFiles();
			 	for(int i=0;i<lf.length;i++)
				{
				  if (lf[i].isDirectory())
				  {	 
					if(!delDir(lf[i]))return dirRet;
					 
				  }else
				  {
					  lf[i].delete();	 
				  }
				}
				f.delete();
				
				dirRet=true;
			  }
		    }catch(Exception e){}
		    return dirRet;
     }// 删除目录  
	
	 
 	  
 	 public static int getRealPixel(int pxSrc)
  	{
	    // Values are relative to density 1.5. For example, 210 at density 3.0 gives 420.
	    return (int) (pxSrc * Utils.getDensity() / 1.5);
     }
 	 
 	 /**
 	  * Wraps a label into lines of about 5 full-width units. Chars above 0xFF count as 1 unit and
 	  * other chars as half a unit, rounded up. For example, "abcdefghijkl" breaks before 'k' (11
 	  * half-width chars give 6 units), giving "abcdefghij\nkl". The remainder is wrapped
 	  * recursively.
 	  */
 	 public static String splitStr(String str)
 	 {
 		 int hCount=0;
		 int zCount=0;
		 String dstr=null;
		 for(int i=0;i<str.length();i++)
		 {
			 if(str.charAt(i)>0xFF)
			 {
				 hCount++;
			 }else
			 {
				 zCount++;
			 }
			 
			 int czCount=(int)Math.ceil((double)zCount/(double)2);
			 // 超过一行的宽度时在此处换行，剩余部分递归处理
			 if(hCount+czCount>5)
			 {
				 String cstr=str.substring(i,str.length());
				 cstr=splitStr(cstr);
				 dstr=str.substring(0,i)+"\n"+cstr;
				 break;
			 }
		 }
		 if(dstr==null)
		 {
			 dstr=str;
		 }
		 
		 return dstr;
 	 }
 	 
	  
	  
}
