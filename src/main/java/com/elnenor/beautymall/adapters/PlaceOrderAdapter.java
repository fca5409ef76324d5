/*
 * Backs the order-confirmation list: position 0 is a delivery-address header, positions 1 to n
 * show the n goods, and the last position is a payment row with credit and wallet switches and
 * three payment checkboxes. Binding the header and payment rows copies their views into adapter
 * fields, so the address, amount and pay-way methods act on the holder bound most recently. The
 * address comes from the static DeliverUser cache or, failing that, from the response, which is
 * then written back into the cache. Payment options come from the response's newFullPayTypes,
 * newPayTypes or payTypes, in that order of priority. Checkbox choices are reported through
 * PayWayListener, and taps on switches and rows go to the shared click listener. setGoPayResponse
 * and setPayWayListener must both be called before the list binds.
 */
package com.elnenor.beautymall.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.placeorder.DeliverUser;
import com.elnenor.beautymall.bean.shopbag.GoPayResponse;
import com.elnenor.beautymall.constant.BeautySkin;
import com.elnenor.beautymall.constant.PayWayList;
import com.elnenor.beautymall.ui.fragments.placeAnOrder.PlaceOrderFragment;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.NumberShowTrueBit;
import com.elnenor.beautymall.utils.ThemeChangeUtils;
import com.elnenor.beautymall.views.span.PaddingSpan;
import com.elnenor.beautymall.views.span.BoldDigitSpan;
import com.elnenor.beautymall.views.span.RoundedTagSpan;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The adapter is the checked-change listener of all three payment checkboxes and forwards user
 * taps to PayWayListener.
 */
