/*
 * Marker interface extending java.util.Observer without adding any members.
 */
package cn.garmevio.camera3.control;

import java.util.Observer;

public interface StateObserver extends Observer
{
}
