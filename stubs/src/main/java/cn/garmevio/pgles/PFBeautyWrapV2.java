package cn.garmevio.pgles;

/**
 * Stand-in for the native GL beauty pass of the oldest camera page's GL view
 * (camera.CameraGLView, a stand-in too), which is not here and is not rebuilt: the page names
 * only this class, for its view to run.
 */
public class PFBeautyWrapV2
{
}
