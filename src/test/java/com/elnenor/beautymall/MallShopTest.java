/*
 * Runs the mall's request code over HTTP against a local MallServer under Robolectric. Each test
 * gets a fresh server seeded with two goods (one with three in stock, one with none) and user 7.
 * The test publishes the server's address in the beautymall.server system property and sets
 * BeautyUser's static fields before any request is made. Requests are asynchronous: the callbacks
 * built by into, bag and order store the response in an AtomicReference, and await polls it while
 * draining the main looper so that callbacks posted there run. The bag test chains add, list,
 * confirm, submit and pay, each step feeding on the previous response.
 */
package com.elnenor.beautymall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.elnenor.beautymall.bean.beauty_mall.GoodsDetailBean;
import com.elnenor.beautymall.bean.homepage.HomePageBean;
import com.elnenor.beautymall.bean.placeorder.BeautyPay;
import com.elnenor.beautymall.bean.placeorder.SubmitOrderResponse;
import com.elnenor.beautymall.bean.shopbag.GoPayResponse;
import com.elnenor.beautymall.bean.shopbag.GoodsInShopBag;
import com.elnenor.beautymall.bean.shopbag.ShopBag;
import com.elnenor.beautymall.bean.shopbag.ShopBagAddGoods;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.utils.httphelper.PlaceOrderHttpHelper;
import com.elnenor.beautymall.utils.httphelper.ShopBagHttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Response;
import stubs.mall.MallServer;

