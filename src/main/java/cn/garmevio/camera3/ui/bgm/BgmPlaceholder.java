/*
 * Empty package-private class with no fields or methods.
 */
package cn.garmevio.camera3.ui.bgm;

class BgmPlaceholder {
}
