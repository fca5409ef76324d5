package cn.garmevio.beautify2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import cn.garmevio.face.FaceDataV2;
import cn.garmevio.graphics.ShapeEx;
import cn.garmevio.image.FaceBeautyFilter;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.makeup2.FaceTrackCache;

/**
 * The older pages' face point view (the lip and face campaign pages): beautify.BeautifyView under
 * its older names, on the face of face.FaceDataV2. m_img is the picture, m_showPosFlag and
 * m_touchPosFlag the points shown and movable (1 face, 2 eyes, 4 eyebrows, 8 lip, 16 cheeks),
 * Data2UI puts the face of FaceDataV2 on the view, and a point moved by the user goes back into
 * FaceDataV2 before the callback hears of it.
 */
public class BeautifyView extends cn.garmevio.beautify.BeautifyView
{
	public interface ControlCallback
	{
		void OnAllPosModify();

		void On3PosModify();

		void OnTouchLip();

		void OnTouchEyebrow(boolean isLeft);

		void OnTouchEye(boolean isLeft);

		void OnTouchCheek(boolean isLeft);

		Bitmap MakeShowImg(Object info, int frW, int frH);

		Bitmap MakeOutputImg(Object info, int outW, int outH);

		void UpdateSonWin(Bitmap img, int x, int y);
	}

	public int[] def_fix_face_res;
	public int[] def_fix_eye_res;
	public int[] def_fix_lip_res;
	public int def_anim_type;
	public int def_face_anim_type;
	public int def_face_anim_time;
	public int m_showPosFlag = 0;
	public int m_touchPosFlag = 31;
	public ShapeEx m_img;

	protected ControlCallback m_cb;

	public BeautifyView(Context context, int frW, int frH)
	{
		super(context, frW, frH);
		def_anim_type = animMode;
		def_face_anim_type = animMode;
		def_face_anim_time = animDuration;
	}

	/** Takes the callback and makes the points' handles from def_fix_face_res, def_fix_eye_res and def_fix_lip_res. */
	public void InitData(ControlCallback cb)
	{
		m_cb = cb;
		faceResIds = def_fix_face_res;
		eyeLeftResIds = def_fix_eye_res;
		lipResIds = def_fix_lip_res;
		setListener(new MakeupListener()
		{
			@Override
			public Bitmap getImage(Object obj, int maxWidth, int maxHeight)
			{
				return m_cb.MakeShowImg(obj, maxWidth, maxHeight);
			}

			@Override
			public void onFaceSelected(int index)
			{
				// the older pages show one face
			}

			@Override
			public void onMaskUpdated(Bitmap bitmap, int offsetX, int offsetY)
			{
				m_cb.UpdateSonWin(bitmap, offsetX, offsetY);
			}

			@Override
			public void onEyebrow(boolean left)
			{
				m_cb.OnTouchEyebrow(left);
			}

			@Override
			public void onLip()
			{
				m_cb.OnTouchLip();
			}

			@Override
			public void onEye(boolean left)
			{
				m_cb.OnTouchEye(left);
			}

			@Override
			public void onFoundation()
			{
				// the older callback has no foundation
			}

			@Override
			public void onCheek(boolean left)
			{
				m_cb.OnTouchCheek(left);
			}

			@Override
			public void onFeaturePointsChanged()
			{
				UI2Data();
				m_cb.OnAllPosModify();
			}

			@Override
			public void onFacePointsChanged()
			{
				UI2Data();
				m_cb.On3PosModify();
			}
		});
	}

	public void SetImg(Object info, Bitmap bmp)
	{
		setFaceImage(info, bmp);
		m_img = new ShapeEx();
		m_img.m_bmp = faceSprite.bitmap;
	}

	public void SetOperateMode(int mode)
	{
		setEditMode(mode);
	}

	/** The face of FaceDataV2 (the standard one where it has no points) as the view's points. */
	public void Data2UI()
	{
		FaceLandmarks face = FaceDataV2.RAW_ALL_POS != null ? new FaceLandmarks() : FaceBeautyFilter.createDefaultFaceModels()[0];
		face.setLandmarks(FaceDataV2.RAW_ALL_POS);
		face.setPose(FaceDataV2.RAW_FACE_POS);
		FaceTrackCache.setFaces(new FaceLandmarks[]{face}, faceSprite != null ? faceSprite.imageWidth : 1, faceSprite != null ? faceSprite.imageHeight : 1);
		selectedIndex = 0;
		applyFacePoints();
	}

	/** The points as the user left them, back into FaceDataV2. */
	protected void UI2Data()
	{
		FaceDataV2.RAW_FACE_POS = FaceTrackCache.faces[0].getPose();
		if(FaceDataV2.RAW_ALL_POS != null)
		{
			FaceDataV2.RAW_ALL_POS = FaceTrackCache.faces[0].getLandmarks();
		}
	}

	public void UpdateUI()
	{
		refresh();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(faceSprite != null && m_img != null && m_img.m_bmp != null)
		{
			faceSprite.bitmap = m_img.m_bmp;
		}
		featureMask = m_showPosFlag;
		touchFeatureMask = m_touchPosFlag;
		super.onDraw(canvas);
	}

	/** Zooms the view to rect (fractions of the picture) over time ms. */
	public void DoAnim(RectF rect, int type, int time)
	{
		fitRectWithAnim(rect, type, time, true);
	}

	public void DoAnim2All()
	{
		applyFaceGuide();
	}

	public void DoAnim2Mouth()
	{
		addLipGuide();
	}

	public void DoAnim2Eye(boolean isLeft)
	{
		if(FaceTrackCache.contourFeatures != null)
		{
			RectF rect = rectFromPoints(FaceTrackCache.contourFeatures[selectedIndex], isLeft ? 0 : 10, 10);
			scaleRect(rect, 1.3f);
			fitRectWithAnim(rect, def_face_anim_type, def_face_anim_time, true);
		}
	}

	public void CreateViewBuffer()
	{
		startDrawing();
	}

	public void ClearViewBuffer()
	{
		stopDrawing();
	}

	public void ReleaseMem()
	{
		stopDrawing();
		if(cacheBitmap != null)
		{
			cacheBitmap.recycle();
			cacheBitmap = null;
			cacheCanvas = null;
		}
		if(maskBitmap != null)
		{
			maskBitmap.recycle();
			maskBitmap = null;
			maskCanvas = null;
		}
	}
}
