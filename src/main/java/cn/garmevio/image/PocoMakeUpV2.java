/*
 * Places makeup patches (blush, lipstick, eye shadow, eyeliner, lashes, brows and contact lenses)
 * onto an ARGB_8888 bitmap using face landmark coordinates from PocoFaceInfo. The landmarks are
 * fractions of the image size, as the scaling by width and height shows. The static Get*Pos
 * helpers pick fixed (x,y) pairs out of that array, and callers turn them into pixels. Each
 * MakeUpV2 subclass holds patch control points and a strength in percent. Its selfdraw either
 * draws the patch onto src with a Matrix, or warps it with abswarp/abswarp_Tri and pastes it with
 * makeupCom through PocoNativeFilter. The lipstick statics chain a native texture pass with
 * LipstickHighLight passes.
 */
package cn.garmevio.image;

import android.content.Context;
import android.graphics.Bitmap;

import my.zaldeZo.R;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import java.util.Arrays;

/**
 * Stateless holder of static helpers and nested effect classes; every value a method uses comes
 * from its arguments or the instance fields of a MakeUpV2.
 */
public class PocoMakeUpV2 {
	
	/**
	 * Copies four (x,y) pairs out of pos into a new 8-float array, keeping pos's units. The normal
	 * side takes pairs at indices 10, 8, 6 and 12 in that order; the mirror side takes 14 to 21 in
	 * order. pos must hold at least 22 values, or indexing throws.
	 */
	public static float[] GetEyebrowPos(float[] pos, boolean mirror)
	{
		float[] ret = new float[8];
		if(mirror == false)
		{
			ret[0] = pos[10];
			ret[1] = pos[11];

			ret[2] = pos[8];
			ret[3] = pos[9];

			ret[4] = pos[6];
			ret[5] = pos[7];

			ret[6] = pos[12];
			ret[7] = pos[13];

		}
		else
		{
			ret[0] = pos[14];
			ret[1] = pos[15];

			ret[2] = pos[16];
			ret[3] = pos[17];

			ret[4] = pos[18];
			ret[5] = pos[19];

			ret[6] = pos[20];
			ret[7] = pos[21];
		}
		return ret;
	}

	/**
	 * Like GetEyebrowPos, but for the four lash-line points. The normal side uses indices 26, 24,
	 * 22 and 28, so its first three points run in reverse; the mirror side uses 30 to 37 in order.
	 * pos needs at least 38 values.
	 */
	public static float[] GetEyelashlineshadowPos(float[] pos, boolean mirror)
	{
		float[] ret = new float[8];
		if(mirror == false)
		{
			ret[0] = pos[26];
			ret[1] = pos[27];

			ret[2] = pos[24];
			ret[3] = pos[25];

			ret[4] = pos[22];
			ret[5] = pos[23];

			ret[6] = pos[28];
			ret[7] = pos[29];
		}
		else
		{
			ret[0] = pos[30];
			ret[1] = pos[31];

			ret[2] = pos[32];
			ret[3] = pos[33];

			ret[4] = pos[34];
			ret[5] = pos[35];

			ret[6] = pos[36];
			ret[7] = pos[37];
		}
		return ret;
	}
	
	/**
	 * Returns one (x,y) pair: indices 82/83 normally, 84/85 when mirrored; pos needs at least 86
	 * values.
	 */
	public static float[] GetEyeContactPos(float[] pos, boolean mirror)
	{
		float[] ret = new float[2];
		if(mirror == false)
		{
			ret[0] = pos[82];
			ret[1] = pos[83];
		}
		else
		{
			ret[0] = pos[84];
			ret[1] = pos[85];
		}
		return ret;
	}
	
	/**
	 * Gathers 16 lip points from indices 46 to 81, skipping pairs 60/61 and 68/69. Callers test
	 * ret[12]-ret[0] (pos[58]-pos[46]) as the lip width and ret[17]-ret[7] (pos[65]-pos[53]) as
	 * the lip height.
	 */
	public static float[] GetLipPos(float[] pos)
	{
		float[] ret = new float[32];
		ret[0] = pos[46];
		ret[1] = pos[47];

		ret[2] = pos[48];
		ret[3] = pos[49];

		ret[4] = pos[50];
		ret[5] = pos[51];

		ret[6] = pos[52];
		ret[7] = pos[53];

		ret[8] = pos[54];
		ret[9] = pos[55];

		ret[10] = pos[56];
		ret[11] = pos[57];

		ret[12] = pos[58];
		ret[13] = pos[59];

		ret[14] = pos[62];
		ret[15] = pos[63];

		ret[16] = pos[64];
		ret[17] = pos[65];

		ret[18] = pos[66];
		ret[19] = pos[67];

		ret[20] = pos[70];
		ret[21] = pos[71];

		ret[22] = pos[72];
		ret[23] = pos[73];

		ret[24] = pos[74];
		ret[25] = pos[75];

		ret[26] = pos[76];
		ret[27] = pos[77];

		ret[28] = pos[78];
		ret[29] = pos[79];

		ret[30] = pos[80];
		ret[31] = pos[81];
		return ret;
	}

	/**
	 * Returns 10 points (20 floats) when isup is false and 8 points (16 floats) when it is true.
	 * LipstickHighLight passes its mirror flag here, so its control arrays must have 20 entries
	 * for false and 16 for true, as the lipstick statics supply.
	 */
	public static float[] GetMouthPos(float[] pos, boolean isup)
	{
		float[] ret = null;
		if(isup == false)
		{
			ret = new float[20];
			ret[0] = pos[58];
			ret[1] = pos[59];
			
			ret[2] = pos[52];
			ret[3] = pos[53];
			
			ret[4] = pos[46];
			ret[5] = pos[47];
			
			ret[6] = pos[72];
			ret[7] = pos[73];

			ret[8] = pos[56];
			ret[9] = pos[57];

			ret[10] = pos[54];
			ret[11] = pos[55];

			ret[12] = pos[50];
			ret[13] = pos[51];

			ret[14] = pos[48];
			ret[15] = pos[49];

			ret[16] = pos[70];
			ret[17] = pos[71];

			ret[18] = pos[74];
			ret[19] = pos[75];
		}
		else
		{
			ret = new float[16];
			ret[0] = pos[58];
			ret[1] = pos[59];
			
			ret[2] = pos[78];
			ret[3] = pos[79];
			
			ret[4] = pos[46];
			ret[5] = pos[47];
			
			ret[6] = pos[64];
			ret[7] = pos[65];

			ret[8] = pos[76];
			ret[9] = pos[77];

			ret[10] = pos[80];
			ret[11] = pos[81];

			ret[12] = pos[66];
			ret[13] = pos[67];

			ret[14] = pos[62];
			ret[15] = pos[63];
		}
		return ret;
	}
	
	/**
	 * Three blush anchor points: pairs 0, 22 and 46 on the normal side, and 4, 30 and 58 on the
	 * mirror side.
	 */
	public static float[] GetBlushPos2(float[] pos, boolean mirror)
	{
		float[] ret2 = new float[3*2];
		if(mirror == false)
		{
			ret2[0] = pos[0];
			ret2[1] = pos[1];

			ret2[2] = pos[22];
			ret2[3] = pos[23];

			ret2[4] = pos[46];
			ret2[5] = pos[47];
		}
		else
		{
			ret2[0] = pos[4];
			ret2[1] = pos[5];

			ret2[2] = pos[30];
			ret2[3] = pos[31];

			ret2[4] = pos[58];
			ret2[5] = pos[59];
		}
		return ret2;
	}

