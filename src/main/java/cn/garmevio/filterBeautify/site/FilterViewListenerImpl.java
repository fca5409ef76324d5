package cn.garmevio.filterBeautify.site;

import cn.garmevio.view.material.VerFilterViewEx;

class FilterViewListenerImpl implements VerFilterViewEx.FilterViewListener {
    final FilterBeautifyPageV3 this_;

    FilterViewListenerImpl(FilterBeautifyPageV3 this_) {
        this.this_ = this_;
    }

    @Override
    public void onViewProgress(int y) {
    }

    @Override
    public void onViewStart() {
        // The seek bar is disabled for the whole touch and re-enabled when the finger lifts. Touch-down
        // clicks the watermark button if it is shown, otherwise the filter toggle while the panel
        // is shown.
        if (this_.seekBar != null) this_.seekBar.setEnabled(false);
        if (this_.watermarkShown) {
            this_.clickListener.onClick(this_.watermarkButton);
        } else {
            if (this_.isPanelShown) this_.clickListener.onClick(this_.filterToggleButton);
        }
    }

    @Override
    public void onViewChanged(int arg0) {
        if (this_.seekBar != null) this_.seekBar.setEnabled(true);
    }

    @Override
    public void onViewSelected(int y) {
        onViewChanged(y);
    }

    @Override
    public void onViewToggle() {
        this_.toggleWatermarkPanel(!this_.watermarkShown);
    }
}
