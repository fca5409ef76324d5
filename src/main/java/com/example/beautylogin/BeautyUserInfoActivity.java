/*
 * Collects a nickname, password and optional avatar for a user whose id and access token come from
 * the previous screen, then submits them as the register step. initData reads the access JSON and
 * phone from the "data" bundle, and the text watchers and focus listeners keep the delete icons
 * and the confirm button in step with the two fields. Tapping the avatar opens a one-photo picker.
 * Its result goes on to PhotoCropActivity, whose result supplies imageUrl for commitUserInfo. On
 * success the login listeners are told, statistics are posted and the temporary avatar directory
 * is deleted. On failure the message is shown in the callback row.
 */
package com.example.beautylogin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenor.beautyaccount.LoginConstant;
import com.elnenor.beautyaccount.RequestParam;
import com.elnenor.hzbeautycommonlib.firstopenapp.FirstOpenAppStaManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mellarix.pickphotoview.activity.PickPhotoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

public class BeautyUserInfoActivity extends LoginBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**         设置请求码              */
    public static final int BEAUTY_LOGIN_USER_INFO_REQUEST_CODE = 200;

    private CustomImageView mIvBack;
    private FrameLayout mFlHeadIcon;
    private EditText mEtNickName;
    private ImageView mIvDeleteNickName;
    private EditText mEtPwd;
    private ImageView mIvDeletePwd;
    private CheckBox mCbIsShowPwd;
    private CircleImageView mCiHeadIcon;
    private LinearLayout mLlCallBackMsg;
    private TextView mTvCallBackMsg;
    private TextView mBtnConfirm;

    /**
     * Set by the nickname watcher when that field holds at least one char, and read by
     * checkConfirmBtn and the nickname focus listener.
     */
    private boolean hasPhoneText=false;
    /**
     * True only when the password has at least 8 chars (length > 7), not merely any text.
     */
    private boolean hasPwdText=false;



    /**             从上个页面传递过来的数据                */
    private String accessToken;
    /**
     * Kept after initData so the success path can build a BeautyLoginInfo from the same access
     * JSON.
     */
    private JSONObject accessInfoJso;
    private String userId;
    private String phone;
    private ProgressDialog mProgressDialog;

    /**        上传用户信息时需要获取的东西            */
    private String imageUrl;

    // 解决重复点击的问题
    private boolean isClick = true;


    @Override
    public void initToolBar() {

    }

    @Override
    protected void initData() {
        // The launching Intent must carry a "data" bundle whose "access_info" is JSON with userId
        // and accessToken; a missing bundle fails here with a NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("data");
        String accessInfo = bundle.getString("access_info");
        phone = bundle.getString("phone");
        accessInfoJso = JSON.parseObject(accessInfo);
        // userId stays a string here; commitUserInfo parses it to a long only when building the
        // request.
        userId = accessInfoJso.getString("userId");
        accessToken = accessInfoJso.getString("accessToken");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.user_info_layout);
        mIvBack = (CustomImageView) findViewById(R.id.iv_back_userinfo);
        mFlHeadIcon = (FrameLayout) findViewById(R.id.fl_head_icon_userinfo);
        mEtNickName = (EditText) findViewById(R.id.et_nickname_userinfo);
        mIvDeleteNickName = (ImageView) findViewById(R.id.iv_delete_nickname_userinfo);
        mEtPwd = (EditText) findViewById(R.id.et_pwd_userinfo);
        mIvDeletePwd = (ImageView) findViewById(R.id.iv_delete_pwd_userinfo);
        mCbIsShowPwd = (CheckBox) findViewById(R.id.cb_is_show_pwd_userinfo);
        mBtnConfirm = (TextView) findViewById(R.id.btn_confirm_userinfo);
        mCiHeadIcon = (CircleImageView) findViewById(R.id.ci_head_icon);

        mLlCallBackMsg = (LinearLayout) findViewById(R.id.ll_callback_msg_userinfo_beauty);
        mTvCallBackMsg = (TextView) findViewById(R.id.tv_callback_msg_userinfo_beauty);

        // Starts disabled because both fields start empty; the watchers enable it once both rules
        // hold.
        setBtnEnable(false);
    }

    /**
     * Swaps the background together with the enabled flag so the button's look always matches its
     * state.
     */
    private void setBtnEnable(boolean isEnable){
        if(isEnable){
            mBtnConfirm.setBackgroundResource(R.drawable.login_btn_selector);
            mBtnConfirm.setEnabled(true);
        }else{
            mBtnConfirm.setBackgroundResource(R.drawable.login_btn_touch);
            mBtnConfirm.setEnabled(false);
        }
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mFlHeadIcon.setOnClickListener(this);
        mIvDeleteNickName.setOnClickListener(this);
        mIvDeletePwd.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mCbIsShowPwd.setOnCheckedChangeListener(this);
        mEtNickName.addTextChangedListener(new MyTextWatcher(R.id.et_nickname_userinfo));
        // The delete icon shows only while the field is focused and has text, so leaving the field
        // hides it.
        mEtNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mIvDeleteNickName.setVisibility(hasFocus&&hasPhoneText?View.VISIBLE:View.INVISIBLE);
            }
        });
        mEtPwd.addTextChangedListener(new MyTextWatcher(R.id.et_pwd_userinfo));
        mEtPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mIvDeletePwd.setVisibility(hasFocus&&hasPwdText?View.VISIBLE:View.INVISIBLE);
            }
        });
        // Caps the nickname at 16 length units, where wide chars count two; see lengthFilter.
        new StringUtils().lengthFilter(getApplicationContext(),mEtNickName,16,"超出输入限制");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_userinfo) {//返回到上一个页面
            finish();
        } else if (id == R.id.fl_head_icon_userinfo) {//选择照片
            // Picker allows a single photo, no camera entry, in a 4-column grid.
            new PickPhotoView.Builder(this)
                    .setPickPhotoSize(1)
                    .setShowCamera(false)
                    .setSpanCount(4)
                    .start();
        } else if (id == R.id.iv_delete_nickname_userinfo) {//删除昵称
            // Clearing the text fires the watcher, which hides this icon and disables the confirm
            // button.
            mEtNickName.setText("");
        } else if (id == R.id.iv_delete_pwd_userinfo) {//删除密码框中内容
            mEtPwd.setText("");
        } else if (id == R.id.btn_confirm_userinfo) {//确定按钮
            commitUserInfo();
        }
    }

    /**
     * Enabled only when the nickname is non-empty and the password has 8 or more chars; e.g.
     * nickname "a" with a 7-char password keeps it disabled.
     */
    private void checkConfirmBtn(){
        if(hasPhoneText&&hasPwdText){
            setBtnEnable(true);
        }else{
            setBtnEnable(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // HideReturns shows the text plainly and Password masks it; swapping the method moves the
        // cursor to the start, which is why it is put back at the end afterwards.
        if (isChecked) {
            //显示密码
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //隐藏密码
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        //将光标移到文字的末尾
        mEtPwd.setSelection(mEtPwd.getText().length());
    }


    /**
     * 提交用户信息
     */
    private void commitUserInfo() {
        // Both values are trimmed, so input made only of spaces fails the checks below even though
        // the watchers counted its length.
        String nickName = mEtNickName.getText().toString().trim();
        String pwd = mEtPwd.getText().toString().trim();
        // Local checks run before the isClick guard, so an error is shown without sending
        // anything.
        if (TextUtils.isEmpty(nickName)) {
            errorMsg("请填写昵称！");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            errorMsg("请填写密码！");
            return;
        }
        // isClick blocks a second request while one is pending; success, failure and a thrown
        // exception each set it back to true.
        if (isClick) {
            mProgressDialog = ProgressDialog.show(this, null, "正在注册...");
            isClick = false;
            try {
                // Long.valueOf throws NumberFormatException for a non-numeric userId, which lands
                // in the catch below; imageUrl is null when no avatar was cropped.
                String param = RequestParam.userInfoParam(Long.valueOf(userId), accessToken, imageUrl, nickName, pwd);
                // Uses the account module's HttpRequest and CallbackListener, whose success and
                // failure take different arguments from this package's classes of the same name.
                com.elnenor.beautyaccount.HttpRequest.getInstance().postRequest(LoginConstant.REGISTER_USERINFO_URL, param, new com.elnenor.beautyaccount.CallbackListener() {
                    @Override
                    public void success(JSONObject data, String message) {
                        isClick = true;
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        // The first-login record, with fixed type "0", is sent only when userId,
                        // the Application and both LoginConstant fields are non-null.
                        if (userId != null && getApplication() != null && LoginConstant.appName != null && LoginConstant.version != null) {
                            FirstOpenAppStaManager.firstLogin(getApplication(), LoginConstant.appName, LoginConstant.version, "0", Long.parseLong(userId), null);
                        }

                        // Both listeners are optional: the success listener gets the id and phone,
                        // the other gets a BeautyLoginInfo from the access JSON tagged as
                        // register.
                        if(BeautyLoginCall.getInstance().getmOnLoginSuccessListener()!=null){
                            BeautyLoginCall.getInstance().getmOnLoginSuccessListener().loginSuccess(userId,phone);
                        }

                        if (BeautyLoginCall.getInstance().getBeauty_loginListener() != null) {
                            BeautyLoginInfo beautyLoginInfo = new BeautyLoginInfo(accessInfoJso);
                            BeautyLoginCall.getInstance().getBeauty_loginListener().onBeautyLoginSuccess(getApplicationContext(), beautyLoginInfo, KeyConstant.BEAUTY_LOGIN_REGISTER);
                        }

                        // The remaining steps run after the listeners: mall point type 2,
                        // ExitBeautyLogin.exit, id and click statistics, then deletion of the
                        // temporary avatar directory under external storage.
                        LoginUtils.setMallPoint(2);
                        ExitBeautyLogin.getInstance().exit();
                        LoginUtils.loginIdStatics(userId);
                        LoginUtils.postSensorClickStatics("P110_B01_M80_P12_L1_F00");
                        LoginUtils.deleteDirWihtFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zaldeZo/headtemp"));
                    }

                    @Override
                    public void failure(int code, String callBackMsg, String message) {
                        isClick = true;
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                        // Code -2 gets a fixed network or server message; any other code shows the
                        // server's callBackMsg, which is also what the failure listener receives.
                        switch (code) {
                            case -2:
                                errorMsg("网络异常或服务器错误");
                                break;
                            default:
                                errorMsg(callBackMsg);
                                break;
                        }
                        if (BeautyLoginCall.getInstance().getBeauty_loginListener() != null) {
                            BeautyLoginCall.getInstance().getBeauty_loginListener().onBeautyLoginFailure(getApplicationContext(), callBackMsg, KeyConstant.BEAUTY_LOGIN_REGISTER);
                        }

                    }
                }, null);
            } catch (Exception e) {
                // An exception while building or sending only resets the guard and the dialog; no
                // message is shown and no listener is told.
                e.printStackTrace();
                isClick = true;
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        }
    }

    //错误信息
    private void errorMsg(String msg) {
        // Shows the message row if hidden and replaces its text; both the local checks and server
        // failures report here.
        if (mLlCallBackMsg.getVisibility() != View.VISIBLE) {
            mLlCallBackMsg.setVisibility(View.VISIBLE);
        }
        mTvCallBackMsg.setText(msg);
    }

    /**
     * 处理头像裁剪和图片选择的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A crop result under code 200 carries imageUrl for the upload and imagePath of the local
        // file shown as the avatar.
        if (Activity.RESULT_OK == resultCode) {

            if (BEAUTY_LOGIN_USER_INFO_REQUEST_CODE == requestCode) {
                imageUrl = data.getStringExtra("imageUrl");
                String imagePath = data.getStringExtra("imagePath");
                // decodeFile returns null for a missing or undecodable file, and setting a null
                // bitmap leaves the avatar empty.
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                mCiHeadIcon.setImageBitmap(bitmap);
            }

        } else if(resultCode==21793 && requestCode == 21793){
            // 图片选择器返回的结果
            List<String> list;
            list = (List<String>) data.getSerializableExtra("intent_img_list_select");
            // Only the first path is used; a null or empty list does nothing.
            if (list != null && list.size() > 0) {
                setOnActivityResult(list);
            }
        }
        // super runs for every result, whether handled above or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the first picked path with userId and accessToken to PhotoCropActivity under code 200,
     * so its result comes back through the first branch of onActivityResult.
     */
    public void setOnActivityResult(List<String> selectList) {
        Bundle bundle = new Bundle();
        bundle.putString("path", selectList.get(0));
        bundle.putString("userId", userId);
        bundle.putString("accessToken", accessToken);
        goToActivity(PhotoCropActivity.class, bundle, BEAUTY_LOGIN_USER_INFO_REQUEST_CODE);
        // Sets the crop screen's slide-in as the enter animation; 0 leaves the exit without
        // animation.
        overridePendingTransition(R.anim.anim_photo_crop_in, 0);
    }

    /**
     * One instance per field, told apart by the view id given to the constructor; only
     * afterTextChanged does any work.
     */
    class MyTextWatcher implements TextWatcher {
        private int viewId;

        public MyTextWatcher(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (viewId == R.id.et_nickname_userinfo) {
                hasPhoneText=s.length()>0?true:false;
                mIvDeleteNickName.setVisibility(hasPhoneText?View.VISIBLE:View.INVISIBLE);
            } else if (viewId == R.id.et_pwd_userinfo) {
                // Password needs length 8 or more: 7 chars gives false, 8 gives true.
                hasPwdText=s.length()>7?true:false;
                mIvDeletePwd.setVisibility(hasPwdText?View.VISIBLE:View.INVISIBLE);
            }
            // Re-checked after every edit to either field, so the button tracks both flags.
            checkConfirmBtn();
        }

    }


    /**
     * Holds the width-weighted length rules used by the nickname filter.
     */
    class StringUtils {

        public StringUtils() {
            super();
        }

        /**
         * 过滤输入,英文算一个长度，中文算两个长度
         * @param context 上下文
         * @param editText 输入框
         * @param length_little 最大长度
         * @param message 过滤后的提示
         */
        public void lengthFilter(final Context context, final EditText editText, final int length_little, final String message) {
            // setFilters replaces any filters already on the field, such as a maxLength from the
            // layout; the LengthFilter base limit plays no part because filter is overridden.
            InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(
                    length_little) {

                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {
                    // The current text without the replaced range plus the whole insertion is
                    // measured, with wide chars counting two, so a limit of 16 fits 16 ASCII or
                    // 8 Chinese chars. An
                    // insertion that would go over is dropped whole, not trimmed, and the toast is
                    // shown: 15 ASCII chars plus "中" gives 17, so the "中" is rejected.
                    if (StringUtils.this.getCharacterNum(dest.toString())
                            - StringUtils.this.getCharacterNum(dest.subSequence(dstart, dend).toString())
                            + StringUtils.this.getCharacterNum(source.toString()) > length_little) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        return "";
                    }
                    return source;
                }
            } };
            editText.setFilters(filters);
        }

        /**
         * 获取字符串长度（中文占2个字符, 英文数字占一个字符）
         */
        public int getCharacterNum(String string) {
            // Empty text counts as zero; otherwise the result is length plus one per wide char, so
            // "ab中" gives 3 + 1 = 4.
            if (string.equals("") || string == null) {
                return 0;
            } else {
                return (string.length() + getChineseNum(string));
            }
        }

        /**
         * 返回字符串中的中文字数
         */
        public int getChineseNum(String string) {
            int num = 0;
            char [] tempchar = string.toCharArray();
            for (int i = 0; i < tempchar.length; i++) {
                // ASCII chars 0–127 come back unchanged through the byte cast and are not counted;
                // chars such as "中" change and each adds one.
                if ((char) (byte) tempchar[i] != tempchar[i]) {
                    num++;
                }
            }
            return num;
        }
    }
}
