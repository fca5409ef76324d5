/*
 * Uploads the images chosen for one order item to object storage, then creates a beauty note for
 * that item with the resulting image URLs. A single shared instance is configured with init,
 * setOrderBeans and setCallback before upload is called. upload fetches temporary storage
 * credentials from the server, then uploadAll compresses oversized images and sends each file
 * asynchronously. A map shared by every upload records which object keys have finished, and the
 * last successful upload triggers createOrder. The outcome reaches the caller through
 * UploadCallback while the loading dialog is shown and hidden along the way.
 */
package com.elnenor.beautymall.manager.beautynote;

import androidx.annotation.Nullable;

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

public class NoteImageUploader {

    public static final String EMPTY = "";
    /**
     * Held for the whole process, so the activity, dialog and paths passed to init stay referenced
     * until release is called.
     */
    private static NoteImageUploader instance;
    private UploadCallback callback;
    private OrderNoteActivity activity;
    private List<OrderBeautyNote.DataBean> orderBeans;
    /**
     * Keyed by order index; upload and createOrder use the same index to pick both the image list
     * here and the matching entry in orderBeans.
     */
    private Map<Integer, List<String>> imagePaths;
    private long orderId;
    private long categoryId;
    private long typeId;
    private WaitAnimDialog loadingDialog;
    /**
     * Reset to 2 by each upload call and decremented before every credential request, so one
     * upload makes at most two credential requests.
     */
    private int retryCount = 2;

    private NoteImageUploader() {

    }


    /**
     * loadingDialog is only assigned in init, so init must run before any upload.
     */
    private void showLoading() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Clears the activity and data references but keeps the callback and loading dialog, so init
     * must be called again before the next upload.
     */
    public void release() {
        activity = null;
        imagePaths = null;
        orderBeans = null;
    }

    public static NoteImageUploader getInstance() {
        if (instance == null) {
            synchronized (NoteImageUploader.class) {
                if (instance == null) {
                    instance = new NoteImageUploader();
                }
            }
        }
        return instance;
    }

    public interface UploadCallback {
        /**
         * 笔记创建成功之后的回调
         *
         * @param credit 奖励积分文案，无奖励时为空串
         */
        void onSuccess2(String credit);

        /**
         * 图片上传失败，或笔记生成接口请求失败的回调
         */
        void onFailure2();
    }


    /**
     * The images map is stored by reference rather than copied, so changes made by the caller
     * before upload are seen here.
     */
    public void init(OrderNoteActivity activity, WaitAnimDialog loadingDialog, Map<Integer, List<String>> images, long orderId) {
        this.activity = activity;
        this.imagePaths = images;
        this.orderId = orderId;
        this.loadingDialog = loadingDialog;
    }

    public void setOrderBeans(List<OrderBeautyNote.DataBean> orderBeans) {
        this.orderBeans = orderBeans;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * categoryId and typeId are stored after the request starts; they are read only later, when
     * createOrder runs from an upload-completion callback.
     */
    public void upload(int orderIndex, final String tag, long categoryId, long typeId) {
        retryCount = 2;
        requestUpload(orderIndex, tag);
        this.categoryId = categoryId;
        this.typeId = typeId;
    }


    private void requestUpload(final int orderIndex, final String tag) {
        showLoading();
        // Example: upload sets 2, the first request drops it to 1, a failed response retries and
        // drops it to 0, and the next failure gives up.
        retryCount--;
        ProjectHttpHelper.getInstance().requestOssInfo(new ProjectHttpHelper.ProjectCallBack<OssInfo>() {
            @Override
            public void onError(Call<OssInfo> call, Throwable t) {
                // A network error hides the loading dialog and shows a toast without retrying and
                // without calling the callback.
                hideLoading();
                ToastUtil.singleToastMove(activity.getApplication(), activity.getResources().getString(R.string.bm_loading_err_no_internet_), 0, -activity.getResources().getDimensionPixelOffset(R.dimen.x24));
            }

            @Override
            public void success(Call<OssInfo> call, Response<OssInfo> response) {
                // Both the HTTP status and the code inside the body must be 200 before the
                // credentials are used.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    final OssInfo info = response.body();
                    uploadAll(info, orderIndex, tag);
                } else {
                    if (retryCount > 0) {
                        requestUpload(orderIndex, tag);
                    } else {
                        hideLoading();
                        ToastUtil.singleToastMove(BeautyMallConfig.mApplication, "图片上传失败，请重新发布", 0, -activity.getResources().getDimensionPixelOffset(R.dimen.x24));
                    }
                }
            }
        });
    }


