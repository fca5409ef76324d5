/*
 * Shows one product's detail page and drives the buying flow around it. The goods id from the
 * launching intent feeds a signed detail request. Its response is stored in mGoodSDetailBean,
 * flattened per SKU into specificationsList and handed to GoodsDetailAdapter, while further
 * requests fetch beauty notes, the user's free credit, the bag count, coupons and flash-sale
 * countdowns. Tapping buy or add opens a spec popup whose choice lives in selectedPosition and
 * buyCount; its buy and add buttons pass a login and phone-binding check before adding to the bag
 * or confirming an order. A share popup over a blurred screenshot, an SMS ContentObserver that
 * notices shares sent by text message, and a full-screen image pager complete the page.
 */
package com.elnenor.beautymall.ui.activities.goodsDetails;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.app.Activity;

import com.elnenor.beautymall.BeautyMallConfig;
import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.TagAdapter;
import com.elnenor.beautymall.adapters.goods.GoodsDetailAdapter;
import com.elnenor.beautymall.bean.IsBindPhoneBean;
import com.elnenor.beautymall.bean.beauty_mall.CountDownBean;
import com.elnenor.beautymall.bean.beauty_mall.CouponInGoodsBean;
import com.elnenor.beautymall.bean.beauty_mall.GoodsDetailBean;
import com.elnenor.beautymall.bean.beauty_mall.GoodsDetailPopBean;
import com.elnenor.beautymall.bean.beauty_mall.ShoppingBagNumBean;
import com.elnenor.beautymall.bean.goods.GoodsBeautyNote;
import com.elnenor.beautymall.bean.integrationBean.MyIntegrationBean;
import com.elnenor.beautymall.bean.shopbag.GoPayResponse;
import com.elnenor.beautymall.bean.shopbag.GoodsInShopBag;
import com.elnenor.beautymall.bean.shopbag.ShopBagAddGoods;
import com.elnenor.beautymall.bean.shopbag.request.GoPayRequest;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.ui.activities.PlaceOrderActivity;
import com.elnenor.beautymall.ui.activities.ShoppingBagActivity;
import com.elnenor.beautymall.ui.activities.beautyNote.GoodsNoteActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.BackgroundAlphaSet;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.ImageUtils;
import com.elnenor.beautymall.utils.Imagecrop;
import com.elnenor.beautymall.utils.LoginUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ShareUtil;
import com.elnenor.beautymall.utils.TimeManager;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.utils.httphelper.ProjectHttpHelper;
import com.elnenor.beautymall.utils.httphelper.ShopBagHttpHelper;
import com.elnenor.beautymall.views.AlphaImageView;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.beautymall.views.CommonDialog;
import com.elnenor.beautymall.views.FlowTagLayout;
import com.elnenor.beautymall.views.PhotoViewPager;
import com.elnenor.beautymall.views.listener.OnTagSelectListener;
import com.elnenor.beautymall.views.listener.PopViewClickListener;
import com.elnenor.beautymall.views.irecyclerview.IRecyclerView;
import com.elnenor.beautymall.views.irecyclerview.OnLoadMoreListener2;
import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.beautylogin.BeautyLoginCall;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, banner-tap, popup-button, refresh and login listener, so `this`
 * is handed to many registrations. popViewClick receives the spec popup buttons through
 * PopupButtonClickListener, and loginSuccess is reached while BeautyLoginCall holds this instance.
 */
