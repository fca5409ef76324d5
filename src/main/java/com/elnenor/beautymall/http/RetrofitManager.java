/*
 * Builds and hands out one Retrofit client for each backend service named by Status, and wraps
 * each BeautyMallApi endpoint in a method that sends the caller's JSON text or JSONObject as a
 * UTF-8 JSON request body, asynchronously. getInstance creates each instance once. Its constructor
 * picks the base URL from the BeautyUser debug and develop flags. All instances share one static
 * OkHttpClient, whose interceptors log traffic and can redirect it to another host. Every call
 * goes through enqueue, which reads the reply's own code field to decide on a toast and then hands
 * the result to a ResultCallback. Nothing ties an endpoint method to a Status, so the caller must
 * pick the instance whose service answers that endpoint.
 */
package com.elnenor.beautymall.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.AlipayResultBean;
import com.elnenor.beautymall.bean.CouponCenterBean;
import com.elnenor.beautymall.bean.DiscountBean;
import com.elnenor.beautymall.bean.ExchangeCouponBean;
import com.elnenor.beautymall.bean.HttpBean;
import com.elnenor.beautymall.bean.LogisticsDetail;
import com.elnenor.beautymall.bean.OssInfo;
import com.elnenor.beautymall.bean.RefundBean;
import com.elnenor.beautymall.bean.RefundGoodsListBean;
import com.elnenor.beautymall.bean.RefundSchedule;
import com.elnenor.beautymall.bean.SeaAmoyBean;
import com.elnenor.beautymall.bean.beauty_mall.CouponInGoodsBean;
import com.elnenor.beautymall.bean.beauty_mall.FlashSaleBean;
import com.elnenor.beautymall.bean.beauty_mall.GoodsDetailBean;
import com.elnenor.beautymall.bean.beauty_mall.ProjectDetailsBean;
import com.elnenor.beautymall.bean.beauty_mall.ProjectListBean;
import com.elnenor.beautymall.bean.beauty_mall.ShoppingBagNumBean;
import com.elnenor.beautymall.bean.beauty_mall.StoreTermBean;
import com.elnenor.beautymall.bean.beauty_mall.TopicUpdataTime;
import com.elnenor.beautymall.bean.coupon.CodeCoupon;
import com.elnenor.beautymall.bean.goods.GoodsBeautyNote;
import com.elnenor.beautymall.bean.homepage.HomePageBean;
import com.elnenor.beautymall.bean.integrationBean.DetailIntegrationBean;
import com.elnenor.beautymall.bean.integrationBean.IntegrationRecommendBean;
import com.elnenor.beautymall.bean.integrationBean.MyIntegrationBean;
import com.elnenor.beautymall.bean.myorder.AddressCodeVersion;
import com.elnenor.beautymall.bean.myorder.CancelOrder;
import com.elnenor.beautymall.bean.myorder.CreateNote;
import com.elnenor.beautymall.bean.myorder.MyOrder;
import com.elnenor.beautymall.bean.myorder.OrderBeautyNote;
import com.elnenor.beautymall.bean.myorder.OrderDetailBean;
import com.elnenor.beautymall.bean.myorder.OrderDetailUnpaid;
import com.elnenor.beautymall.bean.myorder.RepayBean;
import com.elnenor.beautymall.bean.passwordSettingBean.ConfirmCodeBean;
import com.elnenor.beautymall.bean.passwordSettingBean.SetPasswordBean;
import com.elnenor.beautymall.bean.passwordSettingBean.VerifyConfirmCodeBean;
import com.elnenor.beautymall.bean.passwordSettingBean.VerifyPasswordBean;
import com.elnenor.beautymall.bean.placeorder.AddressList;
import com.elnenor.beautymall.bean.placeorder.BeautyPay;
import com.elnenor.beautymall.bean.placeorder.CouponList;
import com.elnenor.beautymall.bean.placeorder.DeliverAddress;
import com.elnenor.beautymall.bean.placeorder.ProvienceCity;
import com.elnenor.beautymall.bean.placeorder.SubmitOrderResponse;
import com.elnenor.beautymall.bean.placeorder.UserHaiTao;
import com.elnenor.beautymall.bean.shopbag.AddressAdd;
import com.elnenor.beautymall.bean.shopbag.GoPayResponse;
import com.elnenor.beautymall.bean.shopbag.ShopBag;
import com.elnenor.beautymall.bean.shopbag.ShopBagAddGoods;
import com.elnenor.beautymall.bean.shopbag.ShopItemDelete;
import com.elnenor.beautymall.bean.shopbag.ShopItemsDelete;
import com.elnenor.beautymall.bean.shopbag.ShopPlus;
import com.elnenor.beautymall.bean.shopbag.ShopReduce;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.NetWorkUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit 的管理类
 *
 */

public class RetrofitManager {
    /**
     * Log tag that enqueue uses for transport failures and for server error codes.
     */
    public static final String TAG = RetrofitManager.class.getSimpleName();

