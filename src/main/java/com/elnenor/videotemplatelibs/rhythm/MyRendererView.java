/*
 * A SurfaceView that draws through a Renderer on its own render thread. It passes SurfaceHolder
 * callbacks (created, resized, destroyed, redraw) to a GLThread. Every GLThread flag is read and
 * written under a single static lock, sThreadManager. The thread loops: under the lock it decides
 * whether to run an event, wait, or draw. Outside the lock it creates the EGL surface, calls
 * onSurfaceCreated, onSurfaceChanged2 and onDrawFrame, then swaps buffers. The UI-thread callbacks
 * block on the same lock until the thread confirms the change. setRenderer has to come first.
 * Detaching stops the thread, and a later attach starts a new one.
 */
package com.elnenor.videotemplatelibs.rhythm;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MyRendererView extends SurfaceView implements SurfaceHolder.Callback2 {
    /**
     * Static, so every render thread of every instance uses this one monitor for its state and its
     * wait/notify handshakes.
     */
    private static final GLThreadManager sThreadManager = new GLThreadManager();
    /**
     * The render thread holds only this weak reference, so its get() can return null once the view
     * is gone; the renderer calls are skipped in that case.
     */
    private final WeakReference<MyRendererView> weakThis = new WeakReference<>(this);
    private GLThread glThread;
    private Renderer renderer;
    /**
     * Read by the render thread on the pass where it becomes paused; when true the EGL context is
     * kept while the surface is released.
     */
    private boolean preserveEglContextOnPause;
    private boolean wasDetached;


    public MyRendererView(Context context) {
        super(context);
        registerCallback();
    }

    private void registerCallback() {
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
    }

    public void setPreserveEGLContextOnPause(boolean preserve) {
        preserveEglContextOnPause = preserve;
    }

    public boolean getPreserveEGLContextOnPause() {
        return preserveEglContextOnPause;
    }

    /**
     * Allowed once per instance; it starts the render thread at once. The surface callbacks and
     * the render-mode accessors use glThread directly, so they rely on this having run.
     */
    public void setRenderer(Renderer renderer) {
        checkRendererNotSet();
        this.renderer = renderer;
        glThread = new GLThread(weakThis);
        glThread.start();
    }

    /**
     * Stops the render thread if it still exists; requestExitAndWait blocks until the thread has
     * released EGL and marked itself exited.
     */
    protected void finalize() throws Throwable {
        try {
            if (glThread != null) {
                glThread.requestExitAndWait();
            }
        } finally {
            super.finalize();
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("MyRenderView", "onAttachedToWindow reattach =" + wasDetached);
        // A new thread is started only after a real detach with a renderer set. The old thread has
        // already exited at that point, but its render mode is read and copied over. Example: mode
        // 0 before the detach gives a new thread set to 0; mode 1 is the default, so nothing is
        // copied.
        if (wasDetached && (renderer != null)) {
            int renderMode = glThread !=null? glThread.getRenderMode2():1;
            glThread = new GLThread(weakThis);
            if (renderMode != 1) {
                glThread.setRenderMode2(renderMode);
            }
            glThread.start();
        }
        // Cleared so that an attach with no detach before it does not start a second thread.
        wasDetached = false;
    }

    protected void onDetachedFromWindow() {
        Log.d("MyRenderView", "onDetachedFromWindow");
        // Blocks the UI thread until the render thread has left its loop and released the EGL
        // surface and context.
        if (glThread != null) {
            glThread.requestExitAndWait();
        }
        wasDetached = true;
        super.onDetachedFromWindow();
    }


    private void checkRendererNotSet(){
        // A non-null thread means setRenderer already ran, since only setRenderer and a reattach
        // create one.
        if (glThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
    }

    public void setRenderMode(int renderMode) {
        glThread.setRenderMode2(renderMode);
    }

    public int getRenderMode() {
        return glThread.getRenderMode2();
    }

    /**
     * Returns only after the render thread has created the EGL surface, when that thread is
     * waiting for one (see GLThread.onSurfaceCreated).
     */
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("MyRenderView", "surfaceCreated: surface == " + holder.getSurface());
        glThread.onSurfaceCreated();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Returns only after the render thread has let go of the surface, so the Surface is not
        // drawn to after this callback.
        glThread.onSurfaceDestroyed();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Can block until a frame at the new size has been swapped.
        glThread.onWindowResize(w,h);
    }

    @Deprecated
    public void surfaceRedrawNeeded(SurfaceHolder holder) {

    }

    /**
     * finishDrawing is chained after any callback still pending; the render thread runs it after
     * the next frame, or early if it cannot draw.
     */
    @Override
    public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
        // The null check lets this callback arrive before setRenderer without failing; the
        // runnable is handed to the thread as a pending render callback.
        if (glThread != null)
            glThread.queueEvent(finishDrawing);
    }

    /**
     * All four methods run on the render thread. onSurfaceCreated runs once per newly created
     * context, onSurfaceChanged2 on a new surface or a new size, onDrawFrame on every frame, and
     * onSurfaceDestroyed when the surface is lost while an EGL surface exists.
     */
    public interface Renderer {
        void onSurfaceCreated();

        void onSurfaceChanged2(int width, int height);

        void onDrawFrame();

        void onSurfaceDestroyed();
    }

    // Shared lock and notifier for all render threads.
    private static class GLThreadManager {
        /**
         * Called from the thread's run() finally block; setting exited wakes every caller that
         * waits on the thread, such as requestExitAndWait and the surface callbacks.
         */
        public synchronized void threadExited(GLThread thread) {
            Log.i("GLThread", "exiting tid=" + thread.getId());
            thread.exited = true;
            notifyAll();
        }

        // Callers must already hold the lock on this manager.
        public void notifyThreadChange(GLThread thread){
            notifyAll();
        }
    }

    static class GLThread extends Thread {
        /**
         * Entries are taken one per loop pass, ahead of any drawing, and run outside the lock.
         */
        private ArrayList<Runnable> eventQueue = new ArrayList();
        /**
         * Starts true so the first pass that can draw passes the size to onSurfaceChanged2.
         */
        private boolean sizeChanged = true;
        private Runnable pendingRenderCallback = null;
        private int width = 0;
        private int height = 0;
        /**
         * Starts true so that in mode 0 one first frame is still drawn.
         */
        private boolean requestRender = true;
        /**
         * 1 draws continuously whenever ready; 0 draws only after requestRender is set (see
         * readyToDraw2).
         */
        private int renderMode = 1;
        private boolean wantRenderNotification = false;
        private WeakReference<MyRendererView> rendererRef;
        private EglCore eglCore;
        private EglWindowSurface eglHelper;
        private boolean exitRequested;
        private boolean exited;
        private boolean pauseRequested;
        private boolean paused;
        /**
         * hasSurface is set by the UI callbacks and waitingForSurface by this thread; each side
         * waits on the lock for the other side to catch up.
         */
        private boolean hasSurface;
        private boolean surfaceBad;
        private boolean waitingForSurface;
        private boolean haveEglContext;
        private boolean haveEglSurface;
        private boolean finishedCreatingEglSurface;
        private boolean releaseEglContextRequested;
        /**
         * Set once a frame after a resize or queued callback has been swapped; onWindowResize
         * waits for it.
         */
        private boolean renderNotified;


        GLThread(WeakReference<MyRendererView> rendererWeakReference) {
            rendererRef = rendererWeakReference;
        }

        /**
         * Runs the main loop. The inner loop holds the lock and either breaks out with work to do
         * or waits. The code after it does the EGL work and the drawing without holding the lock,
         * so the UI thread is not blocked while a frame is drawn.
         */
        private void guardedRun() throws InterruptedException {
            eglCore = new EglCore();
            eglHelper = new EglWindowSurface(eglCore);
            haveEglContext = false;
            haveEglSurface = false;
            wantRenderNotification = false;
            int w = 0;
            int h = 0;
            // set when the EGL window surface has to be (re)created
            boolean changed = false;
            // Set when a new context is created, so onSurfaceCreated runs once after the surface
            // is made current.
            boolean needStart = false;
            boolean notifySizeChanged = false;
            // Holds the notification request across the draw; it turns into
            // wantRenderNotification1 only after the swap, so waiters are woken only when the
            // frame has been presented.
            boolean renderNotificationPending = false;
            boolean needReleaseContext = false;
            // Set after an explicit release so that the next ready pass does not at once create a
            // new context.
            boolean skipContextCreate = false;
            boolean wantRenderNotification1 = false;
            Runnable event = null;
            Runnable finishDrawingCallback = null;

            try {
                while (true) {
                    synchronized (sThreadManager) {
                        while (true) {
                            // Exit is checked first; the finally block below still releases the
                            // EGL objects.
                            if (exitRequested) {
                                return;
                            }

                            // Queued events take priority over state changes and drawing; each one
                            // is run after the lock is left.
                            if (!eventQueue.isEmpty()) {
                                event = eventQueue.remove(0);
                                break;
                            }

                            boolean pausing = false;
                            if (paused != pauseRequested) {
                                // pausing is true only on the one pass where the thread moves into
                                // pause, so the releases below happen once.
                                pausing = pauseRequested;
                                paused = pauseRequested;
                                sThreadManager.notifyAll();
                                Log.i("GLThread", "mPaused is now " + paused + " tid=" + getId());
                            }

                            if (releaseEglContextRequested) {
                                Log.i("GLThread", "releasing EGL context because asked to tid=" + getId());
                                releaseEglSurface();
                                releaseEglContext();
                                releaseEglContextRequested = false;
                                skipContextCreate = true;
                            }

                            // Set after a lost context at swap time; dropping both lets the next
                            // ready pass build a new context and surface.
                            if (needReleaseContext) {
                                releaseEglSurface();
                                releaseEglContext();
                                needReleaseContext = false;
                            }

                            if (pausing && haveEglSurface) {
                                Log.i("GLThread", "releasing EGL surface because paused tid=" + getId());
                                releaseEglSurface();
                            }

                            if (pausing && haveEglContext) {
                                MyRendererView renderView = (MyRendererView) rendererRef.get();
                                // A view that is gone counts as not wanting the context kept.
                                boolean needsEglContext = renderView != null && renderView.preserveEglContextOnPause;

                                if (!needsEglContext) {
                                    releaseEglContext();
                                    Log.i("GLThread", "releasing EGL context because paused tid=" + getId());
                                }
                            }

                            // The surface is gone. The renderer is told only if an EGL surface
                            // existed. Setting waitingForSurface releases onSurfaceDestroyed, and
                            // clearing surfaceBad lets the next surface try again.
                            if (!hasSurface && !waitingForSurface) {
                                Log.i("GLThread", "noticed surfaceView surface lost tid=" + getId());
                                if (haveEglSurface) {
                                    MyRendererView rv = rendererRef.get();
                                    if (rv != null) {
                                        rv.renderer.onSurfaceDestroyed();
                                    }
                                    releaseEglSurface();
                                }
                                waitingForSurface = true;
                                surfaceBad = false;
                                sThreadManager.notifyAll();
                            }

                            if (hasSurface && waitingForSurface) {
                                Log.i("GLThread", "noticed surfaceView surface acquired tid=" + getId());
                                waitingForSurface = false;
                                sThreadManager.notifyAll();
                            }

                            // Reached on the pass after a notified frame was swapped;
                            // renderNotified ends the wait in onWindowResize.
                            if (wantRenderNotification1) {
                                Log.i("GLThread", "sending render notification tid=" + getId());
                                wantRenderNotification = false;
                                renderNotified = true;
                                wantRenderNotification1 = false;
                                sThreadManager.notifyAll();
                            }


                            if (pendingRenderCallback != null) {
                                // Moved into a local so it can run outside the lock right after
                                // the next onDrawFrame.
                                finishDrawingCallback = pendingRenderCallback;
                                pendingRenderCallback = null;
                            }

                            if (readyToDraw2()) {
                                if (!haveEglContext) {
                                    // Example: after a requested release the first ready pass
                                    // clears the flag and creates nothing; it falls through to
                                    // wait, and the next wake-up creates the context.
                                    if (skipContextCreate) {
                                        skipContextCreate = false;
                                    } else {
                                        try {
                                            MyRendererView view = rendererRef.get();
                                            eglCore.chooseConfig(view.getContext(), 8, 8, 8, 8, 0, 0, false);
                                            eglCore.createContext((EGLContext) null);
                                        } catch (RuntimeException e) {
                                            // Waiters are woken before the exception ends the
                                            // thread; run() then marks the thread exited.
                                            sThreadManager.notifyThreadChange(this);
                                            throw e;
                                        }
                                        haveEglContext = true;
                                        sThreadManager.notifyAll();
                                        needStart = true;
                                    }
                                }

                                if (haveEglContext && !haveEglSurface) {
                                    // The flag is set before the surface really exists; the
                                    // surface is created outside the lock, at the changed block
                                    // below.
                                    haveEglSurface = true;
                                    changed = true;
                                    notifySizeChanged = true;
                                }

                                if (haveEglSurface) {
                                    if (sizeChanged) {
                                        // The size is copied into locals so that onSurfaceChanged2
                                        // gets one consistent pair even if onWindowResize changes
                                        // the fields meanwhile.
                                        w = width;
                                        h = height;
                                        wantRenderNotification = true;
                                        Log.i("GLThread", "noticing that we want render notification tid=" + getId());
                                        sizeChanged = false;
                                        changed = true;
                                        notifySizeChanged = true;
                                    }

                                    // The request is used up here, so in mode 0 the next frame
                                    // needs a new request.
                                    requestRender = false;
                                    sThreadManager.notifyAll();
                                    if (wantRenderNotification) {
                                        renderNotificationPending = true;
                                    }
                                    break;
                                }
                            } else if (finishDrawingCallback != null) {
                                Log.w("MyRenderView", "Warning, !readyToDraw() but waiting for draw finished! Early reporting draw finished.");
                                finishDrawingCallback.run();
                                finishDrawingCallback = null;
                            }

                            Log.i("GLThread", "waiting tid=" + getId()
                                    + " mHaveEglContext: " + haveEglContext
                                    + " mHaveEglSurface: " + haveEglSurface
                                    + " mFinishedCreatingEglSurface: " + finishedCreatingEglSurface
                                    + " mPaused: " + paused
                                    + " mHasSurface: " + hasSurface
                                    + " mSurfaceIsBad: " + surfaceBad
                                    + " mWaitingForSurface: " + waitingForSurface
                                    + " mWidth: " + width
                                    + " mHeight: " + height
                                    + " mRequestRender: " + requestRender
                                    + " mRenderMode: " + renderMode);
                            // Releases the lock until a notifyAll from any of the state setters,
                            // after which every condition above is checked again.
                            sThreadManager.wait();
                        }
                    }

                    if (event != null) {
                        event.run();
                        event = null;
                        // An event pass never draws; the loop goes straight back to the lock.
                        continue;
                    }

                    if (changed) {
                        Log.w("GLThread", "egl createSurface");
                        final MyRendererView view = rendererRef.get();

                        // When surface creation fails, surfaceBad keeps readyToDraw2 false until
                        // the surface is lost and acquired again. finishedCreatingEglSurface
                        // releases onSurfaceCreated either way. changed stays true, so a later
                        // pass tries again.
                        if (!eglHelper.createWindowSurface(view.getHolder().getSurface())) {
                            synchronized (sThreadManager) {
                                finishedCreatingEglSurface = true;
                                surfaceBad = true;
                                sThreadManager.notifyAll();
                            }
                            continue;
                        } else {
                            eglHelper.makeCurrent();
                            synchronized (sThreadManager) {
                                finishedCreatingEglSurface = true;
                                sThreadManager.notifyAll();
                            }
                        }
                        changed = false;
                    }


                    // Runs after the new surface is current, so onSurfaceCreated can issue GL
                    // calls; it always comes before onSurfaceChanged2.
                    if (needStart) {
                        Log.w("GLThread", "onSurfaceCreated");
                        MyRendererView r = rendererRef.get();
                        if (r != null) {
                            r.renderer.onSurfaceCreated();
                        }
                        needStart = false;
                    }

                    if (notifySizeChanged) {
                        Log.w("GLThread", "onSurfaceChanged(" + w + ", " + h + ")");
                        MyRendererView r = rendererRef.get();
                        if (r != null) {
                            r.renderer.onSurfaceChanged2(w, h);
                        }
                        notifySizeChanged = false;
                    }


                    Log.w("GLThread", "onDrawFrame tid=" + getId());
                    MyRendererView r = rendererRef.get();
                    if (r != null) {
                        r.renderer.onDrawFrame();

                        // The redraw callback runs after onDrawFrame but before the swap, and only
                        // when the view is still reachable.
                        if (finishDrawingCallback != null) {
                            finishDrawingCallback.run();
                            finishDrawingCallback = null;
                        }
                    }

                    // A lost context is released on the next pass; any other failure marks the
                    // surface bad and stops drawing until a new surface arrives.
                    int swapError = eglHelper.swapBuffers();
                    switch (swapError) {
                        case EGL14.EGL_SUCCESS:
                            break;
                        case EGL14.EGL_CONTEXT_LOST:
                            Log.i("GLThread", "egl context lost tid=" + getId());
                            needReleaseContext = true;
                            break;
                        default:
                            synchronized (sThreadManager) {
                                surfaceBad = true;
                                sThreadManager.notifyAll();
                            }
                            break;
                    }

                    if (renderNotificationPending) {
                        renderNotificationPending = false;
                        wantRenderNotification1 = true;
                    }
                }
            } finally {
                // Runs on every exit path, including errors; both releases do nothing when their
                // flag is already false.
                synchronized (sThreadManager) {
                    releaseEglSurface();
                    releaseEglContext();
                }
            }
        }

        /**
         * Example: in mode 0 with requestRender false this is false even with a good surface; a
         * size of 0 by anything is also never drawable.
         */
        private boolean readyToDraw2() {
            return (!paused) && hasSurface && (!surfaceBad) &&
                    (width > 0) && (height > 0) &&
                    (requestRender || (renderMode == 1));
        }

        private void releaseEglContext() {
            if (haveEglContext) {
                eglCore.release();
                haveEglContext = false;
                // Callers of releaseEglContext already hold the lock that notifyThreadChange
                // requires.
                sThreadManager.notifyThreadChange(this);
            }
        }

        private void releaseEglSurface() {
            if (haveEglSurface) {
                // The flag is cleared before the release, so a second call does nothing.
                haveEglSurface = false;
                eglHelper.releaseSurface();
            }
        }

        /**
         * Read by onWindowResize under the lock, to decide whether a frame at the new size is
         * worth waiting for.
         */
        public boolean isRenderable() {
            return haveEglContext && haveEglSurface && readyToDraw2();
        }

        public int getRenderMode2() {
            synchronized (sThreadManager) {
                return renderMode;
            }
        }

        public void setRenderMode2(int mode) {
            // Only 0 and 1 are accepted. The notify wakes the thread so that switching to 1 starts
            // drawing right away.
            if (mode < 0 || mode > 1) {
                throw new IllegalArgumentException("renderMode");
            }
            synchronized (sThreadManager){
                renderMode = mode;
                sThreadManager.notifyAll();
            }
        }

        /**
         * Blocks until run() has reported the exit. An interrupt is re-asserted, and the wait goes
         * on until exited is true.
         */
        public void requestExitAndWait() {
            synchronized (sThreadManager) {
                exitRequested = true;
                sThreadManager.notifyAll();
                while (!exited) {
                    try {
                        sThreadManager.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }

        public void onSurfaceCreated() {
            synchronized (sThreadManager) {
                Log.i("GLThread", "surfaceCreated tid=" + getId());
                hasSurface = true;
                finishedCreatingEglSurface = false;
                sThreadManager.notifyAll();
                // Waits only while the thread is waiting for a surface. It ends once an EGL
                // surface creation has been attempted or the thread has exited.
                while (waitingForSurface && !finishedCreatingEglSurface && !exited) {
                    try{
                        sThreadManager.wait();
                    }catch (InterruptedException e){
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }

        public void onSurfaceDestroyed() {
            synchronized (sThreadManager) {
                Log.i("GLThread", "surfaceDestroyed tid=" + getId());
                hasSurface = false;
                sThreadManager.notifyAll();
                // Ends once the thread has seen the loss, called onSurfaceDestroyed and released
                // the EGL surface, or once the thread has exited.
                while ((!waitingForSurface) && (!exited)){
                    try {
                        sThreadManager.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }

        @Override
        public void run() {
            // guardedRun returns or throws, and in both cases the finally block marks the thread
            // exited, so no waiter on it is left blocked.
            setName("GLThread " + getId());
            Log.i("GLThread", "starting tid=" + getId());
            try {
                guardedRun();
            } catch (InterruptedException e) {
            } finally {
                sThreadManager.threadExited(this);
            }
        }

        public void queueEvent(Runnable event) {

            synchronized (sThreadManager) {
                // A call from the render thread itself is ignored. A newer callback is chained after
                // one not yet run.
                if (Thread.currentThread() == this) {
                    return;
                }

                // requestRender makes even mode 0 draw a frame for the callback. Example:
                // callbacks A and B queued before a frame become one runnable that runs A and then
                // B.
                wantRenderNotification = true;
                requestRender = true;
                renderNotified = false;
                final Runnable previous = pendingRenderCallback;
                pendingRenderCallback = (previous == null) ? event : new Runnable() {
                    @Override
                    public void run() {
                        previous.run();
                        event.run();
                    }
                };

                sThreadManager.notifyAll();
            }

        }

        /**
         * Stores the new size and forces a redraw. It then blocks the caller until the frame at
         * that size has been swapped, unless the thread is paused, exited or not renderable.
         */
        public void onWindowResize(int w, int h) {
            synchronized (sThreadManager) {
                width = w;
                height = h;
                sizeChanged = true;
                requestRender = true;
                renderNotified = false;
                // A call from the render thread itself returns before waiting, since it would
                // otherwise wait on its own frame.
                if (Thread.currentThread() == this) {
                    return;
                }
                sThreadManager.notifyAll();



                while ((!exited) && (!paused) && (!renderNotified) && isRenderable()) {
                    Log.i("Main thread", "onWindowResize waiting for render complete from tid=" + getId());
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
