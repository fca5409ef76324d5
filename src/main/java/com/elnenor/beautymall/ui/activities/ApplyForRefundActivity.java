/*
 * Collects an after-sale refund request and submits it with up to three photos. The reason comes
 * from a bottom popup, and the amount is capped at the order total. The form also takes a contact
 * name, a phone number and a description of at most 60 characters. One InputValidationWatcher per
 * field sets a flag, and the submit image appears only while all five flags are true. Submitting
 * runs the name, phone and description checks, then sends the fields and local JPEG paths through
 * RetrofitManager. On success it deletes those JPEGs and opens AfterSaleTreatmentActivity. Photo
 * state lives in parallel lists indexed like the children of mLlImages, with the add tile kept
 * last. Popup dimming runs on background threads that post alpha steps to mHandler, and
 * mFadeGeneration lets a newer fade cancel an older one.
 */
package com.elnenor.beautymall.ui.activities;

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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.RefundBean;
import com.elnenor.beautymall.bean.RequestReturnNotShipped;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.BmpUtils;
import com.elnenor.beautymall.utils.PhoneUtil;
import com.elnenor.beautymall.utils.RetrofitUtil;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.AlphaImageView;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;
import com.google.gson.Gson;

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
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyForRefundActivity extends
        BeautyMallBaseActivity implements View.OnClickListener {
    private static final String TAG = "ApplyForRefundActivity";
    private static final MediaType JSON_TYPE = MediaType
            .parse("application/json; charset=utf-8");

    private ImageView mImgMallToolbarBack;
    private TextView mTxtMallToolbarTitle;
    private LinearLayout mActivityApplyForRefund;
    private LinearLayout mLlShowChooseReturnPop;
    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtRefund;
    private EditText mEtProblemPescription;
    private TextView mTv_word_count;
    /**
     * Shown only while checkDataIsComplete finds every field flag true; tapping it reaches
     * onClick's submit branch.
     */
    private AlphaImageView mIvSubmit;
    private TextView mTvTips;
    private TextView mTvReturnReason;
    private Button mBtnUpload;
    /**
     * Four reason labels; each index matches the checkbox at the same index in mAlCheckboxDatas
     * and is the number sent as refundCause.
     */
    private ArrayList<String> mAlReturnReson;
    private TextView mTvConfirmRetrunReason;
    private LayoutInflater mLayoutInflater;
    private RelativeLayout mRlLoadingErr;
    private LinearLayout mLlImages;
    /**
     * How many more photos the picker may be asked for. After each add or delete it is recomputed
     * as mChoosePicLimit minus the photo count, so it starts at 3 with none chosen.
     */
    private int mMaxSize = 3;
    /**
     * True once three or more photos exist, in which case checkIsShowAddPicIcon hides the add
     * tile.
     */
    private boolean mIsShowAddPic = false;

    private ImageView mIvDismissPop;
    private CheckBox mCbInconsistentWithDescription;
    private CheckBox mCbDislike;
    private CheckBox mCbWrongGoods;
    private CheckBox mCbReturnFreight;

    private PopupWindow mPopupWindow;
    private View mPopupView;
    /**
     * Each fade thread captures the value after incrementing it and stops once another fade bumps
     * it again. It is volatile because the main thread writes it while fade threads read it in
     * their loop condition.
     */
    private volatile int mFadeGeneration;

    /**
     * Index ticked in the popup but not yet confirmed; it reaches mPrePosition and mRefundCause
     * only through the confirm button.
     */
    private int mNowPosition;
    private boolean mIsFirstIn = true;
    /**
     * mImgPath, mBitmaps, mDeleteViews and the children of mLlImages stay aligned: index i in each
     * refers to the same photo, and deleteView removes that index from all four.
     */
    private ArrayList<String> mImgPath;
    private ArrayList<Bitmap> mBitmaps;
    private ArrayList<View> mDeleteViews;
    private Map<String, RequestBody> mImageParamsMap;
    /**
     * Upper bound on photos; both the add-tile visibility and mMaxSize are derived from it.
     */
    private int mChoosePicLimit = 3;
    /**
     * Last confirmed reason index. The starting 99 matches no checkbox, so the first opening of
     * the popup shows nothing ticked and hides the confirm button.
     */
    private int mPrePosition = 99;
    private int mNowPicPosition = 0;

    /**
     * Despite the names, each flag is true when its field is filled, or for the reason when a
     * choice replaced the prompt text.
     */
    private boolean mIsEmptyForReturnReason;
    private boolean mIsEmptyForName;
    private boolean mIsEmptyForPhone;
    private boolean mIsEmptyForProblemDescription;
    private boolean mIsCheckedforRetrunReason;
    /**
     * Starts true, so the amount counts as filled until its watcher sees empty text.
     */
    private boolean mIsEmptyForRefund = true;
    /**
     * The name field's Editable as last passed to its watcher; checkInputNameRules treats null,
     * meaning the field was never edited, as invalid.
     */
    private Editable mEatName;
    private Editable mEaPhone;
    private Editable mEaRefund;

    private TextWatcher mTwReturnReason;
    private TextWatcher mTwRefund;
    private TextWatcher mTwName;
    private TextWatcher mTwPhone;
    private TextWatcher mTwProblemDescription;
    /**
     * Order, package and item data arrive in the intent's "data" bundle and are passed unchanged
     * to the refund request.
     */
    private String mRefundOrderId;
    private String mPackageItemList;
    private String mRefundOrderMoney;

    private String mRefundOrderItemIdAndNum;

    /**
     * Confirmed reason index, 0 to 3, sent as its decimal string.
     */
    private int mRefundCause;

    private WaitAnimDialog mWaitAnimDialog;
    /**
     * Pattern "######0.00" writes the total with exactly two decimals, e.g. 25 becomes "25.00" and
     * 12.5 becomes "12.50".
     */
    private DecimalFormat doubleFormat;
    /**
     * The order total after reformatting with doubleFormat; the refund watcher uses it as the
     * upper bound for the amount.
     */
    private String mTotalPrice;
    private String mPackageId;

    // Message 2 carries the new window alpha for the dim animation around the popup
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // A message from an older fade thread is dropped, so a fade-down still in the
                    // queue cannot overwrite the fade-up that replaced it.
                    if (msg.arg1 == mFadeGeneration) {
                        ApplyForRefundActivity.setBackgroundAlpha(ApplyForRefundActivity.this, (Float) msg.obj);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeleteViews = new ArrayList<>();
        mBitmaps = new ArrayList<>();
        mAlCheckboxDatas = new ArrayList<>();
        mImgPath = new ArrayList<>();
        mImageParamsMap = new HashMap<>();
        initPopupWindow();
    }

    /**
     * Called after every text change. INVISIBLE rather than GONE keeps the submit image's space in
     * the layout.
     */
    private void checkDataIsComplete() {
        if (mIsEmptyForReturnReason && mIsEmptyForName && mIsEmptyForPhone && mIsEmptyForProblemDescription &&
                mIsEmptyForRefund) {
            mIvSubmit.setVisibility(View.VISIBLE);
        } else {
            mIvSubmit.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initView() {
        // Inflates the add tile from choose_pic_bm, hides its delete icon and puts it at index 0
        // of mLlImages. Photos added later are inserted before it, so it stays last.
        setContentView(R.layout.activity_apply_for_refund_bm);
        mRlLoadingErr = (RelativeLayout) findViewById(R.id.rl_loading_err);
        mActivityApplyForRefund = (LinearLayout) findViewById(R.id.activity_apply_for_refund);
        mTxtMallToolbarTitle = (TextView) findViewById(R.id.txt_mall_toolbar_title);

        mLlShowChooseReturnPop = (LinearLayout) findViewById(R.id.ll_show_choose_return_pop);
        mTvReturnReason = (TextView) findViewById(R.id.tv_return_reason);
        mEtRefund = (EditText) findViewById(R.id.et_refund);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtProblemPescription = (EditText) findViewById(R.id.et_problem_pescription);
        mTv_word_count = (TextView) findViewById(R.id.tv_word_count);
        mIvSubmit = (AlphaImageView) findViewById(R.id.iv_submit);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mImgMallToolbarBack = (ImageView) findViewById(R.id.img_mall_toolbar_back);
        mLlImages = (LinearLayout) findViewById(R.id.ll_images);
        mLayoutInflater = getLayoutInflater();
        View mChoosePic = mLayoutInflater.inflate(R.layout.choose_pic_bm, null);
        mIvFirstPic = (ImageView) mChoosePic.findViewById(R.id.iv_pic);
        mIvFirstDelete = (ImageView) mChoosePic.findViewById(R.id.iv_delete);
        mIvFirstDelete.setVisibility(View.INVISIBLE);

        mWaitAnimDialog = new WaitAnimDialog(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mChoosePic.setLayoutParams(layoutParams);
        mIvFirstPic.setImageResource(R.drawable.bm_btn_pic_add);

        mLlImages.addView(mChoosePic, 0);
    }

    private ImageView mIvFirstPic;
    private ImageView mIvFirstDelete;

    @Override
    protected void initData() {
        // Reads the order id, package item list, package id and total price from the "data" bundle
        // extra.
        Bundle bundle = getIntent().getBundleExtra("data");
        mRefundOrderId = bundle.getString("REFUND_ORDER_ID");
        mPackageItemList = bundle.getString("PACKAGE_ITEM_LIST");
        Log.i("低调1", "mPackageItemList: " + mPackageItemList);

        mPackageId = bundle.getString("PACKAGEID");
        mTotalPrice = bundle.getString("refund_order_item_total_price");
        BLog.e("mTotalPrice:11" + mTotalPrice);

        mTxtMallToolbarTitle.setText("申请售后");

        mAlReturnReson = new ArrayList<>();
        mAlReturnReson.add("与描述不符");
        mAlReturnReson.add("拍错/不喜欢");
        mAlReturnReson.add("发错货");
        mAlReturnReson.add("退运费");

        mEtName.setHint("请输入姓名");
        mEtPhone.setHint("请输入手机号码");
        doubleFormat = new DecimalFormat("######0.00");
        // Normalizes the total to two decimals so that the field and later comparisons use the
        // same text, e.g. "99.9" becomes "99.90".
        mTotalPrice = doubleFormat.format(Double.parseDouble(mTotalPrice));
        mEtRefund.setText(mTotalPrice);
        // Places the cursor after the prefilled amount.
        mEtRefund.setSelection(mEtRefund.length());
    }

    @Override
    protected void initListener() {
        // The field mMaxSize is read when the tile is tapped, so the value passed to the picker
        // call chain reflects the current photo count.
        mIvFirstPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new com.mellarix.pickphotoview.activity.a_2.a_3(ApplyForRefundActivity.this)
                        .a(mMaxSize)
                        .a(true)
                        .b(4)
                        .a();
            }
        });

        mLlShowChooseReturnPop.setOnClickListener(this);
        mIvSubmit.setOnClickListener(this);
        mImgMallToolbarBack.setOnClickListener(this);

        // Each field gets its own watcher instance; the watcher branches on the watched view's id
        // to update the matching flag.
        mTvReturnReason.addTextChangedListener(new InputValidationWatcher(mTvReturnReason));
        mEtRefund.addTextChangedListener(new InputValidationWatcher(mEtRefund));
        mEtName.addTextChangedListener(new InputValidationWatcher(mEtName));
        mEtPhone.addTextChangedListener(new InputValidationWatcher(mEtPhone));
        mEtProblemPescription.addTextChangedListener(new InputValidationWatcher(mEtProblemPescription));
        // Leaving the name field only shows a toast on bad input; submission is still gated by the
        // same check in onClick.
        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkInputNameRules();
                }
            }
        });

        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkPhoneNumRules(String.valueOf(mEtPhone.getText()));
                }
            }
        });
        // On losing focus the amount is truncated, not rounded, to two decimals: "12.349" becomes
        // "12.34" and "5" becomes "5.00". The setText runs the refund watcher again.
        mEtRefund.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    df.setRoundingMode(RoundingMode.DOWN);
                    if (!(mEtRefund.getText() == null || mEtRefund.getText().toString().length() == 0)) {
                        try {
                            mEtRefund.setText(df.format(Double.parseDouble(mEtRefund.getText().toString())));
                        } catch (NumberFormatException e) {
                            // Text that is no number, such as a lone ".", is left as typed.
                        }
                    }
                }
            }
        });

        // Leaving the description field reports emoji with a toast; the returned flag is ignored
        // here.
        mEtProblemPescription.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    checkDescripyionEmoji(String.valueOf(mEtProblemPescription.getText()));
                }
            }
        });

    }

    /**
     * The delete icon's tag is the photo's index. The photo is removed at that index from the
     * bitmaps, the paths, the delete icons and the container views, and its JPEG written by
     * setOnActivityResult is deleted from disk.
     */
    private void deleteView(View view) {
        int tag = (int) view.getTag();
        // tag is a primitive int, so ArrayList.remove(int) removes by index rather than searching
        // for an equal element.
        mBitmaps.remove(tag);
        String imgPath = mImgPath.get(tag);
        File file = new File(imgPath);
        if (file.exists()) {
            file.delete();
        }
        mImgPath.remove(tag);
        BLog.e("ApplyForRefundActivity", "地址大小：" + mImgPath.size());
        mDeleteViews.remove(tag);
        // The index is valid for the container because photo views occupy children 0 to n-1 with
        // the add tile after them.
        mLlImages.removeViewAt(tag);
        mLlImages.invalidate();
        // shift the tags of the remaining delete buttons down by one
        for (int i = tag; i < mDeleteViews.size(); i++) {
            View iv = mDeleteViews.get(i);
            iv.setTag((int) iv.getTag() - 1);
        }
        checkIsShowAddPicIcon();
        // The hidden tile is still a child, so childCount minus one is the photo count; with 2
        // photos left, mMaxSize becomes 3 - 2 = 1.
        mMaxSize = mChoosePicLimit - (mLlImages.getChildCount() - 1);
        BLog.e("ApplyForRefundActivity", "mMaxSize:" + mMaxSize);
        mIvFirstPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new com.mellarix.pickphotoview.activity.a_2.a_3(ApplyForRefundActivity.this)
                        .a(mMaxSize)
                        .a(true)
                        .b(4)
                        .a();
            }
        });
        checkIsShowTips();
    }

    /**
     * The hint is visible only when no photo is attached.
     */
    private void checkIsShowTips() {
        if (mBitmaps.size() == 0) {
            mTvTips.setVisibility(View.VISIBLE);
        } else {
            mTvTips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * One handler serves the toolbar, the reason row, the submit image and every control inside
     * the popup, dispatching on view id.
     */
    @Override
    public void onClick(View v) {
        if (R.id.ll_show_choose_return_pop == v.getId()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard first so the popup opens over the form rather than under it.
            imm.hideSoftInputFromWindow(ApplyForRefundActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mPopupWindow.showAtLocation(mActivityApplyForRefund, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Re-ticks the last confirmed reason, discarding any choice left unconfirmed when the
            // popup was last dismissed.
            chooseThisItem(mPrePosition);
            // Dims the window from 1.0 in 0.01 steps about every 4 ms until alpha is no longer
            // above 0.7, roughly 30 steps. Each step is posted to mHandler because only the main
            // thread may change window attributes.
            final int generation = ++mFadeGeneration;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    float alpha = 1.0f;
                    while (generation == mFadeGeneration && alpha > 0.7f) {
                        try {
                            Thread.sleep(4);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        msg.arg1 = generation;
                        alpha -= 0.01f;
                        msg.obj = alpha;
                        mHandler.sendMessage(msg);
                    }
                }
            }).start();
        } else if (R.id.cb_inconsistent_with_description == v.getId()) {
            // A checkbox and its surrounding row map to the same index, so tapping either one
            // selects the reason.
            chooseThisItem(0);
        } else if (R.id.cb_dislike == v.getId()) {
            chooseThisItem(1);
        } else if (R.id.cb_wrong_goods == v.getId()) {
            chooseThisItem(2);
        } else if (R.id.cb_return_freight == v.getId()) {
            chooseThisItem(3);
        } else if (R.id.ll_inconsistent_with_description == v.getId()) {
            chooseThisItem(0);
        } else if (R.id.ll_dislike == v.getId()) {
            chooseThisItem(1);
        } else if (R.id.ll_wrong_goods == v.getId()) {
            chooseThisItem(2);
        } else if (R.id.ll_return_freight == v.getId()) {
            chooseThisItem(3);
        } else if (R.id.tv_confirm_retrun_reason == v.getId()) {
            // Setting the label runs the reason watcher, which marks the reason as filled once the
            // text is no longer the prompt.
            mTvReturnReason.setText(mAlReturnReson.get(mNowPosition));
            mPrePosition = mNowPosition;
            mPopupWindow.dismiss();
            mRefundCause = mNowPosition;
        } else if (R.id.iv_dismiss_pop == v.getId()) {
            mPopupWindow.dismiss();
        } else if (R.id.iv_submit == v.getId()) {
            // The three checks are separate statements, so every failing check shows its toast.
            // checkDescripyionEmoji returns true when emoji are present, hence the negation.
            boolean mPhoneNumRules = checkPhoneNumRules(String.valueOf(mEtPhone.getText()));
            boolean mIsContainSymbol = checkInputNameRules();
            boolean mEmoji = checkDescripyionEmoji(mEtProblemPescription.getText().toString());
            if (mIsContainSymbol && mPhoneNumRules && !mEmoji) {
                upLoadShippedNoSign();
            }
        } else if (R.id.img_mall_toolbar_back == v.getId()) {
            exitFinish();
        }
    }

    /**
     * Delegates to PhoneUtil.isPhoneNum; a false result shows a toast shifted by the x24 dimension
     * before returning.
     */
    private boolean checkPhoneNumRules(String cs) {
        if (PhoneUtil.isPhoneNum(cs.toString(), this)) {
            return true;
        } else {
            ToastUtil.singleToastMove((Application) getApplicationContext(),
                    "请输入正确的手机号码", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
            return false;
        }
    }

    /**
     * Returns false with no toast when the name was never edited. It rejects more than 15
     * characters, or any punctuation or symbol character.
     */
    private boolean checkInputNameRules() {
        if (mEatName == null) {
            return false;
        } else {
            if (mEatName.length() > 15) {
                ToastUtil.singleToastMove((Application) getApplicationContext(),
                        "联系人至多15个字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                return false;
            }
            if (checkIsContainSymbol(mEatName.toString())) {
                ToastUtil.singleToastMove((Application) getApplicationContext(),
                        "联系人不得包含特殊字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                return false;
            }
        }
        return true;
    }

    /**
     * Matches any Unicode punctuation (\p{P}) or symbol (\p{S}) character, plus a literal '|'
     * inside the class. "Li Lei" passes because a space is neither, while "Li-Lei" fails on the
     * hyphen.
     */
    private boolean checkIsContainSymbol(String address) {
        Pattern p = Pattern.compile("([\\p{P}|\\p{S}])");
        Matcher m = p.matcher(address);
        return m.find();
    }


    /**
     * Returns true, after a toast, when the description contains an emoji by the test in
     * isEmojiCharacter.
     */
    private boolean checkDescripyionEmoji(String cs) {
        if (noContainsEmoji(cs)) {
            ToastUtil.singleToastMove((Application) getApplicationContext(),
                    "退款说明中不得包含特殊字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
            return true;
        }
        return false;
    }

    // returns true when the text contains at least one emoji character
    private boolean noContainsEmoji(String source) {
        // Checks each UTF-16 char on its own, so a supplementary character is judged by its
        // surrogate halves.
        int len = source.length();
        for (int i = 0; i < len; i += 1) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    // any char outside the ordinary text ranges (e.g. surrogate halves) counts as emoji
    private boolean isEmojiCharacter(char codePoint) {
        // Examples: 'A' (0x41) lies in 0x20 to 0xD7FF and is not flagged; a high surrogate such as
        // 0xD83D lies outside every range and is flagged, as is 0xFFFE.
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

    private void upLoadShippedOld() {
        RequestBody orderId = RequestBody.create(JSON_TYPE, "1");
        RequestBody orderItemEntity = RequestBody.create(JSON_TYPE, "[{\"orderItemId\":1,\"num\":1},{\"orderItemId\":2,\"num\":2},{\"orderItemId\":3,\"num\":1}]");
        RequestBody refundApply = RequestBody.create(JSON_TYPE, "0");
        RequestBody refundRemark = RequestBody.create(JSON_TYPE, String.valueOf(mEtProblemPescription.getText().toString()));
        RequestBody userId = RequestBody.create(JSON_TYPE, "1");
        RequestBody contactName = RequestBody.create(JSON_TYPE, "zhangsan");
        RequestBody contactPhone = RequestBody.create(JSON_TYPE, "1111111");
        RequestBody refundCause = RequestBody.create(JSON_TYPE, mRefundCause + "");
        if (mImageParamsMap != null) {
            mImageParamsMap.clear();
        }
        for (int i = 0; i < mImgPath.size(); i++) {
            File file = new File(mImgPath.get(i));
            RequestBody requestFile = RequestBody.create(JSON_TYPE, file);
            mImageParamsMap.put("images\"; filename=\"" + file.getName(), requestFile);
        }
        BLog.e(TAG, "上传图片的数量：" + mImageParamsMap.size() + "问题描述：" + mEtProblemPescription.getText().toString() + "退货原因：" + mRefundCause);
        Call<RefundBean> call = RetrofitUtil.createHttpApiInstance().uploadRefundApply(orderId,
                orderItemEntity,
                refundApply,
                refundRemark,
                userId,
                contactName,
                contactPhone,
                refundCause,
                mImageParamsMap);
        call.enqueue(new Callback<RefundBean>() {
            @Override
            public void onResponse(Call<RefundBean> call, Response<RefundBean> response) {
                BLog.e(TAG, "isSuccess:" + response.body().isSuccess());
                BLog.e(TAG, "response.code:" + response.body().getCode());
                if (response.body() == null || response.body().getCode() != 200) {
                    BLog.e(TAG, "上传失败：" + response.message());
                } else {
                    for (int i = 0; i < mImgPath.size(); i++) {
                        File file = new File(mImgPath.get(i));
                        if (file.exists()) {
                            boolean flag = file.delete();
                        }
                    }
                    go2NextActivity(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<RefundBean> call, Throwable t) {
                BLog.e(TAG, "上传失败：" + t.toString());

            }
        });
    }


    /**
     * Submits the form. The wait dialog is shown first and dismissed in both callbacks. Every
     * field is sent as a string, the millisecond timestamp as its decimal text, and the photos as
     * their local file paths.
     */
    private void upLoadShippedNoSign() {
        mWaitAnimDialog.show();

        String orderId = mRefundOrderId;
        String packageId = mPackageId;
        String packageItemList = mPackageItemList;
        // The apply type sent on this path is always "1".
        String refundApply = "1";
        String refundRemark = mEtProblemPescription.getText().toString();
        String userId = BeautyUser.userId;
        String contactName = mEtName.getText().toString();
        String contactPhone = mEtPhone.getText().toString();
        String refundCause = mRefundCause + "";
        String refundMoney = mEtRefund.getText().toString();
        BLog.e(TAG, "orderId=" + orderId);
        BLog.e(TAG, "packageId=" + packageId);
        BLog.e(TAG, "packageItemList=" + packageItemList);
        BLog.e(TAG, "refundApply=" + refundApply);
        BLog.e(TAG, "refundRemark=" + refundRemark);
        BLog.e(TAG, "userId=" + userId);
        BLog.e(TAG, "contactName=" + contactName);
        BLog.e(TAG, "contactPhone=" + contactPhone);
        BLog.e(TAG, "refundCause=" + refundCause);
        BLog.e(TAG, "refundMoney=" + refundMoney);
        long timestamp = new Date().getTime();

        for (int i = 0; i < mImgPath.size(); i++) {
            BLog.e("kk", "mImgPath: " + mImgPath.get(i));
        }

        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).applyRefundWithImages(
                orderId,
                packageId,
                packageItemList,
                refundApply,
                refundRemark,
                userId,
                contactName,
                contactPhone,
                refundCause,
                refundMoney,
                String.valueOf(timestamp),
                mImgPath,
                new RetrofitManager.ResponseCallback<RefundBean>() {
                    @Override
                    public void onSuccess(Call<RefundBean> call, Response<RefundBean> response) {
                        // Counted as success only when the HTTP status is 200, a body exists, the
                        // body reports success and its own code is 200; any other outcome shows
                        // the server-error toast.
                        if (response.code() == 200 && response.body() != null && response.body().isSuccess()
                                && response.body().getCode() == 200) {
                            BLog.e(TAG, "response.code:" + response.body().getCode());
                            // Hides the loading-error layout once a request has succeeded.
                            mRlLoadingErr.setVisibility(View.INVISIBLE);
                            BLog.e(TAG, "isSuccess:" + response.body().isSuccess());
                            // The temporary JPEGs are removed only after success, so after a
                            // failure the same files are still there when the user submits again.
                            for (int i = 0; i < mImgPath.size(); i++) {
                                File file = new File(mImgPath.get(i));
                                if (file.exists()) {
                                    boolean flag = file.delete();
                                }
                            }
                            go2NextActivity(response.body().getData());
                        } else {
                            ToastUtil.singleToastMove((Application) getApplicationContext(),
                                    getResources().getString(R.string.bm_server_exception), Toast.LENGTH_SHORT,
                                    -getResources().getDimensionPixelOffset(R.dimen.x24));

                            BLog.e(TAG, "success上传失败：" + (response.body() != null ? response.body().getError() : null));
                        }

                        mWaitAnimDialog.dismiss();
                    }

                    @Override
                    public void onError(Call<RefundBean> call, Throwable t) {


                        // A transport failure shows the no-network message instead of the
                        // server-error one.
                        ToastUtil.singleToastMove((Application) getApplicationContext(),
                                getResources().getString(R.string.bm_loading_err_no_internet_), Toast.LENGTH_SHORT,
                                -getResources().getDimensionPixelOffset(R.dimen.x24));


                        mWaitAnimDialog.dismiss();
                        BLog.e(TAG, "error上传失败：" + t.toString());

                    }
                });
    }

    private void upLoadShipped() {
        String refundRemark = mEtProblemPescription.getText().toString();
        String s = mRefundCause + "";
        long timestamp = new Date().getTime();
        HashMap<String, String> orderidMap = new HashMap<>();
        orderidMap.put("orderId", "1");
        orderidMap.put("orderItemEntity", "[{\"orderItemId\":1,\"num\":1},{\"orderItemId\":2,\"num\":2},{\"orderItemId\":3,\"num\":1}]");
        orderidMap.put("refundApply", "1");
        orderidMap.put("refundRemark", refundRemark);
        orderidMap.put("userId", "1");
        orderidMap.put("contactName", "33");
        orderidMap.put("contactPhone", "22");
        orderidMap.put("refundCause", s);
        orderidMap.put("timestamp", String.valueOf(timestamp));
        String sign = UrlEncryption.getUrl(orderidMap);
        BLog.e(TAG, "sign:" + sign);
        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).applyRefundWithSign(
                "1",
                "[{\"orderItemId\":1,\"num\":1},{\"orderItemId\":2,\"num\":2},{\"orderItemId\":3,\"num\":1}]",
                "1",
                String.valueOf(mEtProblemPescription.getText().toString()),
                "1",
                "33",
                "22",
                String.valueOf(mRefundCause),
                String.valueOf(timestamp),
                sign,
                mImgPath,
                new RetrofitManager.ResponseCallback<RefundBean>() {
                    @Override
                    public void onSuccess(Call<RefundBean> call, Response<RefundBean> response) {
                        BLog.e(TAG, "response.code:" + response.body().getCode());
                        if (response.code() == 200 && response.body().isSuccess()) {
                            BLog.e(TAG, "isSuccess:" + response.body().isSuccess());
                            for (int i = 0; i < mImgPath.size(); i++) {
                                File file = new File(mImgPath.get(i));
                                if (file.exists()) {
                                    boolean flag = file.delete();
                                }
                            }
                            go2NextActivity(response.body().getData());
                        } else {
                            BLog.e(TAG, "success上传失败：" + response.body().getError());
                            ToastUtil.singleToastMove((Application) getApplicationContext(),
                                    String.valueOf(response.body().getError()), Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                        }
                    }

                    @Override
                    public void onError(Call<RefundBean> call, Throwable t) {
                        BLog.e(TAG, "error上传失败：" + t.toString());
                        ToastUtil.singleToastMove((Application) getApplicationContext(),
                                String.valueOf(t), Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                    }
                });
    }

    private void upLoadNotShipped() {
        long timestamp = new Date().getTime();
        HashMap<String, String> orderidMap = new HashMap<>();
        orderidMap.put("orderId", "1000136");
        orderidMap.put("refundCause", "1");
        orderidMap.put("userId", "7000560");
        orderidMap.put("timestamp", String.valueOf(timestamp));
        String sign = UrlEncryption.getUrl(orderidMap);
        RequestReturnNotShipped requestPayment = new RequestReturnNotShipped("1000136",
                "1",
                "7000560",
                String.valueOf(timestamp),
                sign);
        String json = new Gson().toJson(requestPayment);

        RetrofitManager.getInstance(RetrofitManager.Status.ORDERCENTER).applyRefundNotShipped(json, new RetrofitManager.ResponseCallback<RefundBean>() {
            @Override
            public void onSuccess(Call<RefundBean> call, Response<RefundBean> response) {
                BLog.e(TAG, response.body().isSuccess() + "");
                go2NextActivity(response.body().getData());
            }

            @Override
            public void onError(Call<RefundBean> call, Throwable t) {
                BLog.e(TAG, t.toString());
            }
        });
    }

    /**
     * Passes the response data string as RETURN_SERVICE_PHONE together with a fixed
     * IS_DELIVER_GOODS value to the next screen.
     */
    private void go2NextActivity(String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("RETURN_SERVICE_PHONE", phone);
        bundle.putString("IS_DELIVER_GOODS", "YES_DELIVER_GOODS");
        goToActivity(AfterSaleTreatmentActivity.class, bundle);
    }

    /**
     * The four popup checkboxes, in the same order as mAlReturnReson; initPopupWindow fills the
     * list.
     */
    private ArrayList<CheckBox> mAlCheckboxDatas;

    /**
     * Ticks only box i and unticks the rest. An index of 4 or more, such as the initial 99,
     * unticks every box and hides the confirm button, so that index can never be confirmed.
     */
    private void chooseThisItem(int i) {
        if (i < 4) {
            mTvConfirmRetrunReason.setVisibility(View.VISIBLE);
        } else {
            mTvConfirmRetrunReason.setVisibility(View.INVISIBLE);
        }
        for (int j = 0; j < mAlCheckboxDatas.size(); j++) {
            if (i == j) {
                mAlCheckboxDatas.get(i).setChecked(true);
            } else {
                mAlCheckboxDatas.get(j).setChecked(false);
            }
        }
        mNowPosition = i;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored; only request code 21793 is read,
        // with the chosen paths under "intent_img_list_select".
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (data == null) return;
        if (requestCode == 21793) {
            List<String> list = (List<String>) data.getSerializableExtra("intent_img_list_select");
            if (list != null && list.size() > 0) {
                setOnActivityResult(list);
            }
        }
    }


    /**
     * Each chosen image is decoded through BmpUtils with a size argument of 512. It is then
     * written as a quality-100 JPEG to the external storage root, named by the current millisecond
     * timestamp. Only then are the new path and bitmap appended.
     */
    public void setOnActivityResult(List<String> mImgPathList) {
        for (int i = 0; i < mImgPathList.size(); i++) {
            Bitmap bmp = null;
            String imgPath = mImgPathList.get(i);
            BLog.e(TAG, "图片地址：" + imgPath);
            bmp = BmpUtils.createBitmapDefaultsize(imgPath, 512);

            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            try {
                FileOutputStream fos = null;
                try {
                    long timestamp = new Date().getTime();
                    fos = new FileOutputStream(externalStorageDirectory + "/" + timestamp + ".jpg");
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    BLog.e(TAG, "写入成功");
                    // The path and bitmap are recorded only after the stream opened and the JPEG was written.
                    mImgPath.add(externalStorageDirectory + "/" + timestamp + ".jpg");
                    mBitmaps.add(bmp);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    BLog.e(TAG, "写入失败");
                } finally {
                    if (fos != null) {
                        // Closing happens in finally so the stream is released even when compress
                        // or the logging throws; an IOException from close is caught by the outer
                        // try.
                        fos.close();
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Builds views only for bitmaps that do not have one yet. childCount minus the tile equals
        // the old photo count, so with one old photo and two new ones the loop covers indexes 1
        // and 2 and inserts each before the tile.
        for (int i = mLlImages.getChildCount() - 1; i < mBitmaps.size(); i++) {
            Bitmap bitmap = mBitmaps.get(i);
            View mChoosePic = mLayoutInflater.inflate(R.layout.choose_pic_bm, null);

            ImageView imageView = (ImageView) mChoosePic.findViewById(R.id.iv_pic);
            ImageView deleteView = (ImageView) mChoosePic.findViewById(R.id.iv_delete);
            // The tag records the photo's index for deleteView; deleteView renumbers tags after
            // each removal.
            deleteView.setTag(i);

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (int) view.getTag();
                    deleteView(view);
                }
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            mChoosePic.setLayoutParams(layoutParams);
            imageView.setImageBitmap(bitmap);
            mLlImages.addView(mChoosePic, i);
            mDeleteViews.add(deleteView);
        }
        // Re-evaluates the tile and the remaining quota exactly as deleteView does, so adding and
        // removing keep the same counts.
        checkIsShowAddPicIcon();
        mMaxSize = mChoosePicLimit - (mLlImages.getChildCount() - 1);
        BLog.e(TAG, "mMaxSize:" + mMaxSize);
        mIvFirstPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new com.mellarix.pickphotoview.activity.a_2.a_3(ApplyForRefundActivity.this)
                        .a(mMaxSize)
                        .a(true)
                        .b(4)
                        .a();
            }
        });
        checkIsShowTips();
    }

    /**
     * Uses the number of delete icons as the photo count; at three or more the add tile becomes
     * GONE.
     */
    private void checkIsShowAddPicIcon() {

        if (mDeleteViews.size() >= mChoosePicLimit) {
            mIsShowAddPic = true;
        } else {
            mIsShowAddPic = false;
        }
        if (mIsShowAddPic) {
            mIvFirstPic.setVisibility(View.GONE);
        } else {
            mIvFirstPic.setVisibility(View.VISIBLE);
        }
        mLlImages.invalidate();
    }

    /**
     * Builds the reason popup once. It is focusable, matches the parent's width and wraps its
     * height, and it gets a background drawable, a slide animation style and a dismiss listener
     * that undims the window.
     */
    private void initPopupWindow() {

        mPopupView = getLayoutInflater().inflate(R.layout.pop_choose_return_reason_bm, null);
        LinearLayout mLlInconsistentWithDescription = (LinearLayout) mPopupView.findViewById(R.id.ll_inconsistent_with_description);
        LinearLayout mLlDislike = (LinearLayout) mPopupView.findViewById(R.id.ll_dislike);
        LinearLayout mLlWrongGoods = (LinearLayout) mPopupView.findViewById(R.id.ll_wrong_goods);
        LinearLayout mLlReturnFreight = (LinearLayout) mPopupView.findViewById(R.id.ll_return_freight);
        mCbInconsistentWithDescription = (CheckBox) mPopupView.findViewById(R.id.cb_inconsistent_with_description);
        mCbDislike = (CheckBox) mPopupView.findViewById(R.id.cb_dislike);
        mCbWrongGoods = (CheckBox) mPopupView.findViewById(R.id.cb_wrong_goods);
        mCbReturnFreight = (CheckBox) mPopupView.findViewById(R.id.cb_return_freight);
        mCbInconsistentWithDescription.setOnClickListener(this);
        mCbDislike.setOnClickListener(this);
        mCbWrongGoods.setOnClickListener(this);
        mCbReturnFreight.setOnClickListener(this);

        mTvConfirmRetrunReason = (TextView) mPopupView.findViewById(R.id.tv_confirm_retrun_reason);
        mTvConfirmRetrunReason.setOnClickListener(this);
        mIvDismissPop = (ImageView) mPopupView.findViewById(R.id.iv_dismiss_pop);
        mIvDismissPop.setOnClickListener(this);

        mLlInconsistentWithDescription.setOnClickListener(this);
        mLlDislike.setOnClickListener(this);
        mLlWrongGoods.setOnClickListener(this);
        mLlReturnFreight.setOnClickListener(this);

        // The order here fixes each checkbox's index, which must match the labels in
        // mAlReturnReson.
        mAlCheckboxDatas.add(mCbInconsistentWithDescription);
        mAlCheckboxDatas.add(mCbDislike);
        mAlCheckboxDatas.add(mCbWrongGoods);
        mAlCheckboxDatas.add(mCbReturnFreight);
        mPopupWindow = new PopupWindow(mPopupView,
                LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reverses the dim from 0.7 back up to 1.0 in the same steps. A newer fade ends
                // this one.
                final int generation = ++mFadeGeneration;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        float alpha = 0.7f;
                        while (generation == mFadeGeneration && alpha < 0.99f) {
                            try {
                                Thread.sleep(4);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Message msg = mHandler.obtainMessage();
                            msg.what = 2;
                            msg.arg1 = generation;
                            alpha += 0.01f;
                            // The final step is forced to exactly 1.0 so that setBackgroundAlpha's
                            // equality test clears the dim flag; plain float steps from 0.7 would
                            // stop just short of 1.
                            msg.obj = alpha < 0.99f ? alpha : 1.0f;
                            mHandler.sendMessage(msg);
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Applies the alpha to the activity's window. FLAG_DIM_BEHIND is cleared only at exactly 1 and
     * added for any other value, so a value like 0.9999 leaves the dim flag on.
     */
    public static void setBackgroundAlpha(Activity mactivity, float bgAlpha) {
        WindowManager.LayoutParams lp = mactivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mactivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mactivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mactivity.getWindow().setAttributes(lp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a START page event under the page's title, paired with the END event sent from
        // onPause.
        SensorStatisticsUtils.postBaiDuPagerStatics(
                BaseEvent.Action.START,
                "申请售后",
                ApplyForRefundActivity.this,
                BaseEvent.PagerProperty.ACTIVITY
        );
    }

    @Override
    protected void onPause() {
        super.onPause();
        SensorStatisticsUtils.postBaiDuPagerStatics(
                BaseEvent.Action.END,
                "申请售后",
                ApplyForRefundActivity.this,BaseEvent.PagerProperty.ACTIVITY);
    }

    /**
     * One instance watches one view. After each change it updates that view's flag, and for some
     * fields enforces a rule, then calls checkDataIsComplete.
     */
    private class InputValidationWatcher implements TextWatcher {
        private CharSequence lastText;
        private View watchedView;

        public InputValidationWatcher(View view) {
            watchedView = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the sequence passed before the change; the description branch compares its
            // length with 60.
            lastText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (R.id.tv_return_reason == watchedView.getId()) {
                // While the label still shows the fixed prompt string, no reason counts as chosen.
                if (TextUtils.equals(s.toString(), "请选择退款原因")) {
                    mIsEmptyForReturnReason = false;
                } else {
                    mIsEmptyForReturnReason = true;
                }
            } else if (R.id.et_refund == watchedView.getId()) {
                mEaRefund = s;
                String RefundOrderMoney = s.toString();
                BLog.e("mTotalPrice：", mTotalPrice);
                BLog.e("showPrice：", RefundOrderMoney);
                if (s.length() == 0) {
                    BLog.e("ca", "空" + RefundOrderMoney);
                } else {
                    Double showPrice;
                    // Text that does not parse, such as a lone ".", counts as 0 and so is never
                    // over the total.
                    try {
                        showPrice = Double.valueOf(RefundOrderMoney);
                    } catch (NumberFormatException e) {
                        showPrice = 0d;
                    }
                    Double totalPrice = Double.valueOf(mTotalPrice);

                    mEtRefund.setSelection(mEtRefund.length());
                    String num = doubleFormat.format(Double.parseDouble(mTotalPrice));
                    // Example: with a total of "25.00", typing "30" resets the field to "25.00"
                    // and shows a toast. The reset triggers this watcher again, but 25.00 is not
                    // over the total, so it does not repeat.
                    if (showPrice > totalPrice) {
                        mEtRefund.setText(num);
                        ToastUtil.singleToastMove((Application) getApplicationContext(), "退款金额不得大于购买金额", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                    }
                }

                if (s.length() == 0) {
                    mIsEmptyForRefund = false;
                } else {
                    mIsEmptyForRefund = true;
                }
            } else if (R.id.et_name == watchedView.getId()) {
                mEatName = s;
                if (s.length() == 0) {
                    mIsEmptyForName = false;
                } else {
                    mIsEmptyForName = true;
                }

            } else if (R.id.et_phone == watchedView.getId()) {
                mEaPhone = s;
                if (s.length() == 0) {
                    mIsEmptyForPhone = false;
                } else {
                    mIsEmptyForPhone = true;
                }

            } else if (R.id.et_problem_pescription == watchedView.getId()) {
                // Read before any edit: end holds the selection start and start holds the
                // selection end.
                int end = mEtProblemPescription.getSelectionStart();
                int start = mEtProblemPescription.getSelectionEnd();
                if (s.length() == 0) {
                    mIsEmptyForProblemDescription = false;
                } else {
                    // Past 60 characters, the range from one before the selection start to the
                    // selection end is deleted. With the cursor at 61 that is delete(60, 61),
                    // which drops the character just typed, and the cursor then moves to the end.
                    if (lastText.length() > 60) {
                        ToastUtil.singleToastMove((Application) getApplicationContext(), "最多可输入60个字符", Toast.LENGTH_SHORT, -getResources().getDimensionPixelOffset(R.dimen.x24));
                        s.delete(end - 1, start);
                        mEtProblemPescription.setText(s);
                        mEtProblemPescription.setSelection(s.length());
                    }
                    mIsEmptyForProblemDescription = true;
                }
                // Shows the live length against the 60-character limit, e.g. "12/60".
                mTv_word_count.setText(s.length() + "/60");
            }
            checkDataIsComplete();
        }
    }
}
