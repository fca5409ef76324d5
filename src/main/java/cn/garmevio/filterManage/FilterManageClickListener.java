/*
 * Handles taps on the filter management page's back, select-all and delete buttons, changing the
 * page's shared item list, selection flags and adapter. Each branch reports click statistics, and
 * the ids depend on whether the page was opened from the live page. Taps are ignored until the
 * page enables backEnabled, and back clears that flag before opening home, adding is_delete after
 * a deletion. Delete removes the selected themes through the resource manager, posts a deletion
 * event, then updates the list and buttons.
 */
package cn.garmevio.filterManage;

import android.view.View;

import cn.garmevio.filterManage.model.FilterItem2;
import cn.garmevio.framework.EventBus2;
import cn.garmevio.resource.FilterResManager;
import cn.garmevio.resource.ThemeGroup;
import cn.garmevio.statistics.MyBeautyStat;
import cn.garmevio.statistics.StatTracker;
import cn.garmevio.utils.ScaleTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import my.zaldeZo.R;

class FilterManageClickListener extends ScaleTouchListener
{
    final FilterManagePage page;

    FilterManageClickListener(FilterManagePage page){
        this.page = page;
    }

    @Override
    public void onClick(View v){
        if(!page.backEnabled) return;

        if(v == page.backButton){
            page.backEnabled = false;

            if(page.fromLivePage){
                MyBeautyStat.onClickByRes(2131823071);
            }else{
                MyBeautyStat.onClickByRes(2131823228);
                StatTracker.trackResId(page.context, R.integer.素材中心_管理_滤镜_返回);
            }

            HashMap<String, Object> params = null;

            if(page.hasDeleted) {
                params = new HashMap<>();
                params.put("is_delete", true);
            }

            page.site.openHome(page.getContext(), params);
        }else if(v == page.selectAllButton){
            if(!page.fromLivePage){
                StatTracker.trackResId(page.context, R.integer.素材中心_管理_滤镜_全选);
                MyBeautyStat.onClickByRes(2131823226);
            }

            // Toggles: the flag and the button text flip, every item takes the new selected value
            // and the whole list redraws; updateDeleteButton then enables or dims delete to match.
            if(page.allSelected){
                page.allSelected = false;
                page.selectAllButton.setText(R.string.material_select_all);

                for(FilterItem2 item : page.items){
                    item.selected = false;
                }

                page.adapter.notifyDataSetChanged();

                if(page.fromLivePage){
                    MyBeautyStat.onClickByRes(2131823068);
                }
            }else{
                page.allSelected = true;
                page.selectAllButton.setText(R.string.material_unselect_all);

                for(FilterItem2 item : page.items){
                    item.selected = true;
                }

                page.adapter.notifyDataSetChanged();

                if(page.fromLivePage){
                    MyBeautyStat.onClickByRes(2131823069);
                }
            }

            page.updateDeleteButton();
        }else if(v == page.deleteButton){
            if(page.fromLivePage){
                MyBeautyStat.onClickByRes(2131823070);
            }else{
                StatTracker.trackResId(page.context, R.integer.素材中心_管理_滤镜_删除);
                MyBeautyStat.onClickByRes(2131823227);
            }

            // Selected items and their indexes are gathered in ascending order before anything is
            // removed, because the indexes drive the adapter notifications below.
            List<FilterItem2> deleteItems = new ArrayList<>();
            List<Integer> deletePositions = new ArrayList<>();

            for(int i = 0; i < page.items.size(); i++){
                FilterItem2 item = page.items.get(i);
                if(item.selected){
                    deleteItems.add(item);
                    deletePositions.add(i);
                }
            }

            if(!deleteItems.isEmpty()){
                ArrayList<Integer> filters = new ArrayList<>();

                for(FilterItem2 item : deleteItems){
                    // Each selected item is wrapped in a new ThemeGroup holding its theme, and
                    // every filter id of that theme is collected.
                    ThemeGroup theme = new ThemeGroup();
                    theme.theme = item.theme;

                    for(int filterId : theme.theme.m_filterIDArr){
                        filters.add(filterId);
                    }

                    FilterResManager.getInstance().deleteTheme(page.getContext(), theme);
                }

                // One deletion event per delete action, posted only if the removed themes had at
                // least one filter id.
                if(filters.size() > 0){
                    //发送滤镜删除事件
                    EventBus2.post(106, new Object[]{});
                }

                page.items.removeAll(deleteItems);

                // Indexes were recorded before removal, so each later one shifts down by the
                // number already removed. Example: selected 1, 3, 4 notify removals at 1, 2, 2.
                int offset = 0;

                for(int pos : deletePositions){
                    page.adapter.notifyItemRemoved(pos - offset);
                    offset++;
                }

                // Nothing remains selected, so delete is unbound and dimmed directly; an empty
                // list hides select all, otherwise select all resets to its unselected text.
                page.deleteButton.setOnTouchListener(null);
                page.deleteButton.setAlpha(0.1f);

                if(page.items.isEmpty()){
                    page.selectAllButton.setVisibility(View.GONE);
                }else{
                    page.allSelected = false;
                    page.selectAllButton.setText(R.string.material_select_all);
                }

                // Makes later back navigation, here or through the page's onBack, pass is_delete
                // to home.
                page.hasDeleted = true;
            }
        }
    }

    @Override
    public void onPressStateChanged(View v){}

    @Override
    public void onPressed(View v){}
}
