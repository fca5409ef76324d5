package cn.garmevio.makeup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import cn.garmevio.beautify.MainData;
import cn.garmevio.display.CoreView2;
import cn.garmevio.graphics.Shape;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.resource.MakeupType;
import cn.garmevio.tianutils.ShareData;

/**
 * The older makeup campaign pages' face view (AD11, AD18, AD23): a display.CoreView2 whose pendants
 * are makeups, each put on its part of the face (the callback's GetMakeupType; a right side's is the
 * left one mirrored) at the face position of beautify.MainData (FACE_POSITION: the face box, the
 * eyes and the mouth, fractions of the picture). Mode 2 shows the handles of the eyes and the mouth
 * (def_fix_eye_res, def_fix_mouth_res; def_fix_btn_res beside the mouth): a finger moves them with
 * the magnifier (UpdateSonWin) over it, and the makeups follow; mode 1 shows the makeups alone.
 */
public class MakeupViewV5 extends CoreView2
{
	public interface ControlCallback extends CoreView2.ControlCallback
	{
		MakeupType GetMakeupType(Object info);

		String GetFaceName(Object info);

		void OnTouchFacePos(boolean isDown);

		void OnTouchMouthPos(boolean isDown);

		void OnClickMouthFixBtn();

		void UpdateSonWin(Bitmap bmp, int x, int y);

		void DrawComplete();
	}

	public int def_fix_eye_res;
	public int def_fix_mouth_res;
	public int def_fix_btn_res;
	public int m_makeupMode = 1;

	/** The handles of the left eye, the right eye and the mouth. */
	protected ShapeEx[] m_facePos = new ShapeEx[3];
	protected ShapeEx m_fixBtn;
	protected int m_sonWinRadius = ShareData.m_screenWidth / 6;
	protected Bitmap m_sonWinBmp;

	public MakeupViewV5(Context context, int frW, int frH)
	{
		super(context, frW, frH);
	}

	/** Drops the face position that the makeups were put on: the next picture takes its own. */
	public static void ResetMakeupData()
	{
		MainData.FACE_POSITION = null;
		MainData.MOUTH_POSITION = null;
	}

	@Override
	public void InitData(CoreView2.ControlCallback cb)
	{
		super.InitData(cb);
		m_facePos = new ShapeEx[]{MakeHandle(def_fix_eye_res), MakeHandle(def_fix_eye_res), MakeHandle(def_fix_mouth_res)};
		m_fixBtn = MakeHandle(def_fix_btn_res);
	}

	/** The handles go on the face position; mode 2 while the picture has none (the page has the user place it). */
	public void InitFaceData()
	{
		if(MainData.FACE_POSITION == null)
		{
			m_makeupMode = 2;
		}
		InitFaceUIPos();
	}

	/** The face position, or the standard face's where the picture has none yet. */
	protected static float[] FacePos()
	{
		return MainData.FACE_POSITION != null ? MainData.FACE_POSITION : MainData.GetDefaultFacePos();
	}

	/** The handles at the face position's eyes and mouth, and each makeup on its part. */
	public void InitFaceUIPos()
	{
		float[] pos = FacePos();
		if(m_img == null)
		{
			return;
		}
		for(int i = 0; i < 3; i++)
		{
			if(m_facePos[i] != null)
			{
				float[] p = ImgPos(pos[4 + i * 2], pos[5 + i * 2]);
				m_facePos[i].m_x = p[0] - m_facePos[i].m_centerX;
				m_facePos[i].m_y = p[1] - m_facePos[i].m_centerY;
			}
		}
		for(ShapeEx item : m_pendantArr)
		{
			PutOnFace(item);
		}
	}

	public void SetMakeupMode(int mode)
	{
		m_makeupMode = mode;
		if(mode == 2 && m_pendantCurSel >= 0)
		{
			m_pendantCurSel = -1;
			m_cb.SelectPendant(m_pendantCurSel);
		}
		UpdateUI();
	}

	/** A makeup, put on its part of the face; its index, -1 when the view holds no more. */
	@Override
	public int AddPendant(Object info, Bitmap bmp)
	{
		int index = super.AddPendant(info, bmp);
		if(index >= 0)
		{
			PutOnFace(m_pendantArr.get(index));
		}
		return index;
	}

