/*
 * Camera-launch callback. Confirming opens the camera through the frame's config when one is set
 * and returns true; cancelling does nothing and returns false.
 */
package cn.garmevio.album.frame;

import cn.garmevio.camera.CameraLauncher;

class SingleFrameCameraCallback implements CameraLauncher.CameraActionListener {
	final SingleFrameCameraClickListener owner;

	SingleFrameCameraCallback(SingleFrameCameraClickListener o) {
		owner = o;
	}

	@Override
	public boolean onConfirm() {
		if(owner.frame.config != null) {
			owner.frame.config.openCamera(owner.frame.getContext());
		}
		return true;
	}

	@Override
	public boolean onCancel() {
		return false;
	}
}
