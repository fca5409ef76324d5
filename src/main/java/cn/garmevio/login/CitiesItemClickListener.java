/*
 * Handles a tap in one level of a cascading city picker. It checks the tapped item and unchecks
 * the others in that level's list, then refreshes the level's adapter. It then either loads the
 * tapped city's children as the next level and shows it, or passes the city's code to the picker's
 * listener.
 */
package cn.garmevio.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import java.util.ArrayList;

class CitiesItemClickListener implements AdapterView.OnItemClickListener {

    final CitiesPicker picker;

    CitiesItemClickListener(CitiesPicker picker) {
        super();
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l){
        CitiesData.CityInfo cityInfo = null;
        // levelData maps a level index to that level's item list; with no list for the level, the
        // marking and refresh are skipped.
        ArrayList<CitiesPicker.ItemInfo> list = this.picker.levelData.get(picker.level);
        if(list != null){
            int size = this.picker.levelData.get(picker.level).size();
            list = this.picker.levelData.get(picker.level);
            int j = 0;
            while (j < size) {
                CitiesPicker.ItemInfo item = list.get(j);
                if(item != null) {
                    // the list has a header view, so item positions are shifted by one
                    if(j == i - 1){
                        // Example: a tap at adapter position 3 checks list index 2 and unchecks
                        // every other non-null item, so one item per level stays checked.
                        item.checked = true;
                        cityInfo = (CitiesData.CityInfo) item.data;
                        // Only a leaf city, one whose children array is null, gets its check mark
                        // set on the row view at once. The cast expects rows to be ChooseItem
                        // views.
                        if (cityInfo.children == null) {
                            ChooseItem cItem = (ChooseItem) view;
                            cItem.setChecked(item.checked);
                        }
                    }else {
                        item.checked = false;
                    }
                }
                j++;
            }
            // The header view makes the list wrap its adapter, so the CitiesAdapter is unwrapped
            // before it is told the checked flags changed.
            CitiesPicker.CitiesAdapter adapter = (CitiesPicker.CitiesAdapter)((HeaderViewListAdapter)this.picker.listViews.get(this.picker.level).getAdapter()).getWrappedAdapter();
            adapter.notifyDataSetChanged();
        }
        // Levels 0 and 1 go down a level when the city has a non-empty children array and report
        // its code otherwise. Level 2 reports without looking at children.
        switch (this.picker.level) {
            case 0:
                if(cityInfo.children != null && cityInfo.children.length > 0) {
                    this.picker.levelData.put(this.picker.level + 1, this.picker.toItemList(cityInfo.children));
                    this.picker.showNextList(true);
                }else if (this.picker.listener != null){
                    this.picker.listener.onCityPicked(cityInfo.code);
                }
                return;
            case 1:
                if(cityInfo.children == null || cityInfo.children.length <= 0) {
                    if (this.picker.listener != null){
                        this.picker.listener.onCityPicked(cityInfo.code);
                    }
                }else {
                    this.picker.levelData.put(this.picker.level + 1, this.picker.toItemList(cityInfo.children));
                    this.picker.showNextList(true);
                }
                return;
            case 2:
                if (this.picker.listener != null) {
                    this.picker.listener.onCityPicked(cityInfo.code);
                    return;
                }
                return;
        }
    }

}
