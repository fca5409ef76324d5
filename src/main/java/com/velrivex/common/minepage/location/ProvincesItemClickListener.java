package com.velrivex.common.minepage.location;

import com.velrivex.common.bean.mine.CityInfo;
import com.velrivex.common.minepage.adapter.CityListAdapter;

import java.io.Serializable;
import android.app.Activity;

/**
 * {@link EditProvincesActivity} 省份列表项点击监听器 - 处理省份选择和下级区域导航
 *
 * <ul>
 *   <li>需要继续选择下级区域时 -> 跳转到 {@link EditAreaActivity}</li>
 *   <li>否则 -> 将选中的信息通过 setResult 返回给调用方，并关闭当前页面</li>
 * </ul>
 * <p>数据的传递通过 Intent 的 {@code LIST_VALUE}、{@code CITY_NAME} 和 {@code CITYINFO} 字段完成。</p>
 *
 * @see EditProvincesActivity
 * @see com.velrivex.common.minepage.adapter.CityListAdapter.OnCityClickListener
 */
class ProvincesItemClickListener implements CityListAdapter.OnCityClickListener {
    /** 所属的 EditProvincesActivity */
    final EditProvincesActivity activity;

    ProvincesItemClickListener(EditProvincesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityClick(int index, CityInfo info, boolean clear) {
        if (clear) {
            // 跳转到 EditAreaActivity 进行下级区域选择
            this.activity.intent.setClass(this.activity.context, EditAreaActivity.class);
            // 传递下级区域列表和名称
            this.activity.intent.putExtra("LIST_VALUE", (Serializable) info.child);
            // The tapped province's location_name travels as CITY_NAME together with its children.
            this.activity.intent.putExtra("CITY_NAME", info.location_name);
            this.activity.startActivityForResult(this.activity.intent, 100);
        } else {
            // 返回选中的信息给调用方
            this.activity.intent.putExtra("CITYINFO", info);
            // The intent carries CITYINFO back to the caller.
            this.activity.setResult(Activity.RESULT_OK, this.activity.intent);
            // 关闭当前页面
            this.activity.finish();
        }
    }
}
