/*
 * Callback interface a camera page uses to report user actions to its controller: back and close,
 * login, opening and closing the sticker manager, mode changes, sticker selection, shutter taps
 * and long presses, and sound mute.
 */
package cn.garmevio.dynamicSticker.newSticker.callback;

public interface CameraPageControlListener {
	void onBackBtnClick();

	void onPageClose();
	void onPageUserLogin();
	void openStickerMgrPage();
	void closeStickerMgrPage();

	void onChangeTopControlMode(int mode);
	void onChangeStickerMode(int rightBarType);

	void onSelectSticker(Object item);

	void onShutterClick();
	void onCancelCountDown();

	void onShutterLongPress(int modeType);
	void onShutterLongPressUp();

	boolean onStickerSoundMute(boolean isMute);
	boolean getAudioMute();
}
