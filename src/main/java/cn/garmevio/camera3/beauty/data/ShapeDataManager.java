package cn.garmevio.camera3.beauty.data;

import cn.garmevio.camera3.beauty.model.BeautyDataBase;

/**
 * Holds the face shape that shape data is reset to (every item at its starting strength).
 */
public class ShapeDataManager
{
	private static ShapeDataManager sInstance;

	private final FaceShapeData defaultData = new FaceShapeData();

	public static synchronized ShapeDataManager getInstance()
	{
		if(sInstance == null)
		{
			sInstance = new ShapeDataManager();
		}
		return sInstance;
	}

	/**
	 * Copies the starting strengths into target and returns it.
	 */
	public BeautyDataBase UpdateAllDataTo(BeautyDataBase target)
	{
		return defaultData.UpdateAllDataTo(target);
	}
}
