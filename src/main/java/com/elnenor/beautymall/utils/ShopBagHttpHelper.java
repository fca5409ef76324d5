/*
 * Builds signed JSON requests for shopping bag operations (loading the bag, raising or lowering
 * one item's count, deleting one or several items, adding goods), for confirming an order and for
 * querying the user's points, and posts each one asynchronously through the RetrofitManager
 * instance for the matching service. Every request method follows the same path: take the current
 * time in milliseconds, put the fields to be signed into a map, pass it to UrlEncryption.getUrl
 * for the sign, then build a body with those same values plus the sign. Results go to a
 * ShopBagCallBack unchanged, except in initShopBag, which has no callback. initShopBag instead
 * flattens the returned cart and merges it, through initShopBagCheckState, into the shared static
 * ShopBagCheckState.checkSatates map.
 */
package com.elnenor.beautymall.utils;

import android.support.annotation.Nullable;

import com.elnenor.beautymall.bean.integrationBean.MyIntegrationBean;
import com.elnenor.beautymall.bean.shopbag.GoPayResponse;
import com.elnenor.beautymall.bean.shopbag.GoodsInShopBag;
import com.elnenor.beautymall.bean.shopbag.ShopBag;
import com.elnenor.beautymall.bean.shopbag.ShopBagAddGoods;
import com.elnenor.beautymall.bean.shopbag.ShopBagCheckState;
import com.elnenor.beautymall.bean.shopbag.ShopBagData;
import com.elnenor.beautymall.bean.shopbag.ShopItemDelete;
import com.elnenor.beautymall.bean.shopbag.ShopItemsDelete;
import com.elnenor.beautymall.bean.shopbag.ShopPlus;
import com.elnenor.beautymall.bean.shopbag.ShopReduce;
import com.elnenor.beautymall.bean.shopbag.request.GoPayRequest;
import com.elnenor.beautymall.bean.shopbag.request.ShopBagAdd;
import com.elnenor.beautymall.bean.shopbag.request.ShopBagAddGoodsRequest;
import com.elnenor.beautymall.bean.shopbag.request.ShopBagListRequest;
import com.elnenor.beautymall.bean.shopbag.request.ShopBagRemove;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 购物车模块的中，对网络以及网络数据的获取以及数据的整理和解析
 * 该类中获取的都是原始网络数据
 */

public class ShopBagHttpHelper {

    /**
     * Log tag; getIntegration uses it when logging the computed sign.
     */
    public static final String TAG = ShopBagHttpHelper.class.getSimpleName();
    /**
     * One shared Gson used by most request builders; initShopBagHttp creates its own instance
     * instead.
     */
    private Gson mGson;

    public ShopBagHttpHelper() {
        mGson = new Gson();
    }

