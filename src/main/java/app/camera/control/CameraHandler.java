/*
 * Runs camera operations as Command objects on the handler's thread, against a weakly held
 * CameraController. Until a surface command (code 128) has run, postCommand keeps every other
 * command in pendingMessages instead of sending it. When 128 is handled, the stopped flag turns
 * on, code 5 goes to the controller, and code 17 replays the queue in the order it was posted.
 * After that, commands go straight to the message queue. Lifecycle codes 1 to 6 and 16 skip
 * commands and go to controller.handleMessage.
 */
package app.camera.control;

import android.os.Handler;
import android.os.Message;

import app.camera.listener.ValueCallback2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class CameraHandler extends Handler {

    /**
     * Holds commands posted before the surface is set. It is created on first use, emptied by code
     * 17 and set to null by release().
     */
    private ArrayList<Message> pendingMessages;

    /**
     * Weak, so the handler does not keep the controller alive. Once the reference is cleared or
     * released, processMessage returns false for every code.
     */
    private WeakReference<CameraController> owner;

    private final boolean debugMode = false;

    /**
     * Set only when code 128 has been handled; while it is false, postCommand queues instead of
     * sending. release() resets it to false.
     */
    private boolean stopped;
    /**
     * Once true, postCommand drops every command. Both release() and sendLifecycle set it, and
     * only the constructor sets it to false.
     */
    private boolean released;

    public CameraHandler(CameraController controller) {
        this.owner = new WeakReference<>(controller);
        this.released = false;
        this.stopped = false;
    }

    public void release() {
        stopped = false;
        released = true;
        if (this.pendingMessages != null) {
            pendingMessages.clear();
            this.pendingMessages = null;
        }
        if (this.owner != null) {
            this.owner.clear();
            this.owner = null;
        }
    }

    public CameraController getOwner() {
        return this.owner == null ? null : this.owner.get();
    }

    /**
     * Removes only codes 1 to 4 from the looper's queue. Commands held in pendingMessages are not
     * touched.
     */
    public void cancelPendingMessages() {
        removeMessages(1);
        removeMessages(2);
        removeMessages(3);
        removeMessages(4);
    }

    public void stopPreview() {
        postCommandNow(82, new StopCommand(this));
    }

    public void startPreview() {
        postCommandNow(82 + 1, new ReleaseCommand(this));
    }

    public void setState(int state) {
        postCommandNow(96 + 2, new SetIntCCommand(this, state));
    }

    public void resetState() {
        setState(2);
    }

    /**
     * Returns true at once. The SetModeCommand runs later, and its answer never reaches this
     * method.
     */
    public boolean queryCapability(int capability) {
        postCommandNow(120, new SetModeCommand(this, capability));
        return true;
    }

    public void setColorEffect(int effect) {
        postCommandNow(96, new SetIntCommand(this, effect));
    }

    public void finishState() {
        setState(3);
    }

    public void setSceneMode(int mode) {
        postCommandNow(96 + 9, new SetFloatCommand(this, mode));
    }

    public void setRecording(boolean recording) {
        postCommandNow(96 + 36, new SetRecordingCommand(this, recording));
    }

    public void setFaceDetection(boolean enabled) {
        postCommandNow(96 + 16, new SetFlagCommand(this, enabled));
    }

    public void setFocusArea(int area) {
        postCommandNow(96 + 8, new SetIntECommand(this, area));
    }

    public void setAutoFocus(boolean enabled) {
        postCommandNow(96 + 17, new SetBoolCommand(this, enabled));
    }

    @Override
    public void handleMessage(Message msg) {
        processMessage(msg);
    }

    /**
     * Returns true for every code it recognises, even when obj is not a Command and nothing runs.
     */
    public boolean processMessage(Message message) {
        CameraController controller = getOwner();
        if (controller == null) return false;

        switch (message.what) {

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 16://lifecycle
                controller.handleMessage(message);
                return true;

            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 96:
            case 97:
            case 98:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
            case 119:
            case 120:
            case 121:
            case 128:
            case 129:
            case 130:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
                if (message.obj != null && (message.obj instanceof Command)) {
                    ((Command) message.obj).execute(controller);
                }
                // Order matters here: code 5 is sent before 17, so the controller sees 5 before
                // any queued command runs. For example, a color effect posted before the surface
                // is applied right after 5.
                if (message.what == 128) {
                    stopped = true;
                    sendEmptyMessage(5);
                    if (this.pendingMessages != null && !this.pendingMessages.isEmpty()) {
                        sendEmptyMessage(17);
                    }
                }
                return true;

            case 17://run queued commands
                if (this.pendingMessages != null && !this.pendingMessages.isEmpty()) {
                    // Runs each queued command in the order postCommand added it, then clears the
                    // list so nothing runs twice.
                    Iterator it = pendingMessages.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Message message2 = (Message) it.next();
                        if (message2 != null && message2.obj != null && (message2.obj instanceof Command)) {
                            ((Command) message2.obj).execute(controller);
                        }
                    }
                    this.pendingMessages.clear();
                }
                return true;
            case 32://run a single command
                if (message.obj != null && (message.obj instanceof Command)) {
                    ((Command) message.obj).execute(controller);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * delayMillis applies only when the message is sent directly; a queued command ignores it and
     * runs when code 17 is handled. Null commands are dropped.
     */
    private void postCommand(int i, Command command, int delayMillis) {
        if (command != null && !released) {
            // Code 128 is never queued, because handling it is what releases the queue.
            if (!stopped && i != 128) {
                if (this.pendingMessages == null) {
                    this.pendingMessages = new ArrayList<>();
                }
                this.pendingMessages.add(obtainMessage(i, command));
                return;
            }
            sendMessageDelayed(obtainMessage(i, command), delayMillis);
        }
    }

    private void postCommandNow(int i, Command command) {
        postCommand(i, command, 0);
    }

    public void open(boolean release) {
        sendLifecycle(true, release);
    }

    /**
     * Code 16 carries open and release as arg1 and arg2, 1 for true and 0 for false.
     */
    public void sendLifecycle(boolean open, boolean release) {
        // From here on, postCommand discards every later command on this handler.
        this.released = true;
        sendMessage(obtainMessage(16, open ? 1 : 0, release ? 1 : 0));
    }

    public void setSurface(CameraSurface surface) {
        // Skipped when stopped is already true or surface is null. The check runs at posting time,
        // so two calls made before the first 128 is handled both post.
        if (!stopped && surface != null) {
            postCommandNow(128, new SetSurfaceCommand(this, surface));
        }
    }

    public void setDisplayOrientation(int orientation) {
        postCommandNow(82 - 1, new SetIntDCommand(this, orientation));
    }

    public void setFrameRange(int min, int max, int step) {
        postCommandNow(82 + 2, new SetTripleCommand(this, min, max, step));
    }

    public void setPictureSize(int width, int height) {
        postCommandNow(82 + 5, new SetSizeCommand(this, width, height));
    }

    public void setZoomListener(ValueCallback2<Integer> listener) {
        postCommandNow(128 + 5, new QueryCommand(this, listener));
    }

    public void updateOrientation(float oldX, float oldY, float newX, float newY, float angle) {
        postOrientation(0, oldX, oldY, newX, newY, angle);
    }

    /**
     * The delay takes effect only after a surface has been handled; updateOrientation passes 0.
     */
    public void postOrientation(int delayMillis, float oldX, float oldY, float newX, float newY, float angle) {
        postCommand(96 + 18, new SetOrientationCommand(this, oldX, oldY, newX, newY, angle), delayMillis);
    }

    public void setParameter(String name) {
        setParameterFlag(name, false);
    }

    public void setParameterFlag(String name, boolean overrideAuto) {
        postCommandNow(96 + 22, new SetNamedCommand(this, name, overrideAuto));
    }

}