public class PlaceOrderAdapter extends RecyclerView.Adapter implements CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "PlaceOrderAdapter";
    /**
     * Read by updatePayWayState. Each bind of the payment row overwrites it with the response's
     * wallet flag.
     */
    public boolean walletChecked;
    /**
     * Set by initPayWaySwitches: true only when the order costs credit and the response's credit
     * flag is set.
     */
    public boolean creditChecked;
    /**
     * Static, so it is shared by every adapter instance. Each constructor resets it to false, and
     * binding the header sets it again from whichever address branch applies.
     */
    public static boolean hasDeliveryAddress = false;
    private View.OnClickListener clickListener;
    private Context context;
    private List<GoPayResponse.DataBean.ItemListBean> items;
    private LayoutInflater inflater;
    /**
     * Taken from the response in setGoPayResponse; when true, the header shows the ID-card row.
     */
    private boolean isHaiTao;
    /**
     * When true, the coupon row and its divider appear on the last goods row.
     */
    private boolean showCoupon;
    /**
     * Adds the max-coupon suffix to the coupon text, but only while couponMode is 1.
     */
    private boolean maxCouponUsed;
    private int couponMode = 1;
    /**
     * A null list becomes an empty list, so setItems can always clear and refill it. A non-null
     * list is kept by reference, so setItems also changes the caller's list.
     */
    public PlaceOrderAdapter(Context context, View.OnClickListener clickListener, List<GoPayResponse.DataBean.ItemListBean> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.clickListener = clickListener;
        // Clears any address flag a previous adapter left in the static field.
        hasDeliveryAddress = false;
    }

    public void setShowCoupon(boolean showCoupon) {
        this.showCoupon = showCoupon;
    }

    public void setMaxCouponUsed(boolean used) {
        maxCouponUsed = used;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (this.items == null || this.items.size() == 0) {
            count = 0;
        } else {
            count = this.items.size() + 2;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 1;
        if (position == 0) {
            viewType = 0;
        } else if (position == items.size() + 1) {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder is created by createItemViewHolder.
        bindViewHolder((CommonViewHolder) holder, position);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        // setChecked calls made from code, such as in selectDefaultPayWay or updatePayWayState,
        // also fire this callback but leave isPressed false. This check therefore forwards only
        // real user taps, and the code paths report their own changes through the listener.
        if (!compoundButton.isPressed()) {
            return;
        }
        payWayListener.onPayWayChecked(
                compoundButton,
                b,
                alipayBox,
                wechatBox,
                yiwangtongBox);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * 绑定地址信息
     */
    private LinearLayout deliveryFilledLayout;
    /**
     * Header views cached when position 0 binds. bindDeliveryAddress needs them to be assigned
     * first.
     */
    private LinearLayout deliveryUnfilledLayout;
    private TextView nameText;
    private TextView phoneText;
    private TextView addressText;
    private View deliveryFilledRow;

    /**
     * There are three branches. The first uses the static DeliverUser cache when it holds an
     * address. The second takes the response's address, shows it, and copies it into the cache.
     * The third shows the empty-address layout. The ID-card row is handled only in the first two
     * branches.
     */
    private void bindDeliveryAddress() {


        if (DeliverUser.isHaveAddress) {
            hasDeliveryAddress = true;
            deliveryFilledLayout.setVisibility(View.VISIBLE);
            deliveryUnfilledLayout.setVisibility(View.GONE);

            String userName = DeliverUser.mDeliverUserName;
            // Names over four characters are cut and end in "...".
            userName = shortenName(userName);

            nameText.setText("收货人：" + userName);
            phoneText.setText(DeliverUser.mDeliverUserPhone);
            String provinceName = DeliverUser.mDeliverProvienceName;
            String cityName = DeliverUser.mDeliverCityName;
            String districtName = DeliverUser.mDeliverDisticName;
            String address = DeliverUser.mDeliverDetailsAddress;

            String label = DeliverUser.mLable;
            // The label goes first because setAddressText styles the first label.length()
            // characters as a tag.
            address = label+"收货地址："+provinceName + cityName + districtName + address;
            // Concatenating a null cache field yields the text "null", so that text is stripped
            // along with half-width and full-width spaces.
            address = address.replace(" ", "").replace("　", "").replace("null", "").trim();
            setAddressText(label,address);
            byte [] bytes;
            String cardNo;
            // The ID-card row appears only for HaiTao orders.
            idCardRow.setVisibility(isHaiTao ? View.VISIBLE : View.GONE);
            if (isHaiTao) {
                GoPayResponse.DataBean.UserInfo userInfo = goPayResponse.getData().getUserInfo();
                if (userInfo != null) {
                    // The ID number arrives Base64-encoded and is decoded with the platform
                    // default charset.
                    bytes = Base64.decode(userInfo.getIdCardNo(), Base64.DEFAULT);
                    cardNo = new String(bytes);
                    idCardText.setText(cardNo);
                    idCardText.setTextColor(context.getResources().getColor(R.color.bm_color_333333));
                } else {
                    idCardText.setText("添加收货人身份证号以便清关");
                    idCardText.setTextColor(context.getResources().getColor(R.color.bm_color_b2b2b2));
                }
            }
        } else if (goPayResponse != null && goPayResponse.getData().getAddress() != null) {
            GoPayResponse.DataBean.AddressBean addressBean = goPayResponse.getData().getAddress();
            // Marking the cache filled makes later header binds take the first branch, which reads
            // the cached fields.
            DeliverUser.isHaveAddress = true;
            hasDeliveryAddress = true;
            deliveryFilledLayout.setVisibility(View.VISIBLE);
            deliveryUnfilledLayout.setVisibility(View.GONE);
            String userName = "";
            if (addressBean.getContactUser() != null) {
                userName = addressBean.getContactUser();
                userName = shortenName(userName);
                nameText.setText("收货人：" + userName);
            }
            if (addressBean.getContactPhone() != null) {
                phoneText.setText(addressBean.getContactPhone());
            }
            String provinceName = addressBean.getProvinceName();
            // Province, city and detail address must be non-null here; only the district and label
            // may be null, and they fall back to an empty string.
            provinceName = provinceName.replace("　", "").replace(" ", "").trim();
            String cityName = addressBean.getCityName();
            cityName = cityName.replace("　", "").replace(" ", "").trim();
            String districtName = addressBean.getDistrictName();
            if (districtName != null) {
                districtName = districtName.replace("　", "").replace(" ", "").trim();
            } else {
                districtName = "";
            }
            String address = addressBean.getAddress();
            address = address.replace("　", "").replace(" ", "").trim();

            String label = "";
            if (addressBean.getLabel() != null) {
                label = addressBean.getLabel();
            }
            setAddressText(label, label + "收货地址：" + provinceName + cityName + districtName + address);
            // The cache receives the full contact name, not the shortened one shown on screen.
            DeliverUser.mDeliverUserName = addressBean.getContactUser() != null ? addressBean.getContactUser() : "";
            DeliverUser.mDeliverUserPhone = addressBean.getContactPhone();
            DeliverUser.mDeliverProvienceName = provinceName;
            DeliverUser.mDeliverCityName = cityName;
            DeliverUser.mDeliverDisticName = districtName;
            DeliverUser.mDeliverDetailsAddress = address;

            DeliverUser.mLable = label;

            byte [] bytes;
            String cardNo;
            idCardRow.setVisibility(isHaiTao ? View.VISIBLE : View.GONE);
            if (isHaiTao) {
                GoPayResponse.DataBean.UserInfo userInfo = goPayResponse.getData().getUserInfo();
                if (userInfo != null) {
                    bytes = Base64.decode(userInfo.getIdCardNo(), Base64.DEFAULT);
                    cardNo = new String(bytes);
                    idCardText.setText(cardNo);
                    idCardText.setTextColor(context.getResources().getColor(R.color.bm_color_333333));
                } else {
                    idCardText.setText("添加收货人身份证号以便清关");
                    idCardText.setTextColor(context.getResources().getColor(R.color.bm_color_b2b2b2));
                }
            }

        } else {
            // No address anywhere: only the layout that prompts the user to add one is shown.
            deliveryFilledLayout.setVisibility(View.GONE);
            deliveryUnfilledLayout.setVisibility(View.VISIBLE);
            hasDeliveryAddress = false;
        }
    }

    private PayWayListener payWayListener;
    private FrameLayout integrationSwitch;
    private ImageView integrationTrick;
    private ImageView integrationThumb;
    private FrameLayout cashSwitch;
    private ImageView cashTrick;
    private ImageView cashThumb;
    private CheckBox alipayBox;
    private CheckBox wechatBox;
    private CheckBox yiwangtongBox;
    private TextView walletText;
    private TextView creditText;

    public void setPayWayListener(PayWayListener payWayListener) {
        this.payWayListener = payWayListener;
    }

    /**
     * Views and checkbox listeners are set up before the data check, so they are wired even when
     * the early return fires. Then the wallet state and switches are set, visibility is chosen
     * from the first pay-type config present, and showAmounts runs. showAmounts ends in
     * updatePayWayState, which picks the default payment.
     */
    private void bindPayWayRow(CommonViewHolder holder, int position) {
        final View lineOne = holder.getView(R.id.line_one_pay_way);
        final View lineTwo = holder.getView(R.id.line_two_pay_way);

        LinearLayout integrationPayWayLayout = (LinearLayout) holder.getView(R.id.ll_payway_integration);
        LinearLayout walletPayWayLayout = (LinearLayout) holder.getView(R.id.ll_payway_wallet);
        walletText = (TextView) holder.getView(R.id.txt_place_order_payway_wallet);
        creditText = (TextView) holder.getView(R.id.txt_place_order_payway_credit);


        LinearLayout zhifubaoPayWayLayout = (LinearLayout) holder.getView(R.id.ll_payway_zhifubao);

        LinearLayout weChatPayWayLayout = (LinearLayout) holder.getView(R.id.ll_payway_wechat);
        LinearLayout yiwangtongPayWayLayout = (LinearLayout) holder.getView(R.id.ll_payway_yiwangtong);

        // init views
        integrationSwitch = (FrameLayout) holder.getView(R.id.fl_switch_pay_way_integration);
        integrationTrick = (ImageView) holder.getView(R.id.img_switch_trick_integration);
        integrationThumb = (ImageView) holder.getView(R.id.img_switch_thumb_integration);

        cashSwitch = (FrameLayout) holder.getView(R.id.fl_switch_pay_way_cash);
        cashTrick = (ImageView) holder.getView(R.id.img_switch_trick_cash);
        cashThumb = (ImageView) holder.getView(R.id.img_switch_thumb_cash);

        alipayBox = (CheckBox) holder.getView(R.id.cbox_pay_way_zhifubao);
        ClickUtils.expandViewTouchDelegate(alipayBox, 50, 50, 1000, 50);
        wechatBox = (CheckBox) holder.getView(R.id.cbox_pay_way_weichat);
        ClickUtils.expandViewTouchDelegate(wechatBox, 50, 50, 1000, 50);
        yiwangtongBox = (CheckBox) holder.getView(R.id.cbox_pay_way_yiwangtong);
        ClickUtils.expandViewTouchDelegate(yiwangtongBox, 50, 50, 1000, 50);

        // set listeners
        alipayBox.setOnCheckedChangeListener(this);
        wechatBox.setOnCheckedChangeListener(this);
        yiwangtongBox.setOnCheckedChangeListener(this);

        // update textview
        GoPayResponse.DataBean data = goPayResponse.getData();
        if (data == null) return;
        // initPayWaySwitches sets walletChecked again from the same flag.
        setWalletChecked(data.isWalletFlag());
        initPayWaySwitches();
        HashMap<String, HashMap<String, String>> payTypes = data.getPayTypes();
        HashMap<String, HashMap<String, HashMap<String, String>>> newPayTypes2 = goPayResponse.getData().getNewPayTypes();
        HashMap<String, HashMap<String, HashMap<String, String>>> newPayTypeBoth = goPayResponse.getData().getNewFullPayTypes();

        // newFullPayTypes wins over newPayTypes, which wins over the older payTypes map. If all
        // three are null, the visibility of the pay-way rows is left as it is.
        if (newPayTypeBoth != null) {
            updatePayWayVisibility(lineOne, lineTwo, zhifubaoPayWayLayout, weChatPayWayLayout, yiwangtongPayWayLayout, newPayTypeBoth);
        } else if (newPayTypes2 != null) {
            updatePayWayVisibility(lineOne, lineTwo, zhifubaoPayWayLayout, weChatPayWayLayout, yiwangtongPayWayLayout, newPayTypes2);
        } else if (payTypes != null) {
            updatePayWayVisibilityFromBean(lineOne, lineTwo, zhifubaoPayWayLayout, weChatPayWayLayout, yiwangtongPayWayLayout, data);
        }
        showAmounts();

    }

    /**
     * 是否使用钱包支付
     *
     * @param walletChecked
     */
    public void setWalletChecked(boolean walletChecked) {
        this.walletChecked = walletChecked;
    }

    /**
     * 设置优惠券使用模式
     *
     * @param couponMode
     */
    public void setCouponMode(int couponMode) {
        // Rebinds every row, so the coupon text picks up the new mode and the payment row chooses
        // its default again.
        this.couponMode = couponMode;
        notifyDataSetChanged();
    }

    /**
     * Must be set through setGoPayResponse before any row binds. Most methods read getData() from
     * it without a null check.
     */
    private GoPayResponse goPayResponse;

    /**
     * 按旧版支付方式配置显示支付选项
     *
     * @param lineOne
     * @param lineTwo
     * @param zhifubaoPayWayLayout
     * @param weChatPayWayLayout
     * @param yiwangtongPayWayLayout
     * @param bean
     */
    private void updatePayWayVisibilityFromBean(View lineOne, View lineTwo, LinearLayout zhifubaoPayWayLayout, LinearLayout weChatPayWayLayout, LinearLayout yiwangtongPayWayLayout, GoPayResponse.DataBean bean) {
        // Uses the map stored under "android". If it is absent, nothing changes. Keys "1", "2" and
        // "3" control Alipay, WeChat and Yiwangtong. A row shows only when its key is present and
        // PayWayList.mapPayWayList accepts the mapped value.
        Map<String, String> map = bean.getPayTypes().get("android");
        if (null != map) {
            Set<String> set = map.keySet();
            if (set.contains("1") && PayWayList.mapPayWayList(map.get("1"))) {
                zhifubaoPayWayLayout.setVisibility(View.VISIBLE);
            } else {
                zhifubaoPayWayLayout.setVisibility(View.GONE);
            }
            if (set.contains("2") && PayWayList.mapPayWayList(map.get("2"))) {
                weChatPayWayLayout.setVisibility(View.VISIBLE);
            } else {
                weChatPayWayLayout.setVisibility(View.GONE);
            }
            if (set.contains("3") && PayWayList.mapPayWayList(map.get("3"))) {
                yiwangtongPayWayLayout.setVisibility(View.VISIBLE);
            } else {
                yiwangtongPayWayLayout.setVisibility(View.GONE);
            }
            // Dividers follow the number of keys, not the number of rows shown: 1 key hides both,
            // 2 keys show only lineTwo, 3 or more show both.
            if (set.size() == 1) {
                lineOne.setVisibility(View.GONE);
                lineTwo.setVisibility(View.GONE);
            } else if (set.size() == 2) {
                lineOne.setVisibility(View.GONE);
                lineTwo.setVisibility(View.VISIBLE);
            } else {
                lineOne.setVisibility(View.VISIBLE);
                lineTwo.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showAmounts() {
        // Amounts are formatted with at least one integer digit and two decimals.
        GoPayResponse.DataBean data = goPayResponse.getData();
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        double userWallet = data.getUserWallet();
        // The wallet amount used is total minus the amount still to pay: total 120.5 with real 100
        // shows "20.50".
        double wallet = data.getTotalMoney() - data.getRealMoney();
        String walletAmount = decimalFormat.format(wallet);
        String userWalletStr = decimalFormat.format(userWallet);
        walletText.setText("使用余额\u00A5" + walletAmount + "，可用余额共" + userWalletStr + "元");
        // The cast drops any fraction: 150.9 credits shows as 150.
        creditText.setText("使用" + (int) data.getCostCredit() + "积分");
        updatePayWayState();
    }

    /**
     * True only for a positive credit cost; zero or negative counts as no credit.
     */
    private boolean hasCostCredit() {
        goPayResponse.getData().getUserCredit();
        double costCredit = goPayResponse.getData().getCostCredit();
        BLog.i(TAG, "costCredit: " + costCredit + "\tcostCredit > 0" + (costCredit > 0));
        return costCredit > 0;
    }

    /**
     * When the wallet is checked and the user's balance covers the total, or the total is 0,
     * nothing is left for an outside payment. In that case all three boxes are cleared and
     * disabled, and the listener receives a null button. For example, a total of 50 with a balance
     * of 80 and the wallet checked disables them. Otherwise a default is chosen and the boxes are
     * enabled again.
     */
    private void updatePayWayState() {
        if ((walletChecked && goPayResponse.getData().getUserWallet() >= goPayResponse.getData().getTotalMoney()) || goPayResponse.getData().getTotalMoney() == 0) {
            alipayBox.setChecked(false);
            alipayBox.setClickable(false);
            alipayBox.setFocusable(false);

            wechatBox.setChecked(false);
            wechatBox.setClickable(false);
            wechatBox.setFocusable(false);

            yiwangtongBox.setChecked(false);
            yiwangtongBox.setClickable(false);
            yiwangtongBox.setFocusable(false);

            payWayListener.onPayWayChecked(null, false, alipayBox, wechatBox, yiwangtongBox);
        } else {
            HashMap<String, HashMap<String, String>> payTypes = goPayResponse.getData().getPayTypes();
            HashMap<String, HashMap<String, HashMap<String, String>>> newPayTypes2 = goPayResponse.getData().getNewPayTypes();
            HashMap<String, HashMap<String, HashMap<String, String>>> newPayTypeBoth = goPayResponse.getData().getNewFullPayTypes();
            if (newPayTypeBoth != null) {
                // The new-format configs must contain "android" and, under it, "dft". The old
                // format is read directly under "android".
                HashMap<String, String> map = newPayTypeBoth.get("android").get("dft");
                selectDefaultPayWay(map);
            } else if (newPayTypes2 != null) {
                HashMap<String, String> map = newPayTypes2.get("android").get("dft");
                selectDefaultPayWay(map);
            } else if (payTypes != null) {
                HashMap<String, String> map = payTypes.get("android");
                selectDefaultPayWay(map);
            }
            alipayBox.setClickable(true);
            alipayBox.setFocusable(true);

            wechatBox.setClickable(true);
            wechatBox.setFocusable(true);

            yiwangtongBox.setClickable(true);
            yiwangtongBox.setFocusable(true);
        }
    }

    /**
     * The first key found in the order "1", "2", "3" decides which box is checked. The other boxes
     * are not cleared here; the listener gets all three boxes so it can reconcile them.
     * payWayIndex is written only when the click listener is the PlaceOrderFragment. The map must
     * be non-null.
     */
    private void selectDefaultPayWay(HashMap<String, String> map) {
        PlaceOrderFragment placeOrderFragment = null;
        if (clickListener instanceof PlaceOrderFragment) {
            placeOrderFragment = (PlaceOrderFragment) clickListener;
        }
        if (map.containsKey("1")) {
            alipayBox.setChecked(true);
            if (null != placeOrderFragment) {
                placeOrderFragment.payWayIndex = 1;
            }
            payWayListener.onPayWayChecked(alipayBox, true, alipayBox, wechatBox, yiwangtongBox);

        } else if (map.containsKey("2")) {
            wechatBox.setChecked(true);
            if (null != placeOrderFragment) {
                placeOrderFragment.payWayIndex = 2;
            }
            payWayListener.onPayWayChecked(wechatBox, true, alipayBox, wechatBox, yiwangtongBox);

        } else if (map.containsKey("3")) {
            yiwangtongBox.setChecked(true);
            if (null != placeOrderFragment) {
                placeOrderFragment.payWayIndex = 2;
            }
            payWayListener.onPayWayChecked(yiwangtongBox, true, alipayBox, wechatBox, yiwangtongBox);

        }
    }

    /**
     * 按新版支付方式配置显示支付选项
     *
     * @param lineOne
     * @param lineTwo
     * @param zhifubaoPayWayLayout
     * @param weChatPayWayLayout
     * @param yiwangtongPayWayLayout
     * @param newPayTypes
     */
    private void updatePayWayVisibility(View lineOne, View lineTwo, LinearLayout zhifubaoPayWayLayout, LinearLayout weChatPayWayLayout, LinearLayout yiwangtongPayWayLayout, HashMap<String, HashMap<String, HashMap<String, String>>> newPayTypes) {

        HashMap<String, HashMap<String, String>> androidPayType = newPayTypes.get("android");
        if (null != androidPayType) {
            HashMap<String, String> dftPayType = androidPayType.get("dft");
            HashMap<String, String> morePayType = androidPayType.get("more");

            Set<String> keySet = dftPayType.keySet();
            if (keySet.contains("1") && PayWayList.mapPayWayList(dftPayType.get("1"))) {
                zhifubaoPayWayLayout.setVisibility(View.VISIBLE);
            } else {
                zhifubaoPayWayLayout.setVisibility(View.GONE);
            }
            if (keySet.contains("2") && PayWayList.mapPayWayList(dftPayType.get("2"))) {
                weChatPayWayLayout.setVisibility(View.VISIBLE);
            } else {
                weChatPayWayLayout.setVisibility(View.GONE);
            }
            if (keySet.contains("3") && PayWayList.mapPayWayList(dftPayType.get("3"))) {
                yiwangtongPayWayLayout.setVisibility(View.VISIBLE);
            } else {
                yiwangtongPayWayLayout.setVisibility(View.GONE);
            }

            if (keySet.size() == 1) {
                lineOne.setVisibility(View.GONE);
                lineTwo.setVisibility(View.GONE);
            } else if (keySet.size() == 2) {
                lineOne.setVisibility(View.GONE);
                lineTwo.setVisibility(View.VISIBLE);
            } else {
                lineOne.setVisibility(View.VISIBLE);
                lineTwo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The credit switch gets the click listener only when the order costs credit, and then it
     * always shows its on images. Each switch's tag holds the boolean the click handler reads. The
     * cash switch always gets the listener and its wallet-flag tag. Its on images depend only on a
     * positive wallet cost, not on the flag.
     */
    private void initPayWaySwitches() {
        GoPayResponse.DataBean data = goPayResponse.getData();

        if (hasCostCredit()) {
            integrationSwitch.setOnClickListener(clickListener);
            integrationSwitch.setTag(data.getCostCredit() > 0);
            if (data.getCostCredit() > 0) {
                // The skin is applied to the track before the on image is set.
                ThemeChangeUtils.AddSkin(integrationTrick, BeautySkin.beautySkin);
                integrationTrick.setImageResource(R.drawable.bm_btn_switch_on_01);
                integrationThumb.setImageResource(R.drawable.bm_btn_switch_on_02);
            } else {
                integrationTrick.setImageResource(R.drawable.bm_btn_switch_off_01);
                integrationThumb.setImageResource(R.drawable.bm_btn_switch_off_02);
            }
            creditChecked = data.isCreditFlag();
        } else {
            creditChecked = false;
            integrationSwitch.setTag(false);
            integrationTrick.setImageResource(R.drawable.bm_btn_switch_off_01);
            integrationThumb.setImageResource(R.drawable.bm_btn_switch_off_02);
        }
        BLog.i(TAG, "initPayWay:   isCredit" + creditChecked);
        if (data.getCostWallet() > 0) {
            cashSwitch.setOnClickListener(clickListener);
            cashSwitch.setTag(data.isWalletFlag());
            ThemeChangeUtils.AddSkin(cashTrick, BeautySkin.beautySkin);
            cashTrick.setImageResource(R.drawable.bm_btn_switch_on_01);
            cashThumb.setImageResource(R.drawable.bm_btn_switch_on_02);
            walletChecked = data.isWalletFlag();
        } else {
            cashSwitch.setOnClickListener(clickListener);
            cashSwitch.setTag(data.isWalletFlag());
            walletChecked = data.isWalletFlag();
            cashTrick.setImageResource(R.drawable.bm_btn_switch_off_01);
            cashThumb.setImageResource(R.drawable.bm_btn_switch_off_02);
        }
    }

    @NonNull
    private String shortenName(String userName) {
        if (userName.length() > 4) {
            userName = userName.substring(0, 4) + "...";
        }
        return userName;
    }

    /**
     * A null argument is ignored. Otherwise the existing list is cleared and refilled, and every
     * row is rebound.
     */
    public void setItems(List<GoPayResponse.DataBean.ItemListBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 创建ViewHolder
     *
     * @param parent   父view
     * @param viewType view的类型
     * @return 创建的ViewHolder
     */
    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_place_order_address_bm, parent, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_place_order_goods_bm, parent, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_place_order_payway_bm, parent, false);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_place_order_identification,parent,false);
                break;
            default:
                view = new View(context);
                view.setVisibility(View.GONE);
                break;
        }
        return CommonViewHolder.create(view);
    }

    /**
     * 实现此接口,处理支付方式的选定情况
     */
    public interface PayWayListener {

        void onPayWayChecked(CompoundButton compoundButton, boolean b, CheckBox alipayBox, CheckBox wechatBox, CheckBox
                yiwangtongBox);

    }

    /**
     * The response and its data must be non-null. Call notifyDataSetChanged yourself; this setter
     * does not.
     */
    public void setGoPayResponse(GoPayResponse response) {
        goPayResponse = response;
        isHaiTao = goPayResponse.getData().isHaiTaoFlag();
    }

    /**
     * ID-card views from the header, assigned before bindDeliveryAddress uses them.
     */
    private View idCardRow;
    private TextView idCardText;

    public void bindViewHolder(CommonViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        switch (itemType) {
            case 0:
                // The header views must be stored before bindDeliveryAddress runs, because that
                // method reads these fields.
                deliveryFilledLayout = (LinearLayout) holder.getView(R.id.ll_delivery_filled);
                deliveryUnfilledLayout = (LinearLayout) holder.getView(R.id.ll_delivery_unfilled);
                nameText = (TextView) holder.getView(R.id.txt_delivery_name);
                phoneText = (TextView) holder.getView(R.id.txt_delivery_phonenum);
                addressText = (TextView) holder.getView(R.id.txt_delivery_address);
                deliveryFilledRow = holder.getView(R.id.rl_delivery_filled);
                idCardRow = holder.getView(R.id.rl_haitao_idcard);
                idCardText = (TextView) holder.getView(R.id.edt_id_number);
                bindDeliveryAddress();
                // Taps on the filled address, the empty-address prompt and the ID-card row all go
                // to the shared click listener.
                deliveryFilledRow.setOnClickListener(clickListener);
                deliveryUnfilledLayout.setOnClickListener(clickListener);
                idCardRow.setOnClickListener(clickListener);
                break;
            case 1:
                bindGoodsRow(holder, position);
                break;

            case 2:
                bindPayWayRow(holder, position);
                break;
            default:
                break;
        }
    }

    private void bindGoodsRow(CommonViewHolder holder, final int position) {
        // 第0行为地址头部
        GoPayResponse.DataBean.ItemListBean addressListBean = items.get(position - 1);
        final ImageView pic_place_order_goods = (ImageView) holder.getView(R.id.pic_place_order_goods);
        TextView name = (TextView) holder.getView(R.id.txt_place_order_goods_name);
        TextView format = (TextView) holder.getView(R.id.txt_place_order_goods_format);
        TextView price = (TextView) holder.getView(R.id.txt_place_order_goods_price);
        TextView credit = (TextView) holder.getView(R.id.txt_place_order_goods_credit);
        TextView count = (TextView) holder.getView(R.id.txt_place_order_goods_count);

        RelativeLayout rl_place_order_deliver = (RelativeLayout) holder.getView(R.id.rl_place_order_deliver);
        RelativeLayout rl_place_order_coupon_deliver = (RelativeLayout) holder.getView(R.id.rl_place_order_coupon_deliver);
        ImageView chooseCouponIcon = (ImageView) holder.getView(R.id.iv_place_order_choose_coupon);
        View line_goods_coupons = holder.getView(R.id.line_goods_coupons);
        TextView coupon = (TextView) holder.getView(R.id.txt_place_order_coupon);
        // The icon's touch area is widened using dimension resources so the whole coupon row
        // responds.
        ClickUtils.expandViewTouchDelegate(chooseCouponIcon, 50, 50, (int) context.getResources().getDimension(R.dimen.x720), (int) context.getResources().getDimension(R.dimen.x720));
        chooseCouponIcon.setOnClickListener(clickListener);
        // The delivery row appears only on the last goods row (position equals items.size()). The
        // coupon row and its divider also need showCoupon. With 3 goods, only position 3 shows
        // them.
        rl_place_order_deliver.setVisibility(position == items.size() ? View.VISIBLE : View.GONE);
        line_goods_coupons.setVisibility(position == items.size() && showCoupon ? View.VISIBLE : View.GONE);
        rl_place_order_coupon_deliver.setVisibility(position == items.size() && showCoupon ? View.VISIBLE : View.GONE);

        if (goPayResponse.getData().getCoupon() != null) {
            // The SPANNABLE buffer type lets getText() be cast to Spannable. The max-coupon suffix
            // is added only when couponMode is 1 and maxCouponUsed is true.
            coupon.setText("-￥" + NumberShowTrueBit.checkPrice(String.valueOf(goPayResponse.getData().getCoupon().getPrice())) + (couponMode == 1 && maxCouponUsed ? "(已使用最大优惠券)" : ""), TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) coupon.getText();
            spannable.setSpan(new BoldDigitSpan(context), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            coupon.setText("选择优惠券");
        }

        format.setText(addressListBean.getSkuName());
        name.setText(addressListBean.getName());
        final DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        String priceStr = decimalFormat.format(addressListBean.getPrice());
        // If there is a price and credit, both views are shown. If there is a price only, the
        // credit view is hidden. If there is credit only, the credits are written into the price
        // view. When neither is positive, no branch runs and both views keep their current state.
        if (addressListBean.getCredit() > 0 && addressListBean.getPrice() > 0) {
            credit.setVisibility(View.VISIBLE);
            price.setVisibility(View.VISIBLE);
            price.setText("\u00A5" + priceStr);
            credit.setText("+" + addressListBean.getCredit() + "积分");
        } else if (addressListBean.getCredit() <= 0 && addressListBean.getPrice() > 0) {
            price.setVisibility(View.VISIBLE);
            price.setText("\u00A5" + priceStr);
            credit.setVisibility(View.GONE);
        } else if (addressListBean.getCredit() > 0 && addressListBean.getPrice() <= 0) {
            credit.setVisibility(View.GONE);
            price.setVisibility(View.VISIBLE);
            price.setText(addressListBean.getCredit() + "积分");
        }

        count.setText(String.valueOf(addressListBean.getNum()));
        if (BeautyMallConfig.mApplication != null) {
            // GIFs load straight into the view. Other images are decoded to a Bitmap through a view
            // target, so a recycled view drops its earlier load. Nothing loads while
            // BeautyMallConfig.mApplication is null, and the URL must be non-null.
            if (addressListBean.getPicUrl().endsWith(".gif")) {
                Glide.with(BeautyMallConfig.mApplication).load(addressListBean.getPicUrl()).fitCenter().into(pic_place_order_goods);
            } else {
                Glide.with(BeautyMallConfig.mApplication).load(addressListBean.getPicUrl()).asBitmap().into(new BitmapImageViewTarget(pic_place_order_goods));
            }

        }
    }

    /**
     * An empty or null label gives plain text. Otherwise the first label.length() characters get a
     * rounded tag, and the next four get padding. Both callers place the five-character address
     * prefix right after the label, so the padding range always fits inside the text.
     */
    private void setAddressText(String label, String address) {
        if (TextUtils.isEmpty(label)) {
            addressText.setText(address);
        }else {
            addressText.setText(address, TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) addressText.getText();
            // 地址标签
            spannable.setSpan(new RoundedTagSpan(context.getResources().getColor(R.color.bm_color_e75887),
                    (int) context.getResources().getDimension(R.dimen.x4),(int) context.getResources().getDimension(R.dimen.x22), context), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new PaddingSpan(context), label.length(), label.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


}
