package cn.garmevio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pictures' effects as the older pages call them, worked on the bitmaps' pixels here. The
 * face filters take the face as the five points of a face position (x, y, width, height of the
 * face, the two eyes, the mouth; fractions of the picture, or pixels where the name says so) and
 * move or colour the picture round them; the face detection goes to the app's face trackers.
 */
public class filter
{
	private static boolean s_cameraTracking;

	/**
	 * The print pages' brightness: value 0..100, 50 leaves the picture. Away from 50 the picture
	 * is lightened (or darkened) by up to maxBri levels with its contrast raised (or lowered) by up
	 * to maxCont percent, laid over the original at up to maxOpa of 255 as far as value is from 50.
	 */
	public static Bitmap printAdjust(Bitmap bmp, int maxBri, int maxCont, int maxOpa, int value)
	{
		if(bmp == null || bmp.isRecycled())
		{
			return bmp;
		}
		float t = Math.max(-1f, Math.min(1f, (value - 50) / 50f));
		Bitmap out = bmp.isMutable() ? bmp : bmp.copy(Bitmap.Config.ARGB_8888, true);
		if(t == 0)
		{
			return out;
		}
		float scale = 1f + Math.signum(t) * maxCont / 100f;
		float shift = Math.signum(t) * maxBri + 128f * (1f - scale);
		ColorMatrix cm = new ColorMatrix(new float[]{
				scale, 0, 0, 0, shift,
				0, scale, 0, 0, shift,
				0, 0, scale, 0, shift,
				0, 0, 0, 1, 0});
		Bitmap adjusted = out.copy(Bitmap.Config.ARGB_8888, false);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		paint.setAlpha(Math.round(Math.abs(t) * maxOpa));
		new Canvas(out).drawBitmap(adjusted, 0, 0, paint);
		adjusted.recycle();
		return out;
	}

	// ---- the face filters: pos is a face position in fractions, level 0..100 ----

	/** Enlarges the picture round each eye, by level/2 percent at its centre. */
	public static Bitmap bigeye(Bitmap bmp, float[] pos, int len, int level)
	{
		int[] f = face(bmp, pos, len);
		if(f == null || level == 0) return bmp;
		bmp = mutable(bmp);
		int[] px = pixels(bmp);
		float d = eyeDist(f);
		bulge(px, bmp.getWidth(), bmp.getHeight(), f[4], f[5], 0.4f * d, level / 200f);
		bulge(px, bmp.getWidth(), bmp.getHeight(), f[6], f[7], 0.4f * d, level / 200f);
		return put(bmp, px);
	}

	/** Lightens the eyes. */
	public static Bitmap brightEye(Bitmap bmp, float[] pos, int len, int level)
	{
		int[] f = face(bmp, pos, len);
		if(f == null || level == 0) return bmp;
		bmp = mutable(bmp);
		int[] px = pixels(bmp);
		float r = 0.3f * eyeDist(f);
		ellipse(px, bmp.getWidth(), bmp.getHeight(), f[4], f[5], r, r, 0xffffffff, 0.35f * level / 100f);
		ellipse(px, bmp.getWidth(), bmp.getHeight(), f[6], f[7], r, r, 0xffffffff, 0.35f * level / 100f);
		return put(bmp, px);
	}

	/** Eye bags: see remove_circle with the eyes in pixels. */
	public static Bitmap remove_circle(Bitmap bmp, float[] pos, int len, int level)
	{
		int[] f = face(bmp, pos, len);
		return f == null ? bmp : remove_circle(bmp, f[4], f[5], f[6], f[7], level);
	}

	/** Under each eye (in pixels) an ellipse takes the mean colour of the cheek below it. */
	public static Bitmap remove_circle(Bitmap bmp, int lx, int ly, int rx, int ry, int level)
	{
		if(!usable(bmp) || level == 0) return bmp;
		bmp = mutable(bmp);
		int[] px = pixels(bmp);
		int w = bmp.getWidth(), h = bmp.getHeight();
		float d = (float)Math.hypot(rx - lx, ry - ly);
		for(int[] eye : new int[][]{{lx, ly}, {rx, ry}})
		{
			int cheek = mean(px, w, h, (int)(eye[0] - 0.3f * d), (int)(eye[1] + 0.45f * d), (int)(eye[0] + 0.3f * d), (int)(eye[1] + 0.6f * d));
			ellipse(px, w, h, eye[0], eye[1] + 0.28f * d, 0.32f * d, 0.14f * d, cheek, level / 100f);
		}
		return put(bmp, px);
	}

	/** Lifts the mouth's corners. */
	public static Bitmap smile(Bitmap bmp, float[] pos, int len, int level)
	{
		int[] f = face(bmp, pos, len);
		if(f == null || level == 0) return bmp;
		float d = eyeDist(f);
		bmp = mutable(bmp);
		int[] px = pixels(bmp);
		float up = 0.1f * d * level / 100f;
		push(px, bmp.getWidth(), bmp.getHeight(), f[8] - 0.3f * d, f[9], f[8] - 0.3f * d, f[9] - up, 0.3f * d);
		push(px, bmp.getWidth(), bmp.getHeight(), f[8] + 0.3f * d, f[9], f[8] + 0.3f * d, f[9] - up, 0.3f * d);
		return put(bmp, px);
	}

	/** The nose, between the eyes and the mouth, made narrower. */
	public static Bitmap BaseHno(Bitmap bmp, float[] pos, int len, int level)
	{
		int[] f = face(bmp, pos, len);
		if(f == null || level == 0) return bmp;
		float d = eyeDist(f);
		bmp = mutable(bmp);
		int[] px = pixels(bmp);
		float cy = (f[5] + f[7]) / 2f + 0.6f * (f[9] - (f[5] + f[7]) / 2f);
		bulge(px, bmp.getWidth(), bmp.getHeight(), (f[4] + f[6]) / 2f, cy, 0.35f * d, -level / 300f);
		return put(bmp, px);
	}

	/** A thinner face: both cheeks pushed in towards the nose. */
	public static Bitmap shrink(Bitmap bmp, float[] pos, int len, int level)
	{
		return shape(bmp, pos, len, level / 100f, new float[]{1f, 0.5f, 0.12f, 0});
	}

	/** A V face: the jaw pushed in and the chin drawn down; level 0..20. */
	public static Bitmap starFace_v(Bitmap bmp, float[] pos, int len, int level)
	{
		return shape(bmp, pos, len, level / 20f, new float[]{0.9f, 1.1f, 0.14f, 0.08f});
	}

