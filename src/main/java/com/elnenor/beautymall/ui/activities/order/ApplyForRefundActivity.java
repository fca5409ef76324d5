/*
 * Lets the user fill in and submit an after-sale refund request for an order package. The request
 * holds a reason chosen in a bottom popup, a refund amount capped at the item total, a contact
 * name and phone, a description of up to 60 characters and up to three photos. Text watchers keep
 * one filled-in flag per field and show the submit button only while all five are set. Tapping
 * submit re-runs the name, phone and description checks before submitRefund sends the form and the
 * photo copy paths through RetrofitManager. Photos come from PickPhotoView after a permission
 * request, are copied as JPEGs to external storage, and are tracked in parallel lists whose
 * indexes match the tile positions in imagesContainer. Opening and closing the reason popup fades
 * the window alpha from worker threads that post steps to messageHandler, and fadeGeneration lets
 * a newer fade cancel an older one.
 */
package com.elnenor.beautymall.ui.activities.order;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.RefundBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.BmpUtils;
import com.elnenor.beautymall.utils.PhoneUtil;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.views.AlphaImageView;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.elnenor.hzbeautycommonlib.permission.HZPermissionDialog;
import com.elnenor.hzbeautycommonlib.permission.HZPermissionFactory;
import com.elnenor.hzbeautycommonlib.permission.HZSimplePermissionDialog;
import com.elnenor.hzbeautycommonlib.permission.IHZPermission;
import com.mellarix.pickphotoview.activity.PickPhotoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**----------------------------------------------------------------
 * |                    填写 退款 信息
 *----------------------------------------------------------------*/
public class ApplyForRefundActivity extends BeautyMallBaseActivity implements View.OnClickListener {

    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private RelativeLayout loadingErrorLayout;
    private String orderId;//父订单id
    private String packageId;//子订单id
    /**
     * Read from the launching bundle in initData and passed unchanged into the refund request, as
     * are orderId and packageId.
     */
    private String packageItemList;


    private LinearLayout rootLayout;
    /**
     * Item total from the launching bundle, reformatted to two decimals in initData; it is both
     * the amount prefilled in refundAmountEdit and the upper limit the amount watcher enforces.
     */
    private String mTotalPrice;
    private TextView titleView;
    private LinearLayout returnReasonLayout;//点击弹出 退货原因 popupswindow
    private TextView returnReasonText;//设置 退货原因(TextWatcher)
    private EditText refundAmountEdit;//退货金额(TextWatcher)
    private EditText nameEdit;//联系人姓名(TextWatcher)
    private EditText phoneEdit;//联系人电话(TextWatcher)
    private EditText problemEdit;//问题描述(TextWatcher)
    private TextView wordCountView;//问题描述字数(TextWatcher)
    private AlphaImageView submitButton;//提交按钮
    private ImageView backButton;//返回按钮
    private LinearLayout imagesContainer;
    private ImageView addPicView;//增加图片按钮
    private TextView tipsView;

    private CheckBox cbInconsistent;//选择退货理由--与描述不符
    private CheckBox cbDislike;//选择退货理由--不喜欢
    private CheckBox cbWrongGoods;//选择退货理由--发错货
    private CheckBox cbReturnFreight;//选择退货理由--退运费
    private TextView confirmReasonView;// 确认选择的理由
    private ImageView dismissPopIcon;//关闭退理由弹窗
    private LayoutInflater inflater;
    private PopupWindow reasonPopup;
    /**
     * Index of the last confirmed reason, restored each time the popup reopens; 99 matches no
     * checkbox, so before any confirmation selectReason unchecks all four boxes and hides the
     * confirm button.
     */
    private int lastReason = 99;
    /**
     * Pending choice inside the popup; it becomes lastReason and selectedReasonIndex only when
     * confirm is tapped.
     */
    private int selectedReason;// 选择的退货原因
    private boolean reasonSelected;// 是否已选择退货理由
    private boolean nameFilled;// 是否填写了退货人姓名
    private boolean phoneFilled;// 是否填写了电话号码
    private boolean problemFilled;// 是否填写了问题描述
    private ArrayList<String> reasonList;
    private boolean maxReached = false;
    /**
     * Starts true because the amount field is prefilled with the total price, unlike the other
     * filled flags, which begin false.
     */
    private boolean amountFilled = true;// 是否填写了退款金额
    /**
     * Paths of the JPEG copies written by addImages, index-aligned with bitmaps, imageViews and
     * the image tiles in imagesContainer.
     */
    private ArrayList<String> imagePaths;
    private Map<String, RequestBody> requestBodyMap;
    final boolean enabled = true;
    private Editable contactNameEditable;
    private Editable contactPhoneEditable;
    private Editable refundEditable;

