/*
 * Base for database helpers; LOCK_OBJECT is one static monitor shared by every subclass.
 */
package com.elnenor.beautymall.database;

abstract public class BaseDbHelper {
    //锁对象
    protected final static Object LOCK_OBJECT = new Object();
}
