package cn.garmevio.video;

/**
 * What VideoMixProcessor makes of a recorded clip: the clip, its background music (from where, how
 * loud, repeated or not) and where the result goes.
 */
public class ProcessInfo
{
	public String m_video_path;
	public String m_bg_music_path;
	/**
	 * Where the music starts, in ms.
	 */
	public long m_bg_music_start;
	public double m_bg_volume_adjust = 1.0;
	/**
	 * The clip's own sound is left out: only the music is heard.
	 */
	public boolean is_silence_play;
	public boolean is_repeat_music;
	public boolean is_clear_temp_cache = true;
	public boolean is_output_video_to_sys;
}
