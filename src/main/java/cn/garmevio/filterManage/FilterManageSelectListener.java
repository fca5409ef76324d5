/*
 * Applies a row's checkbox change from the adapter to the page's item list, then recomputes the
 * select-all text, allSelected and the delete button.
 */
package cn.garmevio.filterManage;

import android.view.View;

import cn.garmevio.filterManage.adapter.FilterManageAdapter;

import my.zaldeZo.R;

class FilterManageSelectListener implements FilterManageAdapter.OnItemSelectListener
{
    final FilterManagePage page;

    FilterManageSelectListener(FilterManagePage page){
        this.page = page;
    }

    @Override
    public void onItemChecked(View view, int position, boolean checked){
        int count = page.items.size();
        // An out-of-range position skips the update but still refreshes; an empty list counts as
        // all selected, so the button shows unselect all.
        if(count > 0 && position >= 0 && position < count){
            page.items.get(position).selected = checked;
        }

        if(page.isAllSelected()){
            page.selectAllButton.setText(R.string.material_unselect_all);
            page.allSelected = true;
        }else{
            page.selectAllButton.setText(R.string.material_select_all);
            page.allSelected = false;
        }

        page.updateDeleteButton();
    }
}