	/**
	 * Returns the blush centre as fractions of width and height. Blush.selfdraw computes the same
	 * centre inline, so a change to one needs the same change in the other.
	 */
	public static float[] GetBlushpos(float[] pos, int width, int height, boolean mirror)
    {
        float[] ret = new float[2];//0 : x 1:y
		int[] ret2 = new int[3*2];
		// The three anchors are turned into whole pixels so the distances below come out in
		// pixels.
		float[] tmp = GetBlushPos2(pos, mirror);
		for(int i = 0; i < (3*2); i+=2)
		{
			ret2[i] = (int)(tmp[i] * width);
			ret2[i + 1] = (int)(tmp[i + 1] * height);
		}
		int[] eyepos = new int[2];
		eyepos[0] = (int)(pos[26]*width);
		eyepos[1] = (int)(pos[27]*height);
		int[] eyeboner = new int[2];
		eyeboner[0] = (int)(pos[34]*width);
		eyeboner[1] = (int)(pos[35]*height);

		double distbl2eler = 0;
		int[] blposxy = new int[2];
		if(mirror == false)
		{
			// The distance from the second anchor to a reference eye point: pos[26]/pos[27] on the
			// normal side, pos[34]/pos[35] when mirrored.
			distbl2eler = Math.sqrt(((ret2[2]-eyepos[0])*(ret2[2]-eyepos[0])+(ret2[3]-eyepos[1])*(ret2[3]-eyepos[1])));
		}
		else
		{
			distbl2eler = Math.sqrt(((ret2[2]-eyeboner[0])*(ret2[2]-eyeboner[0])+(ret2[3]-eyeboner[1])*(ret2[3]-eyeboner[1])));
		}
		// Direction of the line between the two eye points; only its cosine is used, so the
		// horizontal shift below grows as the eyes become level.
		double perpen = Math.atan2(eyeboner[1]-eyepos[1], eyeboner[0]-eyepos[0]);

        if(true == mirror)
        {
            // x is the midpoint of the first two anchors, moved by a fifth of that distance times
            // |cos|: away from that midpoint to the left when mirrored and to the right otherwise.
            // y averages the second anchor's y with the midpoint of the first and third. Example:
            // anchors (100,200), (200,150) and (180,300), distance 100 and level eyes give x =
            // 150+20 = 170 and y = (250+150)/2 = 200 on the normal side.
            blposxy[0] = (int)((ret2[0] + ret2[2]) / 2.0 - Math.abs(distbl2eler/5*Math.cos(perpen)));
            blposxy[1] = (int)((((ret2[1] + ret2[5]) / 2.0) + ret2[3] ) / 2.0);
        }
        else
        {
            blposxy[0] = (int)((ret2[0] + ret2[2]) / 2.0 + Math.abs(distbl2eler/5*Math.cos(perpen)));
            blposxy[1] = (int)((((ret2[1] + ret2[5]) / 2.0) + ret2[3] ) / 2.0);
        }
		ret[0] = (float)blposxy[0] / (float)width;
		ret[1] = (float)blposxy[1] / (float)height;
		return ret;
	}
	
	/**
	 * Returns null for null pos, else five floats: two points as fractions of width and height,
	 * then a size factor. ret[4] is 1.3 times the pixel distance between the two contact points
	 * divided by mindependent.
	 */
	public static float[] GetAntlersPos(float[] pos, int width, int height, int mindependent)
	{
		if(pos == null)
		{
			return null;
		}
		float[] ret = new float[5];
		int[] eyelashlineshadow = new int[8];
		int[] eyelashlineshadow2 = new int[8];
		int[] contactpos = new int[2*2];
		contactpos[0] = (int)(pos[82]*width);
		contactpos[1] = (int)(pos[83]*height);
		contactpos[2] = (int)(pos[84]*width);
		contactpos[3] = (int)(pos[85]*height);
		float[] poslashline = GetEyelashlineshadowPos(pos, false);
		float[] poslashline2 = GetEyelashlineshadowPos(pos, true);
		for(int i = 0; i < 8; i+=2)
		{
			eyelashlineshadow[i] = (int)(poslashline[i]*width);
			eyelashlineshadow[i + 1] = (int)(poslashline[i + 1]*height);

			eyelashlineshadow2[i] = (int)(poslashline2[i]*width);
			eyelashlineshadow2[i + 1] = (int)(poslashline2[i + 1]*height);
		}
		// Pixel distance between the two contact points; the angle of the line through them sets
		// the rotation of both offsets below.
		double distlashline = Math.sqrt((contactpos[2]-contactpos[0])*(contactpos[2]-contactpos[0])+(contactpos[3]-contactpos[1])*(contactpos[3]-contactpos[1]));
		double perpen = Math.atan2(contactpos[3]-contactpos[1], contactpos[2]-contactpos[0]);
		// Lengths from the first to the third point of each lash line. A side's weight is its
		// share of the total, so if both lengths are zero the weights and results become NaN.
		double distcon2eyel = Math.sqrt((eyelashlineshadow[0]-eyelashlineshadow[4])*(eyelashlineshadow[0]-eyelashlineshadow[4])+
				(eyelashlineshadow[1]-eyelashlineshadow[5])*(eyelashlineshadow[1]-eyelashlineshadow[5]));
		double distcon2eyel2 = Math.sqrt((eyelashlineshadow2[0]-eyelashlineshadow2[4])*(eyelashlineshadow2[0]-eyelashlineshadow2[4])+
				(eyelashlineshadow2[1]-eyelashlineshadow2[5])*(eyelashlineshadow2[1]-eyelashlineshadow2[5]));
		double distcon2eyel3 = distcon2eyel / (distcon2eyel + distcon2eyel2);
		double distcon2eyel4 = 1 -  distcon2eyel3;
		int[] posbrowbone = new int[2];
		// A point between the start of the normal lash line and the third point of the mirrored
		// one. The longer side's weight is the other side's share, so it sits nearer the shorter
		// lash line's end.
		posbrowbone[0] = (int)(eyelashlineshadow[0]*distcon2eyel4 + eyelashlineshadow2[4]*distcon2eyel3);
		posbrowbone[1] = (int)(eyelashlineshadow[1]*distcon2eyel4 + eyelashlineshadow2[5]*distcon2eyel3);
		// Both points are lifted off the line through the contacts (0.9 sideways and 1.1 upward
		// times the contact distance) and spread along it by five times each side's weighted
		// length. With level contacts (angle 0) this reduces to x = base x − 5·w·d1 and y = base y
		// − 1.1·distance for the first point.
		ret[0] = (float)((posbrowbone[0] +  0.9 * distlashline * Math.sin(perpen) - 5.0 *  distcon2eyel3 * distcon2eyel * Math.cos(perpen) ) / width);
		ret[1] = (float)((posbrowbone[1] -  1.1 * distlashline * Math.cos(perpen) - 5.0 *  distcon2eyel3 * distcon2eyel * Math.sin(perpen)) / height );
		ret[2] = (float)((posbrowbone[0] +  0.9 * distlashline * Math.sin(perpen) + 5.0 *  distcon2eyel4 * distcon2eyel2 * Math.cos(perpen) ) / width);
		ret[3] = (float)((posbrowbone[1] -  1.1 * distlashline * Math.cos(perpen) + 5.0 *  distcon2eyel4 * distcon2eyel2 * Math.sin(perpen)) / height );
		ret[4] = (float)(distlashline * 1.3 / mindependent);
		return ret;
	}
	
