/*
 * Drives the order-confirmation screen, from the shop-bag quote to payment. It reads a serialized
 * GoPayResponse quote and goods list from the arguments, shows them through PlaceOrderAdapter, and
 * re-requests the quote through confirmOrder2 whenever the address, coupon, ID card or
 * wallet/credit toggles change. Each successful quote replaces goPayResponse and refreshes the
 * cached flags, coupon id, price text and the static DeliverUser address. Submitting hands the
 * current quote, address, coupon and chosen third-party pay index to GoPayUtils. GoPayUtils then
 * calls back into success, faile, cancel, showDialog or showPayPwdPop, which open the result page
 * or the order jump page and close the activity.
 */
package com.elnenor.beautymall.ui.fragments.placeAnOrder;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.PlaceOrderAdapter;
import com.elnenor.beautymall.adapters.PopCouponAdapter;
import com.elnenor.beautymall.bean.placeorder.Coupon;
import com.elnenor.beautymall.bean.placeorder.CouponList;
import com.elnenor.beautymall.bean.placeorder.DeliverUser;
import com.elnenor.beautymall.bean.placeorder.UserHaiTao;
import com.elnenor.beautymall.bean.shopbag.GoPayResponse;
import com.elnenor.beautymall.bean.shopbag.GoodsInShopBag;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.constant.BeautySkin;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.PayWay;
import com.elnenor.beautymall.manager.c.PayPasswordPopup;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.goods.JumpActivity;
import com.elnenor.beautymall.ui.activities.order.PaymentResultsActivity;
import com.elnenor.beautymall.ui.activities.shopbag.ConfirmCodeActivity;
import com.elnenor.beautymall.ui.activities.shopbag.PlaceOrderActivity;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.BMTextUtils;
import com.elnenor.beautymall.utils.BackgroundAlphaSet;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.GoPayUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ThemeChangeUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.httphelper.PlaceOrderHttpHelper;
import com.elnenor.beautymall.utils.httphelper.ShopBagHttpHelper;
import com.elnenor.beautymall.views.SlideInPopup;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PlaceOrderFragment extends BeautyMallBaseFragment implements TextWatcher,
        View.OnClickListener,
        PlaceOrderAdapter.PayWayListener,
        GoPayUtils.CheckPaySuccessLinstener,
        GoPayUtils.ShowPayPwdCallBack {
    public static final String TAG = "PlaceOrderFragment";
    /**
     * 返回键
     */
    private ImageView toolbarBack;
    /**
     * 标题
     */
    private TextView toolbarTitle;
    /**
     * 确认下单按钮
     */
    private TextView submitButton;
    /**
     * 价格
     */
    private TextView totalPriceView;
    /**
     * 配送费
     */
    private TextView deliverPriceView;
    /**
     * 要购买的商品
     */
    private RecyclerView orderList;
    /**
     * Created in initViews before parseGoPayData runs, because parsing already sets the adapter's
     * coupon flags.
     */
    private PlaceOrderAdapter orderAdapter;


    //付款密码弹框
    private TextView payPasswordConfirmView;
    /**
     * These three views belong to a prompt shown when GoPayUtils reports that a payment password
     * must be set first; confirming opens ConfirmCodeActivity.
     */
    private TextView payPasswordCancelView;
    private SlideInPopup payPasswordDialog;
    private View payPasswordView;

    //放弃订单确认弹框
    private TextView confirmGoodsConfirmView;
    private TextView confirmGoodsCancelView;
    private SlideInPopup confirmGoodsDialog;

    //上传海淘身份证弹框
    private SlideInPopup identificationDialog;
    private View identificationView;
    /**
     * The identification popup's fields; the ID-card text feeds isValidIdCard and
     * afterTextChanged, and its layout changes drive the keyboard-offset listener.
     */
    private EditText receiverNameEdit;
    private EditText idCardEdit;
    private TextView identConfirmView;
    private TextView identCancelView;
    private ImageView deleteIdCardView;
    private RelativeLayout haitaoTipsLayout;
    private ImageView haitaoTipsClose;

    //布局加载器
    private LayoutInflater inflater;
    //从购物芭跳转到下单界面时需要的参数
    private boolean walletSelected;
    private GoPayResponse goPayResponse;
    private ArrayList<GoodsInShopBag> goodsList;
    private String goPayJson;

    //第三方支付需要的工具类
    private GoPayUtils goPayUtils;
    /**
     * Request flags sent to confirmOrder, each 0 or 1; refreshPayWay sets them from the toggle
     * being clicked, and confirmOrder2 overwrites them with creditFlagInt/walletFlagInt when it
     * gets no view.
     */
    private int creditPayFlag = 0;
    private int walletPayFlag = 1;
    /**
     * Third-party payment choice passed to creatOrder: 0 means no box checked, 1 zhifubao, 2
     * weichat, 3 yiwangtong, as mapped in updatePayWayCheckBoxes and onPayWayChecked.
     */
    public int payWayIndex = 0;
    /**
     * Current on/off state of the credit toggle; set from the quote and, after a toggle refresh,
     * from the toggle view's boolean tag.
     */
    private boolean creditSelected=true;
    private RelativeLayout rootLayout;

    //跳转信息
    private Long jumpOrderId;
    private boolean jumping;

    /**
     * Each click on the address rows builds a fresh fragment instance and stores it here.
     */
    private DeliveryAddressFragment deliveryAddressFragment;
    private AddressLibraryFragment addressLibraryFragment;
    /**
     * Address sent with quotes and orders; 0 means none, and confirmOrder2 then sends null
     * instead.
     */
    private long addressId;
    private ViewGroup dialogParent;
    /**
     * The last non-zero soft keyboard height measured. It is kept after the keyboard hides so the
     * slide-down animation can reverse the same offset.
     */
    private int keyboardHeight;
    /**
     * Height seen on the previous layout pass, used to ignore layout callbacks where the keyboard
     * state did not change.
     */
    private int lastKeyboardHeight;
    private PopupWindow couponPopup;
    private TextView couponConfirmView;
    private RecyclerView couponRecycler;
    private PopCouponAdapter couponAdapter;
    /**
     * Coupon id from the first quote; kept separately from couponId, which later quotes and the
     * coupon popup overwrite.
     */
    private long initialCouponId;
    private boolean haveCouponFlag;
    /**
     * Coupon sent with quotes and orders; 0 means no coupon, and refreshPayWay and the address
     * refresh then send null instead.
     */
    private long couponId;
    /**
     * Quote mode sent to confirmOrder. It starts at 1, where confirmOrder2 drops any coupon id,
     * and applyCoupon sets it to 0 so the chosen coupon is sent. The integration toggle sets it
     * back to 1.
     */
    private int payMode = 1;
    private boolean haiTaoFlag;
    private double realMoney;
    /**
     * The credit and wallet flags of the latest quote as 0/1; confirmOrder2 uses them when it is
     * called without a toggle view.
     */
    private int creditFlagInt;
    private int walletFlagInt;
    /**
     * Whether the latest quote carried a coupon; the coupon popup preselects couponId only when
     * this is true, otherwise id 0.
     */
    private boolean hasCoupon;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused if the view is created again. The
        // inflater is only stored on that first inflate.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_place_order_bm, container, false);
            this.inflater = inflater;
        }
        // isViewCreated comes from the base fragment. Views, data and listeners are set up only
        // while it is false, so a recreated view does not add the listeners twice.
        if(!isViewCreated) {
            initViews();
            initData();
            initListeners();
        }
        // Runs on every onCreateView, so the shared PayPasswordPopup singleton is always bound to
        // this fragment's current root view and loading dialog.
        initSkin();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initSkin() {
        PayPasswordPopup.getInstance().init(this, rootView, loadingDialog);
    }

    @Override
    public void onActivityBackPress(boolean isByKeyBack) {
        // Back presses close, in order, the password prompt, then the ID-card popup, then the
        // loading dialog. Only when none is showing does the page exit, releasing the password
        // callback and popup singleton.
        if(payPasswordDialog != null && payPasswordDialog.isShowing()) {
            payPasswordDialog.hide();
        } else if(identificationDialog != null && identificationDialog.isShowing()) {
            identificationDialog.hide();
        } else if (loadingDialog != null && loadingDialog.isShowing()) {
            hideLoading();
        } else {
            super.onActivityBackPress(isByKeyBack);
            MallCallBack.getInstance().setOnPwdSetSuccess(null);
            PayPasswordPopup.getInstance().release();
            PayPasswordPopup.reset();
        }
    }



    @Override
    protected void initViews() {
        toolbarTitle = (TextView) rootView.findViewById(R.id.txt_mall_toolbar_title);
        toolbarBack = (ImageView) rootView.findViewById(R.id.img_mall_toolbar_back);
        submitButton = (TextView) rootView.findViewById(R.id.btn_place_order_submit);
        totalPriceView = (TextView) rootView.findViewById(R.id.txt_place_order_total_price);
        deliverPriceView = (TextView) rootView.findViewById(R.id.txt_place_order_deliver_price);
        orderList = (RecyclerView) rootView.findViewById(R.id.recycle_confirm_order);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_root);
        // The order list is vertical and gets extra top space above its second row only, through
        // SpaceItemDecoration.
        LinearLayoutManager manager = new LinearLayoutManager(hostActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(manager);
        orderAdapter = new PlaceOrderAdapter(hostActivity, this,null);
        orderList.setAdapter(orderAdapter);
        orderList.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.x20)));
        haitaoTipsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_haiwaigou_tips);
        haitaoTipsClose = (ImageView) rootView.findViewById(R.id.img_haitao_tips_close);

        // Order matters: parseGoPayData must run before initGoPayUtils, which reads
        // walletSelected, creditSelected and goPayResponse. initDialogs must run before
        // initListeners, which attaches handlers to the dialog views.
        parseGoPayData();
        initDialogs();
        initGoPayUtils();
    }

    private void parseGoPayData() {
        // Requires arguments holding the goods list under "placeOrderGoods" and the quote JSON
        // under "shopBagAddress"; the JSON is parsed with Gson into the initial GoPayResponse.
        Bundle args = getArguments();
        //处理购物芭传递过来的值
        goodsList = args.getParcelableArrayList("placeOrderGoods");
        goPayJson = args.getString("shopBagAddress");
        // All initial state comes from this quote: the toggle states, payable amount, address,
        // coupon and the cached 0/1 flags.
        goPayResponse = new Gson().fromJson(goPayJson, GoPayResponse.class);
        walletSelected = goPayResponse.getData().isWalletFlag();
        creditSelected = goPayResponse.getData().isCreditFlag();
        realMoney = goPayResponse.getData().getRealMoney();
        if (goPayResponse.getData().getAddress() != null) {
            saveDeliverUser(goPayResponse.getData().getAddress());
        } else {
            DeliverUser.clearAddressData();
        }
        // No address in the quote gives addressId 0, and the static DeliverUser data is cleared
        // above so no earlier address is reused.
        addressId = goPayResponse.getData().getAddress()!=null?goPayResponse.getData().getAddress().getId(): 0;
        // couponId stays 0 when the quote has no coupon; otherwise both couponId and
        // initialCouponId get its id.
        if (goPayResponse.getData().getCoupon() != null) {
            couponId = goPayResponse.getData().getCoupon().getId();
            initialCouponId = couponId;
        }
        haveCouponFlag = goPayResponse.getData().isHaveCouponFlag();
        creditFlagInt = goPayResponse.getData().isCreditFlag() ? 1 : 0;
        walletFlagInt = goPayResponse.getData().isWalletFlag() ? 1 : 0;
        hasCoupon = goPayResponse.getData().getCoupon() != null;

        // The coupon row is shown only when the quote says coupons are available. The adapter
        // starts in the max-coupon state, which applyCoupon later clears.
        orderAdapter.setShowCoupon(haveCouponFlag);
        orderAdapter.setMaxCouponUsed(true);
    }

    /**
     * Builds three slide-in popups inside the root view: the password prompt, the leave-bag
     * confirmation and the ID-card form.
     */
    private void initDialogs() {
        payPasswordDialog =
                new SlideInPopup.Builder().setContext(hostActivity)
                        .setLayoutId(R.layout.dialog_place_orders_bm)
                        .setContainerId(R.id.layout_dialog_place_order)
                        .setParent((ViewGroup) rootView)
                        .build();
        payPasswordView = payPasswordDialog.getRootView();
        payPasswordConfirmView =
                (TextView) payPasswordView.findViewById(R.id.txt_confirm_dialog_place_order);
        payPasswordCancelView =
                (TextView) payPasswordView.findViewById(R.id.txt_cancel_dialog_place_order);

        //初始化退出购物芭dialog
        confirmGoodsDialog = new SlideInPopup.Builder().setContext(hostActivity)
                .setLayoutId(R.layout.dialog_confirm_goods_bm)
                .setContainerId(R.id.layout_dialog_place_order)
                .setParent((ViewGroup) rootView)
                .build();
        View view = confirmGoodsDialog.getRootView();
        confirmGoodsConfirmView = (TextView) view.findViewById(R.id.txt_confirm_dialog_confirm_goods);
        confirmGoodsCancelView = (TextView) view.findViewById(R.id.txt_cancel_dialog_confirm_goods);

        identificationDialog = new SlideInPopup.Builder().setContext(hostActivity)
                .setLayoutId(R.layout.dialog_place_prder_identification_bm)
                .setContainerId(R.id.layout_dialog_identification)
                .setParent((ViewGroup) rootView)
                .build();
        identificationView = identificationDialog.getRootView();
        // The ID-card popup's container is the view the keyboard listener moves up and down.
        dialogParent = identificationDialog.getContainer();
        receiverNameEdit = (EditText) identificationView.findViewById(R.id.edt_identification_pop_name);
        idCardEdit = (EditText) identificationView.findViewById(R.id.edt_identification_pop_num);
        identConfirmView = (TextView) identificationView.findViewById(R.id.txt_confirm_dialog_identification);
        identCancelView = (TextView) identificationView.findViewById(R.id.txt_cancel_dialog_identification);
        deleteIdCardView = (ImageView) identificationView.findViewById(R.id.img_delete_identification_num);
        deleteIdCardView.setVisibility(View.GONE);
        // When the ID-card popup finishes its animation, the keyboard is closed.
        identificationDialog.setListener(new SlideInPopup.PopupStateListener() {
            @Override
            public void onEnd() {
                ClickUtils.closeKeyboard(rootView);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 第三方支付需要的工具类
     */
    private void initGoPayUtils() {
        // The builder gets the first quote, goods list and wallet/credit states; submitOrder later
        // overwrites the wallet/integration flags, address, coupon, amount and quote before each
        // order.
        goPayUtils = new GoPayUtils.Builder().context(hostActivity).isContainWallet(walletSelected).isContainIntegration(creditSelected).
                waitAnimDialog(loadingDialog).goPayResponse(goPayResponse).goods(goodsList).bulid();
        goPayUtils.setShowPayPwdCallBack(this);
        goPayUtils.setCheckPaySuccessLinstener(this);
    }

    @Override
    protected void initData() {
        // The overseas flag is read once from the first quote; it controls the tips banner and the
        // ID-card check in submitOrder.
        haiTaoFlag = goPayResponse.getData().isHaiTaoFlag();
        // Pushes the quote's contact and address into PlaceOrderActivity, when that is the host.
        syncAddressToActivity();
        toolbarTitle.setText("确认下单");
        BLog.i(TAG, "initData:       mGoPayResponse:"+goPayResponse);
        orderAdapter.setGoPayResponse(goPayResponse);
        orderAdapter.setItems(goPayResponse.getData().getItemList());
        updatePriceText(goPayResponse);
        haitaoTipsLayout.setVisibility(haiTaoFlag ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListeners() {
        // The toolbar back button exits directly. It clears the same callback and popup singleton
        // as onActivityBackPress, without checking for open dialogs.
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BeautyMallBaseActivity) hostActivity).exitFinish();
                MallCallBack.getInstance().setOnPwdSetSuccess(null);
                PayPasswordPopup.getInstance().release();
                PayPasswordPopup.reset();
            }
        });
        // One onClick handles this fragment's buttons and also the adapter's rows, dispatching on
        // view id.
        submitButton.setOnClickListener(PlaceOrderFragment.this);
        payPasswordConfirmView.setOnClickListener(this);
        payPasswordCancelView.setOnClickListener(this);
        confirmGoodsConfirmView.setOnClickListener(this);
        confirmGoodsCancelView.setOnClickListener(this);
        orderAdapter.setPayWayListener(this);
        identConfirmView.setOnClickListener(this);
        identCancelView.setOnClickListener(this);
        // The ID-card text watcher only toggles the clear button in afterTextChanged.
        idCardEdit.addTextChangedListener(this);
        deleteIdCardView.setOnClickListener(this);
        haitaoTipsClose.setOnClickListener(this);
        // Moves the ID-card popup above the soft keyboard. The keyboard height is the decor view
        // height minus the bottom of the visible frame, and the popup is assumed to be vertically
        // centered.
        idCardEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前根视图在屏幕上显示的大小
                Rect r = new Rect();
                // getWindowVisibleDisplayFrame shrinks by the keyboard, so r.bottom drops while it
                // is open and keyboardHeightNow becomes 0 when it is closed.
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //屏幕高度
                int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
                //软键盘高度
                int keyboardHeightNow = screenHeight - r.bottom;
                float x50 = getActivity().getResources().getDimension(R.dimen.x50);
                int dialogHeight = dialogParent.getHeight();
                // positionY is the top edge of a vertically centered popup. For example, a 1920 px
                // screen with a 600 px popup gives (1920 - 600) / 2 = 660.
                int positionY = (getActivity().getResources().getDisplayMetrics().heightPixels - dialogHeight) / 2;
                int positionX = (getActivity().getResources().getDisplayMetrics().widthPixels);
                // Only a non-zero height is saved, so after the keyboard closes keyboardHeight
                // still holds the offset the hide animation must undo.
                if(keyboardHeightNow != 0) {
                    keyboardHeight = keyboardHeightNow;
                }
                //键盘状态没有变化,就不进行处理
                if(lastKeyboardHeight == keyboardHeightNow) {
                    // Repeated layout passes with an unchanged keyboard height do nothing, so each
                    // animation runs once per open or close.
                    return;
                }
                //键盘隐藏
                if(keyboardHeightNow == 0) {
                    // keyboardHeight is reset to 0 when the ID-card popup is opened, so no
                    // slide-down runs if no keyboard was measured since then.
                    if(dialogParent != null && keyboardHeight != 0) {
                        // Slides from the raised offset back to 0. For example, with x50 = 50,
                        // keyboard 800 and positionY 660, it moves from -190 to 0.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(dialogParent, "translationY", -(x50 + keyboardHeight - positionY), 0);
                        animator.setDuration(100);
                        animator.start();
                    }
                }
                //键盘出现
                else {
                    if(dialogParent != null) {
                        // Raises the popup so its top sits x50 + keyboardHeight - positionY pixels
                        // higher. With the example numbers this is 50 + 800 - 660 = 190 px.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(dialogParent, "translationY", 0, -(x50 + keyboardHeight - positionY));
                        animator.setDuration(100);
                        animator.start();
                    }
                }
                //更新键盘状态
                lastKeyboardHeight = keyboardHeightNow;
            }
        });
    }

    /**
     * Formats the quote's payable amount and postage with two decimals. For example, 12.5 becomes
     * "12.50" and 0.333 becomes "0.33".
     */
    private void updatePriceText(GoPayResponse response) {
        DecimalFormat df = new DecimalFormat("######0.00");
        String s = df.format(response.getData().getRealMoney());
        totalPriceView.setText("¥" + s);
        // Any postage above zero is shown with the amount; zero or less shows the free-shipping
        // string resource.
        if (response.getData().getPostageMoney() > 0) {
            String format = df.format(response.getData().getPostageMoney());
            deliverPriceView.setText("含运费¥" + format + "元");
        } else {
            deliverPriceView.setText(R.string.bm_place_order_baoyou);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the activity kept by BackgroundAlphaSet for the coupon popup's dimming, since
        // that popup belongs to this view.
        BackgroundAlphaSet.clearActivity();
    }

    @Override
    public void onResume() {
        // The activity's fromPasswordSet flag, set when an address was saved, is cleared before refreshing, so the quote reloads
        // once per change.
        if(isViewCreated) {
            // The check is skipped before the view exists, because refreshAfterAddressChange needs
            // goPayResponse and the adapter.
            PlaceOrderActivity activity = (PlaceOrderActivity) getActivity();
            if(activity != null && activity.fromPasswordSet) {
                activity.fromPasswordSet = false;
                refreshAfterAddressChange();
            }
        }
        // super.onResume and the page statistics run after the possible refresh is scheduled; the
        // refresh itself runs 400 ms later.
        super.onResume();
        SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P05_L1");
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "确认下单", getContext(), BaseEvent.PagerProperty.FRAGMENT);

    }

    @Override
    public void onPause() {
        super.onPause();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "确认下单", getContext(), BaseEvent.PagerProperty.FRAGMENT);
    }

    @Override
    public void onClick(View v) {
        // Address rows come from the adapter. The unfilled row opens DeliveryAddressFragment with
        // the current quote JSON; the filled row opens AddressLibraryFragment.
        if (v.getId() == R.id.ll_delivery_unfilled) {
            deliveryAddressFragment = new DeliveryAddressFragment();
            if (!deliveryAddressFragment.isRemoving()) {
                Bundle bundle = new Bundle();
                bundle.putString("goPayJson", goPayJson);
                deliveryAddressFragment.setArguments(bundle);
                addFragment(R.id.container_place_order, deliveryAddressFragment, DeliveryAddressFragment.TAG);
            }

        } else if (v.getId() == R.id.rl_delivery_filled) {
            addressLibraryFragment = new AddressLibraryFragment();
            if(!addressLibraryFragment.isRemoving()) {
                addFragment(R.id.container_place_order, addressLibraryFragment, AddressLibraryFragment.TAG);
            }

        } else if (v.getId() == R.id.btn_place_order_submit) {
            submitOrder();
        }
        else if (v.getId()==R.id.txt_confirm_dialog_place_order ){
            // Confirming the set-password prompt registers a callback that resubmits the order
            // once the password is set, then opens ConfirmCodeActivity. It replaces any callback
            // registered earlier by showDialog.
            payPasswordDialog.hide();
            MallCallBack.getInstance().setOnPwdSetSuccess(new MallCallBack.OnPwdSetSuccess() {
                @Override
                public void setPwdSuccess() {
                    submitOrder();
                }
            });
            Intent intent = new Intent(context, ConfirmCodeActivity.class);
            intent.putExtra("changepasswordstype","设置支付密码");
            startActivity(intent);
        }
        else if (v.getId()==R.id.txt_cancel_dialog_place_order){
            payPasswordDialog.hide();
        }
        else if (v.getId() == R.id.fl_switch_pay_way_integration) {
            // The credit toggle only reacts when the user has credit above zero; refreshPayWay
            // then requests a new quote with credit flipped.
            if (goPayResponse.getData().getUserCredit() > 0) {
                showLoading();
                refreshPayWay(v);
            }
        }
        else if (v.getId() == R.id.fl_switch_pay_way_cash) {
            // The wallet toggle likewise needs a positive wallet balance before a re-quote is
            // requested.
            if (goPayResponse.getData().getUserWallet() > 0) {
                showLoading();
                refreshPayWay(v);
            }
        }
        // 退出购物芭确认弹框 按钮
        else if(v.getId() == R.id.txt_confirm_dialog_confirm_goods) {
            confirmGoodsDialog.hide();
            Toast.makeText(getActivity(), "确认退出", Toast.LENGTH_SHORT).show();
        }
        else if(v.getId() == R.id.txt_cancel_dialog_confirm_goods) {
            confirmGoodsDialog.hide();
            Toast.makeText(getActivity(), "取消退出", Toast.LENGTH_SHORT).show();
        }
        else if (v.getId()==R.id.iv_place_order_choose_coupon){
            // The coupon popup is built once on first use. Each open reloads the list from the
            // server, and the popup is shown only after that load succeeds.
            if (ClickUtils.isFastClick()){
                // Creating the popup also creates couponAdapter and couponConfirmView, which the
                // confirm branch below relies on.
                if(couponPopup == null) {
                    createCouponPopup();
                }
                loadCouponList();
            }
        }
        else if (v.getId()==R.id.txt_choose_coupon_confirm){
            if(couponPopup.isShowing()) {
                couponPopup.dismiss();
            }
            // No selection means couponId 0, which applyCoupon sends as no coupon; otherwise the
            // coupon's instance id is used.
            Coupon coupon = couponAdapter.getSelectedCoupon();
            if (coupon==null){
                couponId = 0;
            }else {
                couponId = coupon.getCouponInstanceId();
            }
            applyCoupon(couponId);
        }
        else if (v.getId()==R.id.rl_haitao_idcard){
            // Opening the ID-card popup prefills the name from the quote's address contact. The ID
            // number is Base64-decoded from the stored user info, or left empty if there is none.
            if (ClickUtils.isFastClick()) {
                ClickUtils.closeKeyboard(v, getActivity());
                // Reset so the keyboard listener does not slide the popup down by a height
                // measured for an earlier opening.
                keyboardHeight=0;
                identificationDialog.show();
                // When the quote has no contact name, the name falls back to the static
                // DeliverUser name, if an address was saved there.
                if (goPayResponse!=null && goPayResponse.getData().getAddress()!=null && goPayResponse.getData().getAddress().getContactUser()!=null){
                    receiverNameEdit.setText(goPayResponse.getData().getAddress().getContactUser());
                    if (goPayResponse.getData().getUserInfo()!=null){
                        byte[] decode = Base64.decode(goPayResponse.getData().getUserInfo().getIdCardNo(), Base64.DEFAULT);
                        String idcard = new String(decode);
                        idCardEdit.setText(idcard);
                    }else {
                        idCardEdit.setText("");
                    }
                    idCardEdit.requestFocus();
                }
                else if (DeliverUser.isHaveAddress){
                    if (DeliverUser.mDeliverUserName!=null) {
                        receiverNameEdit.setText(DeliverUser.mDeliverUserName);
                    }
                }
            }
        }
        else if (v.getId()==R.id.txt_confirm_dialog_identification){
            // Both the ID number and the name must pass before saving. If both fail, only the
            // ID-number message is shown, because it is checked first.
            if (isValidIdCard(idCardEdit.getText().toString()) && BMTextUtils.checkName(receiverNameEdit.getText().toString())){
                bindIdCardToAddress(receiverNameEdit.getText(),idCardEdit.getText());
            }
            else if (!isValidIdCard(idCardEdit.getText().toString())){
                Toast.makeText(getActivity(), "身份证号不正确，请核对", Toast.LENGTH_SHORT).show();
            }
            else if (!BMTextUtils.checkName(receiverNameEdit.getText().toString())){
                Toast.makeText(getActivity(), "收货人不得包含特殊字符", Toast.LENGTH_SHORT).show();
            }
        }
        else if (v.getId()==R.id.txt_cancel_dialog_identification){
            if (identificationDialog.isShowing()){
                identificationDialog.hide();
                ClickUtils.closeKeyboard(rootView);
            }
        }
        else if (v.getId()==R.id.img_delete_identification_num){
            idCardEdit.setText("");
        }
        else if (v.getId()==R.id.img_haitao_tips_close){
            haitaoTipsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 点击确认下单
     */
    private void submitOrder() {
        //收货地址不能为空
        if (!PlaceOrderAdapter.hasDeliveryAddress) {
            // hasDeliveryAddress is a static flag read from PlaceOrderAdapter; without it only a
            // toast is shown and no order is made.
            ToastUtil.singleToastMove(
                    hostActivity.getApplication(),
                    getString(R.string.bm_toast_place_order_tips),
                    Toast.LENGTH_SHORT,
                    -getResources().getDimensionPixelOffset(R.dimen.x24));
        } else {
            //订单中包含海淘商品，需要填写身份证信息
            if (haiTaoFlag) {
                //海淘商品没有填写身份证信息
                if (goPayResponse.getData().getUserInfo()==null) {
                    // Overseas orders also need ID-card info in the current quote; binding the
                    // card refreshes the quote, so this check passes after a successful bind.
                    ToastUtil.singleToastMove(
                            hostActivity.getApplication(),
                            "请填写收货人身份证信息",
                            Toast.LENGTH_SHORT,
                            -getResources().getDimensionPixelOffset(R.dimen.x24));
                    return;
                }
            }
            // The order goes ahead only when ClickUtils.isFastClick() returns true, so rapid
            // repeat taps do not create several orders.
            if(ClickUtils.isFastClick()) {
                loadingDialog.show();
                //积分支付和钱包支付是否被选中
                boolean isContainIntegration = goPayResponse.getData().isCreditFlag();
                // These two flags are only logged; the wallet and integration settings passed to
                // GoPayUtils come from the quoted costs below.
                boolean isContainWallet = goPayResponse.getData().isWalletFlag();
                // A wallet or credit cost above zero in the quote turns that payment source on for
                // the order; zero or less turns it off, whatever the toggle shows.
                double costWallet = goPayResponse.getData().getCostWallet();
                if (costWallet>0){
                    goPayUtils.setContainWallet(true);
                }else {
                    goPayUtils.setContainWallet(false);
                }
                double costCredit = goPayResponse.getData().getCostCredit();
                if (costCredit>0){
                    goPayUtils.setContainIntegration(true);
                } else {
                    goPayUtils.setContainIntegration(false);
                }
                BLog.d(TAG, "onClick:         isCheckWallet" + orderAdapter .walletChecked +
                        "\tcreditFlag" + isContainIntegration + "\tisCredit" + orderAdapter .creditChecked + "\twalletFlag" + isContainWallet);
                // The address id from the last refresh wins; if it is 0, the quote's own address
                // id is used, and if there is none, nothing is set here.
                if (addressId!=0){
                    goPayUtils.setAddressId(addressId);
                }else {
                    if(goPayResponse.getData().getAddress()!=null){
                        goPayUtils.setAddressId(goPayResponse.getData().getAddress().getId());
                    }
                }
                // couponId may be 0 here, meaning no coupon.
                goPayUtils.setCouponsId(couponId);
                Log.i(TAG, "clickSubmit: "+couponId);
                goPayUtils.setRealMoney(realMoney);
                goPayUtils.setGoPayResponse(goPayResponse);
                // payWayIndex picks the third-party method: 0 none, 1 zhifubao, 2 weichat, 3
                // yiwangtong. GoPayUtils then reports back through the callbacks below.
                goPayUtils.creatOrder(payWayIndex);
            }
        }
    }

    // 第三方支付回调
    @Override
    public void success(PayWay payWay, Long orderId, double realMoney) {
        // Payment success callback. The result page gets its contact and address from the static
        // DeliverUser fields, which each successful quote refreshes.
        hideLoading();
        // The result page is opened only when an address is known and GoPayUtils returned an order
        // id; the activity is closed in every case.
        if (DeliverUser.isHaveAddress && orderId != null) {
            Bundle bundle = new Bundle();
            String userName = DeliverUser.mDeliverUserName ;
            String userPhone =DeliverUser.mDeliverUserPhone ;
            // Province, city and district are joined without separators, as in
            // syncAddressToActivity.
            String address = "" + DeliverUser.mDeliverProvienceName +
                    DeliverUser.mDeliverCityName +
                    DeliverUser.mDeliverDisticName;
            String addressDetail = DeliverUser.mDeliverDetailsAddress;
            bundle.putString("contactUser", userName);
            bundle.putString("contactPhone", userPhone);
            bundle.putString("address", address);
            bundle.putString("addressDetails", addressDetail);
            bundle.putDouble("realMoney",realMoney);
            bundle.putLong("orderId", orderId);
            Intent intent = new Intent(hostActivity, PaymentResultsActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        ((BeautyMallBaseActivity)hostActivity).exitFinish();
    }

    @Override
    public void faile(PayWay payWay, final Long orderId, final int errorCode) {
        hideLoading();
        // Without an order id there is nothing to show or jump to, so only the loading dialog is
        // hidden.
        if (orderId == null) return;
        // The toast and jump are posted to the UI thread with runOnUiThread.
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Code 0 and each listed code show their own message and then open the order
                // through jumpToOrder. 22042 only shows its string resource, and any other code
                // shows nothing.
                if (errorCode == 0) {
                    ToastUtil.singleToastMove(hostActivity.getApplication(),
                            "支付失败，请在限时内完成付款，否则订单会被系统关闭",
                            Toast.LENGTH_SHORT,
                            -getResources().getDimensionPixelOffset(R.dimen.x24));
                    jumpToOrder(orderId);
                } else if (errorCode == 30023) {
                    ToastUtil.singleToastLongMove(hostActivity.getApplication(),
                            "账户余额不足",
                            Toast.LENGTH_SHORT,
                            -getResources().getDimensionPixelOffset(R.dimen.x24));
                    jumpToOrder(orderId);
                } else if (errorCode == 30022 || errorCode == 22015 || errorCode == 22022) {
                    ToastUtil.singleToastLongMove(hostActivity.getApplication(),
                            "积分不够，\n多分享、做任务可以赚积分哦~",
                            Toast.LENGTH_SHORT,
                            -getResources().getDimensionPixelOffset(R.dimen.x24));
                    jumpToOrder(orderId);
                } else if (errorCode == 22016) {
                    ToastUtil.singleToastLongMove(hostActivity.getApplication(),
                            "库存不足",
                            Toast.LENGTH_SHORT,
                            -getResources().getDimensionPixelOffset(R.dimen.x24));
                    jumpToOrder(orderId);
                } else if (errorCode == 22042) {
                    ToastUtil.singleToastLongMove(hostActivity.getApplication(),
                            getString(R.string.code_22042),
                            Toast.LENGTH_SHORT,
                            -getResources().getDimensionPixelOffset(R.dimen.x24));
                }
            }
        });
    }

    @Override
    public void cancel(PayWay payWay, Long orderId) {
        hideLoading();
        // A cancelled payment with an order id shows the time-limit toast and opens the order. The
        // activity is then closed in every case, with any exception from exitFinish only printed.
        if (orderId != null) {
            if (hostActivity != null) {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.singleToastMove(hostActivity.getApplication(),
                                "支付失败，请在限时内完成付款，否则订单会被系统关闭",
                                Toast.LENGTH_SHORT,
                                -getResources().getDimensionPixelOffset(R.dimen.x24));
                    }
                });
                jumpToOrder(orderId);
            }
        }
        // hostActivity may already be null or not a BeautyMallBaseActivity at this point, so the
        // exit is guarded by the catch.
        try {
            ((BeautyMallBaseActivity)hostActivity).exitFinish();
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Called when a payment password must first be set. It shows the prompt and registers a
     * callback that opens the password popup with the same listener once setting succeeds.
     */
    @Override
    public void showDialog(final GoPayUtils.CheckSuccessLinstener linstener) {
        hideLoading();
        payPasswordDialog.show();
        // Clicking the prompt's confirm button re-registers this callback with one that calls
        // submitOrder instead.
        MallCallBack.getInstance().setOnPwdSetSuccess(new MallCallBack.OnPwdSetSuccess() {
            @Override
            public void setPwdSuccess() {
                PayPasswordPopup.getInstance().show(linstener);
            }
        });
    }

    /**
     * Called when a password already exists: the shared popup collects it and reports to the given
     * listener.
     */
    @Override
    public void showPayPwdPop(GoPayUtils.CheckSuccessLinstener linstener) {
        hideLoading();
        PayPasswordPopup.getInstance().show(linstener);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The clear button is visible only while the ID-card field has text.
        if (TextUtils.isEmpty(editable.toString())){
            deleteIdCardView.setVisibility(View.GONE);
        }else {
            deleteIdCardView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Adds top space only above adapter position 1; every other row gets the default offsets.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The position comes from the layout manager, so it is the row's adapter position
            // among the laid-out children.
            int position = parent.getLayoutManager().getPosition(view);
            if (position==1){
                outRect.top=spacing;
            }

        }
    }

    /**
     * Re-applies payWayIndex to the three pay boxes that onPayWayChecked stored. Index 0 unchecks
     * all three, and values outside 0 to 3 change nothing.
     */
    public void updatePayWayCheckBoxes() {
        switch (payWayIndex) {
            case 0:
                zhifubaoBox.setChecked(false);
                weichatBox.setChecked(false);
                yiwangtongBox.setChecked(false);
                break;
            case 1:
                zhifubaoBox.setChecked(true);
                weichatBox.setChecked(false);
                yiwangtongBox.setChecked(false);
                break;
            case 2:
                zhifubaoBox.setChecked(false);
                weichatBox.setChecked(true);
                yiwangtongBox.setChecked(false);
                break;
            case 3:
                zhifubaoBox.setChecked(false);
                weichatBox.setChecked(false);
                yiwangtongBox.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * References to the adapter's pay-way boxes, refreshed on each onPayWayChecked call; they stay
     * null until the adapter first reports a change.
     */
    private CheckBox zhifubaoBox;
    private CheckBox weichatBox;
    private CheckBox yiwangtongBox;

    /**
     * Makes the three pay boxes act like one radio group. Checking one unchecks the other two and
     * sets payWayIndex; unchecking the only checked box re-checks it, so one method always stays
     * chosen.
     */
    @Override
    public void onPayWayChecked(CompoundButton buttonView, boolean isChecked, CheckBox zhifubaoBox, CheckBox weichatBox, CheckBox yiwangtongBox) {
        this.zhifubaoBox = zhifubaoBox;
        this.weichatBox = weichatBox;
        this.yiwangtongBox = yiwangtongBox;
        // A null button is the adapter's reset signal: payWayIndex goes back to 0, and the box
        // references are still stored.
        if (buttonView == null) {
            payWayIndex = 0;
            return;
        }

        // For example, tapping zhifubao while weichat is checked unchecks weichat and sets index
        // 1. Tapping zhifubao again re-checks it, because neither other box is checked.
        if (buttonView.getId() == R.id.cbox_pay_way_zhifubao) {//点了支付宝
            if (isChecked) {
                weichatBox.setChecked(false);
                yiwangtongBox.setChecked(false);
                payWayIndex = 1;
            } else {
                // If another box is still checked, this uncheck came from that box's own handler,
                // so it is left alone.
                if (weichatBox.isChecked() || yiwangtongBox.isChecked()) {
                } else {
                    buttonView.setChecked(true);
                }
            }

        } else if (buttonView.getId() == R.id.cbox_pay_way_weichat) {//点了微信支付
            if (isChecked) {
                zhifubaoBox.setChecked(false);
                yiwangtongBox.setChecked(false);
                payWayIndex = 2;
            } else {
                if (zhifubaoBox.isChecked() || yiwangtongBox.isChecked()) {
                } else {
                    buttonView.setChecked(true);
                }
            }

        } else if (buttonView.getId() == R.id.cbox_pay_way_yiwangtong) {//点了异网通支付
            if (isChecked) {
                zhifubaoBox.setChecked(false);
                weichatBox.setChecked(false);
                payWayIndex = 3;
            } else {
                if (weichatBox.isChecked() || zhifubaoBox.isChecked()) {
                } else {
                    buttonView.setChecked(true);
                }
            }

        }
    }
    /**
     * Does nothing when the quote, its data or its address is missing, or when the host is not a
     * PlaceOrderActivity.
     */
    private void syncAddressToActivity() {
        if (goPayResponse != null
                && goPayResponse.getData() != null
                && goPayResponse.getData().getAddress() != null) {
            GoPayResponse.DataBean.AddressBean address = goPayResponse.getData().getAddress();
            //拼接"省+市+区"
            String fullAddress = address.getProvinceName()
                    + address.getCityName() + address.getDistrictName();
            // The activity gets the contact, phone, the joined province/city/district, and the
            // detailed address as separate fields.
            if(hostActivity instanceof PlaceOrderActivity) {
                PlaceOrderActivity activity = (PlaceOrderActivity) hostActivity;
                activity.setContactUser(address.getContactUser());
                activity.setContactPhone(address.getContactPhone());
                activity.setAddress(fullAddress);
                activity.setAddressDetail(address.getAddress());
            }
        }
    }

    /**
     * Copies the quote address into the static DeliverUser fields that other pages and success
     * read. Only the contact name is replaced by "" when null; the other fields are copied as they
     * are.
     */
    private void saveDeliverUser(GoPayResponse.DataBean.AddressBean userDeliver) {
        DeliverUser.isHaveAddress = true;
        DeliverUser.addressId = userDeliver.getId();
        DeliverUser.mDeliverUserName = userDeliver.getContactUser() != null ? userDeliver.getContactUser() : "";
        DeliverUser.mDeliverUserPhone = userDeliver.getContactPhone();
        DeliverUser.mDeliverProvienceName = userDeliver.getProvinceName();
        DeliverUser.mDeliverCityName = userDeliver.getCityName();
        DeliverUser.mDeliverDisticName = userDeliver.getDistrictName();
        DeliverUser.mDeliverDetailsAddress = userDeliver.getAddress();
        DeliverUser.mLable = userDeliver.getLabel();
    }
    private void bindIdCardToAddress(Editable name, Editable idcard) {
        // The ID number is sent Base64-encoded; the popup decodes the stored copy the same way
        // when it is prefilled.
        String s = Base64.encodeToString(idcard.toString().getBytes(), Base64.DEFAULT);
        Log.i(TAG, "bindUserIdNoToAddress");
        //提交用户身份信息
        new PlaceOrderHttpHelper().haitaoUserInfoSave(Long.parseLong(BeautyUser.userId), s, name.toString(), addressId, new PlaceOrderHttpHelper.ShopBagCallBack<UserHaiTao>() {
            @Override
            public void success(Call<UserHaiTao> call, Response<UserHaiTao> response) {
                // Only an HTTP 200 with body code 200 counts as saved. The popup is then closed
                // and a new quote is requested, keeping the coupon if couponId is positive, so the
                // new user info reaches goPayResponse.
                if (response.code()==200 && response.body().getCode()==200){
                    if (identificationDialog.isShowing()){
                        identificationDialog.hide();
                        ClickUtils.closeKeyboard(rootView);
                    }
                    // Passing no view makes confirmOrder2 reuse the last quote's credit/wallet
                    // flags.
                    confirmOrder2(null, couponId > 0 ? couponId : null);
                }
            }

            @Override
            public void onError(Call<UserHaiTao> call, Throwable e) {
                ToastUtil.showOffLineToast(
                        PlaceOrderFragment.this.hostActivity.getApplication(),
                        getResources().getString(R.string.bm_loading_err_no_internet_));
            }
        });
    }

    /**
     * Builds the coupon popup at full screen width with a fixed dimension height and focus
     * enabled. The background drawable and outside touch let taps outside dismiss it.
     */
    private void createCouponPopup(){
        Resources resources = getActivity().getResources();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view= inflater.inflate(R.layout.pop_coupon_bm, (ViewGroup) rootView,false);
        couponPopup = new PopupWindow(view,
                resources.getDisplayMetrics().widthPixels,
                (int) resources.getDimension(R.dimen.y858),
                true);
        couponPopup.setAnimationStyle(R.style.bottom_pop);
        couponPopup.setOutsideTouchable(true);
        couponPopup.setBackgroundDrawable(new BitmapDrawable());

        couponConfirmView = (TextView) view.findViewById(R.id.txt_choose_coupon_confirm);
        couponRecycler = (RecyclerView) view.findViewById(R.id.recycle_coupon_list_pop);
        TextView title = (TextView) view.findViewById(R.id.txt_title_coupon_pop);
        title.setText("选择优惠券");

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        couponRecycler.setLayoutManager(manager);
        couponAdapter = new PopCouponAdapter(null,getContext());
        couponRecycler.setAdapter(couponAdapter);

        couponConfirmView.setOnClickListener(this);
        // Dismissing the popup undoes the background dimming that showCouponPopup starts.
        couponPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaSet.loopChangeAlpha(getActivity(), BackgroundAlphaSet.Action.DISMISS);
            }
        });
    }

    /**
     * Fetches the coupons valid for the current quote's items. It shows the loading dialog, and
     * both the success and error paths hide it.
     */
    private void loadCouponList() {
        loadingDialog.show();

        PlaceOrderHttpHelper helper = new PlaceOrderHttpHelper();
        // A non-200 result or a network error disables the confirm button, so a stale selection
        // cannot be applied.
        helper.placeOrderCouponList(Long.parseLong(BeautyUser.userId), goPayResponse.getData().getItemList(), new PlaceOrderHttpHelper.ShopBagCallBack<CouponList>() {
            @Override
            public void success(Call<CouponList> call, Response<CouponList> response) {
                hideLoading();
                if (response.code() == 200 && response.body().getCode() == 200) {
                    CouponList.DataBean data = response.body().getData();
                    couponConfirmView.setEnabled(true);
                    if (data != null) {
                        List<Coupon> couponList = data.getCouponList();
                        // Sorts by the Coupon type's natural order before display; a null coupon
                        // list in the data is not guarded here.
                        Collections.sort(couponList);
                        couponAdapter.setCoupons(couponList);
                        //选中默认选中优惠券
                        couponAdapter.selectCoupon(hasCoupon ? couponId : 0L);
                        // The popup appears only when data is present; a success with null data
                        // leaves it hidden.
                        showCouponPopup();
                    }
                }else {
                    couponConfirmView.setEnabled(false);
                }
            }

            @Override
            public void onError(Call<CouponList> call, Throwable t) {
                hideLoading();
                couponConfirmView.setEnabled(false);
            }
        });
    }
    /**
     * Dims the activity background, then shows the popup anchored to the bottom of the root view.
     */
    private void showCouponPopup() {
        BackgroundAlphaSet.loopChangeAlpha(getActivity(), BackgroundAlphaSet.Action.SHOW);
        couponPopup.showAtLocation(rootView, Gravity.BOTTOM,0,0);
    }

    /**
     * Applying a coupon switches payMode to 0, so confirmOrder2 keeps the id; id 0 sends no
     * coupon.
     */
    private void applyCoupon(long id) {
        payMode = 0;
        if (id != 0){
            confirmOrder2(null,id);
        }else {
            confirmOrder2((View) null,null);
        }
        // After an explicit choice the adapter leaves the max-coupon state set by the initial
        // quote or the credit toggle.
        orderAdapter.setMaxCouponUsed(false);
    }

    /**
     * Only 15- or 18-character numbers reach the format checks; any other length, such as 16,
     * fails at once.
     */
    private boolean isValidIdCard(String idCard) {
        if (idCard.length()==15){
            return BMTextUtils.is15ByteIdCard(idCard);
        }else if (idCard.length()==18){
            return BMTextUtils.is18ByteIdCard(idCard);
        }
        return false;
    }

    //切换开关图标，并同步钱包/积分的选中状态
    private void switchPayWayIcon(View v, int icon1, int mask1, int icon2, int mask2) {

        // Does nothing unless the view is the FrameLayout toggle, so re-quotes made without a view
        // leave the icons untouched. The first child is the switch icon and the second is the
        // pay-type icon.
        if (v instanceof FrameLayout){
            FrameLayout layout = (FrameLayout) v;
            ImageView checkIcon = (ImageView) layout.getChildAt(0);
            ImageView payTypeIcon = (ImageView) layout.getChildAt(1);


            // Requires a Boolean tag on the toggle. The tag is flipped only here, after the server
            // accepted the new quote, so the icon follows the server-confirmed state.
            boolean cash = (boolean) v.getTag();
            v.setTag(!cash);
            // Turning on adds the theme skin and on icons; turning off removes the skin and shows
            // the off icons.
            if (!cash) {
                ThemeChangeUtils.AddSkin(checkIcon, BeautySkin.beautySkin);
                checkIcon.setImageResource(icon1);
                payTypeIcon.setImageResource(mask1);
            } else {
                ThemeChangeUtils.removeSkin(checkIcon);
                checkIcon.setImageResource(icon2);
                payTypeIcon.setImageResource(mask2);
            }
            // The flipped tag overrides the wallet or credit state that the quote success just
            // set; only the wallet state is passed to the adapter.
            if (v.getId() == R.id.fl_switch_pay_way_cash) {
                walletSelected = (boolean) v.getTag();
                orderAdapter.setWalletChecked(walletSelected);
            } else if (v.getId() == R.id.fl_switch_pay_way_integration) {
                creditSelected = (boolean) v.getTag();
            }
            // Re-applies the current third-party pay choice to the boxes, in case the adapter
            // re-bound them.
            updatePayWayCheckBoxes();
        }
    }

    /**
     * Computes the request flags for a toggle click by inverting only the clicked source. For
     * example, with credit on and wallet on, clicking credit sends credit 0 and wallet 1.
     */
    private void refreshPayWay(@Nullable View v) {
        // With no view, both flags mirror the current selections; confirmOrder2 then replaces them
        // with the last quote's flags anyway.
        if (v!=null) {
            if (v.getId() == R.id.fl_switch_pay_way_integration) {
                creditPayFlag = creditSelected ? 0 : 1;
                walletPayFlag = walletSelected ? 1 : 0;
            } else if (v.getId() == R.id.fl_switch_pay_way_cash) {
                creditPayFlag = creditSelected ? 1 : 0;
                walletPayFlag = walletSelected ? 0 : 1;
            }
        }else {
            creditPayFlag = creditSelected ? 1 : 0;
            walletPayFlag = walletSelected ? 1 : 0;
        }
        // A positive couponId is offered to the quote; confirmOrder2 still drops it when payMode
        // is or becomes 1.
        if (couponId > 0) {
            confirmOrder2(v, couponId);
        }else {
            confirmOrder2(v,null);
        }
    }

    /**
     * Requests a fresh quote and, on success, rebuilds all cached quote state and the list. The
     * previous payMode and couponId are saved first so a rejected request can restore them.
     */
    private void confirmOrder2(@Nullable final View v, @Nullable Long id) {
        // Captured before the mode changes below, so a non-200 response puts the page back in its
        // previous mode and coupon.
        final int tempPayMode = payMode;
        final long tempCouponId = couponId;
        Log.i(TAG, "confirmOrderconfirmOrderconfirmOrder: "+ couponId);
        // The credit toggle forces mode 1 and clears the coupon id. Any call while already in mode
        // 1 also sends no coupon.
        if (v!=null && v.getId() == R.id.fl_switch_pay_way_integration) {
            payMode = 1;
            id = null;
            orderAdapter.setMaxCouponUsed(true);
        } else if (payMode == 1) {
            // Both branches mark the adapter as using the max coupon, since the server picks the
            // coupon in this mode.
            id = null;
            orderAdapter.setMaxCouponUsed(true);
        }
        // Without a toggle view, the request flags come from the last quote rather than from
        // refreshPayWay.
        if (v==null){
            creditPayFlag = creditFlagInt;
            walletPayFlag = walletFlagInt;
        }
        // Zero or negative address ids and a missing coupon id are sent as null.
        Long addressValue = addressId > 0 ? addressId : null;
        Long couponIdValue = id;

        new ShopBagHttpHelper().confirmOrder(BeautyUser.userId, goodsList, creditPayFlag, walletPayFlag, addressValue, couponIdValue, payMode, new ShopBagHttpHelper.ShopBagCallBack<GoPayResponse>() {
            @Override
            public void onError(Call<GoPayResponse> call, Throwable t) {
                ToastUtil.showOffLineToast(
                        PlaceOrderFragment.this.hostActivity.getApplication(),
                        getResources().getString(R.string.bm_loading_err_no_internet_));
                hideLoading();
            }

            @Override
            public void success(Call<GoPayResponse> call, Response<GoPayResponse> response) {
                hideLoading();
                // Only HTTP 200 with body code 200 updates state; anything else restores the saved
                // mode and coupon and changes nothing shown.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    goPayResponse = response.body();

                    // Coupon availability is re-read only in mode 1; in mode 0 the coupon row
                    // keeps its previous visibility.
                    if (payMode==1){
                        haveCouponFlag = goPayResponse.getData().isHaveCouponFlag();
                        orderAdapter.setShowCoupon(haveCouponFlag);
                        Log.i(TAG, "success:        mHaveCouponFlag:"+haveCouponFlag);
                    }

                    // The quote's coupon becomes the current couponId and marks hasCoupon; without
                    // one, couponId keeps its old value but hasCoupon turns false.
                    GoPayResponse.DataBean.CouponBean coupon = goPayResponse.getData().getCoupon();
                    if (coupon != null) {
                        couponId = coupon.getId();
                        hasCoupon = true;
                    } else {
                        hasCoupon = false;
                    }

                    // Cached for the next view-less quote request.
                    creditFlagInt = goPayResponse.getData().isCreditFlag() ? 1 : 0;
                    walletFlagInt = goPayResponse.getData().isWalletFlag() ? 1 : 0;

                    // The JSON copy is kept current because it is passed to
                    // DeliveryAddressFragment.
                    goPayJson = new Gson().toJson(goPayResponse);
                    if (goPayResponse.getData().getAddress() == null) {
                        DeliverUser.clearAddressData();
                    } else {
                        saveDeliverUser(goPayResponse.getData().getAddress());
                    }

                    // realMoney is what submitOrder hands to GoPayUtils.
                    realMoney = goPayResponse.getData().getRealMoney();
                    walletSelected = goPayResponse.getData().isWalletFlag();
                    creditSelected = goPayResponse.getData().isCreditFlag();
                    orderAdapter.setGoPayResponse(goPayResponse);
                    orderAdapter.setItems(response.body().getData().getItemList());
                    orderAdapter.setCouponMode(payMode);
                    updatePriceText(goPayResponse);
                    // Runs last so the clicked toggle's tag, not the quote, decides the final
                    // wallet or credit state; with a null view it does nothing.
                    switchPayWayIcon(v, R.drawable.bm_btn_switch_on_01, R.drawable.bm_btn_switch_on_02, R.drawable.bm_btn_switch_off_01, R.drawable.bm_btn_switch_off_02);
                }else {
                    // The previous mode and coupon are restored; the list, prices and toggles stay
                    // as they were.
                    payMode = tempPayMode;
                    couponId = tempCouponId;
                }
            }
        });
    }

    /**
     * 每次从其他页面跳转回来，地址发生变化，需要返回confirmOrder接口重新刷新订单信息
     */
    private void refreshAfterAddressChange() {
        //更新addressId
        addressId = DeliverUser.addressId;
        goPayResponse.getData().getAddress();
        // The re-quote waits 400 ms and is skipped if the activity is gone or finishing. It keeps
        // the coupon when couponId is positive, and it sends the address id just taken from
        // DeliverUser.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task may run after the user left the page, so it checks the activity
                // before showing loading or calling the server.
                if(getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                showLoading();
                confirmOrder2(null, couponId > 0 ? couponId : null);
            }
        }, 400);
    }

    /**
     * Records the order being opened, starts JumpActivity with the id under "jump_order_id", and
     * closes the current activity.
     */
    private void jumpToOrder(Long orderId) {
        jumping = true;
        jumpOrderId = orderId;
        Bundle bundle = new Bundle();
        bundle.putLong("jump_order_id", orderId);
        goToActivity(JumpActivity.class, bundle);
        ((BeautyMallBaseActivity) hostActivity).exitFinish();
    }
}
