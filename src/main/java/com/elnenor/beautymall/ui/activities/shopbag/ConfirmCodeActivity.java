/*
 * Requests a verification code as soon as the listeners are set up, shows the masked phone number,
 * and lets the user submit a six-character code. A 60-second CountDownTimer locks the resend link
 * while it runs. Tapping the link restarts the timer, clears the input and asks for a new code;
 * pausing the screen cancels the timer and re-enables the link. Submitting shows a loading dialog
 * and posts the code; when both the HTTP status and the body code are 200, the code and the
 * password-change type are forwarded to PasswordSetActivity. Both requests send user id, app
 * channel and a timestamp with a sign computed over them, and server error codes map to toasts in
 * showErrorToast.
 */
package com.elnenor.beautymall.ui.activities.shopbag;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.bean.passwordSettingBean.ConfirmCodeBean;
import com.elnenor.beautymall.bean.passwordSettingBean.VerifyConfirmCodeBean;
import com.elnenor.beautymall.constant.BeautyUser;
import com.elnenor.beautymall.constant.KeyConstant;
import com.elnenor.beautymall.http.RetrofitManager;
import com.elnenor.beautymall.ui.activities.BeautyMallBaseActivity;
import com.elnenor.beautymall.utils.BLog;
import com.elnenor.beautymall.utils.SensorStatisticsUtils;
import com.elnenor.beautymall.utils.ToastUtil;
import com.elnenor.beautymall.utils.UrlEncryption;
import com.elnenor.beautymall.views.dialog.WaitAnimDialog;
import com.elnenor.hzbeautycommonlib.Statistics.BaseEvent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 验证码确认页面
 */

public class ConfirmCodeActivity extends BeautyMallBaseActivity{

    private TextView titleText,nextButton,phoneText;//title,下一步按钮,手机号
    private ImageView backButton;
    private EditText codeInput;//验证码
    private TextView countdownText;
    private CountDownTimer countDownTimer;
    private InputMethodManager inputMethodManager;
    /**
     * Read from the launching intent and passed on unchanged to PasswordSetActivity.
     */
    private String changePasswordType;//修改密码类型
    private WaitAnimDialog loadingDialog;//菊花圈界面
    /**
     * Body of the latest verify response; only the verify callback reads it.
     */
    private VerifyConfirmCodeBean verifyResult;

    @Override
    protected void initData() {
       titleText.setText(R.string.bm_input_confirmcode);
        changePasswordType = getIntent().getStringExtra("changepasswordstype");//记录修改密码类型
        String s1 = BeautyUser.telNumber;
        // Masks the middle four digits of an 11-digit run, for example 12345678901 becomes
        // 123****8901; text without such a run is shown unchanged.
        String s = s1.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        phoneText.setText(s);
    }

