/*
 * Empty package-private class with no fields or methods, visible only inside this package.
 */
package cn.garmevio.camera3.config;

class StickerConfigPlaceholder {
}
