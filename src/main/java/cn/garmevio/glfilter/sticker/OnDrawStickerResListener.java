package cn.garmevio.glfilter.sticker;

/**
 * What the older camera pages' renderer tells of the live sticker it draws: its animation's state
 * and triggers, the music that they and the face actions (by name) play; it asks for the play state
 * of a sound (0 delayed, 1 action: 1 playing, 2 stopped, 0 else).
 */
public interface OnDrawStickerResListener
{
	int getPlayState(int type);

	void onAnimStateChange(int state);

	void onAnimTrigger(int type);

	void onPlayAnimMusic(int state);

	void onPlayActionAnimMusic(String action, int state);

	void onPlayActionMusic(String action);
}
