/*
 * Uploads an image, either raw RGBA bytes or a Bitmap, into a GL texture and draws it across the
 * view through the base filter's onDraw. The MVP matrix stays identity, and the texture matrix is
 * rebuilt from the image's rotation and flip. setImgInfo creates the texture that drawFrame
 * samples, and each call deletes the previous texture first. release frees the texture and then
 * the program; releaseProgram also nulls the drawable and mvpMatrix, so release ends the filter's
 * use.
 */
package cn.garmevio.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.base.Drawable2d;
import com.elnenor.gl.filter.base.GlUtil;

import java.nio.ByteBuffer;

import static android.opengl.GLES20.GL_CLAMP_TO_EDGE;
import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_RGBA;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glDeleteTextures;

/**
 * 仅能处理rgba的格式
 */
public class GLImgRGBAFilter extends DefaultFilter implements IGLImgFilter {
	//显示的
	private float[] mvpMatrix =  new float[]{
			1.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 1.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 1.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 1.0f
	};
	/**
	 * Starts as identity, so drawing before any setImgInfo samples the texture unrotated; each
	 * setImgInfo rebuilds it.
	 */
	private float[] texMatrix =  new float[]{
			1.0f, 0.0f, 0.0f, 0.0f,
			0.0f, 1.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 1.0f, 0.0f,
			0.0f, 0.0f, 0.0f, 1.0f
	};
	private Drawable2d drawable;
	/**
	 * 0 means no texture is held; deleteTexture relies on this.
	 */
	private int textureId;
	public GLImgRGBAFilter(Context context) {
		super(context);
		drawable = new Drawable2d();
	}

	@Override
	protected int createProgram(Context context) {
		return super.createProgram2(context);
	}

	@Override
	public int getImgType() {
		return 0;
	}

	@Override
	public void setRenderSize(int width, int height) {
		setViewSize(width, height);
	}

	@Override
	public void setImgInfo(GLImgInfo info) {
		deleteTexture();
		// A byte[] is wrapped as RGBA pixels of dataWidth x dataHeight; any other data is cast to
		// Bitmap and throws ClassCastException if it is not one.
		if(info.data instanceof byte[]) {
			textureId = GlUtil.createIndexTexture(info.dataWidth, info.dataHeight, GL_LINEAR, GL_LINEAR, GL_CLAMP_TO_EDGE, GL_CLAMP_TO_EDGE, GL_RGBA, ByteBuffer.wrap((byte[]) info.data));
		}else {
			textureId = GlUtil.createTexture(GL_TEXTURE_2D, (Bitmap) info.data);
		}
		//按旋转角度和翻转方式调整纹理矩阵
		Matrix.setIdentityM(texMatrix, 0);
		Matrix.translateM(texMatrix, 0, 0.5f, 0.5f, 0);
		// Rotation and flip run between a shift to the texture centre (0.5, 0.5) and the shift
		// back, so they pivot on the centre. texMatrix is reset first, so each call starts
		// from identity.
		Matrix.rotateM(texMatrix, 0, info.rotate, 0, 0, 1);
		// flip 1 negates x (horizontal mirror), 2 negates y, 3 negates both; any other value
		// leaves the image unflipped.
		if (info.flip == 1) {
			Matrix.scaleM(texMatrix, 0, -1, 1, 1);
		} else if (info.flip == 2) {
			Matrix.scaleM(texMatrix, 0, 1, -1, 1);
		} else if (info.flip == 3) {
			Matrix.scaleM(texMatrix, 0, -1, -1, 1);
		}
		Matrix.translateM(texMatrix, 0, -0.5f, -0.5f, 0);
	}

	@Override
	public int getTextureId(){
		return textureId;
	}

	@Override
	public void drawFrame() {
		drawFrame(getTextureId(), texMatrix);
	}

	/**
	 * Draws any texture with a caller-supplied texture matrix, reusing this filter's quad and MVP
	 * matrix.
	 */
	public void drawFrame(int textureId, float[] texMatrix) {
		onDraw(mvpMatrix, drawable.getVertexArray(), 0, drawable.getVertexCount(), drawable.getCoordsPerVertex(),
				drawable.getVertexStride(), texMatrix, drawable.getTexCoordArray(), textureId, drawable.getTexCoordStride());
	}


	@Override
	public void release() {
		deleteTexture();
		releaseProgram();
	}

	private void deleteTexture() {
		// The 0 check lets both setImgInfo and release call this repeatedly without deleting a
		// texture twice.
		if (textureId != 0) {
			glDeleteTextures(1, new int[]{textureId}, 0);
			textureId = 0;
		}
	}

	@Override
	public void releaseProgram() {
		super.releaseProgram();
		drawable = null;
		mvpMatrix = null;
	}
}
