/*
 * View holder whose item view is a MusicItem; bindItem copies a resource's maximum picture count
 * (as text), title and duration onto it, and does nothing for a null resource or another view
 * type.
 */
package com.elnenor.musictemplate.templateList.adapter;

import android.view.View;

import cn.garmevio.recycleview.BaseAdapter;

import com.elnenor.musictemplate.previewEdit.view.preview.MusicItem;
import com.elnenor.resource.inter.InterRes;

public class TemplateListHolder extends BaseAdapter.ViewHolder {

    public TemplateListHolder(View itemView) {
        super(itemView);
    }

    public void bindItem(InterRes res) {
        if (res != null && itemView instanceof  MusicItem) {
            ((MusicItem)itemView).setMaxPic(res.maxPicNum + "");
            ((MusicItem)itemView).titleView.setText(res.title);
            ((MusicItem)itemView).setTime(res.duration);
        }
    }
}
