/*
 * Runs a photo-reshaping editor page: it loads a preview of the source photo on a worker thread,
 * puts a LiquefyView over it, and switches between numbered modes (0 zoom, 1 and 2 manual
 * reshaping, 3 acne removal, 4 feature sliders, 5 face-shape presets) by showing, hiding and
 * sliding toolbars. The field mode holds the current mode and old_mode the one to go back to,
 * while onAction is a busy flag that blocks most clicks, touches and back presses during
 * animations and image work. Slider listeners store strengths in fields and pass them to the view
 * when the finger lifts. Results come back to MainHandler as messages: preview refreshes, records
 * for the view, and on save a full-size bitmap that is written to a temp file and handed to the
 * host. Clean drops views, dialogs, listeners and the handler when the page closes.
 */
package my.Melraro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.face.FaceDataV2;
import cn.garmevio.image.filter;
import cn.garmevio.tianutils.ShareData;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

import my.zaldeZo.Configure;
import my.zaldeZo.IPage;
import my.zaldeZo.PocoCamera;
import my.zaldeZo.R;
import my.zaldeZo.RotationImg;
import my.zaldeZo.TongJi;
import my.zaldeZo.Utils;

import tian.utils.WaitDialog;

/**
 * Implements IPage so the host can forward back presses, close and lifecycle calls; only onBack
 * and onClose do work, and the other callbacks return false.
 */
public class LiquefyPage extends FrameLayout implements IPage
{
	/**
	 * Message codes read by MainHandler: 100 carries a bitmap to show, 101 an Operating record for
	 * the view, 102 the finished output bitmap.
	 */
	private static final int UPDATA_BMP = 100;
	private static final int ADD_RECORD = 101;
	private static final int ACT_FINISH = 102;
	
	private Context mContext;
	/**
	 * Source images from the caller; only index 0 is read, both for the preview and when the
	 * full-size output is rebuilt on save.
	 */
	private RotationImg[] org_pic;
	/**
	 * Bound in initDate to the looper of the thread that builds the page, so messages posted from
	 * worker threads are handled on that thread. Clean sets it to null.
	 */
	private Handler m_handler;
	
	private int ScreenW;
	private int ScreenH;
	/**
	 * Bounds passed to Tools.makeBitmap for the preview and to the LiquefyView constructor.
	 */
	private int ViewW;
	private int ViewH;
	/**
	 * Current mode, 0 to 5; initDate starts it at 4 or 5, and each tab, assist toggle and zoom
	 * control sets its own value.
	 */
	private int mode = 0;
	private int org_mode;
	private int org_layout;
	/**
	 * Mode that editBitmapExit restores after zoom mode 0; the feature, face and acne tabs also
	 * store 1 or 2 here when leaving manual mode.
	 */
	private int old_mode;
	/**
	 * Output size read once from configuration; it bounds the full-size bitmap on save and is used
	 * to work out scale.
	 */
	private int out_size = Configure.getConfigInfo().nPhotoSize;
	private FrameLayout main_frame;
	private FrameLayout img_frame;
	private FrameLayout bottom_bar;
	private FrameLayout.LayoutParams frameLP;
	/**
	 * Ratio of preview width to output width, computed in SetImage and passed to LiquefyView; 1
	 * when the output is no wider than the preview.
	 */
	private float scale;
	
	private LinearLayout anime_frame;
	private Queue queue;
	private ImageView aid_off;
	private ImageView aid_on;
	private ImageView awlFace;
	private ImageView ovalFace;
	private ImageView squareFace;
	private ImageView eggFace;
	private ImageView goldFace;
	private ImageView noFace;
	/**
	 * Strengths of the six feature sliders, stored when a slider is released; exitActivity and
	 * addStatistics treat any value above 0 as a change made by the user.
	 */
	private int eye_str;
	private int thin_str;
	private int smile_str;
	private int nose_str;
	private int bright_str;
	private int eyebar_str;
	/**
	 * Chosen face preset: 100 means none, and 101 to 105 match the five preset buttons, whose own
	 * strengths are kept in the five fields below.
	 */
	private int face_chosen;
	private int awlface_str;
	private int ovalface_str;
	private int squareface_str;
	private int eggface_str;
	private int goldface_str;
	private SeekBar thin_seekbar;
	/**
	 * Scratch value shared by all strength sliders; each release reads its own bar again, so a
	 * value left by another bar is overwritten before use.
	 */
	private int seekbar_progress = 0;
	private LinearLayout f_seekbar_frame;
	
	private ImageView cancel;
	private ImageView determine;
	private ImageView edit_img;
	private ImageView FirstTips;
	
	private FrameLayout view_frame;
	private LiquefyView img_view;
	private LinearLayout bottom_frame;
	private LinearLayout type_frame;
	private LinearLayout manual_frame;
	private FrameLayout manualType_frame;
	private ImageView acne_manual;
	private LinearLayout a_seekbar_frame;
	private ImageView acne_manual_text;
	private ImageView acne_manual_line;
	private TextView acne_tip;
	private LinearLayout face_frame;
	private FrameLayout auto_frame;
	
	private LinearLayout seekbar_frame;
	private LinearLayout seekbar_frame2;
	private LinearLayout seekbar_frame3;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private ImageView arrowLine1;
	private ImageView arrowLine2;
	private SeekBar bright_seekbar;
	private SeekBar eyebar_seekbar;
	private SeekBar face_seekbar;
	private SeekBar nose_seekbar;
	private SeekBar eye_seekbar;
	private SeekBar smile_seekbar;
	private SeekBar a_seekbar;

	private TextView manualType_text;
	private FrameLayout faceType_frame;
	private TextView faceType_text;
	private FrameLayout adjustType_frame;
	private TextView adjustType_text;
	private FrameLayout acneType_frame;
	private TextView acneType_text;
	
	/**
	 * Brush radii: a_radius for acne mode 3 (slider progress + 5) and l_radius for manual mode 1
	 * (slider progress + 40).
	 */
	private int a_radius;
	private int l_radius;
	/**
	 * Which of the two feature-slider pages was last shown, 0 or 1; it is kept across tab switches
	 * so the same page comes back.
	 */
	private int auto_page;
	/**
	 * Manual mode the manual tab returns to, 1 or 2; it starts at 2 and follows the assist toggle.
	 */
	private int thin_mode;
	private LinearLayout redo_revoke;
	private ImageView revoke;
	private ImageView redo;
	private FrameLayout autoTip_frame;
	private ImageView auto_acne;
	private LinearLayout seekbar_frame4;
	private LinearLayout r_frame;
	private SeekBar r_seekbar;
	private ImageView narrow;
	private ImageView restoration;
	private ImageView enlarge;
	private FrameLayout help;
	private ImageView locate;
	private ImageView locate_finish;
	private ImageView orgBmp;
	private FrameLayout bottomBG_frame;
	private FrameLayout back_frame;
	private ImageView back;
	
	/**
	 * Cleared when the page is leaving (save, exit, Clean); once false, most clicks and the
	 * refresh and record messages are ignored.
	 */
	private boolean Activity_Run;
	/**
	 * Busy flag: while true most buttons and back presses do nothing, and touchListener swallows
	 * touches.
	 */
	private boolean onAction;
	/**
	 * Undo and redo enable states set through ChangeRedoRevoke and checked by the revoke and redo
	 * clicks.
	 */
	private boolean redo_enable;
	private boolean revoke_enable;
	/**
	 * Enable states of the zoom-out, reset and zoom-in buttons; they start as false, false, true
	 * because the view starts unzoomed.
	 */
	private boolean n_enable;
	private boolean r_enable;
	private boolean e_enable;

	private MyTipDialog1 Fixed_help;
	private MyTipDialog3 Immediate_help;
	private MyTipDialog4 Auto_help;
	/**
	 * Help flags read from Configure in setImageFinish: 1 for mode 2 help, 3 for mode 1 help, 4
	 * for the first face tip; Run_First2 only decides whether the new_sign badge shows and is
	 * cleared on the first acne tab visit.
	 */
	private boolean Run_First1;
	private boolean Run_First2;
	private boolean Run_First3;
	private boolean Run_First4;
	/**
	 * Whether automatic acne removal is on; toggled by auto_acne, set from outside by
	 * changeAutoAcneStatue, and counted on save.
	 */
	private boolean autoAcne = false;
	private ImageView new_sign;
	private HorizontalScrollView scroll;
	private ProgressBar waiting;
	private WaitDialog m_loading;
	