public class GoodsDetailsActivity extends BeautyMallBaseActivity implements View.OnClickListener, GoodsDetailAdapter
        .ViewPagerClickListener, PopViewClickListener, OnLoadMoreListener2, BeautyLoginCall.OnLoginSuccessListener{

	public static final String TAG = "GoodsDetailsActivity";
	private TextView mTv_title;
	private ImageView mIv_back;
	private ImageView mImageView_share;
	private TextView mTv_add_shopping_bag;
	private TextView mTv_shopping_bag;
	private TextView mTv_shopping_now;
	private TextView mTv_angel;
	private LinearLayout mLl_bottom;
	private IRecyclerView mRecyclerView;
	private ScrollView scrollView;
	private GoodsDetailAdapter mGoodsDetailAdapter;
	private GoodsDetailBean mGoodSDetailBean;
	private PopupWindow mPopupWindow;
	private ImageView im_pop_icon;
	private TextView tv_pop_num;
	private TextView tv_pop_selected;
	private TextView tv_pop_price;
	private TextView tv_pop_direct;
	/**
	 * Read from the "data" bundle in initData and used unchanged by every request and by the note
	 * pages; initData calls getLong on that bundle directly, so the launching intent must carry
	 * it.
	 */
	private long goodsId;
	private RelativeLayout mLoading_net_error;
	private ImageView mIvNonet;
	/**
	 * True until the first successful detail response. Failures while it is true replace the page
	 * with the error layout and grey out the share button; later failures only show a toast and
	 * leave the loaded content in place.
	 */
	private boolean isFirstHttp = true;
	private String mJumpUrl = "http://203.0.113.10:28001/services/mall/goods/preview?goodsId=";
	/**
	 *商品状态tag
	 */
	private TextView mTv_status;
	/**
	 * 分享
	 */
	private String mShareTitle;
	private String mShareImgUrl;
	private String mShareContent;
	private String mShareJumpUrl;
	/**
	 * popupWindow
	 */
	private PopupWindow mPupop_share;
	private View mView_popupwindow_share;
	private ImageView mImg_share_ic_moment;
	private ImageView mImg_share_ic_qq;
	private ImageView mImg_share_ic_qzone;
	private ImageView mImg_share_ic_wechat;
	private ImageView mImg_share_ic_weibo;
	private AlphaTextView mBtn_popup_cancel;
	/**
	 * 分享短信成功dialog
	 */
	private CommonDialog mJaneDialog_share_success;
	private View mDialog_share_success;
	/**
	 * Holds the TimeManager.msg_start value for which the share-success dialog was last shown, so
	 * a burst of SMS provider changes for one share shows the dialog once.
	 */
	private long startTimeOfShare2MsgTemp = 0;
	/**
	 * pop中数据
	 */
	GoodsDetailPopBean goodsDetailPopBean;
	/**
	 * 规格数据
	 */
	List<GoodsDetailPopBean> specificationsList = new ArrayList<>();
	/**
	 * popWindow中标签
	 */
	private FlowTagLayout flowLayout;
	/**
	 * 判断是否选择sku
	 */
	private int selectedPosition = -1;
	private AlphaTextView tv_buy_now;
	private AlphaTextView tv_addToBag;
	/**
	 * Indexes into specificationsList whose stock number is 0; getPopData rebuilds it and
	 * initPopData passes it to the tag adapter so those tags are disabled.
	 */
	private List<Integer> disablePosition = new ArrayList<>();
	/**
	 * Quantity chosen in the spec popup. showPop and every tag selection reset it to 1;
	 * popViewClick steps it by one and checkRemainCount enables the plus and minus buttons to keep
	 * it between 1 and the remaining stock.
	 */
	int buyCount = 1;
	private AlphaImageView im_pop_close;
	private AlphaImageView im_pop_reduce;
	private AlphaImageView im_pop_add;
	private ContentObserver mContentObserver;
	private TextView tv_pop_remain;
	private RelativeLayout mBannerDetailContainer;
	private PhotoViewPager mBannerDetailViewPager;
	private LinearLayout mBannerDotContainer;
	private CouponsPopupWindow mCouponsPopupWindow;
	private FrameLayout mFrame_frameLayout_goods_detail;
	private boolean isSkipedNote;
	/**
	 * Free credit as a string from the integral request; checkCredit parses it with
	 * Integer.valueOf and treats null as 0.
	 */
	private String mFreeCredit;
	/**
	 * 标记是否需要检查sku价格
	 */
	private boolean isCheckSku;
	/**
	 * 是否只能立即购买（为true时隐藏添加购物车按钮）
	 */
	private boolean isAlowAddtoShoppingBag;
	/**
	 * 是否已选择过sku，秒杀开始时据此刷新sku价格
	 */
	private boolean isUpdataSku;
	private DecimalFormat decimalFormat;
	/**
	 * 结束倒计时毫秒数
	 */
	private long endCountdownMs;
	private CouponInGoodsBean.DataBean couponBean;
	/**
	 * Blurred screenshot used as the share popup background; showPopupShare replaces it on every
	 * opening and the popup's dismiss listener recycles it, so it must not be drawn again after
	 * dismissal.
	 */
	private Bitmap bitmap;
	/**
	 * 判断sensorData是否发了（登陆后发送）
	 */
	private boolean isSendSonsor = false;
	/**
	 * 判断surf埋点是否需要发送
	 */
	private boolean isSendSonsor_surf = true;

	/**
	 * Binds the header and bottom bar views to onClick. initRecyclerView runs here, and
	 * initListener dereferences mGoodsDetailAdapter, so it relies on this method having run first.
	 * decimalFormat with pattern ######0.00 always prints two decimals, for example 12 becomes
	 * 12.00.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_goods_details_bm);
		mTv_title = (TextView) findViewById(R.id.tv_goods_detail_title);
		mTv_title.setOnClickListener(this);
		mIv_back = (ImageView) findViewById(R.id.im_goods_detail_back);
		mIv_back.setOnClickListener(this);
		mImageView_share = (ImageView) findViewById(R.id.im_goods_detail_right);
		mImageView_share.setOnClickListener(this);
		mTv_add_shopping_bag = (TextView) findViewById(R.id.tv_goods_detail_add);
		mTv_add_shopping_bag.setOnClickListener(this);
		mTv_shopping_bag = (TextView) findViewById(R.id.tv_goods_detail_shopping_bag);
		mTv_shopping_bag.setOnClickListener(this);
		mTv_shopping_now = (TextView) findViewById(R.id.tv_goods_detail_shopping_now);
		mTv_shopping_now.setOnClickListener(this);
		mTv_angel = (TextView) findViewById(R.id.tv_goods_detail_angle);
		mLl_bottom = (LinearLayout) findViewById(R.id.ll_goods_detail_bottom);
		initRecyclerView();
		mLoading_net_error = (RelativeLayout) findViewById(R.id.rl_loading_err);
		mIvNonet = (ImageView) mLoading_net_error.findViewById(R.id.im_loading_no_exist);
		mTv_status = (TextView) findViewById(R.id.tv_goods_detail_status);
		mFrame_frameLayout_goods_detail = (FrameLayout)findViewById(R.id.frameLayout_goods_detail);
		mBannerDetailContainer = (RelativeLayout) findViewById(R.id.rl_banner_detail);
		mBannerDetailViewPager = (PhotoViewPager) findViewById(R.id.vp_banner_detail);
		mBannerDotContainer = (LinearLayout) findViewById(R.id.ll_banner_detail);
		mCouponsPopupWindow = new CouponsPopupWindow(this);
		decimalFormat = new DecimalFormat("######0.00");
	}

	@Override
	protected void initData() {
		// Only the title, the goods id and the note request are set up here; the detail request
		// itself is issued from onRefresh and onRestart, not from this method.
		mTv_title.setText(R.string.bm_goods_detail_title);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("data");
		goodsId = bundle.getLong("goodsId");
		BLog.i("goodsId:" + goodsId);
		requestBeautyNote();
	}

	/**
	 * 请求商品的前几条笔记
	 */
	private void requestBeautyNote()
	{
		// Asks ProjectHttpHelper for the first three notes of this goods. The user id is sent as a
		// Long when logged in and as null otherwise, so guests can load notes too; loginSuccess
		// calls this again after sign-in. The adapter is updated only for HTTP 200 with body code
		// 200 and a positive total, so an empty result leaves any notes already shown, and errors
		// are ignored.
		Long codeUserId = null;
		if (!TextUtils.isEmpty(BeautyUser.userId)){
			codeUserId = Long.parseLong(BeautyUser.userId);
		}
		ProjectHttpHelper.getInstance().findFirstFewNote(goodsId, 3, codeUserId, new ProjectHttpHelper.ProjectCallBack<GoodsBeautyNote>()
		{
			@Override
			public void success(retrofit2.Call<GoodsBeautyNote> call, retrofit2.Response<GoodsBeautyNote> response)
			{
				if (response.code() == 200 && response.body().getCode() == 200){
					GoodsBeautyNote note = response.body();
					List<GoodsBeautyNote.RowsBean> rows = note.getData().getRows();
					if (note.getData().getTotal() > 0){
						mGoodsDetailAdapter.setBeautyNotes(rows);
					}
				}
			}

			@Override
			public void onError(retrofit2.Call<GoodsBeautyNote> call, Throwable e)
			{

			}
		});
	}

	@Override
	protected void initListener() {
		// Registers this activity as the login-success receiver; onResume registers it again and
		// exitFinish clears it, so coming back from another page restores the callback.
		BeautyLoginCall.getInstance().setmOnLoginSuccessListener(this);
		//植入化美购部分点击妆容入口
		mGoodsDetailAdapter.setNoteClickListener(new GoodsDetailAdapter.NoteClickListener()
		{
			@Override
			public void onNoteClick()
			{
				// The note header opens the note list only when ClickUtils.isFastSkip() allows it;
				// goToActivity also unregisters the SMS observer on the way out.
				if (ClickUtils.isFastSkip()) {
					//跳转笔记页
					Intent intent = new Intent(GoodsDetailsActivity.this , GoodsNoteActivity.class);
					intent.putExtra("goodsIdToNote" , goodsId);

					goToActivity(intent);
				}
			}
		});
		mGoodsDetailAdapter.setNoteItemClickListener(new GoodsDetailAdapter.NoteItemClickListener()
		{
			@Override
			public void onNoteItemClick(View view, int position)
			{
				//标记当前点击的笔记位置
				Intent intent = new Intent(GoodsDetailsActivity.this , GoodsNoteActivity.class);
				intent.putExtra("goodsIdToNote" , goodsId);
				// The clicked item's adapter position is passed as clickPosition together with the
				// goods id; this path runs without the fast-click guard used by the header.
				intent.putExtra("clickPosition", position);
				goToActivity(intent);
			}
		});
	}

	/**
	 * 注册内容观察者
	 */
	private void registerContentObserver() {
		// Watches the SMS provider URI and its descendants, delivering changes through a Handler
		// on the registering thread. A change counts as a successful text-message share only when
		// it arrives within 20000 ms of TimeManager.msg_start and that start time has not been
		// handled yet. Example: a share starts at T; a change at T+5000 ms shows the dialog and
		// stores T; another at T+8000 ms is skipped because T is already stored; one at T+25000 ms
		// is skipped as too late.
		Uri uri = Uri.parse("content://sms/");

		mContentObserver = new ContentObserver(new Handler()) {
			@Override
			public void onChange(boolean selfChange, Uri uri) {
				super.onChange(selfChange, uri);
				long moveChildTime = System.currentTimeMillis() - TimeManager.msg_start;
				if (startTimeOfShare2MsgTemp != TimeManager.msg_start && moveChildTime <= 20000) {
					BLog.i(TAG, "短信分享成功");
					startTimeOfShare2MsgTemp = TimeManager.msg_start;
					showPopupwindowShareSuccessDialog();
				}
			}
		};
		getContentResolver().registerContentObserver(uri, true, mContentObserver);
	}

	/**
	 * 初始化RecyclerView
	 */
	private void initRecyclerView() {
		// Sets up the list with a linear layout and makes this activity its refresh listener, so
		// pull-to-refresh lands in onRefresh.
		mRecyclerView = (IRecyclerView) findViewById(R.id.rv_goods_detail);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		//设置刷新
		mRecyclerView.setOnRefreshListener(this);
		// The adapter starts with no data; getGoodsDetailData later fills it with clearData
		// followed by setGoodsData. The posted setRefreshing(true) below runs after the view is
		// attached, so the refresh indicator shows from the start.
		mGoodsDetailAdapter = new GoodsDetailAdapter(this, null);
		mRecyclerView.setIAdapter(mGoodsDetailAdapter);
		//设置初始刷新
		mRecyclerView.post(new Runnable() {
			@Override
			public void run() {
				mRecyclerView.setRefreshing(true);
			}
		});

		/**
		 * Item点击
		 */
		mGoodsDetailAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Clicks are routed by adapter view type: 4 is the spec row and 8 the login row;
				// other types do nothing here.
				int itemViewType = mGoodsDetailAdapter.getItemViewType(position);
				switch (itemViewType) {
				case 4://规格
					// The spec popup opens with both buy and add buttons (popType 0) only when
					// goods status is 2, the on-sale state; this requires mGoodSDetailBean to be
					// loaded already.
					if (mGoodSDetailBean.getData().getGoods() != null){
						if (mGoodSDetailBean.getData().getGoods().getStatus() == 2){
							//停售不让当击
							SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P03_L1_F01");
							showPop(0);
						}
					}
					break;
				case 8://登录
					if (TextUtils.isEmpty(BeautyUser.userId)){
						// Marks that login started from this row, so onResume sends the login
						// click event once a user id is present.
						isSendSonsor = true;
						LoginUtils.goLogin(GoodsDetailsActivity.this);
					}
					break;
				}
			}
		});

		mGoodsDetailAdapter.setmOnViewPagerClickListener(this);

		mGoodsDetailAdapter.setmOnViewClickListener(new BaseAdapter.OnViewClickListener() {
			@Override
			public void onViewClick(int position, int type) {
				switch (type) {
				case 1://优惠券
					// View click type 1 is the coupon row: logged-in users on an on-sale product
					// get the coupon list, guests are sent to login first.
					if (!TextUtils.isEmpty(BeautyUser.userId)){
						if (mGoodSDetailBean.getData().getGoods() != null){
							if (mGoodSDetailBean.getData().getGoods().getStatus() == 2){
								//停售不让当击
								getCouponListData();
							}
						}
					} else {
						LoginUtils.goLogin(GoodsDetailsActivity.this);
					}
					break;
				default:
					break;
				}
			}
		});
		mGoodsDetailAdapter.setCountdownListener(new GoodsDetailAdapter.CountdownListener() {
			@Override
			public void onCountdownRefresh() {
				// The adapter asks for fresh deadlines and getCountdownMs re-syncs them with the
				// server.
				getCountdownMs();
			}

			@Override
			public void onCountdownFinish() {
				DecimalFormat decimalFormat = new DecimalFormat("######0.00");
				// When a countdown ends while activity status is 1 (not started), the flash sale
				// is switched to running locally without a reload: status becomes 2, the end
				// deadline is built from endCountdownMs, the add-to-bag button is hidden, sales
				// volume and every cash-only price are zeroed, and specificationsList is rebuilt
				// through getPopData. With any other status the adapter is cleared and the details
				// are reloaded.
				if (mGoodSDetailBean.getData().getActivityInfo() != null){
					if (mGoodSDetailBean.getData().getActivityInfo().getActivityStatus() == 1){
						//当秒杀倒计时走完毕算法状态变为开始，设置添加到购物车按钮不可见
						mGoodSDetailBean.getData().getActivityInfo().setActivityStatus(2);
						//设置秒杀结束时间
						long endms = endCountdownMs + System.currentTimeMillis();
						// endCountdownMs holds the relative end value saved from the detail
						// response, so adding the current time gives an absolute deadline: 3600000
						// stored and a finish at time T give T+3600000.
						mGoodSDetailBean.getData().getActivityInfo().setEndCountdownMs(endms);
						mTv_add_shopping_bag.setVisibility(View.GONE);
						//设置销量为0
						mGoodSDetailBean.getData().getGoods().setSalesVolume(0);
						int goodsDetailPopBeanListSize = specificationsList.size();
						for (int i = 0; i < goodsDetailPopBeanListSize; i++) {
							//清除直接购买价格
							specificationsList.get(i).setCostMoney_direct_buy(0);
						}
						mGoodSDetailBean.getData().getGoods().setCostOnlyMoney(0);
						int skuSize = mGoodSDetailBean.getData().getGoods().getGoodsSkus().size();
						for (int i = 0; i < skuSize; i++) {
							mGoodSDetailBean.getData().getGoods().getGoodsSkus().get(i).setCostOnlyMoney(0);
						}
						//重新刷新sku数据
						getPopData(mGoodSDetailBean);
						//设置秒杀价格
						String priceInRv = decimalFormat.format(mGoodSDetailBean.getData().getActivityInfo()
								.getActivityMoney());
						// Builds the flash price for the price row. Money and credit give
						// ¥money+credit积分, for example 9.9 and 100 give ¥9.90+100积分; money alone
						// gives ¥9.90; otherwise the credit alone is shown, which prints 0积分 when
						// both are zero.
						String priceInRvMax = "";
						if (mGoodSDetailBean.getData().getActivityInfo().getActivityMoney() != 0
								&& mGoodSDetailBean.getData().getActivityInfo().getActivityCredit() != 0){
							priceInRvMax = "¥" + priceInRv + "+" + mGoodSDetailBean.getData().getActivityInfo()
									.getActivityCredit() + "积分";
						} else if (mGoodSDetailBean.getData().getActivityInfo().getActivityMoney() != 0){
							priceInRvMax = "¥" + priceInRv;
						} else {
							priceInRvMax = mGoodSDetailBean.getData().getActivityInfo().getActivityCredit() + "积分";
						}
						//刷新界面价格
						if (isUpdataSku){
							//如果秒杀开启前选择过sku，刷新状态是异步，先获取sku选择后的价格，防止出现sku价格再次变成规格价格
							mGoodsDetailAdapter.setSkuPrice(selectSkuPrice(), null);
						} else
							mGoodsDetailAdapter.setSkuPrice(priceInRvMax, null);
						// isUpdataSku means a SKU was chosen in the popup before, so the price of
						// the SKU at selectedPosition, as rebuilt by getPopData, is shown instead
						// of the activity price; adapter position 1 is then redrawn.
						mGoodsDetailAdapter.notifyItemChanged(1);
					} else {
						mGoodsDetailAdapter.clearData();
						getGoodsDetailData();
					}
				}
			}
		});
	}

