/*
 * Brightens or darkens a texture by exposure stops: the fragment shader multiplies each colour
 * channel by 2 raised to exposure and keeps alpha. The program is compiled from the two inline
 * shaders, getGLSLValues looks up the uniform once the program exists, and bindGLSLValues uploads
 * the current value on every bind.
 */
package cn.garmevio.gldraw2;

import android.content.Context;
import android.opengl.GLES20;

import androidx.annotation.FloatRange;

import com.elnenor.gl.filter.base.DefaultFilter;
import com.elnenor.gl.filter.base.GlUtil;

import java.nio.FloatBuffer;

/**
 * 描述：曝光
 */
public class ExposureFilter extends DefaultFilter
{
	private final String vertexShader = "attribute vec4 aPosition;\n" +
			"attribute vec4 aTextureCoord;\n" +
			"varying vec2 textureCoordinate;\n" +
			"void main(){\n" +
			"gl_Position = aPosition;\n" +
			"textureCoordinate = aTextureCoord.xy;\n" +
			"}";
	private final String fragmentShader = "varying highp vec2 textureCoordinate;\n" +
			"uniform sampler2D uTexture;\n" +
			"uniform highp float exposure;\n" +
			"void main(){\n" +
			"highp vec4 textureColor = texture2D(uTexture, textureCoordinate);\n" +
			"gl_FragColor = vec4(textureColor.rgb * pow(2.0, exposure), textureColor.w);\n" +
			"}";

	//曝光值，一曝光值等于一档快门
	private volatile float exposure;
	private int exposureLocation;


	public ExposureFilter(Context context)
	{
		super(context);
	}

	/**
	 * Over the annotated range the colour factor runs from about 0.707 at -0.5 to about 1.414 at
	 * 0.5, and 0 leaves colours unchanged.
	 */
	public void setExposure(@FloatRange(from = -0.5, to = 0.5) float exposure)
	{
		this.exposure = exposure;
	}

	@Override
	protected void bindGLSLValues(float[] textureMatrix, FloatBuffer vertexBuffer, int coordsPerVertex,
								  int vertexStride, float[] modelMatrix, FloatBuffer texBuffer, int texStride)
	{
		// Read from the volatile field, so a value set on another thread is picked up at the next
		// bind.
		GLES20.glUniform1f(exposureLocation, exposure);
		
		super.bindGLSLValues(textureMatrix, vertexBuffer, coordsPerVertex, vertexStride,
				modelMatrix, texBuffer, texStride);
	}

	@Override
	protected int createProgram(Context context)
	{
		return GlUtil.createProgram(vertexShader, fragmentShader);
	}

	@Override
	protected void getGLSLValues()
	{
		super.getGLSLValues();
		
		exposureLocation = GLES20.glGetUniformLocation(mProgramHandle, "exposure");
	}
}