	// Scales the patch to the face points and warps its control points mkctc onto them; angle[0] receives the rotation in degrees.
	public static Bitmap abswarp(Bitmap src, boolean mirror, int[] mkctc, int[] pos, float[] angle)
	{
		// A fresh Paint, Matrix and Canvas are made per call, so nothing is shared between calls.
		Paint pt = new Paint();
		Matrix mtx = new Matrix();
		Canvas mcs = new Canvas();
		mcs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
		
		// mkctc holds patch control points as x,y pairs in patch pixels and is rewritten in place.
		// Callers pass a clone and later read its index 4/5 in makeupCom as the anchor.
		int n = mkctc.length;
		int ss = src.getWidth();
		int shh = src.getHeight();
		int i;
		// When mirrored, each control x is flipped to width − x. Points 0 and 2 are then swapped
		// completely, so point 0 still pairs with face point 0 after the flip. The matrix gets the
		// same horizontal flip about the patch centre.
		if(true == mirror)
		{
			for(i = 0; i < n/2; i++)
			{
				mkctc[i*2] = ss - mkctc[i*2];
			}
			int s1 = mkctc[5];
			mkctc[5] = mkctc[1];
			mkctc[1] = s1;
			
			s1 = mkctc[0];
			mkctc[0] = mkctc[4];
			mkctc[4] = s1;

			mtx.postScale(-1f, 1f, ss / 2f, shh / 2f);
		}
		// The scale is the face distance between points 0 and 2 over the patch distance between
		// the same points. The angle is the difference of their directions; it is reported in
		// degrees through angle[0] for makeupCom. Example: face points 200 px apart and patch
		// points 100 px apart give a scale of 2.
		double normleye = Math.sqrt((double)(pos[0] - pos[4]) * (pos[0] - pos[4]) + (pos[1] - pos[5]) * (pos[1] - pos[5]));
		double normreye = Math.sqrt((double)(mkctc[0] - mkctc[4]) * (mkctc[0] - mkctc[4]) + (mkctc[1] - mkctc[5]) * (mkctc[1] - mkctc[5]));
		double perpen = Math.atan2(pos[1] - pos[5], pos[0] - pos[4]) - Math.atan2(mkctc[1] - mkctc[5], mkctc[0] - mkctc[4]);
		angle[0] = (float)Math.toDegrees(perpen);
		float scale = (float)(normleye / normreye);
		
		// a quarter of the patch size is kept as margin on each side
		int xoff, yoff;
		xoff = ss >> 2;
		yoff = shh >> 2;
		
		int dw, dh;
		// The output holds the scaled patch plus a quarter-size margin on each side. Example: a
		// 200×100 patch at scale 2 gives 400+100 by 200+50, i.e. 500×250.
		dw = (int)((float)ss * scale + 0.5f);
		dw += xoff * 2;
		dh = (int)((float)shh * scale + 0.5f);
		dh += yoff * 2;
		
		// Gives null for a scale outside 0.001..100 (coinciding patch points give an infinite
		// scale) or for more than 2048×2048 output pixels. Every caller checks for null and then
		// leaves src unchanged.
		if(scale < 0.001f || scale > 100.0f || (dw * dh) > (2048 * 2048))
		{
			return null;
		}
		
		Bitmap bitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
		
		mcs.setBitmap(bitmap);
		
		// Post-concatenation runs in order: the mirror flip (if any), then the scale, then the
		// shift into the margin, which keeps the patch inside the enlarged bitmap.
		mtx.postScale(scale, scale);
		mtx.postTranslate((float)xoff, (float)yoff);

		pt.setAntiAlias(true);
		pt.setFilterBitmap(true);
		mcs.drawBitmap(src, mtx, pt);
		
		// Control points go through the same scale and margin shift, so they index pixels of the
		// new bitmap; the casts truncate toward zero.
		for(i = 0; i < n/2; i++)
		{
			mkctc[i * 2] = (int)((mkctc[i * 2] * scale) + xoff);
			mkctc[i * 2 + 1] = (int)((mkctc[i * 2 + 1] * scale) + yoff);
		}
		// Points 0 and 2 stay at their scaled places, because the scale already matches their
		// distance to the face. Point 1 (and point 3 when there are four points) is set from the
		// face vector out of point 2, rotated by −angle. The target shape then equals the face
		// shape in the patch's unrotated frame, and makeupCom applies the rotation afterwards.
		int[] mkctc2 = new int[mkctc.length];
		mkctc2[0] = mkctc[0];
		mkctc2[1] = mkctc[1];

		mkctc2[4] = mkctc[4];
		mkctc2[5] = mkctc[5];

		mkctc2[2] = (int)(mkctc2[4] + (double)(pos[2] - pos[4]) * Math.cos(-perpen) - (double)(pos[3] - pos[5]) * Math.sin(-perpen)) ;
		mkctc2[3] = (int)(mkctc2[5] + (double)(pos[2] - pos[4]) * Math.sin(-perpen) + (double)(pos[3] - pos[5]) * Math.cos(-perpen));

		if(n / 2 > 3)
		{
			mkctc2[6] = (int)(mkctc2[4] + (double)(pos[6] - pos[4]) * Math.cos(-perpen) - (double)(pos[7] - pos[5]) * Math.sin(-perpen)) ;
			mkctc2[7] = (int)(mkctc2[5] + (double)(pos[6] - pos[4]) * Math.sin(-perpen) + (double)(pos[7] - pos[5]) * Math.cos(-perpen));
		}

		// pbwarp receives the bitmap together with the current and target control points; the same
		// bitmap object is returned.
		PocoNativeFilter.pbwarp(bitmap, mkctc, mkctc2);
		return bitmap;
	}
	
	/**
	 * Variant of abswarp for the lip highlight. It ignores mirror, has no scale or size bail-out,
	 * and scales y separately when more than three points are given. Every point from index 3 on
	 * is rotated into place, not only point 3.
	 */
	public static Bitmap abswarp_Tri(Bitmap src, boolean mirror, int[] mkctc, int[] pos, float[] angle)
	{
		Paint pt = new Paint();
		Matrix mtx = new Matrix();
		Canvas mcs = new Canvas();
		mcs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
		
		int n = mkctc.length;
		int ss = src.getWidth();
		int shh = src.getHeight();
		double normleye = Math.sqrt((double)(pos[0] - pos[4]) * (pos[0] - pos[4]) + (pos[1] - pos[5]) * (pos[1] - pos[5]));
		double normreye = Math.sqrt((double)(mkctc[0] - mkctc[4]) * (mkctc[0] - mkctc[4]) + (mkctc[1] - mkctc[5]) * (mkctc[1] - mkctc[5]));
		double ang = Math.atan2(pos[1] - pos[5], pos[0] - pos[4]) - Math.atan2(mkctc[1] - mkctc[5], mkctc[0] - mkctc[4]);
		angle[0] = (float)Math.toDegrees(ang);
		float scalex = (float)(normleye / normreye);
        float scaley = scalex;
        if(n / 2 > 3) {
            // With four or more points, the y scale is the face distance between points 1 and 3
            // over the patch distance between them.
            double normleye1 = Math.sqrt((pos[2] - pos[6]) * (pos[2] - pos[6]) + (pos[3] - pos[7]) * (pos[3] - pos[7]));
            double normreye1 = Math.sqrt((mkctc[2] - mkctc[6]) * (mkctc[2] - mkctc[6]) + (mkctc[3] - mkctc[7]) * (mkctc[3] - mkctc[7]));
            // If points 1 and 3 coincide, the uniform scale is kept.
            if(normreye1 > 0)
                scaley = (float) (normleye1 / normreye1);
        }

		int xoff, yoff;
		xoff = ss >> 2;
		yoff = shh >> 2;
		int w,h;
		w = (int)((float)ss * scalex + 0.5f);
		h = (int)((float)shh * scaley + 0.5f);
		// The bitmap is the scaled patch plus a margin on each side of a quarter of the unscaled
		// size, as in abswarp.
		Bitmap bitmap = Bitmap.createBitmap(w + xoff * 2, h + yoff * 2, Bitmap.Config.ARGB_8888);
		
		mcs.setBitmap(bitmap);
		
		mtx.postScale(scalex, scaley);
		mtx.postTranslate((float)xoff, (float)yoff);

		pt.setAntiAlias(true);
		pt.setFilterBitmap(true);
		mcs.drawBitmap(src, mtx, pt);
		
		for(int i = 0; i < n/2; i++)
		{
			mkctc[i * 2] = (int)((mkctc[i * 2] * scalex) + xoff);
			mkctc[i * 2 + 1] = (int)((mkctc[i * 2 + 1] * scaley) + yoff);
		}


		int[] mkctc2 = new int[mkctc.length];
		mkctc2[0] = mkctc[0];
		mkctc2[1] = mkctc[1];

		mkctc2[4] = mkctc[4];
		mkctc2[5] = mkctc[5];

		mkctc2[2] = (int)(mkctc2[4] + (double)(pos[2] - pos[4]) * Math.cos(-ang) - (double)(pos[3] - pos[5]) * Math.sin(-ang)) ;
		mkctc2[3] = (int)(mkctc2[5] + (double)(pos[2] - pos[4]) * Math.sin(-ang) + (double)(pos[3] - pos[5]) * Math.cos(-ang));

		if(n / 2 > 3) {
			// Each extra point i is placed as face point i relative to face point 2, rotated by
			// −ang and hung off the scaled point 2, so the whole target set keeps the face layout.
			for (int i = 3; i < n / 2; i++) {
				mkctc2[2 * i] = (int) (mkctc2[4] + (double) (pos[2 * i] - pos[4]) * Math.cos(-ang) - (double) (pos[2 * i + 1] - pos[5]) * Math.sin(-ang));
				mkctc2[2 * i + 1] = (int) (mkctc2[5] + (double) (pos[2 * i] - pos[4]) * Math.sin(-ang) + (double) (pos[2 * i + 1] - pos[5]) * Math.cos(-ang));
			}
		}

		PocoNativeFilter.pbwarpTri(bitmap, mkctc, mkctc2);
		return bitmap;
	}
	
