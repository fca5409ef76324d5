/*
 * Animation listener that MineEditAvatarAdapter attaches to the completion fade on an avatar's
 * status icon. Start and repeat do nothing. When the fade ends, it hides the icon and sets that
 * avatar's state to 5, so the next bind takes the branch that keeps the icon hidden instead of
 * replaying the fade.
 */
package com.velrivex.common.topicpage.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class AvatarAnimationListener implements Animation.AnimationListener {
    final MineEditAvatarAdapter adapter;
    final ImageView imageView;
    final int position;
            AvatarAnimationListener(MineEditAvatarAdapter adapter, ImageView imageView, int position) {
                this.adapter = adapter;
                this.imageView = imageView;
                this.position = position;
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.setVisibility(View.GONE);
                // This reads the avatar at the captured position, so that position must still
                // index the adapter's list when the 1500 ms fade finishes.
                adapter.avatars.get(position).state = 5;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }
