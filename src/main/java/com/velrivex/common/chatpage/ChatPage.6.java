package com.velrivex.common.chatpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;
import cn.garmevio.utils.DateTime;
import cn.garmevio.utils.MyBitmapFactoryV2;

import com.velrivex.common.chatlist.NotificationDataUtils;
import com.velrivex.common.friendpage.SomeonePageV174;
import com.velrivex.common.gifview.GifLoader;
import com.velrivex.common.gifview.GifResource;
import com.velrivex.ctrls.gifview.GifView;
import com.velrivex.common.mqtt_v2.ComunityMQTTChat;
import com.velrivex.common.photopicker.ImageStore;
import com.velrivex.ctrls.RecordView;
import com.velrivex.framework.BasePage;
import com.velrivex.framework.Event;
import com.velrivex.framework.module.PageLoader;
import com.velrivex.utils.JSONQuery;
import com.velrivex.utils.Utils;
import com.velrivex.utils.dn.DnImg;
import com.taltabex.core.MqttConnection;
import com.taltabex.core.MsgReceiver;
import com.taltabex.core.model.MqttChatMsg;
import com.garnefen.circle.CommunityLayout;
import com.garnefen.circle.Configure;
import com.garnefen.circle.Constant;
import com.garnefen.circle.PLog;
import com.garnefen.circle.TongJi;
import com.garnefen.circle.ViewOnClickAction;
import com.gardenix.audio.SpeexPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatPage extends BasePage{
    private HandlerHelper mhandler;
    private MessageManager.SendMsgListener mSendMsgListener;
    private Event.OnEventListener mOnEventListener;
    private MqttConnection.ConnectListener mConnectListener;
    private MsgReceiver.OnReceiveListener mOnReceiveListener;
    private MessageManager.LoadFileListener mloadFileListener;
    private UserInfoLoader.NetAccessListener mNetAccessListener;

    private InputMethodManager imm;
    private boolean KeyboardOnshow;
    private PullToRefreshListView mListview;
    private String  mReceiverID;
    private boolean isDown = false;
    private ArrayList<MqttChatMsg> chatDataList;
    private ChatAdapter mChatAdapter;
    private SpeexPlayer mSoundPlayer;
    private DnImg mDnImg;
    private Bitmap mReceiverIcon;
    private Bitmap mClientIcon;
    private MemoryCache memoryCache;
    private RecordView mRecordView;
    private FrameLayout mReportDialog;

    private EmotIconPage mEmojiPage;
    private ChooseMoreList mChooseMoreBar;

    private boolean registerListener;

    private String mImageCachePath;
    private boolean mCancelRecord;

    private GifLoader mGifLoader;
    private EditText mEditText;
    private Bitmap defaultPic;

    private boolean isStop;
    private FileLoader mFileLoader;

    public static interface BaseAction extends View.OnClickListener {
        void setIcon(Bitmap bitmap);
        void setMqttChatMsg(MqttChatMsg item);
        void setMessageState(MessageState s);
        MqttChatMsg getItemInfo();
        void dispalyTime(boolean z);
    }

    public static interface SoundAction {
        void play();
        void stop();
        void updateSoundLength(int s);
    }

    /**
     * Runs on a worker thread because it compresses, decodes and renames files; only the list
     * insert is posted back through mhandler. Nothing is sent when the file at path does not
     * exist.
     */
    private void sendCustomEmoji(final String path,final String thumbPath,final String pathUrl,final String thumbUrl){
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                File thumbFile = new File(thumbPath);
                if(file.exists()){
                    String tmpCachePath = Utils.getSdcardPath() + Constant.PATH_IMAGE_CACHE;
                    File dirCache = new File(tmpCachePath);
                    if(!dirCache.exists()) {
                        dirCache.mkdirs();
                    }

                    String cachePath = Utils.getSdcardPath() + Constant.PATH_CHATREC;
                    File dir = new File(cachePath);
                    if(!dir.exists()){
                        dir.mkdirs();
                    }
                    String compressPaths = path;
                    // GIFs keep their original file, since re-encoding as JPEG would drop the
                    // animation. Any other image is rewritten with its sides bounded by 2048.
                    if(!path.toLowerCase().endsWith("gif")){
                        compressPaths = compressBitmaps(path,2048);
                    }

                    String nameStr = null;

                    Bitmap thumbBmp = null;
                    // The thumbnail is built here only when thumbPath has no file; otherwise the
                    // given thumbnail file is used as is.
                    if(!thumbFile.exists()) {   //如果缩略图不存在，走压缩原始图的逻辑
                        ImageStore.ImageInfo itf = new ImageStore.ImageInfo();
                        itf.image = compressPaths;
                        itf.fileSize = new File(itf.image).length();
                        thumbBmp = ImageStore.getChatThumbnail(getContext(),itf);

                        // This local thumbPath shadows the parameter. From here on it names the
                        // generated thumbnail, not the one passed in.
                        String thumbPath = ImageStore.getThumbFile(itf);

                        if(thumbBmp != null){
                            Log.v("thumb","thumbBmp.getWidth()--->" + thumbBmp.getWidth());
                            Log.v("thumb","thumbBmp.getHeight--->" + thumbBmp.getHeight());
                            Log.v("thumb","thumb path--->" + thumbPath);
                        }

                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");

                        File imgFile = new File(thumbPath);
                        // Example name: the chat record folder plus "20240101120000" plus the
                        // thumbnail's file name. The timestamp prefix keeps two sends of the same
                        // image apart.
                        nameStr = cachePath + File.separator + format.format(new Date()) + imgFile.getName();

                        boolean success = false;

                        // Tries the rename up to four times (i from 0 to 3). If every attempt
                        // fails, the message points at the thumbnail where it was generated.
                        for(int i = 0; i <= 3; i++){
                            if(success){
                                break;
                            }
                            success = imgFile.renameTo(new File(nameStr));
                            if (success) {
                                PLog.out("reName cacheThumb success");
                            } else {
                                PLog.out("reName cacheThumb fail");
                            }
                        }
                        if(!success) {
                            PLog.out("reName cacheThumb fail:跳出");
                            nameStr = thumbPath;
                        }
                    }else{
                        nameStr = thumbPath;
                        thumbBmp = BitmapFactory.decodeFile(thumbPath);
                    }

                    final MqttChatMsg itf = new MqttChatMsg();
                    // Message time is in seconds, not milliseconds.
                    itf.time = System.currentTimeMillis()/1000;
                    itf.receiver = ChatPage.this.mReceiverID;
                    itf.sender = Configure.getLoginUid();
                    itf.sessionId = ChatPage.this.mReceiverID;

                    itf.receiverType = "client";
                    itf.senderType = "client";
                    itf.msgType = "image";


                    itf.imgPath = compressPaths;     //原始图
                    itf.thumbPath = nameStr;  //缩略图
                    itf.imgUrl = pathUrl;
                    itf.thumbUrl = thumbUrl;
                    itf.status = 2;

                    // Width and height stay 0 when no thumbnail bitmap could be decoded. The
                    // receiver then gets 0 x 0 in extra.
                    int w = 0;
                    int h = 0;
                    if(thumbBmp != null) {
                        w = thumbBmp.getWidth();
                        h = thumbBmp.getHeight();
                    }

                    JSONObject js = new JSONObject();
                    try {
                        js.put("nickname",Configure.getNickname());
                        js.put("avatar",Configure.getUserIcon());
                        js.put("sex",Configure.getSex());
                        js.put("height",h);
                        js.put("width",w);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Turns Java-style escape sequences in the JSON text back into literal
                    // characters before the string is stored in extra.
                    itf.extra = StringEscapeUtils.unescapeJava(js.toString());

                    // The send starts on the worker thread, and the bubble is added afterwards on
                    // the handler's thread.
                    sendMsg(itf);
                    mhandler.post(new Runnable() {
                        @Override
                        public void run() {
                            addChatItemMsg(itf,true);
                        }
                    });
                    PLog.out("compressPath == " + compressPaths );
                }
            }
        }).start();
    }

    /**
     * Returns null for a null path or a width below 1. Otherwise the result is a new cached JPEG
     * path, or path unchanged when decoding or writing fails.
     */
    private String compressBitmaps(String path, int width){
        if(path == null || width < 1) {
            return null;
        }

        return checkBitmap(path,width);
    }

    private String checkBitmap(String path, int maxSize){
        Bitmap src = MyBitmapFactoryV2.decodeLargeBitmap(getContext(), path, maxSize, maxSize);
        if(src != null){
            String tmpCachePath = Utils.getSdcardPath() + Constant.PATH_IMAGE_CACHE;
            File f = new File(tmpCachePath);
            if(!f.exists()){
                f.mkdirs();
            }
            SimpleDateFormat format=new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // Name = source base name + timestamp + random number 0..9999. For "/x/photo.png" this
            // gives something like "photo202401011200001234". The random part separates files
            // written in the same second.
            String fileName = getFileName(path)+format.format(new Date())+ String.format(Locale.CHINA, "%d",(int)(Math.random()*10000));  /**根据系统时间生成文件名*/
            String cachePath = Utils.getSdcardPath() + Constant.PATH_IMAGE_CACHE +
                    File.separatorChar + fileName + ".img";

            try {
                FileOutputStream out = new FileOutputStream(cachePath);
                // Always JPEG at quality 90, whatever the source format. The ".img" extension does
                // not reflect the format.
                src.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                return cachePath;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Returns the text between the last "/" and the last ".", so "/sdcard/a/photo.jpg" gives
     * "photo". If either character is absent, the input comes back whole.
     */
    private String getFileName(String pathandname){
        int start=pathandname.lastIndexOf("/");
        int end=pathandname.lastIndexOf(".");
        if(start!=-1 && end!=-1){
            return pathandname.substring(start+1,end);
        }else{
            return pathandname;
        }
    }



    /**
     * Only rows that implement both SoundAction and BaseAction are touched. When nothing is
     * playing, spxFile stays null and every such row is stopped. Otherwise only rows whose sound
     * matches the playing file stop, matched either by path or by the loader's local copy of it.
     */
    private void clearOnShowAnimation(){
        String spxFile = null;
        if(mSoundPlayer.isPlaying())
            spxFile = mSoundPlayer.getSpxFile();
        // Only attached children are visited, so rows scrolled off screen keep their state until
        // rebound.
        for(int i = 0; i < mListview.getChildCount(); ++i){
            if(mListview.getChildAt(i) instanceof SoundAction && mListview.getChildAt(i) instanceof BaseAction){
                BaseAction playAni = (BaseAction)mListview.getChildAt(i);
                MqttChatMsg item = playAni.getItemInfo();
                SoundAction action = (SoundAction)mListview.getChildAt(i);
                if(spxFile == null || item.soundPath.equals(spxFile) || item.soundPath.equals(mFileLoader.getLocalPath(spxFile))){
                    action.stop();
                }
            }
        }
    }


    /**
     * Under a minute the result is the seconds plus a double quote, e.g. 45 gives 45".
     */
    private String timeFormat(int s){
        String s2 = null;
        if(s >= 60){
            int h = s/3600;
            int m = s%3600/60;
            String minStr = m+".";
            String secStr = String.valueOf(s%60)+"\"";
            if(h > 0){
                s2 = h+"."+minStr+"."+secStr+"\"";
            }else{
                s2 = minStr+"."+secStr+"\"";
            }
        }else{
            s2 = String.valueOf(s)+"\"";
        }
        return s2;
    }

    private void closeKeyboard(){
        // The flag is cleared even when no token is available and nothing is actually hidden.
        KeyboardOnshow = false;
        if(imm != null && mEditText != null) {
            IBinder token = mEditText.getWindowToken();
            // The token is null while the edit text is not attached to a window.
            if(token != null)
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void openKeyboard(){
        // The emoji and more panels are hidden first so they do not stay open under the keyboard.
        if(mEmojiPage != null && mEmojiPage.getVisibility() == View.VISIBLE){
            mEmojiPage.setVisibility(View.GONE);
        }
        if(mChooseMoreBar != null && mChooseMoreBar.getVisibility() == View.VISIBLE){
            mChooseMoreBar.setVisibility(View.GONE);
        }
        // toggleSoftInput would close a keyboard that is already open, hence the KeyboardOnshow
        // check.
        if(imm != null && mEditText != null && !KeyboardOnshow)
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void clearMqtt(){
        if(ComunityMQTTChat.getInstance() != null){
            // Messages are marked read before the listeners go, so nothing arriving afterwards
            // reaches this page.
            ComunityMQTTChat.getInstance().setMsgsToReaded(mReceiverID,"client");
            ComunityMQTTChat.getInstance().removeConnectListener(mConnectListener);
            ComunityMQTTChat.getInstance().removeReceiveListener(mOnReceiveListener);
        }

        // Cleared so the listeners can be registered again later.
        registerListener = false;
    }

    /**
     * size must be a two-element array. It is left untouched when param is empty or its width or
     * height is not positive.
     */
    private void getThumbSize(int[] size, String param){
        if(size == null || size.length != 2 || TextUtils.isEmpty(param))
            return;
        int maxW = Utils.getRealPixel(282);
        int maxH = Utils.getRealPixel(282);
        int minW = Utils.getRealPixel(100);
        int minH = Utils.getRealPixel(100);

        int w = 0;
        int h = 0;

        JSONQuery js = new JSONQuery(param);
        w = js.getInt("width");
        h = js.getInt("height");

        if(w > 0 && h > 0){
            // the longer side gets the maximum size; a shorter side below the minimum falls back to the maximum
            if(w > h){
                // Example, taking the bounds as 282 and 100: 400x200 scales by 0.705 to 282x141.
                // 1000x200 would give a height of 56, below 100, so the result is 282x282. A
                // square image takes the else branch and becomes 282x282.
                float i = 1.0f*maxW/w;
                int tmpH = (int) (h*i);
                if(tmpH >= minH){
                    maxH = tmpH;
                }
            }else{
                float i = 1.0f*maxH/h;
                int tmpW = (int) (w*i);
                if(tmpW >= minW){
                    maxW = tmpW;
                }
            }
            size[0] = maxW;
            size[1] = maxH;
        }
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED is accepted too, because the decision rests on whether the camera file
        // exists. Request 99 is consumed even when no file was written.
        if(requestCode == 99 && (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) && mImageCachePath != null){
            File file = new File(mImageCachePath);
            if(file.exists()) {
                TongJi.add_using_count_id(R.integer.聊天页_聊天窗口_相机);
                sendChooseImg(new String[]{mImageCachePath});
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageResult(int resultID, String[] params, HashMap<String, Object> result) {
        super.onPageResult(resultID, params, result);
        if(params == null || params.length <= 0)
            return;
        if(resultID == 1){
            if(params == null || params.length < 1)
                return;
            // Only the first path is checked, but the whole array is sent.
            File f = new File(params[0]);
            if(f.exists()){
                TongJi.add_using_count_id(R.integer.聊天页_聊天窗口_相机);
                sendChooseImg(params);
            }
        }
    }

    @Override
    public boolean onBack() {

        // Each back press closes one overlay, in this order. false lets the caller handle back.
        if(mChooseMoreBar.getVisibility() == VISIBLE){
            openChooseMoreBar(false);
            return true;
        }else if(mEmojiPage != null && mEmojiPage.getVisibility() == View.VISIBLE){
            openEmojiPage(false);
            return true;
        }else if(mRecordView != null && mRecordView.getVisibility() == View.VISIBLE){
            openRecordPage(false);
            return true;
        }else if(mReportDialog != null && mReportDialog.getVisibility() == View.VISIBLE){
            mReportDialog.setVisibility(GONE);
            return true;
        }
        return false;
    }

    private boolean mTimeOut;
    @Override
    public void onStop() {
        super.onStop();
        closeKeyboard();
        isStop = true;
        ComunityMQTTChat.getInstance().setMsgsToReaded(mReceiverID,"client");

        if(mRecordView != null && mRecordView.getVisibility() == View.VISIBLE){
            // A recording still held down when the page stops is cancelled and clicks are
            // unlocked. cancelRecord is skipped when mTimeOut is set.
            if(isDown){
                mCancelRecord = true;
                isDown = false;
                if(!mTimeOut) {
                    cancelRecord();
                }
                lockOnClick = false;
            }
            openRecordPage(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isStop = false;
        ComunityMQTTChat.getInstance().setMsgsToReaded(mReceiverID,"client");
    }

    @Override
    public void onResume() {
        super.onResume();
        isStop = false;
    }

    private boolean lockOnClick = false;
    @Override
    public void onClose() {
        if(mEmojiPage != null){
            mEmojiPage.closeBuilder();
        }
        // The draft is saved before the loaders, cache and listeners are torn down.
        addDraftMsg();
        if(mDnImg != null){
            mDnImg.stopAll();
        }

        if(mSoundPlayer != null){
            if(mSoundPlayer.isPlaying()){
                mSoundPlayer.stop();
            }
        }

        if(mFileLoader != null){
            mFileLoader.shutdown();
        }

        if(memoryCache != null)
            memoryCache.clear();

        // Recycled bitmaps are set to null so no later call can draw them.
        if(mReceiverIcon != null){
            mReceiverIcon.recycle();
            mReceiverIcon = null;
        }

        if(mClientIcon != null){
            mClientIcon.recycle();
            mClientIcon = null;
        }

        if(mGifLoader != null){
            mGifLoader.stopAll();
        }

        if(defaultPic != null){
            defaultPic.recycle();
            defaultPic = null;
        }

        Event.removeListener(mOnEventListener);

        // Pending posts, including the list insert from sendCustomEmoji, are dropped so they
        // cannot touch a closed page.
        mhandler.removeCallbacksAndMessagesOnClose(null);

        clearMqtt();
        closeKeyboard();

        UserInfoLoader.removeNetAccessListener(mNetAccessListener);

        MessageManager.removeOnSendMsgListener(mSendMsgListener);
        MessageManager.removeOnLoadFileListener(mloadFileListener);

        // Runs after clearMqtt has marked this session read, so the unread count reflects it.
        NotificationDataUtils.getInstance().updateImUnread();

        super.onClose();
    }

    public void deleteChatMsg(MqttChatMsg item){
        if(item  == null)
            return;
        // The stored record is deleted only when the item is in the current list.
        if(chatDataList.contains(item)){
            ComunityMQTTChat.getInstance().deleteOneMsgRecord(item);
            chatDataList.remove(item);
            mChatAdapter.notifyDataSetChanged();
        }
    }

    public void openUserZone(String userId){
        if(ViewOnClickAction.viewOnClick(R.integer.遇见_附近页_去Ta空间)) {
            // The cast assumes the loader returns a SomeonePageV174 for this id.
            SomeonePageV174 page = (SomeonePageV174) PageLoader.loadPage(1280175, getContext());
            page.setUserId(userId);
            CommunityLayout.main.popupPageAnim(page, 1);
        }
    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    private class TimeView extends TextView{
        public TimeView(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context){
            this.setGravity(Gravity.CENTER);
            // Single line, at most half the screen wide, with the overflow ellipsized at the end.
            this.setMaxWidth(Utils.getScreenW()/2);
            this.setPadding(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10), 0);
            this.setSingleLine();
            this.setBackgroundResource(0);
            this.setTextColor(0xff999999);
            this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            this.setEllipsize(TextUtils.TruncateAt.END);
        }

        public void setTime(long time){
            setText(DateTime.getTimePoint(time));
        }

        @SuppressLint("SimpleDateFormat")
        private String getTime(long time){
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
            String s = dateformat.format(time);
            if(s.equals(dateformat.format(System.currentTimeMillis()))){
                dateformat = new SimpleDateFormat("HH:mm");
                return dateformat.format(time);
            }else{
                dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                return dateformat.format(time);
            }
        }
    }

    /**
     * Hidden until onProgress or onFail. The warning icon and the progress bar are never visible
     * together.
     */
    private class MessageProgress extends RelativeLayout {

        private ImageView mWarning;
        private MessageProgressBar mReworkProgressBar;

        public MessageProgress(Context context) {
            super(context);
            initView(context);
            setVisibility(GONE);
        }

        private void initView(Context context){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(64), Utils.getRealPixel2(64));

            mWarning = new ImageView(context);
            mWarning.setBackgroundDrawable(Utils.newSelector(context, R.drawable.resend_icon_failed_default, R.drawable.resend_icon_failed_default));
            mWarning.setVisibility(View.GONE);
            addView(mWarning, params);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            mReworkProgressBar = new MessageProgressBar(context);
            mReworkProgressBar.setVisibility(View.GONE);
            mReworkProgressBar.setProgerssAnimation(R.drawable.progressbar_anim_dark);
            addView(mReworkProgressBar, params2);
        }

        public void  onProgress(){
            setVisibility(VISIBLE);
            mWarning.setVisibility(View.GONE);
            mReworkProgressBar.setVisibility(View.VISIBLE);
        }

        public void onFail(){
            setVisibility(VISIBLE);
            mWarning.setVisibility(View.VISIBLE);
            mReworkProgressBar.setVisibility(View.GONE);
        }

        /**
         * Only the warning icon takes the click, so it acts only after onFail.
         */
        public void setOnFailClickListener(OnClickListener listener){
            mWarning.setOnClickListener(listener);
        }

        public void hide(){
            setVisibility(GONE);
        }

    }

    private class IconView extends RelativeLayout{
        private com.velrivex.ctrls.RoundedImageView mIcon;
        private ImageView mKolView;
        private String mId;

        public IconView(Context context) {
            super(context);
            init(context);
        }

        private void init(Context context){
            mIcon = new com.velrivex.ctrls.RoundedImageView(context);
            mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mIcon.setCornerRadius(Utils.getRealPixel(10));
            mIcon.setMutateBackground(true);
            mIcon.setOval(true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            addView(mIcon, params);
            mKolView = new ImageView(context);
            mKolView.setImageResource(R.drawable.master_round_icon);
            mKolView.setVisibility(GONE);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params2.addRule(ALIGN_PARENT_BOTTOM);
            params2.addRule(ALIGN_PARENT_RIGHT);
            addView(mKolView, params2);

            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping does nothing until setUserId has supplied an id.
                    if(mId != null) {
                        openUserZone(mId);
                    }
                }
            });
        }

        public void setUserId(String id){
            mId = id;
        }

        public void setImageBitmap(Bitmap a){
            mIcon.setImageBitmap(a);
        }

        public void setKolVisibility(int i){
            mKolView.setVisibility(i);
        }

    }

    private class GifItem extends GifView{
        private GifResource mGifRes;
        private int mRes = -1;
        public GifItem(Context context) {
            super(context);
        }

        @Override
        public void setImageResource(int resId) {
            // Asking again for the same resource does nothing. A new id stops the previous GIF and
            // clears the view before loading.
            if (mRes != resId) {
                mRes = resId;
                if (mGifRes != null) {
                    mGifLoader.stop(mGifRes);
                }
                setGifResource(null);
                mGifRes = mGifLoader.loadGif(getResources(), resId, 2, new GifLoader.GifLoaderListener() {
                    @Override
                    public void onFirstFrame(GifResource res) {
                        // The resId check drops first frames from a load that a later
                        // setImageResource has replaced.
                        if (res != null && res.resId == mRes) {
                            setGifResource(res);
                        }
                    }

                    @Override
                    public void onFinish(GifResource res) {

                    }
                });
            }
        }
    }

}