	/**
	 * Rotates bitmap2 by angle[0] into a temporary bitmap and blends it into bitmap1 with
	 * PocoNativeFilter.composite. The offset makes mkctc point 2 land on pos point 2, so mkctc
	 * must already be in bitmap2's pixels as abswarp leaves it. alpha is a percent; the temporary
	 * bitmap is recycled afterwards.
	 */
	public static void makeupCom(Bitmap bitmap1, Bitmap bitmap2, float[] angle, int[] mkctc, int[] pos,int operator, int alpha) {
		Paint pt = new Paint();
		Matrix mtx = new Matrix();
		Canvas mcs = new Canvas();
		mcs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
		
		int w2, h2;
		w2 = bitmap2.getWidth();
		h2 = bitmap2.getHeight();
		
		double s = Math.sin(Math.toRadians(angle[0]));
		double c = Math.cos(Math.toRadians(angle[0]));
		// corners of the patch after rotation
		double newx0 = 0 * c + 0 * s;
		// Rotation of the three corners other than the origin; their diagonal spans give the size
		// of the turned patch.
		double newx1 = 0 * c + (h2 - 1) * s;
		double newx2 = (w2 - 1) * c + 0 * s;
		double newx3 = (w2 - 1) * c + (h2 - 1) * s;
		
		double newy0 = (-1 * (0)) * s + (0) * c;
		double newy1 = (-1 * (0)) * s + (h2 - 1) * c;
		double newy2 = (-1 * (w2 - 1)) * s + 0 * c;
		double newy3 = (-1 * (w2 - 1)) * s + (h2 - 1) * c;
		// size of the rotated patch from its diagonals
		int newx11 = (int)(Math.max(Math.abs(newx3 - newx0), Math.abs(newx1 - newx2)) + 1.5);
		int newy11 = (int)(Math.max(Math.abs(newy3 - newy0), Math.abs(newy1 - newy2)) + 1.5);
		Bitmap tmpbitmap = Bitmap.createBitmap(newx11, newy11, Bitmap.Config.ARGB_8888);
		mtx.postRotate(angle[0],  newx11 / 2.0f, newy11 / 2.0f);
		// The turned patch's centre is moved onto the bitmap's centre by whole pixels, so no part
		// of it falls off and its pixels are sampled as before.
		float[] centre = {w2 / 2.0f, h2 / 2.0f};
		mtx.mapPoints(centre);
		mtx.postTranslate(Math.round(newx11 / 2.0f - centre[0]), Math.round(newy11 / 2.0f - centre[1]));
		
		// The anchor (mkctc index 4/5) is mapped through the final matrix to find where it lies
		// inside the turned patch.
		float[] pointin = new float[2];
		pointin[0] = mkctc[4];
		pointin[1] = mkctc[5];
		float[] pointout = new float[2];
		mtx.mapPoints(pointout, pointin);
		
		mcs.setBitmap(tmpbitmap);
		
		pt.setAntiAlias(true);
		pt.setFilterBitmap(true);
		
		mcs.drawBitmap(bitmap2, mtx, pt);
		
		// offset that puts the rotated anchor point onto the face point
		int x1, y1, x2, y2;
		// Shift that moves the mapped anchor onto face point 2, truncated to whole pixels.
		x1 = (int)(pos[4] - pointout[0]);
		y1 = (int)(pos[5] - pointout[1]);
		x2 = 0;
		y2 = 0;
		
		// Percent to 0..255: 80 gives 204, 100 gives 255.
		int halfalpha = (int)((float)alpha*255/100);
		
		PocoNativeFilter.composite(bitmap1, tmpbitmap, x1, y1, newx11, newy11, x2, y2, newx11, newy11, 7, operator, halfalpha);
		tmpbitmap.recycle();
	}
	
	public static Bitmap MakeUp_Foundation(Bitmap image, PocoFaceInfo faceinfo, int color, int alpha)
	{
		// A null image, any config other than ARGB_8888, or zero alpha returns the image as it
		// came in.
		if (image == null || Bitmap.Config.ARGB_8888 != image.getConfig() || alpha == 0) {
			return image;
		}


		int[] pos = new int[5*2];
		int[] mkfcs = new int[43 * 2];
		// Without face info both arrays are passed to the native call filled with zeros.
		if (faceinfo == null){
			Arrays.fill(pos,0);
			Arrays.fill(mkfcs,0);
		}
		else{
			// The face rectangle and the makeup features are passed through
			// filter.convertRelp2Absp together with the image size, into 10 and 86 ints
			// respectively.
			float[] brectrelp = faceinfo.getFaceRect();
			float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
			filter.convertRelp2Absp(image.getWidth(), image.getHeight(), pos, brectrelp, pos.length);
			filter.convertRelp2Absp(image.getWidth(), image.getHeight(), mkfcs, mkfc, mkfcs.length);
		}
		PocoNativeFilter.makeupFundataion(image, pos, mkfcs, color, alpha, 1);
		return image;
	}

	/**
	 * Lipstick with a single texture pass and no highlight. It returns src untouched for a null or
	 * non-ARGB_8888 image, missing face info, zero alpha, or lips that fail the size check.
	 */
	public static Bitmap ShuuemuraLipstick(Bitmap src, Context context, int color, PocoFaceInfo faceinfo, int alpha)
	{
		if(src == null || src.getConfig() != Bitmap.Config.ARGB_8888)
		{
			return src;
		}
		if(faceinfo == null || alpha == 0)
		{
			return src;
		}
		float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
		if(mkfc == null)
		{
			return src;
		}
		// Percent strength to 0..255, truncated: 50 gives 127.
		int comalpha = (int)(alpha * 255 / 100.0f);
		int w1 = src.getWidth();
		int h1 = src.getHeight();
		int[] posns = new int[16*2];
		float[] mkupfc = GetLipPos(mkfc);
		for(int i = 0; i < 32; i+=2)
		{
			posns[i] = (int)(mkupfc[i] * w1);
			posns[i + 1] = (int)(mkupfc[i + 1] * h1);
		}
		// Lip width is the x of lip point 6 minus the x of point 0, and lip height is the y of
		// point 8 minus the y of point 3. Both must be positive and smaller than the image, or
		// nothing is drawn.
		int fw = posns[12]-posns[0];
		int fhvec = posns[17]-posns[7];
		if(fw > 0 && fw < src.getWidth() && fhvec > 0 && fhvec < src.getHeight())
		{
			// The texture resource is decoded for this call only and recycled straight after the
			// native pass.
			Bitmap texture = filter.decodeBmpARGB(context, R.drawable.lipstick_fogtexture);
			PocoNativeFilter.MakeUpLipsTexture(src, texture, new int[]{color}, posns, 4, 41, comalpha);
			texture.recycle();
		}
		return src;
	}

	/**
	 * Like the single-texture lipstick, but it takes several colours and adds one highlight pass,
	 * whose result is returned.
	 */
	public static Bitmap BenefitDoubleLipstick(Bitmap src, Context context, int[] colors, PocoFaceInfo faceinfo, int alpha)
	{
		if(src == null || src.getConfig() != Bitmap.Config.ARGB_8888)
		{
			return src;
		}
		if(faceinfo == null || alpha == 0)
		{
			return src;
		}
		float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
		if(mkfc == null)
		{
			return src;
		}
		int comalpha = (int)(alpha * 255 / 100.0f);
		int w1 = src.getWidth();
		int h1 = src.getHeight();
		int[] posns = new int[16*2];
		float[] mkupfc = GetLipPos(mkfc);
		for(int i = 0; i < 32; i+=2)
		{
			posns[i] = (int)(mkupfc[i] * w1);
			posns[i + 1] = (int)(mkupfc[i + 1] * h1);
		}
		int fw = posns[12]-posns[0];
		int fhvec = posns[17]-posns[7];
		if(fw > 0 && fw < src.getWidth() && fhvec > 0 && fhvec < src.getHeight())
		{
			Bitmap texture = filter.decodeBmpARGB(context, R.drawable.benefit_texture);
			PocoNativeFilter.MakeUpBenefitLips(src, texture, colors, posns, 2, 46, comalpha);
			texture.recycle();

			int[] ctrpts = {306, 70, 201, 86, 104, 62, 202, 138, 245, 73, 163, 72, 153, 134, 236, 135};
			Bitmap highlight = filter.decodeBmpARGB(context, R.drawable.benefit_highlight);
			// The highlight uses mirror true, so GetMouthPos returns its 8-point set, which
			// matches the 16 control values here. The percent alpha is passed as the strength, and
			// makeupCom converts it.
			Bitmap out = new LipstickHighLight(ctrpts, null, 45, alpha).selfdraw(src, new Bitmap[]{highlight}, true, faceinfo);
			highlight.recycle();
			return out;
		}
		return src;
	}

	/**
	 * Texture pass followed by two highlight passes. The second draws on the result of the first,
	 * which selfdraw returns as the same src.
	 */
	public static Bitmap TheFaceShopLipstick(Bitmap src, Context context, int color, PocoFaceInfo faceinfo, int alpha)
	{
		if(src == null || src.getConfig() != Bitmap.Config.ARGB_8888)
		{
			return src;
		}
		if(faceinfo == null || alpha == 0)
		{
			return src;
		}
		float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
		if(mkfc == null)
		{
			return src;
		}
		int comalpha = (int)(alpha * 255 / 100.0f);
		int w1 = src.getWidth();
		int h1 = src.getHeight();
		int[] posns = new int[16*2];
		float[] mkupfc = GetLipPos(mkfc);
		for(int i = 0; i < 32; i+=2)
		{
			posns[i] = (int)(mkupfc[i] * w1);
			posns[i + 1] = (int)(mkupfc[i + 1] * h1);
		}
		int fw = posns[12]-posns[0];
		int fhvec = posns[17]-posns[7];
		if(fw > 0 && fw < src.getWidth() && fhvec > 0 && fhvec < src.getHeight())
		{
			Bitmap texture = filter.decodeBmpARGB(context, R.drawable.thefaceshop_texture);
			PocoNativeFilter.MakeUpLipsTexture(src, texture, new int[]{color}, posns, 0, 46, comalpha);
			texture.recycle();

			int[] ctrptsdown = {234, 138, 154, 134, 73, 120, 139, 178, 184, 137, 120, 129, 108, 167, 177, 178};
			Bitmap lipdown = filter.decodeBmpARGB(context, R.drawable.thefaceshop_lipd);
			// Lower pass: mirror true selects the 8-point mouth set for these 16 control values.
			Bitmap out1 = new LipstickHighLight(ctrptsdown, null, 45, alpha).selfdraw(src, new Bitmap[]{lipdown}, true, faceinfo);
			lipdown.recycle();

			Bitmap lipup = filter.decodeBmpARGB(context, R.drawable.thefaceshop_lipu);
			// Upper pass: mirror false selects the 10-point mouth set, so this array must keep
			// exactly 20 values.
			Bitmap out2 = new LipstickHighLight(new int[]{217, 145, 140, 117, 54, 127, 134, 140, 188, 125,
					165, 113, 118, 108, 89, 118, 107, 136, 170, 142}, null, 45, alpha).selfdraw(out1, new Bitmap[]{lipup}, false, faceinfo);
			lipup.recycle();
			return out2;
		}
		return src;
	}

