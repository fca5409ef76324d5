/*
 * For message 100, advances the owner's Scroller by one step, applies the new position along the
 * drag axis, then asks for a redraw. Once the Scroller has finished, it ends the drag, but only if
 * the drag is still active and not cancelled.
 */
package cn.garmevio.home.home4;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final ScrollGestureController owner;

    ScrollHandler(ScrollGestureController owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                // 按拖动方向把 Scroller 的当前位置应用到横向或纵向
                if (owner.scroller.computeScrollOffset()) {
                    // Directions 2 and 8 take y from the Scroller and keep lastX; directions 1 and
                    // 4 take x and keep lastY. Any other value applies nothing but still redraws.
                    switch (owner.dragDirection) {
                        case 2: {
                            owner.applyScrollPosition(owner.dragDirection, (int) owner.lastX, owner.scroller.getCurrY());
                        }
                        break;
                        case 8: {
                            owner.applyScrollPosition(owner.dragDirection, (int) owner.lastX, owner.scroller.getCurrY());
                        }
                        break;
                        case 1: {
                            owner.applyScrollPosition(owner.dragDirection, owner.scroller.getCurrX(), (int) owner.lastY);
                        }
                        break;
                        case 4: {
                            owner.applyScrollPosition(owner.dragDirection, owner.scroller.getCurrX(), (int) owner.lastY);
                        }
                        break;

                    }

                    owner.postRedraw();

                } else {

                    // Only a drag that is still in progress and was not cancelled is finished
                    // here.
                    if (!owner.cancelled && owner.dragging) {
                        owner.finishDrag();
                    }
                }
            }
            break;

        }
    }

}
