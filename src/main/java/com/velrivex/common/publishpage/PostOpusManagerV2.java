/*
 * Queues posts for publishing and moves each one through video compression, upload and the final
 * publish request. A single shared instance binds VideoCompService and starts a dedicated
 * HandlerThread whose PublishMessageHandler receives what=17 messages carrying a PostOpusInfo.
 * enqueue sends image posts straight to that handler, while video posts are first handed to the
 * compression service. The static opusList is the shared queue; every add path first removes any
 * entry with the same id. buildPublishRequestJson turns a post's fields into the JSON body of the
 * publish request, and PostOpusInfo carries each post's state, listeners and cancel logic.
 */
package com.velrivex.common.publishpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import cn.garmevio.communitylib.ICompCallback;

import com.velrivex.common.aliyun.AliyunUploadManager;
import com.velrivex.common.aliyun.UploadFile;
import com.velrivex.common.bean.ArticleDetailInfo;
import com.velrivex.common.bean.publish.ActivityInfo;
import com.velrivex.common.bean.publish.EditImageInfo;
import com.velrivex.common.bean.publish.ImageRect;
import com.velrivex.common.event.EventPayload;
import com.velrivex.common.share.ShareData;
import com.velrivex.common.videocomp.VideoCompService;
import com.velrivex.framework.EventBus2;
import com.velrivex.framework.EventId;
import com.velrivex.utils.CommonUtils;
import com.garnefen.circle.CircleConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class PostOpusManagerV2 {

    private static PostOpusManagerV2 instance = null;
    /**
     * Static, so it is shared by every instance; getOpusList returns this live list, not a copy.
     */
    static ArrayList<PostOpusInfo> opusList = new ArrayList<>();
    ICompCallback listener = new PostOpusUploadCallback(this);
    Context context;
    Handler handler;
    private HandlerThread thread;

    private ServiceConnection serviceConnection;

    /**
     * The HandlerThread must be started before getLooper is called, because a HandlerThread that
     * is not running returns a null looper. BIND_AUTO_CREATE creates the compression service if it
     * is not already running.
     */
    public PostOpusManagerV2(Context context) {
        this.context = context;
        serviceConnection = new PostOpusServiceConnection(this);
        context.bindService(new Intent(context, VideoCompService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        thread = new HandlerThread("post_opus_thread");
        thread.start();
        handler = new PublishMessageHandler(this, thread.getLooper(), context);
    }

    //动态发布添加结束后，通知分享界面跳转
    static void notifySharePage(Activity context, ArticleDetailInfo mOpusInfo) {
        if (context == null) {
            EventBus.getDefault().post(new EventPayload(EventId.AFTER_PUBLISH_OPUS_OPEN_SHARE_PAGE, mOpusInfo));
        } else {
            new Handler(context.getMainLooper()).post(new ShareArticleRunnable(context, mOpusInfo));
        }
    }

    /**
     * Created lazily with the application context, so the singleton never keeps an Activity alive;
     * later calls ignore their context argument.
     */
    public static PostOpusManagerV2 getInstance(Context context) {
        if (instance == null) {
            instance = new PostOpusManagerV2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 获得所有添加的动态数据
     *
     * @return 列表
     */
    public ArrayList<PostOpusInfo> getOpusList() {
        return opusList;
    }

    /**
     * An entry already queued under the same id wins over the new opus. If that entry has
     * compState 1 it is resent to the handler; if it has compState -1 or is an image post (type
     * 1), it is re-added. Any other matching entry, for example a video with compState 2, does not
     * stop the loop, and the new opus is handled below. For a new video, the entry is replaced and
     * compression starts.
     */
    public void enqueue(Context context, PostOpusInfo opus) {
        if (opus == null) return;
        if (opusList.size() > 0) {
            for (PostOpusInfo info : opusList) {
                // The existing queued entry is sent, not the opus argument.
                if (info.id == opus.id && info.compState == 1) {//如果当前这个动态正在被处理，重新发布一次
                    Message message = handler.obtainMessage();
                    message.what = 17;
                    message.obj = info;
                    handler.sendMessage(message);
                    return;
                } else if (info.id == opus.id && (info.compState == -1 || info.type == 1)) {
                    addOpus(info);
                    return;
                }
            }
        }

        // Image posts (type 1) skip compression and go straight to the handler.
        if (opus.type == 1) {
            addOpus(opus);
            return;
        } else {
            removeOpus(opus.id);
            opusList.add(opus);
            Intent intent = new Intent(context, VideoCompService.class);
            intent.setAction("video_comp");
            intent.putExtra("id", opus.id);
            // Requires uploadData with at least two files; the file at index 1 is taken as the
            // video source path.
            intent.putExtra("video_path", opus.uploadData.files.get(1).path);
            context.startService(intent);
        }
    }

    /**
     * 添加动态
     */
    public void addOpus(PostOpusInfo info) {
        // Removing before adding leaves at most one entry per id and moves this post to the end of
        // the queue.
        if (info == null) return;
        if (opusList != null) {
            this.removeOpus(info.id);
            opusList.add(info);
        }

        Message msg = handler.obtainMessage();
        msg.what = 17;
        msg.obj = info;
        handler.sendMessage(msg);
    }

    /**
     * 删除打算发布的动态
     *
     * @param id 对应动态的id
     */
    public void removeOpus(long id) {
        // Only the first entry with a matching id is removed; the break also stops the loop before
        // the shifted indices are used.
        if (opusList == null || opusList.size() <= 0) return;
        for (int i = 0; i < opusList.size(); i++) {
            if (opusList.get(i).id == id) {
                opusList.remove(i);
                break;
            }
        }
    }

    /**
     * 发布动态整理post参数
     */
    public static JSONObject buildPublishRequestJson(String[] tag,
                                                     String text,
                                                     List<UploadFile> imgUrlList,
                                                     String lat, String log,
                                                     String locality, String locAddress,
                                                     ActivityInfo mActivityInfo, int type,
                                                     ShareData.ShareExtraInfo extraInfo,
                                                     boolean isImageCompress, boolean isLocation
    ) {
        // Returns null if any step throws, so callers must check for null.
        JSONObject postParams = new JSONObject();

        JSONArray topicArray = new JSONArray();
        JSONArray jsonArray = new JSONArray();
        try {
            if (tag != null) {
                for (int i = 0; i < tag.length; i++) {
                    topicArray.put(i, tag[i]);
                }
            }
            // The activity tag replaces the topic array only when both the activity id and label
            // are non-empty; otherwise topic is sent, and it is an empty array when tag is null.
            if (mActivityInfo != null) {
                if (!TextUtils.isEmpty(mActivityInfo.activityID) && !TextUtils.isEmpty(mActivityInfo.activityLabel)) {
                    JSONObject tag_object = new JSONObject();
                    tag_object.put("label", mActivityInfo.activityLabel);
                    tag_object.put("topic_id", mActivityInfo.activityID);
                    postParams.put("activity_tag", tag_object);
                } else {
                    postParams.put("topic", topicArray);
                }
            } else {
                postParams.put("topic", topicArray);
            }
            postParams.put("type", type);
            postParams.put("content", text);
            postParams.put("come_from", CircleConfig.circleType);
            // Each file's extra must be an ImageRect or the cast throws and the method returns
            // null. For type 1 the first image is the cover, and multi_img is written even when
            // the list is empty.
            if (type == 1) {
                if (imgUrlList != null && imgUrlList.size() > 0) {
                    postParams.put("cover_img_url", imgUrlList.get(0).url);
                    postParams.put("cover_width", ((ImageRect) imgUrlList.get(0).extra).width);
                    postParams.put("cover_height", ((ImageRect) imgUrlList.get(0).extra).height);
                    for (int i = 0; i < imgUrlList.size(); i++) {
                        JSONObject obj = new JSONObject();
                        obj.put("url", imgUrlList.get(i).url);
                        obj.put("width", ((ImageRect) imgUrlList.get(i).extra).width);
                        obj.put("height", ((ImageRect) imgUrlList.get(i).extra).height);
                        jsonArray.put(i, obj);
                    }
                }
                postParams.put("multi_img", jsonArray);
            } else if (type == 2) {
                if (imgUrlList != null && imgUrlList.size() > 0) {
                    // For video posts, order 1 marks the cover image and order 2 the video; if
                    // several files share an order, the last one wins.
                    for (int i = 0; i < imgUrlList.size(); i++) {
                        if (imgUrlList.get(i).order == 1) {
                            postParams.put("cover_img_url", imgUrlList.get(i).url);
                            postParams.put("cover_width", ((ImageRect) imgUrlList.get(i).extra).width);
                            postParams.put("cover_height", ((ImageRect) imgUrlList.get(i).extra).height);
                        } else if (imgUrlList.get(i).order == 2) {
                            postParams.put("video_url", imgUrlList.get(i).url);
                        }
                    }
                }
            }
            postParams.put("is_compress", isImageCompress ? 1 : 0);
            postParams.put("loca_summary", locality);
            postParams.put("longitude", log);
            postParams.put("latitude", lat);
            postParams.put("loca_description", locAddress);
            // The location flag is sent as 1 when true and 2 when false.
            postParams.put("loca_status", isLocation ? 1 : 2);
            // Yields for example "android13" on a device whose release string is 13.
            postParams.put("os", "android" + android.os.Build.VERSION.RELEASE);
            postParams.put("model", android.os.Build.MODEL);
            // keyList and valueList are read by the same index, so valueList must be at least as
            // long as keyList. Put replaces an existing key, so extra keys can override fields set
            // above.
            if (extraInfo != null) {
                for (int i = 0; i < extraInfo.keyList.size(); i++) {
                    postParams.put(extraInfo.keyList.get(i), extraInfo.valueList.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return postParams;
    }

    /**
     * 一个需要发布的动态信息
     */
    public static class PostOpusInfo implements Serializable {
        /**
         * cancel sets this to 7.
         */
        public int mState = 5;
        public long m_totalSize;

        public long m_currentSize;
        /**
         * 图片本地路径
         */
        public List<EditImageInfo> imgs;

        //视频专用
        public String imgSourcePath; //图片本地原始路径
        public String videoUrl; //视频上传后的url
        public AliyunUploadManager.MultiUploadData uploadData;      //上传数据类

        //添加动态内容
        public String content;

        //添加动态打算绑定的话题标签
        public String[] tags;

        //添加动态的图片地址（路径/url）
        public String imgUrl;

        //添加的动态是否显示位置信息
        public boolean isLocation = false;          //定位成功后的状态
        public boolean needShowLoc = true;          //声明需不需要上传位置信息
        public String locLat;
        public String locLon;
        public String locName;
        public String locAddress;
        public ActivityInfo activityInfo;
        //发布成功后从服务器获得的预览地址
        public String imgPath;
        public int width, hight;                    //添加的动态尺寸
        public long id;                             //添加的动态的id
        //同一个动态允许添加多个监听事件
        public ArrayList<OnPostListener> mListenerList = new ArrayList<>();

        public ShareData.ShareExtraInfo extraInfo;//分享页面返回的分享内容
        public ArticleDetailInfo info;          //服务器返回的动态详情
        /**
         * Only type 1 skips compression in enqueue; any other value is handled as a video.
         */
        public int type = 1;      //动态类型 1-图片，2-视频
        public boolean cancelled = false;   //是否已经取消发布

        /**
         * enqueue treats 1 and -1 specially when the same id is queued again.
         */
        public int compState = -1;        //转码进度
        public long compTotalSize = 100;
        public String videoPath;        //视频地址
        public String videoThumb;       //图片本地预览地址
        public boolean needServerComp = true;
        public boolean isImageCompress = true;
        /**
         * 添加动态监听器
         */
        public void addOnPostListener(OnPostListener listener) {
            // Null listeners are ignored; the same listener can be added more than once.
            if (mListenerList != null && listener != null) {
                mListenerList.add(listener);
            }
        }

        public void removeOnPostListener(OnPostListener listener) {
            // Only the first occurrence of the listener is removed.
            if (mListenerList != null && listener != null && mListenerList.contains(listener)) {
                mListenerList.remove(listener);
            }
        }

        /**
         * 取消正在发布或排队等待的动态
         *
         * @param context 上下文
         */
        public void cancel(Context context) {
            // The flags are set and the upload is stopped before the post leaves the queue.
            // getInstance here creates the manager, and binds the service, if it does not exist
            // yet.
            cancelled = true;
            mState = 7;//更改状态
            if (uploadData != null) {
                uploadData.setCanceled(true);
            }
            PostOpusManagerV2.getInstance(context).removeOpus(id); //将此动态从动态管理类中删除
            CommonUtils.cancelVideoCompression(context, id);//取消动态压缩
            EventBus2.post2(EventId.AFTER_CANCEL_PUBLISH);//发布结束后的操作
        }
    }

    /**
     * Callbacks for one post; several can be registered on a PostOpusInfo through mListenerList.
     */
    public interface OnPostListener {
        //开始发布
        void onStart();

        //发布进度
        void onProgress(long current, long total);

        //发布成功
        void onSuccess();

        /** The post failed (compression failed, no network, the upload or the request failed). */
        default void onError() {
        }
    }
}