	/**
	 * Texture pass followed by one highlight pass with composite operator 1 instead of 45.
	 */
	public static Bitmap AmaniLipstick(Bitmap src, Context context, int color, PocoFaceInfo faceinfo, int alpha)
	{
		if(src == null || src.getConfig() != Bitmap.Config.ARGB_8888)
		{
			return src;
		}
		if(faceinfo == null || alpha == 0)
		{
			return src;
		}
		float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
		if(mkfc == null)
		{
			return src;
		}
		int comalpha = (int)(alpha * 255 / 100.0f);
		int w1 = src.getWidth();
		int h1 = src.getHeight();
		int[] posns = new int[16*2];
		float[] mkupfc = GetLipPos(mkfc);
		for(int i = 0; i < 32; i+=2)
		{
			posns[i] = (int)(mkupfc[i] * w1);
			posns[i + 1] = (int)(mkupfc[i + 1] * h1);
		}
		int fw = posns[12]-posns[0];
		int fhvec = posns[17]-posns[7];
		if(fw > 0 && fw < src.getWidth() && fhvec > 0 && fhvec < src.getHeight())
		{
			Bitmap texture = filter.decodeBmpARGB(context, R.drawable.oyg2);
			PocoNativeFilter.MakeUpLipsTexture(src, texture, new int[]{color}, posns, 4, 41, comalpha);
			texture.recycle();

			int[] ctrpts = {226, 135, 144, 140, 60, 119, 138, 184, 171, 140, 118, 134, 107, 178, 167, 185};
			Bitmap highlight = filter.decodeBmpARGB(context, R.drawable.liphld2);
			Bitmap out = new LipstickHighLight(ctrpts, null, 1, alpha).selfdraw(src, new Bitmap[]{highlight}, true, faceinfo);
			highlight.recycle();
			return out;
		}
		return src;
	}
	
	/**
	 * Base of the per-effect drawers. The constructor only stores its arguments, and selfdraw does
	 * the work with them on each call.
	 */
	@SuppressWarnings({"UnusedParameters"})
	public static abstract class MakeUpV2
	{
		// Patch control points as flat x,y pairs in patch pixels. Subclasses clone them before
		// warping because abswarp rewrites its array.
		public int[] m_ctrpts;
		// Passed to makeupCom as the blend operator; Blush, Lipstick and the contact-lens classes
		// do not read it.
		public int m_comoperator;
		// Strength in percent. Most subclasses return src unchanged when it is 0 and convert it to
		// 0..255 by *255/100.
		public int m_com;
		// Alpha coefficients; only EyeLashUp reads them, as two (slope, offset) pairs.
		public float[] m_alpha;

		// Draws the effect for one side of the face. Each implementation returns src itself,
		// unchanged when an input it needs is missing.
		public abstract Bitmap selfdraw (Bitmap src, Bitmap[] patch, boolean mirror, PocoFaceInfo faceinfo);

		public MakeUpV2(int[] ctrpts, float[] alpha, int comoperator, int com)
		{
			m_ctrpts = ctrpts;
			m_alpha = alpha;
			m_comoperator = comoperator;
			m_com = com;
		}
	}

	/**
	 * Draws the blush patch straight onto src through a Canvas. It is scaled to the face, flipped
	 * when mirrored, rotated along the cheek and centred where GetBlushpos would place it.
	 */
	public static class Blush extends MakeUpV2
	{
		public Blush(int[] ctrpts, float[] alpha, int comoperator, int com) {
			super(ctrpts, alpha, comoperator, com);
		}

		@Override
		public Bitmap selfdraw(Bitmap src, Bitmap[] patch, boolean mirror, PocoFaceInfo faceinfo) {
			// patch must be non-null and non-empty, since patch[0] is read before any check of the
			// array.
			if(src ==null || patch[0] == null)
			{
				return src;
			}
			if(faceinfo == null)
			{
				return src;
			}
			if(m_com == 0)
			{
				return src;
			}
			float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
			if(mkfc == null)
			{
				return src;
			}

			int w1 = src.getWidth();
			int h1 = src.getHeight();
			int w2 = patch[0].getWidth();
			int h2 = patch[0].getHeight();
			int[] blsueposns = new int[3*2];
			// The three blush anchors are turned into pixels; the same centre formula as
			// GetBlushpos follows.
			float[] blusepos = GetBlushPos2(mkfc, mirror);
			for(int i = 0; i < (3*2); i+=2)
			{
				blsueposns[i] = (int)(blusepos[i] * w1);
				blsueposns[i + 1] = (int)(blusepos[i + 1] * h1);
			}

            int[] eyepos = new int[2];
            eyepos[0] = (int)(mkfc[26]*w1);
            eyepos[1] = (int)(mkfc[27]*h1);
            int[] eyeboner = new int[2];
            eyeboner[0] = (int)(mkfc[34]*w1);
            eyeboner[1] = (int)(mkfc[35]*h1);

            double distbl2eler = 0;
            int[] blposxy = new int[2];
            if(mirror == false)
            {
                distbl2eler = Math.sqrt(((blsueposns[2]-eyepos[0])*(blsueposns[2]-eyepos[0])+(blsueposns[3]-eyepos[1])*(blsueposns[3]-eyepos[1])));
            }
            else
            {
                distbl2eler = Math.sqrt(((blsueposns[2]-eyeboner[0])*(blsueposns[2]-eyeboner[0])+(blsueposns[3]-eyeboner[1])*(blsueposns[3]-eyeboner[1])));
            }
            double perpen = Math.atan2(eyeboner[1]-eyepos[1], eyeboner[0]-eyepos[0]);
            // Slope of the eye line, used for a point-to-line distance below; eye points with the
            // same x make it infinite.
            double slop = (eyeboner[1]-eyepos[1])/(double)(eyeboner[0]-eyepos[0]);
            double norm1 = Math.sqrt(1 + slop * slop);

            if(true == mirror)
            {
                blposxy[0] = (int)((blsueposns[0] + blsueposns[2]) / 2.0 - Math.abs(Math.cos(perpen)*(distbl2eler/5)));
                blposxy[1] = (int)(((blsueposns[1] + blsueposns[5]) / 2.0 + blsueposns[3])/2.0);
            }
            else
            {
                blposxy[0] = (int)((blsueposns[0] + blsueposns[2]) / 2.0 + Math.abs(Math.cos(perpen)*(distbl2eler/5)));
                blposxy[1] = (int)(((blsueposns[1] + blsueposns[5]) / 2.0 + blsueposns[3])/2.0);
            }
			// Direction from the second blush anchor to the third; it sets both a distance and the
			// patch rotation.
			double perpenline = Math.atan2(blsueposns[5]-blsueposns[3], blsueposns[4]-blsueposns[2]);

			// distance from the blush centre to the line through the 2nd and 3rd blush points
			double distblandeen;
			if(blsueposns[4] == blsueposns[2])
			{
				distblandeen = Math.abs(blposxy[0]-blsueposns[0]);
			}
			else
			{
				// The line used has the slope of anchors 2→3 but passes through the first anchor,
				// so it measures how far the centre sits from that first anchor across the cheek
				// direction.
				double slop1 = (blsueposns[5]-blsueposns[3])/(double)(blsueposns[4]-blsueposns[2]);
				double norm2 = Math.sqrt(1 + slop1 * slop1);
				distblandeen = Math.abs(slop1 * (blposxy[0] - blsueposns[0]) - (blposxy[1] - blsueposns[1])) / norm2;
			}
			// Distance of the first anchor from the line through the second anchor with the
			// eye-line slope; it becomes the patch height.
			double distblandeyeb = Math.abs(slop * (blsueposns[0] - blsueposns[2]) - (blsueposns[1] - blsueposns[3])) / norm1;

			// Turning the patch by the cheek direction minus 90° aligns its height with that line.
			// Anchors running straight down (90°) give no rotation.
			perpen = perpenline - Math.PI/2.0;
			// The patch width becomes 2.5 times the centre distance and its height the
			// anchor-to-eye-line distance, each as a factor of the patch size.
			float scale1 = (float)(distblandeen*2.5/w2);
			float scale2 = (float)(distblandeyeb/h2);
			double cx = scale1/scale2;
			int com = m_com;
			// fade out blush that would be squeezed too narrow
			if(cx < 0.7)
            {
                // Strength falls linearly to half as cx goes from 0.7 to 0, so cx=0.35 gives ×0.75
                // and 0.7 gives ×1 with no jump. The reduced value is used for this draw only.
                com = (int)(m_com * (cx*0.5/0.7 + 0.5));
            }
			Paint pt = new Paint();

			Matrix mtx = new Matrix();
			Canvas mcs = new Canvas();
			mcs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

			pt.setAntiAlias(true);
			pt.setFilterBitmap(true);


			// The steps post-concatenate: scale about the patch centre, optional flip, rotate
			// about the centre, then move the patch centre onto the blush centre.
			mtx.postScale(scale1, scale2, w2 / 2.0f, h2 / 2.0f);
            if(mirror)
            {
                mtx.postScale(-1f, 1f, w2 / 2.0f, h2 / 2.0f);
            }
			mtx.postRotate((float) Math.toDegrees(perpen), w2 / 2.0f, h2 / 2.0f);
			
			mtx.postTranslate(blposxy[0] - w2 / 2.0f,
					blposxy[1] - h2 / 2.0f);
			
			// Strength to 0..255 for the paint: com 60 gives 153.
			pt.setAlpha((int)((float)com*255/100));
			
			// Drawing goes into src itself, so src must be a mutable bitmap for Canvas.setBitmap
			// to accept it.
			mcs.setBitmap(src);
			mcs.drawBitmap(patch[0], mtx, pt);	
			return src;
		}
	}

