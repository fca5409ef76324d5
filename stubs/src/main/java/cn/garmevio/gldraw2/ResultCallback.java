package cn.garmevio.gldraw2;

/**
 * Stand-in (see RenderThread): the answer of a camera job (CameraHandler.patchPreviewDegree).
 */
public interface ResultCallback<T>
{
	void onCallback(T result);
}
