/*
 * Versioned list of ShapeInfo presets that ShapePreferences serializes to JSON as a whole.
 */
package cn.garmevio.camera3.shape.data;

import java.io.Serializable;
import java.util.ArrayList;

public class ShapeInfoGroup implements Serializable
{
	public int ver; //版本号
	public ArrayList<ShapeInfo> infos;

	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	public ArrayList<ShapeInfo> getInfos() {
		return infos;
	}

	public void setInfos(ArrayList<ShapeInfo> infos) {
		this.infos = infos;
	}

	public void clear()
	{
		if(infos != null)
		{
			infos.clear();
		}
		// After clear, getInfos returns null, so callers must check for it.
		infos = null;
	}
}