	/** An oval face: the cheeks pushed in. */
	public static Bitmap starFace_oval(Bitmap bmp, float[] pos, int len, int level)
	{
		return shape(bmp, pos, len, level / 20f, new float[]{1f, 0.6f, 0.1f, 0.03f});
	}

	/** A square face softened: the jaw's corners pushed in. */
	public static Bitmap starFace_square(Bitmap bmp, float[] pos, int len, int level)
	{
		return shape(bmp, pos, len, level / 20f, new float[]{0.95f, 1.3f, 0.12f, 0});
	}

	/** A round face lengthened: the cheeks in a little, the chin drawn down. */
	public static Bitmap starFace_circle(Bitmap bmp, float[] pos, int len, int level)
	{
		return shape(bmp, pos, len, level / 20f, new float[]{1f, 0.8f, 0.06f, 0.1f});
	}

	/** The face towards golden proportions (height 1.618 of its width). */
	public static Bitmap starFace_goldenT(Bitmap bmp, float[] pos, int len, int level)
	{
		return shape(bmp, pos, len, level / 20f, new float[]{1f, 0.9f, 0.1f, 0.06f});
	}

	/**
	 * goldenT at the level that the face itself needs: out[0] is 1 when the face already has
	 * golden proportions, out[1] the level (0..20) that was used.
	 */
	public static Bitmap starFace_goldenB(Bitmap bmp, float[] pos, int len, int[] out, int outLen)
	{
		int[] f = face(bmp, pos, len);
		if(f == null || out == null || outLen < 2) return bmp;
		float d = eyeDist(f);
		float ratio = 2.6f * (f[9] - (f[5] + f[7]) / 2f) / (2.2f * d);
		int level = Math.max(0, Math.min(20, Math.round((1.618f - ratio) / 1.618f * 40)));
		out[0] = level == 0 ? 1 : 0;
		out[1] = level;
		return starFace_goldenT(bmp, pos, len, level);
	}

	/** The cheeks moved in (or out) and the chin drawn down: spec is {side, depth, in, chin} in eye distances. */
	private static Bitmap shape(Bitmap bmp, float[] pos, int len, float t, float[] spec)
	{
		int[] f = face(bmp, pos, len);
		if(f == null || t == 0) return bmp;
		bmp = mutable(bmp);
		float d = eyeDist(f);
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = pixels(bmp);
		float cx = (f[4] + f[6]) / 2f;
		float y = (f[5] + f[7]) / 2f + spec[1] * (f[9] - (f[5] + f[7]) / 2f);
		float in = spec[2] * d * t;
		push(px, w, h, cx - spec[0] * d, y, cx - spec[0] * d + in, y, 0.6f * d);
		push(px, w, h, cx + spec[0] * d, y, cx + spec[0] * d - in, y, 0.6f * d);
		if(spec[3] > 0)
		{
			float chin = f[9] + 0.7f * d;
			push(px, w, h, f[8], chin, f[8], chin + spec[3] * d * t, 0.5f * d);
		}
		return put(bmp, px);
	}

	/** The liquify brush: the picture under a circle of this radius pushed from x1,y1 to x2,y2 (pixels). */
	public static Bitmap manualThinBody(Bitmap bmp, float radius, float x1, float y1, float x2, float y2)
	{
		if(!usable(bmp) || radius < 1) return bmp;
		bmp = mutable(bmp);
		int[] px = pixels(bmp);
		push(px, bmp.getWidth(), bmp.getHeight(), x1, y1, x2, y2, radius);
		return put(bmp, px);
	}

	/** A spot at x,y (pixels) covered with the mean colour of the skin round it. */
	public static Bitmap remove_blemish(Bitmap bmp, float x, float y, float radius)
	{
		if(!usable(bmp) || radius < 1) return bmp;
		bmp = mutable(bmp);
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = pixels(bmp);
		long r = 0, g = 0, b = 0, n = 0;
		for(int i = 0; i < 16; i++)
		{
			double a = Math.PI * i / 8;
			int sx = (int)(x + 1.5 * radius * Math.cos(a)), sy = (int)(y + 1.5 * radius * Math.sin(a));
			if(sx < 0 || sy < 0 || sx >= w || sy >= h) continue;
			int c = px[sy * w + sx];
			r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; n++;
		}
		if(n == 0) return bmp;
		int skin = 0xff000000 | (int)(r / n) << 16 | (int)(g / n) << 8 | (int)(b / n);
		ellipse(px, w, h, x, y, radius, radius, skin, 1.6f);
		return put(bmp, px);
	}

	/** The big head: each face (centre x, y and radius, fractions, in threes) enlarged by level/2 percent. */
	public static Bitmap BigHeadProcess(Bitmap bmp, float[] faces, int num, int level)
	{
		if(!usable(bmp) || faces == null) return bmp;
		bmp = mutable(bmp);
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = pixels(bmp);
		for(int i = 0; i < num && i * 3 + 2 < faces.length; i++)
		{
			bulge(px, w, h, faces[i * 3] * w, faces[i * 3 + 1] * h, 1.6f * faces[i * 3 + 2] * Math.min(w, h), level / 200f);
		}
		return put(bmp, px);
	}

	/** Oval face and blush on both cheeks, where the 43 face points (allPos) put them. */
	public static Bitmap YSLD_OvalAndBlush(Bitmap bmp, Context context, float[] facePos, float[] allPos)
	{
		bmp = starFace_oval(bmp, facePos, facePos == null ? 0 : facePos.length, 10);
		if(!usable(bmp) || allPos == null || allPos.length < 86) return bmp;
		float[] l = PocoMakeUp.GetBlushpos(allPos, false), r = PocoMakeUp.GetBlushpos(allPos, true);
		float[] eyes = {allPos[32], allPos[33], allPos[34], allPos[35], (l[0] + r[0]) / 2, 0};
		return blush(bmp, eyes, new float[]{l[0], l[1], r[0], r[1]});
	}

	/** Blush below both eyes: faceData is the two eyes and the mouth, fractions. */
	public static Bitmap YSLD_OvalAndBlushFix(Bitmap bmp, Context context, float[] faceData)
	{
		if(!usable(bmp) || faceData == null || faceData.length < 6) return bmp;
		float dx = (faceData[2] - faceData[0]) * 0.2f;
		float y = (Math.max(faceData[1], faceData[3]) + faceData[5]) / 2f;
		return blush(bmp, faceData, new float[]{faceData[0] - dx, y, faceData[2] + dx, y});
	}

