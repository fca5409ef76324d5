package cn.garmevio.live;

import cn.garmevio.camera3.beauty.data.BeautyData2;
import cn.garmevio.camera3.beauty.data.FaceShapeData;
import cn.garmevio.live.events.FaceDrawHelper;

import com.elnenor.gl.filter.data.beauty.IBeautyData;
import com.elnenor.gl.filter.data.shape.IShapeData;

/**
 * The live look as the live controls set it (EventHost's events, through the page's handler): the
 * beauty and face shape parts built on the page's current ones, the ids mirrored in FaceDrawHelper
 * (kept for the next live).
 */
class LiveBeautyData
{
	final LivePage page;

	LiveBeautyData(LivePage page)
	{
		this.page = page;
	}

	/** The page's beauty with the item at index set to value (its UI value). */
	IBeautyData getBeautyData(int index, int value)
	{
		BeautyData2 data = page.beauty instanceof BeautyData2 ? ((BeautyData2)page.beauty).Clone() : new BeautyData2();
		data.setArgs_Strength_Value_4_UI(index, value);
		FaceDrawHelper.getInstance().setBeautyValue(index, value);
		return data;
	}

	void setCameraFilterId(int id)
	{
		FaceDrawHelper.getInstance().setFilterId(id);
	}

	void setCameraShapeId(int id)
	{
		FaceDrawHelper.getInstance().setShapeType(id);
		page.refreshBeautyState();
	}

	void setCameraBeautyId(int id)
	{
		FaceDrawHelper.getInstance().setBeautyId(id);
	}

	/** The beauty panel's shape page, the shape at this place with its parts opened or closed. */
	void setCameraShapeSubOpen(int index, boolean open)
	{
		page.beautySelectorView.setCameraShapeSubOpen(index, open);
	}

	/** The page's face shape (of shape type) with its part subId set to progress (its UI value). */
	IShapeData getShapeData(int type, int subId, int progress)
	{
		FaceShapeData data = page.shapeData instanceof FaceShapeData ? ((FaceShapeData)page.shapeData).Clone() : new FaceShapeData();
		data.setArgs_Strength_Value_4_UI(subId, progress);
		FaceDrawHelper helper = FaceDrawHelper.getInstance();
		if(helper.getShapeType() != type)
		{
			helper.setShapeType(type);
		}
		helper.setShapeValue(subId, progress);
		return data;
	}
}
