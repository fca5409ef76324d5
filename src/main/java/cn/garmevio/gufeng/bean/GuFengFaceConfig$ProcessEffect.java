package cn.garmevio.gufeng.bean;

/**
 * Status codes; error is 3, not 2, so compare by name.
 */
public @interface GuFengFaceConfig$ProcessEffect
{
	int start = 0;//开始
	int finish = 1;//完成
	int error = 3;//失败
}
