/*
 * Declares the app's REST endpoints as a Retrofit service interface: each method maps one HTTP
 * path to a Call whose response is converted into the named bean type. Most endpoints are POSTs
 * that take a ready-made RequestBody, so the caller builds the JSON and its media type before
 * calling. Three of the four GETs pass sign and timestamp as query parameters, and one takes a
 * free-form query map. Two refund methods send multipart forms with named parts plus a map of
 * extra parts. Nothing is sent until a Call is executed or enqueued, and each Call runs only once;
 * clone it to repeat the request.
 */
package com.elnenor.beautymall.http;

import com.elnenor.beautymall.bean.AlipayResultBean;
import com.elnenor.beautymall.bean.CouponCenterBean;
import com.elnenor.beautymall.bean.DiscountBean;
import com.elnenor.beautymall.bean.ExchangeCouponBean;
import com.elnenor.beautymall.bean.HttpBean;
import com.elnenor.beautymall.bean.IsBindPhoneBean;
import com.elnenor.beautymall.bean.LogisticsDetail;
import com.elnenor.beautymall.bean.OssInfo;
import com.elnenor.beautymall.bean.RefundBean;
import com.elnenor.beautymall.bean.RefundGoodsListBean;
import com.elnenor.beautymall.bean.RefundSchedule;
import com.elnenor.beautymall.bean.SeaAmoyBean;
import com.elnenor.beautymall.bean.beauty_mall.CountDownBean;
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
import com.elnenor.beautymall.bean.placeorder.HasPassWord;
import com.elnenor.beautymall.bean.placeorder.ProvienceCity;
import com.elnenor.beautymall.bean.placeorder.SubmitOrderResponse;
import com.elnenor.beautymall.bean.placeorder.UserHaiTao;
import com.elnenor.beautymall.bean.shopbag.AddressAdd;
import com.elnenor.beautymall.bean.shopbag.GoPayResponse;
import com.elnenor.beautymall.bean.shopbag.ShopBag;
import com.elnenor.beautymall.bean.shopbag.ShopBagAddGoods;
import com.elnenor.beautymall.bean.shopbag.ShopCountChange;
import com.elnenor.beautymall.bean.shopbag.ShopItemDelete;
import com.elnenor.beautymall.bean.shopbag.ShopItemsDelete;
import com.elnenor.beautymall.bean.shopbag.ShopPlus;
import com.elnenor.beautymall.bean.shopbag.ShopReduce;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Paths are written two ways. Those starting with a slash resolve against the root of the Retrofit
 * base URL and drop any path it carries, while those without one are appended to the base URL's
 * path. The two forms reach the same server path only when the base URL has no path beyond the
 * host. Query and part values are matched by annotation name, not position, so checkIsBindPhone
 * and checkHasPWD take sign, timestamp and userId in different argument orders.
 * getOrderBeautyNote's map is marked encoded, so its keys and values go into the URL as given.
 */
public interface ApiStore {
    String host = "";

    //首页
    @POST("/services/home/homePageInfo")
    Call<HomePageBean> getHomePageListData(@Body RequestBody json);

    //领取优惠券弹窗
    @POST("services/coupon/getAllCanReceiveCoupon")
    Call<CouponCenterBean> getCouponCenter(@Body RequestBody json);

    //兑换优惠券弹窗
    @POST("/services/coupon/receiveCouponByCredit")
    Call<ExchangeCouponBean> getExchangeResult(@Body RequestBody json);

    //返回没有拆分好的所有专场的接口
    @POST("services/topic/findTopicList")
    Call<ProjectListBean> getProjectList(@Body RequestBody json);

    //返回一个专场的详情
    @POST("services/topic/queryTopicInfo")
    Call<ProjectDetailsBean> getProjectDetails(@Body RequestBody json);

    //返回最新时间
    @POST("services/topic/checkRedPoint")
    Call<TopicUpdataTime> getLastUpdataTime(@Body RequestBody json);

    //返回商品详情
    @POST("services/mall/goods/details")
    Call<GoodsDetailBean> getGoodsDetails(@Body RequestBody json);

    //返回商品的优惠券价格
    @POST("services/coupon/pageGoodsByCoupon")
    Call<DiscountBean> getDiscountGoods(@Body RequestBody json);

    //返回与当前购物车的集合
    @POST("services/mall/cart/list")
    Call<ShopBag> getShopBagList(@Body RequestBody json);

    //购物车商品数量
    @POST("services/mall/cart/count")
    Call<ShoppingBagNumBean> getShoppingBagNum(@Body RequestBody json);

    //购物车添加商品
    @POST("services/mall/cart/add")
    Call<ShopBagAddGoods> addGoodsToShopBag(@Body RequestBody json);

    //商品优惠券列表
    @POST("/services/coupon/goods/findAllCouponListInGoods")
    Call<CouponInGoodsBean> getGoodsCouponList(@Body RequestBody json);

    //购物车加一
    @POST("services/mall/cart/plus-one")
    Call<ShopPlus> shopBagAdd(@Body RequestBody json);

