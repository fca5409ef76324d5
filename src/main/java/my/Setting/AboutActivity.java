/*
 * Shows a full-screen, title-less about screen with a background bitmap fitted to the screen size
 * and the app version, and counts the visit through TongJi.add_using_count. Tapping the logo five
 * times flips Configure's debug mode and announces the new state in a toast. OnCancel closes the
 * screen. OnClick1 to OnClick3 take a View and open a fixed web page through an ACTION_VIEW
 * intent, but only while ConfigIni.aboutAppClickable is set.
 */
package my.Setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.tianutils.MakeBmpV2;
import cn.garmevio.tianutils.ShareData;

import my.zaldeZo.BaseActivity;
import cn.garmevio.system.ConfigIni;
import my.zaldeZo.Configure;
import my.zaldeZo.R;
import my.zaldeZo.TongJi;
import my.zaldeZo.Utils;

import tian.utils.MyBitmapFactoryV2;

public class AboutActivity extends BaseActivity
{
	/**
	 * Logo taps since the last toggle. It is reset to 0 when it reaches 5, so every fifth tap
	 * flips debug mode.
	 */
	private int mLogoClickCount = 0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);    //去掉标题栏
		// The window format, title feature and fullscreen flag are all set before setContentView,
		// because requestWindowFeature must be called before content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TongJi.add_using_count("关于");
		setContentView(R.layout.about_ex);
		
		ImageView logo = (ImageView)this.findViewById(R.id.logo);
		// Tapping the logo five times toggles debug mode
		logo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0)
			{
				mLogoClickCount++;
				if(mLogoClickCount >= 5)
				{
					mLogoClickCount = 0;
					Configure.setDebugMode(!Configure.getDebugMode());
					if(Configure.getDebugMode())
					{
						Toast.makeText(AboutActivity.this, "已启动调试模式!", Toast.LENGTH_LONG).show();
					}
					else
					{
						Toast.makeText(AboutActivity.this, "已关闭调试模式!", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		
		// Called before the background is built below, which reads ShareData.m_screenWidth and
		// m_screenHeight as the target size.
		ShareData.InitData(this);
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.content_view);
		// The decoded source bitmap is only needed to make the screen-sized copy, so it is
		// recycled once that copy is wrapped in a BitmapDrawable.
		Bitmap tempBitmap = MyBitmapFactoryV2.MyDecodeImage(this,R.drawable.about_background,0,-1.0F,-1,-1);
		mainLayout.setBackgroundDrawable(new BitmapDrawable(MakeBmpV2.CreateFixBitmapV2(tempBitmap,0,0,64,ShareData.m_screenWidth,ShareData.m_screenHeight,Config.ARGB_8888)));
		tempBitmap.recycle();
		
		TextView ver = (TextView)findViewById(R.id.ver);
		ver.setText("v"+Utils.getAppVersion(this));
	}
	
	public void OnCancel(View v)
	{
		finish();
	}
	
	public void OnClick1(View v)
	{
		if(ConfigIni.aboutAppClickable)
			openUrl("http://apps.example/app/camera.php");
	}
	
	public void OnClick2(View v)
	{
		if(ConfigIni.aboutAppClickable)
			openUrl("http://apps.example/app/babycamera/");
	}
	
	public void OnClick3(View v)
	{
		if(ConfigIni.aboutAppClickable)
			openUrl("http://apps.example/app/photoskill/");
	}
	
	/**
	 * Looks up this package's versionName with flags 0. Returns "" if the name is null or empty,
	 * or if the lookup throws; in that case the exception is only printed. The screen itself shows
	 * Utils.getAppVersion instead.
	 */
	public static String getAppVersionName(Context context) {  
        String versionName = "";   
        try {   
            // ---get the package info---   
            PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);   
            versionName = pi.versionName;           
            if (versionName == null || versionName.length() <= 0) {   
                return "";   
            }   
        } catch (Exception e) {   
            System.out.println("VersionInfo Exception " + e);
        }   
        return versionName;   
    }
	
    /**
     * Leaves the choice of viewer to the system through an ACTION_VIEW intent for the parsed
     * address.
     */
    private void openUrl(String url){
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
    } 
	
	
}