    @Override
    protected void initListener() {
        //软件盘控制
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        //返回键
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitFinish();
            }
        });

        //下一步
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until one of verifyCode's callbacks dismisses it.
                loadingDialog.show();
                String s = codeInput.getText().toString();
                verifyCode(s);

            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The next button is enabled only at exactly six characters; five or seven disable
                // it again.
                if(s.length()==6){
                    nextButton.setBackgroundResource(R.drawable.bm_selector_pay);
                    nextButton.setEnabled(true);
                }else{
                    nextButton.setBackgroundResource(R.drawable.bm_btn_can_not_press);
                    nextButton.setEnabled(false);
                }
            }
        });
        /*
         *   60s倒计时
         */
        countDownTimer = new CountDownTimer(60 * 1000 + 100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownText.setText("重新获取(" + ((millisUntilFinished / 1000)-1)+")"+"s");
                countdownText.setTextColor(getResources().getColor(R.color.bm_color_999999));
                // Kept disabled while counting so the resend tap cannot fire again before onFinish
                // runs.
                countdownText.setEnabled(false);
            }

            @Override
            public void onFinish() {
                countdownText.setEnabled(true);
                countdownText.setTextColor(getResources().getColor(R.color.bm_color_e56866));
                countdownText.setText("重新获取");
            }

        };


        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // Cancelling first and then starting again keeps only one countdown running,
                // restarted from the full 60 seconds.
                countDownTimer.start();
                // Clearing the typed code also fires the TextWatcher with length 0, which disables
                // the next button.
                if (!TextUtils.isEmpty(codeInput.getText())) {
                    codeInput.getText().clear();
                }
                requestConfirmCode();//重新获取验证码请求

            }
        });
        // Counting and the first code request start as soon as the listeners are set, so opening
        // the screen sends a code.
        countDownTimer.start();//计时开始
        requestConfirmCode();//请求验证码
    }


    @Override
    protected void initView() {
        setContentView(R.layout.fragment_confirm_code_bm);
        this.titleText = ((TextView) findViewById(R.id.txt_mall_toolbar_title));
        this.backButton = ((ImageView) findViewById(R.id.img_mall_toolbar_back));
        this.nextButton = (TextView) findViewById(R.id.tv_next_confirm);
        this.codeInput = ((EditText) findViewById(R.id.edt_code_confirm));
        this.countdownText = ((TextView) findViewById(R.id.tv_countdown));
        this.phoneText = ((TextView) findViewById(R.id.tv_user_telephone));
        loadingDialog = new WaitAnimDialog(this);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled here too so no tick updates the views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            // Pausing stops the countdown and re-enables the link with its request text. After
            // coming back, the user can ask for a new code at once instead of waiting out the
            // rest.
            countDownTimer.cancel();
            BLog.d("发如雪", "timer.cancel()");
            countdownText.setEnabled(true);
            countdownText.setTextColor(getResources().getColor(R.color.bm_color_e56866));
            countdownText.setText(R.string.bm_get_confirm_code);
        }
        // This page END event pairs with the START event sent in onResume under the same page
        // name.
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.END, "填写验证码", this, BaseEvent.PagerProperty.ACTIVITY);

    }

    @Override
    protected void onResume() {
        super.onResume();
        SensorStatisticsUtils.postBaiDuPagerStatics(BaseEvent.Action.START, "填写验证码", this, BaseEvent.PagerProperty.ACTIVITY);

    }

    /**
     * 构建请求验证码的参数
     */
    private JSONObject buildConfirmParams (){
        // The timestamp is taken once so the signed value matches the one sent.
        final String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", BeautyUser.userId);
        params.put("appChannel", BeautyUser.appSourceCode);
        params.put("timestamp", timestamp);
        // The sign covers the same three fields that are sent next to it in the body.
        String mConfirmSign = UrlEncryption.getUrl(params);
        BLog.d("发如雪","mConfirmSign = "+mConfirmSign);
        JSONObject json = new JSONObject();
        try {
            json.put("userId", BeautyUser.userId);
            json.put("appChannel", BeautyUser.appSourceCode);
            json.put("timestamp", timestamp);
            json.put("sign", mConfirmSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * 请求验证码
     */
    private void requestConfirmCode() {

        RetrofitManager.getInstance(RetrofitManager.Status.PASSWORDSET).requestConfirmCode( buildConfirmParams(), new RetrofitManager.ResultCallback<ConfirmCodeBean>() {
            @Override
            public void onError(Call<ConfirmCodeBean> call, Throwable t) {
                // A network failure shows a no-internet toast shifted up by the x24 dimension; the
                // countdown keeps running.
                ToastUtil.singleToastMove((Application) getApplicationContext(), getResources().getString(R.string.bm_loading_err_no_internet_), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
            }

            @Override
            public void onSuccess(Call<ConfirmCodeBean> call, Response<ConfirmCodeBean> response) {
                ConfirmCodeBean body = response.body();
                // Success needs both the HTTP status and the body code to be 200. Success shows
                // nothing on screen, and a null body shows no message either.
                if(body!=null&&body.getCode()==200&&response.code()==200){
                    BLog.d("发如雪",body.toString());
                }else{
                    if(body!=null){
                        showErrorToast(body.getCode());
                    }

                }

            }
        });


    }

    /**
     *错误信息Toast提示
     */
    private void showErrorToast(int code) {
        // Codes 50124, 50125 and 50127 all show the bm_confirmcode_nocorrect message, 100008 shows
        // bm_more_than_limit, and any other code shows nothing.
        switch (code) {
            case 50124:
                ToastUtil.singleToastMove((Application) getApplicationContext(),getResources().getString(R.string.bm_confirmcode_nocorrect),0,-getResources().getDimensionPixelOffset(R.dimen.x24));
                break;
            case 50125:
                ToastUtil.singleToastMove((Application) getApplicationContext(),getResources().getString(R.string.bm_confirmcode_nocorrect),0,-getResources().getDimensionPixelOffset(R.dimen.x24));

                break;
            case 50127:
                ToastUtil.singleToastMove((Application) getApplicationContext(),getResources().getString(R.string.bm_confirmcode_nocorrect),0,-getResources().getDimensionPixelOffset(R.dimen.x24));
                break;
            case 100008:
                ToastUtil.singleToastMove((Application) getApplicationContext(),getResources().getString(R.string.bm_more_than_limit),0,-getResources().getDimensionPixelOffset(R.dimen.x24));

                break;
        }
    }


    /**
     * 验证验证码
     */
    private void verifyCode(final String confirmcode){

        RetrofitManager.getInstance(RetrofitManager.Status.PASSWORDSET).verifyConfirmCode(buildVerifyParams(confirmcode), new RetrofitManager.ResultCallback<VerifyConfirmCodeBean>() {
            @Override
            public void onError(Call<VerifyConfirmCodeBean> call, Throwable t) {
                // The dialog opened by the next button is dismissed on every outcome, error or
                // success.
                loadingDialog.dismiss();
                ToastUtil.singleToastMove((Application) getApplicationContext(), getResources().getString(R.string.bm_loading_err_no_internet_), 0, -getResources().getDimensionPixelOffset(R.dimen.x24));
            }

            @Override
            public void onSuccess(Call<VerifyConfirmCodeBean> call, Response<VerifyConfirmCodeBean> response) {
                loadingDialog.dismiss();
                verifyResult = response.body();
                // Moves on only when the HTTP status and the body code are both 200; this screen
                // is not finished, so it stays in the back stack.
                if(response.code()==200&&verifyResult!=null&&verifyResult.getCode()==200){
                    if(verifyResult!=null){
                        Intent intent = new Intent( ConfirmCodeActivity.this,PasswordSetActivity.class);
                        // The entered code goes along under KeyConstant.CONFIRMCODE together with
                        // the password-change type read at startup.
                        intent.putExtra(KeyConstant.CONFIRMCODE,confirmcode);
                        intent.putExtra("changepasswordstype",changePasswordType);
                        startActivity(intent);
                        overridePendingTransition(R.anim.bm_slide_from_right, R.anim.bm_slide_to_left);
                    }
                }else if(verifyResult!=null){
                    showErrorToast(verifyResult.getCode());
                }
            }
        });

    }
    /**
     * Builds the verify body like buildConfirmParams, with verifyCode added both to the signed map
     * and to the JSON that is sent.
     */
    private JSONObject buildVerifyParams(String confirmcode) {
        final String timestamp = String.valueOf(System.currentTimeMillis());
        HashMap<String, String>params = new HashMap<>();
        params.put("userId",BeautyUser.userId);
        params.put("appChannel",BeautyUser.appSourceCode);
        params.put("timestamp",timestamp);
        params.put("verifyCode",confirmcode);
        String sign = UrlEncryption.getUrl(params);

        JSONObject json = new JSONObject();
        try {
            json.put("userId", BeautyUser.userId);
            json.put("appChannel", BeautyUser.appSourceCode);
            json.put("timestamp", timestamp);
            json.put("verifyCode",confirmcode);
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
