/*
 * Builds signed requests for beauty-note and upload-credential endpoints, sends each through the
 * RetrofitManager instance for the TOPIC status, and relays its success or error to a
 * ProjectCallBack. Each public request method follows the same order. It puts the fields to be
 * signed into a HashMap as strings, derives a sign from that map with UrlEncryption.getUrl, then
 * builds the request body from the same values in typed form plus the sign. No per-request state
 * is kept, so the one instance from getInstance serves all callers. Results arrive only through
 * the callback the caller passes in.
 */
package com.elnenor.beautymall.utils.httphelper;

import android.util.Log;

import androidx.annotation.Nullable;

import com.elnenor.beautymall.bean.OssInfo;
import com.elnenor.beautymall.bean.goods.GoodsBeautyNote;
import com.elnenor.beautymall.bean.myorder.CreateNote;
import com.elnenor.beautymall.bean.myorder.OrderBeautyNote;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 美业项目相关请求管理类
 */
public class  ProjectHttpHelper {
    public static final String TAG = "ProjectHttpHelper";
    /**
     * Lazily created singleton, set once by getInstance and then shared by every caller.
     */
    private static ProjectHttpHelper mInatance;
    private Gson mGson = new Gson();
    private ProjectHttpHelper() {

    }
    /**
     * Double-checked creation. The unsynchronized null test skips the lock once the instance
     * exists. The second test inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static ProjectHttpHelper getInstance() {
        if(mInatance == null){
            synchronized (ProjectHttpHelper.class){
                if(mInatance == null){
                    mInatance = new ProjectHttpHelper();
                }
            }
        }

        return mInatance;
    }

    /**
     * 订单美丽日记
     */
    public void getOrderNote(long packageId, final ProjectCallBack<OrderBeautyNote> callBack) {

        HashMap<String,String> signMap = new HashMap<>();

        // One timestamp value goes into the signed map as text and into the body as a long, so the
        // sign and the body describe the same moment; reading the clock twice could make them
        // differ.
        long timestamp = System.currentTimeMillis();
        signMap.put("timestamp",timestamp+"");
        signMap.put("packageId",packageId+"");
        // The sign covers only timestamp and packageId, which are exactly the fields later placed
        // in jsonMap besides the sign itself.
        String sign = UrlEncryption.getUrl(signMap);

        // This body is handed over as a map of typed values, while the other requests here pass a
        // JSON string.
        HashMap<String,Object> jsonMap = new HashMap<>();
        jsonMap.put("packageId",packageId);
        jsonMap.put("timestamp",timestamp);
        jsonMap.put("sign",sign);
        RetrofitManager.getInstance(RetrofitManager.Status.TOPIC).getOrderBeautyNote(jsonMap, new RetrofitManager.ResultCallback<OrderBeautyNote>() {
            @Override
            public void onSuccess(Call<OrderBeautyNote> call, Response<OrderBeautyNote> response) {
                // The Retrofit response is forwarded unchanged, so the callback must check the
                // HTTP status and body itself.
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<OrderBeautyNote> call, Throwable e) {
                callBack.onError(call, e);
            }
        });
    }

