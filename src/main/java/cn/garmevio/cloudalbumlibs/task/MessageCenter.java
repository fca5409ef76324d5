/*
 * Process-wide publish and subscribe hub: background threads call dispatch with a message id and
 * payload, and every object registered for that id receives it through MessageListener.onMessage.
 * Registrations are kept per id in a SparseArray and guarded by the instance lock. dispatch copies
 * the list under that lock and calls listeners outside it, so a slow listener does not block
 * register or unregister.
 */
package cn.garmevio.cloudalbumlibs.task;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * 一个简单地消息中心,对根部交换例如结果或用户交互的操作的管理
 */
public class MessageCenter {
    public static final int MSG_SYNC_OK, MSG_SYNC_FAIL, MSG_UPLOAD_OK, MSG_UPLOAD_FAIL, MSG_QUERY_OK,
            MSG_QUERY_FAIL, MSG_FETCH_OK, MSG_DELETE_OK, MSG_DELETE_FAIL, MSG_QUERY_PAGED_OK,
            MSG_QUERY_PAGED_FAIL;
    private static int idCounter;

    static {
        // Ids start at 1 and rise by one in the order of this block, not the declaration, so
        // MSG_QUERY_PAGED_OK is 7, MSG_FETCH_OK is 9 and MSG_DELETE_FAIL is 11; none is 0.
        idCounter = 1;
        MSG_SYNC_OK = idCounter++;
        MSG_SYNC_FAIL = idCounter++;
        MSG_UPLOAD_OK = idCounter++;
        MSG_UPLOAD_FAIL = idCounter++;
        MSG_QUERY_OK = idCounter++;
        MSG_QUERY_FAIL = idCounter++;
        MSG_QUERY_PAGED_OK = idCounter++;
        MSG_QUERY_PAGED_FAIL = idCounter++;
        MSG_FETCH_OK = idCounter++;
        MSG_DELETE_OK = idCounter++;
        MSG_DELETE_FAIL = idCounter++;
    }

    private static volatile MessageCenter instance = null;

    public static MessageCenter getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check stops two threads from each creating one.
        if (instance == null) {
            synchronized (MessageCenter.class) {
                if (instance == null) {
                    instance = new MessageCenter();
                }
            }
        }
        return instance;
    }

    private SparseArray<ArrayList<Object>> listeners = new SparseArray<>();

    private MessageCenter() {
    }

    /**
     * 注册消息监听器
     */
    public synchronized void register(Object listener, int msg) {
        ArrayList<Object> list = listeners.get(msg);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(msg, list);
        }
        // A listener is stored at most once per id, though the same object may be registered for
        // several ids.
        if (list.contains(listener)) {
            return;
        }
        list.add(listener);
    }

    /**
     * 从消息中心删除对消息的监听
     */
    public synchronized void unregister(Object listener, int msg) {
        ArrayList<Object> list = listeners.get(msg);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void release() {
        // The next getInstance builds a fresh center with no registrations, while code still
        // holding the old instance keeps its listeners.
        instance = null;
    }

    /**
     * 把消息对应的执行结果分发给已注册的监听器
     */
    public void dispatch(int msg, Object... data) {
        ArrayList<Object> list;
        synchronized (this) {
            ArrayList<Object> live = listeners.get(msg);
            list = live == null ? null : new ArrayList<>(live);
        }
        if (list != null && !list.isEmpty()) {
            // Every registered object must implement MessageListener, since each element is cast
            // to it as the loop runs; when no data is passed, listeners receive an empty array.
            ArrayList<MessageListener> array = (ArrayList<MessageListener>) (ArrayList) list;
            // Listeners run in registration order on the calling thread, often a worker thread.
            // They may register or unregister inside onMessage, because a copy of the list is
            // iterated.
            for (MessageListener listener : array) {
                listener.onMessage(msg, data);
            }
        }
    }

    public interface MessageListener {
        void onMessage(int msg, Object... data);
    }
}
