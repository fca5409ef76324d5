/*
 * Drives the mall's activities under Robolectric against a local MallServer whose address goes
 * into the system property beautymall.server. Before each test, one goods item (101) with one
 * specification (1001, stock 3) and user 7 are added, and the mall config and BeautyUser fields
 * are set. Server answers come back through the main looper, so tests poll with waitFor. Moves
 * between screens are followed by taking the Intent an activity started and building the next
 * activity from it. Results are checked both in the views, with findText, and in the server's
 * orders, stock, cart and credit.
 */
package com.elnenor.beautymall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.ui.activities.account.CouponCenterActivity;
import com.elnenor.beautymall.ui.activities.account.IntegrationDetailActivity;
import com.elnenor.beautymall.ui.activities.account.MyIntegrationActivity;
import com.elnenor.beautymall.ui.activities.beautyNote.GoodsNoteActivity;
import com.elnenor.beautymall.ui.activities.goods.GoodsDetailsActivity;
import com.elnenor.beautymall.ui.activities.goods.JumpActivity;
import com.elnenor.beautymall.ui.activities.goods.ProjectDetailsActivity;
import com.elnenor.beautymall.ui.activities.homepage.NewBeautyMallHomeActivity;
import com.elnenor.beautymall.ui.activities.order.MyOrderActivity;
import com.elnenor.beautymall.ui.activities.order.PaymentResultsActivity;
import com.elnenor.beautymall.ui.activities.shopbag.PlaceOrderActivity;
import com.elnenor.beautymall.ui.activities.shopbag.ShoppingBagActivity;
import com.elnenor.beautymall.adapters.myorder.UnpaidOrderAdapter;
import com.elnenor.beautymall.ui.fragments.StoreTermsFragment;
import com.elnenor.beautymall.ui.fragments.myOrderFragments.MyOrderFragment;
import com.elnenor.beautymall.ui.fragments.myOrderFragments.UnpaidOrderFragment;
import com.elnenor.beautymall.views.irecyclerview.IntegrationFooterView;
import com.elnenor.beautymall.utils.httphelper.ShopBagHttpHelper;
import com.elnenor.beautymall.views.refresh.JanefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import cn.garmevio.mall.MallRouterActivity;

import stubs.mall.MallServer;

