package cn.garmevio.beautify;

/**
 * 此控件生成的按钮及子view的点击响应接口
 */
public interface AnimeButtonListener
{
	/**
	 * 点击子控件时会激发此方法,带有子控件的索引int
	 * @param id 子控件索引
	 */
	public void onClick(int id);
	/**
	 * 点击主控件时会激发此方法
	 */
	public void onClick();
}
