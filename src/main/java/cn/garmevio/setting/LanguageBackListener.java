/*
 * Turns the back arrow into a ScaleTouchListener whose click runs LanguagePage.onBack, which
 * applies any language change.
 */
package cn.garmevio.setting;

import android.view.View;

import cn.garmevio.utils.ScaleTouchListener;

class LanguageBackListener extends ScaleTouchListener {
    final LanguagePage page;

    LanguageBackListener(LanguagePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v)
    {
        page.onBack();
    }
}
