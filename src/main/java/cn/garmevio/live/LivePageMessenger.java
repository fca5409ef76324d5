/*
 * Turns live callback events into messages on the live page handler. Burst-prone events (zoom,
 * select, seek, toggle) remove any pending message of the same type and re-send with a 250 ms
 * delay, so only the last value in that window arrives. Rotate, capture, finish and reset call
 * prepareAction first and then send a delayed message. Progress, position and beauty changes are
 * sent immediately. Apart from the living flag, nothing happens when the handler is null.
 */
package cn.garmevio.live;

import android.os.Message;

import cn.garmevio.statistics.MyBeautyStat;

class LivePageMessenger extends LiveBaseListener {

    final LivePage page;

    LivePageMessenger(LivePage page) {
        this.page = page;
    }

    @Override
    public void onZoom(int zoomRatio) {
        if (page.handler != null) {
            // Example: onZoom(2) and then onZoom(3) 100 ms later removes the first message, so
            // only message 114 with arg1 3 arrives, 250 ms after the second call.
            page.handler.removeMessages(114);
            Message msg = page.handler.obtainMessage();
            msg.what = 114;
            msg.arg1 = zoomRatio;
            page.handler.sendMessageDelayed(msg, 250);
        }
    }

    @Override
    public void onRecordStart() {
        // The living flag is set even when there is no handler.
        MyBeautyStat.setLiving(true);
        if (page.handler != null) {
            page.handler.sendEmptyMessage(112);
        }
    }

    @Override
    public void onRecordStop() {
        MyBeautyStat.setLiving(false);
        if (page.handler != null) {
            page.handler.sendEmptyMessage(113);
        }
    }

    @Override
    public void onRotate() {
        if (page.handler != null) {
            page.prepareAction();
            // Rotations are not de-duplicated, so each call queues its own message 116.
            page.handler.sendEmptyMessageDelayed(116, 250);
        }
    }

    @Override
    public void onCapture() {
        if (page.handler != null) {
            page.prepareAction();
            page.handler.sendEmptyMessageDelayed(117, 250);
        }
    }

    @Override
    public void onFinish() {
        if (page.handler != null) {
            page.prepareAction();
            page.handler.sendEmptyMessageDelayed(118, 250);
        }
    }

    @Override
    public void onSelect(int position) {
        if (page.handler != null) {
            page.handler.removeMessages(121);
            Message msg = page.handler.obtainMessage();
            msg.what = 121;
            msg.arg1 = position;
            msg.arg2 = 0;
            page.handler.sendMessageDelayed(msg, 250);
        }
    }

    @Override
    public void onProgress(int time) {
        if (page.handler != null) {
            // Sent with no delay or de-duplication, so every progress tick reaches the handler.
            page.handler.obtainMessage(122, time, 0).sendToTarget();
        }
    }

    @Override
    public void onSeek(int time) {
        if (page.handler != null) {
            page.handler.removeMessages(120);
            Message msg = page.handler.obtainMessage();
            msg.what = 120;
            msg.arg1 = time;
            msg.arg2 = 0;
            page.handler.sendMessageDelayed(msg, 250);
        }
    }

    @Override
    public void onReset() {
        if (page.handler != null) {
            page.prepareAction();
            page.handler.sendEmptyMessageDelayed(115, 250);
        }
    }

    @Override
    public void onPosition(int px, int py) {
        if (page.handler != null) {
            page.handler.obtainMessage(119, px, py).sendToTarget();
        }
    }

    @Override
    public void onToggle(int type, boolean state) {
        if (page.handler != null) {
            page.handler.removeMessages(123);
            Message msg = page.handler.obtainMessage();
            msg.what = 123;
            msg.arg1 = type;
            msg.arg2 = state ? 1 : 0;
            // obj carries Boolean false, alongside the type and the state packed as 1 or 0.
            msg.obj = false;
            page.handler.sendMessageDelayed(msg, 250);
        }
    }

    @Override
    public void onBeautyChange(int type, int id, int value) {
        if (page.handler != null) {
            // The four-argument obtainMessage puts value in obj, since the arg fields hold type
            // and id.
            page.handler.obtainMessage(124, type, id, value).sendToTarget();
        }
    }

}
