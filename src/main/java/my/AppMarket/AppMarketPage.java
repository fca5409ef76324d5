/*
 * Full-screen white page that stacks a weighted area for the DService ad wall above a
 * BottomAdvBar. The constructor builds both and shows the wall at once. The bar's visibility
 * follows the mCallBack callback, and closing the wall triggers the activity's back press. onClose
 * releases the wall manager, and every IPage lifecycle and key hook returns false.
 */
package my.AppMarket;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.domob.wall.core.DService;
import cn.garmevio.DomobWall.DViewManager;

import cn.garmevio.system.ConfigIni;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;

public class AppMarketPage extends FrameLayout implements IPage {

	private LinearLayout mMainFrame;
	private FrameLayout mDomobFrame;
	
	private BottomAdvBar mAdvBar;
	private DService mDService;
	private DViewManager mDViewManager;
	
	public AppMarketPage(Context context) {
		super(context);
		this.setBackgroundColor(0xffffffff);
		mMainFrame = new LinearLayout(context);
		mMainFrame.setOrientation(LinearLayout.VERTICAL);
		LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mMainFrame, fl);
		
		mDomobFrame = new FrameLayout(context);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the wall take all the height the bar does not use.
		ll.weight = 1.0f;
		mMainFrame.addView(mDomobFrame, ll);
		
		mAdvBar = new BottomAdvBar(context);
		// mCallBack is declared below, but field initializers run before the constructor body, so
		// it is already set here.
		mAdvBar.setOnCallBackListener(mCallBack);
		mAdvBar.initialize();
		ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.weight = 0.0f;
		mMainFrame.addView(mAdvBar, ll);
		
		mDService = new DService( context, "YOUR_PUBLISHER_ID", "YOUR_PLACEMENT_ID" );
		mDViewManager = new DViewManager(context, mDService);
		// Only closing the wall is acted on; reports of received data and failures are ignored.
		mDViewManager.setAddViewListener( new DViewManager.GetDataListener() {

			@Override
			public void onFailReceiveData(DService.ErrorCode errorCode, String errorContent) {}

			@Override
			public void onSuccessReceiveData(int newAdNum) {}

			@Override
			public void onCloseWall() {
				// The close goes through the main activity's back handling instead of removing
				// this page directly.
				PocoCamera.main.onBackPressed();
			}} );
		mDViewManager.showWall( mDomobFrame );
	}
	
	public AppMarketLayout.AdViewCallBack mCallBack = new AppMarketLayout.AdViewCallBack(){
		@Override
		public void onShowAdView(boolean isTrue) {
			if(mAdvBar != null){
				// Shown only when both ConfigIni.showAdvBar and isTrue hold; GONE frees the bar's
				// height, so the weighted wall area grows into it.
				mAdvBar.setVisibility( ConfigIni.showAdvBar && isTrue ? View.VISIBLE : View.GONE);
			}
		}
	};
	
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
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown( int keyCode, KeyEvent event ) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp( int keyCode, KeyEvent event ) {
		return false;
	}

	@Override
	public void onRestore() {
		
	}

	@Override
	public void onClose() {
		// Drops the service, then clears and nulls the wall manager, so a repeated onClose skips
		// ClearAll; a garbage collection is requested at the end.
		mDService = null;
		if( mDViewManager != null) {
			mDViewManager.ClearAll();
			mDViewManager = null;
		}
		System.gc();
	}

}
