/*
 * Renders into a SurfaceView from its own thread. A RenderThread2 owns an EglCore and a window
 * surface and calls a SurfaceRenderer to create, resize and draw. Every flag the thread and the UI
 * callbacks share is read and written while holding the static sThreadManager monitor. The surface
 * callbacks set these flags, then block on that monitor until the loop acknowledges them: surface
 * ready, paused, frame drawn or thread exited. setRenderer must run before any surface callback,
 * since the callbacks use renderThread directly. Detaching stops the thread, and attaching again
 * after a detach starts a new one.
 */
package com.elnenor.videotemplatelibs.rhythm.renderer;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elnenor.videotemplatelibs.gles.egl.EglCore;
import com.elnenor.videotemplatelibs.gles.egl.EglWindowSurface;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;

public class MyRendererView extends SurfaceView implements SurfaceHolder.Callback2 {
    /**
     * A single monitor is shared by every instance. All waits and notifications in the render
     * threads go through it.
     */
    private static final ThreadManager sThreadManager = new ThreadManager();

    public MyRendererView(Context context){
        super(context);
        registerCallback();
    }


    private RenderThread2 renderThread;
    private SurfaceRenderer renderer;
    private boolean detached;
    private boolean preserveEGLContextOnPause;
    /**
     * The thread keeps only a weak reference, so it does not hold the view alive. Most renderer
     * calls first check that the view still exists.
     */
    private final WeakReference<MyRendererView> weakSelf = new WeakReference<>(this);


    private void registerCallback(){
        getHolder().addCallback(this);
    }

    /**
     * Stops the render thread if the view is collected while the thread still runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if (renderThread != null) {
                renderThread.requestExitAndWait();
            }
        } finally {
            super.finalize();
        }
    }

    public boolean getPreserveEGLContextOnPause() {
        return preserveEGLContextOnPause;
    }

    /**
     * Requires setRenderer to have been called, because renderThread is used without a null check.
     */
    public int getRenderMode() {
        return renderThread.getRenderMode2();
    }
    /**
     * Restarts only after an earlier detach with a renderer set; the first attach relies on the
     * thread started by setRenderer. The new thread copies the old thread's mode when that mode is
     * not continuous.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detached && (renderer != null)) {
            int renderMode = RenderThread2.RENDERMODE_CONTINUOUSLY;
            if (renderThread != null) {
                renderMode = renderThread.getRenderMode2();
            }
            renderThread = new RenderThread2(weakSelf);
            if (renderMode != RenderThread2.RENDERMODE_CONTINUOUSLY) {
                renderThread.setRenderMode2(renderMode);
            }
            renderThread.start();
        }
        detached = false;
    }
    @Override
    protected void onDetachedFromWindow() {
        // Blocks the UI thread until the loop has exited and released its EGL surface and context.
        if (renderThread != null) {
            renderThread.requestExitAndWait();
        }
        detached = true;
        super.onDetachedFromWindow();
    }
    public void setPreserveEGLContextOnPause(boolean preserveOnPause) {
        preserveEGLContextOnPause = preserveOnPause;
    }
    public void setRenderMode(int renderMode) {
        renderThread.setRenderMode2(renderMode);
    }

    /**
     * Throws if a thread already exists. The thread starts at once and waits until a surface with
     * a nonzero size is reported.
     */
    public void setRenderer(SurfaceRenderer renderer) {
        checkRendererNotSet();
        this.renderer = renderer;
        renderThread = new RenderThread2(weakSelf);
        renderThread.start();
    }

    @Override
    @Deprecated
    public void surfaceRedrawNeeded(SurfaceHolder holder) {

    }

