/*
 * Describes one face-shape preset: BaseInfo identity plus a ShapeData holding seven radius/value
 * pairs. The pairs are filled from a flat 14-float array, either passed in or looked up from
 * SuperShapeData by the preset's id.
 */
package cn.garmevio.camera3.shape.data;

import cn.garmevio.camera3.SuperShapeData;

import java.io.Serializable;

public class ShapeInfo extends BaseInfo implements Serializable
{
	public ShapeData data; //美型本身的数据（自定义的）
	public int resType;//资源类型

	public ShapeInfo(){
		data = new ShapeData();
	}

	public ShapeData getData() {
		return data;
	}

	public void setData(ShapeData data) {
		this.data = data;
	}

	public int getResType() {
		return resType;
	}

	public void setResType(int resType) {
		this.resType = resType;
	}

	public void setParamsData(float[] datas)
	{
		// Rebuilt here because setData may have stored null.
		if(data == null) {
			data = new ShapeData();
		}

		// Null arrays or arrays of any other length are ignored, leaving data unchanged. Each even
		// index feeds a *_radius setter and the next odd index the matching plain setter. For
		// example, datas[6] and datas[7] go to the big-eye pair.
		if(datas != null && datas.length == 14) {
			//0, 1 瘦脸
			data.setThinFace_radius(datas[0]);
			data.setThinFace(datas[1]);
			//2, 3 小脸
			data.setLittleFace_radius(datas[2]);
			data.setLittleFace(datas[3]);
			//4, 5 削脸
			data.setShavedFace_radius(datas[4]);
			data.setShavedFace(datas[5]);
			//6, 7 大眼
			data.setBigEye_radius(datas[6]);
			data.setBigEye(datas[7]);
			//8, 9 瘦鼻
			data.setShrinkNose_radius(datas[8]);
			data.setShrinkNose(datas[9]);
			//10, 11 下巴
			data.setChin_radius(datas[10]);
			data.setChin(datas[11]);
			//12, 13 嘴型
			data.setMouth_radius(datas[12]);
			data.setMouth(datas[13]);
		}
	}

	public void setDefData() {
		// id comes from BaseInfo, so set it first.
		setParamsData(SuperShapeData.GetDefData(id));
	}
}