    //购物车减一
    @POST("services/mall/cart/minus-one")
    Call<ShopReduce> shopBagReduce(@Body RequestBody json);

    //购物车修改数量
    @POST("services/mall/cart/modify")
    Call<ShopCountChange> shopCountChange(@Body RequestBody json);

    //删除购物车中的一件商品
    @POST("services/mall/cart/remove")
    Call<ShopItemDelete> deleteShopItem(@Body RequestBody json);

    //删除购物车中的多件商品
    @POST("services/mall/cart/remove-batch")
    Call<ShopItemsDelete> deleteSomeShopItem(@Body RequestBody json);

    //清空购物车
    @POST("services/mall/cart/empty")
    Call<ShopItemDelete> deleteAllShopItem(@Body RequestBody json);

    //获取验证码
    @POST("/services/account/transactionPassword/sendVerifyCode")
    Call<ConfirmCodeBean> getCondirmCode(@Body RequestBody json);

    //验证验证码是否正确
    @POST("/services/account/transactionPassword/validateVerifyCode")
    Call<VerifyConfirmCodeBean> verifyCondirmCode(@Body RequestBody json);

    //设置支付密码
    @POST("/services/account/transactionPassword/changePassword")
    Call<SetPasswordBean> getSetPassword(@Body RequestBody json);

    //校验密码
    @POST("/services/account/transactionPassword/validatePassword")
    Call<VerifyPasswordBean> getVerifyPassword(@Body RequestBody json);

    // 查询用户是否绑定手机
    @GET("services/account/transactionPassword/checkBindPhone")
    Call<IsBindPhoneBean> checkIsBindPhone(@Query("sign") String sign, @Query("timestamp") String timestamp, @Query("userId") String userId);

    // 查询用户是否有支付密码
    @GET("services/account/transactionPassword/checkExists")
    Call<HasPassWord> checkHasPWD(@Query("userId") String userId, @Query("sign") String sign, @Query("timestamp") String timstamp);

    //    根据商品id查询限时购业务信息
    @POST("/services/activity/flashSale/list")
    Call<FlashSaleBean> getGoingFlashSale(@Body RequestBody json);


    //    美购服务确认订单提交
    @POST("/services/order/createOrder")
    Call<SubmitOrderResponse> submitOrder(@Body RequestBody body);

    //    订单支付接口
    @POST("services/order/confirmOrder")
    Call<GoPayResponse> goPay(@Body RequestBody json);

    //    美购服务支付接口
    @POST("/services/mallpay/trade/pay")
    Call<BeautyPay> beautyPay(@Body RequestBody body);

    // 拿到支付宝支付的结果
    @POST("services/mallpay/trade/payNotify4Alipay")
    Call<AlipayResultBean> getAlipayResult(@Body RequestBody json);

    // 获取未付款订单详情
    @POST("services/order/orderDetailForPay")
    Call<OrderDetailUnpaid> getUnpaidOrderDetails(@Body RequestBody json);

    //领取码兑换优惠券
    @POST("services/coupon/receiveCoupon")
    Call<CodeCoupon> getCouponFromCode(@Body RequestBody json);

    // 获取订单列表
    @POST("services/order/orderList")
    Call<MyOrder> getOrderList(@Body RequestBody json);
    /**
     * 获取包裹中的订单列表  新版
     */
    @POST("services/order/package/orderList")
    Call<MyOrder> getOrderListNew(@Body RequestBody json);

    // 获取订单物流详情
    @POST("services/order/logistics/package/query")
    Call<LogisticsDetail> getLogisticsDetail(@Body RequestBody json);

    // 请求oss
    @POST("services/comment/stsInfo")
    Call<OssInfo> requestOss(@Body RequestBody json);

    // 创建美购笔记
    @POST("services/comment/create")
    Call<CreateNote> createBeautyNote(@Body RequestBody json);

    // 取消订单
    @POST("services/order/cancelOrders")
    Call<CancelOrder> cancelOrder(@Body RequestBody json);

    // 获取收货地址列表
    @POST("services/order/userAddress/queryList")
    Call<AddressList> addressList(@Body RequestBody json);

    // 获取收货地址
    @POST("services/order/userAddress/query")
    Call<DeliverAddress> getDeliverAddress(@Body RequestBody json);

    // 设置默认收货地址
    @POST("services/order/userAddress/setDefaultOrderAddress")
    Call<HttpBean> defaultAddressSet(@Body RequestBody json);

    // 添加收货地址
    @POST("services/order/userAddress/add")
    Call<AddressAdd> addAddress(@Body RequestBody json);

    // 修改收货地址
    @POST("services/order/userAddress/modify")
    Call<AddressAdd> addressChange(@Body RequestBody json);

    // 删除收货地址
    @POST("services/order/userAddress/del")
    Call<HttpBean> addressDelete(@Body RequestBody json);

    // 去支付重新生成前置订单
    @POST("services/mallpay/trade/rePay")
    Call<RepayBean> repay(@Body RequestBody json);

    // 获取美淘省市和地区
    @POST("services/order/address/query")
    Call<ProvienceCity> getProvienceCity(@Body RequestBody json);