	private static Bitmap blush(Bitmap bmp, float[] eyes, float[] spots)
	{
		bmp = mutable(bmp);
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = pixels(bmp);
		float r = 0.3f * (float)Math.hypot((eyes[2] - eyes[0]) * w, (eyes[3] - eyes[1]) * h);
		for(int i = 0; i < 4; i += 2)
		{
			ellipse(px, w, h, spots[i] * w, spots[i + 1] * h, r, 0.7f * r, 0xffff6f8a, 0.3f);
		}
		return put(bmp, px);
	}

	/**
	 * The eyebrow picture (a left brow) drawn over both brows: pos holds six points in pixels,
	 * the left brow from its inner end out, then the right one.
	 */
	public static void Eyebrow(Bitmap bmp, Bitmap brow, int[] pos)
	{
		if(!usable(bmp) || brow == null || pos == null || pos.length < 12 || !bmp.isMutable()) return;
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		for(int s = 0; s < 2; s++)
		{
			int o = s * 6;
			float ix = pos[o], iy = pos[o + 1], ox = pos[o + 4], oy = pos[o + 5];
			float len = (float)Math.hypot(ox - ix, oy - iy);
			if(len < 1) continue;
			float scale = len / brow.getWidth();
			Matrix m = new Matrix();
			m.postTranslate(-brow.getWidth() / 2f, -brow.getHeight() / 2f);
			m.postScale(s == 0 ? scale : -scale, scale);
			m.postRotate((float)Math.toDegrees(Math.atan2(iy - oy, ix - ox)) + (s == 0 ? 0 : 180));
			m.postTranslate((ix + pos[o + 2] + ox) / 3f, (iy + pos[o + 3] + oy) / 3f);
			canvas.drawBitmap(brow, m, paint);
		}
	}

	/** The lips' kind from their six points (pixels): 0 thin, 1 middle, 2 full. */
	public static int judgeLclass(int[] lips)
	{
		if(lips == null || lips.length < 4) return 0;
		int l = Integer.MAX_VALUE, r = Integer.MIN_VALUE, t = Integer.MAX_VALUE, b = Integer.MIN_VALUE;
		for(int i = 0; i + 1 < lips.length; i += 2)
		{
			l = Math.min(l, lips[i]); r = Math.max(r, lips[i]);
			t = Math.min(t, lips[i + 1]); b = Math.max(b, lips[i + 1]);
		}
		float ratio = (b - t) / (float)Math.max(1, r - l);
		return ratio < 0.25f ? 0 : ratio < 0.4f ? 1 : 2;
	}

	// ---- the faces' points ----

	/**
	 * The face position (ten values, fractions) fitted again to the 43 points that the user moved:
	 * the eyes' centres, the mouth's centre and the box round the points.
	 */
	public static void reFixPtsBShapes(float[] facePos, float[] allPos, Bitmap bmp)
	{
		if(facePos == null || facePos.length < 10 || allPos == null || allPos.length < 86) return;
		float l = 1, t = 1, r = 0, b = 0;
		for(int i = 0; i + 1 < allPos.length; i += 2)
		{
			l = Math.min(l, allPos[i]); r = Math.max(r, allPos[i]);
			t = Math.min(t, allPos[i + 1]); b = Math.max(b, allPos[i + 1]);
		}
		float[] mouth = mouth(allPos);
		float[] fitted = {l, t, r - l, b - t, allPos[32], allPos[33], allPos[34], allPos[35], mouth[0], mouth[1]};
		System.arraycopy(fitted, 0, facePos, 0, 10);
	}

	public static void reFixPtsBShapes(Context context, int faceIndex, float[] facePos, float[] allPos, Bitmap bmp)
	{
		reFixPtsBShapes(facePos, allPos, bmp);
	}

	/**
	 * The 43 points that the makeup uses moved with the face position that the user moved: each
	 * eye's points with its eye, the lips with the mouth.
	 */
	public static void reFixPtsCosmetic(float[] facePos, float[] allPos, Bitmap bmp)
	{
		if(facePos == null || facePos.length < 10 || allPos == null || allPos.length < 86) return;
		float[] mouth = mouth(allPos);
		float lx = facePos[4] - allPos[32], ly = facePos[5] - allPos[33];
		float rx = facePos[6] - allPos[34], ry = facePos[7] - allPos[35];
		float mx = facePos[8] - mouth[0], my = facePos[9] - mouth[1];
		float mid = (allPos[32] + allPos[34]) / 2f;
		for(int i = 0; i < 43; i++)
		{
			float dx, dy;
			if(i >= 22 && i <= 27) { dx = mx; dy = my; }
			else if(allPos[i * 2] < mid) { dx = lx; dy = ly; }
			else { dx = rx; dy = ry; }
			allPos[i * 2] += dx;
			allPos[i * 2 + 1] += dy;
		}
	}

	/** The face's points (pixels, x and y in turn) kept inside the w x h picture. */
	public static void reFixedPosition_android(int[] pos, int w, int h)
	{
		for(int i = 0; pos != null && i < pos.length; i++)
		{
			pos[i] = Math.max(0, Math.min(i % 2 == 0 ? w - 1 : h - 1, pos[i]));
		}
	}

	/** The face's points (fractions) kept inside the picture. */
	public static void reFixedPosition_android(float[] pos)
	{
		for(int i = 0; pos != null && i < pos.length; i++)
		{
			pos[i] = Math.max(0, Math.min(1, pos[i]));
		}
	}

	/** Points given as fractions of the picture into pixels of a w x h one. */
	public static int convertRelp2Absp(int w, int h, int[] out, float[] points, int len)
	{
		return FaceBeautyFilter.scalePointsToPixels(w, h, out, points, len);
	}

	// ---- detection, through the app's face trackers ----

	/** Readies the still pictures' face tracker (its model files). */
	public static void preReadandWriteXML(Context context)
	{
		com.elnenor.tracker.PocoFaceTracker.getInstance().initTrackers(context, 5);
	}

	/** The first face's position in pixels (face box, eyes, mouth), or null when none is found. */
	public static int[] detectForShape2(Bitmap bmp)
	{
		FaceLandmarks[] faces = detect(bmp);
		if(faces == null || faces[0].getPose() == null) return null;
		float[] p = faces[0].getPose();
		int[] pos = new int[10];
		for(int i = 0; i < 10; i++)
		{
			pos[i] = Math.round(p[i] * (i % 2 == 0 ? bmp.getWidth() : bmp.getHeight()));
		}
		return pos;
	}

