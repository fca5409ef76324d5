/*
 * Handles a tap on a grid cell of an item row. It first routes the tap to the more button when the
 * row has more content. For a selectable item it then acts on the download state: it opens the
 * tapped resource, shows a "downloading" toast, or shows the confirm dialog or starts the
 * download.
 */
package cn.garmevio.MaterialMgr2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.garmevio.flags.PreferenceUtils;
import my.zaldeZo.R;

class ItemClickHandler implements AdapterView.OnItemClickListener {
    final BaseItem baseItem;

    ItemClickHandler(BaseItem baseItem) {
        this.baseItem = baseItem;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.baseItem.hasMore) {
            this.baseItem.touchListener.onClick(this.baseItem.moreBtn);
        }
        if (this.baseItem.selectable) {
            // State 203 is the value ThemeDownloadListener sets when loading finishes. In that
            // state the tapped cell's position is passed on, so the callback can open that exact
            // resource.
            if (this.baseItem.item.state == 203) {
                if (this.baseItem.callback != null) {
                    this.baseItem.callback.onItemProgress(this.baseItem.item, position);
                }
            } else if (this.baseItem.item.state == 202) {
                if (this.baseItem.interactive) {
                    Toast.makeText(this.baseItem.getContext(), R.string.downloading, Toast.LENGTH_LONG).show();
                }
            } else if (this.baseItem.interactive) {
                // The dialog is shown in every case except a locked item whose unlock flag is set.
                // That case falls through to the download button click, and the item action
                // callback then shows the unlock popup for it.
                if (this.baseItem.item == null || this.baseItem.item.theme == null || !this.baseItem.item.locked || !PreferenceUtils.checkFlag(this.baseItem.getContext(), (Object) ("theme_unlock_id_" + this.baseItem.item.theme.m_id))) {
                    if (this.baseItem.dialog != null) {
                        this.baseItem.dialog.show();
                    }
                    return;
                }
                this.baseItem.touchListener.onClick(this.baseItem.downloadBtn);
            }
        }
    }
}