	/** Deletes the makeups whose type is one of the bits of types. */
	public void DeletePendant2Type(int types)
	{
		for(int i = m_pendantArr.size() - 1; i >= 0; i--)
		{
			MakeupType type = ((ControlCallback)m_cb).GetMakeupType(m_pendantArr.get(i).m_ex);
			if(type != null && (type.GetValue() & types) != 0)
			{
				m_pendantArr.remove(i);
				if(m_pendantCurSel >= i)
				{
					SetSelPendant(m_pendantCurSel == i ? -1 : m_pendantCurSel - 1);
				}
			}
		}
	}

	/**
	 * What m_origin becomes to show the face box in the middle of the view at scale (0 or less: the
	 * box fills four fifths of the view, at least the view's own size); null without a picture.
	 */
	public ShapeEx GetOptZoom(float scale)
	{
		float[] pos = FacePos();
		if(m_img == null)
		{
			return null;
		}
		float[] a = ImgPos(pos[0], pos[1]);
		float[] b = ImgPos(pos[0] + pos[2], pos[1] + pos[3]);
		if(scale <= 0)
		{
			scale = Math.max(1, 0.8f * Math.min(m_origin.m_w / Math.max(1, b[0] - a[0]), m_origin.m_h / Math.max(1, b[1] - a[1])));
		}
		ShapeEx out = new ShapeEx();
		out.m_scaleX = scale;
		out.m_scaleY = scale;
		out.m_x = (m_origin.m_centerX - (a[0] + b[0]) / 2) * scale;
		out.m_y = (m_origin.m_centerY - (a[1] + b[1]) / 2) * scale;
		return out;
	}

	@Override
	public void ReleaseMem()
	{
		if(m_sonWinBmp != null)
		{
			m_sonWinBmp.recycle();
			m_sonWinBmp = null;
		}
		super.ReleaseMem();
	}

	/** A point of the picture, given as fractions of its size, in the view's logic coordinates. */
	protected float[] ImgPos(float fx, float fy)
	{
		return new float[]{m_img.m_x + m_img.m_centerX + (fx * m_img.m_w - m_img.m_centerX) * m_img.m_scaleX, m_img.m_y + m_img.m_centerY + (fy * m_img.m_h - m_img.m_centerY) * m_img.m_scaleY};
	}

	/**
	 * The makeup on its part, sized by the eyes' distance: lips on the mouth, brows above the eye
	 * of their side, cheeks below and outside it, the eye makeups on it; a tattoo stays where it is.
	 */
	protected void PutOnFace(ShapeEx item)
	{
		float[] pos = FacePos();
		MakeupType type = ((ControlCallback)m_cb).GetMakeupType(item.m_ex);
		if(m_img == null || type == null || type == MakeupType.TATTOO)
		{
			return;
		}
		boolean right = type.name().endsWith("_R");
		float[] eye = ImgPos(pos[right ? 6 : 4], pos[right ? 7 : 5]);
		float[] other = ImgPos(pos[right ? 4 : 6], pos[right ? 5 : 7]);
		float d = (float)Math.hypot(other[0] - eye[0], other[1] - eye[1]);
		float out = right ? 1 : -1;
		float x = eye[0], y = eye[1], w = 0.8f * d;
		if(type == MakeupType.MOUTH || type == MakeupType.LIP)
		{
			float[] mouth = ImgPos(pos[8], pos[9]);
			x = mouth[0];
			y = mouth[1];
			w = d;
		}
		else if(type == MakeupType.EYEBROW_L || type == MakeupType.EYEBROW_R)
		{
			y -= 0.35f * d;
		}
		else if(type == MakeupType.CHEEK_L || type == MakeupType.CHEEK_R)
		{
			x += out * 0.2f * d;
			y += 0.6f * d;
			w = 0.6f * d;
		}
		item.m_flip = right ? Shape.Flip.HORIZONTAL : Shape.Flip.NONE;
		item.m_scaleX = w / item.m_w;
		item.m_scaleY = item.m_scaleX;
		item.m_x = x - item.m_centerX;
		item.m_y = y - item.m_centerY;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(m_cb != null)
		{
			((ControlCallback)m_cb).DrawComplete();
		}
	}

