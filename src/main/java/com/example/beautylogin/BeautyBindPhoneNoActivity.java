/*
 * Hosts the bind-phone flow in one activity by swapping two layouts inside a single root
 * FrameLayout. The phone-number page shows first, and its button callback replaces it with the
 * set-password page. Leaving the password page, through its own callback or through Back, goes
 * through showBindNoPage, which resets the phone page and attaches it again. The country picker is
 * started for a result, and the area code it returns is written into the phone page.
 */
package com.example.beautylogin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.example.beautylogin.layout.BeautyBindPhoneNoLayout;
import com.example.beautylogin.layout.BeautyBindSetPwdLayout;

public class BeautyBindPhoneNoActivity extends LoginBaseActivity {


    private FrameLayout mFlRoot;
    public BeautyBindPhoneNoLayout mBindPhoneNoLayout;
    public BeautyBindSetPwdLayout mBindSetPwdLayout;
    public String userId;


    public static final int REQUEST_CODE_COUNTRY = 200;

    @Override
    protected void initData() {
        // Without the "data" extra, userId stays null; the "userId" key matches the one
        // BeautyLoginActivity puts in its bundle before opening this screen.
        if (getIntent().hasExtra("data")) {
            userId = getIntent().getBundleExtra("data").getString("userId");
        }
    }

    @Override
    protected void initView() {
        mFlRoot = new FrameLayout(this);
        setContentView(mFlRoot);
         // Both layouts are built once and reused, but only the phone page is attached at first,
         // so child 0 tells onBackPressed which page is showing.
         mBindPhoneNoLayout = new BeautyBindPhoneNoLayout(this);
        mBindSetPwdLayout = new BeautyBindSetPwdLayout(this);
        mFlRoot.addView(mBindPhoneNoLayout);
    }

    @Override
    public void initToolBar() {

    }

    @Override
    protected void initListener() {
        BeautyBindPhoneNoLayout.IBeautyListener_BindPhoneNo BindPhoneNoListener = new BeautyBindPhoneNoLayout.IBeautyListener_BindPhoneNo() {
            @Override
            public void onBtnClick() {
                mFlRoot.removeAllViews();
                // The reused password layout has its text cleared and its show checkbox unchecked,
                // so each visit starts empty whatever was typed last time.
                mBindSetPwdLayout.mEtPwd.setText("");
                if (mBindSetPwdLayout.mCbIsShow.isChecked()) {
                    mBindSetPwdLayout.mCbIsShow.setChecked(false);
                }
                mFlRoot.addView(mBindSetPwdLayout);
            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onUserDealClick() {
                goToActivity(BeautyUserDealActivity.class, new Bundle(), 0);
            }

            @Override
            public void onCountryClick() {
                goToActivity(BeautyCountryActivity.class, new Bundle(), REQUEST_CODE_COUNTRY);
                overridePendingTransition(0, 0);
            }
        };
        mBindPhoneNoLayout.setListener_bindPhoneNo(BindPhoneNoListener);

        BeautyBindSetPwdLayout.IBeautyListener_BindSetPwd bindSetPwdListener=new BeautyBindSetPwdLayout.IBeautyListener_BindSetPwd() {
            @Override
            public void onGoneLayout() {
                 showBindNoPage();
            }
        };
        mBindSetPwdLayout.setListener_bindSetPwd(bindSetPwdListener);
    }


    /**
     * 展示绑定手机号页面
     */
    private void showBindNoPage() {
        mFlRoot.removeAllViews();
        mBindPhoneNoLayout.resetBindNoViewData();
        mFlRoot.addView(mBindPhoneNoLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent returns early, before super is called.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_COUNTRY) {
            if (resultCode == RESULT_OK) {
                String areaCode = data.getStringExtra("areaCode");
                mBindPhoneNoLayout.mTvAreaCode.setText(areaCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open dialog on the phone page and only then leaves the screen; on
        // the password page it returns to a freshly reset phone page instead of finishing.
        if (mFlRoot.getChildAt(0) == mBindPhoneNoLayout) {
            if(mBindPhoneNoLayout.dialog!=null&&mBindPhoneNoLayout.dialog.isShowing()){
                mBindPhoneNoLayout.dialog.dismiss();
                mBindPhoneNoLayout.dialog=null;
                return;
            }
            super.onBackPressed();
        } else {
            showBindNoPage();
        }

    }
}
