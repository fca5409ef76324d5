/*
 * Abstract ScaleTouchListener subclass that adds no members of its own.
 */
package cn.garmevio.share;

import cn.garmevio.utils.ScaleTouchListener;

abstract class ShareFrameBase extends ScaleTouchListener {
}
