/*
 * Handles the response of a bind-phone check made before a cart action. A 200 response whose
 * payload has code 200 and a phone longer than four characters caches the phone in
 * BeautyUser.telNumber. It then runs the stored action against the activity's selected SKU: action
 * 1 appends a new bag entry and posts AddedToBagRunnable, and action 2 sets the buy count and
 * calls addToShoppingBag. Any other payload posts BindPhoneCheckRunnable, and a transport failure
 * posts LoadFailedToastRunnable.
 */
package com.elnenor.beautymall.ui.activities.goods;

import com.elnenor.beautymall.bean.IsBindPhoneBean;
import com.elnenor.beautymall.bean.beauty_mall.GoodsDetailPopBean;
import com.elnenor.beautymall.bean.shopbag.GoodsInShopBag;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.utils.BLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

// ===== 手机绑定相关 =====
class CartBindPhoneCallback implements BeautyUser.IsBindPhone {
    /**
     * Read by the posted runnables as well as here; UI work is sent through its runOnUiThread.
     */
    final GoodsDetailsActivity activity;
    /**
     * Only 1 and 2 lead to work. Any other value caches the phone and stops.
     */
    final int action;
    /**
     * The list instance the caller passed in; it is appended to in place and later handed to
     * showSnackBarFromBag.
     */
    final ArrayList bagList;

    CartBindPhoneCallback(GoodsDetailsActivity activity, int action, ArrayList bagList) {
        this.activity = activity;
        this.action = action;
        this.bagList = bagList;
    }

    @Override
    public void onError(Call call, IOException e) {
        activity.runOnUiThread(new LoadFailedToastRunnable(this));
    }

    @Override
    public void success(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        // A non-200 HTTP status or a missing body ends the call silently, with no toast and no
        // bind prompt.
        if (response.code() == 200 && body != null) {
            String str = body.string();
            IsBindPhoneBean bindPhoneBean = new Gson().fromJson(str, IsBindPhoneBean.class);
            // The length check treats short values as unbound: "1234" fails, while "12345" passes.
            if (bindPhoneBean.getCode() == 200 && bindPhoneBean.getData().getPhone() != null && bindPhoneBean.getData().getPhone().length() > 4) {
                BeautyUser.telNumber = bindPhoneBean.getData().getPhone();
                if (action == 1) {
                    // Index -1 means no SKU is selected, and the action is then skipped without
                    // any message.
                    if (activity.selectedIndex != -1) {
                        GoodsDetailPopBean skuInfo = activity.skuList.get(activity.selectedIndex);
                        GoodsInShopBag pendingAddToBag = new GoodsInShopBag();
                        pendingAddToBag.setGoodsId(skuInfo.getGoodsId());
                        pendingAddToBag.setSkuId(skuInfo.getSkuId());
                        pendingAddToBag.setSkuSpec(skuInfo.getSpecifition());
                        pendingAddToBag.setGoodsName(skuInfo.getName());
                        pendingAddToBag.setCostMoney(skuInfo.getCostMoney());
                        pendingAddToBag.setCostCredit(skuInfo.getCostCredit());
                        pendingAddToBag.setStockNumber(skuInfo.getRemainCount());
                        // The quantity comes from the activity's current buyQuantity, not from the
                        // SKU.
                        pendingAddToBag.setQuantity(activity.buyQuantity);
                        pendingAddToBag.setGoodsIconUrl(skuInfo.getUrl());
                        bagList.add(pendingAddToBag);
                        // The entry is added to the list on the callback thread; only the snackbar
                        // is moved to the UI thread.
                        activity.runOnUiThread(new AddedToBagRunnable(this));
                        BLog.e(GoodsDetailsActivity.TAG, "BEAN+++++" + skuInfo);
                    }
                } else if (action == 2) {
                    // Unlike action 1, this path writes the quantity onto the shared SKU bean and
                    // calls addToShoppingBag directly from this callback.
                    if (activity.selectedIndex != -1) {
                        GoodsDetailPopBean skuInfo = activity.skuList.get(activity.selectedIndex);
                        skuInfo.setBuyCount(activity.buyQuantity);
                        activity.addToShoppingBag();
                    }
                }
            } else {
                activity.runOnUiThread(new BindPhoneCheckRunnable(this));
            }
        }
    }
}
