/*
 * Empty marker interface with no methods or constants of its own.
 */
package cn.garmevio.recycleview;

interface ContainerMarker {
}