///////////////////////OVER初始化///////////////////////////////

	/**
	 * 倒计时数据刷新
	 */
	private void getCountdownMs() {
		// Re-syncs the flash-sale deadlines. The request signs only goodsId and timestamp, and its
		// host depends on BeautyUser.isDebugModel. The server sends remaining milliseconds, which
		// are turned into absolute deadlines by adding the current time; a zero value leaves the
		// current deadline alone, and failures are ignored so the local countdown keeps running.
		String time = String.valueOf(System.currentTimeMillis());
		Map<String, String> mapEncryption = new HashMap<String, String>();
		mapEncryption.put("timestamp", time);
		mapEncryption.put("goodsId", String.valueOf(goodsId));
		String sign = UrlEncryption.getUrl(mapEncryption);
		OkHttpClient mOkHttpClient = RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).getOkHttpClient();
		String url = (BeautyUser.isDebugModel ? "http://203.0.113.10:28001/" : "http://goods.api.example/")
				+ "services/mall/goods/countdownMs?goodsId=" + goodsId + "&sign=" + sign + "&timestamp=" + time;

		Request request = new Request.Builder().get().url(url).build();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {

			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// OkHttp calls back on a worker thread. The body is parsed here, and the bean is
				// changed and the adapter notified on the UI thread.
				if (response.code() == 200 && response.body() != null) {
					String result = response.body().string();
					Gson gson = new Gson();
					final CountDownBean countDownBean = gson.fromJson(result, CountDownBean.class);
					if (countDownBean.getCode() == 200) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								//设置倒计时 预热截止
								if (mGoodSDetailBean.getData().getActivityInfo() != null){
									if (mGoodSDetailBean.getData().getActivityInfo().getActivityStatus() == 1){
										// Only the deadline for the current status is updated: the
										// start deadline while status is 1, the end deadline while
										// it is 2.
										if (countDownBean.getData().getStartCountdownMs() != 0L){
											//秒杀未开始，设置开始倒计时的结束时间
											mGoodSDetailBean.getData().getActivityInfo().setStartCountdownMs(countDownBean.getData()
													.getStartCountdownMs() + System.currentTimeMillis());
										}
									}
									if (mGoodSDetailBean.getData().getActivityInfo() != null) {
										if (mGoodSDetailBean.getData().getActivityInfo().getActivityStatus() == 2){
											//当前秒杀状态为进行中，设置结束时间
											if (countDownBean.getData().getEndCountdownMs() != 0L){
												mGoodSDetailBean.getData().getActivityInfo().setEndCountdownMs(countDownBean
														.getData().getEndCountdownMs() + System.currentTimeMillis());
											}
										}
									}
								}
								mGoodsDetailAdapter.notifyItemChanged(1);
							}
						});
					}
				} else if (response.body() != null) {
					response.body().close();
				}
			}
		});
	}
	///////////////////////底部数据///////////////////////////////

	/**
	 * 优惠券数据
	 */
	public void getCouponListData() {
		// Loads the coupons for this goods into the coupon popup. The same four fields go into the
		// sign map and the JSON body, with the sign added last. The wait dialog is dismissed on
		// success and on error, but the popup opens only for HTTP 200 with body code 200, and the
		// page behind it is dimmed.
		String time = String.valueOf(System.currentTimeMillis());
		Map<String, String> mapEncryption = new HashMap<String, String>();
		mapEncryption.put("userId", BeautyUser.userId);
		mapEncryption.put("appChannel", BeautyUser.appSourceCode);
		mapEncryption.put("goodsId", String.valueOf(goodsId));
		mapEncryption.put("timestamp", time);
		String sign = UrlEncryption.getUrl(mapEncryption);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", BeautyUser.userId);
			jsonObject.put("appChannel", BeautyUser.appSourceCode);
			jsonObject.put("goodsId", goodsId);
			jsonObject.put("timestamp", time);
			jsonObject.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mWaitAnimDialog.show();
		RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).requestCouponsInGoods(String.valueOf(jsonObject),
				new RetrofitManager.ResponseCallback<CouponInGoodsBean>() {
			@Override
			public void onSuccess(retrofit2.Call<CouponInGoodsBean> call, retrofit2.Response<CouponInGoodsBean>
					response) {
				mWaitAnimDialog.dismiss();
				if (response.code() == 200 && response.body().getCode() == 200){
					couponBean = response.body().getData();
					mCouponsPopupWindow.setCouponData(couponBean);
					mCouponsPopupWindow.showAtLocation(mFrame_frameLayout_goods_detail, Gravity.BOTTOM, 0, 0);
					// After a coupon is received the list is requested again, so the popup is
					// refreshed with new data after each claim.
					mCouponsPopupWindow.setCouponActionListener(new CouponsPopupWindow.CouponActionListener() {
						@Override
						public void onCouponReceived() {
							getCouponListData();
						}

						@Override
						public void onCouponClose() {

						}
					});
					BackgroundAlphaSet.loopChangeAlpha(GoodsDetailsActivity.this, BackgroundAlphaSet.Action.SHOW);
				}
			}

			@Override
			public void onError(retrofit2.Call<CouponInGoodsBean> call, Throwable e) {
				mWaitAnimDialog.dismiss();
			}
		});
	}

	/**
	 * 展示规格pop
	 */
	private void showPop(final int popType) {
		// Builds and shows the spec popup. The PopupWindow is reused but gets a freshly inflated
		// content view and a new dismiss listener each time, so the tv_pop and im_pop fields
		// always point at the current popup. popType 0 keeps both buttons, 1 keeps the add button
		// relabelled 确认, 2 keeps buy now relabelled 确认; isAlowAddtoShoppingBag hides the add
		// button before these rules apply.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(this);
		}
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				BackgroundAlphaSet.loopChangeAlpha(GoodsDetailsActivity.this, BackgroundAlphaSet.Action.DISMISS);
				//popWindow消失的时候修改pop外的界面，设置相应的静态数据
				if (selectedPosition == -1) {
					mGoodsDetailAdapter.setSkuSpec("");
					mGoodsDetailAdapter.setSkuPrice("", "");
				} else {
					mGoodsDetailAdapter.setSkuSpec(mGoodSDetailBean.getData().getGoods().getGoodsSkus()
							.get(selectedPosition).getSpec());
					mGoodsDetailAdapter.setSkuPrice(selectSkuPrice(), selectflashPrice());
					isUpdataSku = true;
					mGoodsDetailAdapter.setCostOnlyMoney(mGoodSDetailBean.getData().getGoods().getGoodsSkus()
							.get(selectedPosition).getCostOnlyMoney(), false);
					mGoodsDetailAdapter.setMarketPrice(mGoodSDetailBean.getData().getGoods().getGoodsSkus()
							.get(selectedPosition).getMarketPrice());
				}
			}

		});
		View inflate = LayoutInflater.from(this).inflate(R.layout.goods_detail_pop_bm, null);
		scrollView = (ScrollView) inflate.findViewById(R.id.ss_goods_deyail_pop);
		tv_pop_num = (TextView) inflate.findViewById(R.id.tv_goods_detail_pop_num);
		im_pop_icon = (ImageView) inflate.findViewById(R.id.im_goods_detail_pop_icon);
		tv_pop_selected = (TextView) inflate.findViewById(R.id.tv_goods_detail_pop_selected);
		tv_pop_price = (TextView) inflate.findViewById(R.id.tv_goods_detail_pop_price);
		tv_pop_remain = (TextView) inflate.findViewById(R.id.tv_goods_detail_pop_remain);
		tv_pop_direct = (TextView) inflate.findViewById(R.id.tv_goods_detail_pop_direct_buy);
		flowLayout = (FlowTagLayout) inflate.findViewById(R.id.goods_detail_flowTag);
		tv_buy_now = (AlphaTextView) inflate.findViewById(R.id.tv_goods_detail_pop_buy_now);
		//立即购买
		tv_buy_now.setOnClickListener(new PopupButtonClickListener(this, inflate, 1));
		tv_addToBag = (AlphaTextView) inflate.findViewById(R.id.tv_goods_detail_pop_add_shopping_bag);
		//添加购物车
		tv_addToBag.setOnClickListener(new PopupButtonClickListener(this, inflate, 2));
		tv_addToBag.setVisibility(isAlowAddtoShoppingBag ? View.GONE : View.VISIBLE);
		im_pop_close = (AlphaImageView) inflate.findViewById(R.id.im_goods_detail_pop_close);
		im_pop_close.setOnClickListener(new PopupButtonClickListener(this, inflate, 3));
		im_pop_reduce = (AlphaImageView) inflate.findViewById(R.id.im_goods_detail_pop_reduce);
		im_pop_reduce.setOnClickListener(new PopupButtonClickListener(this, inflate, 4));
		im_pop_add = (AlphaImageView) inflate.findViewById(R.id.im_goods_detail_pop_add);
		im_pop_add.setOnClickListener(new PopupButtonClickListener(this, inflate, 5));

		//设置popWindow点击按钮，立即购买或添加购物车，弹窗按钮确认
		if (popType == 1) {
			tv_buy_now.setVisibility(View.GONE);
			tv_addToBag.setBackgroundColor(getResources().getColor(R.color.bm_color_e75988));
			tv_addToBag.setText("确认");
		} else if (popType == 2){
			tv_addToBag.setVisibility(View.GONE);
			tv_buy_now.setText("确认");
		}

		// Quantity restarts at 1. Plus is enabled only when a SKU is selected and more than one
		// item is in stock; minus starts disabled because the count cannot go below 1.
		buyCount = 1;
		tv_pop_num.setText(String.valueOf(buyCount));
		if (selectedPosition != -1){
			if (specificationsList.get(selectedPosition).getRemainCount() > 1){
				im_pop_add.setEnabled(true);
				im_pop_reduce.setEnabled(false);
			} else {
				//若库存只剩一件，直接不让点击
				im_pop_add.setEnabled(false);
				im_pop_reduce.setEnabled(false);
			}
		} else {
			//如果都不点添加数量按钮全不可用
			im_pop_add.setEnabled(false);
			im_pop_reduce.setEnabled(false);
		}

		//设置流布局
		mPopupWindow.setContentView(inflate);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setFocusable(true);
		// An empty BitmapDrawable background together with outside-touchable lets a tap outside
		// the popup dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.bottom_pop);
		mPopupWindow.showAtLocation(findViewById(R.id.frameLayout_goods_detail), Gravity.BOTTOM, 0, 0);
		BackgroundAlphaSet.loopChangeAlpha(GoodsDetailsActivity.this, BackgroundAlphaSet.Action.SHOW);

		//初始化pop中值
		initPopData();
		// initPopData fills the views inflated above, so it must run after they are assigned;
		// chenckPopHeight then caps the height once layout is known.
		chenckPopHeight(inflate);
	}

	/**
	 * 动态计算pop高度，使其显示完全
	 */
	private void chenckPopHeight(final View contentView) {
		// On each layout pass, if the popup content is taller than the screen height minus
		// dimension x90, the spec ScrollView is shrunk to that limit minus x470 so the header and
		// buttons stay on screen. Example: screen 1920 with x90 = 90 and x470 = 470 gives a limit
		// of 1830; content of 2000 sets the ScrollView height to 1360.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int height = contentView.getHeight();
				int screenHeight = getScreenHeight(GoodsDetailsActivity.this) - (int) getResources().getDimension(R
						.dimen.x90);
				if (height > screenHeight) {
					ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
					layoutParams.height = screenHeight - (int) getResources().getDimension(R.dimen.x470);
					scrollView.setLayoutParams(layoutParams);
				}
			}
		});
	}

	/**
	 * 选择sku查询本地价格
	 * @return 价格
	 */
	private String selectSkuPrice(){
		// Formats the price of the SKU at selectedPosition by its cost type: 0 is credit only, 1
		// money only, 2 mixed, where only the non-zero parts appear. Example for type 2: money 99
		// and credit 500 give ¥99.00+500积分, money 0 gives 500积分. Other types return an empty
		// string; callers must make sure selectedPosition is not -1.
		String cost = "";
		if (specificationsList.get(selectedPosition).getCostType() == 0){
			cost = specificationsList.get(selectedPosition).getCostCredit() + "积分";
		} else if (specificationsList.get(selectedPosition).getCostType() == 1){
			cost = "¥" + changeONEtoTWO(specificationsList.get(selectedPosition).getCostMoney());
		} else if (specificationsList.get(selectedPosition).getCostType() == 2){
			if (specificationsList.get(selectedPosition).getCostMoney() != 0 && specificationsList.get(selectedPosition)
					.getCostCredit() != 0){
				//如果都有表示两者都需支付
				cost = "¥" + changeONEtoTWO(specificationsList.get(selectedPosition).getCostMoney()) + "+" +
						specificationsList.get(selectedPosition).getCostCredit() + "积分";
			} else if (specificationsList.get(selectedPosition).getCostMoney() != 0){
				//如果有一个是零
				cost = "¥" + changeONEtoTWO(specificationsList.get(selectedPosition).getCostMoney());
			} else  {
				cost = specificationsList.get(selectedPosition).getCostCredit() + "积分";
			}
		}
		return cost;
	}

	/**
	 * Formats the flash-sale price of the selected SKU from flashPrice and flashCredit, which
	 * getPopData fills only while activity status is 1. Price 19.9 with credit 0 gives ¥19.90;
	 * both zero give an empty string.
	 */
	private String selectflashPrice(){
		String flashCost = "";
		if (specificationsList.get(selectedPosition).getFlashCredit() != 0 && specificationsList.get(selectedPosition)
				.getFlashPrice() != 0){
			flashCost = "¥" + changeONEtoTWO(specificationsList.get(selectedPosition).getFlashPrice()) + "+" +
					specificationsList.get(selectedPosition).getFlashCredit() + "积分";
		} else if (specificationsList.get(selectedPosition).getFlashCredit() != 0){
			flashCost = specificationsList.get(selectedPosition).getFlashCredit() + "积分";
		} else if (specificationsList.get(selectedPosition).getFlashPrice() != 0){
			flashCost =  "¥" + changeONEtoTWO(specificationsList.get(selectedPosition).getFlashPrice());
		}
		return flashCost;
	}

	/**
	 * 获取商品详情
	 */
	private void getGoodsDetailData() {
		// Requests the full detail and rebuilds the page from it. The sign map and the JSON body
		// carry the same fields, with userId in both only when it is non-null, so the signed set
		// matches what is sent.
		String time = String.valueOf(System.currentTimeMillis());
		//加密
		Map<String, String> mapEncryption = new HashMap<>();
		mapEncryption.put("goodsId", String.valueOf(goodsId));
		mapEncryption.put("timestamp", time);
		mapEncryption.put("appChannel", BeautyUser.appSourceCode);
		if (BeautyUser.userId != null){
			mapEncryption.put("userId", BeautyUser.userId);
		}

		String sign = UrlEncryption.getUrl(mapEncryption);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("goodsId", goodsId);
			jsonObject.put("timestamp", time);
			jsonObject.put("appChannel", BeautyUser.appSourceCode);
			if (BeautyUser.userId != null) {
				jsonObject.put("userId", BeautyUser.userId);
			}
			jsonObject.put("sign", sign);
			BLog.e("GoodsDetailFragment", "time=" + time);
			BLog.e("GoodsDetailFragment", "sign=" + sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).requestGoodsDetail(String.valueOf(jsonObject),
				new RetrofitManager.ResponseCallback<GoodsDetailBean>() {
			@Override
			public void onSuccess(retrofit2.Call<GoodsDetailBean> call, retrofit2.Response<GoodsDetailBean> response) {
				// Refreshing stops and sharing is re-enabled before the result is checked; a
				// failed response on first load disables sharing again below.
				mRecyclerView.setRefreshing(false);
				//请求返回后恢复点击状态
				mImageView_share.setAlpha(1f);
				mImageView_share.setClickable(true);
				if (response.code() == 200 && response.body().getCode() == 200) {
					mGoodSDetailBean = response.body();
					// Share fields are copied only when non-null, so a missing value keeps the
					// previous one.
					if (mGoodSDetailBean.getData().getGoods().getName() != null)
						mShareTitle = mGoodSDetailBean.getData().getGoods().getName();
					if (mGoodSDetailBean.getData().getGoods().getGoodsIconUrl() != null)
						mShareImgUrl = mGoodSDetailBean.getData().getGoods().getGoodsIconUrl();
					if (mGoodSDetailBean.getData().getGoods().getShareText() != null)
						mShareContent = mGoodSDetailBean.getData().getGoods().getShareText();
					if (mGoodSDetailBean.getData().getGoods().getShareUrl() != null)
						mShareJumpUrl = mGoodSDetailBean.getData().getGoods().getShareUrl() + "&channel=" +
								BeautyUser.appSourceCode;
					//【商品详情页】surf埋点
					if (isSendSonsor_surf){
						// The surf event is sent once and then suppressed until onRestart sets the
						// flag again.
						Map<String, Object> sensorSurf = new HashMap<>();
						sensorSurf.put("surf_page", "商品详情");
						sensorSurf.put("surf_title", mShareTitle == null ? "" : mShareTitle);
						SensorStatisticsUtils.postSensorEventStatics("mall_special_surf", sensorSurf);
						isSendSonsor_surf = false;
					}
					if (isCheckSku){
						checkSku();
						isCheckSku = false;
					}
					// getUserCredit answers later and updates the adapter then. getPopData
					// rebuilds specificationsList, disablePosition and selectedPosition from the
					// new response before the adapter is reset with it.
					getUserCredit();
					getPopData(mGoodSDetailBean);
					mLoading_net_error.setVisibility(View.GONE);
					checkGoodsStatus(mGoodSDetailBean.getData().getGoods().getStatus());
					// isImmediately marks buy-now-only goods; when it is true the add-to-bag
					// button is hidden here and in the spec popup.
					isAlowAddtoShoppingBag = mGoodSDetailBean.getData().getGoods().isImmediately();
					mTv_add_shopping_bag.setVisibility(isAlowAddtoShoppingBag ? View.GONE : View.VISIBLE);
					// The server sends countdowns as remaining milliseconds, so they are made
					// absolute here. With status 1 the start deadline becomes now plus start and
					// the raw end value is kept in endCountdownMs for onCountdownFinish; with
					// status 2 the end deadline becomes now plus end. Example: a start of 60000
					// received at time T gives T+60000.
					if (mGoodSDetailBean.getData().getActivityInfo() != null) {
						if (mGoodSDetailBean.getData().getActivityInfo().getActivityStatus() == 1){
							//设置倒计时时间戳，这时服务器返回的是倒计时差值时间，我们，要根据这个倒计时差值时间，计算出这个倒计时是在哪天结束，计算出结束日期时间戳，与当前时间戳对比，就算出哪个倒计时结束
							mGoodSDetailBean.getData().getActivityInfo().setStartCountdownMs(
									mGoodSDetailBean.getData().getActivityInfo().getStartCountdownMs() + System.currentTimeMillis());
							endCountdownMs = mGoodSDetailBean.getData().getActivityInfo()
									.getEndCountdownMs();
						} else if (mGoodSDetailBean.getData().getActivityInfo().getActivityStatus() == 2){
							//结束时间也需要计算当前时间戳
							mGoodSDetailBean.getData().getActivityInfo().setEndCountdownMs(
									mGoodSDetailBean.getData().getActivityInfo().getEndCountdownMs() + System.currentTimeMillis());
							// During a running flash sale there is no add to bag and no cash-only
							// price; getPopData has already written 0 as the direct-buy price for
							// this status.
							mTv_add_shopping_bag.setVisibility(View.GONE);
							mGoodSDetailBean.getData().getGoods().setCostOnlyMoney(0);
							int size = mGoodSDetailBean.getData().getGoods().getGoodsSkus().size();
							for (int i = 0; i < size; i++) {
								mGoodSDetailBean.getData()
										.getGoods().getGoodsSkus().get(i).setCostOnlyMoney(0);
							}
						}
					}
					//第一次进入刷新界面数据-
					mGoodsDetailAdapter.clearData();
					mGoodsDetailAdapter.setGoodsData(mGoodSDetailBean.getData());
					isFirstHttp = false;
					// After the adapter is reset with the new data, later failures only toast, and
					// the notes are requested again.
					requestBeautyNote();
				} else if (isFirstHttp){
					//禁用分享按钮
					mImageView_share.setAlpha(0.3f);
					mImageView_share.setClickable(false);
					((TextView)mLoading_net_error.findViewById(R.id.tv_loading_err)).setText(R.string.bm_loading_failed);
					mLoading_net_error.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.showOffLineToast(getApplication(), getString(R.string.bm_loading_failed));
				}
			}

			@Override
			public void onError(retrofit2.Call<GoodsDetailBean> call, Throwable e) {
				mRecyclerView.setRefreshing(false);
				if (isFirstHttp){
					//禁用分享按钮
					mImageView_share.setAlpha(0.3f);
					mImageView_share.setClickable(false);
					((TextView)mLoading_net_error.findViewById(R.id.tv_loading_err)).setText(R.string.bm_loading_err_no_internet);
					mLoading_net_error.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.showOffLineToast(getApplication(), getString(R.string.bm_loading_err_no_internet_));
				}
			}
		});
	}

	/**
	 * 检查sku
	 */
	private void checkSku() {
			if (mGoodSDetailBean.getData().getActivityInfo().getActivityStatus() == 0){
				String cost = "";
				if (mGoodSDetailBean.getData().getGoods().getCostType() == 0){
					cost = mGoodSDetailBean.getData().getGoods().getShowCredit() + "积分";
				} else if (mGoodSDetailBean.getData().getGoods().getCostType() == 1){
					cost = "¥" + changeONEtoTWO(mGoodSDetailBean.getData().getGoods().getShowMoney());
				} else if (mGoodSDetailBean.getData().getGoods().getCostType() == 2){
					cost = "¥" + changeONEtoTWO(mGoodSDetailBean.getData().getGoods().getShowMoney()) + "+" +
							mGoodSDetailBean.getData().getGoods().getShowCredit() + "积分";
				}
				mGoodsDetailAdapter.setSkuPrice(cost, null);
			}

			if (mGoodSDetailBean.getData().getActivityInfo().getActivityStatus() == 2 && mGoodSDetailBean.getData()
					.getActivityInfo() != null){
				String cost = "";
				if (mGoodSDetailBean.getData().getActivityInfo().getActivityMoney() != 0 && mGoodSDetailBean.getData()
						.getActivityInfo().getActivityCredit() != 0){
					cost = "¥" + decimalFormat.format(mGoodSDetailBean.getData().getActivityInfo().getActivityMoney())
							+ "+" +
							mGoodSDetailBean.getData().getActivityInfo().getActivityCredit() + "积分";
				} else if (mGoodSDetailBean.getData().getActivityInfo().getActivityMoney() != 0){
					cost = "¥" + decimalFormat.format(mGoodSDetailBean.getData().getActivityInfo().getActivityMoney());
				} else if (mGoodSDetailBean.getData().getActivityInfo().getActivityCredit() != 0){
					cost = mGoodSDetailBean.getData().getActivityInfo().getActivityCredit() + "积分";
				}
				mGoodsDetailAdapter.setSkuPrice(cost, null);
			}

	}

	/**
	 * 检查商品状态
	 * @param status 状态码
	 */
	private void checkGoodsStatus(int status) {
		// Applies the bottom bar state for a goods status: 2 (on sale) hides the status tag and
		// makes both buttons white and clickable; 0, 1, 3 and 5 show a status text and dim both
		// buttons and make them unclickable; 4 hides the list and bar and turns the error layout
		// into a not-found page. Codes outside 0 to 5 change nothing.
		switch (status) {
		case 0://预售
			mLl_bottom.setVisibility(View.VISIBLE);
			mTv_status.setVisibility(View.VISIBLE);
			mTv_status.setText(R.string.bm_goods_stay_on);
			mTv_add_shopping_bag.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
			mTv_add_shopping_bag.setClickable(false);
			mTv_shopping_now.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
			mTv_shopping_now.setClickable(false);
			break;
		case 1://定时开售
			mLl_bottom.setVisibility(View.VISIBLE);
			mTv_status.setVisibility(View.VISIBLE);
			mTv_status.setText(R.string.bm_goods_stay_on_time);
			mTv_add_shopping_bag.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
			mTv_add_shopping_bag.setClickable(false);
			mTv_shopping_now.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
			mTv_shopping_now.setClickable(false);
			break;
		case 2://正常售卖
			mTv_status.setVisibility(View.GONE);
			mLl_bottom.setVisibility(View.VISIBLE);
			mTv_add_shopping_bag.setTextColor(getResources().getColor(R.color.bm_color_ffffff));
			mTv_add_shopping_bag.setClickable(true);
			mTv_shopping_now.setTextColor(getResources().getColor(R.color.bm_color_ffffff));
			mTv_shopping_now.setClickable(true);
			break;
		case 3://停售下柜
			mLl_bottom.setVisibility(View.VISIBLE);
			mTv_status.setVisibility(View.VISIBLE);
			mTv_status.setText(R.string.bm_goods_stay_off);
			mTv_add_shopping_bag.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
			mTv_add_shopping_bag.setClickable(false);
			mTv_shopping_now.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
			mTv_shopping_now.setClickable(false);
			break;
		// Status 4 reuses the error layout: the image becomes the empty icon at wrap-content size,
		// the title changes, and sharing is disabled as after a failed first load.
		case 4://商品不存在
			mLl_bottom.setVisibility(View.GONE);
			mRecyclerView.setVisibility(View.GONE);
			mLoading_net_error.setBackgroundResource(R.color.bm_color_f5f5f5);
			TextView tv_loading_err = (TextView) mLoading_net_error.findViewById(R.id.tv_loading_err);
			ImageView im_loading_no_exist = (ImageView) mLoading_net_error.findViewById(R.id.im_loading_no_exist);
			ViewGroup.LayoutParams layoutParams = im_loading_no_exist.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			im_loading_no_exist.setLayoutParams(layoutParams);
			im_loading_no_exist.setImageResource(R.drawable.bm_icon_none);
			tv_loading_err.setText(R.string.bm_page_no_exist_);
			tv_loading_err.setTextColor(getResources().getColor(R.color.bm_color_999999));
			mTv_title.setText(R.string.bm_page_no_exist);
			mLoading_net_error.setVisibility(View.VISIBLE);
			//禁用分享按钮
			mImageView_share.setAlpha(0.3f);
			mImageView_share.setClickable(false);
			break;
		case 5://库存不足
			mLl_bottom.setVisibility(View.VISIBLE);
			mTv_status.setVisibility(View.VISIBLE);
			mTv_status.setText(R.string.bm_goods_sold_out);
			mTv_add_shopping_bag.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
			mTv_add_shopping_bag.setClickable(false);
			mTv_shopping_now.setTextColor(getResources().getColor(R.color.bm_color_33ffffff));
			mTv_shopping_now.setClickable(false);
			break;
		}
	}

	/**
	 * 首先获取popData对象到goodsDetailPopBean，添加到适配器数据源中
	 */
	private void getPopData(GoodsDetailBean goodsDetailBean) {
		// Flattens each SKU of the response into a GoodsDetailPopBean in specificationsList,
		// keeping SKU order so index i in the list matches getGoodsSkus().get(i). The price copied
		// depends on activity status: 2 takes the activity money and credit, each only when
		// non-zero; 1 keeps the normal prices and stores the activity ones as flash prices; no
		// activity or status 0 uses the normal prices.
		if (goodsDetailBean == null) return;
		specificationsList.clear();
		disablePosition.clear();
		int size = goodsDetailBean.getData().getGoods().getGoodsSkus().size();
		boolean isEmpty = true;
		for (int i = 0; i < size; i++) {
			// The field is reassigned on each pass, so after the loop it holds the last SKU;
			// initPopData reads only its URL, which is the goods icon shared by every SKU.
			goodsDetailPopBean = new GoodsDetailPopBean();
			goodsDetailPopBean.setSpecifition(goodsDetailBean.getData().getGoods().getGoodsSkus().get(i).getSpec());
			goodsDetailPopBean.setMarketPrice(goodsDetailBean.getData().getGoods().getGoodsSkus().get(i).getMarketPrice());
			//设置商品价格
			if (goodsDetailBean.getData().getActivityInfo() != null
					&& goodsDetailBean.getData().getActivityInfo().getActivityStatus() == 2){
				if (goodsDetailBean.getData().getGoods().getGoodsSkus().get(i).getActivityMoney() != 0)
					goodsDetailPopBean.setCostMoney(goodsDetailBean.getData().getGoods().getGoodsSkus().get(i)
							.getActivityMoney());
				if (goodsDetailBean.getData().getGoods().getGoodsSkus().get(i).getActivityCredit() != 0)
					goodsDetailPopBean.setCostCredit(goodsDetailBean.getData().getGoods().getGoodsSkus().get(i)
							.getActivityCredit());
			} else if (goodsDetailBean.getData().getActivityInfo() != null
					&& goodsDetailBean.getData().getActivityInfo().getActivityStatus() == 1){
				//设置秒杀前后
				goodsDetailPopBean.setFlashPrice(goodsDetailBean.getData().getGoods().getGoodsSkus().get(i)
						.getActivityMoney());
				goodsDetailPopBean.setFlashCredit(goodsDetailBean.getData().getGoods().getGoodsSkus().get(i)
						.getActivityCredit());
				goodsDetailPopBean.setCostMoney(goodsDetailBean.getData().getGoods().getGoodsSkus().get(i)
						.getCostMoney());
				goodsDetailPopBean.setCostCredit(goodsDetailBean.getData().getGoods().getGoodsSkus().get(i)
						.getCostCredit());
			} else if (goodsDetailBean.getData().getActivityInfo() == null
					|| goodsDetailBean.getData().getActivityInfo().getActivityStatus() == 0){
				//设置普通状态（未设置秒杀）
				goodsDetailPopBean.setCostMoney(goodsDetailBean.getData().getGoods().getGoodsSkus().get(i)
						.getCostMoney());
				goodsDetailPopBean.setCostCredit(goodsDetailBean.getData().getGoods().getGoodsSkus().get(i)
						.getCostCredit());
			}
			//设置商品剩余数量
			GoodsDetailBean.DataBean.GoodsBean.GoodsSkusBean.GoodsStockBean goodsStock = goodsDetailBean.getData().getGoods()
					.getGoodsSkus().get(i).getGoodsStock();
			// Remaining stock is the activity stock during a running sale when present, otherwise
			// the normal stock number; without a stock object neither the remaining count nor the
			// skuId is set.
			if (goodsStock != null){
				if (goodsDetailBean.getData().getActivityInfo() != null && goodsDetailBean.getData().getActivityInfo()
						.getActivityStatus() == 2){
					if (goodsStock.getActivityStock() != null)
						goodsDetailPopBean.setRemainCount(goodsStock.getActivityStock());
					else
						goodsDetailPopBean.setRemainCount(goodsStock.getStockNumber());
				} else {
					goodsDetailPopBean.setRemainCount(goodsStock.getStockNumber());
				}
				goodsDetailPopBean.setSkuId(goodsStock.getSkuId());
			}
			goodsDetailPopBean.setUrl(goodsDetailBean.getData().getGoods().getGoodsIconUrl());

			//设置商品id
			goodsDetailPopBean.setGoodsId(goodsDetailBean.getData().getGoods().getId());
			//设置名称
			goodsDetailPopBean.setName(goodsDetailBean.getData().getGoods().getName());
			//设置直接购买价格
			if (goodsDetailBean.getData().getActivityInfo() != null && goodsDetailBean.getData().getActivityInfo()
					.getActivityStatus() == 2){
				// The direct-buy price is forced to 0 during a running sale, so the popup hides
				// its direct-buy line.
				goodsDetailPopBean.setCostMoney_direct_buy(0);
			} else {
				goodsDetailPopBean.setCostMoney_direct_buy(goodsDetailBean.getData().getGoods().getGoodsSkus().get(i)
						.getCostOnlyMoney());
			}
			//设置商品类型
			goodsDetailPopBean.setCostType(goodsDetailBean.getData().getGoods().getGoodsSkus().get(i).getCostType());

			//设置商品初始选中
			if (goodsStock != null){
				// Disabling and the default selection use stockNumber even during a sale. Example:
				// stocks 0, 5, 3 disable index 0 and select index 1. When no SKU has stock,
				// selectedPosition keeps the value it had before.
				int remainCount = goodsStock.getStockNumber();
				BLog.e(TAG, "remainCount==>" + remainCount);
				if (remainCount == 0)
					disablePosition.add(i);
				if (isEmpty && remainCount > 0){
					//初始化选中第一个有库存的规格
					isEmpty = false;
					selectedPosition = i;
				}
			}

			specificationsList.add(goodsDetailPopBean);
		}
	}

	/**
	 * 获取购物车商品数量
	 */
	private void getShoppingBagNum() {
		// Fetches the bag count and sizes the badge: 0 hides it, 1 to 9 use an x28 by x28 badge,
		// and any other value, such as 12, a wider x36 by x28 badge. Errors are ignored, so the
		// badge keeps its last state.
		String time = String.valueOf(System.currentTimeMillis());
		Map<String, String> mapEncryption = new HashMap<String, String>();
		mapEncryption.put("userId", BeautyUser.userId);
		mapEncryption.put("appChannel", BeautyUser.appSourceCode);
		mapEncryption.put("timestamp", time);
		String sign = UrlEncryption.getUrl(mapEncryption);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", BeautyUser.userId);
			jsonObject.put("timestamp", time);
			jsonObject.put("appChannel", BeautyUser.appSourceCode);
			jsonObject.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(RetrofitManager.Status.SHOPCENTER).requestShoppingBagNum(String.valueOf(jsonObject),
				new RetrofitManager.ResponseCallback<ShoppingBagNumBean>() {
			@Override
			public void onSuccess(retrofit2.Call<ShoppingBagNumBean> call, retrofit2.Response<ShoppingBagNumBean>
					response) {
				ShoppingBagNumBean body = response.body();
				if (response.code() == 200 && body.getCode() == 200) {
					if (body.getData() == 0) {
						mTv_angel.setVisibility(View.GONE);
					} else if (body.getData() > 0 && body.getData() < 10) {
						ViewGroup.LayoutParams layoutParams = mTv_angel.getLayoutParams();
						layoutParams.width = (int) getResources().getDimension(R.dimen.x28);
						layoutParams.height = (int) getResources().getDimension(R.dimen.x28);
						mTv_angel.setLayoutParams(layoutParams);
						mTv_angel.setVisibility(View.VISIBLE);
						mTv_angel.setText(String.valueOf(body.getData()));
					} else {
						ViewGroup.LayoutParams layoutParams = mTv_angel.getLayoutParams();
						layoutParams.width = (int) getResources().getDimension(R.dimen.x36);
						layoutParams.height = (int) getResources().getDimension(R.dimen.x28);
						mTv_angel.setLayoutParams(layoutParams);
						mTv_angel.setVisibility(View.VISIBLE);
						mTv_angel.setText(String.valueOf(body.getData()));
					}
				}
			}

			@Override
			public void onError(retrofit2.Call<ShoppingBagNumBean> call, Throwable e) {

			}
		});
	}

	/**
	 * 获取用户积分-刷新界面
	 */
	private void getUserCredit() {
		// Guests are skipped. For a logged-in user the free credit is stored for checkCredit and
		// passed to the adapter; a failed or non-200 response shows a placeholder text instead and
		// leaves mFreeCredit unchanged.
		if (TextUtils.isEmpty(BeautyUser.userId)) return;
		new ShopBagHttpHelper().getIntegration(new ShopBagHttpHelper.ShopBagCallBack<MyIntegrationBean>() {
			@Override
			public void success(retrofit2.Call<MyIntegrationBean> call, retrofit2.Response<MyIntegrationBean> response) {
				if (response.code() == 200 && response.body().getCode() == 200){
					MyIntegrationBean myIntegrationBean = response.body();
					mFreeCredit = myIntegrationBean.getData().getFreeCredit();
					if (mGoodsDetailAdapter != null && mFreeCredit != null)
						mGoodsDetailAdapter.setFreeCredit(mFreeCredit);
				} else {
					//获取积分失败
					mGoodsDetailAdapter.setFreeCredit("请稍后查看");
				}
			}

			@Override
			public void onError(retrofit2.Call<MyIntegrationBean> call, Throwable e) {
				mGoodsDetailAdapter.setFreeCredit("请稍后查看");
			}
		});
	}

	/**
	 * 添加购物车
	 */
	private void addtoShoppingBag() {
		// Adds the selected SKU with the quantity stored on its bean, so callers must call
		// setBuyCount first and ensure selectedPosition is not -1. Any server response closes the
		// popup; only body code 200 re-initialises the shop bag, refreshes the badge, toasts and
		// sends the add event. On a network error the popup stays open and a toast is shown.
		int skuId = specificationsList.get(selectedPosition).getSkuId();
		int num = specificationsList.get(selectedPosition).getBuyCount();
		mWaitAnimDialog.show();
		new ShopBagHttpHelper().addGoodsToShopBagHelper(BeautyUser.userId, skuId, num, BeautyUser.appSourceCode, new ShopBagHttpHelper.ShopBagCallBack<ShopBagAddGoods>() {
			@Override
			public void success(retrofit2.Call<ShopBagAddGoods> call, retrofit2.Response<ShopBagAddGoods> response) {
				removeDialog();
				popDismiss(mPopupWindow);
				if (response.code() == 200 && response.body().getCode() == 200) {
					new ShopBagHttpHelper().initShopBag();
					//获取成功刷新界面
					getShoppingBagNum();
					ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string.bm_add_to_shopping_bag_success), Gravity
							.NO_GRAVITY, -getResources().getDimensionPixelOffset(R.dimen.x24));
					SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P03_L1_F02");
				}

			}

			@Override
			public void onError(retrofit2.Call call, Throwable e) {
				removeDialog();
				//错误进行提醒,用户没网络
				ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string
						.bm_loading_err_no_internet_), Gravity.NO_GRAVITY, -getResources().getDimensionPixelOffset(R.dimen.x24));
			}
		});
	}

	/**
	 * 立即购买
	 * @param goods
	 */
	private void goToPayNow(final ArrayList<GoodsInShopBag> goods, String codeCount) {
		// Confirms a one-item order and opens PlaceOrderActivity. Only goods.get(0) feeds the
		// signed map, with buyCount as its quantity. The goods map is written by hand: the key is
		// the skuId in quotes and the value is Goods.toString() with every '=' turned into ':'.
		// The sign covers userId, timestamp, that map text, wallet flag 1, the credit flag and the
		// order source.
		GoodsInShopBag goodsInShopBag = goods.get(0);
		String time = String.valueOf(System.currentTimeMillis());
		Map<String, GoPayRequest.Goods> goodsEntityMap = new HashMap<>();
		long skuId = goodsInShopBag.getSkuId();
		GoPayRequest.Goods goods1 = new GoPayRequest.Goods();
		goods1.setGoodsId(goodsInShopBag.getGoodsId());
		goods1.setGoodsName(goodsInShopBag.getGoodsName());
		goods1.setGoodsPic(goodsInShopBag.getGoodsIconUrl());
		goods1.setNum(buyCount);
		goods1.setSkuId(goodsInShopBag.getSkuId());
		goodsEntityMap.put(String.valueOf(skuId), goods1);

		//hashmap转String
		Set<String> set = goodsEntityMap.keySet();
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		for (String key : set) {
			sb.append("\"" + key + "\"");
			sb.append(":");
			String str = goodsEntityMap.get(key).toString().replace("=", ":");
			sb.append(str);
			sb.append(",");
		}
		// The map always holds exactly one entry here, so exactly one trailing comma is removed
		// before the closing brace.
		sb.deleteCharAt(sb.lastIndexOf(","));//去掉','
		sb.append("}");
		//签名
		Map<String, String> gotoPayMap = new HashMap<>();
		gotoPayMap.put("userId", BeautyUser.userId);
		gotoPayMap.put("timestamp", String.valueOf(time));
		gotoPayMap.put("goodsEntityMap", sb.toString().trim());
		gotoPayMap.put("walletFlag", "1");
		gotoPayMap.put("creditFlag", codeCount);
		gotoPayMap.put("orderSourceCode", BeautyUser.appSourceCode);
		String sign = UrlEncryption.getUrl(gotoPayMap);
		GoPayRequest goPayRequest = new GoPayRequest();
		goPayRequest.setUserId(BeautyUser.userId);
		goPayRequest.setTimestamp(time);
		goPayRequest.setSign(sign);
		goPayRequest.setGoodsEntityMap(sb.toString());
		goPayRequest.setCreditFlag(Integer.parseInt(codeCount));
		goPayRequest.setWalletFlag(1);
		goPayRequest.setOrderSourceCode(BeautyUser.appSourceCode);
		Gson buyGson = new Gson();
		String json = buyGson.toJson(goPayRequest);
		mWaitAnimDialog.show();
		BLog.e(TAG, "json========" + json);
		// The popup closes on any response; on success the local goods list and the server reply
		// as JSON go to the order page in one bundle, the SMS observer is removed and the buy
		// event is sent.
		new ShopBagHttpHelper().confirmOrder(BeautyUser.userId, goods, Integer.parseInt(codeCount), 1, new ShopBagHttpHelper.ShopBagCallBack<GoPayResponse>() {
			@Override
			public void success(retrofit2.Call<GoPayResponse> call, retrofit2.Response<GoPayResponse> response) {
				removeDialog();
				popDismiss(mPopupWindow);
				if (response.code() == 200 && response.body().getCode() == 200) {
					BLog.e(TAG, "response" + response.body().toString());
					//页面跳转成功
					Intent intent = new Intent(GoodsDetailsActivity.this, PlaceOrderActivity.class);
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("goodsDetailGoods_local", goods);
					Gson gson = new Gson();
					bundle.putString("goodsDetailGoods_net", gson.toJson(response.body()));
					intent.putExtra("GoodsDetailFragment", bundle);
					startActivity(intent);
					overridePendingTransitionEnter();
					//解注册注册内容观察者
					getContentResolver().unregisterContentObserver(mContentObserver);
					SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P03_L1_F03");
				}
			}

			@Override
			public void onError(retrofit2.Call<GoPayResponse> call, Throwable e) {
				removeDialog();
				ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string
						.bm_loading_err_no_internet_), Gravity.NO_GRAVITY, -getResources().getDimensionPixelOffset(R.dimen.x24));
			}
		});
	}