	/**
	 * Lipstick from a colour patch. The patch is resized to a square fitted to the lip box and
	 * handed, with the lip points, to PocoNativeFilter.lipstick_imga.
	 */
	public static class Lipstick extends MakeUpV2
	{
		public Lipstick(int[] ctrpts, float[] alpha, int comoperator, int com) {
			super(ctrpts, alpha, comoperator, com);
		}

		@Override
		public Bitmap selfdraw(Bitmap src, Bitmap[] patch, boolean mirror, PocoFaceInfo faceinfo) {
			if(src == null || patch[0] == null || src.getConfig() != Bitmap.Config.ARGB_8888 || patch[0].getConfig() != Bitmap.Config.ARGB_8888)
			{
				return src;
			}
			if(faceinfo == null)
			{
				return src;
			}
			if(m_com == 0)
			{
				return src;
			}
			float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
			if(mkfc == null)
			{
				return src;
			}

			// m_com in its 0..255 form, so 80 becomes 204; m_com itself is kept.
			int com255 = (int)((float)m_com/100*255);

			int w1 = src.getWidth();
			int h1 = src.getHeight();
			int w2 = patch[0].getWidth();
			int h2 = patch[0].getHeight();
			int[] posns = new int[16*2];
			float[] mkupfc = GetLipPos(mkfc);
			for(int i = 0; i < 32; i+=2)
			{
				posns[i] = (int)(mkupfc[i] * w1);
				posns[i + 1] = (int)(mkupfc[i + 1] * h1);
			}
			int fw = posns[12]-posns[0];
			int fhvec = posns[17]-posns[7];
			
			// skip lips that are degenerate or larger than the image
			if(fw > 0 && fw < src.getWidth() && fhvec > 0 && fhvec < src.getHeight())
			{
				int maxvec;
				// Square side is the larger lip extent plus 32: width 120 and height 60 give 152.
				maxvec = Math.max(fw, fhvec) + 32;
				
				// Only the width is compared, so a patch already 152 wide is passed as it is
				// whatever its height.
				if(maxvec != w2)
				{
					Bitmap imgb = Bitmap.createBitmap(maxvec, maxvec, Bitmap.Config.ARGB_8888);
					
					Paint pt = new Paint();

					Matrix mtx = new Matrix();
					Canvas mcs = new Canvas();
					mcs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
					
					mcs.setBitmap(imgb);
					
					mtx.postScale((float)maxvec/w2, (float)maxvec/h2);
					
					pt.setAntiAlias(true);
					pt.setFilterBitmap(true);
					
					// The patch is stretched to fill the whole square, which may change its aspect
					// ratio.
					mcs.drawBitmap(patch[0], mtx, pt);

					PocoNativeFilter.lipstick_imga(src, imgb, com255, posns);
					
					imgb.recycle();
				}
				else
				{
					PocoNativeFilter.lipstick_imga(src, patch[0], com255, posns);
				}
			}
			return src;
		}
	}

	/**
	 * Lip highlight: warps the patch with abswarp_Tri onto the mouth points and blends it with
	 * makeupCom.
	 */
	public static class LipstickHighLight extends MakeUpV2
	{

		public LipstickHighLight(int[] ctrpts, float[] alpha, int comoperator, int com) {
			super(ctrpts, alpha, comoperator, com);
		}

		@Override
		public Bitmap selfdraw(Bitmap src, Bitmap[] patch, boolean mirror, PocoFaceInfo faceinfo) {
			if(src == null || patch[0] == null || src.getConfig() != Bitmap.Config.ARGB_8888 || patch[0].getConfig() != Bitmap.Config.ARGB_8888)
			{
				return src;
			}
			if(faceinfo == null)
			{
				return src;
			}
			float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
			if(mkfc == null)
			{
				return src;
			}
			int w1 = src.getWidth();
			int h1 = src.getHeight();
			// mirror selects the mouth point set, so m_ctrpts must hold as many values as
			// GetMouthPos returns for that flag.
			float[] moupos = GetMouthPos(mkfc, mirror);
			int[] mkupfc = new int[moupos.length];
			for(int i = 0; i < moupos.length/2; i++)
			{
				mkupfc[i*2] = (int)(moupos[i*2]*w1);
				mkupfc[i*2 + 1] = (int)(moupos[i*2 + 1] * h1);
			}

			float[] angle = new float[1];
			angle[0] = 0;
			// Cloned because abswarp_Tri rewrites the points and makeupCom then reads the
			// rewritten anchor.
			int[] pt15 = m_ctrpts.clone();
			Bitmap tmpb = abswarp_Tri(patch[0], false, pt15, mkupfc, angle);
			if(tmpb == null)
			{
				return src;
			}
			makeupCom(src, tmpb, angle, pt15, mkupfc, m_comoperator, m_com);
			tmpb.recycle();
			return src;
		}
	}

	/**
	 * Eye shadow: needs four control points and uses all four lash-line points of the chosen side.
	 */
	public static class EyeShadow extends MakeUpV2
	{
		public EyeShadow(int[] ctrpts, float[] alpha, int comoperator, int com) {
			super(ctrpts, alpha, comoperator, com);
		}

		@Override
		public Bitmap selfdraw(Bitmap src, Bitmap[] patch, boolean mirror, PocoFaceInfo faceinfo) {
			if(src == null || patch[0] == null)
			{
				return src;
			}
			if(m_ctrpts == null || 8 != m_ctrpts.length)
			{
				return src;
			}
			if(faceinfo == null)
			{
				return src;
			}
			if(m_com == 0)
			{
				return src;
			}
			float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
			if(mkfc == null)
			{
				return src;
			}

			int[] posns = new int[8];
			int w1 = src.getWidth();
			int h1 = src.getHeight();
			float[] shapos = GetEyelashlineshadowPos(mkfc, mirror);
			for(int i = 0; i < 8; i+=2)
			{
				posns[i] = (int)(shapos[i] * w1);
				posns[i + 1] = (int)(shapos[i + 1] * h1);
			}
			
			// The clone keeps m_ctrpts intact across calls, since abswarp mirrors and rescales its
			// copy in place.
			int[] pt15 = m_ctrpts.clone();
			float[] angle = new float[1];
			angle[0] = 0;
			Bitmap tmpb = abswarp(patch[0], mirror, pt15, posns, angle);
			if(tmpb == null)
			{
				return src;
			}
			makeupCom(src, tmpb, angle, pt15, posns, m_comoperator, m_com);
			tmpb.recycle();
			return src;
		}
		
	}

	/**
	 * Upper eyeliner: three control points matched to the first three lash-line points.
	 */
	public static class EyeLineUp extends MakeUpV2
	{

		public EyeLineUp(int[] ctrpts, float[] alpha, int comoperator, int com) {
			super(ctrpts, alpha, comoperator, com);
		}

