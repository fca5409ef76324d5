/*
 * Shows the user's unused coupons and a box for redeeming a coupon code. A host creates it through
 * newInstance, passes the user id with setUserId and the list with initListData, and drives
 * batch-delete mode through rightMoveShowSelet, deleteBatchSelectAll, doDeleteBatch and
 * onDeleteBatchCancel. availableList is shared by initListData, the local append after a
 * redemption and the refresh response, and each of them hands it to rvAdapter. Redeeming a code
 * posts a signed request, shows a dialog, appends the new coupon at once, reports the count, and
 * then fetches the whole list again.
 */
package com.elnenor.missionhall.wallet.coupon.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.missionhall.Constant.HttpConstant;
import com.elnenor.missionhall.R;
import com.elnenor.missionhall.utils.common.Logger;
import com.elnenor.missionhall.utils.common.ToastUtils;
import com.elnenor.missionhall.utils.http.OkHttpManager;
import com.elnenor.missionhall.utils.http.OkHttpUICallback;
import com.elnenor.missionhall.utils.http.UrlEncryption;
import com.elnenor.missionhall.utils.statistics.SensorsStatistics;
import com.elnenor.missionhall.wallet.coupon.CouponLinearLayoutManager;
import com.elnenor.missionhall.wallet.coupon.CouponRVItemDecoration;
import com.elnenor.missionhall.wallet.coupon.LayoutManager.CouponLayoutManager;
import com.elnenor.missionhall.wallet.coupon.RVAdapter.CouponRVAdapterUnused;
import com.elnenor.missionhall.wallet.coupon.dialog.CouponDialogCouponConvert;
import com.elnenor.missionhall.wallet.coupon.interfaces.ICommonCoupon;
import com.elnenor.missionhall.wallet.coupon.interfaces.ICouponManager;
import com.elnenor.missionhall.wallet.coupon.javabean.request.JBCouponConvertJson;
import com.elnenor.missionhall.wallet.coupon.javabean.request.JBCouponsJson;
import com.elnenor.missionhall.wallet.coupon.javabean.response.JBCouponConvert;
import com.elnenor.missionhall.wallet.coupon.javabean.response.JBCoupons;
import com.elnenor.missionhall.wallet.coupon.views.CouponRecyclerView;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CouponUnusedFragment extends Fragment implements ICommonCoupon
{
	/**
	 * Bundle keys for the int and title arguments that onCreate reads back.
	 */
	private static final String ARG_PARAM1 = "someInt";
	private static final String ARG_PARAM2 = "someTitle";
	private static final String TAG = "CouponUnusedFragment";
	/**
	 * Map key for the entered code in the signed redemption map.
	 */
	private static final String COUPON_CODE = "couponCode";

	private int page;
	private String title;
	private CouponLayoutManager couponLayoutManager;
	private View inflate;
	private RecyclerView.OnScrollListener onScrollListener;
	private View llCouponConvert;
	private EditText etCouponCodeConvert;
	private Button btnCouponCodeConvert;
	private ImageView ivCodeDelete;
	/**
	 * Set by the host through setUserId and sent in both requests and to the adapter, so it must
	 * be set before a code is redeemed.
	 */
	private String userId;

	private CouponRecyclerView mRecyclerView;
	private CouponRVAdapterUnused rvAdapter;
	/**
	 * Starts as an empty list in onViewCreated, is replaced by initListData and by the refresh
	 * response, and is appended to after a redemption.
	 */
	private List<JBCoupons.DataBean.AvailableListBean> availableList;

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @return A new instance of fragment CouponUnusedFragment.
	 */
	public static CouponUnusedFragment newInstance(int param1, String param2) {
		// Arguments go in a Bundle so they survive fragment recreation; onCreate reads them back.
		CouponUnusedFragment fragment = new CouponUnusedFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public CouponUnusedFragment() {
		// Required empty public constructor
	}

	@Override
	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public void initListData(JBCoupons jbCoupons) {
		// A null response, data or list is treated the same as an empty list. The redeem box is
		// made visible in all three branches, so a code can be redeemed even when there are no
		// coupons.
		if (jbCoupons != null && jbCoupons.getData() != null && jbCoupons.getData().getAvailableList() != null) {
			availableList = jbCoupons.getData().getAvailableList();
			if (availableList.size() == 0) {
				couponLayoutManager.showStatusEmptyData(CouponLayoutManager.CouponType.unused);
				llCouponConvert.setVisibility(View.VISIBLE);
			} else {
				couponLayoutManager.showStatusNormalData(CouponLayoutManager.CouponType.unused);
				llCouponConvert.setVisibility(View.VISIBLE);
				if (rvAdapter != null) {
					if (mRecyclerView != null) {
						// The adapter is set again after setData so the list is rebound. This only
						// happens once onViewCreated has created both the adapter and the
						// RecyclerView.
						rvAdapter.setData(availableList, userId);
						mRecyclerView.setAdapter(rvAdapter);
					}
				}
			}
		} else {
			couponLayoutManager.showStatusEmptyData(CouponLayoutManager.CouponType.unused);
			llCouponConvert.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void doDeleteBatch() {
		// The selection lives in the adapter, so deletion is delegated to it.
		rvAdapter.removeSelectedCoupon();
	}

	@Override
	public void onDeleteBatchCancel() {
		if (mRecyclerView != null) {
			// Turns swipe back on and clears the shift flag. Only holders found for the visible
			// positions are moved back here.
			mRecyclerView.isCanSlide = true;
			rvAdapter.isMoveRight = false;
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
			//第一个可见view的位置
			int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
			//最后一个可见view的位置
			int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
			for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
				RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
				if (holder != null) {
					if (holder.itemView != null) {
						View itemSelectLeft = holder.itemView.findViewById(R.id.item_select_left);
						View itemContentCoupon = holder.itemView.findViewById(R.id.item_content_coupon);
						View itemDeleteCoupon = holder.itemView.findViewById(R.id.item_delete_coupon);
						// Puts each row back in normal layout. For example, with a 60 px select
						// column and 300 px content, the select column sits at -60..0, the content
						// starts at 0 and the delete strip starts at 300.
						itemSelectLeft.setLeft(-itemSelectLeft.getMeasuredWidth());
						itemSelectLeft.setRight(0);
						itemContentCoupon.setLeft(0);
						itemDeleteCoupon.setLeft(itemContentCoupon.getMeasuredWidth());
					}
				}
			}
		}
	}

	@Override
	public void deleteBatchSelectAll(boolean isSelectAll) {
		// Set to true even when deselecting, so rows stay in selection layout while only the
		// checks change.
		rvAdapter.isMoveRight = true;
		if (isSelectAll) {
			rvAdapter.selectAll(true);
		} else {
			rvAdapter.selectAll(false);
		}
	}

	@Override
	public void rightMoveShowSelet() {
		if (mRecyclerView != null) {
			// Inverse of onDeleteBatchCancel: swipe is turned off and each visible row is shifted
			// right by the select column's width.
			mRecyclerView.isCanSlide = false;
			rvAdapter.isMoveRight = true;
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
			//第一个可见view的位置
			int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
			//最后一个可见view的位置
			int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
			for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
				RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
				if (holder != null) {
					if (holder.itemView != null) {
						View itemSelectLeft = holder.itemView.findViewById(R.id.item_select_left);
						View itemContentCoupon = holder.itemView.findViewById(R.id.item_content_coupon);
						View itemDeleteCoupon = holder.itemView.findViewById(R.id.item_delete_coupon);
						// With a 60 px select column and 300 px content, the select column takes
						// 0..60, the content starts at 60 and the delete strip starts at 360.
						itemSelectLeft.setLeft(0);
						itemSelectLeft.setRight(itemSelectLeft.getMeasuredWidth());
						itemContentCoupon.setLeft(itemSelectLeft.getMeasuredWidth());
						itemDeleteCoupon.setLeft(itemSelectLeft.getMeasuredWidth() + itemContentCoupon.getMeasuredWidth());
					}
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must be non-null, so the fragment is expected to be created through
		// newInstance.
		page = getArguments().getInt(ARG_PARAM1, 0);
		title = getArguments().getString(ARG_PARAM2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		inflate = inflater.inflate(R.layout.mh_wallet_coupon_fragment_unused, container, false);
		return inflate;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		couponLayoutManager = inflate.findViewById(R.id.coupon_layout_unused);
		mRecyclerView = inflate.findViewById(R.id.recycler_view_coupon_slide_mh);
		CouponLinearLayoutManager linearLayoutManager = new CouponLinearLayoutManager(getActivity());
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.addItemDecoration(new CouponRVItemDecoration());

		/**
		 * 初始化适配器
		 */
		rvAdapter = new CouponRVAdapterUnused(this, couponLayoutManager);

		llCouponConvert = inflate.findViewById(R.id.ll_coupon_convert);
		etCouponCodeConvert = inflate.findViewById(R.id.et_coupon_convert);
		btnCouponCodeConvert = inflate.findViewById(R.id.btn_coupon_convert);
		ivCodeDelete = inflate.findViewById(R.id.iv_coupon_code_delete);

		// Must run after the four redeem views above are found, because it reads and wires them.
		initListener();

		//设置 availableList 不可为 null
		availableList = new ArrayList<>();

		// Tells the host the views and adapter now exist, so later calls to initListData and the
		// status methods find couponLayoutManager set.
		if (ICouponManager.getInstance() != null) {
			if (ICouponManager.getInstance().getFragmentCreatedListener() != null) {
				ICouponManager.getInstance().getFragmentCreatedListener().unusedCreated(true);
			}
		}
	}

	@Override
	public void showStatusError() {
		couponLayoutManager.showStatusError();
	}

	@Override
	public void networkStatusBad() {
		// This can be called before onViewCreated has assigned couponLayoutManager, so the view is
		// looked up from inflate; if it is still null, the call is only logged.
		if (couponLayoutManager == null) {
			couponLayoutManager = inflate.findViewById(R.id.coupon_layout_unused);
		}
		if (couponLayoutManager != null) {
			couponLayoutManager.showStatusNetworkBad();
		} else {
			Logger.d(TAG, "networkStatusBad: couponLayoutManager 是 null");
		}
	}

	private void initListener() {
		// Syncs the button and clear icon with the initial text; the watcher below keeps them in
		// step afterwards. The check is on untrimmed text, so whitespace-only input enables the
		// button even though couponConvert trims it to empty.
		if (TextUtils.isEmpty(etCouponCodeConvert.getText().toString())) {
			btnCouponCodeConvert.setEnabled(false);
			ivCodeDelete.setVisibility(View.GONE);
		} else {
			btnCouponCodeConvert.setEnabled(true);
			ivCodeDelete.setVisibility(View.VISIBLE);
		}

		etCouponCodeConvert.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				if (TextUtils.isEmpty(charSequence.toString())) {
					btnCouponCodeConvert.setEnabled(false);
					ivCodeDelete.setVisibility(View.GONE);
				} else {
					btnCouponCodeConvert.setEnabled(true);
					ivCodeDelete.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		btnCouponCodeConvert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				couponConvert();
			}
		});

		ivCodeDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (etCouponCodeConvert != null) {
					// Clearing the text fires onTextChanged, which disables the button and hides
					// the icon.
					etCouponCodeConvert.setText("");
				}
			}
		});
	}

	private void couponConvert() {

		String couponCode = etCouponCodeConvert.getText().toString().trim();

		/**
		 * 优惠码兑换
		 */
		HashMap<String, String> map = new HashMap<>();
		// The same timestamp string goes into the signed map and into the request body.
		String timestamp = String.valueOf(System.currentTimeMillis());
		map.put(HttpConstant.TIMESTAMP, timestamp);
		map.put("userId", userId);
		map.put("appChannel", "beauty_camera");
		map.put(COUPON_CODE, couponCode);

		// The signature is built from the four map entries, so the JSON body below carries the
		// same timestamp, userId, channel and code values.
		String sign = UrlEncryption.getWalletAndCouponUrl(map);
		//JavaBean
		JBCouponConvertJson couponConvertJson = new JBCouponConvertJson(timestamp, userId, "beauty_camera", couponCode, sign);
		//转换成json
		String convertJson = new Gson().toJson(couponConvertJson);
		Logger.d(TAG, "onClick: convertJson = " + convertJson);

		if (OkHttpManager.getInstance() != null) {
			try {
				// Asynchronous post; Gson builds this body, while the refresh request below uses
				// fastjson.
				OkHttpManager.getInstance().postAsyncJson(HttpConstant.WALLET_COUPON_CONVERT, convertJson, new OkHttpUICallback.ResultCallback<JBCouponConvert>() {
					@Override
					public void onError(Call request, IOException e) {
						ToastUtils.showToast(getContext(), "抱歉，优惠券兑换失败");
						Log.d(TAG, "onError: 优惠码兑换失败 是 因为 走了 onerror ， 可能是  json 解析异常导致的");
					}

					@Override
					public void onSuccess(JBCouponConvert result) {
						if (result != null) {
							// Code 200 passes the returned couponVO on and clears the input only
							// when data is present. Each listed error code shows its own toast;
							// 149022 and 149023 share one. Any other code falls to default and
							// shows nothing.
							switch (result.getCode()) {
								case 200:
									if (result.getData() != null) {
										JBCouponConvert.DataBean.CouponVOBean couponVO = result.getData().getCouponVO();
										onCouponConvertSuccess(couponVO);
										// Clearing the input here also disables the button through
										// the text watcher.
										etCouponCodeConvert.setText("");
									}
									break;
								case 149017:
									ToastUtils.showToast(getContext(), "输入的优惠码错误");
									break;
								case 149018:
									ToastUtils.showToast(getContext(), "该优惠码已被使用");
									break;
								case 149021:
									ToastUtils.showToast(getContext(), "您已兑换此优惠券");
									break;
								case 149022:
								case 149023:
									ToastUtils.showToast(getContext(), "该优惠码已失效");
									break;
								case 149024:
									ToastUtils.showToast(getContext(), "您已到达本优惠券最大可兑换次数\n试试其他优惠券吧");
									break;
								default:
									break;
							}
						} else {
							// A null result gets the same failure toast as onError.
							ToastUtils.showToast(getContext(), "抱歉，优惠券兑换失败");
							Logger.d(TAG, "onSuccess: 优惠码兑换失败 因为 result 未被 实例化");
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void onCouponConvertSuccess(JBCouponConvert.DataBean.CouponVOBean couponVO) {
		// A null couponVO is reported to the user as a failed redemption.
		if (couponVO != null) {
			//显示“兑换成功”的 dialog
			CouponDialogCouponConvert dialog = new CouponDialogCouponConvert(getActivity());
			dialog.setCouponConvertType(CouponDialogCouponConvert.ECouponConvertType.success);
			dialog.setCouponVOBean(couponVO);
			dialog.show();
			dialog.setBackground(getActivity().getWindow().getDecorView(), getActivity());

			//兑换成功后，列表要重新刷新，直接在 listData 中添加此 data 并重新设置适配器
			//由于javabean不一致，所以此处需要转换一下
			Gson gson = new Gson();
			// The response type and the list item type differ, so a JSON round trip copies the
			// fields whose names match; fields with no match keep their default values.
			String json = gson.toJson(couponVO);
			Logger.d(TAG, "onSuccess: json = " + json);
			JBCoupons.DataBean.AvailableListBean availableListBean = gson.fromJson(json, JBCoupons.DataBean.AvailableListBean.class);
			if (availableList != null) {
				// The local append shows the new coupon before the refresh returns. For example, 3
				// coupons become 4 and unusedAmount(4) is reported.
				availableList.add(availableListBean);
				couponLayoutManager.showStatusNormalData(CouponLayoutManager.CouponType.unused);
				if (rvAdapter != null) {
					if (mRecyclerView != null) {
						rvAdapter.setData(availableList, userId);
						mRecyclerView.setAdapter(rvAdapter);
						//更新数量
						if (ICouponManager.getInstance() != null) {
							if (ICouponManager.getInstance().amountChangedListener != null) {
								ICouponManager.getInstance().amountChangedListener.unusedAmount(availableList.size());
							}
						}
					}
				}
			}

			//兑换成功之后，重新调一下 list 接口，来刷新列表的数据
			HashMap<String, String> map = new HashMap<>();
			// The list request signs only the timestamp, userId and channel, without the coupon
			// code.
			long timestamp = System.currentTimeMillis();
			map.put(HttpConstant.TIMESTAMP, String.valueOf(timestamp));
			map.put("userId", userId);
			map.put("appChannel", "beauty_camera");

			String sign = UrlEncryption.getWalletAndCouponUrl(map);
			//JavaBean
			JBCouponsJson jbCouponsJson = new JBCouponsJson(sign, String.valueOf(timestamp), "beauty_camera", Long.valueOf(userId).longValue());
			//转换成json
			String jsonString = JSON.toJSONString(jbCouponsJson);
			Logger.d(TAG, "initMyData: jsonString = " + jsonString);
			Logger.d(TAG, "initMyData: url = " + HttpConstant.WALLET_COUPON_LIST);
			if (OkHttpManager.getInstance() != null) {
				try {
					OkHttpManager.getInstance().postAsyncJson(HttpConstant.WALLET_COUPON_LIST, jsonString, new OkHttpUICallback.ResultCallback<JBCoupons>() {
						@Override
						public void onError(Call request, IOException e) {
							// If the refresh fails it is only logged, and the locally appended
							// list stays on screen.
							Logger.d(TAG, "onError: 兑换优惠券 再次刷新数据 失败了");
						}

						@Override
						public void onSuccess(JBCoupons result) {
							if (result != null) {
								if (result.isSuccess()) {
									JBCoupons.DataBean data = result.getData();
									if (data != null) {
										// The server's availableNum replaces the local count
										// reported earlier, even when the list itself comes back
										// null.
										int availableNum = data.getAvailableNum();
										if (ICouponManager.getInstance() != null) {
											if (ICouponManager.getInstance().amountChangedListener != null) {
												ICouponManager.getInstance().amountChangedListener.unusedAmount(availableNum);
											}
										}
										List<JBCoupons.DataBean.AvailableListBean> availableList = data.getAvailableList();
										if (availableList != null) {
											// The server list replaces the local one, including
											// the coupon appended locally, so the field and the
											// adapter now use the server's items.
											CouponUnusedFragment.this.availableList = availableList;
											rvAdapter.setData(availableList, userId);
											mRecyclerView.setAdapter(rvAdapter);
										}
									}
								}
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			ToastUtils.showToast(getContext(), "抱歉，优惠券兑换失败");
			Logger.d(TAG, "onCouponConvertSuccess: 优惠券兑换失败 是 因为 后台没返回 对应的 优惠券实例");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A page-view event is sent each time the fragment resumes, not only when it is first
		// shown.
		SensorsStatistics.postSensorsAppViewScreenStatistics("P110_B01_M84_P18_L1");
	}
}
