/*
 * Base for database helpers, sharing one static lock that serializes their database access.
 */
package com.elnenor.missionhall.database;

public abstract class MHBaseDbHelper {

    protected static final Object LOCK_OBJECT = new Object();

}
