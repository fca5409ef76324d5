/*
 * setImage stores the bitmap, data and view size in the inherited ScalableShape fields. It then
 * derives the fitted size, margins and centre, and rebuilds the MVP matrix that getMvpMatrix
 * returns. Until the first setImage that matrix is the identity.
 */
package cn.garmevio.filterBeautify.gl;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import androidx.annotation.NonNull;

import cn.garmevio.graphics.ScalableShape;

import com.elnenor.face.FaceData;

import java.util.ArrayList;

/*
 * 图片等比例缩放至完整显示在视图内, 并计算其 MVP 矩阵.
 */
public class ImageFilter extends ScalableShape
{

	private int orientation = 0;
	public int scaledWidth; // 缩放后的宽
	public int scaledHeight; // 缩放后的高
	public float verticalRatio; // 上边距比例
	public int marginY; // 上边距
	public int marginX; // 左边距
	private float scale = 1.0f;
	private float[] mvpMatrix;
	private float[] scaleMatrix;
	public int offsetX, offsetY;
	public ArrayList<FaceData> faceList;

	public ImageFilter()
	{
		mvpMatrix = new float[16];
		Matrix.setIdentityM(mvpMatrix, 0);
		scaleMatrix = new float[16];
		Matrix.setIdentityM(scaleMatrix, 0);
	}

	public void setOrientation(int orientation)
	{
		this.orientation = orientation;
	}

	public float[] getMvpMatrix()
	{
		return mvpMatrix;
	}

	public void release()
	{
		bitmap = null;
		mvpMatrix = null;
		scaleMatrix = null;
	}

	public void setImage(int viewWidth, int viewHeight, Object data, @NonNull Bitmap bitmap)
	{
		this.bitmap = bitmap;
		this.data = data;
		surfaceWidth = viewWidth;
		surfaceHeight = viewHeight;
		int innerWidth = bitmap.getWidth();
		int innerHeight = bitmap.getHeight();
		// The fit scale is the smaller ratio. For example, a 1080×1920 view and a 2000×1000 bitmap
		// give min(0.54, 1.92) = 0.54, so the image becomes 1080×540 with marginX 0, marginY 690
		// and verticalRatio 690/1920 ≈ 0.36.
		float final_scale = Math.min(viewWidth * 1.0f / innerWidth, viewHeight * 1.0f / innerHeight);
		scaleX = final_scale;
		scaleY = final_scale;
		scale = final_scale;
		scaledWidth = (int)(final_scale * innerWidth);
		scaledHeight = (int)(final_scale * innerHeight);
		marginY = (surfaceHeight - scaledHeight) / 2;
		marginX = (surfaceWidth - scaledWidth) / 2;
		verticalRatio = marginY * 1.0f / surfaceHeight;

		// The centre is half the scaled size, in the image's own coordinates rather than the
		// view's.
		centerX = scaledWidth * 1.0f / 2;
		centerY = scaledHeight * 1.0f / 2;
		// For these non-negative differences the offsets equal marginX and marginY.
		offsetX = (int) ((viewWidth - scaledWidth) / 2.0f);
		offsetY = (int) ((viewHeight - scaledHeight) / 2.0f);
		updateMatrix(innerWidth, innerHeight);
	}

	private void updateMatrix(int innerWidth, int innerHeight)
	{
		float[] projectionMatrix = new float[16];
		float[] viewMatrix = new float[16];
		Matrix.setIdentityM(viewMatrix, 0);
		Matrix.setIdentityM(projectionMatrix, 0);
		// An eye at z = 3 looking at the origin, with the near plane at 3, puts the z = 0 plane on
		// the near plane. That plane spans x in [-1, 1] and y in ±height/width of the surface.
		Matrix.setLookAtM(viewMatrix, 0, 0, 0, 3, 0, 0, 0, 0, 1, 0);
		Matrix.frustumM(projectionMatrix, 0, -1, 1, -surfaceHeight * 1.0f / surfaceWidth, surfaceHeight * 1.0f / surfaceWidth, 3, 9);

		float innerScale = computeScale(surfaceWidth, surfaceHeight, innerWidth, innerHeight);
		Matrix.setIdentityM(scaleMatrix, 0);
		float sx = innerScale * 1.0f;
		// A quad spanning [-1, 1] becomes 2·sx wide and 2·sy tall. For a 1080×1920 surface and a
		// 2000×1000 bitmap, sx = 1 and sy = 0.5. That is 0.5/1.78 of the 960 px half height, so
		// 540 px in all, which matches scaledHeight.
		float sy = innerScale * (innerHeight * 1.0f / innerWidth);
		Matrix.scaleM(scaleMatrix, 0, sx, sy, 1);

		float[] PV = new float[16];
		// PV holds view × scale, so the final product is projection × view × scale.
		Matrix.multiplyMM(PV, 0, viewMatrix, 0, scaleMatrix, 0);
		float[] mvp = new float[16];
		Matrix.multiplyMM(mvp, 0, projectionMatrix, 0, PV, 0);
		// A fresh array replaces mvpMatrix, so a caller holding the earlier array keeps the old
		// values.
		mvpMatrix = mvp;
	}

	private float computeScale(int surfaceWidth, int surfaceHeigth, int bitmapWidth, int bitmapHeight)
	{
		float surfaceRatio = surfaceHeigth * 1.0f / surfaceWidth;
		float bitmapRatio = bitmapHeight * 1.0f / bitmapWidth;
		// The width factor is capped at 1 and shrinks when the bitmap is relatively taller than
		// the surface. For a 1000×4000 bitmap on 1080×1920 it is 1.78/4 ≈ 0.44, so sy ≈ 1.78 fills
		// the height.
		return Math.min(1.0f, surfaceRatio / bitmapRatio);
	}

	@Override
	public void setSourceFilter(ScalableShape filter)
	{
		super.setSourceFilter(filter);
	}
}