	/** The faces as centre x, y and radius (fractions), in threes; size[0] their number. */
	public static boolean detectMultiWindow(Bitmap bmp, float[] out, int[] size)
	{
		FaceLandmarks[] faces = detect(bmp);
		int n = 0;
		for(int i = 0; faces != null && i < faces.length && n * 3 + 2 < out.length; i++)
		{
			float[] p = faces[i].getPose();
			if(p == null) continue;
			out[n * 3] = p[0] + p[2] / 2;
			out[n * 3 + 1] = p[1] + p[3] / 2;
			out[n * 3 + 2] = Math.max(p[2], p[3]) / 2;
			n++;
		}
		size[0] = n;
		return n > 0;
	}

	/** The first face's box (x, y, width, height in pixels) into result; zeros when none. */
	public static void detectFace_camera(Bitmap bmp, int[] result, int len)
	{
		int[] pos = detectForShape2(bmp);
		for(int i = 0; i < len && i < result.length; i++)
		{
			result[i] = pos == null ? 0 : pos[i];
		}
	}

	/**
	 * The faces of a camera frame (NV21, turned by degree), through the camera's tracker: each
	 * one's box (x, y, width, height, fractions) into result, in fours; nums[0] the most to find,
	 * then their number.
	 */
	public static void detectFace_camera2(Context context, byte[] data, int w, int h, boolean isFront, int degree, float[] result, int[] nums)
	{
		com.elnenor.tracker.PocoFaceTracker tracker = com.elnenor.tracker.PocoFaceTracker.getInstance();
		if(!s_cameraTracking)
		{
			tracker.initTracker(com.elnenor.tracker.PocoFaceTracker.DetectType.Camera, context, Math.max(1, nums[0]));
			s_cameraTracking = true;
		}
		ArrayList<FaceFeatures> faces = tracker.trackFrame(data, w, h, degree, isFront, Math.max(1, nums[0]), isFront ? 1 : 0);
		int n = 0;
		for(int i = 0; faces != null && i < faces.size() && n < nums[0] && n * 4 + 3 < result.length; i++)
		{
			android.graphics.RectF r = faces.get(i).landmarks == null ? null : faces.get(i).landmarks.faceRect;
			if(r == null) continue;
			result[n * 4] = r.left;
			result[n * 4 + 1] = r.top;
			result[n * 4 + 2] = r.width();
			result[n * 4 + 3] = r.height();
			n++;
		}
		nums[0] = n;
	}

	private static PocoTracker s_pocoTracker;

	/**
	 * The faces of a camera frame (NV21) as the ULSee tracker (PocoTracker) follows them, at most
	 * maxFaces; degree is the screen's turn (0 to 3). None found gives null.
	 */
	public static ArrayList<PocoFace> detectFace_camera(Context context, byte[] data, int w, int h, boolean isFront, int degree, int maxFaces, boolean isSticker)
	{
		if(s_pocoTracker == null)
		{
			s_pocoTracker = new PocoTracker(context, maxFaces);
		}
		PocoFace[] faces = s_pocoTracker.track(data, w, h, degree, isFront, maxFaces);
		return faces == null ? null : new ArrayList<PocoFace>(java.util.Arrays.asList(faces));
	}

	/** The camera's trackers made again at the next frame. */
	public static void destroyDetectCamera()
	{
		s_cameraTracking = false;
		s_pocoTracker = null;
	}

	public static void resetTracker()
	{
		destroyDetectCamera();
	}

	/** The faces of the picture found again (the still tracker's cache of the last picture cleared). */
	public static void resetFace()
	{
		s_lastFaces = null;
		s_lastBmp = null;
	}

	/** Finds the faces of the picture, which the face filters of the page then use. */
	public static void Face_feture(Bitmap bmp)
	{
		detect(bmp);
	}

	private static Bitmap s_lastBmp;
	private static FaceLandmarks[] s_lastFaces;

	private static FaceLandmarks[] detect(Bitmap bmp)
	{
		if(!usable(bmp)) return null;
		if(bmp != s_lastBmp)
		{
			FaceLandmarks[] faces = com.elnenor.tracker.PocoFaceTracker.getInstance().detectFaceInfos(bmp);
			s_lastFaces = faces != null && faces.length > 0 ? faces : null;
			s_lastBmp = bmp;
		}
		return s_lastFaces;
	}

	/** Deletes the beauty filters' cache files (appdata/beautify/*.img). */
	public static void deleteAllCacheFilterFile()
	{
		File dir = new File(Environment.getExternalStorageDirectory(), "zaldeZo/appdata/beautify");
		File[] files = dir.listFiles();
		for(int i = 0; files != null && i < files.length; i++)
		{
			if(files[i].getName().endsWith(".img"))
			{
				files[i].delete();
			}
		}
	}

	// ---- the beauty: the skin smoothed ----

	/** The default beauty: the skin smoothed at 70 percent. */
	public static Bitmap crazyBeautyDefault(Bitmap bmp, int type)
	{
		return smooth(bmp, 70, null);
	}

	/** The skin smoothed at smooth percent, the lights raised by highlight/5 and the shadows lifted by shadow/3 percent. */
	public static Bitmap moreBeauteUser(Bitmap bmp, int smooth, int highlight, int shadow)
	{
		bmp = smooth(bmp, smooth, null);
		if(!usable(bmp)) return bmp;
		float s = 1f + highlight / 500f;
		float lift = 255f * shadow / 300f;
		return colorMatrix(bmp, new float[]{
				s * (1 - lift / 255f), 0, 0, 0, lift,
				0, s * (1 - lift / 255f), 0, 0, lift,
				0, 0, s * (1 - lift / 255f), 0, lift,
				0, 0, 0, 1, 0});
	}

	/** The skin of the face (its box and the eyes and mouth, pixels) smoothed at alpha percent. */
	public static Bitmap moreBeauteNivea2(Bitmap bmp, int x, int y, int w, int h, int lx, int ly, int rx, int ry, int mx, int my, int alpha)
	{
		if(!usable(bmp)) return bmp;
		if(w <= 0 || h <= 0)
		{
			float d = (float)Math.hypot(rx - lx, ry - ly);
			x = (int)((lx + rx) / 2f - 1.1f * d);
			y = (int)(Math.min(ly, ry) - 0.8f * d);
			w = (int)(2.2f * d);
			h = (int)(my - y + 0.8f * d);
		}
		return smooth(bmp, alpha, new float[]{x + w / 2f, y + h / 2f, w / 2f, h / 2f});
	}

