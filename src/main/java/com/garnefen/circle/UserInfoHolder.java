/*
 * Lazily created singleton holding a list of key/value entries, with a linear lookup by key.
 */
package com.garnefen.circle;

import java.util.ArrayList;

public class UserInfoHolder {
    private boolean loaded = false;
    private ArrayList<UserInfoEntry> entries = new ArrayList<>();
    private static UserInfoHolder instance;
    protected static String userInfoFileName = "user_info";

    private static final Object lock = new Object();

    public static UserInfoHolder getInstance() {
        if (instance == null) {
            instance = new UserInfoHolder();
        }
        return instance;
    }

    /**
     * Returns the held list itself, so changes callers make to it are seen by hasEntry.
     */
    public ArrayList<UserInfoEntry> getEntries() {
        return entries;
    }

    /**
     * Scans in order and returns true at the first entry whose key equals the argument; an empty
     * list gives false.
     */
    public boolean hasEntry(String key) {
        if (entries != null && entries.size() > 0) {
            for (UserInfoEntry item : entries) {
                if (item.key.equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static class UserInfoEntry {
        public String key;
        public String value;
    }
}
