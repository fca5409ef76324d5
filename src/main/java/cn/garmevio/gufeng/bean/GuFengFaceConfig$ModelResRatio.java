/*
 * Ratio constants, where 3:4 is 0.75, 1:1 is 1.0 and 4:3 is about 1.333.
 */
package cn.garmevio.gufeng.bean;

public @interface GuFengFaceConfig$ModelResRatio
{
	float model_def = 0.0f;
	float model_3_4 = 0.75f;
	float model_1_1 = 1.0f;
	float model_4_3 = 1.3333334f;
	float model_other = 10f;
}