	/**
	 * Each pixel mixed towards the blur of its neighbourhood by amount percent, less where it
	 * differs much from it (edges stay); only inside the ellipse (cx, cy, rx, ry) when one is given.
	 */
	private static Bitmap smooth(Bitmap bmp, int amount, float[] ell)
	{
		if(!usable(bmp) || amount <= 0) return bmp;
		bmp = mutable(bmp);
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = pixels(bmp);
		int[] bl = blur(px, w, h, Math.max(1, Math.min(w, h) / 80));
		for(int y = 0; y < h; y++)
		{
			for(int x = 0; x < w; x++)
			{
				int i = y * w + x;
				float k = amount / 100f;
				if(ell != null)
				{
					float ex = (x - ell[0]) / ell[2], ey = (y - ell[1]) / ell[3];
					k *= Math.max(0, 1 - (ex * ex + ey * ey));
				}
				int diff = Math.abs(lum(px[i]) - lum(bl[i]));
				k *= Math.max(0, 1 - diff / 40f);
				px[i] = lerp(px[i], bl[i], k);
			}
		}
		return put(bmp, px);
	}

	// ---- the looks ----

	/** Black and white film: grey with raised contrast. */
	public static Bitmap wbFilm(Bitmap bmp)
	{
		float c = 1.3f, o = 128 * (1 - c);
		return colorMatrix(bmp, new float[]{
				0.299f * c, 0.587f * c, 0.114f * c, 0, o,
				0.299f * c, 0.587f * c, 0.114f * c, 0, o,
				0.299f * c, 0.587f * c, 0.114f * c, 0, o,
				0, 0, 0, 1, 0});
	}

	/** HDR, darkened and blue: the local contrast raised, the picture darker and cooler. */
	public static Bitmap HDRDarkenBlue(Bitmap bmp)
	{
		if(!usable(bmp)) return bmp;
		bmp = mutable(bmp);
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = pixels(bmp);
		int[] bl = blur(px, w, h, Math.max(2, Math.min(w, h) / 30));
		for(int i = 0; i < px.length; i++)
		{
			px[i] = lerp(px[i], bl[i], -0.8f);
		}
		put(bmp, px);
		return colorMatrix(bmp, new float[]{
				0.85f, 0, 0, 0, -6,
				0, 0.88f, 0, 0, 0,
				0, 0, 0.95f, 0, 18,
				0, 0, 0, 1, 0});
	}

	/** Studio light: brighter, more contrast, warm, the corners darkened. */
	public static Bitmap studio(Bitmap bmp)
	{
		bmp = colorMatrix(bmp, new float[]{
				1.2f, 0, 0, 0, -8,
				0, 1.15f, 0, 0, -10,
				0, 0, 1.1f, 0, -14,
				0, 0, 0, 1, 0});
		return darkCorner(bmp, null);
	}

