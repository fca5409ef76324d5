/*
 * Declares, as a second Retrofit interface, a multipart call to the same refundOrderItem path as
 * ApiStore's upLoadRefundFileShipped, but with eight named parts and no timestamp or sign parts.
 * Its @PartMap entries are added as further parts.
 */
package com.elnenor.beautymall.http;

import com.elnenor.beautymall.bean.RefundBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface HttpApi {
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
            @PartMap Map<String, RequestBody> params);

}
