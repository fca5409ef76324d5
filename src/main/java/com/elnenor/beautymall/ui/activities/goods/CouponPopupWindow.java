/*
 * Shows a bottom popup that lists a goods item's coupons and lets the user claim free coupons or
 * redeem them with points. The host activity passes the server data to showCoupons, and the inner
 * adapter copies both the coupon list and the user's point balance. For each row, the adapter's
 * bind chooses the badge, button text and click action from the coupon's receive status, receive
 * type, stock and days left. Claim and redeem clicks both end in exchangeCoupon, which posts a
 * signed request and reports the result to the listener given to setCallback, so setCallback must
 * be called before the user can tap a button.
 */
package com.elnenor.beautymall.ui.activities.goods;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.adapters.BaseAdapter;
import com.elnenor.beautymall.adapters.CommonViewHolder;
import com.elnenor.beautymall.bean.ExchangeCouponBean;
import com.elnenor.beautymall.bean.beauty_mall.CouponInGoodsBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.utils.BackgroundAlphaSet;
import com.elnenor.beautymall.utils.ClickUtils;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.AlphaTextView;
import com.elnenor.beautymall.views.ConfirmCouponDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CouponPopupWindow extends PopupWindow {
  private View contentView;
  private Context context;
  private RecyclerView couponRecycler;
  private CouponListAdapter adapter;
  private AlphaTextView confirmButton;
  private CouponActionListener callback;
  /**
   * Integer-only pattern: a value such as 12.7 would format with no decimal part.
   */
  private DecimalFormat integerFormat = new DecimalFormat("######0");

  /**
   * initView must run before setupWindow, because setupWindow installs contentView, which initView
   * inflates. The activity is kept as the context, so the cast to Activity on dismiss holds.
   */
  public CouponPopupWindow(GoodsDetailsActivity pContext) {
    super(pContext);
    initView(pContext);
    Log.i("window", "CouponsPopupWindow: " + pContext.getWindow());
    setupWindow();
  }

  private void setupWindow() {
    setContentView(contentView);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setFocusable(true);
    // Gives the window a non-null background, which older PopupWindow versions need before outside
    // touches or the back key dismiss it.
    setBackgroundDrawable(new BitmapDrawable());
    setOutsideTouchable(true);
    setTouchable(true);
    setAnimationStyle(R.style.bottom_pop);
    setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        // Passes the host activity to BackgroundAlphaSet with the DISMISS action when the popup
        // closes, however it was closed.
        BackgroundAlphaSet.loopChangeAlpha((Activity) context, BackgroundAlphaSet.Action.DISMISS);
      }
    });
  }

  private void initView(Context mContext) {
    context = mContext;
    contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_coupon_goods_detail, null, false);
    confirmButton = contentView.findViewById(R.id.txt_choose_coupon_confirm);
    // The confirm button only closes the popup. Claiming and redeeming happen on each row's own
    // button.
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View action_txt) {
        dismiss();
      }
    });
    couponRecycler = contentView.findViewById(R.id.recycle_coupon_list_pop);
    couponRecycler.setLayoutManager(new LinearLayoutManager(mContext));
    // Starts with no data. The adapter's constructor turns null into its own empty list, so later
    // updates can clear and refill it.
    adapter = new CouponListAdapter(mContext, null);
    couponRecycler.setAdapter(adapter);
  }

  /**
   * A null or empty coupon list is ignored, and the adapter keeps its earlier rows and point
   * balance. A null freeCredit is passed on as "" and read later as zero points.
   */
  public void showCoupons(CouponInGoodsBean.DataBean beans) {
    if (beans.getCouponList() != null && beans.getCouponList().size() > 0) {
      String s = beans.getFreeCredit() == null ? "" : beans.getFreeCredit();
      adapter.updateCoupons(beans.getCouponList(), s);
    }
  }

  /**
   * Asks the user to confirm a points redemption. Cancel only closes the dialog. Confirm starts
   * the exchange and passes the dialog along, so it is closed when the server response arrives.
   */
  private void showConfirmDialog(String content, final int couponId) {
    final ConfirmCouponDialog dialog = new ConfirmCouponDialog(context, content);
    dialog.setListener(new ConfirmCouponDialog.ConfirmDialogListener() {
      @Override
      public void onCancel() {
        dialog.dismiss();
      }

      @Override
      public void onConfirm() {
        exchangeCoupon(couponId, dialog);
      }
    });
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialogInterface) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * Tells the host whether a claim or redemption succeeded. It is called from the network
   * callbacks in exchangeCoupon.
   */
  public interface CouponActionListener {
    void onSuccess();

    void onFailure();
  }

  private class CouponListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CouponInGoodsBean.DataBean.CouponListBean> coupons;
    /**
     * receiveStatus values: 0 means still claimable, 1 means already claimed. receiveType values:
     * 1 is free, 2 is bought with points, and 3 is treated like 1 only in the sold-out and claimed
     * badges. couponType 1 needs a minimum spend and 2 has none.
     */
    private int statusReceivable = 0; // 可领取
    private int statusReceived = 1; // 已领取
    private int typeFreeReceive = 1; // 免费领取
    private int typeExchange = 2; // 积分兑换
    private int typeCutWithThreshold = 1; // 满减券
    private int typeNoThreshold = 2;

    /**
     * The user's point balance as a decimal string, or "" when the server sent none. It is read on
     * every bind of a points coupon.
     */
    public String userPoints;

    public CouponListAdapter(Context context, List<CouponInGoodsBean.DataBean.CouponListBean> coupons) {
      this.context = context;
      inflater = LayoutInflater.from(context);
      if (coupons == null) {
        this.coupons = new ArrayList<>();
      } else {
        this.coupons = coupons;
      }
    }

    @Override
    public int getItemCount() {
      return coupons == null ? 0 : coupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindCouponItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return inflateHolder(parent, viewType);
    }

    /**
     * The balance is stored even when list is null. The list is copied into the adapter's own
     * list, and every row is then redrawn.
     */
    public void updateCoupons(List<CouponInGoodsBean.DataBean.CouponListBean> list, String freeCredit) {
      this.userPoints = freeCredit;
      if (list == null) return;
      coupons.clear();
      coupons.addAll(list);
      notifyDataSetChanged();
    }

    public CommonViewHolder inflateHolder(ViewGroup mParent, int mViewType) {
      return CommonViewHolder.create(inflater.inflate(R.layout.item_coupon_list_goods_details, mParent, false));
    }

    /**
     * Every view state is set on each bind because holders are recycled. The final locals are
     * captured by the click listeners created here, so each listener acts on this row's coupon.
     */
    public void bindCouponItem(CommonViewHolder holder, final int position) {
      super.onBindViewHolder(holder, position);
      final RelativeLayout couponBg = (RelativeLayout) holder.getView(R.id.rl_goods_coupons_bg);
      final ImageView couponState = (ImageView) holder.getView(R.id.iv_coupon_state);
      final CheckBox cboxDetail = (CheckBox) holder.getView(R.id.cbox_open_info_coupon);
      TextView titleTxt = (TextView) holder.getView(R.id.txt_goods_details_coupon_title);
      final TextView infoTxt = (TextView) holder.getView(R.id.txt_goods_details_coupon_info);
      TextView timeDurationCoupon = (TextView) holder.getView(R.id.txt_times_duration_coupon);
      TextView couponMoney = (TextView) holder.getView(R.id.txt_coupon_money);
      TextView couponType = (TextView) holder.getView(R.id.txt_type_coupon);
      TextView leftDayTxt = (TextView) holder.getView(R.id.txt_remain_days_coupon);
      final TextView cboxChoose = (TextView) holder.getView(R.id.cbox_choose_coupon);
      final CouponInGoodsBean.DataBean.CouponListBean coupon = coupons.get(position);
      infoTxt.setVisibility(coupon.isOpen() ? View.VISIBLE : View.GONE);
      int dimension = (int) context.getResources().getDimension(R.dimen.x720);
      // Enlarges the expand checkbox's touch area on all four sides by the x720 dimension in
      // pixels.
      ClickUtils.expandViewTouchDelegate(cboxDetail, dimension, dimension, dimension, dimension);
      cboxDetail.setChecked(coupon.isOpen());
      // canuse 1 picks the colored background and 0 picks the gray one; other values set no
      // background. Each has an expanded variant for when the details are open.
      if (coupon.getCanuse() == 1) {
        couponBg.setBackgroundResource(coupon.isOpen() ? R.drawable.bm_bg_coupons_normal_open : R.drawable.bm_bg_coupons_normal);
      } else if (coupon.getCanuse() == 0) {
        couponBg.setBackgroundResource(coupon.isOpen() ? R.drawable.bm_bg_coupons_gray_open : R.drawable.bm_bg_coupons_gray);
      }
      if (statusReceivable == coupon.getReceiveStatus()) { // 可领取
        // No stock left: the sold-out or exchanged-out badge replaces the action button and the
        // days text.
        if (coupon.getLeftNum() <= 0) {
          couponState.setVisibility(View.VISIBLE);
          leftDayTxt.setVisibility(View.INVISIBLE);
          cboxChoose.setVisibility(View.GONE);
          if (typeFreeReceive == coupon.getReceiveType() || 3 == coupon.getReceiveType()) {
            couponState.setImageResource(R.drawable.coupon_been_nomore);
          } else if (typeExchange == coupon.getReceiveType()) {
            couponState.setImageResource(R.drawable.coupon_exchange_over);
          }
        } else {
          couponState.setVisibility(View.INVISIBLE);
          cboxChoose.setVisibility(View.VISIBLE);
          if (typeFreeReceive == coupon.getReceiveType()) {
            leftDayTxt.setVisibility(View.INVISIBLE);
            cboxChoose.setEnabled(true);
            cboxChoose.setText(context.getString(R.string.bm_string_coupon_collect_immediately));
            cboxChoose.setBackgroundResource(R.drawable.bm_shape_go_shopping_unpressed);
            cboxChoose.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                exchangeCoupon(coupon.getCouponDefineId(), null);
              }
            });
          } else if (typeExchange == coupon.getReceiveType()) {
            // A cost above zero is shown as the points price. A cost of 0 hides the text and
            // always enables redemption, because any balance is at least 0.
            if (coupon.getReceiveCondition() > 0) {
              leftDayTxt.setVisibility(View.VISIBLE);
              String s = String.valueOf(coupon.getReceiveCondition());
              leftDayTxt.setText(s + "积分兑换");
            } else {
              leftDayTxt.setVisibility(View.INVISIBLE);
            }
            // missing credit is passed in as "", treat it as no points
            int i = userPoints == null || userPoints.isEmpty() ? 0 : Integer.valueOf(userPoints);
            // Example: a balance of "300" against a cost of 500 disables the button with the
            // insufficient-points text. A balance of "500" enables it and opens the confirm
            // dialog.
            if (i >= coupon.getReceiveCondition()) {
              cboxChoose.setEnabled(true);
              cboxChoose.setText(context.getString(R.string.bm_string_coupon_redeem_now));
              cboxChoose.setBackgroundResource(R.drawable.bm_shape_go_shopping_unpressed);
              cboxChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  showConfirmDialog("确定使用" + coupon.getReceiveCondition() + "积分兑换", coupon.getCouponDefineId());
                }
              });
            } else {
              cboxChoose.setEnabled(false);
              cboxChoose.setText(context.getString(R.string.bm_string_coupon_insufficient_integral));
              cboxChoose.setBackgroundResource(R.drawable.bm_shape_cant_go_shopping_unpressed);
            }
          }
        }
      } else if (statusReceived == coupon.getReceiveStatus()) { // 已领取
        couponState.setVisibility(View.VISIBLE);
        leftDayTxt.setVisibility(View.VISIBLE);
        cboxChoose.setVisibility(View.GONE);
        cboxChoose.setVisibility(View.VISIBLE);
        cboxChoose.setEnabled(true);
        cboxChoose.setBackgroundResource(R.drawable.bm_shape_go_shopping_unpressed);
        cboxChoose.setText(context.getString(R.string.bm_string_coupon_goods_can_use));
        cboxChoose.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Opens the list of goods this claimed coupon applies to. The instance id is sent as a
            // string extra.
            Intent intent = new Intent(context, DiscountGoodsActivity.class);
            intent.putExtra("COUPONINSTANCE_ID", String.valueOf(coupon.getCouponInstanceId()));
            context.startActivity(intent);
            if (context instanceof GoodsDetailsActivity) {
              ((GoodsDetailsActivity) context).overridePendingTransitionEnter();
            }
          }
        });
        if (typeFreeReceive == coupon.getReceiveType() || 3 == coupon.getReceiveType()) {
          couponState.setImageResource(R.drawable.coupon_been_received);
        } else if (typeExchange == coupon.getReceiveType()) {
          couponState.setImageResource(R.drawable.coupon_been_exchanged);
        }
        // Days left of −1 shows expired, 0 or 1 shows expires today, and 5 shows 还剩5天. The three
        // checks never overlap.
        if (coupon.getLeftDay() < 0) leftDayTxt.setText("已过期");
        if (coupon.getLeftDay() == 0 || coupon.getLeftDay() == 1) leftDayTxt.setText("今日过期");
        if (coupon.getLeftDay() > 1) {
          leftDayTxt.setText("还剩" + coupon.getLeftDay() + "天");
        }
      }
      if (coupon.getCouponName() != null) {
        // Names longer than seven characters are cut. For example, a ten-character name shows its
        // first seven followed by "...".
        if (coupon.getCouponName().length() > 7) {
          String substring = coupon.getCouponName().substring(0, 7);
          titleTxt.setText(substring + "...");
        } else titleTxt.setText(coupon.getCouponName());
      }
      if (coupon.getDatetime() != null) {
        timeDurationCoupon.setText(coupon.getDatetime());
      }
      if (coupon.getSummary() != null) {
        infoTxt.setText(coupon.getSummary());
      }
      // Amounts print without a zero fraction. For example, 20.0 shows as 20 and 20.5 stays as
      // 20.5.
      couponMoney.setText(formatAmount(String.valueOf(coupon.getDenomination())));
      if (coupon.getCouponType() == typeNoThreshold) {
        couponType.setText(context.getString(R.string.bm_string_coupon_no_threshold));
      } else if (coupon.getCouponType() == typeCutWithThreshold) {
        String s = formatAmount(String.valueOf(coupon.getAmountLimit()));
        couponType.setText(context.getString(R.string.bm_string_coupon_full_cut_first_name)
            + s
            + context.getString(R.string.bm_string_coupon_full_cut_last_name));
      }
      // Replaces the listener left by the holder's previous bind. A new listener is set on every
      // bind.
      cboxDetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          // Only acts on real taps. setChecked during a later bind of this recycled holder would
          // otherwise run the old listener against the old row.
          if (!buttonView.isPressed()) return;
          infoTxt.setVisibility(isChecked ? View.VISIBLE : View.GONE);
          if (coupon.getCanuse() == 0) {
            couponBg.setBackgroundResource(isChecked ? R.drawable.bm_bg_coupons_gray_open : R.drawable.bm_bg_coupons_gray);
          } else {
            couponBg.setBackgroundResource(isChecked ? R.drawable.bm_bg_coupons_normal_open : R.drawable.bm_bg_coupons_normal);
          }
          // Saves the expanded state in the bean, so the row reopens the same way when it is
          // scrolled back into view.
          coupons.get(position).setOpen(isChecked);
        }
      });
    }
  }

  /**
   * Splits on the first dot. The fraction is dropped only when it parses to zero: "15.00" becomes
   * "15", "15.05" is unchanged, and "15" has no fraction part and is returned as is.
   */
  private String formatAmount(String amount) {
    String[] arr = amount.split("[.]");
    if (arr.length > 1 && Integer.parseInt(arr[1]) <= 0) {
      return arr[0];
    }
    return amount;
  }

  /**
   * Used for both free claims (with a null dialog) and points redemptions. The sign is computed
   * from the same four fields that the JSON body carries.
   */
  private void exchangeCoupon(int couponId, final ConfirmCouponDialog confirmDialog) {
    // The same timestamp goes into the signed map and the body, so both share one value.
    String timestamp = String.valueOf(System.currentTimeMillis());
    HashMap<String, String> params = new HashMap<>();
    params.put("userId", BeautyUser.userId);
    params.put("appChannel", BeautyUser.appSourceCode);
    params.put("couponId", String.valueOf(couponId));
    params.put("timestamp", timestamp);
    String encode = UrlEncryption.getUrl(params);
    JSONObject postJson = new JSONObject();
    try {
      postJson.put("userId", BeautyUser.userId);
      postJson.put("appChannel", BeautyUser.appSourceCode);
      // Sent as a number in the body, though it was signed as a string in the map.
      postJson.put("couponId", couponId);
      postJson.put("timestamp", timestamp);
      postJson.put("sign", encode);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    RetrofitManager.getInstance(RetrofitManager.Status.INTEGRATION).exchangeCoupon(postJson, new RetrofitManager.ResultCallback<ExchangeCouponBean>() {
      @Override
      public void onError(Call<ExchangeCouponBean> call, Throwable t) {
        callback.onFailure();
      }

      @Override
      public void onSuccess(Call<ExchangeCouponBean> call, Response<ExchangeCouponBean> response) {
        // Closes the confirm dialog as soon as a response arrives, whether or not the redemption
        // succeeded.
        if (confirmDialog != null && confirmDialog.isShowing()) {
          confirmDialog.dismiss();
        }
        // Success needs both HTTP 200 and a code of 200 in the response body. Anything else is
        // reported as a failure.
        if (response.code() == 200 && response.body().getCode() == 200) {
          callback.onSuccess();
        } else {
          callback.onFailure();
        }
      }
    });
  }

  /**
   * Must be set before any claim or redemption, because both network callbacks call it directly.
   */
  public void setCallback(CouponActionListener callback) {
    this.callback = callback;
  }
}