	@Override
	protected void DrawToBmp(Bitmap target, int mode)
	{
		super.DrawToBmp(target, mode);
		if(m_makeupMode != 2)
		{
			return;
		}
		Canvas canvas = new Canvas(target);
		canvas.setDrawFilter(temp_filter);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		for(ShapeEx item : m_facePos)
		{
			if(item != null)
			{
				GetShowMatrixNoScale(temp_matrix, item);
				canvas.drawBitmap(item.m_bmp, temp_matrix, paint);
			}
		}
		if(m_fixBtn != null && m_facePos[2] != null)
		{
			m_fixBtn.m_x = m_facePos[2].m_x + m_facePos[2].m_w / m_origin.m_scaleX;
			m_fixBtn.m_y = m_facePos[2].m_y;
			GetShowMatrixNoScale(temp_matrix, m_fixBtn);
			canvas.drawBitmap(m_fixBtn.m_bmp, temp_matrix, paint);
		}
		int sel = FacePosIndex(m_target);
		if(m_isTouch && sel >= 0)
		{
			// the magnifier: the view around the handle, with the handle in its middle
			float[] p = new float[2];
			GetShowPos(p, new float[]{m_target.m_x + m_target.m_centerX, m_target.m_y + m_target.m_centerY});
			if(m_sonWinBmp == null)
			{
				m_sonWinBmp = Bitmap.createBitmap(m_sonWinRadius * 2, m_sonWinRadius * 2, Bitmap.Config.ARGB_8888);
			}
			Canvas son = new Canvas(m_sonWinBmp);
			son.drawColor(0xffffffff);
			son.drawBitmap(target, m_sonWinRadius - p[0], m_sonWinRadius - p[1], paint);
			((ControlCallback)m_cb).UpdateSonWin(m_sonWinBmp, (int)p[0], (int)p[1]);
		}
	}

	protected int FacePosIndex(ShapeEx item)
	{
		for(int i = 0; item != null && i < 3; i++)
		{
			if(m_facePos[i] == item)
			{
				return i;
			}
		}
		return -1;
	}

	/** The shape (a handle, drawn at its own size) under the view point x, y. */
	protected boolean IsOn(ShapeEx item, float x, float y)
	{
		if(item == null)
		{
			return false;
		}
		float[] p = new float[2];
		GetShowPos(p, new float[]{item.m_x + item.m_centerX, item.m_y + item.m_centerY});
		return Math.abs(x - p[0]) <= item.m_centerX && Math.abs(y - p[1]) <= item.m_centerY;
	}

	@Override
	protected void OddDown(MotionEvent event)
	{
		if(m_makeupMode == 2)
		{
			if(IsOn(m_fixBtn, m_downX, m_downY))
			{
				((ControlCallback)m_cb).OnClickMouthFixBtn();
				return;
			}
			for(int i = 0; i < 3; i++)
			{
				if(IsOn(m_facePos[i], m_downX, m_downY))
				{
					m_isTouch = true;
					m_isOddCtrl = false;
					m_target = m_facePos[i];
					Init_M_Data(m_downX, m_downY);
					if(i == 2)
					{
						((ControlCallback)m_cb).OnTouchMouthPos(true);
					}
					else
					{
						((ControlCallback)m_cb).OnTouchFacePos(true);
					}
					UpdateUI();
					return;
				}
			}
		}
		super.OddDown(event);
	}

	@Override
	protected void Move(MotionEvent event)
	{
		if(FacePosIndex(m_target) < 0)
		{
			super.Move(event);
			return;
		}
		Run_M(event.getX(), event.getY());
		UpdateUI();
	}

	@Override
	protected void OddUp(MotionEvent event)
	{
		int sel = FacePosIndex(m_target);
		if(sel < 0)
		{
			super.OddUp(event);
			return;
		}
		// the handle's centre, kept in the picture, is the face position's new point
		float fx = ((m_target.m_x + m_target.m_centerX - m_img.m_x - m_img.m_centerX) / m_img.m_scaleX + m_img.m_centerX) / m_img.m_w;
		float fy = ((m_target.m_y + m_target.m_centerY - m_img.m_y - m_img.m_centerY) / m_img.m_scaleY + m_img.m_centerY) / m_img.m_h;
		MainData.FACE_POSITION = FacePos();
		MainData.FACE_POSITION[4 + sel * 2] = Math.max(0, Math.min(1, fx));
		MainData.FACE_POSITION[5 + sel * 2] = Math.max(0, Math.min(1, fy));
		m_isTouch = false;
		m_target = null;
		InitFaceUIPos();
		((ControlCallback)m_cb).UpdateSonWin(null, 0, 0);
		if(sel == 2)
		{
			((ControlCallback)m_cb).OnTouchMouthPos(false);
		}
		else
		{
			((ControlCallback)m_cb).OnTouchFacePos(false);
		}
		UpdateUI();
	}
}
