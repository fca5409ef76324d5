package com.elnenor.gl.filter.data.makeup;

/**
 * 美妆数据; each getter returns null when that makeup is off.
 */
public interface IBeautyMakeUpsData
{
	IMakeUpLip getLipData();

	IMakeUpShadow getFaceShowData();

	IMakeUpShadow getNoseShowData();

	IMakeUpShadow getDefaultShowData();

	IMakeUpBlusher getBlusherData();

	IMakeUpEyeBrow getEyeBrowData();
}
