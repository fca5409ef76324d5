/*
 * Turns a row click into a selection. The row's position, stored as its tag during binding, is
 * unboxed from the tag, becomes the adapter's selected index and is passed on to the listener.
 */
package cn.garmevio.setting;

import android.view.View;

class LanguageItemClickListener implements View.OnClickListener {
    final LanguagePage.LanguageAdapter adapter;
    final LanguagePage.LanguageSelectListener listener;

    LanguageItemClickListener(LanguagePage.LanguageAdapter adapter, LanguagePage.LanguageSelectListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        adapter.selectedIndex = (int) v.getTag();
        if (this.listener != null)
        {
            this.listener.onLanguageSelected(adapter.selectedIndex);
        }
    }
}
