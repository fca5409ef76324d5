package cn.garmevio.camera3.shape.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention only. UNSET is -1, outside the 0 to 6 type range.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ShapeDataType
{
	int UNSET = -1;
	//美型类型
	int THINFACE = 0; //瘦脸
	int LITTLEFACE = 1; //小脸
	int SHAVEDFACE = 2; //削脸
	int BIGEYE = 3; //大眼
	int SHRINKNOSE = 4; //瘦鼻
	int CHIN = 5; //下巴
	int MOUTH = 6; //嘴型
}
