/*
 * Contract that a coupon list fragment implements, so a host can push data, status changes and
 * batch-delete steps into it.
 */
package com.elnenor.missionhall.wallet.coupon.interfaces;

import com.elnenor.missionhall.wallet.coupon.javabean.response.JBCoupons;

public interface ICommonCoupon {
    String appchannel = "beauty_camera";

    void deleteBatchSelectAll(boolean isSelectedAll);

    void doDeleteBatch();

    void initListData(JBCoupons jbCoupons);

    void networkStatusBad();

    //取消批量删除
    void onDeleteBatchCancel();

    //右滑出现单选框
    void rightMoveShowSelet();

    //设置该优惠卷所属的用户id
    void setUserId(String userId);

    void showStatusError();
}
