/*
 * Home page root. It hosts one full-size MainFrame and exposes click handlers that log a usage
 * count through TongJi (some handlers log none) and then call PocoCamera.main or start an
 * activity. In the IPage lifecycle, onPause stops the frame's animation, onResume restarts it, and
 * onClose clears and drops it. Every boolean callback returns false.
 */
package cn.garmevio.Main;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import cn.garmevio.Business.ActLogoInfo;
import cn.garmevio.home.site.HomePageSite;

import my.Setting.AboutActivity;
import my.Setting.SettingActivity;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.TongJi;

public class MainPage extends RelativeLayout implements IPage{

	/**
	 * Null after onClose, which turns setLogo, onPause and onResume into no-ops.
	 */
	private MainFrame mMain;//主界面
	
	public MainPage(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		this.initialize(context);
	}
	
	public MainPage(Context context, AttributeSet attrs){
		super(context,attrs);
		this.initialize(context);
	}
	
	public  MainPage(Context context){
		super(context);
		this.initialize(context);
	}
	
	private void initialize(Context context){
		// Counts each construction of the page.
		TongJi.add_using_count("封面");
		
		//主界面
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
	    mMain = new MainFrame(context);
	    this.addView(mMain,params1);
	}
	
	public void setLogo(ActLogoInfo logo, ActLogoInfo top){
		if(mMain != null){
			mMain.setLogo(logo, top);
		}
	}
	
	public void onCameraClick(){
		TongJi.add_using_count("封面/拍照入口");
		PocoCamera.main.onMainCamere();
	}
	
	public void onPuzzlesClick(){
		// Unlike the camera, beautify and gallery entries, this entry records no usage count;
		// neither do card, about, settings or apps.
		PocoCamera.main.onMainPuzzles();
	}
	
	public void onBeautifyClick(){
		TongJi.add_using_count("封面/照片美化入口");
		PocoCamera.main.onMainBeautify();
	}
	
	public void onGalleryClick(){
		TongJi.add_using_count("封面/画廊入口");
		PocoCamera.main.onMainGallery();
	}
	
	public void onPrintClick(){
		TongJi.add_using_count("个性冲印/APP个性冲印入口");
		PocoCamera.main.openPrintPage();
	}
	
	public void onAboutClick(){
		Intent aboutIntent = new Intent(this.getContext(), AboutActivity.class);
		// Starts the activity from this view's context.
		this.getContext().startActivity(aboutIntent);	
	}
	
	public void onSettingClick(){
		this.getContext().startActivity(new Intent(this.getContext(), SettingActivity.class));
	}
	
	public void onAppsClick(){
		new HomePageSite().openAppRecommend(this.getContext(), null);
	}
	
	public void onCardClick(){
		PocoCamera.main.onMainCard();
	}
	
	//---------------------------------------------------------------------------
	//IPage接口实现
	//---------------------------------------------------------------------------
	//点击物理返回键
	public boolean onBack() {
		return false;
	}

	//离开当前页面，压栈
	public boolean onStop() {
		return false;
	}

	//离开当前页面，压栈
	public boolean onPause() {
		if(mMain != null){
			// Pausing stops the frame's animation; onResume starts it again.
			mMain.stopAnimation();
		}
		return false;
	}

	//退出应用程序
	public boolean onDestroy() {
		return false;
	}

	//从弹出页面返回时调用此接口
	public boolean onStart() {
		return false;
	}

	//从弹出页面返回时调用此接口
	public boolean onResume() {
		if(mMain != null){
			mMain.playAnimation();
		}	
		return false;		
	}

	//用于提示插件需要接收startActivityForResult的产生的requestCode和resultCode值
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	//close时回收资源
	public void onClose() {
		if(mMain != null){
			// The frame releases its resources and its reference is dropped, so no later callback
			// uses it.
			mMain.clear();
			mMain = null;
		}
	}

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
}
