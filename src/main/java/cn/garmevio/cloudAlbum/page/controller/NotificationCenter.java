/*
 * Routes the controller's results to screens by integer id. Delegates register per id with
 * addObserver and leave with removeObserver. postNotification calls each delegate synchronously.
 * The observer map is the only shared state and is guarded by the instance lock. postNotification
 * copies the list under that lock and calls the delegates outside it, so a delegate may add or
 * remove observers while being notified, and that change applies from the next post.
 */
package cn.garmevio.cloudAlbum.page.controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hands the controller's results to the screens that observe them. A notification is delivered
 * on the thread that posts it, to each delegate registered for its id at that moment.
 */
public class NotificationCenter {
    /**
     * These ids are what addObserver, removeObserver and postNotification take; each success id is
     * followed by its failure id.
     */
    public static final int CREATE_ALBUM_SUCCESS = 1;
    public static final int CREATE_ALBUM_FAULURE = 2;
    public static final int GET_ALBUM_FROM_SERVER_SUCCESSFUL = 3;
    public static final int GET_ALBUM_FROM_SERVER_FAILURE = 4;
    public static final int REFRESH_ALBUM_FROM_SERVER_SUCCESSFUL = 5;
    public static final int REFRESH_ALBUM_FROM_SERVER_FAILURE = 6;
    public static final int UPDATE_ALBUM_COVER_URL_SUCCESSFUL = 7;
    public static final int UPDATE_ALBUM_COVER_URL_FAILURE = 8;
    public static final int GET_USER_SETTING_INFO_SUCCESSFUL = 9;
    public static final int GET_USER_SETTING_INFO_FAILURE = 10;

    public interface NotificationDelegate {
        void didReceivedNotification(int id, Object... args);
    }

    /**
     * One eagerly built instance, which getInstance hands to every caller, so all screens share
     * one observer map.
     */
    private static final NotificationCenter Instance = new NotificationCenter();

    private final HashMap<Integer, List<NotificationDelegate>> observers = new HashMap<>();

    public static NotificationCenter getInstance() {
        return Instance;
    }

    public synchronized void addObserver(NotificationDelegate observer, int id) {
        List<NotificationDelegate> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(id, list);
        }
        // A second add of the same delegate for the same id is ignored, so it gets one call per
        // post, and a single remove takes it out.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void removeObserver(NotificationDelegate observer, int id) {
        List<NotificationDelegate> list = observers.get(id);
        if (list != null) {
            // Removing a delegate that is not registered changes nothing; a list left empty stays
            // in the map.
            list.remove(observer);
        }
    }

    public void postNotification(int id, Object... args) {
        List<NotificationDelegate> list;
        synchronized (this) {
            // The snapshot is taken under the lock; an id nobody registered yields an empty list,
            // so posting it does nothing.
            list = observers.containsKey(id) ? new ArrayList<>(observers.get(id)) : new ArrayList<NotificationDelegate>();
        }
        for (NotificationDelegate observer : list) {
            // Every delegate gets the same args array, so a change one delegate makes to it is
            // seen by the ones after it.
            observer.didReceivedNotification(id, args);
        }
    }
}
