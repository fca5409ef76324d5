/*
 * Watches the nickname field. It enables the OK button only for non-empty text, sets the length
 * limit by script, and restores the last valid nickname when input grows past that limit.
 */
package com.velrivex.common.minepage;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 编辑昵称页 - 文本输入监听
 */
class NickNameTextWatcher implements TextWatcher {
    private final EditNickNameActivity activity;

    NickNameTextWatcher(EditNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text disables OK and leaves maxLength and nickName unchanged.
        if (s.length() == 0) {
            activity.titleBar.setOkBtnClickable(false);
        } else {
            // Any Chinese character lowers the limit: "张三" allows 16 chars, "tom" allows 25.
            if (activity.containsChinese(s.toString())) {
                activity.maxLength = 16;
            } else {
                activity.maxLength = 25;
            }
            if (s.length() > activity.maxLength) {
                // 超长时恢复为上一次的合法内容
                activity.nickNameEdit.setText("");
                // setText("") and the insert below each call this watcher again: first with length
                // 0, which disables OK, then with the saved nickName, which passes and enables OK
                // again.
                Editable editable = activity.nickNameEdit.getText();
                editable.getFilters();
                editable.insert(0, activity.nickName);
            } else {
                activity.titleBar.setOkBtnClickable(true);
                // nickName keeps the last text within the limit. The overlong case restores it.
                activity.nickName = s.toString();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