/**
 * The mall's own request code (RetrofitManager and the shop-bag and order helpers) against the
 * mall server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class MallShopTest {
    /**
     * Replaced in every setUp, so goods, stock, carts and orders never carry over from one test to
     * the next.
     */
    private MallServer server;

    @Before
    public void pointTheMallAtTheLocalServer() throws Exception {
        server = new MallServer();
        MallServer.Goods lipstick = server.addGoods(101, "口红", 99.0, 129.0);
        // Sku 1001 starts with 3 in stock; the bag test orders 2 of it and then expects 1 left.
        server.addSku(lipstick, 1001, "红色", 3);
        MallServer.Goods mask = server.addGoods(102, "面膜", 59.5, 79.0);
        // Zero stock here is what the home page test expects to see as status 5 on the second
        // goods.
        server.addSku(mask, 1002, "十片", 0);
        server.addUser(7, "13800000000");
        // start() returns the address the mall's requests are sent to; it is set before BeautyUser
        // and any request are touched.
        System.setProperty("beautymall.server", server.start());
        // BeautyUser's fields are static and shared by every test. The user id matches the user
        // added above. telNumber is cleared so the phone test can see isBindPhone fill it in.
        BeautyUser.userId = "7";
        BeautyUser.telNumber = null;
        BeautyUser.appSourceCode = "beauty_camera";
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that nothing run after this test reads the address of a stopped server.
        System.clearProperty("beautymall.server");
    }

    /**
     * Polls for up to 10 seconds, idling the main looper on each pass so a response posted there
     * is delivered, then sleeping 10 ms. If nothing arrives, the assertion fails with its message
     * instead of returning null.
     */
    private static <T> Response<T> await(AtomicReference<Response<T>> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the mall server", result.get());
        return result.get();
    }

    private static <T> RetrofitManager.ResultCallback<T> into(final AtomicReference<Response<T>> result) {
        return new RetrofitManager.ResultCallback<T>() {
            @Override
            public void onError(Call<T> call, Throwable t) {
                // Errors are only printed and the reference stays null, so a failed request shows
                // up as await's 10-second timeout.
                t.printStackTrace();
            }

            @Override
            public void onSuccess(Call<T> call, Response<T> response) {
                result.set(response);
            }
        };
    }

    /**
     * Unlike into, an error throws from inside the callback; the reference still stays null, so
     * await also fails if that throw does not reach the test thread.
     */
    private static <T> ShopBagHttpHelper.ShopBagCallBack<T> bag(final AtomicReference<Response<T>> result) {
        return new ShopBagHttpHelper.ShopBagCallBack<T>() {
            @Override
            public void success(Call<T> call, Response<T> response) {
                result.set(response);
            }

            @Override
            public void onError(Call<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        };
    }

    /**
     * PlaceOrderHttpHelper declares its own callback interface under the same name, so it needs
     * its own adapter.
     */
    private static <T> PlaceOrderHttpHelper.ShopBagCallBack<T> order(final AtomicReference<Response<T>> result) {
        return new PlaceOrderHttpHelper.ShopBagCallBack<T>() {
            @Override
            public void success(Call<T> call, Response<T> response) {
                result.set(response);
            }

            @Override
            public void onError(Call<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        };
    }

    @Test
    public void homePageListsTheGoodsOfTheServer() throws Exception {
        AtomicReference<Response<HomePageBean>> result = new AtomicReference<>();
        // The TOPIC instance serves the home page; the body is a JSON string naming the channel.
        RetrofitManager.getInstance(RetrofitManager.Status.TOPIC).getHomePage("{\"channel\":\"beauty_camera\"}", into(result));
        HomePageBean home = await(result).body();
        assertEquals(200, home.getCode());
        List<HomePageBean.DataBean.LevelOneVOListBean> groups = home.getData().getLevelOneVOList();
        // The goods group is expected to be the last group of the page, with type 7.
        HomePageBean.DataBean.LevelOneVOListBean goods = groups.get(groups.size() - 1);
        assertEquals(7, goods.getType());
        assertEquals("口红", goods.getLevelTwoVOList().get(0).getName());
        // A delta of 0 makes this an exact comparison with the price given to addGoods.
        assertEquals(99.0, goods.getLevelTwoVOList().get(0).getShowMoney(), 0);
        // Sold out goods carry status 5, which the home's product cell shows as sold out.
        assertEquals(5, goods.getLevelTwoVOList().get(1).getGoodsStatus());
    }

    @Test
    public void goodsDetailsShowTheSpecificationsAndStock() throws Exception {
        AtomicReference<Response<GoodsDetailBean>> result = new AtomicReference<>();
        // The SHOPCENTER instance serves goods details; id 101 is the first goods seeded in setUp.
        RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).getGoodsDetail("{\"goodsId\":101}", into(result));
        GoodsDetailBean.DataBean.GoodsBean goods = await(result).body().getData().getGoods();
        assertEquals("口红", goods.getName());
        assertEquals("红色", goods.getGoodsSkus().get(0).getSpec());
        assertEquals(3, goods.getGoodsSkus().get(0).getGoodsStock().getStockNumber());
        assertEquals(1001, goods.getGoodsSkus().get(0).getGoodsStock().getSkuId());
    }

    @Test
    public void goodsPutInTheBagAreOrderedAndTheOrderStaysUnpaid() throws Exception {
        ShopBagHttpHelper bagHelper = new ShopBagHttpHelper();
        AtomicReference<Response<ShopBagAddGoods>> added = new AtomicReference<>();
        // Puts 2 of sku 1001 into user 7's bag, tagged with the app source code set in setUp.
        bagHelper.addGoodsToShopBagHelper(BeautyUser.userId, 1001, 2, BeautyUser.appSourceCode, bag(added));
        assertEquals(200, await(added).body().getCode());

        AtomicReference<Response<ShopBag>> listed = new AtomicReference<>();
        bagHelper.initShopBagHttp(bag(listed));
        // The first data entry holds the cart; only the one sku was added, so it has one line.
        List<GoodsInShopBag> inBag = await(listed).body().getData().get(0).getCart();
        assertEquals(1, inBag.size());
        assertEquals(2, inBag.get(0).getQuantity());

        AtomicReference<Response<GoPayResponse>> confirmed = new AtomicReference<>();
        bagHelper.confirmOrder(BeautyUser.userId, inBag, 0, 0, bag(confirmed));
        GoPayResponse quote = await(confirmed).body();
        // 198.0 is 2 × 99.0, the quantity times the price given to addGoods.
        assertEquals(198.0, quote.getData().getRealMoney(), 0);

        PlaceOrderHttpHelper orderHelper = new PlaceOrderHttpHelper();
        AtomicReference<Response<SubmitOrderResponse>> submitted = new AtomicReference<>();
        // The address id and the quote both come from the confirm step, so this call needs
        // confirmOrder to have run first.
        orderHelper.submitOrder(7, inBag, 0, 1, 0, quote.getData().getAddress().getId(), quote, order(submitted));
        SubmitOrderResponse created = await(submitted).body();
        assertEquals(200, created.getCode());
        long orderId = created.getData().getOrderId();

        AtomicReference<Response<BeautyPay>> paid = new AtomicReference<>();
        orderHelper.beautytPay(BeautyUser.userId, String.valueOf(orderId), order(paid));
        // The pay call answers with a code other than 200, so the order is not paid.
        assertFalse(await(paid).body().getCode() == 200);

        // The order stays at status 0. Stock is 3 − 2 = 1, so it was taken when the order was
        // submitted even though payment did not go through. The cart is emptied.
        assertEquals(0, server.ordersOf(7).get(0).status);
        assertEquals(1, server.stockOf(1001));
        assertTrue(server.cartOf(7).isEmpty());
    }

    @Test
    public void boundPhoneIsAskedOfTheAccountService() throws Exception {
        // Stays null until one of the listener methods runs, which is what the wait loop below
        // watches.
        final AtomicReference<Boolean> bound = new AtomicReference<>();
        // User 7 has a phone on the server, so success is expected and BeautyUser.telNumber is
        // expected to be filled in.
        BeautyUser.isBindPhone("7", new BeautyUser.OnGetAccountInfoListener() {
            @Override
            public void onGetAccountInfoFailed() {
                bound.set(false);
            }

            @Override
            public void onAccountBindSuccess() {
                bound.set(true);
            }
        });
        // Same polling as await, written out because the result is a Boolean rather than a
        // Response.
        long end = System.currentTimeMillis() + 10000;
        while (bound.get() == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Boolean.TRUE, bound.get());
        assertEquals("13800000000", BeautyUser.telNumber);

        // Reset so the second wait does not stop at once on the first answer.
        bound.set(null);
        // User 8 was never added to the server, so the failure listener is expected.
        BeautyUser.isBindPhone("8", new BeautyUser.OnGetAccountInfoListener() {
            @Override
            public void onGetAccountInfoFailed() {
                bound.set(false);
            }

            @Override
            public void onAccountBindSuccess() {
                bound.set(true);
            }
        });
        end = System.currentTimeMillis() + 10000;
        while (bound.get() == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Boolean.FALSE, bound.get());
    }
}