    /**
     * 返回 Response<ShopBag> 以及那些异常的回调
     *
     * @param iShopBagCallBack 回调用于展示view，回调到Activity中去处理
     */
    public void initShopBagHttp(final ShopBagCallBack iShopBagCallBack) {
        // The same millisecond value goes into the signed map and into the request body, so the
        // two always agree.
        Date date = new Date();
        final long time = date.getTime();
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", BeautyUser.userId);
        params.put("timestamp", String.valueOf(time));
        params.put("appChannel", BeautyUser.appSourceCode);
        // The sign covers exactly userId, timestamp and appChannel, which are the values
        // ShopBagListRequest carries.
        final String sign = UrlEncryption.getUrl(params);
        // Integer.parseInt throws NumberFormatException if BeautyUser.userId is not a decimal int,
        // and it does so before any request is sent.
        final int userId = Integer.parseInt(BeautyUser.userId);
        ShopBagListRequest shopBagListRequest = new ShopBagListRequest(userId, time, sign, BeautyUser.appSourceCode);
        String json = new Gson().toJson(shopBagListRequest);
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER)
                .PostAsyncShopBag(json, new RetrofitManager.NetWorkCallBack<ShopBag>() {
                    @Override
                    public void onSuccess(Call<ShopBag> call, Response<ShopBag> response) {
                        // The raw response is passed on without checking the HTTP code or the body
                        // code, so the caller must check both.
                        iShopBagCallBack.success(call, response);
                    }

                    @Override
                    public void onError(Call<ShopBag> call, Throwable t) {
                        iShopBagCallBack.onError(call, t);
                    }
                });
    }

    /**
     * Loads the bag only to refresh the shared check-state map; the caller gets no result and is
     * not told about failures.
     */
    public void initShopBag() {
        Date date = new Date();
        final long time = date.getTime();
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", BeautyUser.userId);
        params.put("timestamp", String.valueOf(time));
        params.put("appChannel", BeautyUser.appSourceCode);
        final String sign = UrlEncryption.getUrl(params);
        ShopBagListRequest shopBagListRequest = new ShopBagListRequest(Integer.parseInt(BeautyUser.userId), time, sign, BeautyUser.appSourceCode);
        String json = mGson.toJson(shopBagListRequest);
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER)
                .PostAsyncShopBag(json, new RetrofitManager.NetWorkCallBack<ShopBag>() {
                    @Override
                    public void onSuccess(Call<ShopBag> call, Response<ShopBag> response) {
                        // The map is updated only when both the HTTP status and the code inside
                        // the body are 200; any other response is silently ignored.
                        if (response.code() == 200) {
                            if (response.body().getCode() == 200) {
                                ShopBag shopBag = response.body();
                                List<ShopBagData> data = shopBag.getData();
                                // An empty data list leaves the map untouched. Otherwise every
                                // group's cart is flattened into one list, so groups holding 2 and
                                // 3 items give 5 entries.
                                if (data.size() != 0) {//解析数据
                                    List<GoodsInShopBag> cartList = new ArrayList<>();
                                    for (ShopBagData shopBagData : data) {
                                        List<GoodsInShopBag> cart = shopBagData.getCart();
                                        for (GoodsInShopBag goodsInShopBag : cart) {
                                            cartList.add(goodsInShopBag);
                                        }
                                    }
                                    initShopBagCheckState(cartList);
                                }
                            }
                        }
                    }

                    // Network failures are dropped, so checkSatates keeps whatever it held before.
                    @Override
                    public void onError(Call<ShopBag> call, Throwable t) {
                        //TODO  暂不处理
                    }
                });
    }

    /**
     * Merges server items into the static checkSatates map keyed by cartId. An unseen cartId is
     * added as checked, with its upshelf flag and quantity. A known cartId is changed only when
     * the server quantity is larger: stored 2 and server 3 gives count 3 and checked true, while
     * server 1 leaves count 2 and the checked flag as they were. Upshelf is never refreshed for
     * known ids, and ids missing from the list are never removed here.
     */
    public void initShopBagCheckState(List<GoodsInShopBag> goodsInShopBagList) {
        for (int i = 0; i < goodsInShopBagList.size(); i++) {
            GoodsInShopBag goodsInShopBag = goodsInShopBagList.get(i);
            long cartId = goodsInShopBag.getCartId();
            final ShopBagCheckState.Cart cart = new ShopBagCheckState.Cart();
            cart.setChecked(true);
            cart.setCartId(cartId);
            cart.setUpshelf(goodsInShopBag.isIsUpshelf());
            cart.setCount(goodsInShopBag.getQuantity());
            if (!ShopBagCheckState.checkSatates.containsKey(cartId)) {
                ShopBagCheckState.checkSatates.put(cartId, cart);
            } else {
                final ShopBagCheckState.Cart myCart = ShopBagCheckState.checkSatates.get(cartId);
                if (myCart.getCount() < goodsInShopBag.getQuantity()) { //取库存里面的最大值
                    myCart.setCount(goodsInShopBag.getQuantity());
                    myCart.setChecked(true);
                }
            }
        }
    }

    /**
     * Signs cartId, timestamp and appChannel and posts them to the shop bag add endpoint. The
     * response is passed on as is, and the local check-state map is not touched.
     */
    public void shopBagAddHelper(final long cartId, final ShopBagCallBack iShopBagCallBack) {
        Date date = new Date();
        final long time = date.getTime();
        final HashMap<String, String> params = new HashMap<>();
        params.put("cartId", String.valueOf(cartId));
        params.put("timestamp", String.valueOf(time));
        params.put("appChannel", BeautyUser.appSourceCode);
        final String sign = UrlEncryption.getUrl(params);
        final ShopBagAdd shopBagAdd = new ShopBagAdd(cartId, time, sign, BeautyUser.appSourceCode);
        String json = mGson.toJson(shopBagAdd);
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER)
                .PostAsyncShopBagAdd(json, new RetrofitManager.NetWorkCallBack<ShopPlus>() {
                    @Override
                    public void onSuccess(Call<ShopPlus> call, Response<ShopPlus> response) {
                        iShopBagCallBack.success(call, response);
                    }

                    @Override
                    public void onError(Call<ShopPlus> call, Throwable t) {
                        iShopBagCallBack.onError(call, t);
                    }
                });
    }

    /**
     * Same request shape and signed fields as shopBagAddHelper, posted to the reduce endpoint
     * instead.
     */
    public void shopBagReduceHelper(final long cartId, final ShopBagCallBack iShopBagCallBack) {
        Date date = new Date();
        final long time = date.getTime();
        final HashMap<String, String> params = new HashMap<>();
        params.put("cartId", String.valueOf(cartId));
        params.put("timestamp", String.valueOf(time));
        params.put("appChannel", BeautyUser.appSourceCode);
        final String sign = UrlEncryption.getUrl(params);
        // The reduce call reuses the ShopBagAdd request type because both bodies carry the same
        // four fields.
        final ShopBagAdd shopBagAdd = new ShopBagAdd(cartId, time, sign, BeautyUser.appSourceCode);
        String json = mGson.toJson(shopBagAdd);
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER)
                .PostAsyncShopBagReduce(json, new RetrofitManager.NetWorkCallBack<ShopReduce>() {
                    @Override
                    public void onSuccess(Call<ShopReduce> call, Response<ShopReduce> response) {
                        iShopBagCallBack.success(call, response);
                    }

                    @Override
                    public void onError(Call<ShopReduce> call, Throwable t) {
                        iShopBagCallBack.onError(call, t);
                    }
                });
    }

    /**
     * Deleting a single item signs only cartId and timestamp; appChannel appears neither in the
     * sign nor in the ShopBagRemove body.
     */
    public void shopBagItemDeleteHelper(final long cartId, final ShopBagCallBack iShopBagCallBack) {
        Date date = new Date();
        final long time = date.getTime();
        final HashMap<String, String> params = new HashMap<>();
        params.put("cartId", String.valueOf(cartId));
        params.put("timestamp", String.valueOf(time));
        final String sign = UrlEncryption.getUrl(params);
        final ShopBagRemove shopBagRemove = new ShopBagRemove(cartId, time, sign);
        String json = mGson.toJson(shopBagRemove);
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER)
                .PostAsyncShopBagDeleteItem(json, new RetrofitManager.NetWorkCallBack<ShopItemDelete>() {
                    @Override
                    public void onSuccess(Call<ShopItemDelete> call, Response<ShopItemDelete> response) {
                        iShopBagCallBack.success(call, response);
                    }

                    @Override
                    public void onError(Call<ShopItemDelete> call, Throwable t) {
                        iShopBagCallBack.onError(call, t);
                    }
                });
    }

    /**
     * Deletes several cart entries in one call; like the single delete, it sends no appChannel.
     */
    public void shopBagItemsDeleteHelper(final List<Long> cartIds, final ShopBagHttpHelper.ShopBagCallBack<ShopItemsDelete> callBack) {
        //准备参数
        long time = System.currentTimeMillis();
        final HashMap<String, String> params = new HashMap<>();
        // The ids are signed as one bracketed, comma-joined string with no spaces. For ids 5 and 9
        // the text becomes "[5,9," and then "[5,9]".
        StringBuilder cartIdsStr = new StringBuilder();
        cartIdsStr.append("[");
        for (Long cartId : cartIds) {
            cartIdsStr.append(cartId).append(",");
        }
        // Drops the trailing comma added by the loop; this step depends on the list holding at
        // least one id.
        cartIdsStr.deleteCharAt(cartIdsStr.length() - 1);
        cartIdsStr.append("]");
        params.put("cartIds", cartIdsStr.toString());
        params.put("timestamp", String.valueOf(time));
        String sign = UrlEncryption.getUrl(params);

        // The body sends the ids as a real JSON array of numbers, while the sign was made over the
        // "[5,9]" text form.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (Long cartId : cartIds) {
                jsonArray.put(cartId);
            }
            jsonObject.putOpt("cartIds", jsonArray);
            jsonObject.putOpt("timestamp", time);
            jsonObject.putOpt("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //创建请求
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER)
                .PostAsyncShopBagDeleteItems(jsonObject.toString(), new RetrofitManager.NetWorkCallBack<ShopItemsDelete>() {
                    @Override
                    public void onSuccess(Call<ShopItemsDelete> call, Response<ShopItemsDelete> response) {
                        callBack.success(call, response);
                    }

                    @Override
                    public void onError(Call<ShopItemsDelete> call, Throwable t) {
                        callBack.onError(call, t);
                    }
                });
    }

    /**
     * 加入购物车
     */
    public void addGoodsToShopBagHelper(final String userId, final int skuId, final int quantity, final String appChannel, final ShopBagCallBack iShopBagCallBack) {
        Date date = new Date();
        final long time = date.getTime();
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("timestamp", String.valueOf(time));
        params.put("skuId", String.valueOf(skuId));
        params.put("quantity", String.valueOf(quantity));
        params.put("appChannel", appChannel);
        final String sign = UrlEncryption.getUrl(params);
        final ShopBagAddGoodsRequest shopBagAddGoodsRequest = new ShopBagAddGoodsRequest(userId, time, skuId, quantity, sign, appChannel);
        String json = mGson.toJson(shopBagAddGoodsRequest);
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER)
                .PostAsyncAddGoodsToShopBag(json, new RetrofitManager.NetWorkCallBack<ShopBagAddGoods>() {
                    @Override
                    public void onSuccess(Call<ShopBagAddGoods> call, Response<ShopBagAddGoods> response) {
                        iShopBagCallBack.success(call, response);
                    }

                    @Override
                    public void onError(Call<ShopBagAddGoods> call, Throwable t) {
                        iShopBagCallBack.onError(call, t);
                    }
                });
    }

    /**
     * 确认订单，不指定地址和优惠券，优惠券标志为 1
     */
    public void confirmOrder(String userId, List<GoodsInShopBag> goods, final int creditFlag, final int walletFlag,
                             final ShopBagCallBack<GoPayResponse> callBack) {
        // Delegates with no address and no coupon id, and with couponFlag fixed at 1.
        confirmOrder(userId, goods, creditFlag, walletFlag, null, null, 1, callBack);
    }

    /**
     * 确认订单
     *
     * @param userId        用户Id
     * @param goods         List<GoodsInShopBag> 商品列表 ，实体类，用于转成Map
     * @param creditFlag    使用积分 1 or 0
     * @param walletFlag    使用钱包 1 or 0
     * @param addressId     地址Id
     * @param couponId      优惠券Id
     * @param couponFlag    使用优惠券标志
     * @param callBack      回调 用于返回view
     */
    public void confirmOrder(String userId, List<GoodsInShopBag> goods, final int creditFlag, final int walletFlag, @Nullable Long addressId,
                             @Nullable Long couponId, final int couponFlag, final ShopBagCallBack<GoPayResponse> callBack) {
        // Kept as a String, so the timestamp is signed and sent as text in this request.
        final String time = String.valueOf(System.currentTimeMillis());
        // Keyed by skuId as a string, so two goods with the same skuId collapse into one entry and
        // the later one's quantity wins.
        final HashMap<String, GoPayRequest.Goods> integerGoodsHashMap = new HashMap<>();
        //map的value
        for (GoodsInShopBag goodsInShopBag : goods) {
            final GoPayRequest.Goods good = new GoPayRequest.Goods(goodsInShopBag.getSkuId(),
                    goodsInShopBag.getGoodsId(), goodsInShopBag.getGoodsName(),
                    goodsInShopBag.getGoodsIconUrl(), goodsInShopBag.getQuantity());
            integerGoodsHashMap.put(String.valueOf(goodsInShopBag.getSkuId()), good);
        }
        final Set<String> keySet = integerGoodsHashMap.keySet();
        // Builds goodsEntityMap as text of the form {"sku":goods,...}. Each value is
        // Goods.toString() with every '=' turned into ':'. Key order follows HashMap iteration,
        // and the same string is used both for the sign and for the body.
        final StringBuilder mapStr = new StringBuilder();
        mapStr.append("{");
        for (String key : keySet) {
            mapStr.append("\""+key+"\"".trim()).append(":")
                    .append(integerGoodsHashMap.get(key).toString().replace("=", ":"))
                    .append(",");
        }
        // goods must not be empty: with no entries, lastIndexOf returns -1 and deleteCharAt throws
        // StringIndexOutOfBoundsException.
        mapStr.deleteCharAt(mapStr.lastIndexOf(","));
        mapStr.append("}");
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("timestamp", String.valueOf(time));
        params.put("goodsEntityMap", mapStr.toString());
        params.put("walletFlag", String.valueOf(walletFlag));
        params.put("creditFlag", String.valueOf(creditFlag));
        params.put("orderSourceCode", BeautyUser.appSourceCode);
        // addressId and couponId are signed only when present, matching the body below, which also
        // adds them only when non-null.
        if (addressId != null) {
            params.put("addressId", String.valueOf(addressId));
        }
        if (couponId != null) {
            params.put("couponId", String.valueOf(couponId));
        }
        params.put("couponFlag", String.valueOf(couponFlag));
        String sign = UrlEncryption.getUrl(params);
        final GoPayRequest goPayRequest = new GoPayRequest(userId, time, sign, mapStr.toString(), walletFlag,
                creditFlag, BeautyUser.appSourceCode);
        mGson.toJson(goPayRequest);
        JSONObject jsonObject = new JSONObject();
        try {
            // Long.parseLong throws NumberFormatException on a non-numeric userId. That is not a
            // JSONException, so it escapes this method before any request is sent.
            jsonObject.put("userId", Long.parseLong(userId));
            jsonObject.put("timestamp", String.valueOf(time));
            jsonObject.put("walletFlag", walletFlag);
            jsonObject.put("creditFlag", creditFlag);
            jsonObject.put("orderSourceCode", BeautyUser.appSourceCode);
            jsonObject.put("couponFlag", couponFlag);
            // goodsEntityMap is sent as a JSON string holding the built text, not as a nested
            // object.
            jsonObject.put("goodsEntityMap", mapStr.toString());
            jsonObject.put("sign", sign);
            if (addressId != null) {
                jsonObject.put("addressId", addressId);
            }
            if (couponId != null) {
                jsonObject.put("couponId", couponId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Order confirmation goes to the order-center service, not the shop-center one used above.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER)
                .PostAsyncGoPay(jsonObject.toString(), new RetrofitManager.NetWorkCallBack<GoPayResponse>() {
                    @Override
                    public void onSuccess(Call<GoPayResponse> call, Response<GoPayResponse> response) {
                        callBack.success(call, response);
                    }

                    @Override
                    public void onError(Call<GoPayResponse> call, Throwable t) {
                        callBack.onError(call, t);
                    }
                });
    }

    /**
     * 设置网络回调接口
     */
    public interface ShopBagCallBack<T> {
        /**
         * Generic callback that receives the Retrofit call and response; several methods here take
         * it as a raw type, so T is unchecked there.
         */
        void success(Call<T> call, Response<T> response);

        void onError(Call<T> call, Throwable t);
    }


    /**
     * Queries the user's points from the integration service. The signed keys here are
     * "timestamps" and "channel", which differ from the "timestamp" and "appChannel" used
     * elsewhere.
     */
    public void getIntegration(final ShopBagCallBack<MyIntegrationBean> callBack) {
        final long currentTimeMillis = System.currentTimeMillis();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", BeautyUser.userId);
        hashMap.put("timestamps", String.valueOf(currentTimeMillis));
        hashMap.put("channel", BeautyUser.appSourceCode);
        String sign = UrlEncryption.getUrl(hashMap);
        BLog.d(TAG, "sign = " + sign);
        JSONObject jsonObject = new JSONObject();
        try {
            // userId is sent as a string and the timestamp as a number, while both were signed as
            // strings.
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("timestamps", currentTimeMillis);
            jsonObject.put("channel", BeautyUser.appSourceCode);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other calls, this one hands the JSONObject itself to RetrofitManager instead
        // of its string form.
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION)
                .PostAsyncMyIntegration(jsonObject, new RetrofitManager.NetWorkCallBack<MyIntegrationBean>() {
                    @Override
                    public void onSuccess(Call<MyIntegrationBean> call, Response<MyIntegrationBean> response) {
                        callBack.success(call, response);
                    }

                    @Override
                    public void onError(Call<MyIntegrationBean> call, Throwable t) {
                        callBack.onError(call, t);
                    }
                });

    }
}