/**
 * The mall's screens as a user goes through them, against the mall server stand-in: a beautymall
 * link opens the goods it names, the home lists the server's goods, the details page puts a chosen
 * specification in the bag, and an order placed from the bag stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class MallScreensTest {
    private MallServer server;

    @Before
    public void pointTheMallAtTheLocalServer() throws Exception {
        server = new MallServer();
        // 99.0 is the price the home and order screens show as ¥99.00, and 2 × 99.0 gives the
        // 198.00 seen later.
        MallServer.Goods lipstick = server.addGoods(101, "口红", 99.0, 129.0);
        // Stock 3: an order of 2 leaves 1, and cancelling it brings the stock back to 3.
        server.addSku(lipstick, 1001, "红色", 3);
        server.addUser(7, "13800000000");
        // Set before the config is built and before any screen opens, so whatever reads the
        // property gets this server's address.
        System.setProperty("beautymall.server", server.start());
        // What the host does before it opens the mall: the mall's settings, then the signed-in user.
        new BeautyMallConfig.Builder().setApplication(RuntimeEnvironment.getApplication())
                .appSource("beauty_camera").build();
        // The string "7" matches server user 7, which owns every order, cart entry and credit in
        // these tests.
        BeautyUser.userId = "7";
        BeautyUser.telNumber = "13800000000";
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared, so nothing afterwards picks up the address of a stopped server.
        System.clearProperty("beautymall.server");
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // A 15-second deadline in wall-clock time.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Each round runs 50 ms of main-looper time before checking, so callbacks posted from
            // background threads are applied first.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Boolean.TRUE.equals treats a null answer from the condition as false instead of
            // throwing.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            // Real time, so background requests can progress between rounds.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static TextView findText(View view, String text) {
        // isShown skips views that are hidden themselves or inside a hidden parent. contains, not
        // equals, so "150" also matches any longer text containing it. The search is depth-first
        // and returns the first match.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only looks at the object's own runtime class, not its superclasses, so
        // the name must be declared there or NoSuchFieldException is thrown.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The app lets a tap through only a second after the one before. */
    private static void tap(View view) throws Exception {
        // 1100 ms keeps each tap clear of the one-second gap.
        Thread.sleep(1100);
        // performClick runs the click listener directly, with no touch events.
        view.performClick();
    }

    @Test
    public void mallHomeListsTheGoodsOfTheServer() throws Exception {
        final Activity home = Robolectric.buildActivity(NewBeautyMallHomeActivity.class).setup().get();
        waitFor("the goods on the mall home", () -> findText(home.getWindow().getDecorView(), "口红") != null);
        assertNotNull(findText(home.getWindow().getDecorView(), "¥99.00"));
    }

    @Test
    public void myOrdersFromTheMallHomeListTheUsersOrder() throws Exception {
        // User 7 orders 2 of specification 1001 before the home opens.
        server.addOrder(7, 1001, 2);
        final Activity home = Robolectric.buildActivity(NewBeautyMallHomeActivity.class).setup().get();
        tap(home.findViewById(R.id.tv_new_home_page_right));
        // Robolectric records the Intent but does not launch it; the test builds the target
        // activity from it on the next line.
        Intent toOrders = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), toOrders.getComponent().getClassName());

        final View orders = Robolectric.buildActivity(MyOrderActivity.class, toOrders).setup().get().getWindow().getDecorView();
        waitFor("the order in my orders", () -> findText(orders, "口红") != null);
        assertNotNull(findText(orders, "共2件商品"));
        // 2 × ¥99.00 = ¥198.00.
        assertNotNull(findText(orders, "合计：¥198.00"));
    }

    @Test
    public void anUnpaidOrderCancelledInMyOrdersGivesItsGoodsBack() throws Exception {
        final MallServer.Order order = server.addOrder(7, 1001, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("data", new Bundle());
        final Activity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        waitFor("the unpaid order", () -> orders.findViewById(R.id.btn_unpaid_order_single_cancel) != null);
        // Stock 3 minus the 2 ordered is 1.
        assertEquals(1, server.stockOf(1001));

        orders.findViewById(R.id.btn_unpaid_order_single_cancel).performClick();
        // The confirm text is searched in the activity's own window.
        assertNotNull(findText(orders.getWindow().getDecorView(), "确认要取消这个订单吗？"));
        orders.findViewById(R.id.txt_confirm_dialog_confirm_goods).performClick();
        waitFor("the order cancelled", () -> order.status == 4);
        // The 2 units come back: 1 + 2 = 3.
        assertEquals(3, server.stockOf(1001));
        // The cancel button is gone once the order leaves the unpaid list.
        waitFor("the unpaid list without it", () -> orders.findViewById(R.id.btn_unpaid_order_single_cancel) == null);
    }

    /** Two pages of unpaid orders, the second loaded, then an order cancelled: the list starts again at the first page. */
    @Test
    public void anOrderCancelledAfterLoadingMoreListsTheFirstPageAgain() throws Exception {
        // Stock 30 covers the 21 single-unit orders placed below.
        server.addSku(server.addGoods(102, "眼影", 59.0, 79.0), 1002, "棕色", 30);
        // 21 orders: a full first page of 20 and one more on the second page.
        for (int i = 0; i < 21; i++) {
            server.addOrder(7, 1002, 1);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("data", new Bundle());
        final MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        MyOrderFragment list = (MyOrderFragment) orders.getSupportFragmentManager().findFragmentByTag(MyOrderFragment.TAG);
        UnpaidOrderFragment unpaid = null;
        // The last UnpaidOrderFragment found wins; if there is none, unpaid stays null and field()
        // fails on it.
        for (Fragment f : list.getChildFragmentManager().getFragments()) {
            if (f instanceof UnpaidOrderFragment) {
                unpaid = (UnpaidOrderFragment) f;
            }
        }
        final UnpaidOrderAdapter rows = (UnpaidOrderAdapter) field(unpaid, "adapter");
        final IntegrationFooterView footer = (IntegrationFooterView) field(unpaid, "footerView");
        // A full page of 20, with the footer ready to load more.
        waitFor("the first page", () -> rows.getItemCount() == 20 && footer.canLoadMore());
        // The list loads its first page once more 400 ms after it starts.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Real time for the reload request the extra idling started.
        Thread.sleep(500);
        waitFor("the first page reloaded", () -> rows.getItemCount() == 20 && footer.canLoadMore());
        // Loads the next page directly instead of scrolling the list.
        unpaid.onLoadMore();
        waitFor("the second page", () -> rows.getItemCount() == 21);

        orders.findViewById(R.id.btn_unpaid_order_single_cancel).performClick();
        orders.findViewById(R.id.txt_confirm_dialog_confirm_goods).performClick();
        // Assumes the server's first order is the one behind the first cancel button in the view
        // tree.
        waitFor("the order cancelled", () -> server.ordersOf(7).get(0).status == 4);
        // 21 − 1 = 20 unpaid orders remain, which fill exactly the first page.
        waitFor("the first page again", () -> rows.getItemCount() == 20);
    }

    /** My orders turned (recreated), an order paid and checked from the payment result: the not-sent tab shows. */
    @Test
    public void anOrderPaidAfterMyOrdersWasRecreatedShowsTheNotSentTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("data", new Bundle());
        // setup runs the activity through create, start and resume. recreate then rebuilds it as a
        // configuration change would, and pause puts it behind the payment screen.
        ActivityController<MyOrderActivity> orders = Robolectric.buildActivity(MyOrderActivity.class, intent).setup();
        orders.recreate();
        orders.pause();
        Intent result = new Intent(RuntimeEnvironment.getApplication(), PaymentResultsActivity.class).putExtra("orderId", 1L);
        Activity payment = Robolectric.buildActivity(PaymentResultsActivity.class, result).setup().get();
        tap(payment.findViewById(R.id.tv_check_order));
        // Back on the recreated instance, which must pick up the order check made on the payment
        // result screen.
        orders.resume();
        MyOrderFragment list = (MyOrderFragment) orders.get().getSupportFragmentManager().findFragmentByTag(MyOrderFragment.TAG);
        // The orders pager must be on page index 2.
        assertEquals(2, list.viewPager.getCurrentItem());
    }

    /** The home's coupon entry opens the coupon centre, where a coupon is taken for points. */
    @Test
    public void aCouponTakenForPointsInTheCouponCentre() throws Exception {
        server.setCredit(7, 120);
        server.addCoupon(61, "满100减10", 10, 100, 2, 100, 5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponCenterActivity.class).putExtra("data", new Bundle());
        final Activity centre = Robolectric.buildActivity(CouponCenterActivity.class, intent).setup().get();
        final View page = centre.getWindow().getDecorView();
        waitFor("the coupon centre's coupon", () -> findText(page, "满100减10") != null);
        assertNotNull(findText(page, "我的积分120"));

        // The button is found by its string resource, not by fixed text.
        tap(findText(page, centre.getString(R.string.bm_string_coupon_redeem_now)));
        // Shows the confirm dialog posted by the tap.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(page, "确定使用100积分兑换？"));
        tap(centre.findViewById(R.id.txt_confirm_dialog_confirm_goods));
        waitFor("the coupon taken", () -> server.hasTakenCoupon(7, 61));
        // 120 points less the 100 asked for in the confirm text leaves 20.
        assertEquals(20, server.creditOf(7));
        // The success popup closed, the centre loads again: the coupon is the user's now.
        waitFor("the success popup", () -> findText(page, centre.getString(R.string.bm_exchange_success)) != null);
        // Closing the success popup is what sets off the centre's reload.
        tap(centre.findViewById(R.id.txt_confirm_dialog_trade_success));
        waitFor("the coupon to use", () -> findText(page, centre.getString(R.string.bm_string_coupon_use_now)) != null);
    }

    /** The points detail opened from "my points" lists the points that the user earned. */
    @Test
    public void myPointsDetailListsThePointsTheUserEarned() throws Exception {
        server.earnCredit(7, 30, "每日签到");
        server.earnCredit(7, 120, "完成任务");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyIntegrationActivity.class).putExtra("data", new Bundle());
        final Activity points = Robolectric.buildActivity(MyIntegrationActivity.class, intent).setup().get();
        // 30 + 120 = 150 points.
        waitFor("the user's points", () -> findText(points.getWindow().getDecorView(), "150") != null);
        tap(points.findViewById(R.id.ll_integrationdetail_myintegration));
        Intent toDetail = Shadows.shadowOf(points).getNextStartedActivity();
        assertEquals(IntegrationDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        final Activity detail = Robolectric.buildActivity(IntegrationDetailActivity.class, toDetail).setup().get();
        final View page = detail.getWindow().getDecorView();
        waitFor("the points log", () -> findText(page, "每日签到") != null);
        assertNotNull(findText(page, "完成任务"));
        // The earned 30 is shown with a plus sign.
        assertNotNull(findText(page, "+30"));
        assertEquals("150", ((TextView) detail.findViewById(R.id.tv_myintegration_integrationdetail)).getText().toString());
    }

    @Test
    public void beautymallLinkOpensTheGoodsItNames() throws Exception {
        // goodsId 101 is the goods item added in the @Before method.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("beautymall://mall?goodsId=101"));
        MallRouterActivity router = Robolectric.buildActivity(MallRouterActivity.class, link).setup().get();
        // peek leaves the Intent in the queue, so the next line can still take it.
        waitFor("the goods page", () -> Shadows.shadowOf(router).peekNextStartedActivityForResult() != null);
        Intent toGoods = Shadows.shadowOf(router).getNextStartedActivityForResult().intent;
        assertEquals(GoodsDetailsActivity.class.getName(), toGoods.getComponent().getClassName());

        final Activity details = Robolectric.buildActivity(GoodsDetailsActivity.class, toGoods).setup().get();
        waitFor("the goods details", () -> findText(details.getWindow().getDecorView(), "口红") != null);
    }

    @Test
    public void beautymallTopicLinkOpensTheTopicWithItsGoods() throws Exception {
        // Topic 5 lists goods 101.
        server.addTopic(5, "夏日妆容", "清爽一夏", 101);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("beautymall://mall?topicId=5"));
        MallRouterActivity router = Robolectric.buildActivity(MallRouterActivity.class, link).setup().get();
        waitFor("the topic page", () -> Shadows.shadowOf(router).peekNextStartedActivityForResult() != null);
        Intent toTopic = Shadows.shadowOf(router).getNextStartedActivityForResult().intent;
        assertEquals(ProjectDetailsActivity.class.getName(), toTopic.getComponent().getClassName());

        final Activity topic = Robolectric.buildActivity(ProjectDetailsActivity.class, toTopic).setup().get();
        final View page = topic.getWindow().getDecorView();
        waitFor("the topic's goods", () -> findText(page, "口红") != null);
        assertNotNull(findText(page, "清爽一夏"));
        View row = findText(page, "口红");
        // Climbs to the view whose parent is the RecyclerView, which is the row itself. If the
        // text were not inside a RecyclerView, the climb would reach a non-View parent and the
        // cast would fail.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(row);
        Intent toGoods = Shadows.shadowOf(topic).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), toGoods.getComponent().getClassName());
        // The row passes goods 101 as a long inside the "data" bundle.
        assertEquals(101, toGoods.getBundleExtra("data").getLong("goodsId"));
    }

    @Test
    public void goodsDetailsPutTheChosenSpecificationInTheBag() throws Exception {
        Bundle data = new Bundle();
        // The same "data" bundle with a long goodsId that the topic row passes on.
        data.putLong("goodsId", 101);
        Intent intent = new Intent().putExtra("data", data);
        final GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
        waitFor("the goods details", () -> findText(details.getWindow().getDecorView(), "口红") != null);

        tap(details.findViewById(R.id.tv_goods_detail_add));
        // Read after the tap, when the popup is expected to exist.
        final PopupWindow spec = (PopupWindow) field(details, "specPopup");
        waitFor("the specification popup", () -> spec.isShowing() && findText(spec.getContentView(), "红色") != null);
        findText(spec.getContentView(), "红色").performClick();
        tap(spec.getContentView().findViewById(R.id.tv_goods_detail_pop_add_shopping_bag));

        waitFor("the goods in the bag", () -> !server.cartOf(7).isEmpty());
        // One unit of specification 1001 is in the cart.
        assertEquals(1001, server.cartOf(7).get(0).sku.id);
        assertEquals(1, server.cartOf(7).get(0).quantity);
    }

    /** A note tapped on the goods page (the sixth) opens the goods' notes with that note in the list's middle. */
    @Test
    public void theGoodsNotesOpenWithTheTappedNoteInTheMiddle() throws Exception {
        for (int i = 1; i <= 10; i++) {
            // Adds notes note1 to note10 for goods 101, in that order.
            server.addNote(101, "user" + i, "note" + i);
        }
        // clickPosition 5 counts from 0, so it points to the sixth note, note6.
        Intent intent = new Intent().putExtra("goodsIdToNote", 101L).putExtra("clickPosition", 5);
        final GoodsNoteActivity notes = Robolectric.buildActivity(GoodsNoteActivity.class, intent).setup().get();
        final View list = notes.findViewById(R.id.recycle_goods_beauty_note);
        waitFor("the sixth note in the middle", () -> {
            View row = findText(list, "note6");
            // Climbs to the direct child of the list, which is the row holding the text.
            while (row != null && row.getParent() != list) {
                row = (View) row.getParent();
            }
            // The row's centre must be within 1 px of the list's centre, using integer halves.
            return row != null && Math.abs((row.getTop() + row.getBottom()) / 2 - list.getHeight() / 2) <= 1;
        });
    }

    /** Two goods of the bag checked in its edit mode and deleted: the server's bag is empty. */
    @Test
    public void goodsCheckedInTheBagsEditModeAreDeleted() throws Exception {
        server.addSku(server.addGoods(102, "眼影", 59.0, 79.0), 1002, "棕色", 3);
        // A one-element array, because the anonymous callbacks can only change state reached
        // through an effectively final variable.
        final int[] added = new int[1];
        for (int sku : new int[] {1001, 1002}) {
            // Fills the cart through the HTTP helper rather than through the screens.
            new ShopBagHttpHelper().addGoodsToShopBagHelper("7", sku, 1, "beauty_camera", new ShopBagHttpHelper.ShopBagCallBack<Object>() {
                @Override
                public void success(retrofit2.Call<Object> call, retrofit2.Response<Object> response) {
                    added[0]++;
                }

                @Override
                public void onError(retrofit2.Call<Object> call, Throwable t) {
                    throw new AssertionError(t);
                }
            });
        }
        // Both add requests must have answered before the bag opens.
        waitFor("the goods in the bag", () -> added[0] == 2);

        final ShoppingBagActivity bag = Robolectric.buildActivity(ShoppingBagActivity.class).setup().get();
        waitFor("the bag's goods", () -> findText(bag.getWindow().getDecorView(), "眼影") != null);
        // Switches the bag to edit mode, so checking all and the buy button act on deletion.
        tap(bag.findViewById(R.id.cbox_shop_editor));
        tap(bag.findViewById(R.id.cbox_shop_checkall));
        tap(bag.findViewById(R.id.btn_shop_buynow));
        // The confirm view held in the activity's confirmDialogText field.
        tap(((View) field(bag, "confirmDialogText")));
        waitFor("the bag emptied", () -> server.cartOf(7).isEmpty());
    }

    @Test
    public void orderPlacedFromTheBagStaysUnpaid() throws Exception {
        final boolean[] added = new boolean[1];
        // Puts 2 units of specification 1001 in user 7's cart before the bag opens.
        new ShopBagHttpHelper().addGoodsToShopBagHelper("7", 1001, 2, "beauty_camera", new ShopBagHttpHelper.ShopBagCallBack<Object>() {
            @Override
            public void success(retrofit2.Call<Object> call, retrofit2.Response<Object> response) {
                added[0] = true;
            }

            @Override
            public void onError(retrofit2.Call<Object> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor("the goods in the bag", () -> added[0]);

        final ShoppingBagActivity bag = Robolectric.buildActivity(ShoppingBagActivity.class).setup().get();
        waitFor("the bag's goods", () -> findText(bag.getWindow().getDecorView(), "口红") != null);
        tap(bag.findViewById(R.id.cbox_shop_checkall));
        tap(bag.findViewById(R.id.btn_shop_buynow));
        waitFor("the order page", () -> Shadows.shadowOf(bag).peekNextStartedActivity() != null);
        Intent toOrder = Shadows.shadowOf(bag).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), toOrder.getComponent().getClassName());

        final PlaceOrderActivity placeOrder = Robolectric.buildActivity(PlaceOrderActivity.class, toOrder).setup().get();
        // The order screen's total is 2 × 99.00 = 198.00.
        waitFor("the order's price", () -> findText(placeOrder.getWindow().getDecorView(), "198.00") != null);
        tap(placeOrder.findViewById(R.id.btn_place_order_submit));

        waitFor("the order", () -> !server.ordersOf(7).isEmpty());
        waitFor("the unpaid order page", () -> Shadows.shadowOf(placeOrder).peekNextStartedActivity() != null);
        Intent toUnpaid = Shadows.shadowOf(placeOrder).getNextStartedActivity();
        assertEquals(JumpActivity.class.getName(), toUnpaid.getComponent().getClassName());
        // The unpaid order asks the server in onResume: its window is laid out first, as a device's
        // first frame comes before the network's answer (the refresh layout's views are set on layout).
        final Activity unpaid = Robolectric.buildActivity(JumpActivity.class, toUnpaid)
                .create().start().postCreate(null).visible().resume().get();
        // Waits for both the pay text and the goods name, so the list has arrived and not just the
        // page around it.
        waitFor("the unpaid order", () -> findText(unpaid.getWindow().getDecorView(), "去支付") != null
                && findText(unpaid.getWindow().getDecorView(), "口红") != null);
        assertEquals(0, server.ordersOf(7).get(0).status);
        // Stock 3 − 2 = 1, and placing the order emptied the cart.
        assertEquals(1, server.stockOf(1001));
        assertTrue(server.cartOf(7).isEmpty());
    }

    /** A slow pull at the top of the bag opens its refresh header; a parent taking the gesture lets it spring back. */
    @Test
    public void aSlowPullOpensTheBagsRefreshHeaderAndACancelClosesIt() throws Exception {
        final ShoppingBagActivity bag = Robolectric.buildActivity(ShoppingBagActivity.class).setup().get();
        final JanefreshLayout refresh = bag.findViewById(R.id.refresh_layout_shopping);
        // Two seconds of looper time for the bag's first refresh to run.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the first refresh to close", () -> refresh.headerOffset == 0);

        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // 25 moves of 4 px each from y 300 to 400: a slow 100 px pull.
        for (int y = 304; y <= 400; y += 4) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // More than 20 px of header opened by the 100 px pull.
        assertTrue(refresh.headerOffset > 20);
        // ACTION_CANCEL, as sent when a parent takes over the gesture.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 100, 400, 0));
        waitFor("the header closed", () -> refresh.headerOffset == 0);
    }

    /**
     * The store terms left before their delayed setup (400 ms) runs close with no crash; opened again, terms that
     * the server doesn't keep show the failure, with the wait closed.
     */
    @Test
    public void storeTermsLeftAtOnceCloseAndOpenedAgainShowTheFailure() throws Exception {
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoreTermsFragment left = new StoreTermsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, left).commitNow();
        // commitNow runs both transactions at once, so the fragment is removed before its delayed
        // setup runs.
        host.getSupportFragmentManager().beginTransaction().remove(left).commitNow();
        // One second, well past the 400 ms delay, so the delayed setup runs on a fragment that has
        // already been removed.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoreTermsFragment()).commitNow();
        // No terms were added to the server, so the new fragment's request fails and shows the
        // failure text.
        waitFor("the terms' failure", () -> findText(host.findViewById(R.id.rl_loading_err), host.getString(R.string.bm_loading_failed)) != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
