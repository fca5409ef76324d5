/*
 * Empty class with no fields, methods or behaviour of its own.
 */
package cn.garmevio.camera3.beauty.data;

public class ShapeDataPlaceholder {

}