		@Override
		public Bitmap selfdraw(Bitmap src, Bitmap[] patch, boolean mirror, PocoFaceInfo faceinfo) {
			if(src == null || patch[0] == null)
			{
				return src;
			}
			if(m_ctrpts == null || 6 != m_ctrpts.length)
			{
				return src;
			}
			if(faceinfo == null)
			{
				return src;
			}
			if(m_com == 0)
			{
				return src;
			}
			float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
			if(mkfc == null)
			{
				return src;
			}

			// Only the first three lash-line points are kept, matching the six control values
			// checked above.
			int[] posns = new int[6];
			int w1 = src.getWidth();
			int h1 = src.getHeight();
			float[] shapos = GetEyelashlineshadowPos(mkfc, mirror);
			for(int i = 0; i < 6; i+=2)
			{
				posns[i] = (int)(shapos[i] * w1);
				posns[i + 1] = (int)(shapos[i + 1] * h1);
			}

			int[] pt15 = m_ctrpts.clone();
			float[] angle = new float[1];
			angle[0] = 0;
			Bitmap tmpb = abswarp(patch[0], mirror, pt15, posns, angle);
			if(tmpb == null)
			{
				return src;
			}

			makeupCom(src, tmpb, angle, pt15, posns, m_comoperator, m_com);
			tmpb.recycle();
			return src;
		}
	}

	/**
	 * Lower eyeliner: three control points matched to lash-line points 0, 3 and 2.
	 */
	public static class EyeLineDown extends MakeUpV2
	{

		public EyeLineDown(int[] ctrpts, float[] alpha, int comoperator, int com) {
			super(ctrpts, alpha, comoperator, com);
		}

		@Override
		public Bitmap selfdraw(Bitmap src, Bitmap[] patch, boolean mirror, PocoFaceInfo faceinfo) {
			if(src == null || patch[0] == null)
			{
				return src;
			}
			if(m_ctrpts == null || 6 != m_ctrpts.length)
			{
				return src;
			}
			if(faceinfo == null)
			{
				return src;
			}
			if(m_com == 0)
			{
				return src;
			}
			float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
			if(mkfc == null)
			{
				return src;
			}

			int[] posns = new int[8];
			int w1 = src.getWidth();
			int h1 = src.getHeight();
			float[] shapos = GetEyelashlineshadowPos(mkfc, mirror);
			for(int i = 0; i < 8; i+=2)
			{
				posns[i] = (int)(shapos[i] * w1);
				posns[i + 1] = (int)(shapos[i + 1] * h1);
			}



			// The fourth lash-line point replaces the second. abswarp sees only three control
			// points here, so indices 6 and 7 are not read.
			posns[2] = posns[6];
			posns[3] = posns[7];

			int[] pt15 = m_ctrpts.clone();
			float[] angle = new float[1];
			angle[0] = 0;
			Bitmap tmpb = abswarp(patch[0], mirror, pt15, posns, angle);
			if(tmpb == null)
			{
				return src;
			}

			makeupCom(src, tmpb, angle, pt15, posns, m_comoperator, m_com);
			tmpb.recycle();
			return src;
		}
	}

	/**
	 * Lower lashes: the same point layout as EyeLineDown, with its own patch and control points.
	 */
	public static class EyeLashDown extends MakeUpV2
	{

		public EyeLashDown(int[] ctrpts, float[] alpha, int comoperator, int com) {
			super(ctrpts, alpha, comoperator, com);
		}

		@Override
		public Bitmap selfdraw(Bitmap src, Bitmap[] patch, boolean mirror, PocoFaceInfo faceinfo) {
			if(src == null || patch[0] == null)
			{
				return src;
			}
			if(m_ctrpts == null || 6 != m_ctrpts.length)
			{
				return src;
			}
			if(faceinfo == null)
			{
				return src;
			}
			if(m_com == 0)
			{
				return src;
			}
			float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
			if(mkfc == null)
			{
				return src;
			}

			int[] posns = new int[8];
			int w1 = src.getWidth();
			int h1 = src.getHeight();
			float[] shapos = GetEyelashlineshadowPos(mkfc, mirror);
			for(int i = 0; i < 8; i+=2)
			{
				posns[i] = (int)(shapos[i] * w1);
				posns[i + 1] = (int)(shapos[i + 1] * h1);
			}

			// Puts the fourth lash-line point in the second slot, as in EyeLineDown.
			posns[2] = posns[6];
			posns[3] = posns[7];

			float[] angle = new float[1];
			angle[0] = 0;
			int[] pt15 = m_ctrpts.clone();
			Bitmap tmpb = abswarp(patch[0], mirror, pt15, posns, angle);
			if(tmpb == null)
			{
				return src;
			}

			makeupCom(src, tmpb, angle, pt15, posns, m_comoperator, m_com);
			tmpb.recycle();
			return src;
		}
	}

	/**
	 * Eyebrow: calls PocoNativeFilter.eyebrow_resize on src with the four brow points first, then
	 * warps and blends the brow patch.
	 */
	public static class EyeBrow extends MakeUpV2
	{

		public EyeBrow(int[] ctrpts, float[] alpha, int comoperator, int com) {
			super(ctrpts, alpha, comoperator, com);
		}

		@Override
		public Bitmap selfdraw(Bitmap src, Bitmap[] patch, boolean mirror, PocoFaceInfo faceinfo) {
			if(src == null || patch[0] == null)
			{
				return src;
			}
			// Four control points are needed, matching the four points from GetEyebrowPos.
			if(m_ctrpts == null || 8 != m_ctrpts.length)
			{
				return src;
			}
			if(faceinfo == null)
			{
				return src;
			}
			if(m_com == 0)
			{
				return src;
			}
			float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
			if(mkfc == null)
			{
				return src;
			}

			int w1 = src.getWidth();
			int h1 = src.getHeight();

			int[] posns = new int[8];
			float[] eebrowpos = GetEyebrowPos(mkfc, mirror);
			for(int i = 0; i < 8; i+=2)
			{
				posns[i] = (int)(eebrowpos[i] * w1);
				posns[i + 1] = (int)(eebrowpos[i + 1] * h1);
			}
			PocoNativeFilter.eyebrow_resize(src, posns, 8);
			float[] angle = new float[1];
			angle[0] = 0;
			int[] pt15 = m_ctrpts.clone();
			// swap the 3rd and 4th control points
			int ii;
			ii = pt15[5];
			pt15[5] = pt15[7];
			pt15[7] = ii;
			ii = pt15[4];
			pt15[4] = pt15[6];
			pt15[6] = ii;
			Bitmap tmpb = abswarp(patch[0], mirror, pt15, posns, angle);
			if(tmpb == null)
			{
				return src;
			}
			makeupCom(src, tmpb, angle, pt15, posns, m_comoperator, m_com);
			tmpb.recycle();
			return src;
		}
	}

	/**
	 * Upper lashes built from two patches. patch[0] and patch[1] are layered with separate alphas,
	 * then warped and blended as one image.
	 */
	public static class EyeLashUp extends MakeUpV2
	{

		public EyeLashUp(int[] ctrpts, float[] alpha, int comoperator, int com) {
			super(ctrpts, alpha, comoperator, com);
		}

		@Override
		public Bitmap selfdraw(Bitmap src, Bitmap[] patch, boolean mirror, PocoFaceInfo faceinfo) {
			if(src == null || patch[0] == null || patch[1] == null)
			{
				return src;
			}
			if(m_ctrpts == null || 6 != m_ctrpts.length)
			{
				return src;
			}
			// m_alpha must hold exactly four values: the slope and offset for each layer.
			if(m_alpha == null || 4 != m_alpha.length)
			{
				return src;
			}
			if(faceinfo == null)
			{
				return src;
			}
			// Unlike the other eye effects, a negative strength is also rejected here.
			if(m_com <= 0)
			{
				return src;
			}
			float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
			if(mkfc == null)
			{
				return src;
			}

			int w1 = src.getWidth();
			int h1 = src.getHeight();

			int[] posns = new int[6];
			float[] shapos = GetEyelashlineshadowPos(mkfc, mirror);
			for(int i = 0; i < 6; i+=2)
			{
				posns[i] = (int)(shapos[i] * w1);
				posns[i + 1] = (int)(shapos[i + 1] * h1);
			}


			float[] angle = new float[1];
			angle[0] = 0;

			// The merged layer has patch[0]'s size; patch[1] is drawn at the origin unscaled, so
			// both patches should share one size.
			Bitmap im1 = Bitmap.createBitmap(patch[0].getWidth(), patch[0].getHeight(), Bitmap.Config.ARGB_8888);
			// each layer's alpha is a linear function of m_com, clamped to 0..255
			int alpha1, alpha2;
			// Example: m_com 50 with coefficients 1.2 and −10 gives (60−10)·255/100 = 127.5, cut
			// to 127.
			alpha1 = (int)((m_com*m_alpha[0] + m_alpha[1])*255/100);
			alpha2 = (int)((m_com*m_alpha[2] + m_alpha[3])*255/100);
			if(alpha1 < 0)
			{
				alpha1 = 0;
			}
			else if(alpha1 > 255)
			{
				alpha1 = 255;
			}
			if (alpha2 < 0)
			{
				alpha2 = 0;
			}
			else if(alpha2 > 255)
			{
				alpha2 = 255;
			}

			Paint pt = new Paint();
			Matrix mtx = new Matrix();
			Canvas mcs = new Canvas();
			mcs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
			mcs.setBitmap(im1);
			pt.setAntiAlias(true);
			pt.setFilterBitmap(true);

			pt.setAlpha(alpha1);
			mcs.drawBitmap(patch[0], mtx, pt);

			// reset clears the first alpha and the flags, so the flags are set again before the
			// second layer.
			pt.reset();
			pt.setAntiAlias(true);
			pt.setFilterBitmap(true);

			pt.setAlpha(alpha2);
			mcs.drawBitmap(patch[1], mtx, pt);

			int[] pt15 = m_ctrpts.clone();
			Bitmap tmpb = abswarp(im1, mirror, pt15, posns, angle);
			// The merged layer is no longer needed once abswarp has drawn from it, so it is
			// recycled before the null check.
			im1.recycle();
			if(tmpb == null)
			{
				return src;
			}

			// Strength 100 because each layer's alpha already carries m_com.
			makeupCom(src, tmpb, angle, pt15, posns, m_comoperator, 100);
			tmpb.recycle();
			return src;
		}
	}


