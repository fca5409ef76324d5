package com.velrivex.common.chatpage;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.garmevio.communitylib.R;
import com.velrivex.common.circle.CircleInfo;
import com.velrivex.common.photopicker.ImageBrowserNoTitle;
import com.velrivex.common.photopicker.ImageStore;
import com.velrivex.common.serverapi.ServiceUtils;
import com.velrivex.ctrls.RecordView;
import com.velrivex.framework.BasePage;
import com.velrivex.utils.DialogUtils;
import com.velrivex.utils.Utils;
import com.taltabex.core.model.ChatMessage;
import com.taltabex.core.media.VoiceRecorder;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.PLog;
import com.garnefen.circle.TongJi;
import com.gardenix.audio.AudioRecordHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatPage extends BasePage
{
	private PullToRefreshListView mListview;
	private EditText mEditText;

	private LinearLayout mTimeoutToast;
	private RecordView mRecordView;
	private VoiceRecorder mRecorder;
	private ChooseMoreList mChooseMoreBar;

	private ChatAdapter mChatAdapter;
	private String mReceiverID;
	private ArrayList<ChatMessage> chatDataList;
	private HandlerHelper mhandler;
	private HashMap<Long,ImageProgressData> mImageProgress;
	private FileLoader mFileLoader;
	private EmotIconPage mEmojiPage;

	private ImageView mMoreBtn;
	private ImageView mMoreCancelBtn;
	private ImageView mRecordKeyboardBtn;
	private ImageView mEmojibtn;
	private ImageView mEmojiChangeKeyboardbtn;

	private ImageView mRecordChangeBtn;
	private RelativeLayout mBtmContent;
	private RelativeLayout mBtmBarContent;
	/**
	 * Implemented by the chat row views, so the page can find a row by the message it shows.
	 */
	public interface BaseAction extends View.OnClickListener {
		void setMqttChatMsg(ChatMessage msg);
		void setMessageState(MessageState state);
		void setIcon(Bitmap icon);
		void dispalyTime(boolean isDisplay);
		ChatMessage getItemInfo();
	}
	/**
	 * Implemented by rows that show an image, to receive download progress and the decoded bitmap.
	 */
	public interface ImageAction {
		void onProgress(ChatMessage msg,int current,int total);
		void onProgressFinish(ChatMessage msg);
		void onLoadFinish(ChatMessage msg,Bitmap bmp);
	}
	/**
	 * Last known download progress of one image, in the units the loader reports.
	 */
	private class ImageProgressData{
		int currentSize;
		int totalSize;
	}
	//录音
	private boolean mCancelRecord;
	private boolean noPermission;
	private ChatMessage mRecordingChatMsg;
	private String mRecordPath;

	private boolean mTimeOut;
	private boolean isTooShort;
    private boolean lockOnClick = false;
	private boolean chated;

	private void recordSound() {
		mRecorder = new VoiceRecorder();
		mRecorder.setOnRecordListener(mRecordListener);
		mRecordPath = getSoundFileName();
		mRecorder.setOnPermissionListener(new VoiceRecorder.OnPermissionListener() {
			@Override
			public void onNoPermission() {
				// Posted to the handler because the callback can arrive off the UI thread. The
				// toast is suppressed when the recording was already cancelled or rejected as too
				// short.
				mhandler.post(new Runnable() {
					@Override
					public void run() {
						if(!isTooShort && !mCancelRecord) {
							noPermission = true;
							DialogUtils.showToast(getContext(),"请先前往设置，开启语音权限！",Toast.LENGTH_LONG,0);
						}
					}
				});
			}
		});
		// The sound message is built and shown in the list before recording starts, so its
		// soundLength here is read before start; stopRecord overwrites it with the final length.
		ChatMessage msgData = new ChatMessage();
		msgData.time = System.currentTimeMillis()/1000;
		msgData.receiverId = mReceiverID;
		msgData.senderId = Configure.getLoginUid();
		msgData.chatId = mReceiverID;
		msgData.fromType = "client";
		msgData.toType = "client";
		msgData.soundLength = mRecorder.getDuration();
		msgData.msgType = "sound";
		msgData.soundPath = mRecordPath;
		msgData.status = 2;
		JSONObject obj = new JSONObject();
		try {
			obj.put("nickname", Configure.getNickname());
			obj.put("avatar", Configure.getUserIcon());
			obj.put("sex", Configure.getSex());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// unescapeJava turns Java-style backslash sequences in the JSON text back into plain
		// characters, so extra can differ from obj.toString().
		msgData.extra = StringEscapeUtils.unescapeJava(obj.toString());
		mRecordingChatMsg = msgData;
		addChatItemMsg(msgData, true);
		// Recording runs on its own thread so the UI thread keeps handling the touch events that
		// end it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				mRecorder.start(mRecordPath);
			}
		}).start();
	}
	private String getSoundFileName(){
		SimpleDateFormat simDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
		String path = Utils.getSdcardPath() + Constant.PATH_CHAT_VOICE;
		File folder = new File(path);
		if(!folder.exists())
			folder.mkdirs();
		// File name is the timestamp, an underscore and a random number from 0 to 99999, with a
		// ".spx" suffix, e.g. "yyyyMMddHHmmss_12345.spx".
		String str= simDateFormat.format(new Date())+"_"+(int)(Math.random()*100000);
		str=str.replaceAll(" ", "_");
		str=str.replaceAll(":", "_");
		File file=new File(str );
		String fileName = path+"/"+file.getName()+".spx";
		return fileName;
	}


	private void stopRecord() {
		if(mRecorder != null)
			mRecorder.stop();
        Log.d("cgfstag", "mRecordPath--->" + mRecordPath);
		// Only recordings of at least 1 (as returned by getDuration) are sent. Shorter ones remove
		// the placeholder row, and the "too short" toast is skipped when the permission toast was
		// already shown.
		if (!mRecorder.isFailed() && mRecorder.getDuration() >= 1) {
			TongJi.add_using_count_id(R.integer.聊天页_聊天窗口_发语音);
			if (mRecordingChatMsg != null) {
				mRecordingChatMsg.soundLength = mRecorder.getDuration();
				sendMsg(mRecordingChatMsg);
			}
		} else {
			if(mRecorder.getDuration() < 1){
				mCancelRecord = true;
				cancelRecord();
				isTooShort = true;
				if(!noPermission)
					DialogUtils.showToast(getContext(),"录音太短，请重新录音",Toast.LENGTH_SHORT,0);
			}
		}
		if(mTimeoutToast.getVisibility() == View.VISIBLE){
			mTimeoutToast.setVisibility(View.GONE);
			mTimeoutToast.clearAnimation();
			mTimeoutToast.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.anim_alpha_out));
		}
	}

	private void cancelRecord() {
		mRecorder.cancel();
		// Removes the placeholder row that recordSound added, if it is still in the list.
		if (mRecordingChatMsg != null && chatDataList.contains(mRecordingChatMsg)) {
			chatDataList.remove(mRecordingChatMsg);
			mChatAdapter.notifyDataSetChanged();
		}
		if(mTimeoutToast.getVisibility() == View.VISIBLE){
			mTimeoutToast.setVisibility(View.GONE);
			mTimeoutToast.clearAnimation();
			mTimeoutToast.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.anim_alpha_out));
		}
	}

	private void openRecordPage(boolean open) {
		if (open) {
			if(mRecordView == null)
				addRecordPage();
			closeKeyboard();
			// The panel is shown 200 ms after the keyboard is closed, and the list scrolls 400 ms
			// after that, once the panel has taken its height. The same timing is used by the
			// emoji page and the more bar.
			mhandler.postDelayedRunnable(new Runnable() {
				@Override
				public void run() {
					mRecordView.setVisibility(View.VISIBLE);
					mRecordView.initRecordview();
					// Only the close variants of the other panels are called here, so the panels
					// stay mutually exclusive without calling back into each other's open branch.
					openChooseMoreBar(false);
					openEmojiPage(false);
					mRecordKeyboardBtn.setVisibility(View.VISIBLE);
					mRecordChangeBtn.setVisibility(View.GONE);
				}
			}, 200);
			listScrollToBottom(400);
		} else {
			// Hiding the record panel while a finger is still down cancels that recording and
			// drops its row.
			if(mRecorder != null && isDown){
				mCancelRecord = true;
                isDown = false;
				cancelRecord();
			}
			if(mRecordView != null)
				mRecordView.setVisibility(View.GONE);
			mRecordChangeBtn.setVisibility(View.VISIBLE);
			mRecordKeyboardBtn.setVisibility(View.GONE);
		}
	}
    private boolean isDown = false;
	private void addRecordPage(){
		mRecordView = new RecordView(getContext());
		mRecordView.setVisibility(View.GONE);
		// Fixed height of 502 scaled pixels, placed below the bottom bar.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel(502));
		layoutParams.addRule(RelativeLayout.BELOW, mBtmBarContent.getId());
		mBtmContent.addView(mRecordView, layoutParams);
		mRecordView.setOnEventListener(new RecordView.OnEventListener() {
			@Override
			public void onUp() {
				// While mTimeOut is set, neither stopRecord nor cancelRecord runs here; the flags
				// are reset either way so the next press starts clean.
				if(!mCancelRecord){
					if(!mTimeOut){
						stopRecord();
					}
				}else{
					if(!mTimeOut){
						cancelRecord();
					}
				}
                isDown = false;
				mCancelRecord = false;
                lockOnClick = false;
			}
			@Override
			public void onDown() {
				// Clears every flag from the previous press before a new recording starts.
				isTooShort = false;
				noPermission = false;
				mTimeOut = false;
				mCancelRecord = false;
                isDown = true;
				recordSound();
                lockOnClick = true;
			}
			@Override
			public void onDelete() {
				mCancelRecord = true;
                isDown = false;
				if(!mTimeOut){
					cancelRecord();
				}
                lockOnClick = false;
			}
		});
	}

	private AudioRecordHandler.OnRecordListener mRecordListener;

	private void listScrollToBottom(int delay) {
		mListview.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mListview != null) {
					mListview.setSelection(mListview.getCount() - 1);
				}
			}
		}, delay);
	}

	private void openEmojiPage(boolean open) {
		if (open) {
			if(mEmojiPage == null)
				addEmojiPage();
			closeKeyboard();
			mhandler.postDelayedRunnable(new Runnable() {
				@Override
				public void run() {
					if(mEditText.getText().toString().length() > 0)
						mEmojiPage.setSendBtnSendable(true);
					mEmojiPage.setVisibility(View.VISIBLE);
					openChooseMoreBar(false);
					openRecordPage(false);
					mEmojiChangeKeyboardbtn.setVisibility(View.VISIBLE);
					mEmojibtn.setVisibility(View.GONE);
				}
			}, 200);
			listScrollToBottom(400);
		} else {
			if(mEmojiPage != null)
				mEmojiPage.setVisibility(View.GONE);
			mEmojibtn.setVisibility(View.VISIBLE);
			mEmojiChangeKeyboardbtn.setVisibility(View.GONE);
		}
	}

	private void openChooseMoreBar(boolean open) {
		if (open) {
			closeKeyboard();
			mhandler.postDelayedRunnable(new Runnable() {
				@Override
				public void run() {
					mMoreBtn.setVisibility(View.GONE);
					mMoreCancelBtn.setVisibility(View.VISIBLE);
					mChooseMoreBar.setVisibility(View.VISIBLE);
					openEmojiPage(false);
					openRecordPage(false);
				}
			}, 200);
			listScrollToBottom(400);
		} else {
			mMoreBtn.setVisibility(View.VISIBLE);
			mMoreCancelBtn.setVisibility(View.GONE);
			if(mChooseMoreBar != null)
				mChooseMoreBar.setVisibility(View.GONE);
		}

	}

	private void openImageBrowser(ChatMessage data) {
		ImageBrowserNoTitle browse = new ImageBrowserNoTitle(getContext());
		browse.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.menu_animation_alpha_in));
		// getImageListIndex also rebuilds mImgs, so it must run before mImgs is used below. An
		// index beyond the array falls back to the first image.
		int index = getImageListIndex(data.msgId);
		browse.setDownloadDir(Utils.getSdcardPath() + Constant.PATH_CHATREC);
		if(index >= mImgs.length)
			index = 0;
		if(mImgs != null){
			browse.setImages(mImgs, index);
		}
		CommunityLayout.main.popupPage(browse, false, false);
	}
	private ImageStore.ImageInfo[] mImgs;
	private ArrayList<ChatMessage> imagesList;
	private String NET_HEAD;
	private void initImageList(ArrayList<ChatMessage> dataList) {
		imagesList.clear();
		if(dataList != null){
			for(ChatMessage msg : dataList){
				// Only "image" messages that already have an imageUrl are collected for the
				// browser.
				if(!TextUtils.isEmpty(msg.imageUrl)){
					if(msg.msgType.equals("image")){
						imagesList.add(msg);
					}
				}
			}
		}
	}

	/**
	 * Returns 0 when no image has the given messageId. Entries with neither imageUrl nor imagePath
	 * are left null in mImgs.
	 */
	private int getImageListIndex(long messageId) {
		int index = 0;
		mImgs = new ImageStore.ImageInfo[imagesList.size()];
		for (int i = 0; i < imagesList.size(); i++) {
			ChatMessage msgData = imagesList.get(i);
			if (!TextUtils.isEmpty(msgData.imageUrl) || !TextUtils.isEmpty(msgData.imagePath)) {
				ImageStore.ImageInfo imginfo = new ImageStore.ImageInfo();
				File loadfile = null;
				if(!TextUtils.isEmpty(msgData.thumbPath)){
					loadfile = new File(msgData.thumbPath);
				}
				// The local path is preferred over the URL. Without a thumbnail file on disk and
				// without a thumbUrl starting with NET_HEAD, the entry points at the sdcard root.
				if(loadfile == null || !loadfile.exists()){
					if(TextUtils.isEmpty(msgData.thumbUrl) || !msgData.thumbUrl.startsWith(NET_HEAD)){
						imginfo.image = Utils.getSdcardPath();
					}else{
						imginfo.image = TextUtils.isEmpty(msgData.imagePath) ? msgData.imageUrl : msgData.imagePath;
					}
				}else{
					imginfo.image = TextUtils.isEmpty(msgData.imagePath) ? msgData.imageUrl : msgData.imagePath;
				}
				mImgs[i] = imginfo;
				if (messageId == imagesList.get(i).msgId)
					index = i;
			}
		}
		return index;
	}

	private void sendMsg(ChatMessage msg){
		// The chat-state request is sent at most once while it is pending or has succeeded; a
		// failed or null reply clears chated so the next message tries again. The message itself
		// is sent without waiting for that reply.
		if(!chated){
			chated = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					JSONObject params = new JSONObject();
					try {
						params.put("friend_id",mReceiverID);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					CircleInfo.YONSuccessInfo info = ServiceUtils.changeChatState(params);
					if(info != null && info.code == 0){
						UserDBTools.setUserInfo(mReceiverID,null,null,-1,-1,-1,1,null);
					}else{
						chated = false;
					}
				}
			}).start();

		}
		MessageManager.getInstance(mReceiverID).send(msg);
	}

	private void resendMsg(ChatMessage msg){
		MessageManager.getInstance(mReceiverID).reSend(msg);
	}

	private void loadImage(boolean isPlaced,ChatMessage msgData) {
		mFileLoader.DisplayImage(isPlaced,msgData,new FileLoader.ImageLoadListener() {
			@Override
			public void onProgressFinish(ChatMessage msgData) {
				mImageProgress.remove(msgData.localId);
				int count = mListview.getCount();
				for(int i = 0;i < count;i++){
					View view = mListview.getChildAt(i);
					// getChildAt returns null past the visible rows, and instanceof is false for
					// null, so looping to getCount() is harmless. Only the first matching row is
					// updated.
					if(view instanceof BaseAction && view instanceof ImageAction && msgData.localId.equals(((BaseAction) view).getItemInfo().localId)){
						((ImageAction) view).onProgressFinish(msgData);
						break;
					}
				}
			}

			@Override
			public void onProgress(ChatMessage msgData, int currentSize, int totalSize) {
				// Progress is only recorded while the download is incomplete. Example for the
				// percent text: 250 of 1000 bytes gives (0.25 * 10000) / 100 = 25, shown as "25%".
				if(totalSize > currentSize){
					ImageProgressData data = new ImageProgressData();
					data.currentSize = currentSize;
					data.totalSize = totalSize;
					String percent = String.valueOf((int)(((float)currentSize/totalSize*10000)/100))+"%";
					mImageProgress.put(msgData.msgId,data);
					int count = mListview.getCount();
					for(int i = 0;i < count;i++){
						View view = mListview.getChildAt(i);
						if(view instanceof BaseAction && view instanceof ImageAction && msgData.msgId == ((BaseAction) view).getItemInfo().msgId){
							((ImageAction) view).onProgress(msgData,currentSize,totalSize);
							break;
						}
					}
				}
			}

			@Override
			public void onLoadFinish(ChatMessage msgData, Bitmap imageBitmap) {
				mImageProgress.remove(msgData.localId);
				int count = mListview.getCount();
				for(int i = 0;i < count;i++){
					View view = mListview.getChildAt(i);
					if(view instanceof BaseAction && view instanceof ImageAction && msgData.msgId == ((BaseAction) view).getItemInfo().msgId){
						((ImageAction) view).onLoadFinish(msgData,imageBitmap);
						break;
					}
				}
			}
		});
	}

	/**
	 * Bubble width grows with the sound length in seconds: 1 or less gives min, 2 to 10 step up by
	 * a tenth of (max - min) per second, above 10 gives max. With integer division and a span of
	 * 40 units, 5 gives min + 16 and 10 gives min + 36, so 11 jumps the last 4 units to max.
	 */
	private int getSoundW(int lenth) {
		int min = Utils.getRealPixel2(160);
		int max = Utils.getRealPixel2(200);;
		int result;
		if (lenth <= 1)
			return min;
		else if (lenth >= 2 && lenth <= 10) {
			result = min + (lenth - 1) * (max - min) / 10;
		} else
			result = max;
		return result;
	}

	/**
	 * 发送选中的图片
	 */
	private void sendChooseImg(String[] filePaths) {
		if(filePaths != null){
			new Thread(new Runnable() {
				@Override
				public void run() {
					for(String filePath : filePaths){
						if(new File(filePath).exists()){
							String path_cache = Utils.getSdcardPath() + Constant.PATH_IMAGE_CACHE;
							File file_cache = new File(path_cache);
							if(!file_cache.exists())
								file_cache.mkdirs();
							String path_rec = Utils.getSdcardPath() + Constant.PATH_CHATREC;
							File file_rec = new File(path_rec);
							if(!file_rec.exists())
								file_rec.mkdirs();
							String newCachePath;
							// GIF files are sent as they are; every other file goes through
							// compressBitmaps with 2048.
							if(!filePath.toLowerCase().endsWith("gif")) {
								newCachePath = compressBitmaps(filePath,2048);
							} else {
								newCachePath = filePath;
							}

							ImageStore.ImageInfo imginfo = new ImageStore.ImageInfo();
							imginfo.image = newCachePath;
							imginfo.fileSize = new File(imginfo.image).length();
							Bitmap thumbBmp = ImageStore.getChatThumbnail(getContext(), imginfo);
							String cacheThumb = ImageStore.getThumbFile(imginfo);
							// Width and height stay 0 in extra when no thumbnail could be made.
							int width = 0, height = 0;
							if (thumbBmp != null) {
								width = thumbBmp.getWidth();
								height = thumbBmp.getHeight();
								Log.v("thumb", "thumbBmp.getWidth()--->" + width);
								Log.v("thumb", "thumbBmp.getHeight--->" + height);
								Log.v("thumb", "thumb path--->" + cacheThumb);
							}

							SimpleDateFormat simDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");// 设置日期格式
							boolean isSuccess = false;
							File fi = new File(cacheThumb);
							String reName = path_rec + File.separator	+ simDateFormat.format(new Date()) + fi.getName();
							int i = 0;
							// Tries the rename at most four times; if all fail, the thumbnail
							// stays at its cache path and that path goes into thumbPath.
							while (!isSuccess) {
								isSuccess = fi.renameTo(new File(reName));
								if (isSuccess) {
									PLog.out("reName cacheThumb success");
								} else {
									PLog.out("reName cacheThumb fail");
								}
								i++;
								if (i > 3) {
									if (!isSuccess) {
										PLog.out("reName cacheThumb fail:跳出");
										reName = cacheThumb;
									}
									break;
								}
							}

							ChatMessage msgData = new ChatMessage();
							msgData.time = System.currentTimeMillis()/1000;
							msgData.receiverId = mReceiverID;
							msgData.senderId = Configure.getLoginUid();
							msgData.chatId = mReceiverID;
							msgData.fromType = "client";
							msgData.toType = "client";
							msgData.msgType = "image";
							msgData.imagePath = newCachePath;
							msgData.thumbPath = reName;
							msgData.status = 2;
							JSONObject obj = new JSONObject();
							try {
								obj.put("nickname", Configure.getNickname());
								obj.put("avatar", Configure.getUserIcon());
								obj.put("sex", Configure.getSex());
								obj.put("height", height);
								obj.put("width",width);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							msgData.extra = StringEscapeUtils.unescapeJava(obj.toString());
							sendMsg(msgData);
							// The message is handed to sendMsg on this worker thread and only
							// afterwards posted to the main thread to be added to the list, so the
							// send can start before the row appears.
							mhandler.post(new Runnable() {
								@Override
								public void run() {
									addChatItemMsg(msgData,true);
								}
							});
						}
					}
				}
			}).start();
		}
	}

}
