/*
 * Applies a language pick at once. It stores the index, reloads the title and the row labels
 * through a context for the chosen language, and on API 24 or later recreates the hosting
 * activity.
 */
package cn.garmevio.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import cn.garmevio.utils.DeviceUtils2;

import my.zaldeZo.R;

class LanguageSelectHandler implements LanguagePage.LanguageSelectListener {
    final LanguagePage page;

    LanguageSelectHandler(LanguagePage page) {
        this.page = page;
    }

    @Override
    public void onLanguageSelected(int type)
    {
        Context context = DeviceUtils2.getLanguageContext(page.getContext(), type);

        // The choice is stored before any recreate. The labels come from the language context
        // rather than the page's, so they show the new language even without a restart.
        SettingManager.getInstance(page.getContext()).setLanguage(type);
        page.titleView.setText(context.getString(R.string.setting_language));

        String[] labels = context.getResources().getStringArray(R.array.setting_language_labels);
        page.adapter.setLabels(labels);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (page.getContext() instanceof Activity) {
                ((Activity) (page.getContext())).recreate();
            }
        }
    }
}
