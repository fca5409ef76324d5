/*
 * Shows a bottom popup with a custom number keyboard where the user enters a payment password,
 * then checks it with the server. A single shared instance is set up by init with a fragment, an
 * anchor view and a loading dialog, which inflates the popup and wires its listeners; show then
 * displays it for one payment check. When the password field fills, the input is cleared and a
 * signed request is sent, and the result is passed to the caller's listener or shown as a toast.
 * release drops the view references and reset discards the instance itself.
 */
package com.elnenor.beautymall.manager.c;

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
import com.elnenor.beautymall.ui.activities.shopbag.ConfirmCodeActivity;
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

public class PayPasswordPopup {

    private static final String EMPTY = "";
    /**
     * Shared across screens; reset clears it so the next getInstance builds a fresh, uninitialised
     * popup.
     */
    private static PayPasswordPopup instance;
    private BeautyMallBaseFragment fragment;
    private PopupWindow popupWindow;
    private View anchorView;
    private PasswordEditText passwordEdit;
    private WaitAnimDialog loadingDialog;
    private PasswordKeyboard keyboard;
    private TextView forgetPasswordView;

    private PayPasswordPopup() {

    }

    public static void reset() {
        instance = null;
    }

    /**
     * Called from init after the views are found, since every listener here uses those fields.
     */
    private void bindListeners() {
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the background dimming that show applies, for any way the popup is
                // dismissed.
                BackgroundAlphaSet.loopChangeAlpha(fragment.getActivity(), BackgroundAlphaSet.Action.DISMISS);
            }
        });

        keyboard.setOnCustomerKeyboardClickListener(new PasswordKeyboard.OnCustomerKeyboardListener() {
            @Override
            public void onInput(String number) {
                passwordEdit.addText(number);
            }

            @Override
            public void onDelete() {
                passwordEdit.deleteText();
            }
        });


        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registers a handler that does nothing before opening the password confirmation
                // screen from the fragment.
                MallCallBack.getInstance().setOnPwdSetSuccess(new MallCallBack.OnPwdSetSuccess() {
                    @Override
                    public void setPwdSuccess() {

                    }
                });
                Intent intent = new Intent(fragment.getActivity(), ConfirmCodeActivity.class);
                intent.putExtra("changepasswordstype", EMPTY);
                fragment.startActivity(intent);
            }
        });
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * After this, show and the keyboard listeners have no views to use until init runs again.
     */
    public void release() {
        fragment = null;
        popupWindow = null;
        anchorView = null;
        passwordEdit = null;
        loadingDialog = null;
        keyboard = null;
        forgetPasswordView = null;
    }

    public static PayPasswordPopup getInstance() {
        if (instance == null) {
            synchronized (PayPasswordPopup.class) {
                if (instance == null) {
                    instance = new PayPasswordPopup();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before show, since show uses the popup, anchor view, password field and loading
     * dialog set here.
     */
    public void init(BeautyMallBaseFragment fragment, View view, WaitAnimDialog loadingDialog) {
        this.fragment = fragment;
        this.anchorView = view;
        this.loadingDialog = loadingDialog;

        View inflate = View.inflate(fragment.getActivity(), R.layout.popup_password_bm, null);
        int windowHeight = fragment.getResources().getDimensionPixelOffset(R.dimen.y826);
        // Full width, with a fixed height taken from a dimension resource.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.bottom_pop);
        popupWindow.setOutsideTouchable(true);
        // A non-null background together with outside touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        passwordEdit = (PasswordEditText) inflate.findViewById(R.id.pet_password_popuppay);
        keyboard = (PasswordKeyboard) inflate.findViewById(R.id.pkb_password_popuppay);
        forgetPasswordView = (TextView) inflate.findViewById(R.id.tv_forget_popuppay);
        ImageView back = (ImageView) inflate.findViewById(R.id.iv_back_poppay);


        bindListeners();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Each call replaces the full-password listener, so the listener from the latest show receives
     * the result.
     */
    public void show(final GoPayUtils.CheckSuccessLinstener listener) {
        BackgroundAlphaSet.loopChangeAlpha(fragment.getActivity(), BackgroundAlphaSet.Action.SHOW);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        SensorStatisticsUtils.postSensorClickStatics(EMPTY);
        passwordEdit.setOnPasswordFullListener(new PasswordEditText.OnPasswordFullListener() {
            @Override
            public void onPasswordFull(final String password) {
                // The field is cleared before verification so the next attempt starts empty
                // whatever the server answers.
                passwordEdit.getText().clear();
                verifyPassword(password, listener);


                loadingDialog.show();
            }
        });
    }

    private void verifyPassword(final String password, final GoPayUtils.CheckSuccessLinstener listener) {

        RetrofitManager.getInstance(RetrofitManager.Status.PASSWORDSET).
                verifyPassword(buildSignedParams(password), new RetrofitManager.ResultCallback<VerifyPasswordBean>() {
                    @Override
                    public void onError(Call<VerifyPasswordBean> call, Throwable t) {
                        // Results arriving after the fragment has left its activity are dropped,
                        // which also avoids using its resources.
                        if (!fragment.isAdded() || fragment.isDetached()) {
                            return;
                        }
                        listener.faile();

                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(Call<VerifyPasswordBean> call, Response<VerifyPasswordBean> response) {
                        if (!fragment.isAdded() || fragment.isDetached()) {
                            return;
                        }
                        dismissLoading();
                        // On success the popup closes before the listener runs; other failures
                        // show a toast only for the two codes handled below.
                        if (response.code() == 200 && response.body().getCode() == 200) {
                            popupWindow.dismiss();
                            listener.success();
                        } else if (response.body() != null) {
                            if (response.body().getCode() == 50122) {
                                ToastUtil.singleToastLongMove((Application) fragment.getActivity().getApplicationContext(), fragment.getResources().getString(R.string.bm_confirmcode_lock_nocorrect),
                                        0, -fragment.getResources().getDimensionPixelOffset(R.dimen.y274));
                            } else if (response.body().getCode() == 50121) {
                                int leftTryCount = response.body().getData().getLeftTryCount();
                                // The remaining-attempts toast is shown only while at least one
                                // attempt is left.
                                if (leftTryCount > 0) {
                                    String s = "支付密码错误，您还有" + leftTryCount + "";
                                    ToastUtil.singleToastMove((Application) fragment.getActivity().getApplicationContext(), s, 0, -fragment.getResources().getDimensionPixelOffset(R.dimen.y284));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds the request body from the user id, the password and a timestamp, plus a sign computed
     * by UrlEncryption over the same three values.
     */
    private JSONObject buildSignedParams(String password) {
        HashMap<String, String> params = new HashMap<>();
        // One timestamp is read and reused for both the signature and the body so the two match.
        long currentTime = System.currentTimeMillis();

        params.put("userId", BeautyUser.userId);
        params.put("password", password);
        params.put("timestamp", String.valueOf(currentTime));

        String mConfirmSign = UrlEncryption.getUrl(params);
        BLog.d(EMPTY, "mConfirmSign created");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", BeautyUser.userId);
            jsonObject.put("password", password);
            jsonObject.put("timestamp", String.valueOf(currentTime));
            jsonObject.put("sign", mConfirmSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
