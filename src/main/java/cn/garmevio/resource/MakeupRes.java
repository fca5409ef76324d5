package cn.garmevio.resource;

public class MakeupRes extends BaseRes
{
	public MakeupData[] m_groupRes;
	public int[] m_groupId;
	public MakeupRes[] m_groupObj;
	/**
	 * m_groupAlpha defaults to 100, as does m_defAlpha in each MakeupData.
	 */
	public int m_groupAlpha = 100;

	public String url_thumb2;
	public Object m_thumb2;
	
	public static class MakeupData extends BaseRes
	{
		public Object m_params;
		public Object m_ex = 38;
		/**
		 * Starts as the value of MakeupType.NONE.
		 */
		public int m_makeupType = MakeupType.NONE.GetValue();
		public String[] url_res;
		public Object[] m_res;
		public float[] m_pos;
		public int m_defAlpha = 100;
	}
}
