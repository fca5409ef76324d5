/*
 * Publishes a buyer's note for one order row. It first fetches temporary OSS credentials, then
 * uploads that row's selected pictures to the OSS bucket, compressing oversized ones on a
 * background thread. Once every upload has succeeded, it sends the note with the resulting picture
 * URLs to the server. init and refreshData must run before start, because the upload and publish
 * steps read the activity, dialog, picture map, order id and row list they store. The shared wait
 * dialog covers the work, and outcomes go to the PublishNoteListener.
 */
package com.elnenor.beautymall.manager.beautynote;

import android.support.annotation.Nullable;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.OssInfo;
import com.elnenor.beautymall.bean.myorder.CreateNote;
import com.elnenor.beautymall.bean.myorder.OrderBeautyNote;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.ui.activities.beautyNote.OrderNoteActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.ImageUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.httphelper.ProjectHttpHelper;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * func:   创建心得管理
 */
public class OrderCreateNoteManager {
    /**
     * One shared instance, so each init and start overwrites the state left by the previous note.
     */
    private static OrderCreateNoteManager sOrderCreateNoteManager;
    public static final String TAG = OrderCreateNoteManager.class.getSimpleName();
    private OrderNoteActivity mOrderNoteActivity;
    /**
     * Local picture paths chosen per row, keyed by the same click position that start later
     * receives.
     */
    private Map<Integer, List<String>> mOrderSelectPics;
    private List<OrderBeautyNote.DataBean> mRowsBeen;
    /**
     * Token attempts left for the current start. start resets it to 2 and getOssToken decrements
     * it before each request, so one start makes at most two token requests.
     */
    private int getOssTime = 2;
    private PublishNoteListener mPublishNoteListener;
    private long mOrderId;
    private WaitAnimDialog mWaitAnimDialog;
    private long mPackageId;
    private long mPackageItemId;

    private OrderCreateNoteManager() {
    }

    public static OrderCreateNoteManager getInstance() {
        if (sOrderCreateNoteManager == null) {
            synchronized (OrderCreateNoteManager.class) {
                if (sOrderCreateNoteManager == null) {
                    sOrderCreateNoteManager = new OrderCreateNoteManager();
                }
            }
        }
        return sOrderCreateNoteManager;
    }

    /**
     * Stores the activity used for context and resources, the dialog shown during work, the
     * per-row picture map and the order id sent with the note.
     */
    public void init(OrderNoteActivity orderNoteActivity, WaitAnimDialog waitAnimDialog, Map<Integer, List<String>> orderSelectPics, long orderId) {
        this.mOrderNoteActivity = orderNoteActivity;
        this.mOrderSelectPics = orderSelectPics;
        this.mOrderId = orderId;
        mWaitAnimDialog = waitAnimDialog;
    }

    public void refreshData(List<OrderBeautyNote.DataBean> rowsBeen) {
        mRowsBeen = rowsBeen;
    }

    /**
     * Must be set before start, since the success and failure paths call it directly.
     */
    public void setPublishNoteListener(PublishNoteListener publishNoteListener) {
        this.mPublishNoteListener = publishNoteListener;
    }

    /**
     * Resets the retry budget and begins the token, upload, publish chain for the row at
     * clickPosition. The package ids are read from the fields when the last upload succeeds.
     */
    public void start(final int clickPosition, final String orderNote, long packageId, long packageItemId) {
        getOssTime = 2;
        getOssToken(clickPosition, orderNote);
        this.mPackageId = packageId;
        this.mPackageItemId = packageItemId;
    }

