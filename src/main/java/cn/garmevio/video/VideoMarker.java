/*
 * Empty marker interface with no members; implementing it adds nothing.
 */
package cn.garmevio.video;

public interface VideoMarker {
}
