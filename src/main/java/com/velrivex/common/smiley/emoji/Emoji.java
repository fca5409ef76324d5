/*
 * A smiley's index and name; the name also marks the delete cell.
 */
package com.velrivex.common.smiley.emoji;

public class Emoji {
    public int index;
    public String name;
}