    // 订单包裹确认收货
    @POST("services/order/package/confirmGoods")
    Call<OrderDetailBean> confirmGoods(@Body RequestBody json);

    // 获取包裹退款进度
    @POST("services/refundTrace/package/query")
    Call<RefundSchedule> getRefundSchedule(@Body RequestBody json);

    // 获取省市地区版本
    @POST("services/order/address/getVersion")
    Call<AddressCodeVersion> getProvienceCityVersion(@Body RequestBody json);

    @POST("services/order/orderRefund/refundOrder")
    Call<RefundBean> upLoadRefundFile(@Body RequestBody json);

    /**
     * 申请退款(已发货&&已开团)
     */
    @Multipart
    @POST("services/order/orderRefund/refundOrderItem")
    Call<RefundBean> upLoadRefundFileShipped(
            @Part("orderId") RequestBody partName1,
            @Part("orderItemEntity") RequestBody partName2,
            @Part("refundApply") RequestBody partName3,
            @Part("refundRemark") RequestBody partName4,
            @Part("userId") RequestBody partName5,
            @Part("contactName") RequestBody partName6,
            @Part("contactPhone") RequestBody partName7,
            @Part("refundCause") RequestBody partName8,
            @Part("timestamp") RequestBody partName9,
            @Part("sign") RequestBody partName10,
            @PartMap Map<String, RequestBody> params);


    // 申请售后(已发货&&开团)
    @Multipart
    @POST("services/order/orderRefund/package/applyAfterSale")
    Call<RefundBean> upLoadRefundFileShippedNoSign(
            @Part("orderId") RequestBody partName1,
            @Part("packageId") RequestBody partName2,
            @Part("packageItemList") RequestBody partName3,
            @Part("refundApply") RequestBody partName4,
            @Part("refundRemark") RequestBody partName5,
            @Part("userId") RequestBody partName6,
            @Part("contactName") RequestBody partName7,
            @Part("contactPhone") RequestBody partName8,
            @Part("refundCause") RequestBody partName9,
            @Part("timestamp") RequestBody partName10,
            @Part("refundMoney") RequestBody partName11,
            @PartMap Map<String, RequestBody> params);

    /**
     * 申请退款(已付款&&未发货)
     */
    @POST("services/order/orderRefund/package/refund")
    Call<RefundBean> upLoadRefundFileNotShipped(@Body RequestBody json);



    // 获取订单详情
    @POST("services/order/package/orderDetail")
    Call<OrderDetailBean> getOrderDetail(@Body RequestBody json);

    // 获取包裹的美购笔记
    @GET("services/comment/findByPackageId")
    Call<OrderBeautyNote> getOrderBeautyNote(@QueryMap(encoded = true) Map<String, Object> map);

    // 获取所有美购笔记
    @POST("services/comment/page")
    Call<GoodsBeautyNote> getPageNote(@Body RequestBody json);

    // 获取首banner美购笔记
    @POST("services/comment/findFirstFew")
    Call<GoodsBeautyNote> getFirstFewNote(@Body RequestBody json);

    //美淘提交用户的身份证号信息
    @POST("services/haitao/userInfo/save")
    Call<UserHaiTao> haiTaoUserInfo(@Body RequestBody json);
    // 获取美淘审核进度
    @POST("services/haitao/auditTrace/query")
    Call<SeaAmoyBean> getSeaAmoyDetail(@Body RequestBody json);

    // 取值冻结的优惠券和整个冻结编号
    @POST("services/coupon/order/findCouponListInOrder")
    Call<CouponList> placeOrderCoupons(@Body RequestBody json);

    /**
     * 积分商城的规则
     */
    @POST("services/credit/inner/creditRule")
    Call<StoreTermBean> getIntegrationRule(@Body RequestBody json);
    /**
     * 积分兑换活动市场规则
     */
    @POST("services/topic/mallRule")
    Call<StoreTermBean> getStoreTerm(@Body RequestBody json);
    /**
     * 积分明细
     */
    @POST("services/credit/inner/getUserCreditLogByDays")
    Call<DetailIntegrationBean> getDetailIntegraton(@Body RequestBody json);
    /**
     * 积分兑换活动市场我的积分
     */
    @POST("services/credit/inner/getUserCreditWithRanking")
    Call<MyIntegrationBean>getMyIntergration(@Body RequestBody json);
    /**
     * 积分商城商品的推荐
     */
    @POST("services/topic/creditRecommendList")
    Call<IntegrationRecommendBean>getIntegrationRecommend(@Body RequestBody json);

    /**
     * 获取包裹列表(退款)
     */
    @POST("services/order/package/canRefundItemList")
    Call<RefundGoodsListBean> getRefundGoodsListBean(@Body RequestBody json);

    /**
     * 获取倒计时接口
     *
     * @param goodId 商品id
     */
    @GET("/services/mall/goods/countdownMs")
    Call<CountDownBean> getCountDownMs(@Query("goodsId") long goodId,@Query("timestamp") String timestamp,
                                       @Query("sign") String sign);
}
