/*
 * Plays a video through a MediaPlayer into an OpenGL ES 2 external texture and draws it as a
 * full-view quad, rendering only when a new frame arrives. onSurfaceCreated builds the program,
 * buffers and SurfaceTexture on the GL thread, then posts the created callback to the main thread;
 * setVideoPath must come after it, because the player's Surface wraps that SurfaceTexture. The
 * frame callback and the draw callback share frameAvailable under the view's lock. With loop on,
 * each frame near endPosition seeks back to startPosition, so playback cycles inside the range.
 */
package com.velrivex.common.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.velrivex.ctrls.cutvideoview.ShaderUtils;

public class GlVideoView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

	public interface OnCreatedCallback {
		void onCreated();
	}

	/**
	 * Becomes true after the first onSurfaceCreated, so later creations know to rebind the player
	 * to the new SurfaceTexture.
	 */
	private boolean surfaceCreated = false;
	private boolean debug = false;
	private SurfaceTexture surfaceTexture;

	private int textureLocation;
	private int program;
	private int texCoordLocation;
	private int positionLocation;
	private int transformLocation;
	private FloatBuffer texCoordBuffer;
	private FloatBuffer vertexBuffer;
	private ShortBuffer indexBuffer;

	/**
	 * Texture coordinates, four floats per vertex (s, t, 0, 1), multiplied by the SurfaceTexture
	 * transform in the vertex shader; vertex 0, the top-left corner, takes (0, 1).
	 */
	private float[] vertexData = { 0.0f, 1.0f, 0.0f, 1.0f,
			0.0f, 0.0f, 0.0f, 1.0f,
			1.0f, 0.0f, 0.0f, 1.0f,
			1.0f, 1.0f, 0.0f, 1.0f};

	/**
	 * Drawn as a strip: triangles (0,1,2), (1,2,0), a degenerate (2,0,2) and (0,2,3) together
	 * cover the quad.
	 */
	private short[] drawOrder = { 0, 1, 2, 0, 2, 3 };

	private float scale = 1;
	/**
	 * Computed once at field initialization, so scale must stay declared above it and later
	 * changes to scale do not move the quad; with scale 1 the corners span the whole viewport.
	 */
	private float vertexCoords[] = { -scale, scale, -scale, -scale, scale, -scale, scale, scale };

	private int[] textureIds = new int[1];

	/**
	 * Latest SurfaceTexture transform, written on the GL thread when a frame is latched.
	 */
	private float[] transformMatrix = new float[16];

	private Surface surface;
	private MediaPlayer mediaPlayer;
	/**
	 * Set by onFrameAvailable and cleared once onDrawFrame has latched that frame.
	 */
	private boolean frameAvailable = false;

	private String videoPath = null;
	/**
	 * Set from outside by prepared listeners; every seek in this class is skipped while it is
	 * false.
	 */
	private boolean prepared = false;
	/**
	 * Range in milliseconds: the loop jumps back to startPosition once playback reaches
	 * endPosition minus 100.
	 */
	private int startPosition;
	private int endPosition;
	/**
	 * Gates drawing: start sets it, and loading a new path clears it so the next render shows only
	 * the clear color.
	 */
	private boolean started = false;
	private boolean	loop = false;
	OnCreatedCallback createdListener;

	/**
	 * Releases the SurfaceTexture under the lock shared with the frame and draw callbacks,
	 * clearing frameAvailable so a pending draw does not latch from it.
	 */
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		if (surface != null) {
			surface.release();
		}
		synchronized (this) {
			frameAvailable = false;
			if (surfaceTexture != null) {
				surfaceTexture.release();
			}
		}
	}

	public void start() {
		if (mediaPlayer != null) {
			started = true;
			mediaPlayer.start();
		}
	}

	public int getEndPosition() {
		return endPosition;
	}

	public int getStartPosition() {
		return startPosition;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		GLES20.glClearColor(0, 0, 0, 0);
		// updateTexImage must run on this GL thread; the flag makes each delivered frame latch
		// once.
		synchronized (this) {
			if (frameAvailable) {
				surfaceTexture.updateTexImage();
				surfaceTexture.getTransformMatrix(transformMatrix);
				frameAvailable = false;
			}
		}
		GLES20.glUseProgram(program);
		if (started) {
			drawTexture();
		}
		GLES20.glUseProgram(0);
	}

	/**
	 * Runs when the decoder delivers a frame; in render-when-dirty mode this request is what
	 * drives drawing, and the loop check happens once per decoded frame.
	 */
	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		synchronized (this) {
			frameAvailable = true;
			requestRender();
			if (isNearEnd()) {
				seekToStart();
			}
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	/**
	 * Runs on the GL thread at first creation and again whenever the surface is recreated; each
	 * run rebuilds the program, buffers, texture and SurfaceTexture, so an existing player needs a
	 * new Surface.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		createProgram();
		createBuffers();
		createTexture();
		if (surfaceCreated) {
			recreateSurface();
		}
		surfaceCreated = true;
		if (createdListener != null) {
			// Posted on every creation, not only the first, so a listener that calls setVideoPath
			// reloads the video each time.
			new Handler(Looper.getMainLooper()).post(new CreatedNotifyRunnable(this));
		}
	}

	public void setCreatedListener(OnCreatedCallback listener) {
		this.createdListener = listener;
	}

	public void setEndPosition(int position) {
		this.endPosition = position;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(listener);
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		if (mediaPlayer != null) {
			mediaPlayer.setOnPreparedListener(listener);
		}
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
		if (mediaPlayer != null) {
			mediaPlayer.setOnSeekCompleteListener(listener);
		}
	}

	public void setPrepared(boolean prepared) {
		this.prepared = prepared;
	}

	public void setStartPosition(int position) {
		this.startPosition = position;
	}

	public GlVideoView(Context context) {
		this(context, null);
	}

	public GlVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// ES 2 with an 8-bit RGBA config, 16-bit depth and no stencil, drawn only on
		// requestRender, over a translucent surface.
		setEGLContextClientVersion(2);
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		setRenderer(this);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	public void pause() {
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				if (debug) {
					Log.d("GlVdieoView", "pause success");
				}
			}
		} catch (IllegalStateException e) {
			if (debug) {
				Log.d("GlVdieoView", "the internal player engine has not been initialized or has been released");
			}
		}
	}

	/**
	 * Uniform and attribute names looked up below must match those in the shader sources.
	 */
	private void createProgram() {
		final String vertex = "attribute vec4 vPosition;\n" +
				"attribute vec4 vTexCoordinate;\n" +
				"uniform mat4 textureTransform;\n" +
				"varying vec2 v_TexCoordinate;\n" +
				"\n" +
				"void main () {\n" +
				"    v_TexCoordinate = (textureTransform * vTexCoordinate).xy;\n" +
				"    gl_Position = vPosition;\n" +
				"}";
		final String fragment = "#extension GL_OES_EGL_image_external : require\n" +
				"precision mediump float;\n" +
				"uniform samplerExternalOES texture;\n" +
				"varying vec2 v_TexCoordinate;\n" +
				"\n" +
				"void main () {\n" +
				"    vec4 color = texture2D(texture, v_TexCoordinate);\n" +
				"    gl_FragColor = color;\n" +
				"}";

		int vertexId = ShaderUtils.loadShader(GLES20.GL_VERTEX_SHADER, vertex);
		int fragmentId = ShaderUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, fragment);
		String[] keys = { "texture", "vPosition", "vTexCoordinate", "textureTransform"};
		program = ShaderUtils.createProgram(vertexId, fragmentId, keys);

		GLES20.glUseProgram(program);

		textureLocation = GLES20.glGetUniformLocation(program, "texture");
		texCoordLocation = GLES20.glGetAttribLocation(program, "vTexCoordinate");
		positionLocation = GLES20.glGetAttribLocation(program, "vPosition");
		transformLocation = GLES20.glGetUniformLocation(program, "textureTransform");
	}

	/**
	 * Also fills the texture coordinate buffer; a new SurfaceTexture wraps the fresh texture id,
	 * any previous one is released, and its frames go to onFrameAvailable.
	 */
	private void createTexture() {
		ByteBuffer texCoordBB = ByteBuffer.allocateDirect(vertexData.length * 4);
		texCoordBB.order(ByteOrder.nativeOrder());

		texCoordBuffer = texCoordBB.asFloatBuffer();
		texCoordBuffer.put(vertexData);
		texCoordBuffer.position(0);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glGenTextures(1, textureIds, 0);
		ShaderUtils.checkGlError("Texture generate");
		GLES20.glBindTexture(36197, textureIds[0]);
		ShaderUtils.checkGlError("Texture bind");
		if (surfaceTexture != null) {
			surfaceTexture.release();
		}
		surfaceTexture = new SurfaceTexture(textureIds[0]);
		surfaceTexture.setOnFrameAvailableListener(this);
	}

	/**
	 * Native-order direct buffers, since GL reads this memory itself; a short takes two bytes and
	 * a float four.
	 */
	private void createBuffers() {
		ByteBuffer indexBB = ByteBuffer.allocateDirect(drawOrder.length * 2);
		// 一个short是两个字节
		indexBB.order(ByteOrder.nativeOrder());

		indexBuffer = indexBB.asShortBuffer();
		indexBuffer.put(drawOrder);
		indexBuffer.position(0);

		ByteBuffer vertexBB = ByteBuffer.allocateDirect(vertexCoords.length * 4);
		vertexBB.order(ByteOrder.nativeOrder());

		vertexBuffer = vertexBB.asFloatBuffer();
		vertexBuffer.put(vertexCoords);
		vertexBuffer.position(0);
	}

	/**
	 * Clears prepared first, so seeks wait for a prepared listener. The first call creates the
	 * player on a Surface over surfaceTexture; later calls reuse it through reset. Preparation is
	 * asynchronous.
	 */
	public void setVideoPath(String videoPath) {
		this.prepared = false;

		if (mediaPlayer == null) {
			mediaPlayer = createMediaPlayer(getContext());
			surface = new Surface(surfaceTexture);
			mediaPlayer.setSurface(surface);

			try {
				mediaPlayer.setDataSource(videoPath);
				mediaPlayer.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			started = false;
			requestRender();
			try {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(videoPath);
				mediaPlayer.prepareAsync();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * end below start is rejected only when looping; the seek to start happens only once prepared.
	 */
	public void setRange(int start, int end) {
		if (loop && (end < start)) {
			throw new IllegalArgumentException("end must more than start");
		}

		this.startPosition = start;
		this.endPosition = end;

		if (prepared) {
			mediaPlayer.seekTo(startPosition);
		}
	}

	/**
	 * Moves the loop start, ignoring targets within one second of it: with startPosition 3000,
	 * seekTo(3500) is dropped and seekTo(4200) seeks.
	 */
	public void seekTo(int position) {
		if (Math.abs(position - startPosition) < 1000) {
			return;
		}
		this.startPosition = position;

		if (prepared) {
			mediaPlayer.seekTo(startPosition);
		}
	}

	/**
	 * With endPosition 5000 this is true from 4900; while endPosition is still 0, any position
	 * qualifies.
	 */
	private boolean isNearEnd() {
		if (prepared && loop && mediaPlayer != null && mediaPlayer.getCurrentPosition() >= endPosition - 100) {
			return true;
		}
		return false;
	}

	/**
	 * Positions take 2 floats per vertex and texture coordinates 4; the external texture is
	 * sampled on unit 0 with the latest transform.
	 */
	private void drawTexture() {
		GLES20.glEnableVertexAttribArray(positionLocation);
		GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glUniform1i(textureLocation, 0);
		GLES20.glEnableVertexAttribArray(texCoordLocation);
		GLES20.glVertexAttribPointer(texCoordLocation, 4, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
		GLES20.glUniformMatrix4fv(transformLocation, 1, false, transformMatrix, 0);
		GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, drawOrder.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

		GLES20.glDisableVertexAttribArray(positionLocation);
		GLES20.glDisableVertexAttribArray(texCoordLocation);
	}

	private void recreateSurface() {
		if (surface != null) {
			surface.release();
		}
		surface = new Surface(surfaceTexture);
		mediaPlayer.setSurface(surface);
	}

	/**
	 * On KitKat and later, builds a SubtitleController by reflection, sets its mHandler to a
	 * Handler for the calling thread, and installs it with a null anchor; any failure is swallowed
	 * and the plain player returned.
	 */
	private MediaPlayer createMediaPlayer(Context context) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				Class<?> timeProviderClass = Class.forName("android.media.MediaTimeProvider");
				Class<?> subtitleControllerClass = Class.forName("android.media.SubtitleController");
				Class<?> anchorClass = Class.forName("android.media.SubtitleController$Anchor");
				Class<?> listenerClass = Class.forName("android.media.SubtitleController$Listener");
				Constructor<?> constructor = subtitleControllerClass.getConstructor(new Class[]{Context.class, timeProviderClass, listenerClass});
				Object subtitleInstance = constructor.newInstance(new Object[]{context, null, null});
				Field f = subtitleControllerClass.getDeclaredField("mHandler");

				f.setAccessible(true);
				try {
					f.set(subtitleInstance, new Handler());
				}
				catch (IllegalAccessException e) {
					return mediaPlayer;
				} finally {
					f.setAccessible(false);
				}
				Method setSubtitleAnchorMethod = mediaPlayer.getClass().getMethod("setSubtitleAnchor", subtitleControllerClass, anchorClass);
				setSubtitleAnchorMethod.invoke(mediaPlayer, subtitleInstance, null);

			} catch (Exception e) {
			}

		}
		return mediaPlayer;
	}

	private void seekToStart() {
		if (prepared) {
			mediaPlayer.seekTo(startPosition);
		}
	}
}
