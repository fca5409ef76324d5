/*
 * Shows the signed-in user's saved delivery addresses in a list, loaded from the server each time
 * the fragment starts, and lets the user pick, add, edit, delete or mark one as default. Picking a
 * row copies that address into the static DeliverUser fields, flags the hosting PlaceOrderActivity
 * and goes back. Add and edit both open one reused DeliveryAddressFragment, whose arguments are
 * replaced before each show. Deleting is two-step: the delete icon stores the id in
 * pendingDeleteId, and the confirm button in the slide-in dialog sends the request that reads it.
 * Every successful change ends with loadAddressList, which replaces addressList and the adapter
 * data together.
 */
package com.elnenor.beautymall.ui.fragments.placeAnOrder;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.AddressLibsAdapter;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.bean.HttpBean;
import com.elnenor.beautymall.bean.placeorder.AddressList;
import com.elnenor.beautymall.bean.placeorder.DeliverUser;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.ui.activities.shopbag.PlaceOrderActivity;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.NetWorkUtils;
import com.elnenor.beautymall.utils.httphelper.PlaceOrderHttpHelper;
import com.elnenor.beautymall.views.SlideInPopup;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

//收货地址
public class AddressLibraryFragment extends BeautyMallBaseFragment implements
        View.OnClickListener, AddressLibsAdapter.OnAddressEditListener,
        AddressLibsAdapter.OnDefaultChooseListener, BaseAdapter.ItemClickListener {
    public static final String TAG = "AddressLibraryFragment";
    /**
     * Set from the delete icon's tag before the confirm dialog opens. It is read by deleteAddress
     * and, after a successful delete, compared with DeliverUser.addressId. It is null until a
     * delete icon is clicked.
     */
    private Long pendingDeleteId;   // 待删除的 AddressId
    private ImageView backImage;
    private RecyclerView addressRecycler;
    private AddressLibsAdapter addressAdapter;
    private TextView titleText;
    private TextView addAddressText;
    private TextView addLibsText;//当地址库为空的时候，跳转到添加地址界面
    private LinearLayout emptyLayout;
    private SlideInPopup deleteDialog;//删除地址控件
    private TextView confirmDeleteText;//确定删除
    private TextView cancelDeleteText;//取消删除
    private SlideInPopup addressEnoughDialog;//当地址达到上限时候，控件
    private TextView confirmEnoughText;//确定added地址足够上限
    /**
     * One instance is created in initData and shown for both adding and editing. Its arguments
     * decide which: an empty Bundle for a new address, or the edited bean under "AddressEdit".
     */
    private DeliveryAddressFragment deliveryAddressFragment;

    /**
     * Must be the same list last passed to addressAdapter.setData, because onItemClick indexes it
     * by adapter position. It starts as an empty list and is replaced by the server's list on each
     * successful load.
     */
    private List<AddressList.DataBean> addressList;

    @Override
    protected void initViews() {
        backImage = (ImageView) rootView.findViewById(R.id.img_mall_toolbar_back);
        addressRecycler = (RecyclerView) rootView.findViewById(R.id.recycle_address_library);
        titleText = (TextView) rootView.findViewById(R.id.txt_mall_toolbar_title);
        addAddressText = (TextView) rootView.findViewById(R.id.txt_add_address);
        // Hidden until a load returns at least one address.
        addAddressText.setVisibility(View.GONE);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_address_empty);
        addLibsText = (TextView) rootView.findViewById(R.id.txt_address_libs_add);

        // The adapter starts with no data and receives this fragment as its third argument.
        addressAdapter = new AddressLibsAdapter(getActivity(), null, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressRecycler.setLayoutManager(linearLayoutManager);
        addressRecycler.setAdapter(addressAdapter);

        // Both popups attach to rootView, so this call has to come after rootView is inflated.
        initDialogs();
    }

    @Override
    protected void initData() {
        // initData runs on every onCreateView, so the list and the add/edit fragment are recreated
        // whenever the view is built.
        addressList = new ArrayList<>();
        deliveryAddressFragment = new DeliveryAddressFragment();
        titleText.setText("收货地址管理");
    }

    @Override
    protected void initListeners() {
        backImage.setOnClickListener(this);
        addAddressText.setOnClickListener(this);
        addLibsText.setOnClickListener(this);
        addressAdapter.setOnDefaultChooseListener(this);
        addressAdapter.setItemClickListener(this);
        addressAdapter.setOnAddressEditListener(this);
    }

    /**
     * Builds the delete-confirm and address-limit popups inside rootView and routes all their
     * buttons to onClick.
     */
    private void initDialogs() {
        deleteDialog = new SlideInPopup.Builder()
                .setContext(getActivity())
                .setLayoutId(R.layout.dialog_delete_address_bm)
                .setContainerId(R.id.layout_dialog_delete_address)
                .setParent((ViewGroup) rootView).build();
        View deleteRoot = deleteDialog.getRootView();
        confirmDeleteText = (TextView) deleteRoot.findViewById(R.id.txt_confirm_dialog_delete_address);
        cancelDeleteText = (TextView) deleteRoot.findViewById(R.id.txt_cancel_dialog_delete_address);
        confirmDeleteText.setOnClickListener(this);
        cancelDeleteText.setOnClickListener(this);

        addressEnoughDialog = new SlideInPopup.Builder()
                .setContext(getActivity())
                .setLayoutId(R.layout.dialog_address_enough_bm)
                .setContainerId(R.id.layout_dialog_address_enough)
                .setParent((ViewGroup) rootView).build();
        View enoughRoot = addressEnoughDialog.getRootView();
        confirmEnoughText = (TextView) enoughRoot.findViewById(R.id.txt_confirm_dialog_address_enough);
        confirmEnoughText.setOnClickListener(this);
    }

    /**
     * Dispatches every click by view id, including the edit and delete icons inside list rows,
     * which carry their data in the view tag.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_add_address) {
            // The add button is capped at 20 addresses. With 19 saved, 19 < 20 opens the form;
            // with 20, the limit dialog shows instead.
            if (addressList.size() < 20) {
                // A fresh empty Bundle replaces any "AddressEdit" argument left from an earlier
                // edit on the reused fragment.
                deliveryAddressFragment.setArguments(new Bundle());
                showFragment(R.id.container_place_order, deliveryAddressFragment, DeliveryAddressFragment.TAG);
            } else {//达到上限，显示控件
                addressEnoughDialog.show();
            }
        } else if (v.getId() == R.id.txt_address_libs_add) {
            // This link lives in the empty layout, which shows only when the list has no items, so
            // the 20-address check is not needed here.
            deliveryAddressFragment.setArguments(new Bundle());
            showFragment(R.id.container_place_order, deliveryAddressFragment, DeliveryAddressFragment.TAG);
        } else if (v.getId() == R.id.img_mall_toolbar_back) {
            goBack();
        } else if (v.getId() == R.id.img_address_libs_edit) {
            // The edit icon's tag holds the whole address bean, which is passed on as a
            // Serializable.
            AddressList.DataBean editBean = (AddressList.DataBean) v.getTag();
            Bundle bundle = new Bundle();
            bundle.putSerializable("AddressEdit", editBean);
            deliveryAddressFragment.setArguments(bundle);
            showFragment(R.id.container_place_order, deliveryAddressFragment, DeliveryAddressFragment.TAG);
        } else if (v.getId() == R.id.img_address_libs_delete) {
            // 记录即将删除的 Id，稍后在确认对话框中使用
            pendingDeleteId = (Long) v.getTag();
            deleteDialog.show();
        } else if (v.getId() == R.id.txt_confirm_dialog_delete_address) {// 确认删除收获地址
            // Loading is shown before the request and hidden by deleteAddress's callbacks. The
            // dialog closes right away, without waiting for the result.
            showLoading();
            deleteAddress();
            deleteDialog.hide();
        } else if (v.getId() == R.id.txt_cancel_dialog_delete_address) {
            deleteDialog.hide();
        } else if (v.getId() == R.id.txt_confirm_dialog_address_enough) {
            addressEnoughDialog.hide();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An already-inflated rootView is reused, but views, adapter, dialogs and listeners are
        // still rebuilt on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_address_library, container, false);
        }
        initViews();
        initData();
        initListeners();
        return rootView;
    }

    @Override
    public void onActivityBackPress(boolean isKey) {
        // Back closes an open popup first, checking the delete dialog before the limit dialog.
        // Only when neither is showing does the press reach the base handling.
        if (this.deleteDialog.isShowing()) {
            this.deleteDialog.hide();
        } else if (addressEnoughDialog.isShowing()) {
            addressEnoughDialog.hide();
        } else {
            super.onActivityBackPress(isKey);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start posts a reload 400 ms later on the main thread's Handler, so the list is
        // fetched again whenever the fragment restarts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAddressList();
            }
        }, 400 );
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupBaseViews();
    }

    /**
     * Sends the parsed numeric BeautyUser.userId and pendingDeleteId to the delete endpoint. On
     * success it reloads the list.
     */
    private void deleteAddress() {
        PlaceOrderHttpHelper placeOrderHttpHelper = new PlaceOrderHttpHelper();
        long userId = Long.parseLong(BeautyUser.userId);
        placeOrderHttpHelper.deliverAddressDelete(userId, pendingDeleteId,
                new PlaceOrderHttpHelper.ShopBagCallBack<HttpBean>() {
                    @Override
                    public void onError(Call<HttpBean> call, Throwable t) {
                        hideLoading();
                        showHttpResult(BeautyMallBaseFragment.HttpResult.NONINTERNETMOVE);
                    }

                    @Override
                    public void success(Call<HttpBean> call, Response<HttpBean> response) {
                        hideLoading();
                        // Success requires both the HTTP status and the body's own code to be 200.
                        // An HTTP 200 carrying another body code only hides the loading.
                        if (response.code() == 200
                                && response.body().getCode() == 200) {
                            loadAddressList();

                            // If the deleted address is the one currently picked for the order,
                            // the selection is cleared. For example, with DeliverUser.addressId
                            // 15, deleting id 15 sets it to 0L and flags the activity.
                            if (pendingDeleteId.longValue() == DeliverUser.addressId) {
                                DeliverUser.addressId = 0L;

                                PlaceOrderActivity placeOrderActivity = (PlaceOrderActivity) getActivity();
                                if (placeOrderActivity != null) {
                                    placeOrderActivity.fromPasswordSet = true;
                                }

                            }
                        } else if (response.code() != 200) {
                            showHttpResult(BeautyMallBaseFragment.HttpResult.LOADINGFAILEDTOAST);
                        }
                    }
                });
    }

    private void loadAddressList() {
        // Shown directly on loadingDialog, and hidden through hideLoading in both callbacks.
        loadingDialog.show();
        PlaceOrderHttpHelper placeOrderHttpHelper = new PlaceOrderHttpHelper();
        long userID = Long.parseLong(BeautyUser.userId);
        placeOrderHttpHelper.getAddressList(userID, new PlaceOrderHttpHelper.ShopBagCallBack<AddressList>() {
            @Override
            public void onError(Call<AddressList> call, Throwable t) {
                hideLoading();
                // On a network error, addresses already on screen stay with a passing message.
                // With nothing shown, the full no-internet state appears and the empty layout is
                // hidden so the two do not overlap.
                if (addressAdapter.getItemCount() > 0) {
                    showHttpResult(HttpResult.NONINTERNETMOVE);
                } else {
                    showHttpResult(HttpResult.NOINTERNET);
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void success(Call<AddressList> call, Response<AddressList> response) {
                hideLoading();
                if (response.code() == 200
                        && response.body().getCode() == 200) {
                    showHttpResult(HttpResult.SUCCESSED);
                    AddressList list = response.body();
                    // The field is replaced, not filled, so onItemClick sees exactly the list the
                    // adapter now shows.
                    addressList = list.getData();
                    addAddressText.setVisibility(addressList.size() > 0 ? View.VISIBLE : View.GONE);
                    addressAdapter.setData(addressList);
                    // The final visibility follows the adapter count: 0 shows the empty layout and
                    // hides the add button, and any other count does the reverse.
                    if (addressAdapter.getItemCount() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        addAddressText.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        addAddressText.setVisibility(View.VISIBLE);
                    }
                } else if (response.code() != 200) {
                    if (addressAdapter.getItemCount() > 0) {
                        showHttpResult(HttpResult.LOADINGFAILEDTOAST);
                    } else {
                        showHttpResult(HttpResult.LOADINGFAILED);
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * When empty, the empty layout shows only if the network is available. Offline, both the empty
     * layout and the add button are hidden in favour of the no-internet state.
     */
    @Override
    public void updateEmptyState(boolean isEmpty) {
        if (isEmpty) {
            if (NetWorkUtils.isNetworkAvailable(getContext())) {
                emptyLayout.setVisibility(View.VISIBLE);
                addAddressText.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                addAddressText.setVisibility(View.GONE);
                showHttpResult(HttpResult.NOINTERNET);
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            addAddressText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The row position indexes addressList directly. The activity is flagged, the address is
     * copied into DeliverUser, and the fragment goes back.
     */
    @Override
    public void onItemClick(View v, int position) {
        //选中某项地址之后，设为收货地址并返回
        PlaceOrderActivity placeOrderActivity = (PlaceOrderActivity) getActivity();
        if (placeOrderActivity != null) {
            placeOrderActivity.fromPasswordSet = true;
        }
        AddressList.DataBean item = addressList.get(position);
        fillDeliverUser(item);
        goBack();
    }

    /**
     * Overwrites the previous selection in DeliverUser with this address's id, contact name,
     * phone, province, city and district names, detailed address and label.
     */
    private void fillDeliverUser(AddressList.DataBean item) {
        long anInt = item.getId();
        String name = item.getContactUser();
        String phone = item.getContactPhone();
        String provinceName = item.getProvinceName();
        item.getProvince();
        String cityName = item.getCityName();
        item.getCity();
        String district_name = item.getDistrictName();
        item.getDistrict();
        String address = item.getAddress();
        String label = item.getLabel();
        DeliverUser.addressId = anInt;
        DeliverUser.mDeliverUserName = name;
        DeliverUser.mDeliverUserPhone = phone;
        DeliverUser.mDeliverProvienceName = provinceName;
        DeliverUser.mDeliverCityName = cityName;
        DeliverUser.mDeliverDisticName = district_name;
        DeliverUser.mDeliverDetailsAddress = address;
        DeliverUser.mLable = label;
    }

    /**
     * The loading shown first is hidden by the reload's callbacks on every path except a
     * non-success response, which hides it itself.
     */
    @Override
    public void onDefaultChooseChanged(int position, AddressList.DataBean data) {
        showLoading();
        Log.i(TAG, "onDefaultChooseChanged: " + data);
        // An address missing its id, contact, phone, province, city or detailed address is not
        // sent. The list is reloaded instead, so the adapter shows the server's data again;
        // district is not checked.
        if (data.getId() == 0 || data.getContactUser() == null
                || data.getContactPhone() == null || data.getProvince() == 0
                || data.getCity() == 0 || data.getAddress() == null) {
            loadAddressList();
            Log.i(TAG, "onDefaultChooseChanged: return");
            return;
        }

        new com.elnenor.beautymall.utils.httphelper.PlaceOrderHttpHelper()
                .addressDefaultHelper(
                        data.getId(),
                        data.getContactUser(),
                        data.getContactPhone(),
                        data.getProvince(),
                        data.getCity(),
                        data.getDistrict(),
                        123456,
                        data.getAddress(),
                        Long.parseLong(BeautyUser.userId),
                        new com.elnenor.beautymall.utils.httphelper.PlaceOrderHttpHelper.ShopBagCallBack<HttpBean>() {
                            @Override
                            public void onError(Call<HttpBean> call, Throwable t) {
                                // Reloading after a network error puts the server's default back
                                // on screen in place of the local toggle.
                                loadAddressList();
                                showHttpResult(HttpResult.NONINTERNETMOVE);
                            }

                            @Override
                            public void success(Call<HttpBean> call, Response<HttpBean> response) {
                                Log.i(TAG, "success: " + response.code());
                                if (response.code() == 200
                                        && response.body().getCode() == 200) {
                                    // On success the loading shown at the start is hidden by the
                                    // reload's callbacks.
                                    loadAddressList();
                                } else {
                                    // Any non-success response hides the loading. A toast appears
                                    // only when the HTTP status itself is not 200.
                                    hideLoading();
                                    if (response.code() != 200) {
                                        showHttpResult(HttpResult.LOADINGFAILEDTOAST);
                                    }
                                }
                            }
                        });
    }
}
