/*
 * Carries one statistics label and its event ID as a plain object with public, mutable fields set
 * once by the constructor.
 */
package com.elnenor.beautymall.statistics;

public class BMMallTojiEvent {
    public String content;
    public String id;
    public BMMallTojiEvent(String content, String id) {
        this.content = content;
        this.id = id;
    }
}
