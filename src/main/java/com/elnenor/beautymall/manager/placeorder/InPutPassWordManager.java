/*
 * Shows a bottom password popup with a custom number keyboard over a fragment, sends the finished
 * password with a timestamp and signature to the password-verification service, and reports the
 * outcome to a success/failure listener from GoPayUtils. initFlow must run first: it builds the
 * popup, binds keyboard keys to the password field, and sets the back, dismiss and forgot-password
 * handlers. showPWDPop dims the background, shows the popup and hooks verification to the field
 * filling up. All views live in the singleton; clearView drops them and destroy drops the
 * instance.
 */
package com.elnenor.beautymall.manager.placeorder;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.passwordSettingBean.VerifyPasswordBean;
import com.elnenor.beautymall.callBack.MallCallBack;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.ConfirmCodeActivity;
import com.elnenor.beautymall.ui.fragments.BeautyMallBaseFragment;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.BackgroundAlphaSet;
import com.elnenor.beautymall.utils.GoPayUtils;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;
import com.elnenor.beautymall.views.passwordView.PasswordEditText;
import com.elnenor.beautymall.views.passwordView.PasswordKeyboard;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class InPutPassWordManager {

    private final static String TAG = InPutPassWordManager.class.getSimpleName();

    private BeautyMallBaseFragment mFragment;

    /** 密码输入框 */
    private PasswordEditText mPET;
    /**
     * Key presses are forwarded into mPET by initListener.
     */
    private PasswordKeyboard mPKB;
    /** 忘记密码 */
    private TextView mTvForget;
    /** 输入密码PopipWindow */
    private PopupWindow mPopWindow;
    /**
     * Anchor view passed to showAtLocation; any view attached to the fragment's window.
     */
    private View mViewRoot;

    private static InPutPassWordManager sInPutPassWordManager;

    private WaitAnimDialog mWaitAnimDialog;

    private InPutPassWordManager() {

    }

    public static InPutPassWordManager getInstance() {
        if (sInPutPassWordManager == null) {
            synchronized (InPutPassWordManager.class) {
                if (sInPutPassWordManager == null) {
                    sInPutPassWordManager = new InPutPassWordManager();
                }
            }
        }
        return sInPutPassWordManager;
    }

    /**
     * The popup is full width and y826 high. It is focusable and outside-touchable with a
     * background drawable, so a tap outside it dismisses it.
     */
    public void initFlow(BeautyMallBaseFragment fragment, View viewRoot) {
        mFragment = fragment;
        mViewRoot = viewRoot;
        View view = View.inflate(mFragment.getActivity(), R.layout.popup_password_bm, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                mFragment.getResources().getDimensionPixelOffset(R.dimen.y826));
        mPopWindow.setFocusable(true);
        mPopWindow.setTouchable(true);
        mPopWindow.setAnimationStyle(R.style.bottom_pop);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPET = (PasswordEditText) view.findViewById(R.id.pet_password_popuppay);
        mPKB = (PasswordKeyboard) view.findViewById(R.id.pkb_password_popuppay);
        mTvForget = (TextView) view.findViewById(R.id.tv_forget_popuppay);
        ImageView mIvBack = (ImageView) view.findViewById(R.id.iv_back_poppay);
        // Must follow the findViewById calls, since initListener dereferences mPKB, mTvForget and
        // mPopWindow.
        initListener();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    private void initListener() {
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal path (back icon, outside tap, successful check) undoes the
                // dimming started in showPWDPop.
                BackgroundAlphaSet.loopChangeAlpha(mFragment.getActivity(), BackgroundAlphaSet.Action.DISMISS);
            }
        });

        mPKB.setOnCustomerKeyboardClickListener(new PasswordKeyboard.CustomerKeyboardClickListener() {
            @Override
            public void click(String number) {
                // Digits go straight into the field; once it is full, the listener set in
                // showPWDPop starts verification.
                mPET.addPassword(number);
            }

            @Override
            public void delete() {
                mPET.deleteLastPassword();
            }
        });

        mTvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty callback is registered before the code-confirm screen opens; the popup
                // is not dismissed here.
                MallCallBack.getInstance().setOnPwdSetSuccess(new MallCallBack.OnPwdSetSuccess() {
                    @Override
                    public void setPwdSuccess() {

                    }
                });
                Intent intent = new Intent(mFragment.getActivity(), ConfirmCodeActivity.class);
                intent.putExtra("changepasswordstype", "修改支付密码");
                mFragment.startActivity(intent);
            }
        });
    }

    /** 显示输入密码,校验Bean */
    public void showPWDPop(final GoPayUtils.CheckSuccessLinstener checkSuccessLinstener) {
        // Dims before showing; the dismiss listener reverses it.
        BackgroundAlphaSet.loopChangeAlpha(mFragment.getActivity(), BackgroundAlphaSet.Action.SHOW);
        mPopWindow.showAtLocation(mViewRoot, Gravity.BOTTOM, 0, 0);
        // Sends a click statistic each time the popup is shown.
        SensorStatisticsUtils.postSensorClickStatics("P110_B01_M80_P06_L12_F05");
        // The listener is replaced on every call, so only the latest checkSuccessLinstener
        // receives a result.
        mPET.setOnPasswordFullListener(new PasswordEditText.OnPasswordFullListener() {
            @Override
            public void passwordFull(String psw) {
                // The typed value is already held in psw; clearing the field lets the user type
                // again after a wrong password without deleting digits.
                mPET.getText().clear();
                verifyPassword(psw, checkSuccessLinstener);
                if (mWaitAnimDialog != null) {
                    mWaitAnimDialog.show();
                }
            }
        });
    }

    /** 校验支付密码 */
    private void verifyPassword(String psw, final GoPayUtils.CheckSuccessLinstener checkSuccessLinstener) {
        // Sends the signed JSON built by getPasswordJson through the password-setting Retrofit
        // instance.
        RetrofitManager.getInstance(RetrofitManager.Status.PASSWORDSET).PostAsyncVerifyPassword(getPasswordJson(psw), new RetrofitManager.NetWorkCallBack<VerifyPasswordBean>() {

            @Override
            public void onSuccess(Call<VerifyPasswordBean> call, Response<VerifyPasswordBean> response) {
                // If the fragment is no longer added, the reply is dropped: no dialog dismissal
                // and no listener call.
                if (!mFragment.isAdded() || mFragment.isDetached()) {
                    return;
                }
                removeDialog();
                // A null body ends handling with no listener call and the popup still open.
                if (response.body() == null) {
                    return;
                }
                // Only HTTP 200 with business code 200 closes the popup and calls success.
                if (response.code() == 200 && response.body().getCode() == 200) {
                    mPopWindow.dismiss();
                    checkSuccessLinstener.success();
                } else if (response.body().getCode() == 50122) {
                    ToastUtil.singleToastLongMove((Application) mFragment.getActivity().getApplicationContext(), mFragment.getResources().getString(R.string.bm_confirmcode_lock_nocorrect), 0, -mFragment.getResources().getDimensionPixelOffset(R.dimen.y274));
                } else if (response.body().getCode() == 50121) {
                    int IntoLeft = response.body().getData().getLeftTryCount();
                    // Example: 2 tries left shows a toast with 2 in it; at 0 no toast is shown.
                    if (IntoLeft > 0) {
                        String Tip = "支付密码错误，您还有" + IntoLeft + "次机会";
                        ToastUtil.singleToastMove((Application) mFragment.getActivity().getApplicationContext(), Tip, 0, -mFragment.getResources().getDimensionPixelOffset(R.dimen.y284));
                    }
                }
            }

            @Override
            public void onError(Call<VerifyPasswordBean> call, Throwable t) {
                if (!mFragment.isAdded() || mFragment.isDetached()) {
                    return;
                }
                // A network failure reports faile; the popup stays open.
                checkSuccessLinstener.faile();
                removeDialog();
            }
        });
    }


    private void removeDialog() {
        if (mWaitAnimDialog != null && mWaitAnimDialog.isShowing()) {
            mWaitAnimDialog.dismiss();
        }
    }

    /**
     * The same userId, password and millis value go into both the signed map and the JSON body, so
     * the sign matches the timestamp sent.
     */
    private JSONObject getPasswordJson(String psw) {
        HashMap<String, String> mConfirmCodeMap = new HashMap<>();
        long millis = System.currentTimeMillis();
        mConfirmCodeMap.put("userId", BeautyUser.userId);
        mConfirmCodeMap.put("password", psw);
        mConfirmCodeMap.put("timestamp", String.valueOf(millis));
        // UrlEncryption.getUrl builds the signature from the three map entries.
        String mConfirmSign = UrlEncryption.getUrl(mConfirmCodeMap);
        BLog.d(TAG, "mConfirmSign created");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", BeautyUser.userId);
            object.put("password", psw);
            object.put("timestamp", String.valueOf(millis));
            object.put("sign", mConfirmSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * After this, initFlow must run again before showPWDPop, since every view field and the
     * fragment are null.
     */
    public void clearView() {
        mFragment = null;
        mPopWindow = null;
        mViewRoot = null;
        mPET = null;
        mWaitAnimDialog = null;
        mPKB = null;
        mTvForget = null;
    }

    /**
     * Static and clears only the instance reference; call clearView on the old instance first to
     * release its views.
     */
    public static void destroy() {
        sInPutPassWordManager = null;
    }
}
