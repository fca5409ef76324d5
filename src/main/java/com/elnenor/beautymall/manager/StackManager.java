/*
 * Tracks open activities in two separate registries: a plain stack, and a map keyed by string.
 * popAllForExit finishes everything in the stack and then empties both. popAllForStartActivity
 * finishes every keyed activity except the one under the given key. Pushing to one registry never
 * adds to the other.
 */
package com.elnenor.beautymall.manager;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class StackManager {
    private static StackManager instance;
    Stack<Activity> activityStack = new Stack<>();
    Map<String, Activity> mapStack = new HashMap<>();

    public synchronized static StackManager getInstance() {
        if(instance == null) {
            instance = new StackManager();
        }
        return instance;
    }

    /**
     * 将一个activity压入栈中
     */
    public void pushToStack(Activity activity) {
        if(activity != null) {
            activityStack.add(activity);
        }
    }

    /**
     * 关闭栈里面存储的所有activity
     */
    public void popAllForExit() {
        //finish栈中activity
        for(Activity activity : activityStack) {
            activity.finish();
        }
        // Both activityStack and mapStack are emptied.
        activityStack.clear();
        mapStack.clear();
    }

    /**
     * The latest activity stored under a key wins; it replaces any earlier one with the same key.
     */
    public void pushToMapStack(String key, Activity activity) {
        // Compares by reference, so pushing the same instance again under its key changes nothing.
        if(mapStack.get(key) != activity) {
            mapStack.put(key, activity);
        }
    }

    public void popAllForStartActivity(String key) {
        Set<String> strings = mapStack.keySet();
        Iterator<String> iterator = strings.iterator();
        while(iterator.hasNext()) {
            String s = iterator.next();
            if(!s.equals(key)) {
                // Each removed entry is finished first, so only the activity under the given key
                // is left open and registered.
                mapStack.get(s).finish();
                mapStack.remove(s);
                // The iterator is rebuilt after each removal, because continuing the old one after
                // mapStack.remove would throw ConcurrentModificationException. The kept key is
                // seen again but skipped, so the loop ends once only it, or nothing, remains.
                iterator = mapStack.keySet().iterator();
            }
        }
    }
}