///////////////////////PopData///////////////////////////////

	/**
	 * 保留小数点后两位
	 * @param a 数值
	 * @return
	 */
	private String changeONEtoTWO(double a) {
		// Formats with at least one integer digit and exactly two decimals, for example 5 gives
		// 5.00 and 0.5 gives 0.50; a new DecimalFormat is built on every call.
		DecimalFormat fnum = new DecimalFormat("######0.00");
		String str = fnum.format(a);
		return str;
	}

	/**
	 * 初始化pop中数据
	 */
	private void initPopData() {
		// Fills the newly inflated popup from specificationsList and selectedPosition; with no
		// SKUs it returns early and the popup keeps its layout defaults.
		if (goodsDetailPopBean == null || specificationsList.size() == 0) return;
		if (BeautyMallConfig.mApplication != null) {
			Glide.with(BeautyMallConfig.mApplication).load(goodsDetailPopBean.getUrl()).into(im_pop_icon);
		}
		//设置默认选区
		if (selectedPosition == -1) {
			// With no selection the stock, price and direct-buy lines are hidden and the prompt
			// text is greyed.
			tv_pop_remain.setVisibility(View.INVISIBLE);
			tv_pop_price.setVisibility(View.INVISIBLE);
			tv_pop_direct.setVisibility(View.INVISIBLE);
			tv_pop_selected.setText(R.string.bm_goods_detail_pop_select);
			tv_pop_selected.setTextColor(getResources().getColor(R.color.bm_color_b2b2b2));
		} else {
			tv_pop_remain.setVisibility(View.VISIBLE);
			tv_pop_price.setVisibility(View.VISIBLE);
			tv_pop_selected.setText("已选:" + specificationsList.get(selectedPosition).getSpecifition());
			tv_pop_selected.setTextColor(getResources().getColor(R.color.bm_color_333333));
			if (specificationsList.get(selectedPosition).getCostType() == 0){
				tv_pop_price.setText(specificationsList.get(selectedPosition).getCostCredit() + "积分");
			} else if (specificationsList.get(selectedPosition).getCostType() == 1){
				tv_pop_price.setText("¥" + changeONEtoTWO(specificationsList.get(selectedPosition).getCostMoney()));
			} else if (specificationsList.get(selectedPosition).getCostType() == 2){
				tv_pop_price.setText(selectSkuPrice());
			}
			// Fewer than 6 items show as 仅剩n件, otherwise 库存n件; for example 3 gives (仅剩3件) and 12
			// gives (库存12件).
			if (specificationsList.get(selectedPosition).getRemainCount() < 6){
				tv_pop_remain.setText("(仅剩" + specificationsList.get(selectedPosition)
						.getRemainCount() + "件)");
			}else{
				tv_pop_remain.setText("(库存" + specificationsList.get(selectedPosition)
						.getRemainCount() + "件)");
			}

			// The direct-buy line appears only for a positive cash-only price, which getPopData
			// sets to 0 during a running sale.
			if (specificationsList.get(selectedPosition).getCostMoney_direct_buy() > 0){
				tv_pop_direct.setVisibility(View.VISIBLE);
				tv_pop_direct.setText(changeONEtoTWO(specificationsList.get(selectedPosition).getCostMoney_direct_buy()) + "元直接购买");
			} else {
				tv_pop_direct.setVisibility(View.INVISIBLE);
			}
			tv_pop_num.setText(String.valueOf(buyCount));
		}
		final TagAdapter flowLayoutAdapter = new TagAdapter(this);
		flowLayout.setVisibility(View.VISIBLE);
		//设置单选模式
		flowLayout.setTagCheckedMode(1);
		// The loop leaves selectedPosition at the last index in selectedList and marks it on the
		// tag adapter, so every later popup action works on that SKU.
		flowLayout.setOnTagSelectListener(new OnTagSelectListener() {
			@Override
			public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
				// A new selection resets the quantity to 1 and applies the same texts as the
				// initial fill; an empty list means the tag was unselected, so selectedPosition
				// returns to -1 and the buy and add buttons then do nothing.
				if (selectedList != null && selectedList.size() > 0) {
					tv_pop_num.setText("1");
					buyCount = 1;
					im_pop_reduce.setEnabled(false);
					for (int index : selectedList) {
						selectedPosition = index;
						//标记选择的sku
						flowLayoutAdapter.setSelectedPosition(selectedPosition);
						if (specificationsList.get(selectedPosition).getRemainCount() > 1){
							//如果还有大于一份的商品，设置默认点击数量
							im_pop_reduce.setEnabled(false);
							im_pop_add.setEnabled(true);
						} else {
							//若库存只剩一件，直接不让点击
							im_pop_add.setEnabled(false);
							im_pop_reduce.setEnabled(false);
						}

						tv_pop_remain.setVisibility(View.VISIBLE);
						tv_pop_price.setVisibility(View.VISIBLE);
						tv_pop_selected.setText("已选:" + specificationsList.get(selectedPosition)
								.getSpecifition());
						tv_pop_selected.setTextColor(getResources().getColor(R.color.bm_color_333333));
						if (specificationsList.get(selectedPosition).getCostType() == 0){
							tv_pop_price.setText(specificationsList.get(selectedPosition).getCostCredit() + "积分");
						} else if (specificationsList.get(selectedPosition).getCostType() == 1){
							tv_pop_price.setText("¥" + changeONEtoTWO(specificationsList.get(selectedPosition)
									.getCostMoney()));
						} else if (specificationsList.get(selectedPosition).getCostType() == 2){
							tv_pop_price.setText(selectSkuPrice());
						}
						if (specificationsList.get(selectedPosition).getRemainCount() < 6){
							tv_pop_remain.setText("(仅剩" + specificationsList.get(selectedPosition)
									.getRemainCount() + "件)");
						}else{
							tv_pop_remain.setText("(库存" + specificationsList.get(selectedPosition)
									.getRemainCount() + "件)");
						}

						if (specificationsList.get(selectedPosition).getCostMoney_direct_buy() > 0){
							tv_pop_direct.setVisibility(View.VISIBLE);
							tv_pop_direct.setText(changeONEtoTWO(specificationsList.get(selectedPosition)
									.getCostMoney_direct_buy()) + "元直接购买");
						} else {
							tv_pop_direct.setVisibility(View.INVISIBLE);
						}
					}
				} else {
					//防止点击取消后，用户点击确认后，还是执行点击状态代码
					selectedPosition = -1;
					tv_pop_remain.setVisibility(View.INVISIBLE);
					tv_pop_price.setVisibility(View.INVISIBLE);
					tv_pop_direct.setVisibility(View.INVISIBLE);
					tv_pop_num.setText("1");
					buyCount = 1;
					im_pop_reduce.setEnabled(false);
					tv_pop_selected.setText(R.string.bm_goods_detail_pop_select);
					tv_pop_selected.setTextColor(getResources().getColor(R.color.bm_color_b2b2b2));
				}
			}
		});
		// The adapter receives the selection and the disabled list before it is attached and
		// filled, so its first draw already shows both.
		flowLayoutAdapter.setSelectedPosition(selectedPosition);
		flowLayoutAdapter.setDisabledPositions(disablePosition); //设置禁用
		flowLayout.setAdapter(flowLayoutAdapter);
		flowLayoutAdapter.addGoods(specificationsList);
	}

	/**
	 * 改变增加减少的时候显示的数量
	 * @param buyCount
	 */
	private void checkRemainCount(int buyCount) {
		// Shows the new quantity, stores it on the selected SKU for addtoShoppingBag, and sets the
		// plus and minus buttons. Example with 3 in stock: at 1 only plus is enabled, at 2 both,
		// at 3 only minus.
		tv_pop_num.setText(String.valueOf(buyCount));
		specificationsList.get(selectedPosition).setBuyCount(buyCount);
		int remainCount = specificationsList.get(selectedPosition).getRemainCount();
		if (buyCount == 1) {
			//这个是1，说明不能再减了，向上加
			im_pop_add.setEnabled(true);
			im_pop_reduce.setEnabled(false);
		} else if (buyCount >= remainCount) {
			im_pop_add.setEnabled(false);
			im_pop_reduce.setEnabled(true);
		} else {
			im_pop_reduce.setEnabled(true);
			im_pop_add.setEnabled(true);
		}
	}