	/**
	 * Stores the sources, then decodes the preview on a new thread so the UI thread never blocks;
	 * the result goes back through runOnUiThread to createBmpCompleted, and each failure path
	 * hides the wait dialog and shows a toast. A null infos array does nothing and leaves the
	 * loading dialog up.
	 */
	public void SetImage(final RotationImg[] infos,final int mode,final int layout,final boolean faceCheck){
		if(infos != null){
			org_pic = infos;
			org_mode = mode;
			org_layout = layout;
			Thread thread = new Thread(){
				@Override
				public void run() {
					// With inJustDecodeBounds set, decodeFile returns no bitmap but fills outWidth
					// and outHeight, which gives the original size without decoding pixels.
					BitmapFactory.Options opts = new BitmapFactory.Options();
		    		opts.inJustDecodeBounds = true;
		    		File file = new File(org_pic[0].pic);
		    		// A missing file ends the thread after the failure is posted to the UI thread.
		    		if(!file.exists()) {
		    			RuntimeException ex = new RuntimeException("美形界面：传入图片地址为null");
		    			ex.printStackTrace();
		    			((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SetWaitUI(false, "", frameLP);
								Toast.makeText(mContext, "载入图片失败，请返回美化界面后尝试重新进入", Toast.LENGTH_LONG).show();
							}
						});
		    			return;
		    		}
		    		BitmapFactory.decodeFile(org_pic[0].pic,opts);
		    		int org_w = opts.outWidth;
		    		int org_h = opts.outHeight;
		    		
		    		// Builds the preview within the view bounds, applying the stored rotation; a
		    		// null result means decoding failed and leads to the toast branch.
		    		final Bitmap thumb = Tools.makeBitmap(org_pic[0].pic, ViewW, ViewH, out_size, 0, org_pic[0].rotation,ShareData.m_resScale);
		    		if(thumb != null){
		    			scale = 1.0f;
		    			if(thumb.getWidth() > ViewW)
		    			{
		    				scale = (float)ViewW / (float)thumb.getWidth();
		    			}
		    			
		    			// Whatever the block above set, scale ends as preview width over final
		    			// output width, or 1 when the output is no wider; for example a 720-pixel
		    			// preview and a 2048-pixel output give 720 / 2048 = 0.3515625.
		    			int out_w = Tools.GetOutputW(org_w, org_h, out_size);
		    			if(out_w <= thumb.getWidth())
		    			{
		    				scale = 1.0f;
		    			}
		    			else
		    			{
		    				scale = (float)thumb.getWidth() / (float)out_w;
		    			}
		    			
		    			((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// createBmpCompleted adds a view to the layout, so it must run
								// here on the UI thread and not on the worker.
								createBmpCompleted(thumb,null,faceCheck);
							}
						});
		    		}
		    		else
		    		{
		    			// dialogs and toasts need the UI thread
		    			((Activity) mContext).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SetWaitUI(false, "", frameLP);
								Toast.makeText(mContext, "载入图片失败，请返回美化界面后尝试重新进入", Toast.LENGTH_LONG).show();
							}
						});
		    		}
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Creates the LiquefyView with the page, the shared queue, the mode 1 radius and scale, fills
	 * the frame with it, and gives it the current strengths and preset before the image itself.
	 */
	private void createBmpCompleted(Bitmap thumb,Bitmap mini_thumb,boolean faceCheck){
		if(thumb != null)
		{
			// The queue passed here is the one initDate bound to m_handler.
			img_view = new LiquefyView(mContext,this,queue,l_radius,0,ViewW,ViewH,scale,ShareData.m_resScale);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			img_view.setLayoutParams(params);
			img_frame.addView(img_view);
			img_view.setAutoStrength(thin_str, eye_str, smile_str, nose_str,bright_str,eyebar_str);
			img_view.setFaceChosen(face_chosen, getFaceTypeStrength(face_chosen));
			img_view.SetImage(thumb, faceCheck);
		}
		else
		{
			SetWaitUI(false, "", frameLP);
			Toast.makeText(mContext, "载入图片失败，请返回美化界面后尝试重新进入", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Called once the view holds its image: shows the toolbar for the current mode, reads the help
	 * flags, then takes one of three paths, a manual face-location prompt when detection failed,
	 * the first-run tip, or removing the tip view and applying the mode.
	 */
	public void setImageFinish(){
		if(img_view != null){
			if(mode == 1){
				anime_frame.setVisibility(View.VISIBLE);
			}else if(mode == 2){
				aid_on.setVisibility(View.VISIBLE);
			}else if(mode == 3){
				seekbar_frame4.setVisibility(View.VISIBLE);
			}else
				anime_frame.setVisibility(View.VISIBLE);
			
			// The flags are read here, after loading, so this method and the later click handlers
			// all see the stored values.
			Run_First1 = Configure.queryHelpFlag("liquefyFixed");
			Run_First3 = Configure.queryHelpFlag("newliquefyImmediate");
			Run_First4 = Configure.queryHelpFlag("faceRecognition");
			
			// Without a detected face the mode is applied at once and a dialog offers to place the
			// face by hand; its button hides the side controls, enters face location and slides
			// the bottom bar down by its full height before the tip frame shows.
			if(!img_view.faceDetectionSuccess()){
				img_view.AdjustMode(mode);
				Auto_help = new MyTipDialog4(mContext,R.style.dialog,
						new MyTipDialog4.tipDialogOnClickListener()
	    		{
	    			@Override
	    			public void onClose()
	    			{
	    				
	    			}
	    			@Override
					public void onButtonClick() {
						locate.setVisibility(View.GONE);
						orgBmp.setVisibility(View.GONE);
						scroll.setVisibility(View.GONE);
						f_seekbar_frame.setVisibility(View.GONE);
						img_view.faceLocate(true);
			  			TranslateAnimation bottom_anime = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			  					TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f
			  					, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
			  			bottom_anime.setDuration(300);
			  			bottom_anime.setAnimationListener(new AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
									
							}
							
							@Override
							public void onAnimationRepeat(Animation animation){
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation){
								autoTip_frame.setVisibility(View.VISIBLE);
								bottom_frame.setVisibility(View.GONE);
								if(Run_First2){
									new_sign.setVisibility(View.GONE);
								}
							}
						});
						bottom_frame.startAnimation(bottom_anime);
					}
	    		});
	    		Auto_help.show();
			}else if(Run_First4){
				showFirstTips();
			}else{
				// The tip will not be needed again, so it is detached, its listener removed and
				// its reference dropped; the FirstTips click branch clears it the same way.
				main_frame.removeView(FirstTips);
				FirstTips.setOnClickListener(null);
				FirstTips = null;
				System.gc();
				img_view.AdjustMode(mode);
			}
		}
	}
	
	/**
	 * Shows the tip once and clears the stored flag, so later loads take the removal path in
	 * setImageFinish.
	 */
	private void showFirstTips(){
		FirstTips.setVisibility(View.VISIBLE);
		Configure.clearHelpFlag("faceRecognition");
		Run_First4 = false;
	}
	
	/**
	 * Sets the busy flag and, on its own, whether the spinner shows; callers pass true,false when
	 * a wait dialog or the acne text already shows progress.
	 */
	public void SetOnAction(boolean type,boolean enable){
		onAction = type;
		if(enable){
			waiting.setVisibility(View.VISIBLE);
		}else{
			waiting.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Stored only; the revoke and redo clicks read these before calling the view.
	 */
	public void ChangeRedoRevoke(boolean redo,boolean revoke){
		redo_enable = redo;
		revoke_enable = revoke;
	}
	
	/**
	 * Stores the three zoom-button states and passes them to ChangeRightBtn.
	 */
	public void SetRightBtn(boolean n,boolean r,boolean e){
		n_enable = n;
		r_enable = r;
		e_enable = e;
		ChangeRightBtn(n_enable,r_enable,e_enable);
	}
	
	public void ChangeRightBtn(boolean n,boolean r,boolean e){
	}
	
	/**
	 * Posts the bitmap to m_handler as ACT_FINISH so saving and leaving run on the handler's
	 * thread; a null bitmap instead shows an error toast and leaves the page.
	 */
	public void SendOutBmp(Bitmap bmp){
		if(bmp != null){
			Message msg = m_handler.obtainMessage();
			msg.what = ACT_FINISH;
			msg.obj = bmp;
			m_handler.sendMessage(msg);
		}else{
			Toast.makeText(mContext, "出现异常，保存图片失败", Toast.LENGTH_LONG).show();
			PocoCamera.main.onBack();
		}
	}
	
	/**
	 * Shows the unedited image and slides locate up out of view (y 0 to -1) and the bottom bar
	 * down (0 to 1), leaving both invisible; autoCloseOrgBmp runs the reverse moves and makes them
	 * visible again.
	 */
	public void autoShowOrgBmp(){
		img_view.ShowOrgBmp(true);
		if(Run_First2){
			new_sign.setVisibility(View.GONE);
		}
		SetAnime(locate, 0.0f, 0.0f, 0.0f, -1.0f, false);
		SetAnime(bottom_frame, 0.0f, 0.0f, 0.0f, 1.0f, false);
	}
	
	public void autoCloseOrgBmp(){
		img_view.ShowOrgBmp(false);
		if(Run_First2){
			new_sign.setVisibility(View.VISIBLE);
		}
		SetAnime(locate, 0.0f, 0.0f, -1.0f, 0.0f, true);
		SetAnime(bottom_frame, 0.0f, 0.0f, 1.0f, 0.0f, true);
	}
	
	/**
	 * Stores a strength for preset 105 and moves the face slider; setProgress reports fromUser
	 * false and fires no release, so valueChange4 sends nothing to the view for it.
	 */
	public void setGoldenStrength(int strength){
		goldface_str = strength;
		face_seekbar.setProgress(goldface_str);
	}
	
	/**
	 * One listener for every button, dispatching on which view was clicked. Most branches require
	 * img_view, Activity_Run and a clear onAction, so taps during loading, animations or saving
	 * are dropped.
	 */
	private OnClickListener btnListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if(view == cancel)
			{
				if(onAction == false)
				{
					exitActivity();
				}
			}
			else if(view == determine)
			{
				if(onAction == false)
				{
					// Saving rebuilds the image from the original file on a worker thread and
					// hands it to the view; Activity_Run is cleared first so refresh messages and
					// most other buttons are ignored from here on.
					if(org_pic != null && img_view != null)
					{
						SetWaitUI(true, "正在保存...", frameLP);
						SetOnAction(true,false);
						Activity_Run = false;
						if(autoAcne){
							TongJi.add_using_count("美形/自动祛痘/打钩使用");
						}
						Thread thread = new Thread()
						{
							@Override
							public void run() {
								Bitmap bmp = null;
								// Unlike the preview call in SetImage, all three size bounds are
								// out_size, so this bitmap is built for the final output size.
								bmp = Tools.makeBitmap(org_pic[0].pic, out_size, out_size, out_size, 1, org_pic[0].rotation,0);
								img_view.OutputBmp(bmp);
							};
						};
						thread.start();
					}
				}
			}
			else if(view == aid_off)
			{
				// Switches to mode 2: the assist panel slides left by 65% of its width and, when
				// the slide ends, is hidden, aid_on is shown and onAction is released, so a second
				// tap cannot start another switch halfway.
				if(onAction == false && img_view != null && Activity_Run == true)
				{
					TongJi.add_using_count("美化/美形/辅助工具切换到开");
					Configure.setLiqueShouDong(false);
					onAction = true;
					SetUIEnable(anime_frame, false);
					mode = 2;
					thin_mode = mode;
					img_view.AdjustMode(mode);
					
					TranslateAnimation aid_off_anime = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f
			    			, TranslateAnimation.RELATIVE_TO_SELF, -0.65f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			    			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			    		aid_off_anime.setDuration(300);
			    		aid_off_anime.setAnimationListener(new AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								anime_frame.setVisibility(View.GONE);
								aid_on.setVisibility(View.VISIBLE);
								onAction = false;
							}
						});
			    		anime_frame.startAnimation(aid_off_anime);
				}
				
			}
			else if(view == aid_on)
			{
				// Switches to mode 1 and restores the radius slider: max 30 with progress l_radius
				// - 40, so the default radius 64 shows as 24 and the slider covers radii 40 to 70.
				if(onAction == false && img_view != null && Activity_Run == true)
				{
					TongJi.add_using_count("美化/美形/辅助工具切换到关");
					Configure.setLiqueShouDong(true);
					mode = 1;
					thin_mode = mode;
					img_view.AdjustMode(mode);
					TranslateAnimation aid_on_anime = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -0.65f
			    			, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
			    			TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			    	// fillBefore and fillAfter keep the panel at its start offset before the slide
			    	// and at its end after it, so it does not jump.
			    	aid_on_anime.setFillAfter(true);
			    	aid_on_anime.setFillBefore(true);
			    	aid_on_anime.setDuration(300);
		    		r_seekbar.setMax(30);
					r_seekbar.setProgress(l_radius - 40);
					img_view.setRadius(l_radius);
					aid_on.setVisibility(View.GONE);
					anime_frame.setVisibility(View.VISIBLE);
					SetUIEnable(anime_frame, true);
		    		anime_frame.startAnimation(aid_on_anime);
					
					// On the first switch to mode 1 its help dialog is shown; closing or
					// cancelling it clears the stored flag, so it does not show again.
					if(Run_First3 == true){
			    		Immediate_help = new MyTipDialog3(mContext,R.style.dialog,
			    				new MyTipDialog1.CallbackEvent()
								{
									@Override
									public void OnClose()
									{
										Configure.clearHelpFlag("newliquefyImmediate");
										Run_First3 = false;
									}
								});
			    		Immediate_help.setOnCancelListener(new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								Configure.clearHelpFlag("newliquefyImmediate");
								Run_First3 = false;
							}
						});
			    		Immediate_help.show();
			    	}
				}
			}else if(view == help){
				// Shows the help for mode 1 or mode 2, with the help button disabled until the
				// dialog's close callback; other modes show nothing.
				if(onAction == false){
					onAction = true;
					SetUIEnable(help, false);
					if(mode == 1){
						Immediate_help = new MyTipDialog3(mContext,R.style.dialog,
								new MyTipDialog1.CallbackEvent()
								{
									@Override
									public void OnClose()
									{
										SetUIEnable(help, true);
									}
								});
						Immediate_help.show();
						// onAction is released right after show, so it only guards the dialog's
						// creation.
						onAction = false;
					}else if(mode == 2){
						Fixed_help = new MyTipDialog1(mContext,R.style.dialog,
								new MyTipDialog1.CallbackEvent()
								{
									@Override
									public void OnClose()
									{
										SetUIEnable(help, true);
									}
								});
						Fixed_help.show();
						onAction = false;
					}else{
						onAction = false;
					}
				}
			}else if(view == edit_img){
				editBitmapOpen();
			}
			else if(view == FirstTips)
			{
				// Dismissing the first tip removes it from the layout for good and applies the
				// current mode.
				if(img_view != null && Activity_Run == true)
				{
					FirstTips.setVisibility(View.GONE);
					main_frame.removeView(FirstTips);
					FirstTips.setOnClickListener(null);
					FirstTips = null;
					System.gc();
					img_view.AdjustMode(mode);
				}
			}else if(view == revoke){
				// Undo and redo run only when their enable flag is set; the page is marked busy
				// with the spinner before the view call.
				if(img_view != null && Activity_Run == true && revoke_enable && !onAction){
					SetOnAction(true, true);
					img_view.Revoke();
				}
			}else if(view == redo){
				if(img_view != null && Activity_Run == true && redo_enable && !onAction){
					SetOnAction(true, true);
					img_view.Redo();
				}
			}else if(view == manualType_frame){
				// The manual tab acts only from modes 3, 4 or 5 (mode 0 is zoom, and 1 or 2 are
				// already manual); it restores thin_mode and shows the manual toolbar.
				if(img_view != null && Activity_Run == true && !onAction &&
						(mode != 1 && mode != 2 && mode != 0)){
					TongJi.add_using_count("美化/美形/瘦身");
					mode = thin_mode;
					bottomBG_frame.setVisibility(View.VISIBLE);
					f_seekbar_frame.setVisibility(View.GONE);
					scroll.setVisibility(View.GONE);
					auto_frame.setVisibility(View.GONE);
					seekbar_frame4.setVisibility(View.GONE);
					manual_frame.setVisibility(View.VISIBLE);
					redo_revoke.setVisibility(View.VISIBLE);
					edit_img.setVisibility(View.VISIBLE);
					help.setVisibility(View.VISIBLE);
					locate.setVisibility(View.GONE);
					manualType_text.setTextColor(0xff2E9600);
					faceType_text.setTextColor(0xff999999);
					adjustType_text.setTextColor(0xff999999);
					acneType_text.setTextColor(0xff999999);
					// Mode 1 gets the radius slider and the assist panel, mode 2 hides the panel
					// behind aid_on; each shows its first-time help once.
					switch(mode){
					case 1:
						if(Run_First3 == true){
				    		Immediate_help = new MyTipDialog3(mContext,R.style.dialog,
				    				new MyTipDialog1.CallbackEvent()
									{
										@Override
										public void OnClose()
										{
											Configure.clearHelpFlag("newliquefyImmediate");
											Run_First3 = false;
										}
									});
				    		Immediate_help.setOnCancelListener(new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialog) {
									Configure.clearHelpFlag("newliquefyImmediate");
									Run_First3 = false;
								}
							});
				    		Immediate_help.show();
				    	}
						r_seekbar.setMax(30);
						r_seekbar.setProgress(l_radius - 40);
						img_view.setRadius(l_radius);
						anime_frame.setVisibility(View.VISIBLE);
						SetUIEnable(anime_frame, true);
						break;
					case 2:
						if(Run_First1 == true){
				    		Fixed_help = new MyTipDialog1(mContext,R.style.dialog,
				    				new MyTipDialog1.CallbackEvent()
									{
										@Override
										public void OnClose()
										{
											Configure.clearHelpFlag("liquefyFixed");
											Run_First1 = false;
										}
									});
				    		Fixed_help.setOnCancelListener(new DialogInterface.OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface dialog) {
									Configure.clearHelpFlag("liquefyFixed");
									Run_First1 = false;
								}
							});
				    		Fixed_help.show();
				    	}
						anime_frame.setVisibility(View.GONE);
						aid_on.setVisibility(View.VISIBLE);
						SetUIEnable(anime_frame, false);
						break;
					default:
						break;
					}
					
					img_view.AdjustMode(mode);
				}
			}else if(view == adjustType_frame){
				// Enters mode 4, storing old_mode only when coming from manual 1 or 2, so a later
				// return to manual restores the right one; pending animations on the top buttons
				// are cleared before they are hidden.
				if(img_view != null && Activity_Run == true && !onAction && mode != 4){
					SetOnAction(true,true);
					if(mode == 1 || mode == 2){
						old_mode = mode;
					}
					mode = 4;
					redo_revoke.clearAnimation();
					help.clearAnimation();
					edit_img.clearAnimation();
					
					bottomBG_frame.setVisibility(View.VISIBLE);
					f_seekbar_frame.setVisibility(View.GONE);
					scroll.setVisibility(View.GONE);
					redo_revoke.setVisibility(View.GONE);
					help.setVisibility(View.GONE);
					edit_img.setVisibility(View.GONE);
					locate.setVisibility(View.VISIBLE);
					auto_frame.setVisibility(View.VISIBLE);
					manual_frame.setVisibility(View.GONE);
					
					// Restores the slider page that was last shown, with only the arrow and line
					// that lead to the other page.
					if(auto_page == 0){
						seekbar_frame2.setVisibility(View.VISIBLE);
						seekbar_frame3.setVisibility(View.GONE);
						leftArrow.setVisibility(View.GONE);
						rightArrow.setVisibility(View.VISIBLE);
						arrowLine2.setVisibility(View.VISIBLE);
						arrowLine1.setVisibility(View.GONE);
					}else{
						seekbar_frame2.setVisibility(View.GONE);
						seekbar_frame3.setVisibility(View.VISIBLE);
						leftArrow.setVisibility(View.VISIBLE);
						rightArrow.setVisibility(View.GONE);
						arrowLine2.setVisibility(View.GONE);
						arrowLine1.setVisibility(View.VISIBLE);
					}
					
					manualType_text.setTextColor(0xff999999);
					faceType_text.setTextColor(0xff999999);
					adjustType_text.setTextColor(0xff2E9600);
					acneType_text.setTextColor(0xff999999);
					
					img_view.AdjustMode(mode);
					
				}
			}else if(view == faceType_frame){
				// Enters mode 5; the preset row shows, and its strength slider shows only with a
				// preset chosen (not 100), set to that preset's own stored strength.
				if(img_view != null && Activity_Run == true && !onAction && mode != 5){
					SetOnAction(true,true);
					if(mode == 1 || mode == 2){
						old_mode = mode;
					}
					mode = 5;
					redo_revoke.clearAnimation();
					help.clearAnimation();
					edit_img.clearAnimation();
					
					bottomBG_frame.setVisibility(View.GONE);
					if(face_chosen != 100){
						f_seekbar_frame.setVisibility(View.VISIBLE);
						face_seekbar.setProgress(getFaceTypeStrength(face_chosen));
					}else{
						f_seekbar_frame.setVisibility(View.GONE);
					}
					scroll.setVisibility(View.VISIBLE);
					redo_revoke.setVisibility(View.GONE);
					edit_img.setVisibility(View.GONE);
					locate.setVisibility(View.VISIBLE);
					auto_frame.setVisibility(View.VISIBLE);
					manual_frame.setVisibility(View.GONE);
					
					changeFaceChosenImage();
					
					manualType_text.setTextColor(0xff999999);
					faceType_text.setTextColor(0xff2E9600);
					adjustType_text.setTextColor(0xff999999);
					acneType_text.setTextColor(0xff999999);
					
					img_view.AdjustMode(mode);
				}
			}else if(view == acneType_frame){
				// Enters mode 3 with the acne brush radius, hiding the assist panel and the zoom
				// button.
				if(img_view != null && Activity_Run == true && !onAction && mode != 3){
					TongJi.add_using_count("美化/美形/祛痘");
					if(mode == 1 || mode == 2){
						old_mode = mode;
					}
					mode = 3;
					bottomBG_frame.setVisibility(View.VISIBLE);
					f_seekbar_frame.setVisibility(View.GONE);
					scroll.setVisibility(View.GONE);
					auto_frame.setVisibility(View.GONE);
					manual_frame.setVisibility(View.VISIBLE);
					seekbar_frame4.setVisibility(View.VISIBLE);
					anime_frame.clearAnimation();
					anime_frame.setVisibility(View.GONE);
					aid_on.setVisibility(View.GONE);
					redo_revoke.setVisibility(View.VISIBLE);
					edit_img.setVisibility(View.GONE);
					help.setVisibility(View.GONE);
					locate.setVisibility(View.GONE);
					
					img_view.setRadius(a_radius);
			    	
			    	manualType_text.setTextColor(0xff999999);
					faceType_text.setTextColor(0xff999999);
					adjustType_text.setTextColor(0xff999999);
					acneType_text.setTextColor(0xff2E9600);
					
					img_view.AdjustMode(mode);
					
					// The first acne visit clears the badge and its stored flag, so the badge
					// stays hidden in later sessions.
					if(Run_First2){
						Run_First2 = false;
						Configure.clearHelpFlag("acneNew2");
						if(new_sign != null){
							new_sign.setVisibility(View.GONE);
						}
					}
				}
			}else if(view == locate){
				if(img_view != null && Activity_Run == true && !onAction){
					locateAdjustOpen();
				}
			}else if(view == locate_finish){
				// Ends manual face location only when the view reports it active: the bottom bar
				// slides back up from its full height, the side controls return, and in mode 5 the
				// preset row and, with a preset chosen, its slider come back.
				if(img_view != null && Activity_Run == true && !onAction && img_view.getAutoAdjustStatue()){
					SetOnAction(true, true);
					TranslateAnimation bottom_anime = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f
			    			, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f
			    			, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
					bottom_anime.setDuration(300);
					bottom_frame.setVisibility( View.VISIBLE);
					bottom_frame.startAnimation(bottom_anime);
					if(Run_First2){
						new_sign.setVisibility(View.VISIBLE);
					}
					img_view.faceLocate(false);
					autoTip_frame.setVisibility(View.GONE);
					locate.setVisibility(View.VISIBLE);
					orgBmp.setVisibility(View.VISIBLE);
					if(mode == 5){
						scroll.setVisibility(View.VISIBLE);
						if(face_chosen != 100){
							f_seekbar_frame.setVisibility(View.VISIBLE);
						}
					}
				}
			}else if(view == narrow){
				// Zoom out: while the view can still shrink all three stay enabled; once it
				// cannot, zoom-out and reset are disabled and only zoom-in is left.
				if(img_view != null && Activity_Run == true && !onAction && n_enable){
					boolean narrow_enable = img_view.Narrow();
					if(narrow_enable){
						n_enable = true;
						r_enable = true;
						e_enable = true;
						ChangeRightBtn(n_enable, r_enable, e_enable);
					}else{
						n_enable = false;
						r_enable = false;
						e_enable = true;
						ChangeRightBtn(n_enable, r_enable, e_enable);
					}
				}
			}else if(view == restoration){
				// Reset returns to the starting zoom, so only zoom-in stays enabled.
				if(img_view != null && Activity_Run == true && !onAction && r_enable){
					img_view.Restoration();
					n_enable = false;
					r_enable = false;
					e_enable = true;
					ChangeRightBtn(n_enable, r_enable, e_enable);
				}
			}else if(view == enlarge){
				// When the view cannot enlarge further, zoom-in is disabled while zoom-out and
				// reset stay enabled.
				if(img_view != null && Activity_Run == true && !onAction && e_enable){
					boolean enlarge_enable = img_view.Enlarge();
					if(enlarge_enable){
						e_enable = true;
						r_enable = true;
						n_enable = true;
						ChangeRightBtn(n_enable, r_enable, e_enable);
					}else{
						n_enable = true;
						r_enable = true;
						e_enable = false;
						ChangeRightBtn(n_enable, r_enable, e_enable);
					}
				}
			}else if(view == noFace){
				// Preset 100 clears the face shape: the slider hides and strength 0 is sent with
				// the six feature strengths; unlike the preset buttons it does not set the busy
				// flag.
				if(img_view != null && Activity_Run == true && face_chosen != 100 && !onAction){
					face_chosen = 100;
					f_seekbar_frame.setVisibility(View.GONE);
					
					changeFaceChosenImage();
					img_view.setAutoStrength(thin_str, eye_str, smile_str, nose_str,bright_str,eyebar_str);
					img_view.setFaceType(face_chosen, 0);
				}
			}else if(view == awlFace){
				// Each preset button marks the page busy with the spinner, shows that preset's own
				// stored strength on the slider, and sends the six feature strengths along with
				// the new face type.
				if(img_view != null && Activity_Run == true && face_chosen != 101 && !onAction){
					SetOnAction(true, true);
					TongJi.add_using_count("美形/脸型/锥子脸");
					face_chosen = 101;
					f_seekbar_frame.setVisibility(View.VISIBLE);
					
					face_seekbar.setProgress(awlface_str);
					changeFaceChosenImage();
					img_view.setAutoStrength(thin_str, eye_str, smile_str, nose_str,bright_str,eyebar_str);
					img_view.setFaceType(face_chosen,awlface_str);
				}
			}else if(view == ovalFace){
				if(img_view != null && Activity_Run == true && face_chosen != 102){
					SetOnAction(true, true);
					TongJi.add_using_count("美形/脸型/瓜子脸");
					face_chosen = 102;
					f_seekbar_frame.setVisibility(View.VISIBLE);
					
					face_seekbar.setProgress(ovalface_str);
					changeFaceChosenImage();
					img_view.setAutoStrength(thin_str, eye_str, smile_str, nose_str,bright_str,eyebar_str);
					img_view.setFaceType(face_chosen,ovalface_str);
				}
			}else if(view == squareFace){
				if(img_view != null && Activity_Run == true && face_chosen != 103){
					SetOnAction(true, true);
					TongJi.add_using_count("美形/脸型/国字脸");
					face_chosen = 103;
					f_seekbar_frame.setVisibility(View.VISIBLE);
					
					face_seekbar.setProgress(squareface_str);
					changeFaceChosenImage();
					img_view.setAutoStrength(thin_str, eye_str, smile_str, nose_str,bright_str,eyebar_str);
					img_view.setFaceType(face_chosen,squareface_str);
				}
			}else if(view == eggFace){
				if(img_view != null && Activity_Run == true && face_chosen != 104){
					SetOnAction(true, true);
					TongJi.add_using_count("美形/脸型/鹅蛋脸");
					face_chosen = 104;
					f_seekbar_frame.setVisibility(View.VISIBLE);
					
					face_seekbar.setProgress(eggface_str);
					changeFaceChosenImage();
					img_view.setAutoStrength(thin_str, eye_str, smile_str, nose_str,bright_str,eyebar_str);
					img_view.setFaceType(face_chosen,eggface_str);
				}
			}else if(view == goldFace){
				if(img_view != null && Activity_Run == true && face_chosen != 105){
					SetOnAction(true, true);
					TongJi.add_using_count("美形/脸型/黄金比例");
					face_chosen = 105;
					f_seekbar_frame.setVisibility(View.VISIBLE);
					
					// A negative stored strength shows as 0 on the slider, while the stored value
					// is passed to setFaceType as it is.
					if(goldface_str < 0){
						face_seekbar.setProgress(0);
					}else{
						face_seekbar.setProgress(goldface_str);
					}
					changeFaceChosenImage();
					img_view.setAutoStrength(thin_str, eye_str, smile_str, nose_str,bright_str,eyebar_str);
					img_view.setFaceType(face_chosen,goldface_str);
				}
			}else if(view == leftArrow){
				// Slides page 0 in from the left while page 1 and the left arrow slide out to the
				// right; the arrow states settle when the incoming slide ends.
				if(img_view != null && Activity_Run == true){
					TranslateAnimation out_anime = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f
			    			, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
			    			TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
					out_anime.setDuration(300);
					
					TranslateAnimation come_anime = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -1.0f
			    			, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
			    			TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
					come_anime.setDuration(300);
					come_anime.setAnimationListener(new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							onAction = false;
							leftArrow.setVisibility(View.GONE);
							rightArrow.setVisibility(View.VISIBLE);
							arrowLine2.setVisibility(View.VISIBLE);
						}
					});
					
					// onAction stays true until come_anime ends, so a second arrow tap cannot
					// start a slide on top of this one.
					onAction = true;
					
					auto_page = 0;
					seekbar_frame2.setVisibility(View.VISIBLE);
					seekbar_frame3.setVisibility(View.GONE);
					leftArrow.setVisibility(View.VISIBLE);
					rightArrow.setVisibility(View.VISIBLE);
					arrowLine1.setVisibility(View.GONE);
					seekbar_frame2.startAnimation(come_anime);
		    		seekbar_frame3.startAnimation(out_anime);
		    		leftArrow.startAnimation(out_anime);
		    		rightArrow.startAnimation(come_anime);
				}
			}else if(view == rightArrow){
				// Mirror of leftArrow: page 1 slides in from the right, page 0 and the right arrow
				// slide out to the left, and auto_page becomes 1.
				if(img_view != null && Activity_Run == true){
					TranslateAnimation out_anime = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f
			    			, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
			    			TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
					out_anime.setDuration(300);
					
					TranslateAnimation come_anime = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1.0f
			    			, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
			    			TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
					come_anime.setDuration(300);
					come_anime.setAnimationListener(new AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							onAction = false;
							leftArrow.setVisibility(View.VISIBLE);
							rightArrow.setVisibility(View.GONE);
							arrowLine1.setVisibility(View.VISIBLE);
						}
					});
					
					onAction = true;
					
					auto_page = 1;
					seekbar_frame2.setVisibility(View.GONE);
					seekbar_frame3.setVisibility(View.VISIBLE);
					leftArrow.setVisibility(View.VISIBLE);
					rightArrow.setVisibility(View.VISIBLE);
					arrowLine2.setVisibility(View.GONE);
					seekbar_frame2.startAnimation(out_anime);
		    		seekbar_frame3.startAnimation(come_anime);
		    		leftArrow.startAnimation(come_anime);
		    		rightArrow.startAnimation(out_anime);
				}
			}else if(view == auto_acne){
				// Toggles automatic acne removal and passes the original sources to the view; the
				// text shown in acne_tip depends on the direction, and dismissAcneLoading hides
				// it.
				if(img_view != null && Activity_Run == true){
					TongJi.add_using_count("美形/自动祛痘/点击开关按钮");
					String loadingText = null;
					if(autoAcne == true){
						autoAcne = false;
						loadingText = "正在加载中...";
					}else{
						autoAcne = true;
						loadingText = "正在自动祛除痘痘...";
					}
					
					// Busy without the spinner, because acne_tip already shows the loading text.
					SetOnAction(true, false);
					showAcneLoading(loadingText);
					img_view.setAutoAcne(org_pic,autoAcne);
				}
			}else if(view == acne_manual){
				// Switches from the manual-acne button to its size slider and flashes the hint
				// text.
				if(img_view != null && Activity_Run == true){
					showAcneTip();
					acne_manual.setVisibility(View.GONE);
					a_seekbar_frame.setVisibility(View.VISIBLE);
					acne_manual_line.setVisibility(View.GONE);
				}
			}
		}
	};
	
	
	/**
	 * Returning true while busy consumes the touch, so the view's click never fires; when idle it
	 * returns false, letting clicks through, and swaps the confirm button image on press and
	 * release.
	 */
	private OnTouchListener touchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			boolean modal = true;
			if(onAction == false){
				modal = false;
				if(view == determine)
				{
					switch(event.getAction())
					{
					case MotionEvent.ACTION_DOWN:
						determine.setImageResource(R.drawable.photofactory_eidt_ok_over);
						break;
					case MotionEvent.ACTION_UP:
						determine.setImageResource(R.drawable.photofactory_eidt_ok_out);
						break;
					}
				}
			}
			return modal;
		}
	};
	
	/**
	 * Starts manual face location unless it is already active: the bottom bar slides down by its
	 * full height and is hidden when the slide ends, which is also when onAction is released.
	 */
	public void locateAdjustOpen(){
		if(!img_view.getAutoAdjustStatue()){
			onAction = true;
			TranslateAnimation bottom_anime = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f
	    			, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f
	    			, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
			bottom_anime.setDuration(300);
			bottom_anime.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					onAction = false;
					
					autoTip_frame.setVisibility(View.VISIBLE);
					bottom_frame.setVisibility(View.GONE);
				}
			});
			bottom_frame.startAnimation(bottom_anime);
			// Location mode is set in the view at once, while the bar is still sliding.
			img_view.faceLocate(true);
			locate.setVisibility(View.GONE);
			orgBmp.setVisibility(View.GONE);
			if(Run_First2){
				new_sign.setVisibility(View.GONE);
			}
			if(mode == 5){
				scroll.setVisibility(View.GONE);
				f_seekbar_frame.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Enters zoom mode 0 from any other mode, keeping the previous mode in old_mode for
	 * editBitmapExit; nothing happens while busy, in mode 0 already, or without a view.
	 */
	public void editBitmapOpen(){
		if(onAction == false && mode != 0 && img_view != null && Activity_Run){
			onAction = true;
			TongJi.add_using_count("美化/美形/放大模式");
			old_mode = mode;
			mode = 0;
			img_view.AdjustMode(mode);
			TranslateAnimation top_anime = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f
	    			, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f
	    			, TranslateAnimation.RELATIVE_TO_SELF, -1.2f);
			// fillAfter keeps the top buttons 120% of their height above their place after the
			// slide; they stay laid out there, which is why the code below disables them.
			top_anime.setFillAfter(true);
			top_anime.setDuration(300);
			top_anime.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					narrow.setVisibility(View.VISIBLE);
					restoration.setVisibility(View.VISIBLE);
					enlarge.setVisibility(View.VISIBLE);
					back_frame.setVisibility(View.VISIBLE);
					onAction = false;
				}
			});
			// Modes 1 to 3 slide the bottom bar down 85%, leaving a strip visible, and disable it;
			// modes 4 and 5 slide it fully down and hide it. In mode 3 edit_img is already hidden,
			// so it is not animated.
			switch(old_mode){
			case 1:
			case 2:
			case 3:
				TranslateAnimation bottom_anime = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f
		    			, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f
		    			, TranslateAnimation.RELATIVE_TO_SELF, 0.85f);
				bottom_anime.setFillAfter(true);
				bottom_anime.setDuration(300);
				bottom_frame.startAnimation(bottom_anime);
				bottom_frame.setEnabled(false);
				redo_revoke.startAnimation(top_anime);
				if(old_mode != 3){
					edit_img.startAnimation(top_anime);
					edit_img.setEnabled(false);
				}
				orgBmp.startAnimation(top_anime);
				SetUIEnable(bottom_bar, false);
				if(Run_First2){
					new_sign.setVisibility(View.GONE);
				}
				SetUIEnable(redo_revoke, false);
				SetUIEnable(bottom_frame, false);
				orgBmp.setEnabled(false);
				break;
			case 4:
			case 5:
				TranslateAnimation bottom_anime_auto = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f
		    			, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f
		    			, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
				bottom_anime_auto.setDuration(300);
				// In modes 4 and 5 top_anime is never started, so this listener is what releases
				// onAction and shows the zoom controls.
				bottom_anime_auto.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						onAction = false;
						bottom_frame.setVisibility(View.GONE);
						
						narrow.setVisibility(View.VISIBLE);
						restoration.setVisibility(View.VISIBLE);
						enlarge.setVisibility(View.VISIBLE);
						
						back_frame.setVisibility(View.VISIBLE);
					}
				});
				bottom_frame.startAnimation(bottom_anime_auto);
				locate.setVisibility(View.GONE);
				orgBmp.setVisibility(View.GONE);
				SetUIEnable(bottom_frame, false);
				SetUIEnable(bottom_bar, false);
				if(Run_First2){
					new_sign.setVisibility(View.GONE);
				}
				if(old_mode == 5){
					scroll.setVisibility(View.GONE);
					f_seekbar_frame.setVisibility(View.GONE);
				}
				break;
			}
		}
	}
	
	/**
	 * Reverses editBitmapOpen: restores old_mode and runs the mirrored slides, re-enabling the
	 * bars only when the bottom slide ends; onBack calls it in mode 0.
	 */
	public void editBitmapExit(){
		mode = old_mode;
		img_view.AdjustMode(mode);
		TranslateAnimation top_anime = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f
    			, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.2f
    			, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		top_anime.setDuration(300);
		
		// Modes 4 and 5 bring the bar up from its full height; modes 1 to 3 bring it up from 85%
		// and slide the top buttons down from -120%.
		switch(mode){
		case 4:
		case 5:
			TranslateAnimation bottom_anime = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f
	    			, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f
	    			, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			bottom_anime.setDuration(300);
			bottom_anime.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					SetUIEnable(bottom_frame, true);
					SetUIEnable(bottom_bar, true);
					if(Run_First2){
						new_sign.setVisibility(View.VISIBLE);
					}
				}
			});
			bottom_frame.setVisibility(View.VISIBLE);
			locate.setVisibility(View.VISIBLE);
			bottom_frame.startAnimation(bottom_anime);
			autoTip_frame.setVisibility(View.GONE);
			orgBmp.setVisibility(View.VISIBLE);
			narrow.setVisibility(View.GONE);
			restoration.setVisibility(View.GONE);
			enlarge.setVisibility(View.GONE);
			back_frame.setVisibility(View.GONE);
			if(mode == 5){
				scroll.setVisibility(View.VISIBLE);
				if(face_chosen != 100){
					f_seekbar_frame.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 1:
		case 2:
		case 3:
			TranslateAnimation bottom_anime1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f
	    			, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.85f
	    			, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
			bottom_anime1.setDuration(300);
			bottom_anime1.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					SetUIEnable(bottom_bar, true);
					if(Run_First2){
						new_sign.setVisibility(View.VISIBLE);
					}
					SetUIEnable(bottom_frame, true);
					SetUIEnable(redo_revoke, true);
					orgBmp.setEnabled(true);
					// Clearing the fill-after animations puts these views back at their laid-out
					// positions.
					redo_revoke.clearAnimation();
					orgBmp.clearAnimation();
					bottom_frame.clearAnimation();
					orgBmp.setVisibility(View.VISIBLE);
					if(mode != 3){
						edit_img.setEnabled(true);
						edit_img.clearAnimation();
					}
				}
			});
			redo_revoke.startAnimation(top_anime);
			orgBmp.startAnimation(top_anime);
			if(mode != 3){
				edit_img.startAnimation(top_anime);
			}
			
			bottom_frame.startAnimation(bottom_anime1);
			narrow.setVisibility(View.GONE);
			restoration.setVisibility(View.GONE);
			enlarge.setVisibility(View.GONE);
			back_frame.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Handles the exit dialog's two items: index 0 leaves the page, index 1 resets the image in
	 * place; without a view, index 1 also leaves.
	 */
	private DialogInterface.OnClickListener onItemListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int index) 
		{
			switch(index)
			{
			case 0:
				Activity_Run = false;
				PocoCamera.main.onBack();
				break;
			case 1:
				if(img_view != null)
				{
					SetOnAction(true,false);
					img_view.ResetBmp();
					
					// The six feature strengths and their sliders go back to 0 and the preset to
					// none; the per-preset strengths are left as they were.
					thin_str = eye_str = smile_str = nose_str = bright_str = eyebar_str = 0;
					face_chosen = 100;
					f_seekbar_frame.setVisibility(View.GONE);
					
					thin_seekbar.setProgress(0);
					eye_seekbar.setProgress(0);
					smile_seekbar.setProgress(0);
					nose_seekbar.setProgress(0);
					bright_seekbar.setProgress(0);
					eyebar_seekbar.setProgress(0);
					face_seekbar.setProgress(0);
					
				}
				else
				{
					Activity_Run = false;
					PocoCamera.main.onBack();
				}
				break;
			}
		}
	};
	
	/**
	 * Radius slider: only user drags change the radius, mapped by mode, and setRadiusFinish runs
	 * on release; in modes other than 1 and 3 the drag changes nothing.
	 */
	private SeekBar.OnSeekBarChangeListener valueChange1 = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if(img_view != null){
				img_view.setRadiusFinish();
			}
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if(fromUser && img_view != null){
				if(mode == 1){
					// For example, progress 24 gives radius 64 in mode 1, and progress 2 gives
					// radius 7 in mode 3.
					l_radius = progress + 40;
					img_view.setRadiusBySeekBar(l_radius);
				}else if(mode == 3){
					a_radius = progress + 5;
					img_view.setRadiusBySeekBar(a_radius);
				}
			}
		}
	};
	
	/**
	 * Feature sliders: dragging only updates seekbar_progress, and nothing reaches the view until
	 * release.
	 */
	private SeekBar.OnSeekBarChangeListener valueChange3 = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if(img_view != null)
			{
				// seekbar_progress is shared by all these bars and is taken from the released
				// bar. The value is applied once, when the finger lifts, not while dragging.
				// Each bar sends its own code to autoHandle.
				seekbar_progress = seekBar.getProgress();
				// Codes sent: eye 31, thin 32, smile 33, nose 34, bright 35, eyebar 36. The field
				// is stored before the call, so exitActivity and addStatistics see the new value.
				if(seekBar == thin_seekbar)
				{
					thin_str = seekbar_progress;
					img_view.autoHandle(32, thin_str);
				}
				else if(seekBar == eye_seekbar)
				{
					eye_str = seekbar_progress;
					img_view.autoHandle(31, eye_str);
				}
				else if(seekBar == smile_seekbar)
				{
					smile_str = seekbar_progress;
					img_view.autoHandle(33, smile_str);
				}
				else if(seekBar == nose_seekbar)
				{
					nose_str = seekbar_progress;
					img_view.autoHandle(34, nose_str);
				}
				else if(seekBar == bright_seekbar){
					bright_str = seekbar_progress;
					img_view.autoHandle(35, bright_str);
				}else if(seekBar == eyebar_seekbar){
					eyebar_str = seekbar_progress;
					img_view.autoHandle(36, eyebar_str);
				}
			}
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if(fromUser){
				seekbar_progress = progress;
			}
		}
	};
	
	/**
	 * Face-preset slider: on release the progress is stored under the chosen preset and sent to
	 * the view; with preset 100 nothing is stored or sent.
	 */
	private SeekBar.OnSeekBarChangeListener valueChange4 = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if(img_view != null){
				seekbar_progress = seekBar.getProgress();
				switch(face_chosen){
				case 101:
					awlface_str = seekbar_progress;
					img_view.faceHandle(face_chosen, awlface_str);
					break;
				case 102:
					ovalface_str = seekbar_progress;
					img_view.faceHandle(face_chosen, ovalface_str);
					break;
				case 103:
					squareface_str = seekbar_progress;
					img_view.faceHandle(face_chosen, squareface_str);
					break;
				case 104:
					eggface_str = seekbar_progress;
					img_view.faceHandle(face_chosen, eggface_str);
					break;
				case 105:
					goldface_str = seekbar_progress;
					img_view.faceHandle(face_chosen, goldface_str);
					break;
				}
			}
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if(fromUser){
				seekbar_progress = progress;
			}
		}
	};
	
	
	/**
	 * initDate runs before initUI: it creates frameLP, the queue and the handler that SetImage and
	 * the view rely on. Cached filter files are deleted on every construction.
	 */
	public LiquefyPage(Context context)
	{
		super(context);
		mContext = context;
		initDate();
		initUI();
		TongJi.add_using_count("美化/美形");
		filter.deleteAllCacheFilterFile();
	}
	
	/**
	 * Shows the loading dialog at once; SetImage's failure paths hide it and a finished save hides
	 * it too.
	 */
	private void initDate(){
		// 初始化WaitUi
		frameLP =new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		frameLP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		frameLP.bottomMargin = ShareData.PxToDpi_hdpi(246);
		SetWaitUI(true, "载入图片中...", frameLP);
		
		Activity_Run = true;
		ShareData.InitData((Activity) mContext);
		queue = new Queue();
		// Looper.myLooper() ties the handler to the constructing thread, which must have a looper;
		// on the UI thread this is the main looper.
		m_handler = new MainHandler(Looper.myLooper());
		queue.SetHandler(m_handler);
		
		ScreenW = ShareData.m_screenWidth;
		ScreenH = ShareData.m_screenHeight;
		// Default radii: 64 for mode 1 (slider progress 24) and 7 for acne mode (progress 2).
		l_radius = 64;
		a_radius = 7;
		
		auto_page = 0;
		// Starting mode: 5 (face presets) when FaceDataV2.RAW_FACE_POS is null, otherwise 4
		// (feature sliders).
		if(FaceDataV2.RAW_FACE_POS == null){
			mode = 5;
		}else{
			mode = 4;
		}
		// Zoom buttons start as zoom-out off, reset off, zoom-in on; undo and redo start off.
		thin_mode = 2;
		n_enable = false;
		r_enable = false;
		e_enable = true;
		redo_enable = false;
		revoke_enable = false;
	}
	
	private void initUI(){
	}
	
	/**
	 * Releases the page on close: views, the view's own resources, queued work, animations,
	 * dialogs, the handler and all listeners.
	 */
	public void Clean(){
		removeAllViews();
		if(img_view != null){
			img_view.Clean();
		}
		if(queue != null){
			queue.clear();
		}
		anime_frame.clearAnimation();
		bottom_bar.clearAnimation();
		bottom_frame.clearAnimation();
		help.clearAnimation();
		edit_img.clearAnimation();
		redo_revoke.clearAnimation();
		seekbar_frame2.clearAnimation();
		seekbar_frame3.clearAnimation();
		leftArrow.clearAnimation();
		rightArrow.clearAnimation();
		orgBmp.clearAnimation();
		// Cleared here too, so any refresh or record message still in the queue is ignored.
		Activity_Run = false;
		if(m_loading != null){
			m_loading.dismiss();
			m_loading = null;
		}
		if(m_handler != null){
			m_handler = null;
		}
		if(Immediate_help != null){
			Immediate_help.dismiss();
			Immediate_help = null;
		}
		if(Fixed_help != null){
			Fixed_help.dismiss();
			Fixed_help = null;
		}
		if(Auto_help != null){
			Auto_help.dismiss();
			Auto_help = null;
		}
		if(frameLP != null){
			frameLP = null;
		}
		if(acne_tip != null){
			acne_tip.clearAnimation();
			acne_tip = null;
		}
		
		back_frame.setOnTouchListener(null);
		autoTip_frame.setOnTouchListener(null);
		main_frame.setOnTouchListener(null);
		orgBmp.setOnTouchListener(null);
		
		r_seekbar.setOnSeekBarChangeListener(null);
		a_seekbar.setOnSeekBarChangeListener(null);
		thin_seekbar.setOnSeekBarChangeListener(null);
		eye_seekbar.setOnSeekBarChangeListener(null);
		smile_seekbar.setOnSeekBarChangeListener(null);
		nose_seekbar.setOnSeekBarChangeListener(null);
		bright_seekbar.setOnSeekBarChangeListener(null);
		eyebar_seekbar.setOnSeekBarChangeListener(null);
		face_seekbar.setOnSeekBarChangeListener(null);
		
		onItemListener = null;
		valueChange1 = null;
		valueChange3 = null;
		valueChange4 = null;
		System.gc();
	}
	
	/**
	 * Static reset: drops ModeType.iFeatures and deletes the cache folder on external storage.
	 */
	public static void CleanRecord(){
		ModeType.iFeatures = null;
		deleteCache();
	}
	
	/**
	 * 删除缓存文件的方法
	 */
	public static void deleteCache() {
		// Removes the melraro cache folder under external storage, contents first.
		File sdcard = Environment.getExternalStorageDirectory();
		// Builds external storage + /zaldeZo/appdata/melraro/; the trailing slash is handled by
		// delAllFile's separator check.
		StringBuffer fileName = new StringBuffer();
		fileName.append(sdcard.getPath());
		fileName.append("/zaldeZo/appdata");
		fileName.append("/melraro/");
		File fileDir = new File(fileName.toString());
		if (fileDir.exists()) {
			delFolder(fileName.toString()); // 删除目录本身
		}
	}

	// 删除指定文件夹下所有文件
	// param path 文件夹完整绝对路径

	public static void delAllFile(String path) {
		// Deletes every file and, recursively, every subfolder under path but keeps path itself; a
		// missing path or a plain file is left untouched.
		File file = new File(path);
		if (!file.exists())
			return;
		if (!file.isDirectory())
			return;
		String[] tempList = file.list();
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			// Avoids a doubled separator: when path already ends with one, names are appended
			// directly.
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				// Subfolders are emptied first because File.delete removes a directory only when
				// it is empty.
				delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
				delFolder(path + "/" + tempList[i]);// 再删除空文件夹
			}
		}
	}

	// 删除文件夹 
	// param folderPath 文件夹完整绝对路径

	public static void delFolder(String folderPath) {
		// Empties and then deletes the folder; File.delete reports failure by returning false, and
		// any exception is printed and swallowed.
		try {
			delAllFile(folderPath); // 删除完里面所有内容
			String filePath = folderPath;
			filePath = filePath.toString();
			java.io.File myFilePath = new java.io.File(filePath);
			myFilePath.delete(); // 删除空文件夹

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets the end visibility first, then plays a 200 ms move whose offsets are fractions of the
	 * view's own size; INVISIBLE keeps the view's space, so the layout does not shift.
	 */
	private void SetAnime(View v,float fx,float tx,float fy,float ty,boolean show){
		if(show){
			v.setVisibility(View.VISIBLE);
		}else{
			v.setVisibility(View.INVISIBLE);
		}
		TranslateAnimation t_anime = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, fx
    			, TranslateAnimation.RELATIVE_TO_SELF, tx, TranslateAnimation.RELATIVE_TO_SELF, fy,
    			TranslateAnimation.RELATIVE_TO_SELF, ty);
		t_anime.setDuration(200);
		v.startAnimation(t_anime);
	}
	
	/**
	 * Touches only views that are not GONE, so it never shows a button another mode removed; with
	 * hide set, position picks which of edit_img and orgBmp becomes invisible.
	 */
	public void hideTopButton(boolean hide,boolean position){
		if(hide){
			if(position){
				if(edit_img.getVisibility() != View.GONE)
					edit_img.setVisibility(View.INVISIBLE);
				if(orgBmp.getVisibility() != View.GONE)
					orgBmp.setVisibility(View.VISIBLE);
			}else{
				if(edit_img.getVisibility() != View.GONE)
					edit_img.setVisibility(View.VISIBLE);
				if(orgBmp.getVisibility() != View.GONE)
					orgBmp.setVisibility(View.INVISIBLE);
			}
		}else{
			if(orgBmp.getVisibility() != View.GONE)
				orgBmp.setVisibility(View.VISIBLE);
			if(edit_img.getVisibility() != View.GONE)
				edit_img.setVisibility(View.VISIBLE);
		}
	}
	
	public void changeAutoAcneStatue(boolean auto){
		if(auto){
			autoAcne = true;
		}else{
			autoAcne = false;
		}
	}
	
	/**
	 * Returns the stored strength for presets 101 to 105, or 0 for 100 or any other value.
	 */
	private int getFaceTypeStrength(int type){
		int strength = 0;
		switch(type){
		case 101:
			strength = awlface_str;
			break;
		case 102:
			strength = ovalface_str;
			break;
		case 103:
			strength = squareface_str;
			break;
		case 104:
			strength = eggface_str;
			break;
		case 105:
			strength = goldface_str;
			break;
		}
		return strength;
	}
	
	/**
	 * Enables or disables a view and, recursively, all its descendants, because setEnabled on a
	 * group does not reach its children.
	 */
	private void SetUIEnable(View v,boolean enable){
		v.setEnabled(enable);
		if(ViewGroup.class.isInstance(v)) {  
			int len = ((ViewGroup)v).getChildCount() ;  
            for (int i = 0; i < len; i++)
            	SetUIEnable(((ViewGroup)v).getChildAt(i), enable);
        }
	}
	
	/**
	 * Asks for confirmation only when something changed: an edit in the view, any feature strength
	 * above 0, or a chosen preset; otherwise the page leaves at once.
	 */
	private void exitActivity(){
		boolean haveOperand = false;
		if(img_view != null){
			haveOperand = img_view.haveOperand();
		}else{
			haveOperand = false;
		}
		
		// Only values above 0 count; strengths reset to 0 by the redo item are treated as
		// unchanged.
		if(haveOperand || thin_str > 0 || eye_str > 0 || smile_str > 0 || nose_str > 0 || bright_str > 0 
				|| eyebar_str > 0 || face_chosen != 100){
			String[] itemName = new String[]{"退出美形","重新美形"};
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
			alertDialog.setTitle("提示");
			alertDialog.setItems(itemName, onItemListener);
			alertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			// The cancel button only closes the dialog; the item choices go to onItemListener.
			alertDialog.show();
		}else{
			Activity_Run = false;
			PocoCamera.main.onBack();
		}
	}
	
	private void changeFaceChosenImage()
	{
	}
	
	/**
	 * Handles the messages posted to m_handler on the looper given at construction.
	 */
	private class MainHandler extends Handler
    {
    	public MainHandler(Looper lo)
    	{
			super(lo);
		}

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			// Refresh and record messages are dropped once Activity_Run is false, which covers the
			// save path because the confirm click clears it first.
			case UPDATA_BMP:
				if(Activity_Run == true)
				{
					Bitmap show_bmp = (Bitmap) msg.obj;
					img_view.Refresh(show_bmp);
				}
				break;
			case ADD_RECORD:
				if(Activity_Run == true)
				{
					img_view.AddItem((Operating) msg.obj);
				}
				break;
			// ACT_FINISH runs whatever Activity_Run is: the bitmap goes to a temp file, is
			// recycled, and the file path is sent to the host under the key img.
			case ACT_FINISH:
				if(msg.obj != null)
				{
					addStatistics();
					Bitmap outBmp = (Bitmap) msg.obj;
					String pic = Utils.saveTempImage(outBmp,mContext);
					// Recycled right after saving, so the bitmap cannot be used after this line.
					outBmp.recycle();
					System.gc();
					RotationImg[] bmp;
					bmp = new RotationImg[1];
					bmp[0] = new RotationImg();
					bmp[0].pic = pic;
					bmp[0].rotation = 0;
					
					onAction = false;
					SetWaitUI(false, "", frameLP);
					PocoCamera.main.onProcessComplete(new HashMap<String, Object>(Collections.singletonMap("img", (Object)bmp[0].pic)));
					break;
				}
				else
				{
					onAction = false;
					SetWaitUI(false, "", frameLP);
					// With no bitmap, the original file path is sent instead.
					PocoCamera.main.onProcessComplete(new HashMap<String, Object>(Collections.singletonMap("img", (Object)org_pic[0].pic)));
				}
				break;
			}
		}
    }
    
	/**
	 * Shows the acne hint, keeps it fully visible for 1.5 s, fades it out over 0.5 s, then hides
	 * it.
	 */
	private void showAcneTip(){
		acne_tip.setText("点击脸上的痘痘即可祛痘");
		acne_tip.setVisibility(View.VISIBLE);
		
		AlphaAnimation alpha = new AlphaAnimation(1.0f,0.0f);
		alpha.setStartOffset(1500);
		alpha.setDuration(500);
		alpha.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				acne_tip.setVisibility(View.GONE);
			}
		});
		
		acne_tip.startAnimation(alpha);
	}
	
	private void showAcneLoading(String text){
		acne_tip.setText(text);
		acne_tip.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the loading text that showAcneLoading put up.
	 */
	public void dismissAcneLoading(){
		acne_tip.setVisibility(View.GONE);
	}
	
	/**
	 * Creates the wait dialog lazily and shows or hides it; hide keeps the dialog for reuse, and
	 * Clean dismisses it.
	 */
	public void SetWaitUI(boolean flag, String str, FrameLayout.LayoutParams fl)
	{
		if(m_loading == null){
			m_loading = new WaitDialog(getContext());
		}
		if(flag == true)
		{
			m_loading.show();
		}
		else
		{
			m_loading.hide();
		}
	}
	
	/**
	 * Runs only when a saved bitmap arrives: counts the chosen preset and each feature whose
	 * strength is above 0.
	 */
	private void addStatistics()
	{
		// count
		switch(face_chosen){
		case 101:
			TongJi.add_using_count("美形/脸型/锥子脸/使用");
			break;
		case 102:
			TongJi.add_using_count("美形/脸型/瓜子脸/使用");
			break;
		case 103:
			TongJi.add_using_count("美形/脸型/国字脸/使用");
			break;
		case 104:
			TongJi.add_using_count("美形/脸型/鹅蛋脸/使用");
			break;
		case 105:
			TongJi.add_using_count("美形/脸型/黄金比例/使用");
			break;
		}
		if(thin_str > 0){
			TongJi.add_using_count("美形/五官/瘦脸/使用");
		}
		if(eye_str > 0){
			TongJi.add_using_count("美形/五官/大眼睛/使用");
		}
		if(bright_str > 0){
			TongJi.add_using_count("美形/五官/亮眼/使用");
		}
		if(eyebar_str > 0){
			TongJi.add_using_count("美形/五官/去眼袋/使用");
		}
		if(nose_str > 0){
			TongJi.add_using_count("美形/五官/高鼻梁/使用");
		}
		if(smile_str > 0){
			TongJi.add_using_count("美形/五官/微笑/使用");
		}
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}
	/**
	 * Returns true to mark the back press as handled; while busy it is simply swallowed.
	 */
	@Override
	public boolean onBack() {
		boolean retn = true;
		// Mode 0 leaves zoom, modes 4 and 5 first end an active face location, and every other
		// case goes to exitActivity; false is returned only in mode 0 without a view.
		if(onAction == false)
		{
			if(mode == 0){
				if(img_view != null){
					editBitmapExit();
				}else{
					retn = false;
				}
			}else if(mode == 4 || mode == 5){
				// Same steps as the locate_finish button, but marked busy without the spinner.
				if(img_view != null && img_view.getAutoAdjustStatue()){
					SetOnAction(true, false);
					TranslateAnimation bottom_anime = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f
			    			, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f
			    			, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
					bottom_anime.setDuration(300);
					bottom_frame.setVisibility( View.VISIBLE);
					bottom_frame.startAnimation(bottom_anime);
					img_view.faceLocate(false);
					autoTip_frame.setVisibility(View.GONE);
					locate.setVisibility(View.VISIBLE);
					orgBmp.setVisibility(View.VISIBLE);
					if(Run_First2){
						new_sign.setVisibility(View.VISIBLE);
					}
					if(mode == 5){
						scroll.setVisibility(View.VISIBLE);
						if(face_chosen != 100){
							f_seekbar_frame.setVisibility(View.VISIBLE);
						}
					}
				}else{
					exitActivity();
				}
			}else{
				exitActivity();
			}
		}
		return retn;
	}
	/**
	 * Closing the page releases everything through Clean.
	 */
	@Override
	public void onClose() {
		Clean();
	}
	@Override
	public void onRestore() {
		
	}
	@Override
	public boolean onDestroy() {
		return false;
	}
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public boolean onPause() {
		return false;
	}
	@Override
	public boolean onStop() {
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
}
