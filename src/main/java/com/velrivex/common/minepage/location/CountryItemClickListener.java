/*
 * Handles a tap on a row in EditCountryActivity's list. A row whose clear flag is set opens
 * EditProvincesActivity with that row's child list. Any other row is sent to the server as the
 * user's location_id, and a progress dialog is shown while the request runs.
 */
package com.velrivex.common.minepage.location;

import android.app.ProgressDialog;

import com.velrivex.common.bean.mine.CityInfo;
import com.velrivex.common.minepage.adapter.CityListAdapter;

import java.io.Serializable;

/**
 * {@link EditCountryActivity} 列表项点击监听器 - 处理国家/区域选择
 *
 * <ul>
 *   <li>需要继续选择下级区域时 -> 跳转到省份选择页面 {@link EditProvincesActivity}</li>
 *   <li>否则 -> 将选中的位置提交到服务器，并显示进度弹窗</li>
 * </ul>
 *
 * @see EditCountryActivity
 * @see com.velrivex.common.minepage.adapter.CityListAdapter.OnCityClickListener
 */
class CountryItemClickListener implements CityListAdapter.OnCityClickListener {
    /** 所属的 EditCountryActivity */
    final EditCountryActivity activity;

    CountryItemClickListener(EditCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityClick(int index, CityInfo info, boolean clear) {
        if (clear) {
            // 跳转到 EditProvincesActivity 进行省份选择
            this.activity.intent.setClass(this.activity.context, EditProvincesActivity.class);
            // 将下级区域列表通过 Serializable 传递
            this.activity.intent.putExtra("LIST_VALUE", (Serializable) info.child);
            // Request code 100. The same activity.intent object is reused on every tap, so extras
            // from earlier taps stay on it. The Serializable cast above throws if the runtime
            // class of child is not Serializable.
            this.activity.startActivityForResult(this.activity.intent, 100);
        } else {
            // CITYINFO goes onto the shared intent before the submit starts. The presenter's
            // submit callbacks then report success or failure to the activity.
            this.activity.intent.putExtra("CITYINFO", info);
            // 调用 Presenter 提交位置信息到服务器
            this.activity.presenter.submitField("location_id", info.location_id);
            // 显示"正在提交修改信息..."进度弹窗
            this.activity.progressDialog = new ProgressDialog(this.activity.context);
            this.activity.progressDialog.setMessage("正在提交修改信息...");
            // Cancelable, so the user can close the dialog with back. The dialog is kept in the
            // activity's progressDialog field, where the activity can reach it.
            this.activity.progressDialog.setCancelable(true);
            this.activity.progressDialog.show();
        }
    }
}
