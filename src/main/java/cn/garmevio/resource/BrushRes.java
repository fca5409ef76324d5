package cn.garmevio.resource;

/**
 * A brush of the graffiti page: its pictures and the ranges of stroke width (m_da..m_db), angle
 * (m_ra..m_rb) and scale (m_sa..m_sb).
 */
public class BrushRes extends BaseRes
{
	public Object[] m_res;
	public float m_da, m_db;
	public float m_ra, m_rb;
	public float m_sa, m_sb;

	public BrushRes()
	{
		super(ResType.BRUSH.GetValue());
	}
}
