package cn.garmevio.camera3;

/**
 * The camera page as its controls' host sees it: control.CameraPageInterface stands on it. No file
 * of the tree calls a member of its own, so it holds none.
 */
public interface CameraCallback
{
}
