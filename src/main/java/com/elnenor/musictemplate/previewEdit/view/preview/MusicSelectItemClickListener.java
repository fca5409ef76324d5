/*
 * Handles a click on one music list entry, using the position captured when the listener was
 * created.
 */
package com.elnenor.musictemplate.previewEdit.view.preview;

import android.view.View;


import cn.garmevio.utils.ScaleTouchListener;

class MusicSelectItemClickListener extends ScaleTouchListener {
    final MusicSelectAdapter adapter;
    final int position;

    MusicSelectItemClickListener(MusicSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored entirely while the activity is preparing.
        if (adapter.previewLayout.activity.isPreparing()) {
            return;
        }
        // Clicking the already selected entry does nothing.
        if (position != adapter.selectedIndex) {
            // 类型 4 的条目不设置选中
            if (adapter.items.get(position).m_type == 4) {
                if (adapter.listener != null) {
                    adapter.listener.onMusicPreview(adapter.items.get(position),position);
                }
            } else {
                // 设置选中记录
                adapter.setSelectedIndex(position);
                if (adapter.listener != null) {
                    adapter.listener.onMusicSelected(adapter.items.get(position), position);
                }
            }
        }
    }
}
