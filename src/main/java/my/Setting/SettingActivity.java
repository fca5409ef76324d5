/*
 * Shows a full-screen, untitled settings screen whose SettingFrame is filled with the current
 * configuration, and routes back presses through a save prompt when the frame reports changes.
 * While the activity exists it is registered as UpdateAPK's activity context, and onDestroy clears
 * that registration. Activity results are passed on to the frame after the base class handles
 * them.
 */
package my.Setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import my.zaldeZo.Configure;
import my.zaldeZo.TongJi;
import my.zaldeZo.UpdateAPK;

public class SettingActivity extends Activity{
	protected SettingFrame mFrame;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Window features must be requested before content is set, so this runs ahead of
		// setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		mFrame = new SettingFrame(this);
		this.setContentView(mFrame);
		mFrame.setConfigInfo(Configure.getConfigInfo());
		// Paired with the null registration in onDestroy.
		UpdateAPK.setActivtiyContext(this);
		
    	TongJi.add_using_count("设置");
	}
	
	protected void onDestroy(){
		UpdateAPK.setActivtiyContext(null);
		super.onDestroy();
	}
	
	public void onBackPressed(){
		// If nothing changed the screen closes at once; otherwise "No" closes without saving and
		// "Yes" saves through the frame before closing.
		if(mFrame.changedSetting()){
			AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.setTitle("提示");
			dlg.setMessage("设置已改变,是否需要保存?");
			dlg.setButton(DialogInterface.BUTTON_NEGATIVE,"否",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					finish();				
				}

			});
			
			dlg.setButton(DialogInterface.BUTTON_POSITIVE, "是",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					mFrame.saveConfig();	
					finish();
				}

			});
			dlg.show();
			
		}else
		   finish();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mFrame.onActivityResult(requestCode, resultCode, data);
    }
}
