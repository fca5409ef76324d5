/*
 * Click handler that MineEditAvatarAdapter installs on every bound cell. It forwards the cell's
 * position, the placeholder flag and the avatar's current state to the adapter's listener, and
 * does nothing while no listener is set.
 */
package com.velrivex.common.topicpage.adapter;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final MineEditAvatarAdapter adapter;
    final int position;
    final boolean checked;
            AvatarClickListener(MineEditAvatarAdapter adapter, int position, boolean checked) {
                this.adapter = adapter;
                this.position = position;
                this.checked = checked;
            }

            @Override
            public void onClick(View v) {
                if (adapter.listener != null) {
                    // The state is read at click time, not at bind time. It falls back to 0 when
                    // the list is null or the position is not below its size, which is the case
                    // for the trailing upload cell.
                    adapter.listener.onAvatarClick(position, checked, adapter.avatars != null && adapter.avatars.size() > position ? adapter.avatars.get(position).state : 0);
                }
            }
        }
