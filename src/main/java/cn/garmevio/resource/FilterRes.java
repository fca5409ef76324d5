package cn.garmevio.resource;

import com.elnenor.gl.filter.data.filter.IFilterData;

/**
 * A filter: its layers (m_datas, the first the colour table, the others masks) and strength. It is
 * the colour filter that the renderers apply (IColorFilterResImpl); its strength is also its
 * default alpha.
 */
public class FilterRes extends BaseRes implements IColorFilterResImpl
{
	public FilterData[] m_datas;
	public int m_filterAlpha = 100;
	public boolean m_isHasvignette;
	public boolean m_isHaswatermark;
	public boolean m_isSkipFace;
	public boolean m_isUpDateToCamera;
	public String m_listThumbUrl;
	public Object m_listThumbRes;

	public FilterRes()
	{
		super(ResType.FILTER.GetValue());
	}

	public int getResId()
	{
		return m_id;
	}

	public int getAlpha()
	{
		return m_filterAlpha;
	}

	public void setAlpha(int alpha)
	{
		m_filterAlpha = alpha;
	}

	@Override
	public IFilterData[] getFilterData()
	{
		return m_datas;
	}

	@Override
	public boolean hasVignette()
	{
		return m_isHasvignette;
	}

	@Override
	public void setVignette(boolean vignette)
	{
		m_isHasvignette = vignette;
	}

	@Override
	public void setSkipFace(boolean skip)
	{
		m_isSkipFace = skip;
	}

	@Override
	public int getDefAlpha()
	{
		return m_filterAlpha;
	}

	@Override
	public void setDefAlpha(int defAlpha)
	{
		m_filterAlpha = defAlpha;
	}

	/**
	 * Copies this filter into dst; the layers are shared.
	 */
	public void CopyTo(FilterRes dst)
	{
		if(dst != null)
		{
			dst.m_id = m_id;
			dst.m_type = m_type;
			dst.m_thumb = m_thumb;
			dst.m_name = m_name;
			dst.m_tjId = m_tjId;
			dst.url_thumb = url_thumb;
			dst.m_datas = m_datas;
			dst.m_filterAlpha = m_filterAlpha;
			dst.m_isHasvignette = m_isHasvignette;
			dst.m_isHaswatermark = m_isHaswatermark;
			dst.m_isSkipFace = m_isSkipFace;
			dst.m_isUpDateToCamera = m_isUpDateToCamera;
			dst.m_listThumbUrl = m_listThumbUrl;
			dst.m_listThumbRes = m_listThumbRes;
		}
	}

	/**
	 * One layer: its picture (a path or a resource id) and its blend parameters.
	 */
	public static class FilterData implements IFilterData
	{
		public Object m_res;
		public int[] m_params;
		public boolean m_isSkipFace;

		@Override
		public Object getRes()
		{
			return m_res;
		}
	}
}
