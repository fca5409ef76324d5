/*
 * Routes taps on the settings page's buttons to their actions, matching each view by identity
 * against the page's fields. Back defers to the page. The camera, watermark and language buttons
 * hand off to the page's site. The two reset buttons first log their statistics, then open a
 * confirmation dialog, so nothing changes until the user answers it.
 */
package cn.garmevio.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import cn.garmevio.share.DialogView2;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;

import my.zaldeZo.R;

class SettingClickListener implements View.OnClickListener {

    final SettingPage page;

    SettingClickListener(SettingPage page) {

        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == this.page.backBtn) {
            this.page.onBack();
            return;
        }
        if (v == this.page.resetBtn) {
            StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_清除缓存);
            MyBeautyStat.onClickByRes(2131822448);
            Dialog dlg = new Dialog(this.page.getContext(), R.style.settingDialog);
            // The custom dialog wraps a DialogView2 drawn over the page's glass background.
            // ResetConfirmListener is handed the Dialog itself, and ResetDismissListener is handed
            // the inner view, so both the confirm and the dismiss handling can reach them.
            DialogView2 dialogView = new DialogView2(this.page.getContext(), this.page.getGlassBackground());
            dialogView.setInfo(this.page.getContext().getResources().getString(R.string.setting_clear_cache_title), this.page.getContext().getResources().getString(R.string.setting_clear_cache_message), new ResetConfirmListener(this, dlg));
            dlg.setContentView(dialogView);
            // Outside taps cannot cancel it, so the dialog ends only through its own controls or a
            // back press.
            dlg.setCanceledOnTouchOutside(false);
            dlg.getWindow().setWindowAnimations(R.style.settingDialogAnim);
            dlg.setOnDismissListener(new ResetDismissListener(this, dialogView));
            dlg.show();
            return;
        }
        if (v == this.page.patchCameraBtn) {
            this.page.site.openPatchCamera(this.page.getContext());
            return;
        }
        // The restore prompt is a stock AlertDialog. Only the positive button carries a listener,
        // PatchResetConfirmListener; Cancel passes null, so the builder just closes the dialog.
        if (v == this.page.patchResetBtn) {
            StatTracker.trackResId(this.page.getContext(), R.integer.菜单_设置_初始化为默认);
            MyBeautyStat.onClickByRes(2131822441);
            AlertDialog.Builder adialog = new AlertDialog.Builder(this.page.getContext());
            adialog.setTitle(this.page.getResources().getString(R.string.setting_restore_title));
            adialog.setMessage(this.page.getResources().getString(R.string.setting_restore_message));
            adialog.setPositiveButton(this.page.getResources().getString(R.string.ensure), new PatchResetConfirmListener(this));
            adialog.setNegativeButton(this.page.getResources().getString(R.string.cancel), null);
            adialog.create().show();
            return;
        }
        if (v == this.page.watermarkBtn) {
            MyBeautyStat.onClickByRes(2131822447);
            this.page.site.openWaterPage(this.page.getContext());
            return;
        }
        // This last branch logs no statistics, and any view that matches no branch is ignored.
        if (v == this.page.languageBtn) {
            this.page.site.openLanguageSettings(this.page.getContext());
        }
    }
}
