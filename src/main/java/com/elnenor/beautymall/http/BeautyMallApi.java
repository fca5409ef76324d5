/*
 * Declares the Retrofit service interface for the mall backend, with each method mapping one
 * endpoint path to a typed Call. Most endpoints are POSTs whose whole body is a prebuilt
 * RequestBody, so callers serialize each request themselves. One GET takes a query map, and one
 * multipart POST takes named parts plus a part map. Retrofit builds the implementation, and the
 * caller must enqueue or execute each returned Call to send anything.
 */
package com.elnenor.beautymall.http;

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

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * Paths without a leading slash resolve against the base URL, including its path segments. Paths
 * that begin with a slash keep only the base URL's scheme and host. Both forms appear here, so
 * moving the base URL under a subpath changes them differently. Each Call runs once; clone it to
 * repeat a request. findCommentByPackageId passes its query map with encoded set to true, so
 * Retrofit does not URL-encode those values and the caller must.
 */
public interface BeautyMallApi {
    /**
     * Retrofit applies no converter to a RequestBody argument, so the body's media type and bytes
     * come entirely from the caller. The reply is decoded into CancelOrder by whatever converter
     * the Retrofit instance registers.
     */
    @POST("services/order/cancelOrders")
    Call<CancelOrder> cancelOrders(@Body RequestBody info);

    /**
     * Asks for a repayment under the mallpay trade path and reads the reply as RepayBean. This is
     * separate from payTrade further down, which returns BeautyPay.
     */
    @POST("services/mallpay/trade/rePay")
    Call<RepayBean> rePay(@Body RequestBody info);

    /**
     * Posts under the package path of the order service. confirmGoods decodes its reply into this
     * same OrderDetailBean, so a change to that bean affects both calls.
     */
    @POST("services/order/package/orderDetail")
    Call<OrderDetailBean> orderDetail(@Body RequestBody info);

    /**
     * Uses the plain order path and its own OrderDetailUnpaid type, unlike orderDetail, which
     * posts to the package path and returns OrderDetailBean.
     */
    @POST("services/order/orderDetailForPay")
    Call<OrderDetailUnpaid> orderDetailForPay(@Body RequestBody info);

    /**
     * Posts a goods confirmation under the package path. The reply shares OrderDetailBean with
     * orderDetail, so both are parsed into the same fields.
     */
    @POST("services/order/package/confirmGoods")
    Call<OrderDetailBean> confirmGoods(@Body RequestBody info);

    /**
     * Queries logistics under the order service's package path, decoding into LogisticsDetail.
     * queryHaitaoAuditTrace and queryRefundTrace below follow the same pattern: post a body, then
     * read a trace.
     */
    @POST("services/order/logistics/package/query")
    Call<LogisticsDetail> queryLogistics(@Body RequestBody info);

    /**
     * Only this call and saveHaitaoUserInfo sit under services/haitao. This one decodes its reply
     * into SeaAmoyBean.
     */
    @POST("services/haitao/auditTrace/query")
    Call<SeaAmoyBean> queryHaitaoAuditTrace(@Body RequestBody info);

    /**
     * refund and applyAfterSale both return RefundBean, while this query under the package refund
     * path decodes into RefundSchedule instead.
     */
    @POST("services/refundTrace/package/query")
    Call<RefundSchedule> queryRefundTrace(@Body RequestBody info);

    /**
     * 获取用户积分信息及积分排名
     */
    @POST("services/credit/inner/getUserCreditWithRanking")
    Call<MyIntegrationBean> getUserCreditWithRanking(@Body RequestBody info);

    /**
     * 积分推荐主题列表
     */
    @POST("services/topic/creditRecommendList")
    Call<IntegrationRecommendBean> creditRecommendList(@Body RequestBody info);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL. The reply type ConfirmCodeBean differs from the VerifyConfirmCodeBean returned
     * by validateVerifyCode.
     */
    @POST("/services/account/transactionPassword/sendVerifyCode")
    Call<ConfirmCodeBean> sendTransactionVerifyCode(@Body RequestBody info);

    /**
     * 获取用户积分明细
     */
    @POST("services/credit/inner/getUserCreditLogByDays")
    Call<DetailIntegrationBean> getUserCreditLogByDays(@Body RequestBody info);

    /**
     * All four transactionPassword endpoints use the absolute form with a leading slash, whereas
     * most other paths here are relative to the base URL.
     */
    @POST("/services/account/transactionPassword/validateVerifyCode")
    Call<VerifyConfirmCodeBean> validateVerifyCode(@Body RequestBody info);

    /**
     * 修改交易密码
     */
    @POST("/services/account/transactionPassword/changePassword")
    Call<SetPasswordBean> changeTransactionPassword(@Body RequestBody info);

