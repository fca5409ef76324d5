package cn.garmevio.gufeng.bean;

/**
 * Reason codes that go with ProcessEffect.error; def is 0.
 */
public @interface GuFengFaceConfig$ProcessEffectError
{
	int def = 0;//默认
	int no_face = 1;//拉不到人脸
	int no_model = 2;//模板错误
	int no_mask = 3;//缺失有效蒙版
}