    /**
     * A reply counts only if both the HTTP status and the body code are 200. Trace from start: 2
     * drops to 1 on the first call, a bad reply retries and drops it to 0, and a second bad reply
     * hides the dialog and shows the upload-failed toast. A network error is not retried and only
     * toasts, without notifying the listener.
     */
    private void getOssToken(final int position, final String note) {
        showWaitingDialog();
        getOssTime--;
        ProjectHttpHelper.getInstance().requestOssInfo(new ProjectHttpHelper.ProjectCallBack<OssInfo>() {
            @Override
            public void success(Call<OssInfo> call, Response<OssInfo> response) {
                if (response.code() == 200 && response.body().getCode() == 200) {
                    OssInfo ossInfo = response.body();
                    initOss(ossInfo, position, note);
                } else {
                    if (getOssTime > 0) {
                        getOssToken(position, note);
                    } else {
                        removeWaitingDialog();
                        ToastUtil.singleToastMove(BeautyMallConfig.mApplication, "图片上传失败，请重新发布", 0, -mOrderNoteActivity.getResources().getDimensionPixelOffset(R.dimen.x24));
                    }

                }
            }

            @Override
            public void onError(Call<OssInfo> call, Throwable t) {
                //网络失败
                removeWaitingDialog();
                ToastUtil.singleToastMove(mOrderNoteActivity.getApplication(), mOrderNoteActivity.getResources().getString(R.string.bm_loading_err_no_internet_), 0, -mOrderNoteActivity.getResources().getDimensionPixelOffset(R.dimen.x24));


            }
        });
    }

    /**
     * Builds an OSS client from the STS key id, secret and security token in the reply. It then
     * hands each picture path of the row to checkFileCubage, along with the list size so
     * completion can be counted.
     */
    private void initOss(final OssInfo ossInfo, final int position, final String orderNote) {
        String endpoint = ossInfo.getData().getEndPoint();
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossInfo.getData().getAccessKeyId(), ossInfo.getData().getAccessKeySecret(), ossInfo.getData().getSecurityToken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(3); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSS oss = new OSSClient(mOrderNoteActivity.getApplicationContext(), endpoint, credentialProvider);
        OSSLog.enableLog(); //开启OSS日志
        // An empty list starts no upload, so nothing is published on this path.
        List<String> picSelectList = this.mOrderSelectPics.get(position);
        final HashMap<String, Boolean> uploadPicsFlag = new HashMap<>();
        //上传到服务器

        int i = 0;
        for (String filePath : picSelectList) {
            checkFileCubage(filePath, ossInfo.getData().getImgMaxSize(), oss, ossInfo, uploadPicsFlag, position, orderNote, picSelectList.size());
            i++;
        }

    }

