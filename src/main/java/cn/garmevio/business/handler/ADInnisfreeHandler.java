/*
 * Builds an advertisement photo on a background thread: a copy of the page's photo is blended with
 * a decoded template picture through a face mask, then per-face makeup, colour overlays and
 * stickers are applied, and the result is posted back to this handler's thread. A start message
 * names the page item, a worker thread runs prepareBase, then applyMakeup, then drawFaceParts, and
 * a finish message hands the bitmap to the page. The eye, nose and frame stickers are painted into
 * the bitmap. Head and shoulder stickers are only placed: their positions and bitmaps are gathered
 * in headData and shoulderData for the page. The makeup state and the shared FaceTrackCache faces
 * are set up before each run.
 */
package cn.garmevio.business.handler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;

import cn.garmevio.beautify.BeautifyProcessor;
import cn.garmevio.business.ADInnisfreePage;
import cn.garmevio.image.BeautyImageHelper;
import cn.garmevio.image.ColorOverlay;
import cn.garmevio.image.FaceBlender;
import cn.garmevio.image.FaceLandmarks;
import cn.garmevio.makeup.makeup2.MakeupSPage;
import cn.garmevio.makeup.makeup2.MakeupStore;
import cn.garmevio.makeup2.FaceTrackCache;
import cn.garmevio.makeup2.MakeupStrength;
import cn.garmevio.resource.MakeupRes;
import cn.garmevio.tianutils.BitmapScaler;
import cn.garmevio.tianutils.ScreenSize;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ADInnisfreeHandler extends Handler
{
	/**
	 * Held weakly so a queued message or running thread does not keep the page alive; each use
	 * re-reads it and gives up when it is gone.
	 */
	private WeakReference<ADInnisfreePage> pageRef;
	private Bitmap sourceBitmap;
	private Bitmap blendBitmap;
	/**
	 * Template picture decoded for the current run, scaled down to fit maxSize when either side is
	 * larger.
	 */
	private Bitmap resBitmap;

	private ADInnisfreePage.PageItem pendingData; //正在处理的
	private float[][] shoulderPoints;
	/**
	 * Filled by drawFaceParts with maps holding "src" (placement array) and "bitmap", keyed by the
	 * face's position in the area-sorted order; cleared before each run.
	 */
	private HashMap<Integer, Object> headData = new HashMap<>();
	private HashMap<Integer, Object> shoulderData = new HashMap<>();

	private MakeupStore makeupState;
	/**
	 * Largest side allowed for the decoded template before it is scaled down.
	 */
	private int maxSize;
	/**
	 * Id of the item last started; an item with the same id is not processed again. It starts at
	 * 0, so a first item with id 0 is skipped as well.
	 */
	private int lastId;

	/** The page's 3:4 photo, its face mask (the face region kept), its shoulder lines and its pictures' largest side. */
	public ADInnisfreeHandler(ADInnisfreePage page, Bitmap source, Bitmap blend, float[][] shoulders, int maxSize)
	{
		pageRef = new WeakReference<>(page);
		sourceBitmap = source;
		blendBitmap = blend;
		shoulderPoints = shoulders;
		this.maxSize = maxSize;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			//开启线程处理效果
			case ADInnisfreeStep.startProcessEffectThread:
				// Without the mask or the shoulder lines no run starts, and the message is dropped
				// silently.
				if(blendBitmap != null && shoulderPoints != null)
				{
					if(msg.obj instanceof ADInnisfreePage.PageItem)
					{
						// A message without a PageItem reuses the last item, so a bare start
						// message repeats the previous request.
						pendingData = (ADInnisfreePage.PageItem) msg.obj;
					}
					if(pendingData != null)
					{
						headData.clear();
						shoulderData.clear();
						startProcess(pendingData, this);
					}
				}
				break;
			//处理效果线程已结束
			case ADInnisfreeStep.processEffectThreadFinish:
				ADInnisfreePage page = pageRef.get();
				if(page != null)
				{
					// The maps are passed as the same objects that drawFaceParts fills, not as
					// copies.
					page.loadStickers((Bitmap) msg.obj, shoulderData, headData);
				}
				break;
		}
	}


	/**
	 * The tip dialog is shown first and hidden again here only when nothing is started; on a
	 * started run this code does not hide it.
	 */
	private void startProcess(final ADInnisfreePage.PageItem item, final ADInnisfreeHandler handler)
	{
		ADInnisfreePage page = pageRef.get();
		if(page != null)
		{
			page.showTipDialog();
		}

		if(item != null && item.id != lastId)
		{
			lastId = item.id;

			// Makeup state is built on the calling thread before the worker starts, so the worker
			// reads state that is already set.
			initMakeupState(item);

			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					Bitmap b = null;
					if(sourceBitmap != null)
					{
						// The worker draws into its own mutable copy, so sourceBitmap stays
						// unchanged for later runs.
						b = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
					}
					processEffect(item, b, handler);
				}
			}).start();
		}
		else
		{
			page = pageRef.get();
			if(page != null)
			{
				page.hideTipDialog();
			}
		}

	}

	private void processEffect(final ADInnisfreePage.PageItem item, Bitmap srcBitmap, ADInnisfreeHandler handler)
	{
		// prepareBase gives null when the page is gone or the blend fails; the finish message then
		// carries null.
		Bitmap b = prepareBase(item, srcBitmap);

		if(b != null)
		{
			// Canvas drawing in drawFaceParts needs a mutable bitmap.
			if(b.isMutable() == false)
			{
				b = b.copy(Bitmap.Config.ARGB_8888, true);
			}

			if(makeupState == null){
				initMakeupState(item);
			}
			if(makeupState != null){
				// A null makeup result leaves b as it is, and the finish message is still sent.
				applyMakeup(makeupState, b);
			}
		}


		if(handler != null)
		{
			Message msg = new Message();
			msg.obj = b;
			msg.what = ADInnisfreeStep.processEffectThreadFinish;
			handler.sendMessage(msg);
		}
	}

	private Bitmap prepareBase(ADInnisfreePage.PageItem item, Bitmap srcBmp)
	{
		ADInnisfreePage page = pageRef.get();
		if(page == null)
		{
			return null;
		}
		// imageSource is taken to be an Integer resource id; any other type throws here.
		resBitmap = BitmapFactory.decodeResource(page.getResources(), (Integer) item.imageSource);
		if(resBitmap != null && (resBitmap.getWidth() > maxSize || resBitmap.getHeight() > maxSize))
		{
			resBitmap = BitmapScaler.scale(resBitmap, maxSize, maxSize, -1, 0, Bitmap.Config.ARGB_8888);
		}

		if(blendBitmap != null && srcBmp != null && resBitmap != null)
		{
			// The mask is rescaled to the photo's size, and the rescaled mask replaces the field
			// for later runs.
			if(blendBitmap.getWidth() != srcBmp.getWidth() || blendBitmap.getHeight() != srcBmp.getHeight())
			{
				blendBitmap = Bitmap.createScaledBitmap(blendBitmap, srcBmp.getWidth(), srcBmp.getHeight(), true);
			}

			page = pageRef.get();
			if(page == null)
			{
				return null;
			}
			// The blend result is only tested for failure; the method returns srcBmp itself.
			Bitmap blended = FaceBlender.blend(page.getContext(), srcBmp, blendBitmap, resBitmap);
			if(blended == null || blended.isRecycled() == true)
			{
				return null;
			}
		}
		return srcBmp;
	}

	/**
	 * One makeup entry is made per tracked face, and each entry gets the same id, alpha and colour
	 * params. Its parts come from item.groups by position and are null past the end of that list.
	 * The shared FaceTrackCache.faceIndex is set to each face in turn and reset to 0 afterwards.
	 */
	private void initMakeupState(ADInnisfreePage.PageItem item){
		// If FaceTrackCache.faces is null, makeupState keeps its previous value.
		if(FaceTrackCache.faces != null){
			makeupState = new MakeupStore(FaceTrackCache.faces.length);
		}
		if(makeupState != null){
			for(int i = 0; i < makeupState.size; i++)
			{
				ArrayList<MakeupSPage.MakeupPart> parts = null;
				if(i < item.groups.size())
				{
					parts = item.groups.get(i);
				}
				FaceTrackCache.faceIndex = i;
				// 100 means full strength: applyMakeup divides it by 100.
				makeupState.alphas[i] = 100;
				makeupState.setId(item.id);
				makeupState.setParts(parts);
				makeupState.setAlphaParams(item.alphaParams);
				makeupState.setColorParams(item.colorParams);
			}
			FaceTrackCache.faceIndex = 0;
		}
	}

	/**
	 * Returns the last bitmap returned by the makeup and overlay calls, or null when the page is
	 * gone or no step produced a bitmap. The steps are: ten makeup strengths for each face, then
	 * colour overlays, then stickers.
	 */
	private Bitmap applyMakeup(MakeupStore itemChangeCacheState, Bitmap bitmap) {
		Bitmap result = null;
		if(itemChangeCacheState != null) {
			if(itemChangeCacheState.makeupDataLists != null && itemChangeCacheState.makeupDataLists.length > 0) {

				//乘以百分比
				for (int i = 0; i < FaceTrackCache.faces.length; i++) {
					// Each strength is scaled by the face's alpha percentage and rounded. Example:
					// lip 75 at alpha 50 gives 37.5 + 0.5, which truncates to 38.
					float p = itemChangeCacheState.alphas[i] / 100f;
					ArrayList<MakeupRes.MakeupData> tmp = itemChangeCacheState.makeupDataLists[i];
					MakeupStrength ps = itemChangeCacheState.params[i];

					ADInnisfreePage page = pageRef.get();
					if(page == null){
						return null;
					}

					result = BeautifyProcessor.applyMakeup(page.getContext(), i, bitmap, tmp, new int[]{
							(int) (ps.eyebrow * p + 0.5f), (int) (ps.eye * p + 0.5f), (int) (ps.kohl * p + 0.5f), (int) (ps.eyelashUp * p + 0.5f), (int) (ps.eyelashDown * p + 0.5f),
							(int) (ps.eyelinerUp * p + 0.5f), (int) (ps.eyelinerDown * p + 0.5f), (int) (ps.cheek * p + 0.5f), (int) (ps.lip * p + 0.5f), (int) (ps.foundation * p + 0.5f)});
				}
			}

			// An overlay value of -1 means that face gets no overlay.
			for(int i = 0; i < FaceTrackCache.faces.length; i++){
				if(itemChangeCacheState.overlayValues[i] != -1){
					result = ColorOverlay.apply(result, FaceTrackCache.faces[i], itemChangeCacheState.overlayValues[i]);
				}
			}

			if(itemChangeCacheState.diyParts != null && itemChangeCacheState.diyParts.length > 0) {
				if(result != null && !result.isRecycled()) {
					result = drawFaceParts(result, itemChangeCacheState.diyParts);
				}
			}
		}


		return result;
	}

	/**
	 * Stickers are handled face by face, from the smallest face to the largest. Within one face
	 * the order is: frame, head placement, eye, nose, shoulder placement. So later stickers paint
	 * over earlier ones, and larger faces paint over smaller ones.
	 */
	private Bitmap drawFaceParts(Bitmap bitmap, ArrayList<MakeupSPage.MakeupPart>[] diyData)
	{
		// 画贴纸
		if(FaceTrackCache.faces != null && FaceTrackCache.faces.length > 0)
		{
			if(bitmap != null && bitmap.isRecycled() == false)
			{
				Canvas c = new Canvas(bitmap);
				c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				// Holds original face indices in draw order; idx picks the face and its parts,
				// while i keys headData, shoulderData and shoulderPoints.
				ArrayList<Integer> indexArr = sortedFaceIndices();
				// Only shoulderData is cleared here; headData is cleared by handleMessage before
				// the run.
				shoulderData.clear();
				for(int i = 0; i < indexArr.size(); i++)
				{
					int idx = indexArr.get(i);
					if (diyData != null && diyData.length > idx)
					{
						ArrayList<MakeupSPage.MakeupPart> itemPartDatas = diyData[idx];
						if(itemPartDatas != null && itemPartDatas.size() > 0)
						{
							{
								// A frame needs no face region, so null points are passed and
								// drawPart scales it to the full width.
								MakeupSPage.MakeupPart data = findPart(itemPartDatas, "frame");
								drawPart(null, c, data, idx, bitmap);
							}

							ADInnisfreePage page = pageRef.get();
							//头
							{
								// The head is not drawn here. Only its placement and bitmap are
								// stored for the page, and a face without a "head" part is skipped.
								MakeupSPage.MakeupPart data = findPart(itemPartDatas, "head");

								if(data != null && page != null)
								{
									// The head's placement is worked out with computeFacePart and
									// kept as "src", together with a freshly decoded bitmap.
									float[] info = BeautyImageHelper.getPartRect(bitmap.getWidth(), bitmap.getHeight(), FaceTrackCache.faces[idx], "head");
									float[] points = computeFacePart(bitmap.getWidth(), bitmap.getHeight(), info, BitmapFactory.decodeResource(page.getResources(), data.resId), null, data.offset, data.scale);
									HashMap<String, Object> map = new HashMap<>();
									map.put("src", points);
									map.put("bitmap", BitmapFactory.decodeResource(page.getResources(), data.resId));
									headData.put(i, map);
								}
							}
							//眼睛
							{
								MakeupSPage.MakeupPart data = findPart(itemPartDatas, "eye");
								drawPart(BeautyImageHelper.getFeatureRegion(bitmap.getWidth(), bitmap.getHeight(), FaceTrackCache.faces[idx], "eye"), c, data, idx, bitmap);
							}
							//鼻子
							{
								MakeupSPage.MakeupPart data = findPart(itemPartDatas, "nose");
								drawPart(BeautyImageHelper.getFeatureRegion(bitmap.getWidth(), bitmap.getHeight(), FaceTrackCache.faces[idx], "nose"), c, data, idx, bitmap);
							}
							//肩膀
							if(shoulderPoints != null && shoulderPoints[i] != null)
							{
								// The shoulder part must be a ClipItem; its srcPoints give the
								// clip line in the sticker.
								page = pageRef.get();
								MakeupSPage.MakeupPart data = findPart(itemPartDatas, "shoulder");
								float[] info = computeFacePart(bitmap.getWidth(), bitmap.getHeight(), shoulderPoints[i], BitmapFactory.decodeResource(page.getResources(), data.resId), ((ADInnisfreePage.ClipItem) data).srcPoints, data.offset, data.scale);
								HashMap<String, Object> map = new HashMap<>();
								map.put("src", info);
								map.put("bitmap", BitmapFactory.decodeResource(page.getResources(), data.resId));
								shoulderData.put(i, map);
							}
						}
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 * Sorts a clone of the faces with the comparator below, which puts a smaller pose area before
	 * a larger one, then maps each sorted face back to its index in a second clone via indexOf.
	 */
	private ArrayList<Integer> sortedFaceIndices()
	{
		ArrayList<Integer> obj = new ArrayList<Integer>();
		if(FaceTrackCache.faces != null && FaceTrackCache.faces.length > 0)
		{
			ArrayList<FaceLandmarks> arr = new ArrayList<>();

			List<FaceLandmarks> arr2 = Arrays.asList(FaceTrackCache.faces.clone());

			//从小到大
			Collections.sort(arr2, new Comparator()
			{
				@Override
				public int compare(Object lhs, Object rhs)
				{
					return compareAreas((FaceLandmarks) lhs, (FaceLandmarks) rhs);
				}

				public int compareAreas(FaceLandmarks lhs, FaceLandmarks rhs)
				{
					//区域
					float[] s1 = lhs.getPose();
					float[] s2 = rhs.getPose();
					// The face rect's width times its height (pose entries 2 and 3) is the sort key.
					float area1 = s1[2] * s1[3];
					float area2 = s2[2] * s2[3];

					if(area1 < area2)
					{
						return -1;
					}
					else
					{
						return 0;
					}
				}
			});

			List<FaceLandmarks> arr3 = Arrays.asList(FaceTrackCache.faces.clone());


			for(int i = 0; i < arr2.size(); i++)
			{
				FaceLandmarks f = arr2.get(i);

				//排序后下标对应原来数据的下标
				int p = arr3.indexOf(f);
				obj.add(p);
			}
		}
		return obj;
	}

	/**
	 * Points are read as x, y, angle in radians and width. A frame is scaled uniformly to the
	 * canvas width and drawn at the origin. Any other part is centred on (x, y), rotated and
	 * scaled to the width times data.scale.
	 */
	private void drawPart(float[] points, Canvas c, MakeupSPage.MakeupPart data, int index, Bitmap bitmap)
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if(data != null && "frame".equals(data.type))
		{
			//全屏
			ADInnisfreePage page = pageRef.get();
			if(page == null)
			{
				return;
			}
			Bitmap bmp = BitmapFactory.decodeResource(page.getResources(), data.resId);
			// Example: a 1080-wide photo and a 540-wide frame give p = 2.
			float p = (bitmap.getWidth() * 1f) / bmp.getWidth();
			Matrix matrix = new Matrix();
			matrix.postScale(p, p);
			c.drawBitmap(bmp, matrix, paint);
		}
		else
		{
			if(points != null && points.length == 4 && c != null && data != null)
			{
				ADInnisfreePage page = pageRef.get();
				if(page == null)
				{
					return;
				}
				Bitmap bmp = BitmapFactory.decodeResource(page.getResources(), data.resId);
				float nX = points[0];
				float nY = points[1];

				//身体 nx,ny 加上 bias
				float adjustScaleY = 1;
				float adjustBias = 0;
				// For shoulders, the clip line sets a width factor and a vertical bias. Example: a
				// 400x300 sticker with clip {100,120,300,180} gives factor 400/200 = 2. Its clip
				// centre is at y 150, which is half of 300, so the bias is 0.
				if("shoulder".equals(data.type))
				{
					float[] c2 = null;
					if(data instanceof ADInnisfreePage.ClipItem)
					{
						c2 = ((ADInnisfreePage.ClipItem) data).srcPoints;
					}
					if(c2 != null && c2.length == 4)
					{
						float w = c2[2] - c2[0];
						if (w > 0)
						{
							adjustScaleY = bmp.getWidth() / w;
						}
						adjustBias = (0.5f - (c2[1] + c2[3]) * 0.5f / bmp.getHeight()) * adjustScaleY;
					}
				}

				float soureAngle = (float) ((points[2] * 180) / Math.PI);
				float w = points[3] * adjustScaleY;
				// The height keeps the sticker's aspect ratio, using the width before the shoulder
				// factor.
				float h = points[3] * (bmp.getHeight() * 1f / bmp.getWidth());

				float[] md = data.offset;
				//数据矫正
				if(md != null && md.length == 2)
				{
					//偏移
					float[] point = new float[2];
					float offX = md[0];
					float offY = md[1];
					float adjustX = w * data.scale;
					// The x offset is in units of scaled width. The y offset is in units of scaled
					// height plus the shoulder bias.
					float adjustY = h * (adjustBias + offY) * data.scale;

					point[0] = nX + adjustX * offX;
					point[1] = nY + adjustY;
					float[] out = new float[2];
					Matrix bMatrix = new Matrix();
					// The offset point is rotated by the part's angle so it follows a tilted face;
					// shoulders turn about the nose region's point, other parts about their own
					// centre.
					if("shoulder".equals(data.type))
					{
						float[] tmp2 = BeautyImageHelper.getFeatureRegion(bitmap.getWidth(), bitmap.getHeight(), FaceTrackCache.faces[index], "nose");
						//按鼻子旋转
						bMatrix.postRotate(soureAngle, tmp2[0], tmp2[1]);
						bMatrix.mapPoints(out, point);
					}
					else
					{
						//按原中心点旋转
						bMatrix.postRotate(soureAngle, nX, nY);
						bMatrix.mapPoints(out, point);
					}

					nX = out[0];
					nY = out[1];
				}

				//生成矩阵并绘制
				float cX = bmp.getWidth() / 2f;
				float cY = bmp.getHeight() / 2f;

				float p = w / bmp.getWidth();

				p *= data.scale;

				float tX = nX - cX;
				float tY = nY - cY;

				Matrix matrix = new Matrix();
				matrix.postTranslate(tX, tY);
				matrix.postRotate(soureAngle, nX, nY);
				matrix.postScale(p, p, nX, nY);
				c.drawBitmap(bmp, matrix, paint);
			}
		}
	}

	/**
	 * Returns the first part whose type matches, or null when there is none.
	 */
	private MakeupSPage.MakeupPart findPart(ArrayList<MakeupSPage.MakeupPart> datas, String type)
	{
		if(datas != null && datas.size() > 0)
		{
			for(int i = 0; i < datas.size(); i++)
			{
				MakeupSPage.MakeupPart tmp = datas.get(i);
				if(tmp.type == type)
				{
					return tmp;
				}
			}
		}
		return null;
	}

	/**
	 * Source points are two normalised points (x0, y0, x1, y1), mapped onto a screen-wide 3:4
	 * area. The result holds the sticker's centre x and y, its scaled width and height, its angle
	 * in degrees and its scale. The offset array must hold two entries, given as fractions of the
	 * scaled size. Example: screen width 1080, so the area is 1440 high. Points
	 * {0.25,0.5,0.75,0.5} span x 270 to 810 at y 720, so the centre is (540,720), the angle is 0
	 * and the width is 540. With a 300x200 bitmap, no clip, scale 1 and offset {0,0}, the clip
	 * spans x 99.9 to 199.8, so the scale is 540/99.9 ≈ 5.4. The size becomes 1621x1081, and the
	 * centre comes out near (540.8, 720).
	 */
	private static float[] computeFacePart(int viewW, int viewH, float[] sourcePoint, Bitmap bmp, float[] clipData, float[] offset, float scale)
	{
		float[] obj = null;
		if(sourcePoint != null && sourcePoint.length >= 4)
		{
			int w = ScreenSize.screenWidth;
			int h = (int) (ScreenSize.screenWidth * 4.0f / 3.0f); //比例
			float[] v = new float[4];
			v[0] = w * sourcePoint[0];
			v[1] = h * sourcePoint[1];
			v[2] = w * sourcePoint[2];
			v[3] = h * sourcePoint[3];

			float[] info = new float[4];
			info[0] = (v[0] + v[2]) * 0.5f;
			info[1] = (v[1] + v[3]) * 0.5f;
			info[2] = (float) Math.atan2(v[3] - v[1], v[2] - v[0]);
			info[3] = Math.abs(v[0] - v[2]) * scale;

			// Without clip data, the line across the bitmap's middle third at half height is
			// matched to the face width.
			float[] clip = clipData;
			if(clipData == null)
			{
				clip = new float[4];
				clip[0] = bmp.getWidth() * 0.333f;
				clip[1] = bmp.getHeight() * 0.5f;
				clip[2] = bmp.getWidth() * 0.666f;
				clip[3] = clip[1];
			}

			//缩放系数
			float resultScale = info[3] / Math.abs(clip[0] - clip[2]);
			int sw = (int) (bmp.getWidth() * resultScale);
			int sh = (int) (bmp.getHeight() * resultScale);

			//求偏移
			float cX = (clip[0] + clip[2]) * 0.5f / bmp.getWidth();
			float cy = (clip[1] + clip[3]) * 0.5f / bmp.getHeight();
			float offX = info[0] - cX * sw;
			float offY = info[1] - cy * sh;

			float nX = offX + offset[0] * sw + sw * 0.5f;
			float nY = offY + offset[1] * sh + sh * 0.5f;

			// Seven slots are made; slots 0 to 5 are filled and slot 6 stays 0.
			obj = new float[7]; //x,y,w,h,r,s
			obj[0] = nX;
			obj[1] = nY;
			obj[2] = sw;
			obj[3] = sh;
			obj[4] = (float) ((info[2] * 180) / Math.PI); //角度
			obj[5] = resultScale; //缩放系数
		}
		return obj;
	}


	/**
	 * Message codes this handler understands.
	 */
	public
	@interface ADInnisfreeStep
	{
		int startProcessEffectThread = 1;
		int processEffectThreadFinish = 2;
	}
}
