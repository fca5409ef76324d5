/*
 * Tracks the RxJava Disposables of unfinished requests under integer keys so callers can cancel
 * them together. registerKey records a key in KeyIndex, addDisposable files each disposable in its
 * own one-entry map under the id KeyIndex returns, and cancelRequests disposes and drops every map
 * holding the key, then unregisters it. Register a key before adding to it; otherwise the entry is
 * filed under null, or under -1 when nothing is registered.
 */
package com.velrivex.common.network;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.disposables.Disposable;

public class RequestManager implements Cancellable{
    private static volatile RequestManager instance;
    private KeyIndex keyIndex;
    /**
     * List of single-entry maps, created on the first addDisposable; several entries may share one
     * key.
     */
    private ArrayList<HashMap<Integer, Disposable>> disposables;

    public RequestManager(){
        keyIndex = new KeyIndex();
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null)
                    instance = new RequestManager();
            }
        }
        return instance;
    }

    /**
     * 注册KEY
     */
    public void registerKey(int key){
        keyIndex.putId(key);
    }

    /**
     * 把没有执行完的请求添加进来
     */
    public void addDisposable(int key, Disposable disposable){
        if (disposables == null){
            disposables = new ArrayList<>();
        }

        HashMap<Integer, Disposable> map = new HashMap<>();
        // For a registered key the id equals the key, because putId stores the key itself as the
        // value.
        Integer id = keyIndex.getId(key);
        map.put(id , disposable);
        disposables.add(map);
    }

    /**
     * 取消请求
     */
    public void cancelRequests(int key){
        if (disposables != null && disposables.size() > 0){
            try {
                // Matches are collected first and removed afterwards, because removing during the
                // for-each would throw ConcurrentModificationException.
                ArrayList<HashMap<Integer, Disposable>> removes = new ArrayList<>();
                for (HashMap<Integer, Disposable> map : disposables){
                    Disposable disposable = map.get(key);
                    if (disposable != null){
                        // Disposables that are already disposed are still removed from the list.
                        if (!disposable.isDisposed()){
                            disposable.dispose();
                        }
                        removes.add(map);
                    }
                }
                if (removes.size() > 0) {
                    disposables.removeAll(removes);
                    // The key is unregistered only when at least one disposable matched.
                    keyIndex.removeId(key);
                    removes.clear();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the decimal string of a key back to the key; getId returns -1 when the map is empty and
     * null for an unregistered key otherwise.
     */
    private static class KeyIndex {
        private HashMap<String, Integer> map;
        public KeyIndex(){
            map = new HashMap<>();
        }

        public Integer getId(int key) {
            if (map.size() > 0) {
                return map.get(String.valueOf(key));
            } else {
                return -1;
            }
        }

        public void removeId(int key) {
            if (map.size() > 0) {
                map.remove(String.valueOf(key));
            }
        }

        public void putId(Integer key) {
            map.put(String.valueOf(key), key);
        }
    }
}