    private void uploadAll(final OssInfo info, int index, String tag) {
        String endPoint = info.getData().getEndPoint();
        OSS oss = null;
        // 使用服务端下发的 STS 临时凭证
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(info.getData().getAccessKeyId()
                , info.getData().getAccessKeySecret()
                , info.getData().getSecurityToken());

        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(15 * 1000); // 连接超时15秒
        config.setSocketTimeout(15 * 1000); // socket超时15秒
        config.setMaxConcurrentRequest(3); // 最大并发请求数3个
        config.setMaxErrorRetry(2); // 失败后最大重试2次

        // Built from the endpoint and temporary credentials returned by the server, so each upload
        // batch uses a fresh client.
        oss = new OSSClient(activity.getApplicationContext(), endPoint, credentialProvider);
        OSSLog.enableLog();
        List<String> imgs = imagePaths.get(index);
        // One map per batch, shared by every file's upload callback; it is locked on each access
        // because compression threads and the storage SDK's callbacks may touch it concurrently.
        final HashMap<String, Boolean> hashMap = new HashMap<>();
        for (String path : imgs) {
            compressAndUpload(path, info.getData().getImgMaxSize(), oss, info, hashMap, index, tag, imgs.size());
        }
    }

    private void compressAndUpload(final String path, final int maxSize, final OSS oss, final OssInfo info, final HashMap<String, Boolean> hashMap, final int index, final String tag, final int size) {
        File origin = new File(path);
        // imgMaxSize is treated as kilobytes; with imgMaxSize 500 any file over 512000 bytes is
        // compressed first.
        if (origin.length() > maxSize * 1024) {
            final String compressPath = createCompressPath(origin);
            // Without a writable compressed path the batch is reported as failed at once and the
            // rest of the loop still runs for the remaining images.
            if (compressPath == null) {
                callback.onFailure2();
                hideLoading();
                return;
            }

            // Compression runs off the caller's thread and the upload of the compressed file
            // starts from that same background thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ImageUtils.compressAndGenImage(ImageUtils.getimage(path), compressPath, maxSize);
                        uploadFile(compressPath, oss, info, hashMap, index, tag, size);
                    } catch (IOException e) {
                        e.printStackTrace();
                        e.printStackTrace();
                        callback.onFailure2();
                        hideLoading();
                    }
                }
            }).start();
        } else {
            uploadFile(path, oss, info, hashMap, index, tag, size);
        }
    }

    private void uploadFile(String path, final OSS oss, final OssInfo info, final HashMap<String, Boolean> hashMap, final int index, final String tag, final int size) {
        File file = new File(path);
        // The key joins the server prefix, the current time, the file name and the identity hash
        // of the File object, so two images with the same name in one batch get different keys.
        String key = info.getData().getFileNamePrefix() + System.currentTimeMillis() + path.substring(path.lastIndexOf("/") + 1, path.length()) + System.identityHashCode(file);
        PutObjectRequest put = new PutObjectRequest(info.getData().getBucketName(), key, path);
        // Registering the key as pending before sending lets the completion check see files that
        // are still in flight.
        synchronized (hashMap) {
            hashMap.put(key, false);
        }
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                BLog.d(EMPTY, "currentSize: " + currentSize + " totalSize: " + totalSize + "\t" + "RequestId" + request.getObjectKey());
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String objectKey = request.getObjectKey();
                synchronized (hashMap) {
                    // A batch of 3 whose first file finishes while only 2 keys are registered
                    // fails the size check; createOrder runs only when 3 keys exist and all are
                    // marked true.
                    if (hashMap.containsKey(objectKey)) {
                        hashMap.put(objectKey, true);
                        if (hashMap.size() == size && allUploaded(hashMap)) {
                            // 如果全部上传成功，调用创建笔记接口
                            createOrder(hashMap, index, info, tag, categoryId, typeId);
                        }
                    }
                }

                BLog.d(EMPTY, result.getRequestId());
                BLog.d(EMPTY, "file: " + info.getData().getBucketName() + "." + info.getData().getEndPoint()
                        + File.separator + request.getObjectKey());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                BLog.e(EMPTY, request.getObjectKey());
                // Any single failed file reports failure and hides the loading dialog; other files
                // in the batch keep uploading.
                callback.onFailure2();
                hideLoading();
                // 请求异常
                if (clientException != null) {
                    // 本地异常，如网络异常等
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    BLog.e(EMPTY, serviceException.getErrorCode());
                    BLog.e(EMPTY, serviceException.getRequestId());
                    BLog.e(EMPTY, serviceException.getHostId());
                    BLog.e(EMPTY, serviceException.getRawMessage());
                }
            }
        });
    }

    public void createOrder(@Nullable HashMap<String, Boolean> hashMap, int index, @Nullable OssInfo info, String tag,
                            long categoryId, long typeId) {
        // With no logged-in user nothing is sent and no callback fires.
        if (BeautyUser.userId == null) {
            return;
        }

        long goodId = orderBeans.get(index).getGoodsId();
        long skuId = orderBeans.get(index).getSkuId();
        // 没有已上传的图片时为 null
        String[] urls = null;
        // Passing null for hashMap or info creates the note without images; otherwise URLs follow
        // the map's iteration order, not the order of the selected images.
        if (hashMap != null && info != null) {
            urls = new String[hashMap.size()];
            int i = 0;
            for (Map.Entry<String, Boolean> entry : hashMap.entrySet()) {
                String key = entry.getKey();
                // Each URL is built as http, then bucket name, a dot, the endpoint, a separator
                // and the object key.
                urls[i] = "http://" + info.getData().getBucketName() + "." + info.getData().getEndPoint() + File.separator + key;
                ++i;
            }
        }

        ProjectHttpHelper.getInstance().createOrderNote(Long.parseLong(BeautyUser.userId), orderId, categoryId, typeId, goodId, skuId, tag, urls, new ProjectHttpHelper.ProjectCallBack<CreateNote>() {
            @Override
            public void onError(Call<CreateNote> call, Throwable t) {
                hideLoading();
                callback.onFailure2();
                ToastUtil.singleToastMove(activity.getApplication(), activity.getResources().getString(R.string.bm_loading_err_no_internet_), 0, -activity.getResources().getDimensionPixelOffset(R.dimen.x24));
            }

            @Override
            public void success(Call<CreateNote> call, Response<CreateNote> response) {
                hideLoading();
                if (response.code() == 200 && response.body().getCode() == 200) {
                    CreateNote.DataBean data = response.body().getData();
                    String awaraCredit = data.getAwaraCredit();
                    int awardCreditAmount = data.getAwardCreditAmount();
                    // The reward text is only passed on when the awarded amount is positive;
                    // otherwise the callback gets an empty string.
                    if (awardCreditAmount <= 0) {
                        awaraCredit = "";
                    }

                    callback.onSuccess2(awaraCredit);
                } else {
                    callback.onFailure2();
                }
            }
        });
    }

    /**
     * Returns true for an empty map, so callers also compare the map size with the expected count.
     */
    private boolean allUploaded(HashMap<String, Boolean> hashMap) {
        for (Map.Entry<String, Boolean> entry : hashMap.entrySet()) {
            if (!entry.getValue()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns null when external app storage is unavailable; otherwise returns a path under a
     * tempImgs folder named by the current time plus the original file name.
     */
    private String createCompressPath(File origin) {
        String compressedPath = null;
        File file = activity.getApplication().getExternalFilesDir(null);
        if (file != null) {
            String dirPath = file.getAbsolutePath();

            String tmpImgsDir = dirPath + File.separator + "tempImgs";

            compressedPath = tmpImgsDir + File.separator + System.currentTimeMillis() + origin.getName();
            File dirFile = new File(tmpImgsDir);
            if (!dirFile.exists())
                dirFile.mkdirs();
            File future = new File(compressedPath);
            // A failure to create the empty file is only logged, and the path is still returned
            // for compression to write to.
            if (!future.exists()) {
                try {
                    future.createNewFile();
                } catch (IOException e) {
                    BLog.e(EMPTY, "getCompressPath: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
        return compressedPath;
    }
}