    /**
     * Shared by every instance. The first initClient call builds it, so all services use the same
     * connection pool, timeouts and interceptors.
     */
    private static OkHttpClient okHttpClient;
    /**
     * Per-instance Retrofit, bound to the base URL chosen in the constructor. getBaseUrl reads
     * that URL back.
     */
    Retrofit retrofit;
    /**
     * Proxy created from BeautyMallApi against this instance's base URL. Every request method
     * below calls it.
     */
    BeautyMallApi apiService;
    /**
     * Holds one lazily created instance per Status value. getInstance fills these and nothing
     * resets them, so each service keeps its base URL for the life of the process.
     */
    private static RetrofitManager topicInstance;
    private static RetrofitManager flashSaleInstance;
    private static RetrofitManager integrationInstance;
    private static RetrofitManager shopCenterInstance;
    private static RetrofitManager orderCenterInstance;
    private static RetrofitManager passwordSetInstance;
    private static RetrofitManager logisticsInstance;


    /**
     * Content type for every request body here, so string bodies are encoded as UTF-8.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Forwards each line the logging interceptor produces to BLog under the RetrofitLog tag. The
     * shared client holds the interceptor of whichever instance built it first.
     */
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            BLog.i("RetrofitLog","retrofitBack = " + message);
        }
    });

    /**
     * Selects the backend service. Each constant maps to its own cached instance and its own base
     * URL.
     */
    public enum Status {
        TOPIC,
        INTEGRATION, //积分模块
        SHOPCENTER, //商城
        ORDERCENTER,    //订单中心
        PASSWORDSET,
        FLASHSALE, //秒杀
        LOGISTICS   //物流
    }

    /**
     * Creation is double-checked for each Status. The unlocked null test skips the lock once the
     * instance exists, and the second test inside the lock stops two threads from both
     * constructing it. All seven branches lock the same class object. Two calls with TOPIC return
     * the same object.
     */
    public static RetrofitManager getInstance(Status status) {
        switch (status) {
            case TOPIC:
                if (topicInstance == null) {
                    synchronized (RetrofitManager.class) {
                        if (topicInstance == null) {
                            topicInstance = new RetrofitManager(status);
                        }
                    }
                }
                return topicInstance;
            case SHOPCENTER:
                if (shopCenterInstance == null) {
                    synchronized (RetrofitManager.class) {
                        if (shopCenterInstance == null) {
                            shopCenterInstance = new RetrofitManager(status);
                        }
                    }
                }
                return shopCenterInstance;
            case INTEGRATION:
                if (integrationInstance == null) {
                    synchronized (RetrofitManager.class) {
                        if (integrationInstance == null) {
                            integrationInstance = new RetrofitManager(status);
                        }
                    }
                }
                return integrationInstance;

            case ORDERCENTER:
                if (orderCenterInstance == null) {
                    synchronized (RetrofitManager.class) {
                        if (orderCenterInstance == null) {
                            orderCenterInstance = new RetrofitManager(status);
                        }
                    }
                }
                return orderCenterInstance;

            case PASSWORDSET:
                if (passwordSetInstance == null) {
                    synchronized (RetrofitManager.class) {
                        if (passwordSetInstance == null) {
                            passwordSetInstance = new RetrofitManager(status);
                        }
                    }
                }
                return passwordSetInstance;

            case FLASHSALE:
                if (flashSaleInstance == null) {
                    synchronized (RetrofitManager.class) {
                        if (flashSaleInstance == null) {
                            flashSaleInstance = new RetrofitManager(status);
                        }
                    }
                }
                return flashSaleInstance;
                case LOGISTICS:
                    //物流使用独立实例
                    if (logisticsInstance == null) {
                        synchronized (RetrofitManager.class) {
                            if (logisticsInstance == null) {
                                logisticsInstance = new RetrofitManager(status);
                            }
                        }
                    }
                    return logisticsInstance;
        }
        // Reached only for a Status with no case above. All seven current constants return
        // earlier, and a null status throws NullPointerException at the switch.
        return null;
    }


    private RetrofitManager(Status status) {
        //设置拦截器级别
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Must run before the Retrofit builder below, which reads okHttpClient. On the first
        // construction this also installs this instance's loggingInterceptor in the shared client.
        initClient();
        // Every Status case below replaces this empty value. Retrofit's baseUrl rejects an empty
        // string, so a new constant without a case would fail when the builder runs.
        String baseUrl = "";
        switch (status) {
            case TOPIC:
                // Three-way choice. With isDebugModel false the production host is used. With it
                // true, isDevelopModel picks the local-network server over the development server.
                // SHOPCENTER, INTEGRATION, PASSWORDSET and ORDERCENTER follow the same pattern
                // with their own hosts and ports.
                if (BeautyUser.isDebugModel) {
                    if (BeautyUser.isDevelopModel) {
                        //本地环境
                        baseUrl = "http://192.168.4.101:26001/";
                    } else {
                        //开发环境
                        baseUrl = "http://203.0.113.10:26001/";
                    }
                } else {
                    //线上环境
                    baseUrl = "http://topic.openapi.mall.example/";
                }
                break;
            case SHOPCENTER:
                if (BeautyUser.isDebugModel) {//本地调试
                    if (BeautyUser.isDevelopModel) {
                        //本地环境
                        baseUrl = "http://192.168.4.101:28001/";
                    } else {
                        //开发环境
                        baseUrl = "http://203.0.113.10:28001/";
                    }
                } else {
                    //线上环境
                    baseUrl = "http://goods.openapi.mall.example/";
                }
                break;

            case INTEGRATION:
                if (BeautyUser.isDebugModel) {
                    if (BeautyUser.isDevelopModel) {
                        //本地环境
                        baseUrl = "http://192.168.4.101:22001/";
                    } else {
                        //开发环境
                        baseUrl = "http://203.0.113.10:22001/";
                    }
                } else {
                    //线上环境
                    baseUrl = "http://credit.openapi.mall.example/";
                }
                break;
            case PASSWORDSET:
                if (BeautyUser.isDebugModel) {
                    if (BeautyUser.isDevelopModel) {
                        //本地环境
                        baseUrl = "http://192.168.4.101:20001/";
                    } else {
                        //开发环境
                        baseUrl = "http://203.0.113.10:443/";
                    }
                } else {
                    //线上环境
                    baseUrl = "http://account.mall.example/";
                }
                break;
                case ORDERCENTER:
                    if (BeautyUser.isDebugModel) {
                        if (BeautyUser.isDevelopModel) {
                            //本地环境
                            baseUrl = "http://192.168.4.101:24001/";
                        } else {
                            //开发环境
                            baseUrl = "http://203.0.113.10:24001/";
                        }
                    } else {
                        //线上环境
                        baseUrl = "http://order.openapi.mall.example/";
                    }
                    break;
                // Gets its own instance, apart from ORDERCENTER, though both use the same
                // production host. In debug builds it ignores isDevelopModel and always uses the
                // local-network server.
                case LOGISTICS:
                    if (BeautyUser.isDebugModel) {
                        //开发环境和本地环境都使用本地服务器
                        baseUrl = "http://192.168.4.101:24001/";
                    } else {
                        //线上环境
                        baseUrl = "http://order.openapi.mall.example/";
                    }
                    break;
            // Also ignores isDevelopModel in debug builds. In production it shares its host with
            // INTEGRATION but still keeps its own instance.
            case FLASHSALE:
                if (BeautyUser.isDebugModel) {
                    //开发环境和本地环境使用临时服务器
                    baseUrl = "http://203.0.113.10:22001/";
                } else {
                    //线上环境
                    baseUrl = "http://credit.openapi.mall.example/";
                }

                break;
        }

        // Results are delivered on the main thread, which Retrofit does by itself only when it
        // recognises the Android VM; the pages update their views from these callbacks.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Uses the shared client, so every service gets the same timeouts and interceptors. The
        // Gson converter maps each JSON reply onto the bean type that the BeautyMallApi method
        // declares.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();

        // Created once per instance. Every request method reuses this proxy and gets a fresh Call
        // from it.
        apiService = retrofit.create(BeautyMallApi.class);
    }

    /**
     * 初始化OkHttpClient
     */
    private void initClient() {
        // Same double-checked pattern as getInstance: only the first caller across all instances
        // builds the client.
        if (okHttpClient == null) {
            synchronized (RetrofitManager.class) {
                if (okHttpClient == null) {
                    // Connect, write and read timeouts are each 10 * 1000 ms, that is 10 seconds.
                    // Application interceptors run in the order they are added, so the logger sees
                    // each request before LOCAL_SERVER rewrites its host and logs the URL built
                    // from the base URL.
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                            .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                            .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                            //设置拦截器
                            .addInterceptor(loggingInterceptor)
                            .addInterceptor(LOCAL_SERVER)
                            .build();
                }
            }
        }
    }

    /***************************************订单中心***************************************/

    /**
     * 根据userID、状态、分页   获取我的订单
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getMyOrders(String jsonStr, final ResultCallback<MyOrder> resultCallback) {
        // Pattern shared by most methods below. String.valueOf turns a null jsonStr into the text
        // null instead of failing, and that text becomes a UTF-8 JSON body. enqueue sends it
        // asynchronously and returns at once, and the reply reaches resultCallback later.
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<MyOrder> call = apiService.orderList(body);
        enqueue(call, resultCallback);
    }
    /**
     * 根据userID、状态、分页   获取我的订单页数
     * @param jsonStr
     * @param iResultCallback
     */
    public void getMyOrderPage(String jsonStr, ResultCallback<MyOrder> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Builds the same kind of body as getMyOrders but sends it to packageOrderList. The reply
        // is still parsed as MyOrder.
        Call<MyOrder> call = apiService.packageOrderList(requestBody);
        enqueue(call, iResultCallback);
    }
    /**
     * 订单申请售后下一级页面
     * @param map
     * @param iResultCallback
     */
    public void getRefundGoodsList(String map, ResultCallback<RefundGoodsListBean> iResultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(map));
        // Despite its name, the map parameter is JSON text like the others, not a Map.
        Call<RefundGoodsListBean> call = apiService.canRefundItemList(body);
        enqueue(call, iResultCallback);
    }
    /**
     * 取消订单
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void cancelOrder(String jsonStr, final ResultCallback<CancelOrder> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<CancelOrder> call = apiService.cancelOrders(body);
        enqueue(call, resultCallback);
    }

    /**
     * 获取订单详情
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getOrderDetail(String jsonStr, final ResultCallback<OrderDetailBean> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<OrderDetailBean> call = apiService.orderDetail(body);
        enqueue(call, resultCallback);
    }

    /**
     * 获取未支付订单详情
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getUnpaidOrderDetail(String jsonStr, final ResultCallback<OrderDetailUnpaid> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Uses orderDetailForPay, a different endpoint and bean from getOrderDetail.
        Call<OrderDetailUnpaid> call = apiService.orderDetailForPay(body);
        enqueue(call, resultCallback);
    }

    /**
     * 通过订单id再次调用支付     接口
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void repayOrder(String jsonStr, final ResultCallback<RepayBean> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Sends to rePay and parses the reply as RepayBean.
        Call<RepayBean> call = apiService.rePay(body);
        enqueue(call, resultCallback);
    }

    /**
     * 通过订单id确认收货     接口
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getOrderDetailById(String jsonStr, final ResultCallback<OrderDetailBean> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Calls confirmGoods and parses its reply with the same OrderDetailBean type that
        // getOrderDetail uses.
        Call<OrderDetailBean> call = apiService.confirmGoods(body);
        enqueue(call, resultCallback);
    }
    /**
     * 售后状态查看
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getRefundSchedule(String jsonStr, final ResultCallback<RefundSchedule> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<RefundSchedule> call = apiService.queryRefundTrace(body);
        // Sends to queryRefundTrace. getRefundDetail below uses refund for the full record.
        enqueue(call, resultCallback);
    }
    /**
     * 售后详情查看
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getRefundDetail(String jsonStr, final ResultCallback<RefundBean> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<RefundBean> call = apiService.refund(body);
        enqueue(call, resultCallback);
    }

    /**
     * 获取海淘订单是否审核通过
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getSeaAmoy(String jsonStr, final ResultCallback<SeaAmoyBean> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Sends to queryHaitaoAuditTrace and parses the reply as SeaAmoyBean.
        Call<SeaAmoyBean> call = apiService.queryHaitaoAuditTrace(body);
        enqueue(call, resultCallback);
    }
    /**
     * 物流信息
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getLogisticsDetail(String jsonStr, final ResultCallback<LogisticsDetail> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // The host for queryLogistics comes from whichever instance this is called on, such as the
        // LOGISTICS one.
        Call<LogisticsDetail> call = apiService.queryLogistics(body);
        enqueue(call, resultCallback);
    }


    /**********************************************************************************************/


    /**
     * 获取省市
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getProvinceCity(String jsonStr, final ResultCallback<ProvienceCity> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Sends to queryAddress and parses the reply as ProvienceCity. getAddressCodeVersion below
        // asks for the version through getAddressVersion.
        Call<ProvienceCity> call = apiService.queryAddress(body);
        enqueue(call, resultCallback);
    }

    /**
     * 获取地址编码版本
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getAddressCodeVersion(String jsonStr, final ResultCallback<AddressCodeVersion> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<AddressCodeVersion> call = apiService.getAddressVersion(body);
        enqueue(call, resultCallback);
    }

    /**
     * 获取收货地址
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getDeliverAddress(String jsonStr, final ResultCallback<DeliverAddress> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<DeliverAddress> call = apiService.queryUserAddress(body);
        enqueue(call, resultCallback);
    }

    /**
     * 设置默认地址
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void setDefaultAddress(String jsonStr, final ResultCallback<HttpBean> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // The reply is a plain HttpBean, with no address data.
        Call<HttpBean> call = apiService.setDefaultAddress(body);
        enqueue(call, resultCallback);
    }

    /**
     * 修改用户地址
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void editAddress(String jsonStr, final ResultCallback<AddressAdd> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Edit and add both parse their replies as AddressAdd. Only the endpoint differs:
        // modifyUserAddress here, addUserAddress in addAddress.
        Call<AddressAdd> call = apiService.modifyUserAddress(body);
        enqueue(call, resultCallback);
    }

    /**
     * 用户地址查询
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getAddressList(String jsonStr, final ResultCallback<AddressList> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Sends to queryAddressList, a different endpoint from queryUserAddress used by
        // getDeliverAddress.
        Call<AddressList> call = apiService.queryAddressList(body);
        enqueue(call, resultCallback);
    }

    /**
     * 增加用户地址
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void addAddress(String jsonStr, final ResultCallback<AddressAdd> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<AddressAdd> call = apiService.addUserAddress(body);
        enqueue(call, resultCallback);
    }

    /**
     * 删除地址
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void updateAddress(String jsonStr, final ResultCallback<HttpBean> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Calls deleteUserAddress, so the address named in the JSON is removed. The reply is a
        // plain HttpBean.
        Call<HttpBean> call = apiService.deleteUserAddress(body);
        enqueue(call, resultCallback);
    }

    /**
     * 获取用户海淘信息
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getUserHaiTao(String jsonStr, final ResultCallback<UserHaiTao> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Sends to saveHaitaoUserInfo and parses the reply as UserHaiTao.
        Call<UserHaiTao> call = apiService.saveHaitaoUserInfo(body);
        enqueue(call, resultCallback);
    }

    /**
     * 获取可用的优惠券
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getCouponList(String jsonStr, final ResultCallback<CouponList> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Sends to findCouponListInOrder. getCouponInGoods uses a separate endpoint for the goods
        // page.
        Call<CouponList> call = apiService.findCouponListInOrder(body);
        enqueue(call, resultCallback);
    }

    /**
     * 提交订单
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void submitOrder(String jsonStr, final ResultCallback<SubmitOrderResponse> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Sends to createOrder and parses the reply as SubmitOrderResponse. Payment is a separate
        // request, made through getBeautyPay.
        Call<SubmitOrderResponse> call = apiService.createOrder(body);
        enqueue(call, resultCallback);
    }

    /**
     * 发起支付
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getBeautyPay(String jsonStr, final ResultCallback<BeautyPay> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Sends to payTrade and parses the reply as BeautyPay.
        Call<BeautyPay> call = apiService.payTrade(body);
        enqueue(call, resultCallback);
    }


    /***************************************商城中心***************************************/


    /**
     * 批量删除购物车商品
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void deleteShopItems(String jsonStr, final ResultCallback<ShopItemsDelete> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Batch removal through cartRemoveBatch. deleteShopItem below removes one entry through
        // cartRemove.
        Call<ShopItemsDelete> call = apiService.cartRemoveBatch(body);
        enqueue(call, resultCallback);
    }

    /**
     * 删除购物车商品
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void deleteShopItem(String jsonStr, final ResultCallback<ShopItemDelete> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<ShopItemDelete> call = apiService.cartRemove(body);
        enqueue(call, resultCallback);
    }

    /**
     * 减少购物车商品数量
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void reduceShopItemCount(String jsonStr, final ResultCallback<ShopReduce> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Each call sends one cartMinusOne request. addShopItemCount below does the same with
        // cartPlusOne.
        Call<ShopReduce> call = apiService.cartMinusOne(body);
        enqueue(call, resultCallback);
    }

    /**
     * 增加购物车商品数量
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void addShopItemCount(String jsonStr, final ResultCallback<ShopPlus> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<ShopPlus> call = apiService.cartPlusOne(body);
        enqueue(call, resultCallback);
    }

    /**
     * 确认订单
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void goPay(String jsonStr, final ResultCallback<GoPayResponse> resultCallback) {
        // Unlike most methods, this one passes jsonStr to RequestBody.create without
        // String.valueOf, so a null is not turned into the text null here. The same holds for the
        // other methods that pass jsonStr or jsonObject directly.
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, jsonStr);
        Call<GoPayResponse> call = apiService.confirmOrder(body);
        enqueue(call, resultCallback);
    }

    /**
     * 获取购物车商品
     *
     * @param jsonStr
     * @param resultCallback
     */
    public void getShopBag(String jsonStr, final ResultCallback<ShopBag> resultCallback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Sends to cartList and parses the reply as ShopBag.
        Call<ShopBag> call = apiService.cartList(body);
        enqueue(call, resultCallback);
    }

    /**
     * 项目商品列表
     *
     * @param jsonStr
     * @param iResultCallback
     */
    public void getProjectList(String jsonStr, ResultCallback<ProjectListBean> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonStr);
        Call<ProjectListBean> call = apiService.findTopicList(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * 获取购物车数量
     *
     * @param jsonStr
     * @param iResultCallback
     */
    public void getShoppingBagNum(String jsonStr, ResultCallback<ShoppingBagNumBean> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonStr);
        // Sends to cartCount and parses the reply as ShoppingBagNumBean.
        Call<ShoppingBagNumBean> call = apiService.cartCount(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * 项目详情列表
     *
     * @param jsonStr
     * @param iResultCallback
     */
    public void getProjectDetails(String jsonStr, ResultCallback<ProjectDetailsBean> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonStr);
        Call<ProjectDetailsBean> call = apiService.queryTopicInfo(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * 项目服务条款
     *
     * @param jsonStr
     * @param iResultCallback
     */
    public void getStoreTerm(String jsonStr, ResultCallback<StoreTermBean> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonStr);
        // Sends to mallRule. getStoreTermList sends to creditRule but parses into the same
        // StoreTermBean type.
        Call<StoreTermBean> call = apiService.mallRule(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * 商品详情
     *
     * @param jsonStr
     * @param iResultCallback
     */
    public void getGoodsDetail(String jsonStr, ResultCallback<GoodsDetailBean> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonStr);
        Call<GoodsDetailBean> call = apiService.goodsDetails(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * 商品详情购物券
     *
     * @param jsonStr
     * @param iResultCallback
     */
    public void getCouponInGoods(String jsonStr, ResultCallback<CouponInGoodsBean> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonStr);
        // Sends to findAllCouponListInGoods and parses the reply as CouponInGoodsBean.
        Call<CouponInGoodsBean> call = apiService.findAllCouponListInGoods(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * 加入购物车
     *
     * @param jsonStr
     * @param iResultCallback
     */
    public void addGoodsToShopBag(String jsonStr, ResultCallback<ShopBagAddGoods> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<ShopBagAddGoods> call = apiService.cartAdd(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * 兑换券接口
     *
     * @param jsonStr
     * @param iResultCallback
     */
    public void getCodeCoupon(String jsonStr, ResultCallback<CodeCoupon> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Sends to receiveCoupon and parses the reply as CodeCoupon.
        Call<CodeCoupon> call = apiService.receiveCoupon(requestBody);
        enqueue(call, iResultCallback);
    }


    /***************************************topic的接口**********************************/

    /**
     * 项目页面
     *
     * @param jsonStr
     * @param iResultCallback
     */
    public void getHomePage(String jsonStr, ResultCallback<HomePageBean> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonStr);
        // Sends to homePageInfo and parses the reply as HomePageBean.
        Call<HomePageBean> call = apiService.homePageInfo(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * 红点页面
     *
     * @param jsonStr
     * @param iResultCallback
     */
    public void getTopicUpdateTime(String jsonStr, ResultCallback<TopicUpdataTime> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonStr);
        // Sends to checkRedPoint and parses the reply as TopicUpdataTime.
        Call<TopicUpdataTime> call = apiService.checkRedPoint(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * 特价专区
     *
     * @param jsonStr
     * @param iResultCallback
     */
    public void getDiscount(String jsonStr, ResultCallback<DiscountBean> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonStr);
        // Sends to pageGoodsByCoupon and parses the reply as DiscountBean.
        Call<DiscountBean> call = apiService.pageGoodsByCoupon(requestBody);
        enqueue(call, iResultCallback);
    }


/************************************积分模块模块**********************************************/

    /**
     * 积分商城接口
     *
     * @param jsonStr
     * @param iResultCallback
     */
    public void getIntegrationRecommend(JSONObject jsonStr, ResultCallback<IntegrationRecommendBean> iResultCallback) {
        // For a JSONObject, String.valueOf calls toString, which gives compact JSON text. A null
        // object becomes the text null.
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<IntegrationRecommendBean> call = apiService.creditRecommendList(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * 积分商城服务条款
     *
     * @param iResultCallback
     */
    public void getStoreTermList(String jsonStr, ResultCallback<StoreTermBean> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<StoreTermBean> call = apiService.creditRule(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * 我的积分
     *
     * @param jsonObject
     * @param iResultCallback
     */
    public void getMyIntegration(JSONObject jsonObject, ResultCallback<MyIntegrationBean> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonObject));
        // Sends to getUserCreditWithRanking and parses the reply as MyIntegrationBean.
        Call<MyIntegrationBean> call = apiService.getUserCreditWithRanking(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * 积分明细
     *
     * @param jsonObject
     * @param iResultCallback
     */
    public void getIntegrationDetail(JSONObject jsonObject, ResultCallback<DetailIntegrationBean> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonObject));
        // Sends to getUserCreditLogByDays and parses the reply as DetailIntegrationBean.
        Call<DetailIntegrationBean> call = apiService.getUserCreditLogByDays(requestBody);
        enqueue(call, iResultCallback);
    }


    /**
     * 获取共用的OkHttpClient
     */
    /**
     * With the system property beautymall.server set (host:port), every request goes to that
     * server on this machine instead of the address written above.
     */
    private static final Interceptor LOCAL_SERVER = new Interceptor() {
        // Being static, this is ready when the class loads, before any constructor calls
        // initClient and adds it to the client.
        @Override
        public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
            Request request = chain.request();
            // Read on every request, so setting or clearing the property takes effect without
            // rebuilding the client.
            String server = System.getProperty("beautymall.server");
            if (server != null && !server.isEmpty()) {
                // Wrapping the host:port value in a scheme and a slash lets HttpUrl split it. When
                // no port is given, HttpUrl uses 80, the http default.
                HttpUrl target = HttpUrl.parse("http://" + server + "/");
                // Keeps the path and query and swaps only scheme, host and port. With the property
                // set to devbox:9000, a request for /order/list on the order host goes to host
                // devbox, port 9000, same path, always over http.
                HttpUrl url = request.url().newBuilder().scheme("http").host(target.host()).port(target.port()).build();
                request = request.newBuilder().url(url).build();
            }
            // Rewritten or not, the request continues down the chain.
            return chain.proceed(request);
        }
    };

    public String getBaseUrl() {
        // Reports the base URL chosen in the constructor. When LOCAL_SERVER redirects, requests
        // actually go to a different host than this string shows.
        return retrofit.baseUrl().toString();
    }

    public OkHttpClient getClient() {
        // Any instance has already run initClient in its constructor, so this normally returns the
        // existing client without building one.
        if (okHttpClient == null) {
            initClient();
        }
        return okHttpClient;
    }

    /**********************************************获取福利券********************************************/

    /**
     * 获取福利中心
     *
     * @param jsonObject
     */
    public void getCouponCenter(String jsonObject, ResultCallback<CouponCenterBean> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonObject);
        // Sends to getAllCanReceiveCoupon and parses the reply as CouponCenterBean.
        Call<CouponCenterBean> call = apiService.getAllCanReceiveCoupon(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * 积分兑换优惠券
     *
     * @param jsonObject
     */
    public void exchangeCoupon(JSONObject jsonObject, ResultCallback<ExchangeCouponBean> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonObject));
        // Sends to receiveCouponByCredit and parses the reply as ExchangeCouponBean.
        Call<ExchangeCouponBean> call = apiService.receiveCouponByCredit(requestBody);
        enqueue(call, iResultCallback);
    }


    /***********************************商品美妆笔记接口******************************************/

    /**
     * 获取商品前三条美妆笔记
     *
     * @param jsonObject
     * @param iResultCallback
     */
    public void getFirstFewComments(String jsonObject, ResultCallback<GoodsBeautyNote> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonObject));
        // Both note queries parse into GoodsBeautyNote. This one uses findFirstFewComments, and
        // getGoodsBeautyNoteList uses the paged commentPage.
        Call<GoodsBeautyNote> call = apiService.findFirstFewComments(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * 获取商品美妆笔记列表
     *
     * @param jsonObject
     * @param iResultCallback
     */
    public void getGoodsBeautyNoteList(String jsonObject, ResultCallback<GoodsBeautyNote> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonObject));
        Call<GoodsBeautyNote> call = apiService.commentPage(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * 创建笔记
     *
     * @param jsonObject
     * @param iResultCallback
     */
    public void createNote(String jsonObject, ResultCallback<CreateNote> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonObject));
        // Sends to createComment and parses the reply as CreateNote.
        Call<CreateNote> call = apiService.createComment(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * Oss临时权限
     *
     * @param jsonObject
     * @param iResultCallback
     */
    public void getOssInfo(String jsonObject, ResultCallback<OssInfo> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonObject));
        // Sends to commentStsInfo and parses the reply as OssInfo.
        Call<OssInfo> call = apiService.commentStsInfo(requestBody);
        enqueue(call, iResultCallback);
    }

    /***********************************************/
    public void requestConfirmCode(JSONObject jsonStr, ResultCallback<ConfirmCodeBean> callback) {
        // This group takes JSONObject, like the credit methods. Nothing here enforces an order of
        // sending a code, verifying it and then setting the password. Each call is independent.
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<ConfirmCodeBean> call = apiService.sendTransactionVerifyCode(body);
        enqueue(call, callback);
    }

    public void verifyConfirmCode(JSONObject jsonStr, ResultCallback<VerifyConfirmCodeBean> callback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<VerifyConfirmCodeBean> call = apiService.validateVerifyCode(body);
        enqueue(call, callback);
    }

    public void setPassword(JSONObject jsonStr, ResultCallback<SetPasswordBean> callback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Sends to changeTransactionPassword. verifyPassword below checks an existing one through
        // validateTransactionPassword.
        Call<SetPasswordBean> call = apiService.changeTransactionPassword(body);
        enqueue(call, callback);
    }

    public void verifyPassword(JSONObject jsonStr, ResultCallback<VerifyPasswordBean> callback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        Call<VerifyPasswordBean> call = apiService.validateTransactionPassword(body);
        enqueue(call, callback);
    }

    public void getAlipayResult(JSONObject jsonStr, ResultCallback<AlipayResultBean> callback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(jsonStr));
        // Sends to payNotifyAlipay and parses the reply as AlipayResultBean.
        Call<AlipayResultBean> call = apiService.payNotifyAlipay(body);
        enqueue(call, callback);
    }

    /**********************************秒杀列表**************************/

    /**
     * 秒杀列表
     *
     * @param jsonStr
     * @param iResultCallback
     */
    public void getFlashSale(String jsonStr, ResultCallback<FlashSaleBean> iResultCallback) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, jsonStr);
        // Sends to flashSaleList and parses the reply as FlashSaleBean.
        Call<FlashSaleBean> call = apiService.flashSaleList(requestBody);
        enqueue(call, iResultCallback);
    }

    /**
     * Image parts of the last submitRefundWithImages call. The map is kept per instance and
     * cleared at the start of each call rather than replaced.
     */
    private Map<String, RequestBody> bodyMap;

    /**
     * Sends an after-sales application as a multipart request. Each text field becomes its own
     * part, and each image path becomes a file part whose key carries the file name.
     */
    public void submitRefundWithImages(String applyType, String hasTlog, String orderItemId,
                                       String reason, String remark, String userId, String customerName,
                                       String customerMobile,String deliveryStatus,String huitongfuwu,
                                       String proeoductStatus,ArrayList<String> imageFilePaths,
                                       final ResultCallback<RefundBean> iResultCallback) {
        // Each field is wrapped separately with String.valueOf, so a null argument is sent as the
        // text null rather than failing.
        RequestBody applyTypeBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(applyType));
        RequestBody hasTlogBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(hasTlog));
        RequestBody orderItemIdBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(orderItemId));
        RequestBody reasonBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(reason));
        RequestBody remarkBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(remark));
        RequestBody userIdBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(userId));
        RequestBody customerNameBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(customerName));
        RequestBody customerMobileBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(customerMobile));
        RequestBody deliveryStatusBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(huitongfuwu));
        RequestBody productStatusBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(deliveryStatus));
        RequestBody huitongfuwuBody = RequestBody.create(JSON_MEDIA_TYPE, String.valueOf(proeoductStatus));
        if (bodyMap == null)
            bodyMap = new HashMap<>();
        else
            bodyMap.clear();
        // imageFilePaths must not be null, and an empty list sends no image parts. File bodies
        // read their file only when the request is written, so an unreadable path shows up as a
        // failure in enqueue.
        for (int i = 0; i < imageFilePaths.size(); i++) {
            File file = new File(imageFilePaths.get(i));
            RequestBody fileBody = RequestBody.create(JSON_MEDIA_TYPE, file);
            //以 key 拼出 multipart 中的文件名
            String fileKey = "images\"; filename=\"" + file.getName();
            bodyMap.put(fileKey, fileBody);
        }
        Call<RefundBean> call = apiService.applyAfterSale(applyTypeBody,hasTlogBody,orderItemIdBody,reasonBody,remarkBody,
                userIdBody,customerNameBody,customerMobileBody,productStatusBody,huitongfuwuBody,deliveryStatusBody,bodyMap);
        enqueue(call, iResultCallback);
    }

    /**
     * 套装美妆笔记
     * @param options
     * @param iResultCallback
     */
    public void getOrderBeautyNote(Map<String,Object> options, ResultCallback<OrderBeautyNote> iResultCallback) {
        // Passes options straight to findCommentByPackageId without building a JSON body.
        Call<OrderBeautyNote> call = apiService.findCommentByPackageId(options);
        enqueue(call, iResultCallback);
    }

    /**
     * Sends the call asynchronously and gives every outcome to iResultCallback. A transport
     * failure with the network up is reported as a synthetic error reply. A successful reply whose
     * own code is not 200 also triggers a toast.
     */
    private <T> void enqueue(Call<T> call, final ResultCallback<T> iResultCallback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                //调接口时，若失败，检查是否有网络，没有网络显示无网络状态,有网络提示“加载失败”
                if (NetWorkUtils.isNetworkAvailable(BeautyMallConfig.mApplication)) {
                    // With a network present, a transport failure becomes an HTTP 555 error
                    // carrying the message 加载失败了. Response.error accepts it because 555 is not a
                    // 2xx code.
                    int code = 555;
                    String message = "加载失败了";
                    //构建一个假的response.
                    Response response = Response.error(ResponseBody.create(null, message), new okhttp3.Response.Builder().code(code).message(message)
                            .request(new Request.Builder().url("http://localhost/").build())//假的HttpUrl
                            .protocol(Protocol.HTTP_1_1)
                            .request(new Request.Builder().url("http://localhost/").build())//假的HttpUrl
                            .build());

                    // The real cause t is only logged. The callback receives the synthetic
                    // response instead.
                    BLog.e(TAG, "onFailure: " + t);
                    // Callers see this like any server error, so they must check the code or
                    // isSuccessful before using body(), which is null here.
                    iResultCallback.onSuccess(call, response);
                } else {

                    // onError is used only when no network is available. Every other outcome goes
                    // to onSuccess.
                    iResultCallback.onError(call, t);
                }
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Only HTTP 200 replies are checked for an application code. Other statuses, such
                // as 404, pass to onSuccess unchanged.
                if (response.code() == 200) {
                    // The parsed bean is turned back into JSON to read its code, so only fields
                    // the bean declares remain. A null body becomes the text null, which
                    // JSONObject rejects with a JSONException that is caught below.
                    String json = new Gson().toJson(response.body());
                    try {
                        JSONObject object = new JSONObject(json);
                        // optInt returns 0 when the bean has no code field, so such a reply also
                        // takes the error branch and looks up code 0.
                        int code = object.optInt("code");
                        if(code!=200){
                            String httpCode = object.optString("error");

                            // hintMessage is only logged. hintToast is what the user sees.
                            String hintMessage = ErrorMessages.getErrorMessage(code);
                            String hintToast = ErrorMessages.getHintMessage(code);

                            try {
                                // Code 46001 shows the server's own error text instead of the
                                // mapped hint. Any other non-200 code shows the hint only when it
                                // is not empty. The toast is shifted up by the x24 dimension.
                                if (hintToast != null && !hintToast.equals("") && code != 46001) {
                                    // Skips the toast while no application object is set.
                                    if(BeautyMallConfig.mApplication != null)
                                        ToastUtil.singleToastLongMove(BeautyMallConfig.mApplication, hintToast, 0, - (int)BeautyMallConfig.mApplication.getResources().getDimension(R.dimen.x24));
                                }else if(code == 46001){
                                    if(BeautyMallConfig.mApplication != null)
                                        ToastUtil.singleToastLongMove(BeautyMallConfig.mApplication, httpCode, 0, - (int)BeautyMallConfig.mApplication.getResources().getDimension(R.dimen.x24));
                                }
                                // Logs the server error text with both mapped messages for every
                                // non-200 code, whether or not a toast was shown.
                                BLog.d(TAG, "httpCode: " + httpCode + "\t" + hintMessage + "\t" + hintToast);
                            } catch (Exception e1) {
                                // A failure while showing the toast, such as a missing resource,
                                // is only logged and does not stop the callback.
                                Log.i(TAG, "onResponse: context.getResources()为空");
                            }
                        }
                    } catch (JSONException e) {
                        // A reply that cannot be read as a JSON object is only printed. The
                        // callback below still runs.
                        e.printStackTrace();
                    }
                }
                // Reached for every reply, whatever its HTTP or application code. The toast above
                // is the only extra effect of an error code.
                iResultCallback.onSuccess(call, response);
            }
        });
    }

    /**
     * Results arrive through the main-thread executor set in the constructor. onError means a
     * failure with no network. onSuccess carries every other reply, including the synthetic 555
     * error, so implementations check the code themselves.
     */
    public interface ResultCallback<T> {
        void onError(Call<T> call, Throwable t);

        void onSuccess(Call<T> call, Response<T> response);
    }
}
