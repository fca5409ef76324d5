/*
 * Video encoder settings; isValid needs both sides at least 16 and qualityScale at most 0.3.
 */
package cn.garmevio.video.encoder2;

public class EncoderConfig {
	public int width;
	public int height;
	public float qualityScale = 0.25f;
	public int frameRate = 25;
	public int iFrameInterval = 1;

	public boolean isValid() {
		return width >= 16 && height >= 16 && !(qualityScale > 0.3f);
	}
}