    /**
     * Blocks until a frame has been drawn at the new size, or until the thread cannot draw.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        renderThread.onWindowResize(width, height);
    }

    /**
     * Marks the surface as present, then waits while the loop is paused until window-surface
     * creation has been attempted.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        renderThread.requestRenderAndWait();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Surface will be destroyed when we return
        renderThread.requestPauseAndWait();
    }

    /**
     * The callback is chained behind any pending one and runs after the next frame has been drawn.
     */
    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        if (renderThread != null) {
            renderThread.queueEvent(finishDrawing);
        }
    }
    private void checkRendererNotSet() {
        if (renderThread != null) {
            throw new IllegalStateException(
                    "setRenderer has already been called for this instance.");
        }
    }

    /**
     * notifyChanged does not synchronize itself, so calling it without holding sThreadManager
     * would throw IllegalMonitorStateException.
     */
    private static class ThreadManager {
        // 调用方需持有sThreadManager的锁
        public void notifyChanged(RenderThread2 thread) {
            notifyAll();
        }

        /**
         * run calls this in finally, so exited is set and all waiters are woken even when the loop
         * ends by an exception.
         */
        public synchronized void threadExited(RenderThread2 thread) {
            thread.exited = true;
            notifyAll();
        }
    }

    /**
     * Called only on the render thread. onSurfaceCreated follows each new EGL context,
     * onSurfaceChanged follows each new window surface or resize, and onDrawFrame runs before
     * every buffer swap.
     */
    public interface SurfaceRenderer {

        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onDrawFrame();

    }

    static class RenderThread2 extends Thread {

        private boolean exitRequested;
        //窗口surface创建流程结束后为true，surfaceCreated等待此值
        private boolean surfaceReadyFlag;
        //onWindowResize中设置为true，渲染循环取用新尺寸后重置为false
        private boolean sizeChanged;
        /**
         * 绘制完成回调，由queueEvent设置，渲染循环取出后在下一次绘制后执行
         */
        private Runnable pendingRunnable;
        //surfaceCreated时设置为true，surfaceDestroyed时设置为false
        private boolean hasSurface;
        //没有surface时由渲染循环设置为true，重新有surface时设置为false
        private boolean paused;

        /**
         * The loop copies renderRequested into lastRenderRequested. A change to true counts as
         * pausing, which releases the window surface, and readyToDraw2 refuses to draw while
         * lastRenderRequested is true.
         */
        private boolean renderRequested;
        private boolean lastRenderRequested;
        //创建窗口surface或交换缓冲区失败时为true
        private boolean surfaceInvalid;
        /**
         * Set only through threadExited. Every blocking wait in this class stops once it is true.
         */
        private boolean exited;
        private int width;
        private int height;
        //queueEvent和onWindowResize中设置为true，开始绘制时重置为false
        private boolean dirty;
        /**
         * Valid values are 0 and 1. In mode 1 the loop draws on every pass; otherwise it draws
         * only while dirty is set.
         */
        private int renderMode;
        //尺寸变化或queueEvent后为true，直到一帧绘制完成
        private boolean waitingForDrawFinish;

        private boolean hasEglContext;
        private boolean hasEglSurface;
        //一帧绘制完成后为true，onWindowResize等待此值
        private boolean drawFinished;

        /**
         * 事件队列，在渲染循环中处理
         */
        private ArrayList<Runnable> eventQueue = new ArrayList<>();

        /**
         * When set, the loop releases surface and context and skips the next context creation.
         */
        private boolean eglNeedsRecreate;

        private EglCore eglCore;
        private EglWindowSurface eglSurface;

        private static final int RENDERMODE_CONTINUOUSLY = 1;

        //-----------------------------------------------------------------------------------


        private WeakReference<MyRendererView> owner;

        /**
         * sizeChanged starts true, so the first pass that gets a window surface copies the size
         * and calls onSurfaceChanged. Priority 8 is above Thread.NORM_PRIORITY.
         */
        RenderThread2(WeakReference<MyRendererView> gltextureViewWeakRef) {
            super();

            //默认不改变
            width = 0;
            height = 0;
            dirty = true;
            surfaceReadyFlag = false;
            sizeChanged = true;
            exitRequested = false;
            renderMode = RENDERMODE_CONTINUOUSLY;

            //是否有pending的runnable在队列中
            pendingRunnable = null;

            this.owner = gltextureViewWeakRef;
            setPriority(8);

            //是否在等待finish draw事件
            waitingForDrawFinish = false;
        }

        /**
         * All conditions must hold. For example, with a surface of 1080x1920 in mode 0 and dirty
         * false, the result is false and the loop waits until a resize or queueEvent sets dirty.
         */
        private boolean readyToDraw2() {
            return (!lastRenderRequested) && (hasSurface)
                    && (!surfaceInvalid) && (width > 0) && (height > 0)
                    && (dirty || (renderMode == RENDERMODE_CONTINUOUSLY));
        }




        /**
         * An interrupt while waiting ends the loop quietly. The finally block still reports the
         * exit so that no caller waits forever.
         */
        @Override
        public void run() {
            setName("GLThread " + getId());

            try {
                runLoop();
            } catch (InterruptedException e) {
                // fall thru and exit normally
            } finally {
                sThreadManager.threadExited(this);
            }
        }


        /*
         * 释放EGL上下文。
         * This private method should only be called inside a
         * synchronized(sThreadManager) block.
         */
        private void destroyEglSurface() {
            if (hasEglContext) {
                eglCore.release();
                hasEglContext = false;
                sThreadManager.notifyChanged(this);
            }
        }
        /*
         * 释放窗口surface，调用方需持有sThreadManager的锁
         */
        private void destroyEglContext() {
            if (hasEglSurface) {
                hasEglSurface = false;
                eglSurface.release();
            }
        }

        public int getRenderMode2() {
            synchronized (sThreadManager) {
                return renderMode;
            }
        }

        /**
         * An interrupt restores the thread's interrupt flag but keeps waiting, so this returns
         * only once exited is true.
         */
        public void requestExitAndWait() {
            // don't call this from RenderThread thread or deadlock
            synchronized (sThreadManager) {
                exitRequested = true;
                sThreadManager.notifyAll();
                while (!exited) {
                    try {
                        sThreadManager.wait();
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }

        /**
         * Clearing surfaceReadyFlag first makes the wait last until the loop has tried this
         * surface. It returns at once whenever paused is false.
         */
        public void requestRenderAndWait() {
            // don't call this from RenderThread thread or deadlock
            synchronized (sThreadManager) {
                hasSurface = true;
                surfaceReadyFlag = false;
                sThreadManager.notifyAll();
                while (paused && (!surfaceReadyFlag) && (!exited)) {
                    try {
                        sThreadManager.wait();
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }

        /**
         * Returns once the loop has marked itself paused, which happens only after the window
         * surface has been released. surfaceDestroyed therefore returns only after EGL has stopped
         * using the surface.
         */
        public void requestPauseAndWait() {
            synchronized (sThreadManager) {
                hasSurface = false;
                sThreadManager.notifyAll();
                while ((!paused) && (!exited)) {
                    try {
                        sThreadManager.wait();
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }

        /**
         * Each pass decides under the lock what to do, then does the slow work outside it: a
         * queued event, creating the window surface, renderer callbacks and the buffer swap. The
         * finally block releases surface and context however the loop ends.
         */
        private void runLoop() throws InterruptedException {

            // The size is copied while the lock is held, so onSurfaceChanged sees a width and
            // height that were set together.
            int w = 0;
            int h = 0;
            Runnable event = null;
            Runnable finishDrawingRunnable = null;
            eglCore = new EglCore();
            eglSurface = new EglWindowSurface(eglCore);

            hasEglContext = false;
            hasEglSurface = false;
            waitingForDrawFinish = false;

            try {
                boolean wantRenderNotification = false;
                boolean doRenderNotification = false;
                boolean lostEglContext = false;
                boolean createEglSurface = false;
                boolean createEglContext = false;
                // This local shadows the field: the local means "call onSurfaceChanged on this
                // pass", while this.sizeChanged means a resize is still waiting to be taken.
                boolean sizeChanged = false;
                boolean skip_egl_create = false;


                while (true) {

                    synchronized (sThreadManager) {
                        while (true) {
                            //退出请求
                            if (exitRequested) {
                                return;
                            }

                            // Only one event is taken per pass. It runs outside the lock, and no
                            // frame is drawn on that pass.
                            if (!eventQueue.isEmpty()) {
                                event = eventQueue.remove(0);
                                //在锁外执行
                                break;
                            }

                            // Update the pause state.
                            boolean pausing = false;
                            // Only a change is acted on, so pausing is true for just the one pass
                            // where renderRequested turns true.
                            if (lastRenderRequested != renderRequested) {
                                pausing = renderRequested;
                                lastRenderRequested = renderRequested;

                                sThreadManager.notifyAll();
                            }

                            if (eglNeedsRecreate) {
                                destroyEglContext();
                                destroyEglSurface();
                                eglNeedsRecreate = false;

                                //下一次不创建EGL上下文
                                skip_egl_create = true;
                            }

                            //交换缓冲区时上下文丢失
                            if (lostEglContext) {
                                destroyEglContext();
                                destroyEglSurface();
                                lostEglContext = false;
                            }

                            // Pausing always drops the window surface. The context is kept only if
                            // the view asks to preserve it.
                            if (pausing && this.hasEglSurface) {
                                destroyEglContext();
                            }

                            // when the context is not preserved.
                            if (pausing && hasEglContext) {
                                boolean preserveEglContextOnPause = false;
                                MyRendererView view = owner.get();
                                if (view != null) {
                                    preserveEglContextOnPause = view.preserveEGLContextOnPause;
                                }
                                if (!preserveEglContextOnPause) {
                                    destroyEglSurface();
                                }
                            }

                            //没有surface时释放窗口surface并进入暂停
                            if ((!hasSurface) && (!paused)) {
                                if (this.hasEglSurface) {
                                    destroyEglContext();
                                }
                                paused = true;
                                // Resetting surfaceInvalid here lets a new surface try again after
                                // an earlier creation or swap failure.
                                surfaceInvalid = false;
                                sThreadManager.notifyAll();
                            }

                            // Waking waiters here releases requestRenderAndWait once the loop has
                            // left the paused state.
                            if (hasSurface && paused) {
                                paused = false;
                                sThreadManager.notifyAll();
                            }

                            // This is set after the previous pass's swap. Setting drawFinished
                            // here releases onWindowResize one pass after the frame was drawn.
                            if (doRenderNotification) {
                                waitingForDrawFinish = false;
                                drawFinished = true;
                                sThreadManager.notifyAll();
                                doRenderNotification = false;
                            }

                            // The callback is taken under the lock and later runs after the next
                            // onDrawFrame, or below at once if no frame can be drawn.
                            if (pendingRunnable != null) {
                                finishDrawingRunnable = pendingRunnable;
                                pendingRunnable = null;
                            }

                            // Ready to draw?
                            if (readyToDraw2()) {
                                //创建EGL上下文
                                if (!hasEglContext) {
                                    // Set after a forced recreate, so that one pass releases EGL
                                    // without building a new context.
                                    if (skip_egl_create) {
                                        skip_egl_create = false;
                                    } else {
                                        try {
                                            MyRendererView view = owner.get();
                                            eglCore.init(view.getContext(),
                                                    8,8,8, 8, 0, 0,false);
                                            eglCore.createContext((EGLContext) null);
                                        } catch (RuntimeException t) {

                                            sThreadManager.notifyChanged(this);
                                            throw t;
                                        }
                                        hasEglContext = true;
                                        sThreadManager.notifyAll();

                                        createEglContext = true;

                                    }
                                }
                                // A fresh window surface also sets the local sizeChanged, so
                                // onSurfaceChanged follows every surface creation.
                                if (hasEglContext && !this.hasEglSurface) {
                                    this.hasEglSurface = true;

                                    createEglSurface = true;
                                    sizeChanged = true;
                                }

                                if (this.hasEglSurface) {
                                    // Consumes the pending resize. waitingForDrawFinish makes this
                                    // pass report a finished draw after its swap.
                                    if (this.sizeChanged) {
                                        w = width;
                                        h = height;
                                        waitingForDrawFinish = true;
                                        this.sizeChanged = false;

                                        createEglSurface = true;
                                        sizeChanged = true;
                                    }
                                    // Cleared before drawing, so in mode 0 each dirty request
                                    // yields exactly one frame.
                                    dirty = false;
                                    sThreadManager.notifyAll();
                                    if (waitingForDrawFinish) {
                                        wantRenderNotification = true;
                                    }

                                    break;
                                }
                            } else if (finishDrawingRunnable != null) {
                                Log.w("MyRenderView", "Warning, !readyToDraw() but waiting for" +
                                        " draw finished! Early reporting draw finished.");
                                finishDrawingRunnable.run();
                                finishDrawingRunnable = null;
                            }

                            // By design, this is the only place where we wait().
                            sThreadManager.wait();
                        }
                    } // end of synchronized(sThreadManager)

                    // After the event, the outer loop restarts and takes the lock again without
                    // drawing.
                    if (event != null) {
                        event.run();
                        event = null;
                        continue;
                    }

                    // On failure, surfaceReadyFlag releases requestRenderAndWait, and
                    // surfaceInvalid keeps readyToDraw2 false until the surface is lost and
                    // reported again.
                    if (createEglSurface) {
                        MyRendererView view = owner.get();
                        if (!eglSurface.createWindowSurface(view.getHolder().getSurface())) {
                            synchronized (sThreadManager) {
                                surfaceReadyFlag = true;
                                surfaceInvalid = true;
                                sThreadManager.notifyAll();
                                continue;
                            }
                        }
                        // The surface is made current before any renderer callback, because their
                        // GL calls need a current context.
                        eglSurface.makeCurrent();
                        synchronized (sThreadManager) {
                            surfaceReadyFlag = true;
                            sThreadManager.notifyAll();
                        }
                        createEglSurface = false;
                    }

                    // Runs after the surface is current and before onSurfaceChanged, so the
                    // renderer builds its GL objects before it is sized.
                    if (createEglContext) {
                        MyRendererView view = owner.get();
                        if (view != null) {
                            view.renderer.onSurfaceCreated();
                        }

                        createEglContext = false;
                    }

                    if (sizeChanged) {
                        MyRendererView view = owner.get();
                        if (view != null) {
                            view.renderer.onSurfaceChanged(w, h);
                        }
                        sizeChanged = false;
                    }

                    // The finish callback runs only after onDrawFrame, so it observes the drawn
                    // frame.
                    MyRendererView view = owner.get();
                    if (view != null) {
                        view.renderer.onDrawFrame();

                        if (finishDrawingRunnable != null) {
                            finishDrawingRunnable.run();
                            finishDrawingRunnable = null;
                        }

                    }

                    int swapError = eglSurface.swapBuffers();

                    switch (swapError) {
                        case EGL10.EGL_SUCCESS:
                            break;
                        // On the next pass the loop releases surface and context, and the
                        // following drawable pass creates both again.
                        case EGL11.EGL_CONTEXT_LOST:

                            lostEglContext = true;
                            break;
                        default:
                            // Other errors typically mean that the current surface is bad,
                            // probably because the SurfaceView surface has been destroyed,
                            // but we haven't been notified yet.

                            synchronized (sThreadManager) {
                                surfaceInvalid = true;
                                sThreadManager.notifyAll();
                            }
                            break;
                    }

                    // The draw notification is deferred to the next locked pass, after the swap
                    // has completed.
                    if (wantRenderNotification) {
                        doRenderNotification = true;
                        wantRenderNotification = false;
                    }

                }

            } finally {
                /*
                 * clean-up everything...
                 */
                synchronized (sThreadManager) {
                    destroyEglContext();
                    destroyEglSurface();
                }
            }
        }

        /**
         * Read under the lock from onWindowResize, which stops waiting once this is false.
         */
        public boolean canDraw() {
            return hasEglContext
                    && hasEglSurface
                    && readyToDraw2();
        }

        /**
         * Only 0 and 1 are accepted. Waking the loop lets a switch to continuous mode start
         * drawing at once.
         */
        public void setRenderMode2(int renderMode) {
            if ((renderMode < 0) || (renderMode > RENDERMODE_CONTINUOUSLY)) {
                throw new IllegalArgumentException("renderMode");
            }
            synchronized (sThreadManager) {
                this.renderMode = renderMode;
                sThreadManager.notifyAll();
            }
        }


        // 设置绘制完成回调并请求重绘
        public void  queueEvent(Runnable r) {
            synchronized (sThreadManager) {
                // Ignored on the render thread itself; a later call is chained after one the loop
                // has not yet taken.
                if (Thread.currentThread() == this) {
                    return;
                }
                // dirty forces at least one draw even in mode 0, and clearing drawFinished resets
                // the flag that onWindowResize waits on.
                waitingForDrawFinish = true;
                dirty = true;
                drawFinished = false;

                final Runnable previous = this.pendingRunnable;
                final Runnable next = r;
                // If A is still pending when B arrives, the loop runs one callback that calls A
                // and then B.
                this.pendingRunnable = (previous == null) ? r : new Runnable() {
                    @Override
                    public void run() {
                        previous.run();
                        next.run();
                    }
                };
                sThreadManager.notifyAll();
            }
        }

        /**
         * Stores the size, then waits until a frame has been drawn. For example, a change to
         * 1080x1920 returns after the loop has drawn at that size and set drawFinished on its next
         * pass. It returns at once if the thread cannot draw yet, such as before a context exists.
         */
        public void onWindowResize(int w, int h) {
            synchronized (sThreadManager) {


                // updating most recent data
                this.width = w;
                this.height = h;
                this.sizeChanged = true;
                this.dirty = true;
                this.drawFinished = false;

                //渲染线程自身调用时不等待
                if (Thread.currentThread() == this) {
                    return;
                }

                sThreadManager.notifyAll();
                while (!exited && !lastRenderRequested && !drawFinished && canDraw()) {
                    try {
                        sThreadManager.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
    }
}
