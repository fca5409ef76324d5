/*
 * Builds signed requests for the shopping bag, order confirmation and points balance, and sends
 * them through RetrofitManager instances for the SHOPCENTER, ORDERCENTER and INTEGRATION statuses.
 * Each request reads the clock once, puts the signed fields into a HashMap as text and derives a
 * sign with UrlEncryption.getUrl. It then sends those fields plus the sign, built with Gson from a
 * request bean or by hand as a JSONObject. Most methods relay the result to a ShopBagCallBack.
 * initShopBag instead consumes the response and merges the bag's items into the static
 * ShopBagCheckState.checkSatates map through initShopBagCheckState.
 */
package com.elnenor.beautymall.utils.httphelper;

import androidx.annotation.Nullable;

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
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.BMTextUtils;
import com.elnenor.beautymall.utils.UrlEncryption;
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
 * 购物车相关请求管理类
 */
public class ShopBagHttpHelper {
    public static final String TAG = "ShopBagHttpHelper";

    /**
     * Shared serializer for the bean-based bodies; initShopBagHttp creates its own default Gson
     * instead.
     */
    private Gson mGson = new Gson();

    /**
     * 确认订单
     */
    public void confirmOrder(String userId, List<GoodsInShopBag> goodsList, int creditFlag, int walletFlag, final ShopBagCallBack<GoPayResponse> callBack) {
        // Convenience overload with no address and no coupon, and couponFlag fixed at 1.
        confirmOrder(userId, goodsList, creditFlag, walletFlag, null, null, 1, callBack);
    }

