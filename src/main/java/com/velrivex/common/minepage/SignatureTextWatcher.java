/*
 * Updates the signature page's hint with how many characters are left out of 30 after each edit.
 */
package com.velrivex.common.minepage;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 编辑签名页 - 文本输入监听
 */
class SignatureTextWatcher implements TextWatcher {
    private final EditSignatureActivity activity;

    SignatureTextWatcher(EditSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With 12 characters the hint shows 18. Past 30 the number goes negative unless the field
        // itself limits input.
        activity.countHint.setText("还可以输入" + (30 - s.length()) + "个字");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