    /**
     * 商品美丽日记分页
     */
    public void findPageGoodsNote(long goodsId,int size,int page,@Nullable Long userId,final ProjectCallBack<GoodsBeautyNote> callBack){
        HashMap<String,String> signMap = new HashMap<>();

        long timestamp = System.currentTimeMillis();
        signMap.put("goodsId",goodsId+"");
        signMap.put("size",size+"");
        signMap.put("page",page+"");
        // userId is optional. When it is null it is left out of both the signed map and the body,
        // which keeps the two in step; adding it to only one would make the sign cover a different
        // field set from what is sent.
        if (userId!=null){
            signMap.put("userId",userId+"");
        }
        // The signed fields are goodsId, size, page and, optionally, userId; the body below
        // carries those plus the sign.
        String sign = UrlEncryption.getUrl(signMap);
        JSONObject object = new JSONObject();
        try {
            object.put("goodsId",goodsId);
            object.put("size",size);
            object.put("page",page);
            if (userId!=null){
                object.put("userId",userId);
            }
            object.put("sign",sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.TOPIC).getGoodsBeautyNoteList(object.toString(), new RetrofitManager.ResultCallback<GoodsBeautyNote>() {
            @Override
            public void onSuccess(Call<GoodsBeautyNote> call, Response<GoodsBeautyNote> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<GoodsBeautyNote> call, Throwable e) {
                callBack.onError(call, e);
            }
        });
    }


    /**
     * 查询商品前几初美丽日记
     * @param goodsId
     * @param size
     * @param userId
     * @param callBack
     */
    public void findFirstFewNote(long goodsId, int size,  @Nullable Long userId,final ProjectCallBack<GoodsBeautyNote> callBack) {
        // Same scheme as the paged query but without page: the sign covers goodsId, size and, when
        // present, userId.
        HashMap<String,String> signMap = new HashMap<>();

        long timestamp = System.currentTimeMillis();
        signMap.put("goodsId",goodsId+"");
        if (userId!=null){
            signMap.put("userId",userId+"");
        }
        signMap.put("size",size+"");
        String sign = UrlEncryption.getUrl(signMap);
        JSONObject object = new JSONObject();
        try {
            object.put("goodsId",goodsId);
            if (userId!=null){
                object.put("userId",userId);
            }
            object.put("size",size);
            object.put("sign",sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(RetrofitManager.Status.TOPIC).getFirstFewComments(object.toString(), new RetrofitManager.ResultCallback<GoodsBeautyNote>() {
            @Override
            public void onSuccess(Call<GoodsBeautyNote> call, Response<GoodsBeautyNote> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<GoodsBeautyNote> call, Throwable e) {
                callBack.onError(call, e);
            }
        });

    }
    /**
     * 创建订单美丽日记
     */
    public void createOrderNote(long userId, long orderId, long packageId, long packageItemId, long goodsId, long skuId, String text, @Nullable String[] imgs, final ProjectCallBack<CreateNote> callBack) {

        // Builds the imgs value as JSON-array text by hand. The first element opens with [" and
        // the last closes with "], while middle ones are wrapped in quotes and followed by a
        // comma. Example: {"a.jpg","b.jpg"} gives ["a.jpg","b.jpg"]. A single {"a.jpg"} takes the
        // i==0 branch that opens and closes at once, giving ["a.jpg"]. A non-null empty array
        // skips the loop, so imgs becomes an empty string.
        StringBuilder imgsBuilder = new StringBuilder();
        if (imgs!=null){
            for(int i = 0;i<imgs.length;i++){
                if (i==0){
                    if (imgs.length==1){
                        imgsBuilder.append("[\"");
                        imgsBuilder.append(imgs[i]);
                        imgsBuilder.append("\"]");
                    }else{
                        imgsBuilder.append("[\"");
                        imgsBuilder.append(imgs[i]);
                        imgsBuilder.append("\",");
                    }
                }else if (i==imgs.length-1){
                    imgsBuilder.append("\"");
                    imgsBuilder.append(imgs[i]);
                    imgsBuilder.append("\"]");
                }else {
                    imgsBuilder.append("\"");
                    imgsBuilder.append(imgs[i]);
                    imgsBuilder.append("\",");
                }
            }
        }

        HashMap<String,String> signMap = new HashMap<>();
        signMap.put("userId",userId+"");                //用户id
        signMap.put("orderId",orderId+"");              //订单id
        signMap.put("packageId",packageId+"");          //包裹id
        signMap.put("packageItemId",packageItemId+"");  //子包裹id
        signMap.put("goodsId",goodsId+"");              //商品id
        signMap.put("skuId",skuId+"");                  //skuId
        signMap.put("text",text);

        // imgs is signed and sent only for a non-null array, and in both places it is the same
        // text, not a JSON array.
        if (imgs!=null){             //图片目录 json格式[imgs]
            signMap.put("imgs",imgsBuilder.toString());
        }

        // The channel code is read from BeautyUser at call time rather than passed in.
        signMap.put("appChannel", BeautyUser.appSourceCode);                //渠道号
        long timestamp = System.currentTimeMillis();
        signMap.put("timestamp",timestamp+"");                //时间戳
        String sign = UrlEncryption.getUrl(signMap);

        // The body mirrors the signed map key for key, plus sign; ids and timestamp go in as
        // numbers rather than the text used for signing.
        JSONObject object = new JSONObject();

        try {

            object.put("appChannel", BeautyUser.appSourceCode);
            object.put("goodsId",goodsId);
            object.put("packageId",packageId);
            object.put("packageItemId",packageItemId);
            object.put("skuId",skuId);
            if (imgs!=null){
                object.put("imgs",imgsBuilder.toString());
            }
            object.put("orderId",orderId);
            object.put("sign",sign);
            object.put("timestamp",timestamp);
            object.put("text",text);
            object.put("userId",userId);
            Log.i("今晚打老虎", "createOrderNote:  jsonObject"+object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance(RetrofitManager.Status.TOPIC).createNote(object.toString(), new RetrofitManager.ResultCallback<CreateNote>() {
            @Override
            public void onSuccess(Call<CreateNote> call, Response<CreateNote> response) {
                callBack.success(call,response);
            }

            @Override
            public void onError(Call<CreateNote> call, Throwable e) {
                callBack.onError(call,e);
            }
        });

    }
    /**
     * 上传图片的视频oss
     */
    public void requestOssInfo(final ProjectCallBack<OssInfo> callBack) {
        // Only the channel code and the timestamp are signed and sent; no user or file details go
        // with this request.
        HashMap<String,String> signMap = new HashMap<>();

        long timestamp = System.currentTimeMillis();
        signMap.put("appChannel",BeautyUser.appSourceCode);
        signMap.put("timestamp",timestamp+"");
        String sign = UrlEncryption.getUrl(signMap);

        JSONObject object = new JSONObject();
        try {
            object.put("appChannel",BeautyUser.appSourceCode);
            object.put("timestamp",timestamp);
            object.put("sign",sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance(RetrofitManager.Status.TOPIC).getOssInfo(object.toString(), new RetrofitManager.ResultCallback<OssInfo>() {
            @Override
            public void onSuccess(Call<OssInfo> call, Response<OssInfo> response) {
                callBack.success(call,response);
            }

            @Override
            public void onError(Call<OssInfo> call, Throwable e) {
                callBack.onError(call,e);
            }
        });
    }

    /**
     * Receives the raw Retrofit call and response, passed through as-is, so checking the HTTP
     * status and the body falls to the implementer. onError carries the Throwable that
     * RetrofitManager reports.
     */
    public interface ProjectCallBack<T>{
        /**
         * 请求成功
         */
        public void success(Call<T> call, Response<T> response);

        /**
         * 请求失败
         */
        public void onError(Call<T> call, Throwable t);
    }

}
