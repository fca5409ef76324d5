/*
 * Describes one unpacked text effect. EffectManager stores the effect's preview drawable id in
 * version.
 */
package app.video.data;

public class EffectItem
{
	public String name;
	public String dirPath;
	public String fileName;
	public int version;
}