    /**
     * 验证交易密码
     */
    @POST("/services/account/transactionPassword/validatePassword")
    Call<VerifyPasswordBean> validateTransactionPassword(@Body RequestBody info);

    /**
     * Posts to the Alipay notify path of mallpay trade with a body the caller builds, and reads
     * the reply as AlipayResultBean.
     */
    @POST("services/mallpay/trade/payNotify4Alipay")
    Call<AlipayResultBean> payNotifyAlipay(@Body RequestBody info);

    /**
     * 申请退款
     * @param info
     * @return
     */
    @POST("services/order/orderRefund/package/refund")
    Call<RefundBean> refund(@Body RequestBody info);

    /**
     * 获取用户可退货商品列表
     * @param info
     * @return
     */
    @POST("services/order/package/canRefundItemList")
    Call<RefundGoodsListBean> canRefundItemList(@Body RequestBody info);

    /**
     * 获取积分规则接口
     */
    @POST("services/credit/inner/creditRule")
    Call<StoreTermBean> creditRule(@Body RequestBody info);

    /**
     * 获取商城总规则接口
     */
    @POST("services/topic/mallRule")
    Call<StoreTermBean> mallRule(@Body RequestBody info);

    /**
     * 获取闪购商品的列表
     * @param info
     * @return
     */
    @POST("/services/activity/flashSale/list")
    Call<FlashSaleBean> flashSaleList(@Body RequestBody info);

    /**
     * 查询优惠券可用商品列表
     * @param info
     * @return
     */
    @POST("services/coupon/pageGoodsByCoupon")
    Call<DiscountBean> pageGoodsByCoupon(@Body RequestBody info);

    /**
     * 获取可领取的优惠券
     * @param info
     * @return
     */
    @POST("services/coupon/getAllCanReceiveCoupon")
    Call<CouponCenterBean> getAllCanReceiveCoupon(@Body RequestBody info);

    /**
     * 积分兑换优惠券
     * @param info
     * @return
     */
    @POST("/services/coupon/receiveCouponByCredit")
    Call<ExchangeCouponBean> receiveCouponByCredit(@Body RequestBody info);

    /**
     * 查询商品可用优惠券列表
     * @param info  输入参数
     * @return
     */
    @POST("/services/coupon/goods/findAllCouponListInGoods")
    Call<CouponInGoodsBean> findAllCouponListInGoods(@Body RequestBody info);

    /**
     * 获取首页信息
     * @param info
     * @return
     */
    @POST("/services/home/homePageInfo")
    Call<HomePageBean> homePageInfo(@Body RequestBody info);


    /**
     * 查询用户订单评论信息
     * @param params
     * @return
     */
    @GET("services/comment/findByPackageId")
    Call<OrderBeautyNote> findCommentByPackageId(@QueryMap(encoded = true) Map<String, Object> params);

    /**
     * 查询主题列表
     * @param info
     * @return
     */
    @POST("services/topic/findTopicList")
    Call<ProjectListBean> findTopicList(@Body RequestBody info);

    /**
     * 售后申请
     * @param params
     * @return
     */
    @Multipart
    @POST("services/order/orderRefund/package/applyAfterSale")
    Call<RefundBean> applyAfterSale(@Part("orderId") RequestBody orderId,
                                    @Part("packageId") RequestBody packageId,
                                    @Part("packageItemList") RequestBody packageItemList,
                                    @Part("refundApply") RequestBody refundApply,
                                    @Part("refundRemark") RequestBody refundRemark,
                                    @Part("userId") RequestBody userId,
                                    @Part("contactName") RequestBody contactName,
                                    @Part("contactPhone") RequestBody contactPhone,
                                    @Part("refundCause") RequestBody refundCause,
                                    @Part("timestamp") RequestBody timestamp,
                                    @Part("refundMoney") RequestBody refundMoney,
                                    @PartMap Map<String, RequestBody> params);

    /**
     * 商品查询前几条评论
     * @param info
     * @return
     */
    @POST("services/comment/findFirstFew")
    Call<GoodsBeautyNote> findFirstFewComments(@Body RequestBody info);

    /**
     * 查询所有商品评论
     * @param info
     * @return
     */
    @POST("services/comment/page")
    Call<GoodsBeautyNote> commentPage(@Body RequestBody info);

    /**
     * 评论上传
     * @param info
     * @return
     */

    @POST("services/comment/create")
    Call<CreateNote> createComment(@Body RequestBody info);

    /**
     * 获取评论OSS信息
     * @param info
     * @return
     */
    @POST("services/comment/stsInfo")
    Call<OssInfo> commentStsInfo(@Body RequestBody info);

    /**
     * 优惠券领取
     * @param info
     * @return
     */
    @POST("services/coupon/receiveCoupon")
    Call<CodeCoupon> receiveCoupon(@Body RequestBody info);

