package cn.garmevio.camera.action;

/**
 * There are no overrides, so every route behaves exactly as in CameraSite.
 */
public class DefaultCameraSite extends CameraSite
{

}
