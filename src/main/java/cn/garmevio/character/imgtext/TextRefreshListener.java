/*
 * Each tick flips the container's cursor flag, which changes only while the container is editing,
 * then asks the view to redraw.
 */
package cn.garmevio.character.imgtext;

import cn.garmevio.tianutils.BackgroundTicker;

class TextRefreshListener implements BackgroundTicker.TickListener {
    final EditableTextView view;
    final TextContainer container;

    TextRefreshListener(EditableTextView view, TextContainer container) {
        this.view = view;
        this.container = container;
    }

    @Override
    public void onTick(int times) {
        this.container.toggleCursor();

        this.view.refresh();
    }

}