    /**
     * 判断图片的大小，超出则先压缩再上传
     *
     * @param path
     * @param maxSize 图片大小上限（kb）
     * @param oss
     * @param ossInfo
     * @param uploadPicsFlag
     * @param position
     * @param orderNote
     * @param picListSize
     */
    private void checkFileCubage(final String path, final int maxSize, final OSS oss, final OssInfo ossInfo, final HashMap<String, Boolean> uploadPicsFlag, final int position, final String orderNote, final int picListSize) {

        File file = new File(path);
        long length = file.length();
        // maxSize is in kilobytes while length() is in bytes, hence the 1024. With maxSize 500, a
        // 600000-byte file exceeds 512000 and is compressed, while a 400000-byte file is uploaded
        // as is.
        if (length > maxSize * 1024) {// 需要压缩小于maxSize kb以内
            // The compressed copy goes to a new temp path, leaving the source picture unchanged;
            // the upload then sends that copy.
            final String tempPackagePath = getCompressPath(file);
            if (tempPackagePath != null) {
                //开启线程进行处理
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //执行到这一步，确保已经有了路径地址
                            ImageUtils.compressAndGenImage(ImageUtils.getimage(path), tempPackagePath, maxSize);
                            upLoadPics(tempPackagePath, oss, ossInfo, uploadPicsFlag, position, orderNote, picListSize);
                        } catch (IOException e) {
                            e.printStackTrace();
                            e.printStackTrace();
                            // This picture's key is never registered, so the map never reaches
                            // picListSize and the note is not published, even if the other
                            // pictures finish uploading.
                            mPublishNoteListener.publishNoteFaile();
                            removeWaitingDialog();
                        }
                    }
                }).start();
            } else {
                // With no external files dir there is no temp path, so this picture fails before
                // compression.
                mPublishNoteListener.publishNoteFaile();
                removeWaitingDialog();
            }

        } else {
            upLoadPics(path, oss, ossInfo, uploadPicsFlag, position, orderNote, picListSize);
        }


    }

    //上传服务器
    private void upLoadPics(String filePath, final OSS oss, final OssInfo ossInfo, final HashMap<String, Boolean> uploadPicsFlag, final int position, final String orderNote, final int picListSize) {
        File file = new File(filePath);
        // The key joins the bucket prefix, the current time in ms, the file name and the File
        // object's identity hash. For example, prefix p, time 123, file a.jpg and hash 45 give
        // p123a.jpg45.
        String objectKey = ossInfo.getData().getFileNamePrefix() + System.currentTimeMillis() + filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()) + System.identityHashCode(file);

        PutObjectRequest put = new PutObjectRequest(ossInfo.getData().getBucketName(), objectKey, filePath);
        // Registering false before the upload lets the map size count pictures handed to OSS. The
        // map is locked because compression threads and upload callbacks touch it concurrently.
        synchronized (uploadPicsFlag) {
            uploadPicsFlag.put(objectKey, false);
        }
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                BLog.d("今晚打老虎", "currentSize: " + currentSize + " totalSize: " + totalSize + "\tRequestId" + request.getObjectKey());
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String requestObjectKey = request.getObjectKey();
                //将value改为true
                synchronized (uploadPicsFlag) {
                // Publishes only when the map holds picListSize keys and every one is true, so
                // only the callback finishing the last picture calls publishOrderNote.
                if (uploadPicsFlag.containsKey(requestObjectKey)) {
                    uploadPicsFlag.put(requestObjectKey, true);
                    if (uploadPicsFlag.size() == picListSize) {
                        if (checkAllUploaded(uploadPicsFlag)) {
                            //全部上传完毕
                            publishOrderNote(uploadPicsFlag, position, ossInfo, orderNote, mPackageId, mPackageItemId);

                        }
                    }
                }
                }

                BLog.d("今晚打老虎 RequestId", result.getRequestId());
                BLog.d("今晚打老虎", "file: " + ossInfo.getData().getBucketName() + "." + ossInfo.getData().getEndPoint() + File.separator + request.getObjectKey());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                BLog.e("今晚打老虎 ErrorCode", request.getObjectKey());
                // Every failed picture notifies the listener and hides the dialog, so a note with
                // several failures reports failure several times.
                mPublishNoteListener.publishNoteFaile();
                removeWaitingDialog();
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    BLog.e("今晚打老虎 ErrorCode", serviceException.getErrorCode());
                    BLog.e("今晚打老虎 RequestId", serviceException.getRequestId());
                    BLog.e("今晚打老虎 HostId", serviceException.getHostId());
                    BLog.e("今晚打老虎 RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * @param uploadPicsFlag
     * @param position
     * @param ossInfo
     * @param orderNote
     * @param packageId
     * @param packageItemId
     */
    public void publishOrderNote(@Nullable HashMap<String, Boolean> uploadPicsFlag, int position, @Nullable OssInfo ossInfo, String orderNote, long packageId, long packageItemId) {
        // Nothing is sent when userId is null; otherwise it must parse as a long.
        if (BeautyUser.userId != null) {
            long userId = Long.parseLong(BeautyUser.userId);
            long orderInfoId = mOrderId;
            // goodsId and skuId come from the rows given to refreshData, at the same position used
            // for the picture map.
            long goodsId = mRowsBeen.get(position).getGoodsId();
            long packageSkuId = mRowsBeen.get(position).getSkuId();
            String[] picsUrl = null;
            if (uploadPicsFlag != null && ossInfo != null) {
                picsUrl = new String[uploadPicsFlag.size()];
                int count = 0;
                for (Map.Entry entry : uploadPicsFlag.entrySet()) {
                    String key = (String) entry.getKey();
                    String path = "http://" + ossInfo.getData().getBucketName() + "." + ossInfo.getData().getEndPoint() + File.separator + key;
                    picsUrl[count] = path;
                    count++;
                }
            }

            //提交服务器
            ProjectHttpHelper.getInstance().createOrderNote(userId, orderInfoId, packageId, packageItemId, goodsId, packageSkuId, orderNote, picsUrl,
                    new ProjectHttpHelper.ProjectCallBack<CreateNote>() {
                        @Override
                        public void success(Call<CreateNote> call, Response<CreateNote> response) {
                            //处理成功


                            removeWaitingDialog();
                            if (response.code() == 200 && response.body().getCode() == 200) {
                                CreateNote.DataBean data = response.body().getData();
                                String awaraCredit = data.getAwaraCredit();
                                int awardCreditAmount = data.getAwardCreditAmount();
                                //用户返回成功
                                mPublishNoteListener.publishNoteSuccess(awardCreditAmount <= 0 ? "" : awaraCredit);
                            } else {
                                //返回失败
                                mPublishNoteListener.publishNoteFaile();
                            }
                        }

                        @Override
                        public void onError(Call<CreateNote> call, Throwable t) {
                            //处理失败
                            removeWaitingDialog();
                            mPublishNoteListener.publishNoteFaile();
                            ToastUtil.singleToastMove(mOrderNoteActivity.getApplication(), mOrderNoteActivity.getResources().getString(R.string.bm_loading_err_no_internet_), 0, -mOrderNoteActivity.getResources().getDimensionPixelOffset(R.dimen.x24));


                        }
                    });
        }
    }

    /**
     * Returns true for an empty map; any key still false, meaning its upload has not yet
     * succeeded, gives false.
     */
    private boolean checkAllUploaded(HashMap<String, Boolean> uploadPicsFlag) {
        for (Map.Entry entry : uploadPicsFlag.entrySet()) {
            if (!(boolean) entry.getValue()) {
                //有没上传成功的，返回false
                return false;

            }
        }
        return true;
    }


    /**
     * 生成压缩图片的临时文件路径
     */
    private String getCompressPath(File file) {
        //应用目录直接存放压缩文件
        File externalFilesDir = mOrderNoteActivity.getApplication().getExternalFilesDir(null);
        // The path has the form external files dir, then tempImgs, then ms time plus the original
        // name. It creates the folder and an empty file there; a createNewFile failure is only
        // logged, and the path is still returned. Returns null when the external files dir is
        // unavailable.
        if (externalFilesDir != null) {
            //存在
            String tempPackagePath = externalFilesDir.getAbsolutePath() + File.separator + "tempImgs";
            String tempImgPath = tempPackagePath + File.separator + System.currentTimeMillis() + file.getName();
            //创建文件夹
            File temPackage = new File(tempPackagePath);
            if (!temPackage.exists()) {
                temPackage.mkdirs();
            }
            File tempFile = new File(tempImgPath);
            if (!tempFile.exists()) {
                try {
                    tempFile.createNewFile();
                } catch (IOException e) {
                    BLog.e("今晚打老虎", "getCompressPath: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            return tempImgPath;
        }
        return null;
    }

    /**
     * 显示等待dialog
     */
    private void showWaitingDialog() {
        // The check avoids showing the dialog again when getOssToken runs a second time on retry.
        if (!mWaitAnimDialog.isShowing()) {
            mWaitAnimDialog.show();
        }
    }

    private void removeWaitingDialog() {
        // Several completion and failure paths call this, so the check skips dialogs that are
        // already hidden.
        if (mWaitAnimDialog.isShowing()) {
            mWaitAnimDialog.dismiss();
        }
    }

    /**
     * Drops the activity, picture map and row references. The dialog, listener, order id and
     * package ids stay in the singleton until they are next set.
     */
    public void destory() {
        this.mOrderNoteActivity = null;
        this.mOrderSelectPics = null;
        mRowsBeen = null;
    }

    /**
     * publishNoteSuccess receives the credit text or an empty string; publishNoteFaile can be
     * called more than once per start.
     */
    public interface PublishNoteListener {
        void publishNoteSuccess(String credit);

        void publishNoteFaile();
    }
}
