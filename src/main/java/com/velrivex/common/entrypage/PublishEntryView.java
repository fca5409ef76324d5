/*
 * Shows a full-screen panel for choosing where a new post comes from: the album, the built-in
 * camera, video, or one of three external apps reached by package and class name. The constructor
 * inflates the layout and routes every clickable child to one shared listener. setPublishType then
 * reshapes the panel based on the static CircleConfig.circleType. Capture launches start
 * activities for result on the host fragment if one was set, otherwise on the hosting Activity,
 * using request codes 30, 31 and 32. The host must pass results to handleActivityResult, which
 * reads the shared imagePath and videoPath, reports files to the ResultListener and then closes
 * the panel through the CloseListener.
 */
package com.velrivex.common.entrypage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;
import android.graphics.Color;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import cn.garmevio.communitylib.R;

import com.velrivex.common.CommunityImpl.CommunityManager;
import com.velrivex.common.CommunityImpl.CommunityMessage;
import com.velrivex.common.bean.publish.ActivityInfo;
import com.velrivex.common.permission.PermissionUtils;
import com.velrivex.ctrls.BottomDialog;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;
import com.garnefen.circle.PathConfig;

import java.io.File;

public class PublishEntryView extends RelativeLayout {
   LayoutInflater inflater;
   RelativeLayout entryLayout;
   LayoutParams entryLayoutParams;
   RelativeLayout baseContainer;
   LinearLayout baseItemContainer;
   LinearLayout dynamicSmallItemContainer;
   LinearLayout dynamicBigItemContainer;

   ImageView photoIcon;
   ImageView cameraIcon;
   ImageView dynamicBigItemImage;
   LinearLayout dynamicBigItem;
   TextView photoName;
   TextView cameraName;
   TextView beautyName;
   TextView beautyTips;
   TextView dynamicBigItemName;

   LinearLayout cameraButton;
   LinearLayout photosButton;
   LinearLayout beautyButton;
   LinearLayout janeButton;
   LinearLayout interphotoButton;
   ImageView beautyShadow;
   ImageView beautyImageButton;

   TextView janeTipsView;
   ImageView janeImageButton;

   LinearLayout cancelButton;
   /**
    * Holds the last value given to setItemsExpanded.
    */
   boolean itemsExpanded = false;
   /**
    * Becomes true only in the circleType 1, publishType 1 branch of updateLayoutForType;
    * checkInterphoto reads it to decide whether to offer the photo or video dialog.
    */
   boolean dynamicEnabled = false;
   boolean janeAvailable = false;
   /**
    * One listener instance serves every clickable view set up in initViews and receives this view.
    */
   View.OnClickListener clickListener = new PublishEntryClickListener(this);

   CloseListener closeListener;
   ResultListener resultListener;
   ButtonClickListener clickBtnListener;


   ActivityInfo activityInfo;
   /**
    * Time in milliseconds of the last accepted press. It starts at 0, so the first press always
    * falls outside the 500 ms window and is accepted.
    */
   long lastClickTime;
   /**
    * Defaults to 1 and is read by updateLayoutForType and openJaneCustomCamera, where 3 selects
    * image-only.
    */
   int publishType = 1;
   String topic;
   Bitmap backgroundBitmap = null;

   LinearLayout titleBar;
   RelativeLayout aniBackground;
   ImageView videoGuide;
   View line;

   Context context;
   /**
    * When non-null, result-producing launches go through this fragment so that it receives the
    * result. Otherwise the view's context must be an Activity.
    */
   private Fragment fragmentHost;

   /**
    * Keeps this fixed default until a capture launch replaces it with a timestamped name. A code
    * 30 result reads whichever value the latest launch set, so a second launch before the first
    * result supersedes the first.
    */
   private String imagePath = CommonUtils.getExternalStoragePath() + PathConfig.cacheDir + "/avatartemp.jpg";
   /**
    * The timestamp is taken once at construction, so every video capture from this view targets
    * the same file, which startVideoCapture deletes first. A code 32 result can overwrite the
    * path.
    */
   private String videoPath = CommonUtils.getExternalStoragePath() + PathConfig.cacheDir + "/" + System.currentTimeMillis() + ".mp4";

   String zaldeZoPackage = "my.zaldeZo";
   String zaldeZoClass = "my.zaldeZo.PocoCamera";
   /**
    * Set by openZaldeZo and cleared by takePhoto, because both launch with request code 30.
    */
   boolean zaldeZoPending = false;

   String janePackage = "cn.garmevio.jane";
   String janeClass = "cn.garmevio.jane.Puzzle";
   /**
    * Set only by openJanePuzzle, just before launching with request code 32.
    */
   boolean janeLaunched = false;