	/** The misty vale: contrast and colour lowered, the blacks raised. */
	public static Bitmap vale(Bitmap bmp)
	{
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0.7f);
		cm.postConcat(new ColorMatrix(new float[]{
				0.75f, 0, 0, 0, 45,
				0, 0.75f, 0, 0, 42,
				0, 0, 0.75f, 0, 38,
				0, 0, 0, 1, 0}));
		return colorMatrix(bmp, cm.getArray());
	}

	/** Vivid colours, where the mask's alpha lets them. */
	public static Bitmap Vivo(Bitmap bmp, Bitmap mask)
	{
		if(!usable(bmp)) return bmp;
		bmp = mutable(bmp);
		int[] org = pixels(bmp);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(1.6f);
		cm.postConcat(new ColorMatrix(new float[]{1.1f, 0, 0, 0, -13, 0, 1.1f, 0, 0, -13, 0, 0, 1.1f, 0, -13, 0, 0, 0, 1, 0}));
		colorMatrix(bmp, cm.getArray());
		return maskMix(bmp, org, mask, false);
	}

	/** Two masks: warm light where the first one's alpha is, cool shade where the second one's is. */
	public static Bitmap trudirect(Bitmap bmp, Bitmap mask, Bitmap mask2)
	{
		if(!usable(bmp)) return bmp;
		bmp = mutable(bmp);
		int[] org = pixels(bmp);
		colorMatrix(bmp, new float[]{1.15f, 0, 0, 0, 20, 0, 1.05f, 0, 0, 10, 0, 0, 0.9f, 0, 0, 0, 0, 0, 1, 0});
		maskMix(bmp, org, mask, false);
		org = pixels(bmp);
		colorMatrix(bmp, new float[]{0.8f, 0, 0, 0, 0, 0, 0.85f, 0, 0, 0, 0, 0, 0.95f, 0, 10, 0, 0, 0, 1, 0});
		return maskMix(bmp, org, mask2, false);
	}

	/** The bitmap's pixels kept where the mask's alpha is, org elsewhere (inverted: the other way round). */
	private static Bitmap maskMix(Bitmap bmp, int[] org, Bitmap mask, boolean invert)
	{
		if(mask == null) return bmp;
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = pixels(bmp);
		int[] m = new int[w * h];
		Bitmap sized = mask.getWidth() == w && mask.getHeight() == h ? mask : Bitmap.createScaledBitmap(mask, w, h, true);
		sized.getPixels(m, 0, w, 0, 0, w, h);
		for(int i = 0; i < px.length; i++)
		{
			float a = (m[i] >>> 24) / 255f;
			px[i] = lerp(org[i], px[i], invert ? 1 - a : a);
		}
		return put(bmp, px);
	}

	/** The picture's edges blurred, out from its centre. */
	public static Bitmap circleBlur(Bitmap bmp, Context context)
	{
		return usable(bmp) ? circleBlur(bmp, bmp.getWidth() / 2f, bmp.getHeight() / 2f) : bmp;
	}

	/** The same round the faces' middle (their rects, fractions), the picture's centre with none. */
	public static Bitmap circleBlur_v2(Bitmap bmp, Context context, PocoFaceInfo[] faces)
	{
		if(!usable(bmp)) return bmp;
		float cx = 0, cy = 0;
		int n = 0;
		for(int i = 0; faces != null && i < faces.length; i++)
		{
			float[] r = faces[i] == null ? null : faces[i].getFaceRect();
			if(r == null) continue;
			cx += (r[0] + r[2] / 2) * bmp.getWidth();
			cy += (r[1] + r[3] / 2) * bmp.getHeight();
			n++;
		}
		return n == 0 ? circleBlur(bmp, context) : circleBlur(bmp, cx / n, cy / n);
	}

	private static Bitmap circleBlur(Bitmap bmp, float cx, float cy)
	{
		bmp = mutable(bmp);
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = pixels(bmp);
		int[] bl = blur(px, w, h, Math.max(2, Math.max(w, h) / 60));
		float r = Math.max(w, h) / 2f;
		for(int y = 0; y < h; y++)
		{
			for(int x = 0; x < w; x++)
			{
				float t = ((float)Math.hypot(x - cx, y - cy) / r - 0.35f) / 0.4f;
				px[y * w + x] = lerp(px[y * w + x], bl[y * w + x], Math.max(0, Math.min(1, t)));
			}
		}
		return put(bmp, px);
	}

	/** The corners darkened. */
	public static Bitmap darkCorner(Bitmap bmp, Context context)
	{
		if(!usable(bmp)) return bmp;
		bmp = mutable(bmp);
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = pixels(bmp);
		for(int y = 0; y < h; y++)
		{
			for(int x = 0; x < w; x++)
			{
				float dx = (x - w / 2f) / (w / 2f), dy = (y - h / 2f) / (h / 2f);
				float t = Math.max(0, Math.min(1, ((float)Math.sqrt((dx * dx + dy * dy) / 2) - 0.45f) / 0.55f));
				px[y * w + x] = lerp(px[y * w + x], px[y * w + x] & 0xff000000, 0.6f * t * t);
			}
		}
		return put(bmp, px);
	}

	public static Bitmap darkCorner_v2(Bitmap bmp, Context context)
	{
		return darkCorner(bmp, context);
	}

	/** The whole picture blurred with this radius, in place. */
	public static Bitmap largeRblur(Bitmap bmp, int radius)
	{
		if(!usable(bmp) || radius < 1) return bmp;
		bmp = mutable(bmp);
		return put(bmp, blur(pixels(bmp), bmp.getWidth(), bmp.getHeight(), radius));
	}

	/** Frosted glass: blurred, under a veil of this colour (its alpha how much). */
	public static Bitmap fakeGlass(Bitmap bmp, int color)
	{
		if(!usable(bmp)) return bmp;
		bmp = largeRblur(bmp, Math.max(2, Math.min(bmp.getWidth(), bmp.getHeight()) / 30));
		new Canvas(bmp).drawColor(color);
		return bmp;
	}

	public static Bitmap fakeGlassBeauty(Bitmap bmp, int color)
	{
		return fakeGlass(bmp, color);
	}

	/**
	 * B laid over A (inver 1: B's colours inverted) with the composite operator (comOp: 1
	 * multiply, 2 screen, 3 overlay, 4 darken, 5 lighten, 6 difference, else normal) at opacity
	 * 0..255, into A.
	 */
	public static Bitmap doubleExpose(Bitmap a, Bitmap b, int inver, int comOp, int opacity)
	{
		if(!usable(a) || b == null) return a;
		a = mutable(a);
		int w = a.getWidth(), h = a.getHeight();
		int[] pa = pixels(a);
		int[] pb = new int[w * h];
		(b.getWidth() == w && b.getHeight() == h ? b : Bitmap.createScaledBitmap(b, w, h, true)).getPixels(pb, 0, w, 0, 0, w, h);
		for(int i = 0; i < pa.length; i++)
		{
			int q = inver == 1 ? pb[i] ^ 0x00ffffff : pb[i];
			pa[i] = lerp(pa[i], blend(pa[i], q, comOp), opacity / 255f * (q >>> 24) / 255f);
		}
		return put(a, pa);
	}

	/**
	 * A filter of the materials: colorBmp (a colour table, 256 wide: the input level's column
	 * gives each channel's output) on the picture, then each mask laid over with its composite
	 * operator at its opacity (percent); isHollow keeps the faces' rects as they were.
	 */
	public static Bitmap loadFilterV2_rs(Context context, Bitmap bmp, Bitmap colorBmp, Bitmap[] masks, int[] comOp, int[] opacity, PocoFaceInfo[] faces, boolean isHollow)
	{
		if(!usable(bmp)) return bmp;
		bmp = mutable(bmp);
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] org = pixels(bmp);
		int[] px = org.clone();
		if(colorBmp != null && colorBmp.getWidth() >= 256)
		{
			int[] lut = new int[256];
			colorBmp.getPixels(lut, 0, 256, 0, 0, 256, 1);
			for(int i = 0; i < px.length; i++)
			{
				int c = px[i];
				px[i] = (c & 0xff000000) | (lut[(c >> 16) & 0xff] & 0xff0000) | (lut[(c >> 8) & 0xff] & 0xff00) | (lut[c & 0xff] & 0xff);
			}
		}
		put(bmp, px);
		for(int m = 0; masks != null && m < masks.length; m++)
		{
			if(masks[m] != null)
			{
				doubleExpose(bmp, masks[m], 0, comOp[m], opacity[m] * 255 / 100);
			}
		}
		if(isHollow && faces != null)
		{
			px = pixels(bmp);
			for(PocoFaceInfo face : faces)
			{
				float[] r = face == null ? null : face.getFaceRect();
				if(r == null) continue;
				for(int y = Math.max(0, (int)(r[1] * h)); y < Math.min(h, (r[1] + r[3]) * h); y++)
				{
					for(int x = Math.max(0, (int)(r[0] * w)); x < Math.min(w, (r[0] + r[2]) * w); x++)
					{
						px[y * w + x] = org[y * w + x];
					}
				}
			}
			put(bmp, px);
		}
		return bmp;
	}

	// ---- the painted looks ----

	/** Oil paint: each pixel the mean colour of the commonest brightness round it. */
	public static Bitmap OilpaintFilter(Bitmap bmp)
	{
		if(!usable(bmp)) return bmp;
		bmp = mutable(bmp);
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = pixels(bmp);
		int[] out = new int[px.length];
		int rad = 3, levels = 16;
		int[] count = new int[levels];
		int[][] sum = new int[levels][3];
		for(int y = 0; y < h; y++)
		{
			for(int x = 0; x < w; x++)
			{
				Arrays.fill(count, 0);
				for(int[] s : sum) Arrays.fill(s, 0);
				int best = 0;
				for(int yy = Math.max(0, y - rad); yy <= Math.min(h - 1, y + rad); yy++)
				{
					for(int xx = Math.max(0, x - rad); xx <= Math.min(w - 1, x + rad); xx++)
					{
						int c = px[yy * w + xx];
						int l = lum(c) * levels / 256;
						count[l]++;
						sum[l][0] += (c >> 16) & 0xff; sum[l][1] += (c >> 8) & 0xff; sum[l][2] += c & 0xff;
						if(count[l] > count[best]) best = l;
					}
				}
				int n = count[best];
				out[y * w + x] = (px[y * w + x] & 0xff000000) | sum[best][0] / n << 16 | sum[best][1] / n << 8 | sum[best][2] / n;
			}
		}
		return put(bmp, out);
	}

	/** A pencil sketch: the grey picture dodged by its blurred negative. */
	public static Bitmap SkethFilter(Bitmap bmp, Context context)
	{
		if(!usable(bmp)) return bmp;
		bmp = mutable(bmp);
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = pixels(bmp);
		int[] neg = new int[px.length];
		for(int i = 0; i < px.length; i++)
		{
			int g = 255 - lum(px[i]);
			neg[i] = 0xff000000 | g << 16 | g << 8 | g;
		}
		neg = blur(neg, w, h, Math.max(2, Math.min(w, h) / 60));
		for(int i = 0; i < px.length; i++)
		{
			int g = lum(px[i]);
			int b = neg[i] & 0xff;
			int v = b >= 255 ? 255 : Math.min(255, g * 255 / (255 - b));
			px[i] = (px[i] & 0xff000000) | v << 16 | v << 8 | v;
		}
		return put(bmp, px);
	}

	/** The poster: each channel in four levels, the colours stronger. */
	public static Bitmap advertiseAveo(Bitmap bmp)
	{
		if(!usable(bmp)) return bmp;
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(1.4f);
		bmp = colorMatrix(bmp, cm.getArray());
		int[] px = pixels(bmp);
		for(int i = 0; i < px.length; i++)
		{
			int c = px[i], v = c & 0xff000000;
			for(int s = 0; s <= 16; s += 8)
			{
				v |= (((c >> s) & 0xff) / 64 * 85) << s;
			}
			px[i] = v;
		}
		return put(bmp, px);
	}

	/** Triangles: the picture in cells of 1/24 of its width, each cut in two triangles of their mean colour. */
	public static Bitmap TriangleFilter(Bitmap bmp, Context context)
	{
		return usable(bmp) ? triangles(bmp, Math.max(2, bmp.getWidth() / 24), false) : bmp;
	}

	/** The triangulated picture: larger triangles, cut the other way in every other cell. */
	public static Bitmap DelaunayTriPic(Bitmap bmp)
	{
		return usable(bmp) ? triangles(bmp, Math.max(2, bmp.getWidth() / 14), true) : bmp;
	}

	private static Bitmap triangles(Bitmap bmp, int cell, boolean alternate)
	{
		bmp = mutable(bmp);
		int w = bmp.getWidth(), h = bmp.getHeight();
		int[] px = pixels(bmp);
		for(int cy = 0; cy < h; cy += cell)
		{
			for(int cx = 0; cx < w; cx += cell)
			{
				boolean flip = alternate && ((cx + cy) / cell) % 2 == 1;
				long[][] s = new long[2][4];
				for(int pass = 0; pass < 2; pass++)
				{
					for(int y = cy; y < Math.min(h, cy + cell); y++)
					{
						for(int x = cx; x < Math.min(w, cx + cell); x++)
						{
							int lx = x - cx, ly = y - cy;
							int t = (flip ? lx + ly < cell : lx > ly) ? 1 : 0;
							int i = y * w + x;
							if(pass == 0)
							{
								s[t][0] += (px[i] >> 16) & 0xff; s[t][1] += (px[i] >> 8) & 0xff; s[t][2] += px[i] & 0xff; s[t][3]++;
							}
							else
							{
								px[i] = (px[i] & 0xff000000) | (int)(s[t][0] / s[t][3]) << 16 | (int)(s[t][1] / s[t][3]) << 8 | (int)(s[t][2] / s[t][3]);
							}
						}
					}
				}
			}
		}
		return put(bmp, px);
	}

	/** A picture of the resources, decoded as ARGB_8888. */
	public static Bitmap decodeBmpARGB(Context context, int res)
	{
		android.graphics.BitmapFactory.Options opts = new android.graphics.BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inMutable = true;
		return android.graphics.BitmapFactory.decodeResource(context.getResources(), res, opts);
	}

	/** src drawn into dst at dst's size. */
	public static void resizeBitmap(Bitmap dst, Bitmap src)
	{
		if(!usable(dst) || !usable(src)) return;
		new Canvas(dst).drawBitmap(src, null, new android.graphics.Rect(0, 0, dst.getWidth(), dst.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
	}

	// ---- helpers ----

	/** The face position in pixels, or null without a picture or position. */
	private static int[] face(Bitmap bmp, float[] pos, int len)
	{
		if(!usable(bmp) || pos == null || len < 10 || pos.length < 10) return null;
		int[] f = new int[10];
		for(int i = 0; i < 10; i++)
		{
			f[i] = Math.round(pos[i] * (i % 2 == 0 ? bmp.getWidth() : bmp.getHeight()));
		}
		return f;
	}

	private static float eyeDist(int[] f)
	{
		return Math.max(2, (float)Math.hypot(f[6] - f[4], f[7] - f[5]));
	}

	private static float[] mouth(float[] allPos)
	{
		float x = 0, y = 0;
		for(int i = 22; i <= 27; i++)
		{
			x += allPos[i * 2];
			y += allPos[i * 2 + 1];
		}
		return new float[]{x / 6, y / 6};
	}

	/** The picture inside radius r round cx, cy enlarged (k > 0) or shrunk (k < 0), most at the centre. */
	private static void bulge(int[] px, int w, int h, float cx, float cy, float r, float k)
	{
		int[] src = px.clone();
		for(int y = Math.max(0, (int)(cy - r)); y < Math.min(h, cy + r); y++)
		{
			for(int x = Math.max(0, (int)(cx - r)); x < Math.min(w, cx + r); x++)
			{
				float dx = x - cx, dy = y - cy;
				float d = (dx * dx + dy * dy) / (r * r);
				if(d >= 1) continue;
				float f = 1 - k * (1 - d);
				px[y * w + x] = sample(src, w, h, cx + dx * f, cy + dy * f);
			}
		}
	}

	/** The picture inside radius r round x1, y1 moved towards x2, y2, less towards the circle's edge. */
	private static void push(int[] px, int w, int h, float x1, float y1, float x2, float y2, float r)
	{
		int[] src = px.clone();
		float mx = x2 - x1, my = y2 - y1;
		float cx = x2, cy = y2;
		for(int y = Math.max(0, (int)(cy - r)); y < Math.min(h, cy + r); y++)
		{
			for(int x = Math.max(0, (int)(cx - r)); x < Math.min(w, cx + r); x++)
			{
				float dx = x - cx, dy = y - cy;
				float d = (dx * dx + dy * dy) / (r * r);
				if(d >= 1) continue;
				float f = (1 - d) * (1 - d);
				px[y * w + x] = sample(src, w, h, x - mx * f, y - my * f);
			}
		}
	}

	/** Colour mixed into the ellipse round cx, cy: amount at its centre, none at its edge. */
	private static void ellipse(int[] px, int w, int h, float cx, float cy, float rx, float ry, int colour, float amount)
	{
		if(rx < 1 || ry < 1) return;
		for(int y = Math.max(0, (int)(cy - ry)); y < Math.min(h, cy + ry); y++)
		{
			for(int x = Math.max(0, (int)(cx - rx)); x < Math.min(w, cx + rx); x++)
			{
				float ex = (x - cx) / rx, ey = (y - cy) / ry;
				float e = ex * ex + ey * ey;
				if(e >= 1) continue;
				px[y * w + x] = lerp(px[y * w + x], (px[y * w + x] & 0xff000000) | (colour & 0xffffff), Math.min(1, amount * (1 - e)));
			}
		}
	}

	private static int mean(int[] px, int w, int h, int l, int t, int r, int b)
	{
		long sr = 0, sg = 0, sb = 0, n = 0;
		for(int y = Math.max(0, t); y < Math.min(h, b); y++)
		{
			for(int x = Math.max(0, l); x < Math.min(w, r); x++)
			{
				int c = px[y * w + x];
				sr += (c >> 16) & 0xff; sg += (c >> 8) & 0xff; sb += c & 0xff; n++;
			}
		}
		return n == 0 ? 0xff808080 : 0xff000000 | (int)(sr / n) << 16 | (int)(sg / n) << 8 | (int)(sb / n);
	}

	/** A box blur of this radius, across and then down. */
	private static int[] blur(int[] px, int w, int h, int r)
	{
		int[] tmp = new int[px.length];
		int[] out = new int[px.length];
		for(int pass = 0; pass < 2; pass++)
		{
			int[] in = pass == 0 ? px : tmp, to = pass == 0 ? tmp : out;
			int lines = pass == 0 ? h : w, len = pass == 0 ? w : h;
			for(int line = 0; line < lines; line++)
			{
				long a = 0, cr = 0, cg = 0, cb = 0;
				int n = 0;
				for(int i = -r; i < len; i++)
				{
					int add = i + r, rem = i - r - 1;
					if(add < len)
					{
						int c = in[pass == 0 ? line * w + add : add * w + line];
						a += c >>> 24; cr += (c >> 16) & 0xff; cg += (c >> 8) & 0xff; cb += c & 0xff; n++;
					}
					if(rem >= 0)
					{
						int c = in[pass == 0 ? line * w + rem : rem * w + line];
						a -= c >>> 24; cr -= (c >> 16) & 0xff; cg -= (c >> 8) & 0xff; cb -= c & 0xff; n--;
					}
					if(i >= 0)
					{
						to[pass == 0 ? line * w + i : i * w + line] = (int)(a / n) << 24 | (int)(cr / n) << 16 | (int)(cg / n) << 8 | (int)(cb / n);
					}
				}
			}
		}
		return out;
	}

	private static int blend(int a, int b, int op)
	{
		int out = a & 0xff000000;
		for(int s = 0; s <= 16; s += 8)
		{
			int x = (a >> s) & 0xff, y = (b >> s) & 0xff, v;
			switch(op)
			{
				case 1: v = x * y / 255; break;
				case 2: v = 255 - (255 - x) * (255 - y) / 255; break;
				case 3: v = x < 128 ? 2 * x * y / 255 : 255 - 2 * (255 - x) * (255 - y) / 255; break;
				case 4: v = Math.min(x, y); break;
				case 5: v = Math.max(x, y); break;
				case 6: v = Math.abs(x - y); break;
				default: v = y;
			}
			out |= v << s;
		}
		return out;
	}

	private static int sample(int[] src, int w, int h, float x, float y)
	{
		int sx = Math.min(w - 1, Math.max(0, Math.round(x))), sy = Math.min(h - 1, Math.max(0, Math.round(y)));
		return src[sy * w + sx];
	}

	private static int lerp(int p, int q, float t)
	{
		int out = 0;
		for(int s = 0; s <= 24; s += 8)
		{
			int a = (p >>> s) & 0xff, b = (q >>> s) & 0xff;
			out |= Math.max(0, Math.min(255, Math.round(a + (b - a) * t))) << s;
		}
		return out;
	}

	private static int lum(int c)
	{
		return (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
	}

	private static Bitmap colorMatrix(Bitmap bmp, float[] m)
	{
		if(!usable(bmp)) return bmp;
		bmp = mutable(bmp);
		Bitmap src = bmp.copy(Bitmap.Config.ARGB_8888, false);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(m)));
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
		canvas.drawBitmap(src, 0, 0, paint);
		src.recycle();
		return bmp;
	}

	private static boolean usable(Bitmap bmp)
	{
		return bmp != null && !bmp.isRecycled();
	}

	private static Bitmap mutable(Bitmap bmp)
	{
		return bmp.isMutable() && bmp.getConfig() == Bitmap.Config.ARGB_8888 ? bmp : bmp.copy(Bitmap.Config.ARGB_8888, true);
	}

	private static int[] pixels(Bitmap bmp)
	{
		int[] px = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		return px;
	}

	private static Bitmap put(Bitmap bmp, int[] px)
	{
		bmp.setPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		return bmp;
	}
}
