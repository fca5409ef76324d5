/*
 * Empty package-private class with no fields or methods.
 */
package cn.garmevio.makeup.makeup2;

class MakeupParamsHolder {
}
