package com.velrivex.common.minepage.location;

import com.velrivex.common.bean.mine.CityInfo;
import com.velrivex.common.minepage.adapter.CityListAdapter;
import android.app.Activity;

/**
 * {@link EditCityActivity} 城市列表项点击监听器 - 处理城市选择和区域导航
 *
 * <ul>
 *   <li>需要继续选择下级区域时 -> 跳转到 {@link EditAreaActivity}</li>
 *   <li>否则 -> 将选中的 CityInfo 通过 setResult 返回给调用方，并关闭当前页面</li>
 * </ul>
 * <p>城市数据的传递通过 Intent 的 {@code LIST_VALUE} 和 {@code CITYINFO} 字段完成。</p>
 *
 * @see EditCityActivity
 * @see com.velrivex.common.minepage.adapter.CityListAdapter.OnCityClickListener
 */
class EditCityItemClickListener implements CityListAdapter.OnCityClickListener {
    /** 所属的 EditCityActivity */
    final EditCityActivity activity;

    EditCityItemClickListener(EditCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityClick(int index, CityInfo info, boolean clear) {
        // clear picks between drilling into sub-areas and returning this city. The activity's
        // intent is reused, so extras put on it by earlier clicks stay on it.
        if (clear) {
            // 跳转到 EditAreaActivity 进行下级区域选择
            this.activity.intent.setClass(this.activity.context, EditAreaActivity.class);
            this.activity.intent.putExtra("LIST_VALUE", info);
            // Request code 100 tags the result that comes back from EditAreaActivity.
            this.activity.startActivityForResult(this.activity.intent, 100);
        } else {
            // 返回选中的城市信息给调用方
            this.activity.intent.putExtra("CITYINFO", info);
            // The caller receives the intent that now carries CITYINFO.
            this.activity.setResult(Activity.RESULT_OK, this.activity.intent);
            this.activity.finish();
        }
    }
}