	/**
	 * Contact lens: draws the lens patch onto a copy of src at the chosen eye's contact point,
	 * then merges it back with PocoNativeFilter.eyeContactCombine.
	 */
	public static class EyeContact extends MakeUpV2
	{

		public EyeContact(int[] ctrpts, float[] alpha, int comoperator, int com) {
			super(ctrpts, alpha, comoperator, com);
		}

		@Override
		public Bitmap selfdraw(Bitmap src, Bitmap[] patch, boolean mirror, PocoFaceInfo faceinfo) {
			if(src == null || patch[0] == null)
			{
				return src;
			}
			if(faceinfo == null)
			{
				return src;
			}
			if(m_com == 0)
			{
				return src;
			}
			float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
			if(mkfc == null)
			{
				return src;
			}
			int[] pos2 = new int[8];
			int w1 = src.getWidth();
			int h1 = src.getHeight();
			int w2 = patch[0].getWidth();
			int h2 = patch[0].getHeight();
			float[] shapos = GetEyelashlineshadowPos(mkfc, mirror);
			for(int i = 0; i < 8; i+=2)
			{
				pos2[i] = (int)(shapos[i] * w1);
				pos2[i + 1] = (int)(shapos[i + 1] * h1);
			}
			
			int[] contactpos = new int[2];
			// Both contact points are read: one gives the lens position, and both together give
			// the lens rotation.
			float[] eyecontlefp = GetEyeContactPos(mkfc, false);
			float[] eyecontrigp = GetEyeContactPos(mkfc, true);
			if(mirror == true)
			{
				contactpos[0] = (int)(eyecontrigp[0] * w1);
				contactpos[1] = (int)(eyecontrigp[1] * h1);
			}
			else
			{
				contactpos[0] = (int)(eyecontlefp[0] * w1);
				contactpos[1] = (int)(eyecontlefp[1] * h1);
			}

			// Lens width in pixels from the native call; zero or less leaves src unchanged.
			int vecw = PocoNativeFilter.eyeContactwidth(src, pos2, contactpos);
			if(vecw <= 0)
			{
				return src;
			}
			Bitmap tmpb = src.copy(Bitmap.Config.ARGB_8888, true);
			// Lens scaled to 1.1 times that width: vecw 40 on a 200-pixel patch gives 0.22.
			float scale = (float)vecw*1.1f/w2;

			// Angle between the two contact points, with x and y scaled separately to pixels so a
			// non-square image gives the true angle.
			double perpen = Math.atan2(((eyecontrigp[1] - eyecontlefp[1])*h1), (eyecontrigp[0] - eyecontlefp[0])*w1);
			
			Paint pt = new Paint();
			Matrix mtx = new Matrix();
			Canvas mcs = new Canvas();
			mcs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
			
			pt.setAntiAlias(true);
			pt.setFilterBitmap(true);
			
			mtx.postScale(scale, scale, w2 / 2.0f, h2 / 2.0f);
			if(true == mirror)
			{
				mtx.postScale(-1f, 1f, w2 / 2.0f, h2 / 2.0f);
			}
			mtx.postRotate((float)Math.toDegrees(perpen), w2 / 2.0f, h2 / 2.0f);

			mcs.setBitmap(tmpb);

			pt.setAlpha((int)((float)m_com*255/100));
			// The translation comes last, so the patch centre lands on the contact point after
			// scale, flip and rotation about that centre.
			mtx.postTranslate(contactpos[0] - w2 / 2.0f, contactpos[1] - h2 / 2.0f);
			mcs.drawBitmap(patch[0], mtx, pt);
			
			PocoNativeFilter.eyeContactCombine(src, tmpb, pos2);
			tmpb.recycle();
			return src;
		}
	}

	/**
	 * Same as EyeContact, but the lens width comes from eyeContactwidthAd and the eye region is
	 * enlarged before the merge.
	 */
	public static class EyeContact_ad extends MakeUpV2
	{

		public EyeContact_ad(int[] ctrpts, float[] alpha, int comoperator, int com) {
			super(ctrpts, alpha, comoperator, com);
		}

		@Override
		public Bitmap selfdraw(Bitmap src, Bitmap[] patch, boolean mirror, PocoFaceInfo faceinfo) {
			if(src == null || patch[0] == null)
			{
				return src;
			}
			if(faceinfo == null)
			{
				return src;
			}
			if(m_com == 0)
			{
				return src;
			}
			float[] mkfc = faceinfo.getFaceFeaturesMakeUp();
			if(mkfc == null)
			{
				return src;
			}
			int[] pos2 = new int[8];
			int w1 = src.getWidth();
			int h1 = src.getHeight();
			int w2 = patch[0].getWidth();
			int h2 = patch[0].getHeight();
			float[] shapos = GetEyelashlineshadowPos(mkfc, mirror);
			for(int i = 0; i < 8; i+=2)
			{
				pos2[i] = (int)(shapos[i] * w1);
				pos2[i + 1] = (int)(shapos[i + 1] * h1);
			}

			int[] contactpos = new int[2];
			float[] eyecontlefp = GetEyeContactPos(mkfc, false);
			float[] eyecontrigp = GetEyeContactPos(mkfc, true);
			if(mirror == true)
			{
				contactpos[0] = (int)(eyecontrigp[0] * w1);
				contactpos[1] = (int)(eyecontrigp[1] * h1);
			}
			else
			{
				contactpos[0] = (int)(eyecontlefp[0] * w1);
				contactpos[1] = (int)(eyecontlefp[1] * h1);
			}

			int vecw = PocoNativeFilter.eyeContactwidthAd(src, pos2, contactpos);
			if(vecw <= 0)
			{
				return src;
			}
			Bitmap tmpb = src.copy(Bitmap.Config.ARGB_8888, true);
			float scale = (float)vecw*1.1f/w2;

			double perpen = Math.atan2(((eyecontrigp[1] - eyecontlefp[1])*h1), (eyecontrigp[0] - eyecontlefp[0])*w1);

			Paint pt = new Paint();
			Matrix mtx = new Matrix();
			Canvas mcs = new Canvas();
			mcs.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

			pt.setAntiAlias(true);
			pt.setFilterBitmap(true);

			mtx.postScale(scale, scale, w2 / 2.0f, h2 / 2.0f);
			if(true == mirror)
			{
				mtx.postScale(-1f, 1f, w2 / 2.0f, h2 / 2.0f);
			}
			mtx.postRotate((float)Math.toDegrees(perpen), w2 / 2.0f, h2 / 2.0f);

			mcs.setBitmap(tmpb);

			pt.setAlpha((int)((float)m_com*255/100));
			mtx.postTranslate(contactpos[0] - w2 / 2.0f, contactpos[1] - h2 / 2.0f);
			mcs.drawBitmap(patch[0], mtx, pt);

			// widen the eye region before combining, clamped to the image
			double dis = Math.sqrt((pos2[0]-pos2[4])*(pos2[0]-pos2[4]) + (pos2[1]-pos2[5])*(pos2[1]-pos2[5]));
			pos2[4] = (int)Math.max(0.0, pos2[4] - dis/6);
			pos2[0] = (int)Math.min(w1 - 1, pos2[0] + dis/6);

			pos2[3] = (int)Math.max(0.0, pos2[3] - dis/8);
			pos2[7] = (int)Math.min(h1 - 1, pos2[7] + dis/8);
			PocoNativeFilter.eyeContactCombine(src, tmpb, pos2);
			tmpb.recycle();
			return src;
		}
	}
}