    private View popView;
    /**
     * Bumped by every new fade; a fade thread keeps looping, and messageHandler keeps applying its
     * steps, only while the number it captured still equals this value. It is volatile so worker
     * threads see a bump made on the main thread.
     */
    private volatile int fadeGeneration;
    private WaitAnimDialog waitDialog;
    // 逐步改变窗口透明度
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Applies one alpha step on the main thread, where the activity builds this handler;
            // steps from a fade that has since been replaced carry an older generation in arg1 and
            // are dropped, so a dim and an undim never both drive the window.
            switch (msg.what) {
                case 2:
                    if (msg.arg1 == fadeGeneration) {
                        setWindowAlpha(ApplyForRefundActivity.this, (Float) msg.obj);
                    }
                    break;
                default:
                    break;
            }

        }
    };
    private ArrayList<View> imageViews;// 已选图片的删除按钮
    private ArrayList<Bitmap> bitmaps;// 选择的图片的位图
    /**
     * Recomputed after each add or delete as maxCount minus the image tiles present, e.g. two
     * photos leave 3 - 2 = 1, and passed to the picker as its pick limit.
     */
    private int maxSize = 3;// 还可以选的图片数量
    private boolean pickEnabled = true;
    private int maxCount = 3;// 最大可以选的图片数量
    /**
     * Two-decimal pattern with DecimalFormat's default half-even rounding, used for the total
     * price; the focus-loss handler instead truncates with RoundingMode.DOWN.
     */
    private DecimalFormat priceFormat;
    private int pickCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists must exist before setupReasonPopup runs, because it fills reasonCheckBoxes.
        imageViews = new ArrayList<>();
        bitmaps = new ArrayList<>();
        reasonCheckBoxes = new ArrayList<>();
        imagePaths = new ArrayList<>();
        requestBodyMap = new HashMap<>();
        setupReasonPopup();
    }

    @Override
    protected void initListener() {
        // The add tile's click action is set again in addImages and deleteImage, each time with
        // this same picker call.
        addPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoPicker();
            }
        });
        returnReasonLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // One FieldTextWatcher per field; each watcher picks by the watched view's id which flag
        // to update, then refreshes the submit button.
        TextView tvReason = returnReasonText;
        tvReason.addTextChangedListener(new FieldTextWatcher(tvReason));
        EditText etAmount = refundAmountEdit;
        etAmount.addTextChangedListener(new FieldTextWatcher(etAmount));
        EditText etName = nameEdit;
        etName.addTextChangedListener(new FieldTextWatcher(etName));
        EditText etPhone = phoneEdit;
        etPhone.addTextChangedListener(new FieldTextWatcher(etPhone));
        EditText etProblem = problemEdit;
        etProblem.addTextChangedListener(new FieldTextWatcher(etProblem));
        // Name, phone, amount and description are also checked when they lose focus, so a problem
        // shows as a toast before the user reaches submit.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateContactName();
                }
            }
        });
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validatePhone(String.valueOf(phoneEdit.getText()));
                }
            }
        });
        refundAmountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Truncates rather than rounds on blur: 12.345 becomes 12.34 and 5 becomes
                    // 5.00. Setting the text runs the amount watcher once more on the new value.
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    decimalFormat.setRoundingMode(RoundingMode.DOWN);
                    if (refundAmountEdit.getText() != null && refundAmountEdit.getText().toString().length() != 0) {
                        try {
                            String string = decimalFormat.format(Double.parseDouble(refundAmountEdit.getText().toString()));
                            refundAmountEdit.setText(string);
                        } catch (NumberFormatException e) {
                            // Text that is no number, such as a lone ".", is left as typed.
                        }
                    }
                }
            }
        });
        problemEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateRemark(String.valueOf(problemEdit.getText()));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one with no data changes nothing; only results with request code
        // 21793 are read, and their selected paths go to addImages.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (data == null) {
            return;
        }


        if (requestCode == 21793) {
            List<String> list = (List<String>) data.getSerializableExtra("intent_img_list_select");
            if (list != null && list.size() > 0) {
                addImages(list);
            }
        }
    }


    @Override
    protected void onPause() {
        // Each pause closes the page-view interval that the matching onResume opened, keyed by the
        // same page title.
        super.onPause();
        // --------------------------百度统计SDK--------------------------
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END,
                "申请售后",
                ApplyForRefundActivity.this,
                BaseEvent.PagerProperty.ACTIVITY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // --------------------------百度统计SDK--------------------------
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START,
                "申请售后",
                ApplyForRefundActivity.this,
                BaseEvent.PagerProperty.ACTIVITY);
    }

    private void updateAddVisibility() {
        // Counts delete buttons, one per image tile, so with maxCount 3 the add tile hides at the
        // third photo and returns after any delete.
        if (imageViews.size() >= maxCount)
            maxReached = true;
        else
            maxReached = false;
        if (maxReached) {
            addPicView.setVisibility(View.GONE);
        } else {
            addPicView.setVisibility(View.VISIBLE);
        }
        imagesContainer.invalidate();
    }


    private void setupReasonPopup() {
        // Built once with all its listeners; every later showing reuses this view and the same
        // four checkboxes.
        popView = getLayoutInflater().inflate(R.layout.pop_choose_return_reason_bm, null);
        LinearLayout linearLayout = (LinearLayout) popView.findViewById(R.id.ll_inconsistent_with_description);
        LinearLayout linearLayout1 = (LinearLayout) popView.findViewById(R.id.ll_dislike);
        LinearLayout linearLayout2 = (LinearLayout) popView.findViewById(R.id.ll_wrong_goods);
        LinearLayout linearLayout3 = (LinearLayout) popView.findViewById(R.id.ll_return_freight);
        cbInconsistent = (CheckBox) popView.findViewById(R.id.cb_inconsistent_with_description);
        cbDislike = (CheckBox) popView.findViewById(R.id.cb_dislike);
        cbWrongGoods = (CheckBox) popView.findViewById(R.id.cb_wrong_goods);
        cbReturnFreight = (CheckBox) popView.findViewById(R.id.cb_return_freight);
        cbInconsistent.setOnClickListener(this);
        cbDislike.setOnClickListener(this);
        cbWrongGoods.setOnClickListener(this);
        cbReturnFreight.setOnClickListener(this);
        confirmReasonView = (TextView) popView.findViewById(R.id.tv_confirm_retrun_reason);
        confirmReasonView.setOnClickListener(this);
        dismissPopIcon = (ImageView) popView.findViewById(R.id.iv_dismiss_pop);
        dismissPopIcon.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
        linearLayout1.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);
        // Insertion order gives each checkbox the index that selectReason and reasonList use: 0
        // not as described, 1 dislike, 2 wrong goods, 3 return freight.
        reasonCheckBoxes.add(cbInconsistent);
        reasonCheckBoxes.add(cbDislike);
        reasonCheckBoxes.add(cbWrongGoods);
        reasonCheckBoxes.add(cbReturnFreight);
        // Focusable, so the popup takes focus while shown; it fills the width and sizes its height
        // to content.
        reasonPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        reasonPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        reasonPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        // Runs however the popup closes, whether through confirm, the close icon or a dismissal
        // the popup handles itself, so the window is always brought back from the dim.
        reasonPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
               // The dismiss fade starts from the dimmed 0.7 and rises in 0.01 steps up to 1.0.
               final int generation = ++fadeGeneration;
                // Runs off the main thread so the 4 ms sleeps do not block it; each step is handed
                // to messageHandler, which is what touches the window.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        float alpha = 0.7f;
                        // The loop stops once alpha reaches 0.99, and that last step is posted
                        // as 1, which clears the dim. A newer fade ends this one.
                        while (generation == fadeGeneration && alpha < 0.99f) {
                            try {
                                Thread.sleep(4L);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                            Message msg = messageHandler.obtainMessage();
                            msg.what = 2;
                            msg.arg1 = generation;
                            alpha = alpha + 0.01f;
                            msg.obj = alpha < 0.99f ? alpha : 1.0f;
                            messageHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_apply_for_refund_bm);
        loadingErrorLayout = (RelativeLayout) findViewById(R.id.rl_loading_err);
        rootLayout = (LinearLayout) findViewById(R.id.activity_apply_for_refund);
        titleView = (TextView) findViewById(R.id.txt_mall_toolbar_title);
        returnReasonLayout = (LinearLayout) findViewById(R.id.ll_show_choose_return_pop);
        returnReasonText = (TextView) findViewById(R.id.tv_return_reason);
        refundAmountEdit = (EditText) findViewById(R.id.et_refund);
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        problemEdit = (EditText) findViewById(R.id.et_problem_pescription);
        wordCountView = (TextView) findViewById(R.id.tv_word_count);
        submitButton = (AlphaImageView) findViewById(R.id.iv_submit);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        backButton = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        imagesContainer = (LinearLayout) findViewById(R.id.ll_images);
        inflater = getLayoutInflater();
        // The photo row starts with only the add tile, built from the same tile layout as the
        // image tiles but with its delete icon INVISIBLE, which keeps its space so the tiles line
        // up.
        View baseView = inflater.inflate(R.layout.choose_pic_bm, null);
        addPicView = (ImageView) baseView.findViewById(R.id.iv_pic);// 设置一个加号
        ImageView deleteView = (ImageView) baseView.findViewById(R.id.iv_delete); // 设置一个减号
        deleteView.setVisibility(View.INVISIBLE);
        waitDialog = new WaitAnimDialog(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        baseView.setLayoutParams(params);

        addPicView.setImageResource(R.drawable.bm_btn_pic_add);
        // Placed at index 0 of the empty row; image tiles are later inserted at their own index,
        // which keeps the add tile last.
        imagesContainer.addView(baseView, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded to the permission factory that issued the request before the default handling
        // runs.
        permissionFactory.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        if (R.id.ll_show_choose_return_pop == view.getId()) {
            // Hides the keyboard first so the bottom popup is not shown behind it.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            reasonPopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Restores the last confirmed choice, so an unconfirmed tap from a previous opening is
            // discarded.
            selectReason(lastReason);
            // Dims from 1.0 by 0.01 every 4 ms down to about 0.7, roughly 30 steps; bumping
            // fadeGeneration first stops any undim still running from a previous dismiss.
            final int generation = ++fadeGeneration;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    float alpha = 1f;
                    while (generation == fadeGeneration && alpha > 0.7f) {
                        try {
                            Thread.sleep(4L);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        Message msg = messageHandler.obtainMessage();
                        msg.what = 2;
                        msg.arg1 = generation;
                        alpha = alpha - 0.01f;
                        msg.obj = alpha;
                        messageHandler.sendMessage(msg);
                    }
                }
            }).start();
            return;
        } else if (R.id.cb_inconsistent_with_description == view.getId()) {
            selectReason(0);
            return;
        } else if (R.id.cb_dislike == view.getId()) {
            selectReason(1);
            return;
        } else if (R.id.cb_wrong_goods == view.getId()) {
            selectReason(2);
            return;
        } else if (R.id.cb_return_freight == view.getId()) {
            selectReason(3);
            return;
        } else if (R.id.ll_inconsistent_with_description == view.getId()) {
            selectReason(0);
            return;
        } else if (R.id.ll_dislike == view.getId()) {
            selectReason(1);
            return;
        } else if (R.id.ll_wrong_goods == view.getId()) {
            selectReason(2);
            return;
        } else if (R.id.ll_return_freight == view.getId()) {
            selectReason(3);
            return;
        } else if (R.id.tv_confirm_retrun_reason == view.getId()) {
            // Writes the reason text, which the reason watcher turns into reasonSelected, and
            // records the index that submitRefund will send.
            returnReasonText.setText(reasonList.get(this.selectedReason));
            lastReason = this.selectedReason;
            reasonPopup.dismiss();
            selectedReasonIndex = this.selectedReason;
        } else if (R.id.iv_dismiss_pop == view.getId()) {
            // Closes without confirming; the pending choice is discarded at the next opening
            // because selectReason(lastReason) runs then.
            reasonPopup.dismiss();
        } else if (R.id.iv_submit == view.getId()) {
            // All three checks run before the decision; validateRemark is true when it finds a
            // rejected character, which is why its result is negated.
            boolean phoneResult = validatePhone(String.valueOf(phoneEdit.getText()));
            boolean nameResult = validateContactName();
            boolean remarkResult = validateRemark(problemEdit.getText().toString());
            if(nameResult && phoneResult && !remarkResult){
                submitRefund();
            }
            return;
        } else if (R.id.img_mall_toolbar_back == view.getId()) {
            exitFinish();
        }
    }


    /**
     * Index confirmed in the popup; submitRefund sends it as the refund cause string, e.g. 2
     * becomes "2".
     */
    private int selectedReasonIndex;
    private void submitRefund() {
        // The wait dialog stays up until one of the two callbacks dismisses it.
        waitDialog.show();
        String mOrderId = orderId;//只有主订单号
        String mPackageId = packageId;//主订单对应的子订单号
        String mPackageItemList = packageItemList;
        //退货说明
        String refundRemark = problemEdit.getText().toString();
        //商城用户id
        String userId = BeautyUser.userId;
        //联系人
        String contactName = nameEdit.getText().toString();
        //联系人电话
        String contactPhone = phoneEdit.getText().toString();
        //退货原因
        String refundCause = selectedReasonIndex + "";
        //退款金额
        String refundMoney = refundAmountEdit.getText().toString();
        BLog.e("ApplyForRefundActivity", "orderId=" + mOrderId);
        BLog.e("ApplyForRefundActivity", "packageId=" + mPackageId);
        BLog.e("ApplyForRefundActivity", "packageItemList=" + mPackageItemList);
        BLog.e("ApplyForRefundActivity", "refundApply=" + "1");
        BLog.e("ApplyForRefundActivity", "refundRemark=" + refundRemark);
        BLog.e("ApplyForRefundActivity", "userId=" + userId);
        BLog.e("ApplyForRefundActivity", "contactName=" + contactName);
        BLog.e("ApplyForRefundActivity", "contactPhone=" + contactPhone);
        BLog.e("ApplyForRefundActivity", "refundCause=" + refundCause);
        BLog.e("ApplyForRefundActivity", "refundMoney=" + refundMoney);

        // Current time in milliseconds, sent as a string alongside the form fields.
        long now = new Date().getTime();
        for (int i = 0; i < imagePaths.size(); i++) {
            String mImgPath = imagePaths.get(i);
            BLog.e("kk", "mImgPath: " + mImgPath);
        }

        // The order-center Retrofit instance carries the form fields, the fixed value "1", the
        // timestamp and the photo copy paths; the callback reports either a failed call or a
        // received response.
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).
                submitRefundWithImages(mOrderId,//主订单号
                        mPackageId,//子订单号
                        mPackageItemList,//商品列表
                        "1",
                        refundRemark,//说明
                        userId,//用户id
                        contactName,//姓名
                        contactPhone,//电话
                        refundCause,//退货原因
                        refundMoney,//金额
                        String.valueOf(now), imagePaths, new RetrofitManager.ResultCallback<RefundBean>() {
                    @Override
                    public void onError(Call<RefundBean> call, Throwable t) {
                        // Any failed call shows the no-network toast; the form keeps its content,
                        // so the user can submit again.
                        ToastUtil.singleToastMove((Application) getApplicationContext(), getResources().getString(R.string.bm_loading_err_no_internet_), Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));

                        waitDialog.dismiss();
                        BLog.e("ApplyForRefundActivity", "error上传失败：" + t.toString());
                    }

                    @Override
                    public void onSuccess(Call<RefundBean> call, Response<RefundBean> response) {
                        // Success needs all four conditions: HTTP 200, a body, its success flag
                        // and its own code 200; anything else shows the server-exception toast.
                        if (response.code() == 200 &&
                                response.body() != null &&
                                response.body().isSuccess()
                                && response.body().getCode() == 200) {
                            BLog.e("ApplyForRefundActivity", "response.code:" + response.body().getCode());
                            loadingErrorLayout.setVisibility(View.INVISIBLE);
                            BLog.e("ApplyForRefundActivity", "isSuccess:" + response.body().isSuccess());
                            //提交成功后，删除已上传的本地图片文件
                            for (int i = 0; i < imagePaths.size(); i++) {
                                String path = imagePaths.get(i);
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            // The response's data string is handed on as RETURN_SERVICE_PHONE to
                            // the after-sale screen.
                            openAfterSale(response.body().getData());
                        } else {
                            ToastUtil.singleToastMove((Application) getApplicationContext(), getResources().getString(R.string.bm_server_exception), Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                        }
                        waitDialog.dismiss();
                    }

                });

    }

    private void openPhotoPicker() {
        // Asks for storage and camera access with an explanation dialog; the picker opens only
        // when HZPermissionFactory.CheckState accepts the results.
        requestPermissions(true, requiredPermissions, null,
                new PermissionCallback() {
                    @Override
                    public void OnResult(@NonNull final Activity activity, @NonNull String[] permissions, @NonNull int[] results) {
                        if (HZPermissionFactory.CheckState(permissions, results, requiredPermissions)) {
                            // The pick limit is maxSize, so one pick is capped at the slots still
                            // free; the picker shows a camera entry and four columns.
                            new PickPhotoView.Builder(ApplyForRefundActivity.this)
                                    .setPickPhotoSize(maxSize)
                                    .setShowCamera(true)
                                    .setSpanCount(4).start();
                        } else {
                            // Without the permissions the whole refund screen closes; finish is
                            // posted so it runs after this callback has returned.
                            Handler mHandler = new Handler();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    activity.finish();
                                }
                            });
                        }
                    }
                });
    }


    private void updateTipsVisibility() {
        // The tip shows only while no photo is attached.
        if (bitmaps.size() == 0) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.INVISIBLE);
        }
    }

    private boolean hasPunctuation(String word) {
        // Matches any character in Unicode's punctuation (P) or symbol (S) categories, and one
        // match is enough, so "ab-cd" or "a+b" returns true while letters, digits and spaces pass.
        // The pattern is compiled again on each call.
        Pattern pt = null;
        String reg = "([\\p{P}|\\p{S}])";
        pt = Pattern.compile(reg);
        Matcher matcher = pt.matcher(word);

        return matcher.find(); // 含有标点符号一个即以上，则返回true，否则返回false.
    }

    private void updateSubmitVisibility() {
        // All five flags come from FieldTextWatcher; INVISIBLE rather than GONE keeps the layout
        // from shifting as the button toggles.
        if (reasonSelected && nameFilled && phoneFilled && problemFilled && amountFilled) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 退款说明
     *
     * @param remark
     * @return 特殊字符给予提示
     */
    private boolean validateRemark(String remark) {
        // Shows the toast itself, so callers only act on the result; an empty remark finds nothing
        // and passes.
        if (containsSpecialChar(remark)) {
            ToastUtil.singleToastMove((Application) getApplicationContext(), "退款说明中不得包含特殊字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
            return true;
        } else {
            return false;
        }
    }


    /**
     * @param remark
     * @return true   有特殊字符
     */
    private boolean containsSpecialChar(String remark) {


        // Stops at the first rejected char; an empty string returns false.
        for (int i = 0, length = remark.length(); i < length; i++) {
            char c = remark.charAt(i);
            if (isInvalidXmlChar(c)) {
                return true;
            }
        }
        return false;
    }



    //调权限弹窗
    private HZPermissionFactory permissionFactory = new HZPermissionFactory();

    /**
     * Storage and camera, matching the external-storage JPEG copies made in addImages and the
     * camera entry the picker shows.
     */
    final String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * Synchronized, so overlapping requests from this activity reach the factory one at a time;
     * the factory then drives its dialogs through the callback's methods.
     */
    public synchronized void requestPermissions(boolean needDialog, String[] requiredPermissions, String[] forceNeedPermissions, final @NonNull IHZPermission permissionCallBack) {
        permissionFactory.StartAppRequestPermissions(this, needDialog, requiredPermissions, forceNeedPermissions, permissionCallBack);
    }

    /**
     * Subclasses supply only OnResult; both explanation dialogs are provided here and map their
     * buttons onto the factory's callbacks, Ok to go on and Cancel to stop.
     */
    public abstract static class PermissionCallback implements IHZPermission {
        @Override
        public void ShowPermissionTipDialog(@NonNull Activity aty, @NonNull String[] permissions, @NonNull final IOk callback) {
            new HZPermissionDialog(aty, permissions, 1, new HZPermissionDialog.TextDialogEvent() {
                @Override
                public void ButtonEvent() {
                    callback.Ok();
                }
            });
        }

        @Override
        public void ShowSettingTipDialog(@NonNull Activity aty, @NonNull String[] permissions, @NonNull final ICancelOk callback) {
            new HZSimplePermissionDialog(aty,permissions, 1, new HZSimplePermissionDialog.SimpleDialogEvent() {
                @Override
                public void cancel() {
                      callback.Cancel();
                }

                @Override
                public void gotoSet() {
                        callback.Ok();
                }
            });
        }
    }

    /**
     * 删除已选图片
     *
     * @param view
     */
    private void deleteImage(View view) {
        // 获得要删除的位图索引并删除
        int index = (Integer) view.getTag();
        // The tag is the tile's current index; that same index is removed from bitmaps,
        // imagePaths, imageViews and the container, so all four stay aligned.
        bitmaps.remove(index);
        String path = imagePaths.get(index);
        // The JPEG copy made by addImages is deleted from storage together with its entry.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        imagePaths.remove(index);//删除后，需要同时删除选中的地址
        BLog.e("ApplyForRefundActivity", "地址大小：" + imagePaths.size());
        imageViews.remove(index);
        // 移除图片并更新视图
        imagesContainer.removeViewAt(index);
        imagesContainer.invalidate();
        // Later delete buttons shift down by one; deleting index 0 of three renumbers tags 1 and 2
        // to 0 and 1.
        for (int i = index; i < imageViews.size(); i++) {
            View v = imageViews.get(i);
            int indexInside = ((Integer) v.getTag()).intValue();
            v.setTag(Integer.valueOf(indexInside - 1));
        }

        updateAddVisibility();

        // The container holds the add tile plus one tile per image, hence the minus one: two
        // images left give 3 - 2 = 1 free slot.
        maxSize = maxCount - (imagesContainer.getChildCount() - 1);
        BLog.e("ApplyForRefundActivity", "mMaxSize:" + maxSize);

        addPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoPicker();
            }
        });
        updateTipsVisibility();
    }


    private void openAfterSale(String content) {
        // The after-sale screen receives the server's data string and the fixed IS_DELIVER_GOODS
        // value.
        Bundle bundle = new Bundle();
        bundle.putString("RETURN_SERVICE_PHONE", content);
        bundle.putString("IS_DELIVER_GOODS", "YES_DELIVER_GOODS");
        goToActivity(AfterSaleTreatmentActivity.class, bundle);
    }


    /**
     * 联系人电话
     *
     * @param phone
     * @return true为号码正确，false为输入不正确并提示
     */
    private boolean validatePhone(String phone) {
        // Format rules live in PhoneUtil.isPhoneNum; a failure shows a toast and returns false.
        if (PhoneUtil.isPhoneNum(phone.toString(), ApplyForRefundActivity.this)) {
            return true;
        }
        ToastUtil.singleToastMove((Application) getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
        return false;
    }

    private void selectReason(int index) {
        // An index of 4 or more, such as the initial 99, hides the confirm button so nothing can
        // be confirmed; the loop then checks at most one box, e.g. index 2 checks the wrong-goods
        // box and unchecks the other three.
        if (index < 4) {
            confirmReasonView.setVisibility(View.VISIBLE);
        } else {
            confirmReasonView.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < reasonCheckBoxes.size(); i++) {
            if (index == i) {
                reasonCheckBoxes.get(index).setChecked(true);
            } else {
                reasonCheckBoxes.get(i).setChecked(false);
            }
        }
        selectedReason = index;
    }

    private ArrayList<CheckBox> reasonCheckBoxes;


    /**
     * One instance per field, keyed by the watched view's id; every change ends by recomputing
     * whether the submit button shows.
     */
    private class FieldTextWatcher implements TextWatcher {

        private View watchedView;
        private CharSequence temp;

        public FieldTextWatcher(View view) {
            watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the sequence passed in before the change, for the 60-character check in
            // afterTextChanged.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (R.id.tv_return_reason == watchedView.getId()) {
                // The placeholder text means no reason yet; any other text, which only a confirmed
                // choice writes here, counts as selected.
                if (TextUtils.equals(s.toString(), "请选择退款原因")) {
                    reasonSelected = false;
                } else {
                    reasonSelected = true;
                }
            } else if (R.id.et_refund == watchedView.getId()) {
                refundEditable = s;
                String showPrice = s.toString();
                BLog.e("mTotalPrice：", mTotalPrice);
                BLog.e("showPrice：", showPrice);
                if (s.length() == 0) {
                    BLog.e("ca", "空" + showPrice);
                } else {
                    Double aDouble;
                    try {
                        // Unparseable input such as "." counts as 0, so it is never clamped.
                        aDouble = Double.valueOf(showPrice);
                    } catch (NumberFormatException e) {
                        aDouble = 0d;
                    }
                    Double totalPrice = Double.valueOf(mTotalPrice);
                    refundAmountEdit.setSelection(refundAmountEdit.length());
                    String string = priceFormat.format(Double.parseDouble(mTotalPrice));
                    // Over the total, e.g. 120 typed against 99.50, the field is reset to the
                    // formatted total and a toast explains the cap; the reset runs this watcher
                    // again with a value equal to the total, so it does not repeat.
                    if (aDouble > totalPrice) {
                        refundAmountEdit.setText(string);
                        ToastUtil.singleToastMove((Application) getApplicationContext(), "退款金额不得大于购买金额", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                    }
                }

                // Emptying the field hides submit; any non-empty text, even text that fails to
                // parse, counts as filled.
                if (s.length() == 0) {
                    amountFilled = false;
                } else {
                    amountFilled = true;
                }
            } else if (R.id.et_name == watchedView.getId()) {
                // Kept so validateContactName can check the latest name without reading the view.
                contactNameEditable = s;
                if (s.length() == 0) {
                    nameFilled = false;
                } else {
                    nameFilled = true;
                }
            } else if (R.id.et_phone == watchedView.getId()) {
                contactPhoneEditable = s;
                if (s.length() == 0) {
                    phoneFilled = false;
                } else {
                    phoneFilled = true;
                }
            } else if (R.id.et_problem_pescription == watchedView.getId()) {
                int selectionStart = problemEdit.getSelectionStart();
                int selectionEnd = problemEdit.getSelectionEnd();
                if (s.length() == 0) {
                    problemFilled = false;
                } else {
                    // Past 60 characters, the character before the cursor is removed, the text is
                    // written back and the cursor moves to the end.
                    if (temp.length() > 60) {
                        ToastUtil.singleToastMove((Application) getApplicationContext(), "最多可输入60个字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                        s.delete(selectionStart - 1, selectionEnd);
                        problemEdit.setText(s);
                        problemEdit.setSelection(s.length());//设置光标在最后
                    }

                    problemFilled = true;
                }
                // The counter shows the current length over the limit, e.g. 12/60.
                wordCountView.setText(s.length() + "/60");
            }
            updateSubmitVisibility();
        }
    }

    /**
     * 以下标准来自XML1.0规范：
     Character range
     [2]Char ::= #x9 | #xA | #xD | [#x20-#xD7FF] |[#xE000-#xFFFD] | [#x10000-#x10FFFF]
     */
    private boolean isInvalidXmlChar(char c) {
        // Surrogate halves (0xD800 to 0xDFFF) fall outside every accepted range, so emoji and
        // other characters beyond the Basic Multilingual Plane are rejected; tab, newline and
        // carriage return pass, while 0x1 through 0x8 are rejected.
        return !(c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD) || (c >= 0x10000 && c <= 0x10FFFF));
    }


    /**
     * 联系人姓名
     *
     * @return false为未填写、长度不符合要求或者包含特殊字符（后两者给予提示）
     */
    private boolean validateContactName() {
        // Null until the name watcher first runs, which counts as not valid; more than 15
        // characters or any punctuation or symbol also fails, with a toast.
        if (contactNameEditable != null) {
            if (contactNameEditable.length() > 15) {
                ToastUtil.singleToastMove((Application) getApplicationContext(), "联系人至多15个字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                return false;
            } else if (hasPunctuation(contactNameEditable.toString())) {
                ToastUtil.singleToastMove((Application) getApplicationContext(), "联系人不得包含特殊字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Expects a "data" bundle with the order id, package id, item list and item total; the
        // total must parse as a number.
        Bundle mBundle = intent.getBundleExtra("data");

        orderId = mBundle.getString("REFUND_ORDER_ID");
        packageItemList = mBundle.getString("PACKAGE_ITEM_LIST");
        Log.i("低调1", "mPackageItemList: " + packageItemList);
        packageId = mBundle.getString("PACKAGEID");
        mTotalPrice = mBundle.getString("refund_order_item_total_price");
        BLog.e("mTotalPrice:11" + mTotalPrice);

        titleView.setText("申请售后");
        // Order matches the checkbox indices, so reasonList.get(selectedReason) gives the text for
        // the confirmed box.
        reasonList = new ArrayList<>();
        reasonList.add("与描述不符");
        reasonList.add("拍错/不喜欢");
        reasonList.add("发错货");
        reasonList.add("退运费");

        nameEdit.setHint("请输入姓名");
        phoneEdit.setHint("请输入手机号码");
        priceFormat = new DecimalFormat("######0.00");
        // Normalises the total once, e.g. "99.5" becomes "99.50", so the amount watcher compares
        // against and resets to the same text.
        mTotalPrice = priceFormat.format(Double.parseDouble(mTotalPrice));
        refundAmountEdit.setText(mTotalPrice);
        refundAmountEdit.setSelection(refundAmountEdit.length());
    }

    /**
     * Each picked image is decoded, re-encoded as JPEG at quality 100 into the external storage
     * root, and that copy's path is what gets uploaded. A path and its bitmap are added only when
     * the file could be opened for writing.
     */
    public void addImages(List<String> imageList) {
        for (int i = 0; i < imageList.size(); i++) {
            String path = imageList.get(i);
            BLog.e("ApplyForRefundActivity", "图片地址：" + path);
            // Decoded through BmpUtils with 512 as its size argument, then saved as a new file
            // named by the current millisecond.
            Bitmap bitmap = BmpUtils.createBitmapDefaultsize(path, 512);
            FileOutputStream stream = null;
            File file = Environment.getExternalStorageDirectory();
            try {
                long now = new Date().getTime();
                String random = now + "";
                stream = new FileOutputStream(file + "/" + random + ".jpg");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);// 把数据写入文件
                BLog.e("ApplyForRefundActivity", "写入成功");
                imagePaths.add(file + "/" + random + ".jpg");
                bitmaps.add(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                BLog.e("ApplyForRefundActivity", "写入失败");
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // 更新图片视图
        for (int i = imagesContainer.getChildCount() - 1; i < bitmaps.size(); i++) {
            View baseView = inflater.inflate(R.layout.choose_pic_bm, null);
            ImageView displayView = (ImageView) baseView.findViewById(R.id.iv_pic);
            ImageView deleteView = (ImageView) baseView.findViewById(R.id.iv_delete); // 设置一个减号
            // The tag records the tile's index for deleteImage, which renumbers it after later
            // deletions.
            deleteView.setTag(i);
            deleteView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int index = (Integer) view.getTag();
                    deleteImage(view);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            baseView.setLayoutParams(params);
            displayView.setImageBitmap(bitmaps.get(i));
            // Inserted at index i, ahead of the add tile, which therefore stays last.
            imagesContainer.addView(baseView, i);
            imageViews.add(deleteView);
        }
        updateAddVisibility();

        // As in deleteImage, the remaining picks are maxCount minus the image tiles now present.
        maxSize = maxCount - (imagesContainer.getChildCount() - 1);
        BLog.e("ApplyForRefundActivity", "mMaxSize:" + maxSize);

        addPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoPicker();
            }
        });
        updateTipsVisibility();
    }

    /**
     * Sets the window's alpha and dim flag together; only a value of exactly 1 clears
     * FLAG_DIM_BEHIND, which is why the undim fade posts 1.0 for its last step.
     */
    public static void setWindowAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }
}
