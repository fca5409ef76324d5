package cn.garmevio.scorelibs;

/**
 * The apps whose install earns credits, one for each package that AbsAppInstall knows.
 */
public enum AppName
{
	MRXJ, JP, JK, YX, QZXJ, TPHCQ, XNXJ, ZYQ, XMRE, POCO, C21
}
