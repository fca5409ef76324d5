package cn.garmevio.camera.action;

/**
 * 备注:无额外处理
 */
public class EmptyCameraHandler extends CameraSite
{
}