    /*
 * 积分中心接口
 * 获取美豆相关数据
 * */
    public void getIntegration(final ShopBagCallBack<MyIntegrationBean> callBack) {
        // This endpoint names its fields timestamps and channel rather than the timestamp and
        // appChannel used elsewhere. The sign map and the body use the same names, so both must
        // change together.
        long time = System.currentTimeMillis();
        HashMap<String, String> queryParamsMap = new HashMap<>();
        queryParamsMap.put("userId", BeautyUser.userId);
        queryParamsMap.put("timestamps", String.valueOf(time));
        queryParamsMap.put("channel", BeautyUser.appSourceCode);
        String sign = UrlEncryption.getUrl(queryParamsMap);
        BLog.d(TAG, "sign = " + sign);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("timestamps", time);
            jsonObject.put("channel", BeautyUser.appSourceCode);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other requests, the JSONObject itself is passed rather than its string form,
        // and the INTEGRATION instance is used.
        RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).getMyIntegration(jsonObject, new RetrofitManager.ResultCallback<MyIntegrationBean>() {

            @Override
            public void onSuccess(Call<MyIntegrationBean> call, Response<MyIntegrationBean> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<MyIntegrationBean> call, Throwable throwable) {
                callBack.onError(call, throwable);
            }
        });
    }

    /**
     * 初始化用户的购物车（只关心购物车里的数量增减问题）
     */
    public void initShopBag() {

        // This fetch only feeds the local selection map. Errors are dropped, and no caller
        // callback exists.
        Date time = new Date();
        long timestamp = time.getTime();

        final HashMap<String, String> shopListMap = new HashMap<String, String>();
        shopListMap.put("userId", BeautyUser.userId);
        shopListMap.put("timestamp", timestamp + "");
        shopListMap.put("appChannel", BeautyUser.appSourceCode);

        String signmap = UrlEncryption.getUrl(shopListMap);
        // Integer.parseInt requires BeautyUser.userId to be decimal int text; otherwise
        // NumberFormatException is thrown before any request is made. initShopBagHttp has the same
        // requirement.
        ShopBagListRequest shopBagListRequest = new ShopBagListRequest(Integer.parseInt(BeautyUser.userId), timestamp, signmap, BeautyUser.appSourceCode);
        String body = mGson.toJson(shopBagListRequest);
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).getShopBag(body, new RetrofitManager.ResultCallback<ShopBag>() {
            @Override
            public void onError(Call<ShopBag> call, Throwable t) {
            }

            @Override
            public void onSuccess(Call<ShopBag> call, Response<ShopBag> response) {
                // Acts only when both the HTTP code and the server's own code in the body are 200;
                // any other outcome leaves checkSatates untouched.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        List<ShopBagData> shopList = response.body().getData();
                        // An empty bag returns early, so every entry already in checkSatates is
                        // kept as it is.
                        if (shopList.size() == 0) {

                            return;
                        }
                        // Flattens the per-shop groups into one list of cart items so each can be
                        // merged by cartId.
                        List<GoodsInShopBag> cartList = new ArrayList<>();
                        for (ShopBagData shopItem : shopList) {
                            List<GoodsInShopBag> cart = shopItem.getCart();
                            for (GoodsInShopBag bagItem : cart) {
                                cartList.add(bagItem);
                            }
                        }

                        initShopBagCheckState(cartList);

                    }
                }
            }
        });
    }

    /**
     * Merges server cart items into the static checkSatates map, keyed by cartId. An unseen cartId
     * is added as checked, with its shelf state and quantity. A known cartId is updated only when
     * the server quantity is larger: its count is raised and it is rechecked. Otherwise the stored
     * entry, including its checked flag and shelf state, stays as it is. Example: a stored count
     * of 2, unchecked, with server quantity 3 becomes count 3, checked; server quantity 1 leaves
     * count 2, unchecked.
     */
    public void initShopBagCheckState(List<GoodsInShopBag> cartList) {
        for (int i = 0; i < cartList.size(); i++) {
            long cartId = cartList.get(i).getCartId();
            // Built for every item, but stored only when the cartId is new.
            ShopBagCheckState.Cart checkStateCart = new ShopBagCheckState.Cart();
            checkStateCart.setChecked(true);
            checkStateCart.setCartId(cartId);
            checkStateCart.setUpshelf(cartList.get(i).isIsUpshelf());
            checkStateCart.setCount(cartList.get(i).getQuantity());

            if (!ShopBagCheckState.checkSatates.containsKey(cartId)) {
                ShopBagCheckState.checkSatates.put(cartId, checkStateCart);
            } else {
                ShopBagCheckState.Cart cart = ShopBagCheckState.checkSatates.get(cartId);
                if (cart.getCount() < cartList.get(i).getQuantity()) {
                    cart.setCount(cartList.get(i).getQuantity());
                    cart.setChecked(true);
                }
            }
        }
    }

    /**
     * 获取购物车（页面获取购物车列表的时候用）
     */
    public void initShopBagHttp(final ShopBagCallBack callBack) {

        // Same request as initShopBag, but the response goes straight to the caller and
        // checkSatates is not touched.
        long timestamp = new Date().getTime();

        HashMap<String, String> shopListMap = new HashMap<>();
        shopListMap.put("userId", BeautyUser.userId);
        shopListMap.put("timestamp", timestamp + "");
        shopListMap.put("appChannel", BeautyUser.appSourceCode);

        String signmap = UrlEncryption.getUrl(shopListMap);
        ShopBagListRequest shopBagListRequest = new ShopBagListRequest(Integer.parseInt(BeautyUser.userId), timestamp, signmap, BeautyUser.appSourceCode);
        String body = new Gson().toJson(shopBagListRequest);
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).getShopBag(body, new RetrofitManager.ResultCallback<ShopBag>() {
            @Override
            public void onSuccess(Call<ShopBag> call, Response<ShopBag> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<ShopBag> call, Throwable e) {
                callBack.onError(call, e);
            }
        });
    }

    /**
     * 购物车增加购物项
     *
     * @param cartId
     */
    public void shopBagAddHelper(long cartId, final ShopBagCallBack callBack) {
        // Signs cartId, timestamp and the channel code; the ShopBagAdd bean carries the same
        // values plus the sign.
        long timestamp = new Date().getTime();
        HashMap<String, String> shopCheckMap = new HashMap<>();
        shopCheckMap.put("cartId", String.valueOf(cartId));
        shopCheckMap.put("timestamp", String.valueOf(timestamp));
        shopCheckMap.put("appChannel", BeautyUser.appSourceCode);

        final String signmap = UrlEncryption.getUrl(shopCheckMap);
        ShopBagAdd shopBagAdd = new ShopBagAdd(cartId, timestamp, signmap, BeautyUser.appSourceCode);
        final String body = mGson.toJson(shopBagAdd);
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).addShopItemCount(body, new RetrofitManager.ResultCallback<ShopPlus>() {
            @Override
            public void onSuccess(Call<ShopPlus> call, Response<ShopPlus> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<ShopPlus> call, Throwable e) {
                callBack.onError(call, e);
            }
        });
    }

    /**
     * 添加商品到购物车
     *
     * @param userId
     * @param specificationId
     * @param count
     */
    public void addGoodsToShopBagHelper(final String userId, final int specificationId, final int count, final String appChannel, final ShopBagCallBack callBack) {
        // The channel comes from the appChannel argument, not from BeautyUser. specificationId is
        // signed under the name skuId and count under quantity.
        long timeStamp = new Date().getTime();
        HashMap<String, String> shopbagAddMap = new HashMap<>();
        shopbagAddMap.put("userId", String.valueOf(userId));
        shopbagAddMap.put("timestamp", String.valueOf(timeStamp));
        shopbagAddMap.put("skuId", String.valueOf(specificationId));
        shopbagAddMap.put("quantity", String.valueOf(count));
        shopbagAddMap.put("appChannel", appChannel);

        final String signmap = UrlEncryption.getUrl(shopbagAddMap);
        ShopBagAddGoodsRequest shopBagAddGoodsRequest = new ShopBagAddGoodsRequest(userId, timeStamp, specificationId, count, signmap, appChannel);
        final String body = mGson.toJson(shopBagAddGoodsRequest);
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).addGoodsToShopBag(body, new RetrofitManager.ResultCallback<ShopBagAddGoods>() {
            @Override
            public void onSuccess(Call<ShopBagAddGoods> call, Response<ShopBagAddGoods> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<ShopBagAddGoods> call, Throwable e) {
                callBack.onError(call, e);
            }
        });
    }

    /**
     * 购物车减少购物项
     *
     * @param cartId
     */
    public void shopBagReduceHelper(long cartId, final ShopBagCallBack callBack) {
        long timestamp = new Date().getTime();
        HashMap<String, String> shopReduceMap = new HashMap<>();
        shopReduceMap.put("cartId", String.valueOf(cartId));
        shopReduceMap.put("timestamp", String.valueOf(timestamp));
        shopReduceMap.put("appChannel", BeautyUser.appSourceCode);

        final String signmap = UrlEncryption.getUrl(shopReduceMap);
        ShopBagAdd shopBagAdd = new ShopBagAdd(cartId, timestamp, signmap, BeautyUser.appSourceCode);
        String body = mGson.toJson(shopBagAdd);
        // Same bean and fields as the increase request; only this endpoint makes the quantity go
        // down rather than up.
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).reduceShopItemCount(body, new RetrofitManager.ResultCallback<ShopReduce>() {
            @Override
            public void onSuccess(Call<ShopReduce> call, Response<ShopReduce> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<ShopReduce> call, Throwable e) {
                callBack.onError(call, e);
            }
        });
    }


    /**
     * Deletes several cart items in one request. The ids are signed as bracketed comma-separated
     * text, so ids 3 and 7 sign as [3,7], while the body sends them as a JSON array. No channel
     * code is signed or sent.
     */
    public void shopBagItemsDeleteHelper(List<Long> cartIds, final ShopBagCallBack<ShopItemsDelete> callBack) {

        long timeStamp = System.currentTimeMillis();
        HashMap<String, String> shopDeleteItemsMap = new HashMap<>();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (Long id : cartIds) {
            stringBuilder.append(id).append(",");
        }
        // Removes the comma after the last id before the closing bracket is added.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        stringBuilder.append("]");
        shopDeleteItemsMap.put("cartIds", stringBuilder.toString());
        shopDeleteItemsMap.put("timestamp", String.valueOf(timeStamp));
        final String signMap = UrlEncryption.getUrl(shopDeleteItemsMap);

        JSONObject jsonObject = new JSONObject();
        JSONArray longJsonArray = new JSONArray();
        try {
            for (Long item : cartIds) {
                longJsonArray.put(item);
            }
            jsonObject.putOpt("cartIds", longJsonArray);
            jsonObject.putOpt("timestamp", timeStamp);
            jsonObject.putOpt("sign", signMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String body = jsonObject.toString();
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).deleteShopItems(body, new RetrofitManager.ResultCallback<ShopItemsDelete>() {

            @Override
            public void onSuccess(Call<ShopItemsDelete> call, Response<ShopItemsDelete> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<ShopItemsDelete> call, Throwable e) {
                callBack.onError(call, e);
            }
        });
    }

    /**
     * 删除购物车商品
     */
    public void shopBagItemDeleteHelper(long cartId, final ShopBagCallBack callBack) {
        // The single-item delete signs only cartId and timestamp, with no channel code, and
        // ShopBagRemove is built from those two values plus the sign.
        long timestamp = new Date().getTime();
        HashMap<String, String> shopItemDeleteMap = new HashMap<>();
        shopItemDeleteMap.put("cartId", String.valueOf(cartId));
        shopItemDeleteMap.put("timestamp", String.valueOf(timestamp));
        final String signmap = UrlEncryption.getUrl(shopItemDeleteMap);
        ShopBagRemove shopBagRemove = new ShopBagRemove(cartId, timestamp, signmap);
        String body = mGson.toJson(shopBagRemove);
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).deleteShopItem(body, new RetrofitManager.ResultCallback<ShopItemDelete>() {
            @Override
            public void onSuccess(Call<ShopItemDelete> call, Response<ShopItemDelete> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<ShopItemDelete> call, Throwable e) {
                callBack.onError(call, e);
            }
        });
    }

    /**
     * 确认订单
     */
    public void confirmOrder(String userId, List<GoodsInShopBag> goodsList, int creditFlag, int walletFlag,
                             @Nullable Long addressId, @Nullable Long couponId, int couponFlag, final ShopBagCallBack<GoPayResponse> callBack) {

        // The timestamp is kept as text and also sent as a string in the body, unlike the numeric
        // timestamps of the other requests.
        String timestamp = String.valueOf(System.currentTimeMillis());
        //将购物车中的数据转化为map
        HashMap<String, GoPayRequest.Goods> datas = new HashMap<>();
        // Keyed by skuId, so two bag items with the same skuId collapse into one entry, the later
        // replacing the earlier.
        for (GoodsInShopBag item : goodsList) {
            GoPayRequest.Goods good = new GoPayRequest.Goods(item.getSkuId(), item.getGoodsId(), item.getGoodsName(), item.getGoodsIconUrl(), item.getQuantity());
            datas.put(String.valueOf(item.getSkuId()), good);
        }
        Set<String> keySet = datas.keySet();

        // Hand-builds object text in which each key is the quoted skuId and each value is
        // Goods.toString() with every '=' replaced by ':'. Entries follow the HashMap's iteration
        // order.
        StringBuilder goodsEntityMapBuilder = new StringBuilder();
        goodsEntityMapBuilder.append("{");
        for (String key : keySet) {
            goodsEntityMapBuilder.append(("\"" + key + "\"").trim()).append(":");
            String obj = datas.get(key).toString();
            obj = obj.replace("=", ":");
            goodsEntityMapBuilder.append(obj).append(",");
        }
        // Cuts the trailing comma. goodsList must hold at least one item: with none, lastIndexOf
        // returns -1 and deleteCharAt throws.
        int index = goodsEntityMapBuilder.lastIndexOf(",");
        goodsEntityMapBuilder.deleteCharAt(index);
        goodsEntityMapBuilder.append("}");

        HashMap<String, String> payMap = new HashMap<>();
        payMap.put("userId", String.valueOf(userId));
        payMap.put("timestamp", String.valueOf(timestamp));
        payMap.put("goodsEntityMap", goodsEntityMapBuilder.toString());
        payMap.put("walletFlag", String.valueOf(walletFlag));
        payMap.put("creditFlag", String.valueOf(creditFlag));
        payMap.put("orderSourceCode", BeautyUser.appSourceCode);
        // version is added only when available, and the same check guards the body below so the
        // signed fields and the sent fields match.
        if (BMTextUtils.getSDKVersionName() != null) {
            payMap.put("version", BMTextUtils.getSDKVersionName());
        }

        if (addressId != null) {
            payMap.put("addressId", String.valueOf(addressId));
        }
        if (couponId != null) {
            payMap.put("couponId", String.valueOf(couponId));
        }
        payMap.put("couponFlag", String.valueOf(couponFlag));

        // The sign covers exactly what is in payMap, so every optional field (version, addressId,
        // couponId) has to be settled before this point.
        String sign = UrlEncryption.getUrl(payMap);

        JSONObject object = new JSONObject();
        try {
            // Long.parseLong throws NumberFormatException for non-numeric userId text; that is not
            // a JSONException, so the catch below does not handle it.
            object.put("userId", Long.parseLong(userId));
            object.put("timestamp", String.valueOf(timestamp));
            object.put("walletFlag", walletFlag);
            object.put("creditFlag", creditFlag);
            object.put("orderSourceCode", BeautyUser.appSourceCode);
            object.put("couponFlag", couponFlag);
            object.put("goodsEntityMap", goodsEntityMapBuilder.toString());
            if (BMTextUtils.getSDKVersionName() != null) {
                object.put("version", BMTextUtils.getSDKVersionName());
            }
            object.put("sign", sign);

            if (addressId != null) {
                object.put("addressId", addressId);
            }
            if (couponId != null) {
                object.put("couponId", couponId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Order confirmation goes to the ORDERCENTER instance rather than the SHOPCENTER one used
        // for bag requests.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).goPay(object.toString(), new RetrofitManager.ResultCallback<GoPayResponse>() {
            @Override
            public void onSuccess(Call<GoPayResponse> call, Response<GoPayResponse> response) {
                callBack.success(call, response);
            }

            @Override
            public void onError(Call<GoPayResponse> call, Throwable e) {
                callBack.onError(call, e);
            }
        });
    }


    /**
     * 购物车增加，减少、删除、增加商品的回调
     */
    public interface ShopBagCallBack<T> {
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
