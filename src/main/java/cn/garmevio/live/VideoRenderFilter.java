/*
 * Render processor that feeds the camera texture into a TextureVideoRecorder, driven by an integer
 * state. open creates the recorder. State 1 prepares it on the next draw, state 3 starts encoding,
 * and states 5 and 8 draw each available frame into the recorder. State 7 stops the recorder,
 * either in processData or in the next draw, and the lock orders that stop against drawing.
 */
package cn.garmevio.live;

import android.opengl.GLES20;

import cn.garmevio.gldraw2.RenderFilterManager;
import cn.garmevio.video.recorder.RecordCallback;
import cn.garmevio.video.recorder.TextureVideoRecorder;
import cn.garmevio.video.recorder.VideoRecorder;
import com.elnenor.render.RenderManager;
import com.elnenor.render.RenderProcessor;

public class VideoRenderFilter implements RenderProcessor {

    /**
     * Guards stopping and dropping the recorder against drawFrame's use of it.
     */
    private Object lock = new Object();
    private int textureId;
    /**
     * Changed by setState, drawFrame and processData. In state 0 drawFrame returns at once.
     */
    private int state = 0;
    /**
     * Recorder frame width. frameId below holds the height, and both are set by open and refreshed
     * after each prepare.
     */
    private int drawWidth;
    private int frameId;


    private TextureVideoRecorder recorder;

    public VideoRenderFilter() {
    }

    @Override
    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    @Override
    public boolean processData() {
        // Recorder and state are checked outside the lock, and the recorder is checked again
        // inside it, because drawFrame may be using it meanwhile.
        if (recorder != null && state == 7) {
            synchronized (lock) {
                if (recorder != null) {
                    try {
                        recorder.stop();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                recorder = null;
            }
            state = 0;
            return true;
        }
        return false;
    }

    /**
     * Returns true and resets the state to 0 when a recorder exists and is not restarting.
     * Otherwise it returns false and leaves the state unchanged.
     */
    public boolean tryFinish() {
        VideoRecorder process = recorder;
        if (process != null) {
            if (process.isRestarting()) {
                return false;
            } else {
                setState(0);
            }
            return true;
        }
        return false;
    }

    /**
     * setState(7) applies only from state 5. From any other state processData finds no 7, and the
     * recorder stays.
     */
    public void requestRelease() {
        if (recorder != null) {
            setState(7);
            processData();
        }
    }

    @Override
    public boolean onDraw(RenderManager manager, float[] vMatrix, int tBindIndex, float[] uMatrix) {
        // A null manager draws nothing. Any other manager must be a RenderFilterManager, or the
        // cast throws.
        if (manager == null) return false;
        RenderFilterManager renderFilterManager = (RenderFilterManager) manager;
        return drawFrame(textureId, renderFilterManager, vMatrix, tBindIndex, uMatrix);
    }

    private boolean drawFrame(int textureId, RenderFilterManager filterManager, float[] vMatrix, int tBindIndex, float[] uMatrix) {
        int current = state;
        if (current == 0) return false;
        TextureVideoRecorder process = recorder;
        if (process != null) {
            // Success moves the state to 2, unless the state changed meanwhile. A throw resets the
            // state to 0.
            if (current == 1) {
                boolean prepared = false;
                try {
                    process.setInputTexture(textureId);
                    prepared = process.prepare();
                } catch (Throwable t) {
                    t.printStackTrace();
                    prepared = false;
                    this.state = 0;
                }
                if (prepared && state == 1) {
                    state = 2;
                }
                drawWidth = process.getWidth();
                frameId = process.getHeight();
            }
            synchronized (lock) {
                // processData may have stopped and dropped this recorder.
                if (recorder != process) return false;
                // Example: after onPlayEnd sets state 3, the next draw starts encoding and moves
                // to state 5. The same call then draws a frame if one is available.
                if (state == 3) {
                    process.startEncoding();
                    state = 5;
                } else if (state == 7) {
                    process.stop();
                    state = 0;
                    return false;
                }
                if (state == 5 || state == 8) {
                    if (process.isFrameAvailable()) {
                        try {
                            // If makeCurrent throws, the frame is skipped but true is still
                            // returned.
                            process.makeCurrent();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                        filterManager.setVideoSize(drawWidth, frameId, 0);
                        filterManager.setDrawType(true);
                        filterManager.draw(vMatrix, tBindIndex, uMatrix);
                        // glFlush submits the draw commands before swapBuffers hands the frame to
                        // the recorder.
                        GLES20.glFlush();
                        process.swapBuffers();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onPrepare() {

    }

    /**
     * Accepts only these moves: 0 from anywhere, 1 from 0, 3 from 1 or 2, 4 from 6, 6 from 5 and 7
     * from 5. Other targets such as 2, 5 or 8 are ignored. Example: setState(3) while in state 0
     * leaves the state at 0.
     */
    public void setState(int state) {
        switch (state) {
            case 0:
                this.state = 0;
                break;
            case 1:
                if (this.state == 0)
                    this.state = state;
                break;
            case 3:
                if (this.state == 1 || this.state == 2)
                    this.state = state;
                break;
            case 4:
                if (this.state == 6)
                    this.state = 4;
                break;
            case 6:
                if (this.state == 5) {
                    this.state = 6;
                }
                break;
            case 7:
                if (this.state == 5) {
                    this.state = 7;
                }
                break;
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {

    }

    /**
     * Creates the recorder with the given size only when none exists. Later calls keep the old
     * recorder and size and only pass it a non-null callback.
     */
    public void open(int width, int height, RecordCallback callback) {
        if (recorder == null) {
            drawWidth = width;
            frameId = height;
            recorder = new TextureVideoRecorder(new VideoPlayerListener(this), drawWidth, frameId);
        }
        VideoRecorder process = recorder;
        if (process != null) {
            if (callback != null) {
                process.setCallback(callback);
            }
        }
    }

}
