/*
 * Carries one statistics event as a label with its ID.
 */
package com.elnenor.beautymall.Statistics;

/*
 * 描述：福利社 统计事件类
 */

public class MallTojiEvent
{
	public String content;
	public String id;
	public MallTojiEvent(String content, String id)
	{
		this.content = content;
		this.id = id;
	}
}
