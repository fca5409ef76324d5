/*
 * Routes named UI events to registered listeners. dispatchEvent reads the event name, checks that
 * the payload has the expected type, and passes it to either the toast listeners or the pop-lock
 * listeners. Both listener lists are created in init. Registration, removal and clearing are
 * guarded by the inherited lock, while delivery runs on a snapshot taken under that lock. Events
 * with a non-String name, an unknown name or a payload of the wrong type are dropped without
 * notifying anyone, and destroy empties both lists.
 */
package cn.garmevio.event;

import android.content.Context;

import cn.garmevio.resource.BaseRes;

import java.util.ArrayList;

/**
 * 基本UI 事件传递
 */
public class CameraUIEventCenter extends BaseEventCenter {
    public interface EventNames {
        /**
         * 显示UI上面 小吐司
         * {@link ToastInfo}
         */
        String SHOW_TOAST = "showToast";

        /**
         * 显示 pop view 锁  除{@link BaseRes} 其它暂不支持
         * {@link BaseRes}
         */
        String SHOW_POP_LOCK_VIEW = "showPopLockView";

    }

    /**
     * Both lists are null until init runs; the add and remove methods use them without a null
     * check, so init must come first.
     */
    private ArrayList<ToastListener> toastListeners;
    private ArrayList<PopLockListener> popLockListeners;

    /**
     * Removing before adding keeps each listener in the list at most once and moves a
     * re-registered one to the end, so it is notified after the others; null is ignored.
     */
    public void addPopLockListener(PopLockListener f) {
        synchronized (lock) {
            if (f != null) {
                popLockListeners.remove(f);
                popLockListeners.add(f);
            }
        }
    }

    public void removePopLockListener(PopLockListener f) {
        synchronized (lock) {
            if (f != null) {
                popLockListeners.remove(f);
            }
        }
    }

    public void addToastListener(ToastListener f) {
        synchronized (lock) {
            if (f != null) {
                toastListeners.remove(f);
                toastListeners.add(f);
            }
        }
    }

    public void removeToastListener(ToastListener f) {
        synchronized (lock) {
            if (f != null) {
                toastListeners.remove(f);
            }
        }
    }

    /**
     * Called only from destroy; it empties the lists but keeps them allocated, so listeners can be
     * added again afterwards.
     */
    private void clearListeners() {
        synchronized (lock) {
            if (toastListeners != null) {
                toastListeners.clear();
            }
            if (popLockListeners != null) {
                popLockListeners.clear();
            }
        }
    }

    /**
     * Passes the fixed source value 101 to the base center; the listener lists themselves are
     * built in init.
     */
    public CameraUIEventCenter(Context context) {
        super(context, 101);
    }

    @Override
    public void init(Context context) {
        toastListeners = new ArrayList<>();
        popLockListeners = new ArrayList<>();
    }

    /**
     * Callbacks run outside the lock on a copy of the list, so a listener may add or remove
     * listeners inside its callback without breaking the loop, and other threads can register
     * while callbacks run.
     */
    @Override
    protected void dispatchEvent(Context context, CameraEventData f) {
        if (f != null && f.name != null && f.name instanceof String) {
            switch ((String) f.name) {
                case EventNames.SHOW_TOAST:
                    // A payload of any other type ends this case with no callback.
                    if (f.payload != null && f.payload instanceof ToastInfo) {
                        ToastInfo tmp = (ToastInfo) f.payload;
                        if (toastListeners != null) {
                            ArrayList<ToastListener> copy;
                            synchronized (lock) {
                                copy = new ArrayList<>(toastListeners);
                            }
                            for (ToastListener k : copy) {
                                if (k != null) {
                                    k.onToast(tmp.message, tmp.style);
                                }
                            }
                        }
                    }
                    break;
                case EventNames.SHOW_POP_LOCK_VIEW:
                    if (f.payload != null && f.payload instanceof BaseRes) {
                        BaseRes okv = (BaseRes) f.payload;
                        if (popLockListeners != null) {
                            ArrayList<PopLockListener> copy;
                            synchronized (lock) {
                                copy = new ArrayList<>(popLockListeners);
                            }
                            for (PopLockListener k : copy) {
                                if (k != null) {
                                    k.onShow(okv);
                                }
                            }
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void destroy() {
        clearListeners();
    }


    public interface PopLockListener {
        void onShow(BaseRes res);
    }
    public interface ToastListener {
        void onToast(String message, @ToastType int style);
    }

    /**
     * Constants for the two toast styles carried in ToastInfo.style and passed on to onToast.
     */
    public @interface ToastType {
        int SYSTEM_STYLE = 0;

        int CUSTOM_STYLE = 1;
    }

    /**
     * Payload for SHOW_TOAST; its fields are package-private, so only code in this package can
     * fill them in.
     */
    public static class ToastInfo {
        String message;
        @ToastType
        int style;
    }
}
