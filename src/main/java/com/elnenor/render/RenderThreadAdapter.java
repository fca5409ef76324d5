/*
 * Bridges the render thread's callbacks to a RenderHelper. When a frame is ready, it attaches the
 * thread's handler to the helper and marks the helper ready. It takes the render manager and
 * device info from the helper's callback.
 */
package com.elnenor.render;

import android.content.Context;

/*package*/class RenderThreadAdapter implements RenderThread.RenderCallback {

	final RenderHelper helper;
	
	/*package*/RenderThreadAdapter(final RenderHelper helper) {
		this.helper = helper;
	}
	@Override
	public RenderHelper getRenderHelper() {
		return helper;
	}
	
	@Override
	public void onFrameReady() {
		final RenderHandler device = helper.renderThread.getHandler();
		RenderHelper.attachHandler(helper, device);
		helper.ready = true;
	}

	@Override
	public RenderManager createRenderManager(final Context context) {
		return helper.callback.createRenderManager(context);
	}

	@Override
	public RenderInfo getDeviceInfo() {
		return helper.callback.getRenderInfo();
	}
}
