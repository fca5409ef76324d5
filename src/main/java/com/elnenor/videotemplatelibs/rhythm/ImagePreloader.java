/*
 * Prefetches Bitmaps for a list of Image entries on a worker thread into a bounded queue and hands
 * them out by index through getBitmap. setImages stores a copy of the list, starts the worker on
 * first use and sets state to 1; the worker then decodes batchSize images from the requested
 * position, trips the optional CyclicBarrier, and keeps decoding one image per loop while the
 * ready queue has room and the index is below bufferSize. getBitmap takes a matching slot from the
 * ready queue, recycles the slots it passes, and on a miss redirects the worker and decodes
 * synchronously. lock guards the list and state fields, while queueLock guards both queues and the
 * pending request and is the wait/notify monitor.
 */
package com.elnenor.videotemplatelibs.rhythm;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import cn.garmevio.tianutils.ScreenUtils;

import com.elnenor.videotemplatelibs.rhythm.entity.Image;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public class ImagePreloader implements Runnable {
    private Context context;

    /**
     * Caps how many decoded slots the worker lets pile up before waiting; the first batch is not
     * checked against it.
     */
    private final int maxQueueSize;
    private final int batchSize;

    // 状态信息和同步锁
    private final Object lock = new Object();
    /**
     * Guards readyQueue, recycleQueue, pendingRequest and pendingIndex, and is the monitor the
     * worker waits on when the queue is full.
     */
    private final Object queueLock = new Object();

    // 图片资源
    private ArrayList<Image> images;
    /**
     * Raw indices grow without bound; an image is picked as index modulo the list size, while
     * slots are matched on the raw index.
     */
    private int currentIndex = -1;
    private int lastIndex;

    private LinkedList<BitmapSlot> readyQueue;
    /**
     * Holds cleared slots that decodeNext reuses, so slots move between the two queues instead of
     * being reallocated.
     */
    private LinkedList<BitmapSlot> recycleQueue;

    // 线程控制
    private volatile boolean stopRequested;
    private volatile boolean running;
    private boolean pendingStart;
    /**
     * Set by getBitmap on a miss; decodeNext then drops its own result and jumps the worker to
     * pendingIndex.
     */
    private boolean pendingRequest;
    private int pendingIndex;
    /**
     * Set to 1 by setImages, to 2 by the worker once it takes the pending start, and to 0 when the
     * worker exits.
     */
    private int state;// 0=止，1=等待，2=开始

    private CyclicBarrier barrier;
    /**
     * True once the worker reaches bufferSize; it then waits on queueLock until setImages or
     * release changes state.
     */
    private volatile boolean bufferFull;
    private int bufferSize;
    private final int targetWidth;

    private Thread thread;

    /**
     * The Context must be an Activity, because run and getBitmap cast it.
     */
    public ImagePreloader(Context context, int batch, int buffer, boolean autoStart) {
        this.context = context;
        this.maxQueueSize = buffer;
        this.batchSize = batch;
        state = 0;

        // 计算目标宽度（基于屏幕等比例）
        int screenWidth = ScreenUtils.screenWidth;
        int clampedWidth = Math.min(screenWidth, 1440);
        int screenHeight = (int) (clampedWidth * 16f / 9f); // 默认16:9
        // Takes 0.6 of a 16:9 height for the screen width capped at 1440: a 1080 wide screen gives
        // 1920 then 1152. The value bounds the longer side of each decoded image.
        targetWidth = (int) (screenHeight * 0.6f);
    }


    private void clearQueues() {
        synchronized (queueLock) {
            BitmapSlot info;
            if (readyQueue != null && !readyQueue.isEmpty()) {
                int size = readyQueue.size();
                // The isEmpty check guarantees size is at least 1, so the do-while pops exactly
                // size slots; cleared slots are dropped, not recycled.
                do {
                    info = readyQueue.pop();
                    if (info != null) info.clear();
                } while (--size > 0);
                readyQueue.clear();
            }
            if (recycleQueue != null && !recycleQueue.isEmpty()) {
                int size = recycleQueue.size();
                do {
                    info = recycleQueue.pop();
                    if (info != null) info.clear();
                } while (--size > 0);
                recycleQueue.clear();
            }
        }
    }

    private boolean isRunning() {
        return running;
    }

    public void setImages(ArrayList<Image> images, int lastIndex, int bufferSize,
                          boolean resetState, CyclicBarrier barrier) {
        synchronized (lock) {
            this.barrier = barrier;

            // The list is copied so later changes to the caller's list do not reach the worker.
            this.images = new ArrayList<>(images);
            final int size = this.images.size();
            if (lastIndex < 0) {
                lastIndex = 0;
            } else if (lastIndex > size) {
                lastIndex = size;
            }
            // lastIndex is clamped to 0..size and stored one lower because decodeNext increments
            // before decoding: lastIndex 3 makes the first prefetched image index 3.
            this.lastIndex = lastIndex - 1;

            this.bufferSize = bufferSize;

            pendingStart = true;
            state = 1;
        }

        // A worker and both queues are created only when no thread exists and resetState is true;
        // until then getBitmap only decodes synchronously. A running worker is instead woken so it
        // notices state 1.
        if (thread == null && resetState) {
            readyQueue = new LinkedList<>();
            recycleQueue = new LinkedList<>();
            thread = new Thread(this);
            thread.start();

        } else if (thread != null && isRunning()) {
            synchronized (queueLock) {
                queueLock.notify();
            }
        }
    }

    @Override
    public void run() {
        boolean checkState;
        boolean start;
        boolean cycle;

        int index;
        int size;
        Activity context;
        ArrayList<Image> images;
        int pivot;

        running = true;
        Lp:
        while (true) {
            if (stopRequested) {
                break;
            }

            // 等待开始请求
            start = false;

            // The inner loop exits at once unless state is 2; in state 2 it waits on queueLock
            // while bufferFull is set or the queue holds maxQueueSize slots.
            while (true) {
                if (stopRequested) {
                    // 释放
                    break Lp;
                }

                // 检查
                checkState = false;
                if (state == 2) {
                    synchronized (lock) {
                        if (state == 2) {
                            checkState = true;
                        } else if (state == 1) {
                            break;
                        }
                    }
                } else {
                    break;
                }
                if (checkState) {
                    // 检查缓冲满
                    synchronized (queueLock) {
                        if (!bufferFull && readyQueue != null && readyQueue.size() < maxQueueSize) {
                            break;
                        }
                        if (!stopRequested) {
                            try {
                                queueLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            if (stopRequested) {
                // 释放
                break;
            }

            synchronized (lock) {
                context = (Activity) this.context;
                images = this.images;
                pivot = bufferSize;
                // A pending start wins over a running state and restarts from lastIndex; otherwise
                // state 2 continues from currentIndex.
                if (state == 1 && pendingStart) {
                    state = 2;
                    pendingStart = false;
                    index = lastIndex;
                    start = true;
                    checkState = false;
                } else if (state == 2) {
                    index = currentIndex;
                    start = false;
                    checkState = true;
                } else {
                    index = -1;
                    checkState = false;
                    start = false;
                }
            }

            cycle = false;
            if (start) {
                // 初始化第一批
                clearQueues();
                synchronized (queueLock) {
                    pendingRequest = false;
                }
                // stopRequested is checked before every decode so release can end a batch between
                // images.
                for (size = batchSize; size > 0; --size) {
                    if (stopRequested) {
                        break Lp;
                    }
                    index = decodeNext(context, index, images);
                }
                if (stopRequested) {
                    break;
                }

            } else if (checkState) {
                // With bufferSize 10, currentIndex 9 decodes index 10, and the next pass at 10
                // sets cycle, which becomes bufferFull.
                if (index < pivot) {
                    index = decodeNext(context, index, images);
                } else {
                    cycle = true;
                }

            }

            synchronized (lock) {
                // 更新状态数据
                currentIndex = index;
                bufferFull = cycle;
                // 发送完成通知
                if (start && barrier != null) {
                    try {
                        // lock stays held during the await, so setImages, getBitmap and release
                        // block on lock until every party arrives; the barrier is then dropped so
                        // it is awaited once.
                        barrier.await();
                        barrier = null;
                    } catch (BrokenBarrierException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 结束
        stopRequested = false;
        running = false;
        synchronized (lock) {
            this.context = null;
            state = 0;
        }
        clearQueues();
    }

    private int decodeNext(Activity context, int index, ArrayList<Image> images) {
        Bitmap bitmap;
        Image image;
        int pointer;
        int size;

        ++index;
        image = null;
        if (images != null) {
            // 循环查找索引
            size = images.size();
            if (size > 1) {
                pointer = index % size;
            } else if (size > 0) {
                pointer = 0;
            } else {
                pointer = -1;
            }
            if (pointer >= 0) {
                //image资源
                image = images.get(pointer);
            }
        }

        bitmap = null;
        if (image != null) {
            // A non-empty path takes priority; otherwise the resource id is passed to
            // BitmapLoader.
            Object data = TextUtils.isEmpty(image.getPath()) ? image.getResID() : image.getPath();
            bitmap = BitmapLoader.loadBitmap(context, data, targetWidth);
        }

        synchronized (queueLock) {
            // A waiting request from getBitmap discards this decode and returns pendingIndex, so
            // the next decode is pendingIndex + 1: at currentIndex 6, getBitmap(20) makes the
            // worker drop its decode of 7 and continue with 21.
            if (pendingRequest) {
                pendingRequest = false;
                return pendingIndex;
            }
            //创建bitmapSlot对象，并赋值index，bmp
            BitmapSlot info;
            if (recycleQueue != null && !recycleQueue.isEmpty()) {
                info = recycleQueue.pop();
                if (info != null) {
                    info.clear();
                }
            } else {
                info = new BitmapSlot();
            }
            // A slot is queued even when bitmap is null, for example for an empty list.
            if (info != null) {
                info.index = index;
                info.bitmap = bitmap;
            }
            if (readyQueue != null && info != null) {
                readyQueue.offer(info);
            }
        }
        return index;
    }


    /**
     * 从缓存队列取图,无缓存则同步解码
     */
    public Bitmap getBitmap(int index) {
        Log.d("xxx", "getBitmap: index == " + index);
        Bitmap bitmap = null;
        // Slots are popped from the front until a match: with indices 3, 4, 5, 6 queued,
        // getBitmap(5) recycles the slots of 3, 4 and 5, returns the bitmap of 5 and leaves 6.
        synchronized (queueLock) {
            if (readyQueue != null) {
                int bSize = readyQueue.size();
                BitmapSlot bmpInfo;
                for (int i = 0; i < bSize; i++) {
                    //在缓存队列里面pop
                    bmpInfo = readyQueue.pop();
                    if (bmpInfo != null) {
                        Log.d("xxx", "getBitmap: bmpInfo.index == " + bmpInfo.index);
                        if (bmpInfo.index == index) {
                            //要取的图片,当返回给调用方
                            bitmap = bmpInfo.bitmap;
                        }
                        //不管是否是当前图片。都回回收，清空pop出来的bitmap slot
                        bmpInfo.clear();
                        if (recycleQueue != null) {
                            //把刚才清空的slot,offer进回收池，这样offer和pop成对称关系
                            recycleQueue.offer(bmpInfo);
                        }
                        // A matching slot with a null bitmap does not stop the scan, so the
                        // remaining slots are recycled too.
                        if (bitmap != null) {
                            //取到了，跳出循环
                            break;
                        }
                    }
                }

                if (bitmap == null) {
                    //有缓存器，但是缓存器里面没图片，缓存器线程启动了
                    if (thread != null && isRunning()) {
                        //异步提取图片
                        pendingRequest = true;
                        pendingIndex = index;
                    }
                }
            }
            // Wakes a worker waiting for queue room, which the scan may have just made.
            queueLock.notify();
        }

        Activity context;
        ArrayList<Image> images;
        synchronized (lock) {
            images = this.images;
            context = (Activity) this.context;
        }
        int pointer;
        int size;
        Image image = null;
        // On a miss the image is decoded here on the calling thread, with the same modulo mapping
        // as decodeNext.
        if (bitmap == null) {
            if (images != null) {
                // 循环查找索引
                size = images.size();
                if (size > 1) {
                    pointer = index % size;
                } else {
                    pointer = size > 0 ? 0 : -1;
                }
                if (pointer >= 0) {
                    //image资源
                    image = images.get(pointer);
                }
                //解析image
                Log.d("xxx", "getBitmap: 队列没有，同步解图 temp index == " + pointer);
                if (image != null) {
                    Object data = TextUtils.isEmpty(image.getPath()) ? image.getResID() : image.getPath();
                    bitmap = BitmapLoader.loadBitmap(context, data, targetWidth);
                }
            }
        }
        Log.d("xxx", "getBitmap: ============================================= ");
        return bitmap;
    }

    public void release() {
        // With a running worker, release only asks it to stop and wakes it; the worker clears the
        // queues and state itself on exit.
        if (thread != null && running) {
            synchronized (lock) {
                context = null;
                barrier = null;
            }
            stopRequested = true;
            synchronized (queueLock) {
                queueLock.notify();
            }

        } else {
            // Without a running worker the stored list copy and both queues are cleared here
            // directly.
            context = null;
            if (images != null) images.clear();
            clearQueues();
        }
    }

    /**
     * Pairs a raw index with its decoded bitmap; a cleared slot carries index -1 and a null
     * bitmap.
     */
    private static class BitmapSlot {
        private int index;
        private Bitmap bitmap;

        BitmapSlot() {
            clear();
        }

        public void clear() {
            index = -1;
            bitmap = null;
        }
    }
}
