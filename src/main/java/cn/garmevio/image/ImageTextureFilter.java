/*
 * GL filter that uploads one image, either raw RGBA bytes or a Bitmap, into a texture it owns and
 * draws it on a full quad through an orientation matrix. loadImage replaces any earlier texture
 * and rebuilds the matrix, draw renders the current texture with it, and release frees the program
 * and then the texture.
 */
package cn.garmevio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.base.Drawable2d;
import com.elnenor.gl.filter.base.GlUtil;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

public class ImageTextureFilter extends DefaultFilter implements ImageDrawer
{
	private Drawable2d drawable;
	private float[] mvpMatrix = {
			1.0f, 0, 0, 0,
			0, 1.0f, 0, 0,
			0, 0, 1.0f, 0,
			0, 0, 0, 1.0f,};
	/**
	 * Zero means no texture is held; deleteTexture checks it, so repeated deletes do nothing.
	 */
	private int textureId;
	private float[] imageMatrix = {
			1.0f, 0, 0, 0,
			0, 1.0f, 0, 0,
			0, 0, 1.0f, 0,
			0, 0, 0, 1.0f,};

	public ImageTextureFilter(Context context)
	{
		super(context);
		drawable = new Drawable2d();
	}
	/**
	 * Adapts the ImageDrawer method to the filter's own setViewSize.
	 */
	@Override
	public void setViewSize2(int width, int height)
	{
		this.setViewSize(width, height);
	}

	public int getTextureId()
	{
		return this.textureId;
	}

	@Override
	protected int createProgram(Context context)
	{
		return super.createProgram2(context);
	}

	@Override
	public void release()
	{
		this.releaseProgram();
		deleteTexture();
	}

	private void deleteTexture()
	{
		if (this.textureId != 0)
		{
			GLES20.glDeleteTextures(1, new int[]{this.textureId}, 0);
			this.textureId = 0;
		}
	}

	/**
	 * Also drops the quad and MVP matrix, so draw and drawWithMatrix must not run after release.
	 */
	@Override
	public void releaseProgram()
	{
		super.releaseProgram();
		this.drawable = null;
		this.mvpMatrix = null;
	}

	@Override
	public void loadImage(GLImgInfo info)
	{
		deleteTexture();
		// A byte array is uploaded as RGBA of info.width by info.height with linear filtering and
		// edge clamping. Any other source is cast to Bitmap, so another type throws
		// ClassCastException.
		if (info.source instanceof byte[])
		{
			byte[] data = (byte[])info.source;
			this.textureId = GlUtil.createIndexTexture(info.width, info.height,
					GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_CLAMP_TO_EDGE,
					GL10.GL_CLAMP_TO_EDGE, GLES20.GL_RGBA, ByteBuffer.wrap(data));
		}
		else
		{
			this.textureId = GlUtil.createTexture(GLES20.GL_TEXTURE_2D, (Bitmap)info.source);
		}
		// Rotates by info.rotation degrees about the centre. Format 1 mirrors horizontally, 2
		// vertically and 3 both. imageMatrix is reset first, so each load starts from identity.
		Matrix.setIdentityM(imageMatrix, 0);
		Matrix.translateM(imageMatrix, 0, 0.5f, 0.5f, 0);
		Matrix.rotateM(imageMatrix, 0, info.rotation, 0, 0, 1.0f);
		if (info.format == 1)
		{
			Matrix.scaleM(imageMatrix, 0, -1, 1, 1);
		}
		else if (info.format == 2)
		{
			Matrix.scaleM(imageMatrix, 0, 1, -1, 1);
		}
		else if (info.format == 3)
		{
			Matrix.scaleM(imageMatrix, 0, -1, -1, 1);
		}
		Matrix.translateM(imageMatrix, 0, -0.5f, -0.5f, 0);
	}

	@Override
	public void draw()
	{
		drawWithMatrix(this.getTextureId(), imageMatrix);
	}

	/**
	 * Takes any texture and texture matrix, drawn with this filter's quad and identity MVP.
	 */
	public void drawWithMatrix(int textureId, float[] matrix)
	{
		onDraw(mvpMatrix, drawable.getVertexArray(), 0,
				drawable.getVertexCount(), drawable.getCoordsPerVertex(),
				drawable.getVertexStride(), matrix, drawable.getTexCoordArray(),
				textureId, drawable.getTexCoordStride());
	}
}
