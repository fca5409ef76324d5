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
	/**
	 * The strength of each layer of a combo, in the order of m_groupRes.
	 */
	public int[] m_groupAlphas;

	public String url_thumb2;
	public Object m_thumb2;
	
	/**
	 * The strength that the combo gives the layer of this MakeupType value, m_groupAlpha when it
	 * gives none.
	 */
	public int GetComboAlpha(int makeupType)
	{
		if(m_groupRes != null && m_groupAlphas != null)
		{
			for(int i = 0; i < m_groupRes.length && i < m_groupAlphas.length; i++)
			{
				if(m_groupRes[i] != null && m_groupRes[i].m_makeupType == makeupType)
				{
					return m_groupAlphas[i];
				}
			}
		}
		return m_groupAlpha;
	}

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

	/**
	 * One texture of a lip makeup (an entry of its MakeupData.m_res): its finish (0 the default,
	 * 1 matte, 2 bitten, 3 shimmer, as MakeupConfig.applyMakeup reads them) and its strengths.
	 */
	public static class LipRes
	{
		public int type;
		public int[] alphas;
	}

	/**
	 * One finish of a layered lip (an entry of its MakeupData.m_res), as
	 * BeautifyProcessor.applyMakeupLayers draws it with FaceWarpUtil.applyLipMakeup: textures 0
	 * the colour texture, 1 the edge glow, 2 the highlight, 3 the mask; levels and blurNums hold
	 * each texture's level and strength (the colour's alpha, the glow's and highlight's blend
	 * modes, the mask's lightness and contrast), mainPos the lip's colours, noEdgeAlpha and
	 * highlightAlpha the points of the glow and highlight textures; layerIndex is the finish.
	 */
	public static class LayerData
	{
		public Object[] textures;
		public int[] mainPos;
		public int[] levels;
		public int[] blurNums;
		public int[] noEdgeAlpha;
		public int[] highlightAlpha;
		public int layerIndex;
	}
}