///////////////////////普通生命周期///////////////////////////////

	@Override
	public void onResume() {
		// Reclaims the login callback and, when login was started from the login row and a user id
		// is now set, sends that event once. Page view and page timing events go out on every
		// resume, and the timing is closed in onPause.
		super.onResume();
		BeautyLoginCall.getInstance().setmOnLoginSuccessListener(this);
		if (!TextUtils.isEmpty(BeautyUser.userId) && isSendSonsor){
			SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P03_L1_F04");
			isSendSonsor = false;
		}
		SensorStatisticsUtils.postSensorViewScreenStatics("P110_B01_M80_P03_L1");
		SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "积分详情", this, BaseEvent.PagerProperty.ACTIVITY);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "积分详情", this, BaseEvent.PagerProperty.ACTIVITY);
	}

	@Override
	protected void onRestart() {
		// Coming back to the page re-arms the surf event, reloads the details and refreshes the
		// bag badge for logged-in users.
		super.onRestart();
		isSendSonsor_surf = true;
		getGoodsDetailData();
		//刷新购物车数量
		if(!TextUtils.isEmpty(BeautyUser.userId)) {
			getShoppingBagNum();
		}
	}

	///////////////////////Over普通生命周期///////////////////////////////

	@Override
	public void popViewClick(View view, int type) {
		// Receives the spec popup buttons through PopupButtonClickListener: 1 buy now, 2 add to
		// bag, 3 close, 4 minus, 5 plus. Quantity changes are ignored without a selection; the
		// count stays in range only because checkRemainCount disables the button that would leave
		// it.
		switch (type) {
		case 1:    //立即购买
			buyNowOrAddBagInPop(1);
			break;
		case 2://添加购物车
			buyNowOrAddBagInPop(2);
			break;
		case 3://关闭
			popDismiss(mPopupWindow);
			break;
		case 4://- 默认false
			if (selectedPosition != -1) {
				buyCount--;
				checkRemainCount(buyCount);
			}
			break;
		case 5://+
			if (selectedPosition != -1) {
				buyCount++;
				checkRemainCount(buyCount);
			}
			break;
		}
	}

	/**
	 * 点击规格弹窗中立即购买或添加购物车检测绑定手机号。
	 * @param buyType 购买方式，1为立即购买，2为添加购物车
	 */
	private void buyNowOrAddBagInPop(final int buyType) {
		// Guarded by ClickUtils.isFastClick; guests go to login. A cached phone shorter than 5
		// characters triggers a server check, which caches a phone longer than 4 characters and
		// continues, or opens the binding flow. Type 1 wraps the selected SKU and buyCount in a
		// GoodsInShopBag and goes to checkCredit; type 2 stores buyCount on the SKU and calls
		// addtoShoppingBag. Without a selection neither happens.
		final ArrayList<GoodsInShopBag> goods = new ArrayList<>();
		if (ClickUtils.isFastClick()) {
			if (!TextUtils.isEmpty(BeautyUser.userId)) {
				if (TextUtils.isEmpty(BeautyUser.telNumber) || BeautyUser.telNumber.length() < 5){
					BeautyUser.isBindPhone(BeautyUser.userId, new BeautyUser.IsBindPhone() {
						@Override
						public void success(Call call, Response response) throws IOException {
							// Work that touches views or starts requests is posted with
							// runOnUiThread from this callback; a non-200 response or a missing
							// body does nothing.
							ResponseBody body = response.body();
							if (response.code() == 200 && body != null) {//访问服务器数据成功
								String result = body.string();
								Gson gson = new Gson();
								IsBindPhoneBean bindPhoneBean = gson.fromJson(result, IsBindPhoneBean.class);
								if (bindPhoneBean.getCode() == 200 && bindPhoneBean.getData().getPhone() !=
										null && bindPhoneBean
										.getData().getPhone().length() > 4) {
									//已绑定手机号码缓存电话号。
									BeautyUser.telNumber = bindPhoneBean.getData().getPhone();
									if (buyType == 1) {
										if (selectedPosition != -1) {
											GoodsDetailPopBean bean = specificationsList.get(selectedPosition);
											GoodsInShopBag goodsInShopBag = new GoodsInShopBag();
											goodsInShopBag.setGoodsId(bean.getGoodsId());
											goodsInShopBag.setSkuId(bean.getSkuId());
											goodsInShopBag.setSkuSpec(bean.getSpecifition());
											goodsInShopBag.setGoodsName(bean.getName());
											goodsInShopBag.setCostMoney(bean.getCostMoney());
											goodsInShopBag.setCostCredit(bean.getCostCredit());
											goodsInShopBag.setStockNumber(bean.getRemainCount());
											goodsInShopBag.setQuantity(buyCount);
											goodsInShopBag.setGoodsIconUrl(bean.getUrl());
											goods.add(goodsInShopBag);
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													checkCredit(goods);
												}
											});
											BLog.e(TAG, "BEAN+++++" + bean);

										}
									} else if(buyType == 2){
										if (selectedPosition != -1) {
											//重新赋值选中的界面的选中数量
											specificationsList.get(selectedPosition).setBuyCount(buyCount);
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													addtoShoppingBag();
												}
											});
										}
									}
								} else {
									//没有绑定手机号码，返回并加载设置手机号码页面。
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											LoginUtils.checkBindPhone(GoodsDetailsActivity.this, BeautyUser.userId);
										}
									});
								}
							}
						}

						@Override
						public void onError(Call call, IOException e) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.singleToastLongMove(getApplication(), "嘤嘤~加载失败了...", Gravity
											.NO_GRAVITY, (int) -getResources().getDimension(R.dimen.x24));
								}
							});
						}
					});
				} else {
					if (buyType == 1){
						if (selectedPosition != -1){
							GoodsDetailPopBean bean = specificationsList.get(selectedPosition);
							GoodsInShopBag goodsInShopBag = new GoodsInShopBag();
							goodsInShopBag.setGoodsId(bean.getGoodsId());
							goodsInShopBag.setSkuId(bean.getSkuId());
							goodsInShopBag.setSkuSpec(bean.getSpecifition());
							goodsInShopBag.setGoodsName(bean.getName());
							goodsInShopBag.setCostMoney(bean.getCostMoney());
							goodsInShopBag.setCostCredit(bean.getCostCredit());
							goodsInShopBag.setStockNumber(bean.getRemainCount());
							goodsInShopBag.setQuantity(buyCount);
							goodsInShopBag.setGoodsIconUrl(bean.getUrl());
							goods.add(goodsInShopBag);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									checkCredit(goods);
								}
							});
							BLog.e(TAG, "BEAN+++++" + bean);
						}
					} else if (buyType == 2){
						//重新赋值选中的界面的选中数量
						if (selectedPosition != -1) {
							specificationsList.get(selectedPosition).setBuyCount(buyCount);
							addtoShoppingBag();
						}
					}
				}
			} else {
				LoginUtils.goLogin(this);
			}
		}
	}

	/**
	 * 检测积分
	 * @param goods app中一类需要支付的商品
	 */
	private void checkCredit(ArrayList<GoodsInShopBag> goods) {
		// Money-only SKUs (cost type 1) go straight to payment. For the others the needed credit
		// is the SKU credit times buyCount; payment goes on when the free credit covers it or when
		// the SKU has a non-zero cash-only price, otherwise a not-enough-credit toast appears.
		// Example: 200 credit times 3 is 600 against 500 free, so it proceeds only if the
		// cash-only price is set. Every path passes credit flag 1.
		if (mGoodSDetailBean.getData().getGoods().getGoodsSkus().get(selectedPosition).getCostType() != 1){
			//类型不是纯金钱时，需校验用户积分是否足够
			int goodsCount = specificationsList.get(selectedPosition).getCostCredit() * buyCount;
			int userCredit = mFreeCredit == null ? 0 : Integer.valueOf(mFreeCredit);
			double costOnlyMoney = mGoodSDetailBean.getData().getGoods().getGoodsSkus().get(selectedPosition).getCostOnlyMoney();
			if (goodsCount <= userCredit ){
				goToPayNow(goods, "1");
			} else if (costOnlyMoney != 0){
				goToPayNow(goods, "1");
			} else {
				ToastUtil.singleToastMove((Application) getApplicationContext(), getString(R.string.bm_credit_is_not_enough), Gravity.NO_GRAVITY, -getResources().getDimensionPixelOffset(R.dimen.x24));
			}
		} else {
			goToPayNow(goods, "1");
		}
	}

