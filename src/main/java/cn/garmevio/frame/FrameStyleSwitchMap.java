/*
 * Declares a package-private class with no fields, methods or constructors.
 */
package cn.garmevio.frame;

class FrameStyleSwitchMap
{
}
