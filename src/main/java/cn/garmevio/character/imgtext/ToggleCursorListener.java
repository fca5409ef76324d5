/*
 * Each tick flips the view's cursorShown flag unconditionally and asks the view to redraw, so the
 * cursor blinks.
 */
package cn.garmevio.character.imgtext;

import cn.garmevio.tianutils.BackgroundTicker;

class ToggleCursorListener implements BackgroundTicker.TickListener {
    final EditableTextView view;

    ToggleCursorListener(EditableTextView view) {
        this.view = view;
    }

    @Override
    public void onTick(int sign) {
        this.view.cursorShown = !this.view.cursorShown;

        this.view.refresh();
    }
}
