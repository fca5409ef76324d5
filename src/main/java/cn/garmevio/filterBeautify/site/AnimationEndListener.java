/*
 * When the animation ends, the page's animation view is hidden, removed and dereferenced in a
 * posted UI-thread task. The list given in is cleared at once, and since it is not copied, the
 * caller's list is emptied too.
 */
package cn.garmevio.filterBeautify.site;

import android.view.View;

import cn.garmevio.tianutils.AnimationView;

import java.util.ArrayList;

class AnimationEndListener implements AnimationView.AnimationListener {
    final FilterBeautifyPageV3 this_;
    final ArrayList items;

    AnimationEndListener(FilterBeautifyPageV3 this_, ArrayList ids) {
        this.this_ = this_;
        items = ids;
    }

    @Override
    public void onAnimationEnd() {
        this_.post(() -> {
            if (this_.animationView != null) {
                this_.animationView.setVisibility(View.GONE);
                this_.removeView(this_.animationView);
            }
            this_.animationView = null;
        });
        items.clear();
    }

    @Override
    public void onAnimationStart() {
    }
}