///////////////////////OVER底部数据///////////////////////////////
//////////////////////用户点击///////////////////////////////

	@Override
	public void onClick(View v) {
		mJumpUrl = mJumpUrl + goodsId;
		BLog.e(TAG, "mShareJumpUrl===" + mShareJumpUrl);
		BLog.e(TAG, "mShareJumpUrl===" + mShareImgUrl);
		BLog.e(TAG, "mShareJumpUrl===" + mShareTitle);
		BLog.e(TAG, "mShareJumpUrl===" + mShareContent);
		// Dispatches header, bottom bar and share popup clicks by view id. Each share channel
		// sends the share event, closes the share popup and then calls ShareUtil.share with the
		// stored share fields.
		int id = v.getId();
		if (id == R.id.im_goods_detail_back) {//返回
			exitFinish();
			KeyConstant.isFromWeb = false;
		} else if (id == R.id.im_goods_detail_right) {//分享
			// The share button opens the share popup and dims the page; the popup's dismiss
			// listener restores the alpha.
			showPopupShare();
			BackgroundAlphaSet.loopChangeAlpha(this, BackgroundAlphaSet.Action.SHOW);
		} else if (id == R.id.tv_goods_detail_title) {//回到顶部
			mRecyclerView.smoothScrollToPosition(0);
		} else if (id == R.id.tv_goods_detail_add) {//添加购物车
			// The bottom add button opens the popup in mode 1 and buy now in mode 2, both after
			// the login and phone checks in addShoppingBagOrBuyNow.
			addShoppingBagOrBuyNow(1);
		} else if (id == R.id.tv_goods_detail_shopping_bag) {//购物车
			if (ClickUtils.isFastClick())
			LoginUtils.checkLoginAndIsBindPhone(this, ShoppingBagActivity.class);
		} else if (id == R.id.tv_goods_detail_shopping_now) {//立即购买
			addShoppingBagOrBuyNow(2);
		} else if (id == R.id.share_ic_facebook) {//facebook分享
			sensorStatics("Facebook");
			popDismiss(mPupop_share);
			ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.FACEBOOK, mShareTitle, mShareContent, mShareImgUrl, mShareJumpUrl);
		} else if (id == R.id.share_ic_moment) {//朋友圈分享
			sensorStatics("朋友圈");
			popDismiss(mPupop_share);
			ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.WECHAT_MOMENT, mShareTitle, mShareContent, mShareImgUrl, mShareJumpUrl);
		} else if (id == R.id.share_ic_qq) {
			sensorStatics("QQ好友");
			popDismiss(mPupop_share);
			ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.QQ, mShareTitle, mShareContent, mShareImgUrl, mShareJumpUrl);
			BLog.e("qq","mShareTitle:"+mShareTitle+",mShareContent:"+mShareContent+",mShareImgUrl:"+mShareImgUrl+",mShareJumpUrl:"+mShareJumpUrl);
		} else if (id == R.id.share_ic_qzone) {
			sensorStatics("QQ空间");
			popDismiss(mPupop_share);
			ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.QZONE, mShareTitle, mShareContent, mShareImgUrl, mShareJumpUrl);
		} else if (id == R.id.share_ic_twitter) {//twitter分享
			sensorStatics("Twitter");
			popDismiss(mPupop_share);
			ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.TWITTER, mShareContent, mShareTitle, mShareImgUrl, mShareJumpUrl);
		} else if (id == R.id.share_ic_wechat) {
			sensorStatics("微信好友");
			popDismiss(mPupop_share);
			ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.WECHAT, mShareTitle, mShareContent, mShareImgUrl, mShareJumpUrl);
		} else if (id == R.id.share_ic_weibo) {
			sensorStatics("微博");
			popDismiss(mPupop_share);
			ShareUtil.share(this, ShareValueHZCommon.SocialNetwork.WEIBO, mShareContent, mShareTitle, mShareImgUrl, mShareJumpUrl);
		} else if (id == R.id.popup_cancel) {//取消
			popDismiss(mPupop_share);
		}
	}

	/**
	 * 弹窗消失
	 * @param pop
	 */
	private void popDismiss(PopupWindow pop) {
		// Null or hidden popups are ignored, so this can be called before a popup was ever
		// created.
		if (pop != null && pop.isShowing())
			pop.dismiss();
	}

	/**
	 * 添加购物车绑定手机号检测
	 */
	private void addShoppingBagOrBuyNow(final int status) {
		// Same login and phone gate as buyNowOrAddBagInPop, but it ends in showPop(status). A
		// cached phone of at least 5 characters opens the popup at once; otherwise the server
		// check decides between opening it and the binding flow, and a non-200 response does
		// nothing.
		if (ClickUtils.isFastClick()) {
			//检查是否登陆
			if (!TextUtils.isEmpty(BeautyUser.userId)) {
				if (TextUtils.isEmpty(BeautyUser.telNumber) || BeautyUser.telNumber.length() < 5) {
					//跳转手机号验证
					BeautyUser.isBindPhone(BeautyUser.userId, new BeautyUser.IsBindPhone() {
						@Override
						public void success(Call call, Response response) throws IOException {
							if (response.code() == 200) {//访问服务器数据成功
								String result = response.body().string();
								Gson gson = new Gson();
								IsBindPhoneBean bindPhoneBean = gson.fromJson(result, IsBindPhoneBean.class);
								if (bindPhoneBean.getCode() == 200 && bindPhoneBean.getData().getPhone() !=
										null && bindPhoneBean
										.getData().getPhone().length() > 4) {
									//已绑定手机号码缓存电话号。
									BeautyUser.telNumber = bindPhoneBean.getData().getPhone();
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											showPop(status);
										}
									});
								} else {
									//没有绑定手机号码，返回并加载设置手机号码页面。
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											LoginUtils.checkBindPhone(GoodsDetailsActivity.this, BeautyUser.userId);
										}
									});
								}
							}
						}

						@Override
						public void onError(Call call, IOException e) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.singleToastLongMove(getApplication(), "嘤嘤~加载失败了...", Gravity
											.NO_GRAVITY, (int) -getResources().getDimension(R.dimen.x24));
								}
							});
						}
					});
				} else {
					showPop(status);
				}
			} else {
				//从注册--登陆页面登陆用户，回调中APP缓存userid，telNumber。
				LoginUtils.goLogin(this);
			}
		}
	}

	/**
	 * 分享统计
	 * @param channel
	 */
	private void sensorStatics(String channel)
	{
		// Sends the share event with the channel name and the current share title, which can still
		// be null before the detail has loaded.
		Map<String, Object> sensorMall = new HashMap<>();
		sensorMall.put("channel", channel);
		sensorMall.put("share_page", "商品");
		sensorMall.put("share_title" , mShareTitle);
		SensorStatisticsUtils.postSensorEventStatics("mall_share", sensorMall);
	}

	/**
	 * Opens the SMS composer with an smsto: ACTION_SENDTO intent whose body joins content, title
	 * and link as content，title 链接地址:link.
	 */
	private void share2Msg(String shareTitle, String shareContent, String imgUrl, String jumpUrl) {
		final String urlStr = "smsto:";

		//第一个参数为intent的行为，其中Intent.ACTION_SENDTO/sendto比较符合
		//第二个参数为要跳转的界面的数据封装（数据的生命周期就是当前Activity的生命周期）
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(urlStr));
		String sms_body = shareContent + "，" + shareTitle + " 链接地址:" + jumpUrl;
		intent.putExtra("sms_body", sms_body);
		BLog.i(TAG, "share2Msg: " + sms_body);
		startActivity(intent);
	}

	/**
	 * 分享成功提示
	 */
	private void showPopupwindowShareSuccessDialog() {
		// Builds a new dialog over the page frame on every call; its confirm button closes it, and
		// onBackPressed dismisses it as well.
		mJaneDialog_share_success = new CommonDialog.Builder()
				.setContext(this)
				.setLayoutId(R.layout.pupopwindow_share_success_bm)
				.setDialogViewId(R.id.share_success_dialog)
				.setParentView(mFrame_frameLayout_goods_detail)
				.build();

		mDialog_share_success = mJaneDialog_share_success.getDialogView();
		TextView mDialog_share_success_confirm = (TextView) mDialog_share_success.findViewById(R.id
				.dialog_share_success_confirm);
		//设置控件是监听器
		mDialog_share_success_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mJaneDialog_share_success != null && mJaneDialog_share_success.isShowing()) {
					mJaneDialog_share_success.dismiss();
				}
			}
		});
		//dialog上的区域是popwindow，所以要把popwindow消失
		popDismiss(mPupop_share);
		//显示
		mJaneDialog_share_success.show();

	}

	/**
	 * 分享弹窗
	 */
	private void showPopupShare() {
		// Shows the share popup over a frosted background: the whole window is drawn into a
		// bitmap, blurred with radius 80, overlaid with a translucent white, then cropped by
		// Imagecrop with 85% of the popup's measured height, so 400 px measured gives 340. The
		// share button stays unclickable until dismissal, when the bitmap is recycled and the page
		// alpha restored.
		mImageView_share.setClickable(false);
		//PopupWindow上的控件
		mView_popupwindow_share = View.inflate(this, R.layout.popupwindow_share_bm, null);
		mImg_share_ic_moment = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_moment);
		mImg_share_ic_qq = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_qq);
		mImg_share_ic_qzone = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_qzone);
		mImg_share_ic_wechat = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_wechat);
		mImg_share_ic_weibo = (ImageView) mView_popupwindow_share.findViewById(R.id.share_ic_weibo);
		mBtn_popup_cancel = (AlphaTextView) mView_popupwindow_share.findViewById(R.id.popup_cancel);

		mPupop_share = new PopupWindow(mView_popupwindow_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
				.LayoutParams.WRAP_CONTENT);
		// measure(0, 0) passes unspecified specs, so the measured height is the content's natural
		// height.
		mPupop_share.getContentView().measure(0, 0);
		int high = (int) (mPupop_share.getContentView().getMeasuredHeight() * 0.85);
		//设置点击屏幕以外的区域让popWindow消失
		mPupop_share.setOutsideTouchable(true);
		//设置可获取焦点
		mPupop_share.setFocusable(true);

		View contentView = getWindow().getDecorView();
		// The decor view must already be laid out, since a zero width or height makes createBitmap
		// throw.
		bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		contentView.draw(canvas);
		//模糊处理
		bitmap = com.image.blur.BlurUtils.blur(bitmap, 80);
		bitmap = ImageUtils.toConformBitmap(bitmap, "#99ffffff");
		bitmap = Imagecrop.cropBitmap(bitmap, high);
		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
		mPupop_share.setBackgroundDrawable(bitmapDrawable);
		mPupop_share.setAnimationStyle(R.style.anim_menu_bottombar);
		mPupop_share.showAtLocation(findViewById(R.id.frameLayout_goods_detail), Gravity.BOTTOM, 0, 0);
		//设置控件是监听器
		mImg_share_ic_moment.setOnClickListener(this);
		mImg_share_ic_qq.setOnClickListener(this);
		mImg_share_ic_qzone.setOnClickListener(this);
		mImg_share_ic_wechat.setOnClickListener(this);
		mImg_share_ic_weibo.setOnClickListener(this);
		mBtn_popup_cancel.setOnClickListener(this);
		mPupop_share.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mImageView_share.setClickable(true);
				bitmap.recycle();
				BackgroundAlphaSet.loopChangeAlpha(GoodsDetailsActivity.this, BackgroundAlphaSet.Action.DISMISS);
			}
		});
	}

///////////////////////各种界面，pop的监听///////////////////////////////

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads the details and, when logged in, the bag badge; the detail
		// callbacks end the refreshing state.
		getGoodsDetailData();
		//刷新购物车数量
		if(!TextUtils.isEmpty(BeautyUser.userId)) {
			getShoppingBagNum();
		}
	}

	/**
	 * Stores the new user id. A phone longer than 4 characters counts as bound and is cached, then
	 * the notes are reloaded with the user id; a short or null phone clears the cached one, so
	 * buying goes through the binding check again.
	 */
	@Override
	public void loginSuccess(String uid, String telNumber) {
		BeautyUser.userId = uid;
		if (telNumber != null && telNumber.length() > 4) {
			//已绑定手机号码缓存电话号。
			BeautyUser.telNumber = telNumber;
			requestBeautyNote();
		} else {
			//没有绑定手机号码
			BeautyUser.telNumber = null;
		}
	}

	/**
	 * The disabled dot marks the current page and all others are enabled; position 2 of 4 disables
	 * the third dot.
	 */
	private void changePager(int position) {
		int count = mBannerDotContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = mBannerDotContainer.getChildAt(i);
			if (position == i) {
				view.setEnabled(false);
			} else {
				view.setEnabled(true);
			}
		}
	}

	/**
	 * 设置点
	 * @param strings 点数量根据字符串列表长度来控制;
	 * @param position 用户点击的下标位置;
	 */
	private void setDot(List<String> strings, int position) {
		// Rebuilds one dot per image URL with an 8 px right margin and marks the start position,
		// which must be within the list because getChildAt(position) is used directly.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = 8;
		mBannerDotContainer.removeAllViews();
		for (int i = 0; i < strings.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			imageView.setBackgroundResource(R.drawable.bm_selector_point_dot_detail);
			mBannerDotContainer.addView(imageView);
		}
		mBannerDotContainer.getChildAt(position).setEnabled(false);
	}

	/**
	 * 获得屏幕宽度
	 * @param context
	 * @return
	 */
	public int getScreenWidth(Context context) {
		// Default display width; instantiateItem uses it as each page's height.
		WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();

	}

	/**
	 * Opens the full-screen image viewer at the tapped index with a 200 ms slide from 300 px
	 * above. Dots are built only for more than one image, and page changes move the disabled dot
	 * through changePager.
	 */
	@Override
	public void viewPagerClick(View view, final int position, final List<String> imageUrls) {
		/**
		 * 刷新界面
		 */
		mBannerDetailContainer.setVisibility(View.VISIBLE);
		mBannerDetailViewPager.setAdapter(new ImageAdapter(imageUrls));
		mBannerDetailViewPager.setCurrentItem(position);
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -300, 0);
		translateAnimation.setDuration(200);
		mBannerDetailViewPager.setAnimation(translateAnimation);
		mBannerDetailViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				changePager(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		if (imageUrls.size() > 1) {
			setDot(imageUrls, position);
		} else {
			mBannerDotContainer.removeAllViews();
		}

	}

	/**
	 * Default display height, used by chenckPopHeight as the screen limit.
	 */
	public int getScreenHeight(final Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(WINDOW_SERVICE);
		return manager.getDefaultDisplay().getHeight();
	}

	/**
	 * 轮播图适配器
	 */
	public class ImageAdapter extends PagerAdapter {
		/**
		 * Pages for the image viewer; a null list yields zero pages.
		 */
		private List<String> imageUrls;

		public ImageAdapter(List<String> mStrings) {
			this.imageUrls = mStrings;
		}

		@Override
		public int getCount() {
			return imageUrls == null ? 0 : imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Each page is a white, fit-centre PhotoView with a height equal to the screen width.
			// The image loads through Glide as a bitmap into the view, empty URLs leave the page
			// blank, and a single tap on any page hides the viewer.
			final PhotoView photoView = new PhotoView(container.getContext());
			photoView.setBackgroundColor(Color.WHITE);
			photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, getScreenWidth(GoodsDetailsActivity.this));
			String url = imageUrls.get(position);
			if (!TextUtils.isEmpty(url)) {
				if (BeautyMallConfig.mApplication != null) {
					Glide.with(BeautyMallConfig.mApplication).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
							setBitmap(resource, glideAnimation);
						}

						private void setBitmap(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
							photoView.setImageBitmap(resource);
						}
					});
				}

			}

			photoView.setOnViewTapListener(new OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
					mBannerDetailContainer.setVisibility(View.GONE);
				}
			});
			return photoView;
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the image viewer first, then the share-success dialog, and only then leaves
		// the page.
		if (mBannerDetailContainer.isShown()) {
			mBannerDetailContainer.setVisibility(View.GONE);
		} else if (mJaneDialog_share_success != null && mJaneDialog_share_success.isShowing()) {
			mJaneDialog_share_success.dismiss();
		} else
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored; a result code of 1001 shows the share-success dialog.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		if (resultCode == 1001) {
			showPopupwindowShareSuccessDialog();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The SMS observer is registered each time the activity starts, so shares sent while it is
		// in the background are still noticed. The previous observer is removed first.
		if (mContentObserver != null) {
			getContentResolver().unregisterContentObserver(mContentObserver);
		}
		registerContentObserver();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the SMS observer and drops the screenshot reference.
		getContentResolver().unregisterContentObserver(mContentObserver);
		bitmap = null;
	}

	@Override
	public void exitFinish() {
		// The login callback is cleared only when it still points to a GoodsDetailsActivity, so a
		// listener set by another page is kept.
		if (BeautyLoginCall.getInstance().getmOnLoginSuccessListener() instanceof GoodsDetailsActivity) {
			BeautyLoginCall.getInstance().setmOnLoginSuccessListener(null);
		}
		super.exitFinish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back key press clears KeyConstant.isFromWeb, as the header back button does, before
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			KeyConstant.isFromWeb = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void goToActivity(Intent intent) {
		// Leaving for another page removes the SMS observer; onStart registers it again on return.
		super.goToActivity(intent);
		getContentResolver().unregisterContentObserver(mContentObserver);
	}


	/**
	 * PopupWindow内的监听
	 */
	private class PopupButtonClickListener implements View.OnClickListener {
		/**
		 * Ties a popup button to a type code and forwards its clicks to popViewClick together with
		 * the clicked view's root view.
		 */
		PopViewClickListener callback;
		View view;
		int type;

		private PopupButtonClickListener(PopViewClickListener callback, View view, int type) {
			this.callback = callback;
			this.view = view;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			callback.popViewClick(v.getRootView(), type);
		}
	}
}