   String interphotoPackage = "cn.garmevio.interphoto2";
   String interphotoClass = "cn.garmevio.interphoto2.PocoCamera";
   /**
    * Set by openInterphoto and recordInterphotoVideo and cleared by takePhoto.
    */
   boolean interphotoPending = false;

   /**
    * initViews runs inside the constructor, so every view field it looks up is assigned by the
    * time construction returns.
    */
   public PublishEntryView(Context context) {
      super(context);
      this.context = context;
      this.initViews();
   }

   private void initViews() {
      this.inflater = LayoutInflater.from(this.context);
      // Inflating with a null parent drops the root's XML layout params, so explicit MATCH_PARENT
      // params are supplied when the layout is added.
      this.entryLayout = (RelativeLayout)this.inflater.inflate(R.layout.publish_entry_layout, (ViewGroup)null);
      this.entryLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      this.addView(this.entryLayout, this.entryLayoutParams);
      this.cancelButton = (LinearLayout)this.entryLayout.findViewById(R.id.cancelbtn);
      this.cancelButton.setOnClickListener(this.clickListener);
      this.aniBackground = (RelativeLayout)this.entryLayout.findViewById(R.id.aniBGK);
      this.aniBackground.setOnClickListener(this.clickListener);
      this.videoGuide = (ImageView)this.entryLayout.findViewById(R.id.videoGuide);
      this.videoGuide.setOnClickListener(this.clickListener);
      this.baseItemContainer = (LinearLayout)this.entryLayout.findViewById(R.id.base_item_container);
      // All three containers start invisible. playEntryAnimation reveals the base container, and
      // updateLayoutForType shows the dynamic ones.
      this.baseItemContainer.setVisibility(INVISIBLE);
      this.dynamicSmallItemContainer = (LinearLayout)this.entryLayout.findViewById(R.id.dynamic_small_item_container);
      this.dynamicSmallItemContainer.setVisibility(INVISIBLE);
      this.dynamicBigItemContainer = (LinearLayout)this.entryLayout.findViewById(R.id.dynamic_big_item_container);
      this.dynamicBigItemContainer.setVisibility(INVISIBLE);
      this.dynamicBigItemName = (TextView)this.entryLayout.findViewById(R.id.dynamic_big_item_name);
      this.dynamicBigItemImage = (ImageView)this.entryLayout.findViewById(R.id.dynamic_big_item_image);
      this.beautyName = (TextView)this.entryLayout.findViewById(R.id.beauty_name);
      this.beautyTips = (TextView)this.entryLayout.findViewById(R.id.beauty_tips);
      this.beautyShadow = (ImageView)this.entryLayout.findViewById(R.id.beautyshadow);
      this.beautyImageButton = (ImageView)this.entryLayout.findViewById(R.id.beautyImageBtn);
      this.janeTipsView = (TextView)this.entryLayout.findViewById(R.id.janeTips);
      this.janeImageButton = (ImageView)this.entryLayout.findViewById(R.id.janeImageBtn);
      // janeAvailable is read only here during construction, so the label and image chosen are not
      // refreshed if the flag changes later.
      if (this.janeAvailable) {
         this.janeTipsView.setText("文艺拼图");
         this.janeImageButton.setBackgroundResource(R.drawable.publish_entry_jane_selector);
      } else {
         this.janeTipsView.setText("待开放");
         this.janeImageButton.setBackgroundResource(R.drawable.jane_close_icon);
      }

      this.baseContainer = (RelativeLayout)this.entryLayout.findViewById(R.id.basecontainer);
      this.cameraButton = (LinearLayout)this.entryLayout.findViewById(R.id.cameraBtn);
      // Each entry button starts shifted down by 40 scaled units, and playEntryAnimation animates
      // from this offset back to 0.
      this.cameraButton.setTranslationY((float) CommonUtils.scaleBaseWidth(40));
      this.cameraButton.setOnClickListener(this.clickListener);
      this.cameraIcon = (ImageView)this.entryLayout.findViewById(R.id.camera_icon);
      this.cameraName = (TextView)this.entryLayout.findViewById(R.id.camera_name);
      this.photosButton = (LinearLayout)this.entryLayout.findViewById(R.id.photosBtn);
      this.photosButton.setTranslationY((float)CommonUtils.scaleBaseWidth(40));
      this.photosButton.setOnClickListener(this.clickListener);
      this.photoIcon = (ImageView)this.entryLayout.findViewById(R.id.photo_icon);
      this.photoName = (TextView)this.entryLayout.findViewById(R.id.photo_name);
      this.beautyButton = (LinearLayout)this.entryLayout.findViewById(R.id.beautyBtn);
      this.beautyButton.setTranslationY((float)CommonUtils.scaleBaseWidth(40));
      this.beautyButton.setOnClickListener(this.clickListener);
      this.janeButton = (LinearLayout)this.entryLayout.findViewById(R.id.janeBtn);
      this.janeButton.setTranslationY((float)CommonUtils.scaleBaseWidth(40));
      this.janeButton.setOnClickListener(this.clickListener);
      this.interphotoButton = (LinearLayout)this.entryLayout.findViewById(R.id.interphotoBtn);
      this.interphotoButton.setTranslationY((float)CommonUtils.scaleBaseWidth(40));
      this.interphotoButton.setOnClickListener(this.clickListener);
      this.dynamicBigItem = (LinearLayout)this.entryLayout.findViewById(R.id.dynamic_big_item);
      this.dynamicBigItem.setOnClickListener(this.clickListener);
      this.dynamicBigItem.setTranslationY((float)CommonUtils.scaleBaseWidth(40));
      this.titleBar = (LinearLayout)this.entryLayout.findViewById(R.id.title_bar);
      this.line = this.entryLayout.findViewById(R.id.line);

      // ObjectAnimator resolves the "Alpha" property to setAlpha, taking the cancel button from
      // transparent to opaque over 100 ms.
      ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this.cancelButton, "Alpha", 0.0F, 1.0F);
      fadeIn.setDuration(100L);
      fadeIn.start();
      // Queues the runnable on this view's message queue 10 ms later, so it runs only after the
      // constructor has returned.
      this.postDelayed(new PublishViewRunnable(this), 10L);
   }

   /**
    * Clears the flags set by openZaldeZo and openInterphoto, because this launch shares
    * request code 30 with theirs.
    */
   final void takePhoto() {
      this.zaldeZoPending = false;
      this.interphotoPending = false;
      // Each launch gets a new timestamped name, so a file from an earlier shot is not reported
      // for this one. A file that already has the name is removed through CommonUtils.
      this.imagePath = CommonUtils.getExternalStoragePath() + PathConfig.cacheDir + "/" + System.currentTimeMillis() + ".jpg";
      File dir = new File(CommonUtils.getExternalStoragePath() + PathConfig.cacheDir);
      if(!dir.exists()) {
         dir.mkdirs();
      }

      File imageFile = new File(this.imagePath);
      if(imageFile.exists()) {
         CommonUtils.deleteMediaFile(this.getContext(), imageFile);
      }

      Uri uri = Uri.fromFile(imageFile);
      // From API 24 a file URI handed to another app throws FileUriExposedException, so a content
      // URI from the app's FileProvider authority is used instead.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         uri = FileProvider.getUriForFile(this.context, CommonUtils.getFileProviderAuthority(this.getContext()), imageFile);
      }

      // No component is set, so any camera app that handles the capture action may answer.
      // launchImageCapture runs the same flow with an explicit component.
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      intent.putExtra("orientation", 0);
      intent.putExtra("output", uri);
      if(this.fragmentHost != null) {
         // Without a fragment, getContext() is cast to Activity, which fails with
         // ClassCastException if the view was built with a non-Activity context.
         this.fragmentHost.startActivityForResult(intent, 30);
      } else {
         ((Activity)this.getContext()).startActivityForResult(intent, 30);
      }

   }

   final void openInterphoto() {
      // The result arrives under request code 30, in the same branch of handleActivityResult as
      // takePhoto.
      this.interphotoPending = true;
      this.launchImageCapture(this.interphotoPackage, this.interphotoClass);
   }

   final void recordInterphotoVideo() {
      // The recording comes back under request code 31 and is read from videoPath.
      this.interphotoPending = true;
      this.startVideoCapture(this.interphotoPackage, this.interphotoClass);
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      // A press within 500 ms of the last accepted one is consumed and
      // never reaches the children. Example: presses at 0, 300 and 600 ms give accepted,
      // swallowed, accepted, because a swallowed press does not reset the window.
      return event.getAction() == MotionEvent.ACTION_DOWN && this.isDoubleClick()?true:super.dispatchTouchEvent(event);
   }

   public void setActivityInfo(ActivityInfo info) {
      this.activityInfo = info;
   }

   public void setFragment(Fragment fragment) {
      this.fragmentHost = fragment;
   }

   /**
    * A recycled bitmap is treated like null. The fallback is white, and black when circleType is
    * 4; with a null bitmap in circleType 4, white is set and then immediately replaced by black.
    */
   public void setGaoSiBgk(Bitmap bitmap) {
      this.backgroundBitmap = bitmap;
      if(this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
         this.aniBackground.setBackgroundDrawable(new BitmapDrawable(this.backgroundBitmap));
      } else {
         this.aniBackground.setBackgroundColor(Color.WHITE);
         if(CircleConfig.circleType == 4) {
            this.aniBackground.setBackgroundColor(Color.BLACK);
         }
      }

   }

   public void setOnClickBtnListener(ButtonClickListener listener) {
      this.clickBtnListener = listener;
   }

   public void setOnCloseListener(PublishEntryView.CloseListener listener) {
      this.closeListener = listener;
   }

   public void setOnResultListener(ResultListener listener) {
      this.resultListener = listener;
   }

   public void setPublishType(int type) {
      // The layout is chosen at call time from CircleConfig.circleType, so a later change to that
      // value has no effect until this method is called again.
      this.publishType = type;
      this.updateLayoutForType();
   }

   public void setTopic(String topic) {
      this.topic = topic;
   }

   final void openZaldeZo() {
      this.zaldeZoPending = true;
      this.launchImageCapture(this.zaldeZoPackage, this.zaldeZoClass);
   }

   final void checkZaldeZo() {
      PackageInfo info = CommonUtils.getPackageInfo2(this.getContext(), this.zaldeZoPackage);
      // A null PackageInfo means the app is not installed, so the user is sent to the store page.
      if(info != null) {
         // versionCode must be above 160. For example, 161 goes on to the camera permission
         // request with action 2, while 160 shows the toast and opens the store.
         if(info.versionCode > 160) {
            this.onCameraButton(2);
         } else {
            Toast.makeText(this.getContext(), "美人相机版本过低", Toast.LENGTH_SHORT).show();
            this.openMarket(this.zaldeZoPackage);
         }
      } else {
         this.openMarket(this.zaldeZoPackage);
      }

   }

   final void checkInterphoto() {
      PackageInfo info = CommonUtils.getPackageInfo2(this.getContext(), this.interphotoPackage);
      if(info != null) {
         // Requires versionCode 12 or higher; 11 or lower shows the toast and opens the store.
         if(info.versionCode > 11) {
            // With dynamicEnabled, a bottom dialog offers a photo or a video option. Otherwise the
            // camera permission is requested with action 3.
            if(this.dynamicEnabled) {
               BottomDialog dialog = new BottomDialog(this.getContext());
               dialog.addButton("构图拍照", false, new PublishOption3ClickListener(this, dialog));
               dialog.addButton("专业视频", false, new PublishOption4ClickListener(this, dialog));
               dialog.show(this);
            } else {
               this.onCameraButton(3);
            }
         } else {
            Toast.makeText(this.getContext(), "印象版本过低", Toast.LENGTH_SHORT).show();
            this.openMarket(this.interphotoPackage);
         }
      } else {
         this.openMarket(this.interphotoPackage);
      }

   }

   final void checkJane() {
      PackageInfo info = CommonUtils.getPackageInfo2(this.getContext(), this.janePackage);
      if(info != null) {
         // Dot-separated parts are compared one by one with 2.6.5: "2.6.5", "2.7" and "3.0" pass.
         // A missing name, or one containing non-digit characters, is treated as too low.
         String version = info.versionName != null ? info.versionName.trim() : "";
         // The pattern limits every part to 1–9 digits, so parseInt below cannot overflow: the
         // largest possible part, 999999999, is under Integer.MAX_VALUE. A failed match skips the
         // loop entirely.
         boolean versionOk = version.matches("\\d{1,9}(\\.\\d{1,9})*");
         String[] parts = version.split("\\.");
         int[] min = {2, 6, 5};
         for(int i = 0; versionOk && i < min.length; i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            if(part != min[i]) {
               versionOk = part > min[i];
               break;
            }
         }
         if(versionOk) {
            this.openJanePuzzle();
         } else {
            Toast.makeText(this.getContext(), "简拼版本过低", Toast.LENGTH_SHORT).show();
            this.openMarket(this.janePackage);
         }
      } else {
         this.openMarket(this.janePackage);
      }

   }

   final void closeDialog() {
      // Does nothing when no CloseListener was set.
      if(this.closeListener != null) {
         this.closeListener.close();
      }

   }

   final void playEntryAnimation() {
      // Keyframes run from the current offset (40 scaled units from initViews) to an overshoot
      // above rest (-20, or -25 for the camera) and then to 0. Durations of 480, 520 and 560 ms
      // stagger when the buttons settle.
      ObjectAnimator photosAnimator = ObjectAnimator.ofFloat(this.photosButton, "translationY", new float[]{this.photosButton.getTranslationY(), (float)(-CommonUtils.scaleBaseWidth(20)), 0.0F});
      photosAnimator.setDuration(480L);
      ObjectAnimator cameraAnimator = ObjectAnimator.ofFloat(this.cameraButton, "translationY", new float[]{this.cameraButton.getTranslationY(), (float)(-CommonUtils.scaleBaseWidth(25)), 0.0F});
      cameraAnimator.setDuration(520L);
      AnimatorSet animatorSet = new AnimatorSet();
      // An interpolator set on the AnimatorSet is applied to every child animator, so each button
      // decelerates.
      animatorSet.setInterpolator(new DecelerateInterpolator());
      ObjectAnimator beautyAnimator = ObjectAnimator.ofFloat(this.beautyButton, "translationY", new float[]{this.beautyButton.getTranslationY(), (float)(-CommonUtils.scaleBaseWidth(20)), 0.0F});
      beautyAnimator.setDuration(560L);

      ObjectAnimator janeAnimator = ObjectAnimator.ofFloat(this.janeButton, "translationY", new float[]{this.janeButton.getTranslationY(), (float)(-CommonUtils.scaleBaseWidth(20)), 0.0F});
      janeAnimator.setDuration(560L);

      ObjectAnimator interphotoAnimator = ObjectAnimator.ofFloat(this.interphotoButton, "translationY", new float[]{this.interphotoButton.getTranslationY(), (float)(-CommonUtils.scaleBaseWidth(20)), 0.0F});
      interphotoAnimator.setDuration(560L);

      ObjectAnimator dynamicAnimator = ObjectAnimator.ofFloat(this.dynamicBigItem, "translationY", new float[]{this.dynamicBigItem.getTranslationY(), (float)(-CommonUtils.scaleBaseWidth(20)), 0.0F});
      dynamicAnimator.setDuration(560L);

      // The play().with() chain starts all six animators together, and the set lasts as long as
      // the longest, 560 ms.
      animatorSet.play(photosAnimator).with(cameraAnimator).with(beautyAnimator).with(janeAnimator).with(interphotoAnimator).with(dynamicAnimator);
      // The container is made visible before start so the first frame already shows the buttons at
      // their offsets.
      this.baseItemContainer.setVisibility(VISIBLE);
      animatorSet.start();
   }

   final void openPhotoPicker(Context context) {
      // The panel's close callback runs before the message is dispatched. onEntryAction is called
      // only after dispatch.
      this.closeDialog();
      // The first argument is the host fragment when one is set, otherwise the context passed in;
      // "album" selects the picker mode.
      CommunityMessage message = new CommunityMessage("OPEN_PHOTO_PICKER", new Object[]{this.fragmentHost != null?this.fragmentHost:context, "album"});
      CommunityManager.getInstance().dispatch(message);
      if(this.closeListener != null) {
         this.closeListener.onEntryAction();
      }

   }

   final void openVideoFunction(Context context) {
      this.closeDialog();
      // Uses the same message name as openJaneCustomCamera but with the fixed mode "video".
      CommunityMessage message = new CommunityMessage("OPEN_FUNCTION", new Object[]{this.fragmentHost != null?this.fragmentHost:context, "video"});
      CommunityManager.getInstance().dispatch(message);
      if(this.closeListener != null) {
         this.closeListener.onEntryAction();
      }

   }

   final void openVideoAlbum(Context context) {
      this.closeDialog();
      // Shares its message name with openPhotoPicker; only the "videoAlbum" argument tells the two
      // apart.
      CommunityMessage message = new CommunityMessage("OPEN_PHOTO_PICKER", new Object[]{this.fragmentHost != null?this.fragmentHost:context, "videoAlbum"});
      CommunityManager.getInstance().dispatch(message);
      if(this.closeListener != null) {
         this.closeListener.onEntryAction();
      }

   }

   // True when called again within 500 ms of the last accepted call
   public boolean isDoubleClick() {
      long now = System.currentTimeMillis();
      long elapsed = now - this.lastClickTime;
      // A negative elapsed time, as when the clock moves backwards, falls to the else branch, so
      // the press is accepted and becomes the new baseline.
      if(elapsed >= 0L && elapsed <= 500L) {
         return true;
      } else {
         this.lastClickTime = now;
         return false;
      }
   }

   final void openJaneCustomCamera(Context context) {
      this.closeDialog();
      String functionType;
      // publishType 3 gives "image"; 1, 2 or any other value gives "all".
      if(this.publishType == 3) {
         functionType = "image";
      } else {
         functionType = "all";
      }

      CommunityMessage message = new CommunityMessage("OPEN_FUNCTION", new Object[]{this.fragmentHost != null?this.fragmentHost:context, functionType});
      CommunityManager.getInstance().dispatch(message);
      if(this.closeListener != null) {
         this.closeListener.onEntryAction();
      }

   }

   private void openJanePuzzle() {
      this.janeLaunched = true;
      // An implicit intent matched by action name only; the code 32 result is expected to carry
      // "type" and "path" extras.
      Intent intent = new Intent();
      intent.setAction("cn.garmevio.jane.circleapi.puzzle");
      if(this.fragmentHost != null) {
         this.fragmentHost.startActivityForResult(intent, 32);
      } else {
         ((Activity)this.getContext()).startActivityForResult(intent, 32);
      }

   }

   private void startVideoCapture(String packageName, String className) {
      File dir = new File(CommonUtils.getExternalStoragePath() + PathConfig.cacheDir);
      if(!dir.exists()) {
         dir.mkdirs();
      }

      // videoPath is fixed per view, so the previous recording at that path is deleted before a
      // new one is requested.
      File videoFile = new File(this.videoPath);
      if(videoFile.exists()) {
         videoFile.delete();
      }

      Uri uri = Uri.fromFile(videoFile);
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         uri = FileProvider.getUriForFile(this.context, CommonUtils.getFileProviderAuthority(this.getContext()), videoFile);
      }

      Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
      intent.putExtra("output", uri);
      // A quality extra of 1 asks for high quality, and the platform reads the duration limit in
      // seconds.
      intent.putExtra("android.intent.extra.videoQuality", 1);
      intent.putExtra("android.intent.extra.durationLimit", 2000);
      ComponentName component = new ComponentName(packageName, className);
      intent.setComponent(component);
      if(this.fragmentHost != null) {
         this.fragmentHost.startActivityForResult(intent, 31);
      } else {
         ((Activity)this.getContext()).startActivityForResult(intent, 31);
      }

   }

   private void updateLayoutForType() {
      // Branches on the static circleType. Values other than 1, 2, 3, 4, 5 and 8 leave the layout
      // as inflated.
      if(CircleConfig.circleType == 1) {
         switch(this.publishType) {
         case 1:
            this.dynamicSmallItemContainer.setVisibility(VISIBLE);
            // Passing true only records the flag; the margins keep their inflated values.
            this.setItemsExpanded(true);
            this.dynamicEnabled = true;
            break;
         case 2:
            this.dynamicSmallItemContainer.setVisibility(INVISIBLE);
            this.setItemsExpanded(false);
            break;
         case 3:
            this.dynamicSmallItemContainer.setVisibility(INVISIBLE);
            this.dynamicBigItemContainer.setVisibility(VISIBLE);
            this.setItemsExpanded(true);
         }
      } else if(CircleConfig.circleType == 2) {
         // For publishType 2 in this branch, the camera label and icon keep their inflated values.
         this.dynamicBigItemContainer.setVisibility(INVISIBLE);
         this.setItemsExpanded(false);
         switch(this.publishType) {
         case 1:
            this.cameraName.setText(CommonUtils.getFormattedString(this.getContext(), R.string.publish_entry_jane_name, new Object[0]));
            this.cameraIcon.setImageResource(R.drawable.publish_entry_jane_puzzle_selector);
            break;
         case 3:
            this.cameraName.setText(CommonUtils.getFormattedString(this.getContext(), R.string.publish_entry_page_camera_text, new Object[0]));
            this.cameraIcon.setImageResource(R.drawable.publish_entry_camera_selector);
         }

         this.addCloseButton();
      } else if(CircleConfig.circleType == 3) {
         switch(this.publishType) {
         case 1:
            this.cameraName.setText("拍摄");
            this.dynamicBigItemContainer.setVisibility(INVISIBLE);
            this.setItemsExpanded(false);
            break;
         case 2:
            this.dynamicBigItemContainer.setVisibility(INVISIBLE);
            this.setItemsExpanded(false);
            break;
         case 3:
            this.dynamicBigItemContainer.setVisibility(INVISIBLE);
            this.setItemsExpanded(false);
         }

         this.addCloseButton();
      } else if(CircleConfig.circleType == 5) {
         // The accent color is applied to the two labels only when CommonUtils.hasBaseWidth() is
         // true.
         if(CommonUtils.hasBaseWidth()) {
            this.photoName.setTextColor(CommonUtils.getAccentColor());
            this.cameraName.setTextColor(CommonUtils.getAccentColor());
         }

         this.dynamicBigItemContainer.setVisibility(INVISIBLE);
         this.setItemsExpanded(false);
         switch(this.publishType) {
         case 1:
            this.cameraName.setText(CommonUtils.getFormattedString(this.getContext(), R.string.publish_entry_pmix_name, new Object[0]));
            this.cameraIcon.setImageResource(R.drawable.publish_entry_complex_icon);
         // Case 1 falls through into the empty default, so the text and icon set above are kept.
         default:
         }
      } else if(CircleConfig.circleType == 4) {
         if(CommonUtils.hasBaseWidth()) {
            this.photoName.setTextColor(CommonUtils.getAccentColor());
            this.cameraName.setTextColor(CommonUtils.getAccentColor());
         }

         this.dynamicBigItemContainer.setVisibility(INVISIBLE);
         this.setItemsExpanded(false);
         switch(this.publishType) {
         case 1:
            // Relabels the two base buttons and swaps their icons for photo and video.
            this.photoName.setText("照片");
            this.cameraName.setText("视频");
            this.photoIcon.setImageResource(R.drawable.interphoto_photo_icon);
            this.cameraIcon.setImageResource(R.drawable.interphoto_video_icon);
            break;
         case 2:
         default:
            break;
         case 3:
            this.cameraName.setText(CommonUtils.getFormattedString(this.getContext(), R.string.publish_entry_page_camera_text, new Object[0]));
         }

         this.addCloseButton();
      } else if(CircleConfig.circleType == 4) {
         this.dynamicBigItemContainer.setVisibility(INVISIBLE);
         this.setItemsExpanded(false);
         switch(this.publishType) {
         case 1:
            this.cameraName.setText("拍摄");
         default:
            this.addCloseButton();
         }
      } else if(CircleConfig.circleType == 8) {
         // Collapses the base items without adding a close button.
         this.dynamicBigItemContainer.setVisibility(INVISIBLE);
         this.setItemsExpanded(false);
      }

   }

   private void addCloseButton() {
      // Clearing the children first means repeated calls leave exactly one close icon.
      this.cancelButton.removeAllViews();
      this.cancelButton.setVisibility(VISIBLE);
      // The cast requires the cancel button's parent to be a RelativeLayout. The params are edited
      // in place and take effect on the next layout pass.
      LayoutParams params = (LayoutParams)this.cancelButton.getLayoutParams();
      params.height = CommonUtils.scaleBaseWidth(100);
      params.bottomMargin = CommonUtils.scaleBaseWidth(14);
      ImageView closeIcon = new ImageView(this.getContext());
      closeIcon.setImageResource(R.drawable.publish_entry_close_icon);
      LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      this.cancelButton.addView(closeIcon, iconParams);
   }

   private void openMarket(String packageName) {
      try {
         // If no app handles the market scheme, startActivity throws ActivityNotFoundException,
         // which is caught and shown as a toast.
         Uri uri = Uri.parse("market://details?id=" + packageName);
         Intent intent = new Intent("android.intent.action.VIEW", uri);
         this.getContext().startActivity(intent);
      } catch (ActivityNotFoundException e) {
         Toast.makeText(this.getContext(), "没有安装应用市场", Toast.LENGTH_SHORT).show();
         e.printStackTrace();
      }

   }

   private void setItemsExpanded(boolean expanded) {
      this.itemsExpanded = expanded;
      // Only false changes the layout: it clears the container's top margin, centers its gravity
      // and zeroes each child's top margin.
      if(!expanded) {
         LayoutParams params = (LayoutParams)this.baseItemContainer.getLayoutParams();
         params.topMargin = 0;
         this.baseItemContainer.setGravity(Gravity.CENTER);

         for(int index = 0; index < this.baseItemContainer.getChildCount(); ++index) {
            LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams)this.baseItemContainer.getChildAt(index).getLayoutParams();
            childParams.topMargin = 0;
         }
      }

   }

   public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
      // Nothing is reported unless a ResultListener is set and the result is RESULT_OK.
      // closeDialog still runs for cancelled results, and the method always returns false.
      if(this.resultListener != null && resultCode == Activity.RESULT_OK) {
         // Codes 1001, 1002 and 1003 take the else branch, which reads the PUT_ extras and reports
         // true as the last argument.
         if(requestCode != 1001 && requestCode != 1002 && requestCode != 1003) {
            if(requestCode == 33) {
               // For code 33, IS_VIDEO true gives media type 2, and false or absent gives 1. The
               // flag is set only for images when circleType is 4. data is dereferenced here and
               // for codes 1001–1003 without a null check, so those codes need a non-null Intent.
               int mediaType = 2;
               if(!data.getBooleanExtra("IS_VIDEO", false)) {
                  mediaType = 1;
               }

               String[] paths = data.getStringArrayExtra("path");
               boolean interphotoImage = false;
               if(CircleConfig.circleType == 4 && mediaType == 1) {
                  interphotoImage = true;
               }

               this.resultListener.onResult(paths, mediaType, (String)null, interphotoImage);
            } else if(requestCode == 30) {
               // A capture can return RESULT_OK without writing the file. A missing file closes
               // the panel and returns without calling the listener.
               if(!(new File(this.imagePath)).exists()) {
                  this.closeDialog();
                  return false;
               }

               try {
                  // Exceptions from scanning or from the listener are caught and printed, so
                  // closeDialog below still runs.
                  CommonUtils.scanMediaFile(this.getContext(), this.imagePath);
                  this.resultListener.onResult(new String[]{this.imagePath}, 1, (String)null, false);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else if(requestCode == 31) {
               // A missing video file means nothing is reported, but the panel still closes.
               if((new File(this.videoPath)).exists()) {
                  this.resultListener.onResult(new String[]{this.videoPath}, 2, (String)null, false);
               }
            } else if(requestCode == 32 && data != null) {
               String type = data.getStringExtra("type");
               String path = data.getStringExtra("path");
               // Any type other than "image", including null, is treated as video and stored in
               // videoPath.
               if("image".equals(type)) {
                  this.imagePath = path;
                  CommonUtils.scanMediaFile(this.getContext(), this.imagePath);
                  this.resultListener.onResult(new String[]{this.imagePath}, 1, (String)null, false);
               } else {
                  this.videoPath = path;
                  this.resultListener.onResult(new String[]{this.videoPath}, 2, (String)null, false);
               }
            }
         } else {
            int resultType = data.getIntExtra("PUT_PUBLISH_TYPE", 1);
            String[] resultPaths = data.getStringArrayExtra("PUT_PATH");
            String publishExtra = data.getStringExtra("PUT_PUBLISH_EXTRA");
            this.resultListener.onResult(resultPaths, resultType, publishExtra, true);
         }
      }

      this.closeDialog();
      return false;
   }

   public void dismiss() {
      this.videoGuide.setVisibility(INVISIBLE);
      this.baseContainer.setVisibility(GONE);
      if(this.aniBackground != null) {
         this.aniBackground.setBackgroundDrawable((Drawable)null);
      }

      // Only the reference is dropped; the bitmap itself is not recycled here.
      if(this.backgroundBitmap != null) {
         this.backgroundBitmap = null;
      }

      // close is called whenever a CloseListener is set, so callers should not call closeDialog
      // again afterwards.
      if(this.closeListener != null) {
         this.closeListener.close();
      }

   }

   final void onCameraButton(int action) {
      // The action number is forwarded unchanged: 2 comes from checkZaldeZo and 3 from
      // checkInterphoto.
      PermissionUtils.requestPermissions(this.getContext(), com.yanzhenjie.permission.Permission.CAMERA, new PublishPermissionCallback(this, action));
   }

   /**
    * Follows the same steps as takePhoto with an explicit component, and leaves the pending flags
    * alone so the flag its caller just set survives.
    */
   private void launchImageCapture(String packageName, String className) {
      this.imagePath = CommonUtils.getExternalStoragePath() + PathConfig.cacheDir + "/" + System.currentTimeMillis() + ".jpg";
      File dir = new File(CommonUtils.getExternalStoragePath() + PathConfig.cacheDir);
      if(!dir.exists()) {
         dir.mkdirs();
      }

      File imageFile = new File(this.imagePath);
      if(imageFile.exists()) {
         CommonUtils.deleteMediaFile(this.getContext(), imageFile);
      }

      Uri uri = Uri.fromFile(imageFile);
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         uri = FileProvider.getUriForFile(this.context, CommonUtils.getFileProviderAuthority(this.getContext()), imageFile);
      }

      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      intent.putExtra("orientation", 0);
      intent.putExtra("output", uri);
      ComponentName component = new ComponentName(packageName, className);
      intent.setComponent(component);
      if(this.fragmentHost != null) {
         this.fragmentHost.startActivityForResult(intent, 30);
      } else {
         ((Activity)this.getContext()).startActivityForResult(intent, 30);
      }

   }

   /**
    * Stored by setOnClickBtnListener.
    */
   public interface ButtonClickListener {
      void onClickBtn();
   }

   /**
    * close is called from closeDialog and dismiss. onEntryAction is called after an album, video
    * or function message has been dispatched.
    */
   public interface CloseListener {
      void onEntryAction();

      void close();
   }
}
