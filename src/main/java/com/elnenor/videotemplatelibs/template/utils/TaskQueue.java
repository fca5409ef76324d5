/*
 * Runs GlTask objects one at a time in FIFO order. Each runNext call runs the head task once; when
 * it reports finished, it is finalised and removed, and the next task is prepared. cancelAll stops
 * the queue for good, releasing and notifying every pending task.
 */
package com.elnenor.videotemplatelibs.template.utils;

import java.util.LinkedList;

public class TaskQueue {
    private final LinkedList<GlTask> tasks = new LinkedList<>();
    private boolean cancelled;

    public void enqueue(GlTask task) {
        synchronized (tasks) {
            tasks.addLast(task);
        }
    }

    public int size() {
        synchronized (tasks) {
            return tasks.size();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * run is invoked while the queue lock is held, so an enqueue from another thread waits until
     * it returns.
     */
    public void runNext() {
        if (cancelled) {
            return;
        }
        synchronized (tasks) {
            if (tasks.isEmpty()) {
                return;
            }
            // Checked again under the lock because cancelAll sets the flag before taking the lock.
            if (cancelled) {
                return;
            }
            GlTask task = tasks.get(0);
            if (task == null) {
                return;
            }
            // A task may need several runNext calls; it stays at the head until isFinished returns
            // true.
            task.run();
            if (task.isFinished() && !cancelled) {
                task.onFinished();
                task.release();
                tasks.remove(task);
                if (tasks.isEmpty()) {
                    return;
                }
                task = tasks.get(0);
                if (task != null) {
                    // Only a successor is prepared here; a task enqueued into an empty queue
                    // reaches run without prepare being called by this class.
                    task.prepare();
                }
            }
        }
    }

    public void cancelAll() {
        // Nothing clears this flag, so after cancelAll every runNext returns at once, though
        // enqueue still adds tasks.
        cancelled = true;
        synchronized (tasks) {
            final int size = size();
            for (int i = 0; i < size; i++) {
                GlTask t = tasks.get(i);
                if (t != null) {
                    t.release();
                    t.onCancelled();
                }
            }
            tasks.clear();
        }
    }
}
