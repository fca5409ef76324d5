/*
 * Holds one static lock that the DAO subclasses synchronize on, so their database calls run one at
 * a time.
 */
package com.elnenor.beautymall.storage;

public abstract class DatabaseBase {
    protected static final Object LOCK = new Object();
}
