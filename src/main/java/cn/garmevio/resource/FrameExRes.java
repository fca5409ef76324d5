package cn.garmevio.resource;

/**
 * A frame with a picture slot for each ratio: the mask that is painted in the frame's colour
 * (m1_1 ...), the picture laid over it (f1_1 ...) and the slot rectangle in it, in fractions of its
 * size (m1_1_x, _y, _w, _h ...).
 */
public class FrameExRes extends BaseRes
{
	public Object f1_1;
	public Object f4_3;
	public Object f3_4;
	public String m1_1;
	public String m4_3;
	public String m3_4;
	public float m1_1_x, m1_1_y, m1_1_w, m1_1_h;
	public float m4_3_x, m4_3_y, m4_3_w, m4_3_h;
	public float m3_4_x, m3_4_y, m3_4_w, m3_4_h;
	/** The colour that the frame's mask (m1_1 ...) is painted in until one is picked. */
	public int mMaskColor = 0xffffffff;

	public FrameExRes()
	{
		super(ResType.FRAME2.GetValue());
	}
}