    /**
     * 查询主题详情
     * @param info
     * @return
     */
    @POST("services/topic/queryTopicInfo")
    Call<ProjectDetailsBean> queryTopicInfo(@Body RequestBody info);

    /**
     * 获取购物车内商品数量
     * @param info
     * @return
     */
    @POST("services/mall/cart/count")
    Call<ShoppingBagNumBean> cartCount(@Body RequestBody info);

    /**
     * 检查主题红点
     * @param info
     * @return
     */
    @POST("services/topic/checkRedPoint")
    Call<TopicUpdataTime> checkRedPoint(@Body RequestBody info);

    /**
     * 查询商品详情
     * @param info
     * @return
     */
    @POST("services/mall/goods/details")
    Call<GoodsDetailBean> goodsDetails(@Body RequestBody info);

    /**
     * 查询购物车列表
     * @param info
     * @return
     */
    @POST("services/mall/cart/list")
    Call<ShopBag> cartList(@Body RequestBody info);

    /**
     * 购物车内商品数量加1
     * @param info
     * @return
     */
    @POST("services/mall/cart/plus-one")
    Call<ShopPlus> cartPlusOne(@Body RequestBody info);

    /**
     * 购物车内商品数量减1
     * @param info
     * @return
     */
    @POST("services/mall/cart/minus-one")
    Call<ShopReduce> cartMinusOne(@Body RequestBody info);

    /**
     * 删除购物车内商品
     * @param info
     * @return
     */
    @POST("services/mall/cart/remove")
    Call<ShopItemDelete> cartRemove(@Body RequestBody info);

    /**
     * 批量删除购物车内商品
     * @param info
     * @return
     */
    @POST("services/mall/cart/remove-batch")
    Call<ShopItemsDelete> cartRemoveBatch(@Body RequestBody info);

    /**
     * 购物车内新增商品
     * @param info
     * @return
     */
    @POST("services/mall/cart/add")
    Call<ShopBagAddGoods> cartAdd(@Body RequestBody info);

    /**
     * 确认订单
     * @param info
     * @return
     */
    @POST("services/order/confirmOrder")
    Call<GoPayResponse> confirmOrder(@Body RequestBody info);

    /**
     * 提交订单
     * @param info
     * @return
     */
    @POST("/services/order/createOrder")
    Call<SubmitOrderResponse> createOrder(@Body RequestBody info);

    /**
     * Uses an absolute path like createOrder above, so both resolve from the host root.
     */
    @POST("/services/mallpay/trade/pay")
    Call<BeautyPay> payTrade(@Body RequestBody info);

    /**
     * 查询省市区信息
     * @param info
     * @return
     */
    @POST("services/order/address/query")
    Call<ProvienceCity> queryAddress(@Body RequestBody info);

    /**
     * 获取省市区版本信息
     * @param info
     * @return
     */
    @POST("services/order/address/getVersion")
    Call<AddressCodeVersion> getAddressVersion(@Body RequestBody info);

    /**
     * 查询用户收货地址
     * @param info
     * @return
     */
    @POST("services/order/userAddress/query")
    Call<DeliverAddress> queryUserAddress(@Body RequestBody info);

    /**
     * 新增收货地址
     * @param info
     * @return
     */
    @POST("services/order/userAddress/add")
    Call<AddressAdd> addUserAddress(@Body RequestBody info);

    /**
     * 修改收货地址
     * @param info
     * @return
     */
    @POST("services/order/userAddress/modify")
    Call<AddressAdd> modifyUserAddress(@Body RequestBody info);


    /**
     * 删除收货地址
     * @param info
     * @return
     */
    @POST("services/order/userAddress/del")
    Call<HttpBean> deleteUserAddress(@Body RequestBody info);

    /**
     * 设置默认地址
     * @param info
     * @return
     */
    @POST("services/order/userAddress/setDefaultOrderAddress")
    Call<HttpBean> setDefaultAddress(@Body RequestBody info);

    /**
     * 获取收货地址列表
     * @param info
     * @return
     */
    @POST("services/order/userAddress/queryList")
    Call<AddressList> queryAddressList(@Body RequestBody info);

    /**
     * 订单内可用优惠券
     * @param info
     * @return
     */
    @POST("services/coupon/order/findCouponListInOrder")
    Call<CouponList> findCouponListInOrder(@Body RequestBody info);

    /**
     * 保存海淘用户信息
     * @param info
     * @return
     */
    @POST("services/haitao/userInfo/save")
    Call<UserHaiTao> saveHaitaoUserInfo(@Body RequestBody info);

    /**
     * 订单列表
     * @param info
     * @return
     */
    @POST("services/order/orderList")
    Call<MyOrder> orderList(@Body RequestBody info);

    /**
     * 包裹订单列表
     * @param info
     * @return
     */
    @POST("services/order/package/orderList")
    Call<MyOrder> packageOrderList(@Body RequestBody info);

}
