/*
 * Draws a video template frame by frame on a GLSurfaceView. The template, made of sources plus a
 * per-frame list of positioned items, must be set before onSurfaceCreated, because initRenderers
 * builds every filter and the SourceManager from it at that point; onSurfaceChanged then passes
 * the view size to them. Each onDrawFrame, under lock, starts from the background and draws every
 * item's video frame or bitmap into the foreground texture, using image and effect renderers
 * cached by "width*height" keys. It then applies the mask blend, the filter chain and the
 * foreground blend, outputs the result, trims caches and calls onFrameEnd, which paces playback,
 * reports progress, advances frameIndex and requests the next frame. Preview loops back to frame 0
 * after the last frame; export reports onFinish instead.
 */
package com.elnenor.videotemplatelibs.effects2;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import com.elnenor.videotemplatelibs.render.callback.FrameListener;
import com.elnenor.videotemplatelibs.gpuimage.uitls.FilterFactory;
import com.elnenor.videotemplatelibs.gpuimage.uitls.GPUBlendFilterType;
import com.elnenor.videotemplatelibs.template.bean.SourceBean;
import com.elnenor.videotemplatelibs.template.bean.TemplateData;
import com.elnenor.videotemplatelibs.template.bean.info.FilterData;
import com.elnenor.videotemplatelibs.template.bean.info.PositionItem;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class TemplateRenderer implements GLSurfaceView.Renderer
{
    private SourceBean sourceBean;
    private List<List<PositionItem>> positionItems;

    private ProjectionFilter outputFilter;     //输出处理函数
    private StencilFilter itemRenderer;        //贴纸渲染器
    private ResourceFilter backgroundRenderer; //背景渲染器
    private ResourceFilter maskRenderer;       //蒙版渲染器
    private ResourceFilter foregroundRenderer; //前景渲染器
    private MaskBlendFilter compositeRenderer; //素材渲染合成器
    private BlendFilter blendFilter; //素材渲染合成器
    private FilterChain filterChain; //特效处理器
    private BitmapOverlayFilter overlayRenderer; //overlayer渲染器

    /**
     * Index into positionItems of the frame being drawn; releaseRenderers resets it to 0 and only
     * onFrameEnd advances it.
     */
    private volatile int frameIndex = 0;
    /**
     * Set from positionItems in initRenderers; while it is 0, onDrawFrame clears the screen and
     * draws nothing else.
     */
    private int frameCount;
    private SourceManager sourceManager;
    private Context context;
    /**
     * Keyed by the "width*height" string from SourceManager, so sources of equal size share one
     * renderer.
     */
    private SimpleArrayMap<String, ImageTextureFilter> imageRenderers;   //视频渲染器，一个统一的id对应
    private SimpleArrayMap<String, EffectFilter> layerRenderers;   //图层渲染器
    private boolean exporting = false;
    /**
     * Held for all of onDrawFrame's drawing and by releaseRenderers, so a release waits until the
     * frame in progress has finished.
     */
    private final Object lock = new Object();                //同步线程锁
    /**
     * Recomputed in initRenderers from the template frame rate; 33 matches the 30 fps default.
     */
    private int frameIntervalMs = 33;
    private long totalDurationMs;

    /**
     * Checked before and inside the lock in onDrawFrame and again in onFrameEnd, so once release()
     * is called no further frame is drawn.
     */
    private volatile boolean released = false;

    public abstract void requestRender();

    private Bitmap overlayBitmap;
    private int overlayType = 3;
    private int viewWidth;
    private int viewHeight;

    public TemplateRenderer(Context context)
    {
        this.context = context;
    }

    /**
     * Returns the renderer cached under a size key, or creates and caches one for an unseen key.
     * For an empty key it creates a renderer without caching it, and the draw loop may store it
     * later under the real size. Returns null before initRenderers has created the map.
     */
    private ImageTextureFilter getOrCreateImageRenderer(Context context, String size)
    {
        //相同尺寸的key共用一个渲染器
        if (imageRenderers != null)
        {
            if (!TextUtils.isEmpty(size) && imageRenderers.containsKey(size))
            {
                return imageRenderers.get(size);
            } else if (!TextUtils.isEmpty(size))
            {
                ImageTextureFilter filter = new ImageTextureFilter(context);
                filter.setup((EGLConfig) null);
                filter.setViewSize((int) viewWidth, (int) viewHeight);
                imageRenderers.put(size, filter);
                return filter;
            } else
            {
                ImageTextureFilter filter = new ImageTextureFilter(context);
                filter.setup((EGLConfig) null);
                filter.setViewSize((int) viewWidth, (int) viewHeight);
                return filter;
            }
        } else
        {
            return null;
        }
    }

    private void initRenderers()
    {
        // Without a template nothing is created and frameCount stays 0, so drawing produces only
        // the cleared screen.
        if(sourceBean == null){
            return;
        }
        imageRenderers = new SimpleArrayMap<>();
        layerRenderers = new SimpleArrayMap<>();
        outputFilter = new ProjectionFilter(context);
        outputFilter.setup((EGLConfig) null);
        itemRenderer = new StencilFilter(context);
        itemRenderer.setup((EGLConfig) null);

        // The overlay must be given through setOverlay before the surface is created, since this
        // is the only place its renderer is made.
        if(overlayBitmap!=null){
            overlayRenderer = new BitmapOverlayFilter(context);
            overlayRenderer.init();
            overlayRenderer.setBitmap(overlayBitmap, overlayType);
        }

        if(sourceBean.bg!=null && !TextUtils.isEmpty(sourceBean.bg.file)){
            if(sourceBean.bg.type == 2){
                backgroundRenderer = new InfoTextureFilter(context);
            }else{
                backgroundRenderer = new BitmapFilter(context);
            }
            backgroundRenderer.setMode(2);
            backgroundRenderer.setup((EGLConfig) null);
            String bkPath = sourceBean.getResDir() + sourceBean.bg.file;
            backgroundRenderer.setPath(bkPath);
        }

        if(sourceBean.mask!=null && !TextUtils.isEmpty(sourceBean.mask.file)){
            if(sourceBean.mask.type == 1){
                maskRenderer = new BitmapFilter(context);
            }else{
                maskRenderer = new InfoTextureFilter(context);
            }
            maskRenderer.setup((EGLConfig) null);
            maskRenderer.setMode(1);
            String maskPath = sourceBean.getResDir() + sourceBean.mask.file;
            maskRenderer.setPath(maskPath);
        }

        if(sourceBean.fg!=null && !TextUtils.isEmpty(sourceBean.fg.file)){
            String fgPath = sourceBean.getResDir() + sourceBean.fg.file;
            if(sourceBean.fg.type == 1){
                foregroundRenderer = new BitmapFilter(context);
            }else{
                foregroundRenderer = new InfoTextureFilter(context);
            }

            foregroundRenderer.setMode(1);
            foregroundRenderer.setup((EGLConfig) null);
            foregroundRenderer.setPath(fgPath);

            // A foreground also needs a blend filter, chosen from the template's blend value;
            // onDrawFrame uses it to lay the foreground over the composed frame.
            GPUBlendFilterType filterType = GPUBlendFilterType.getType(sourceBean.fg.blend);
            blendFilter = FilterFactory.createBlendFilter(context, filterType);
            blendFilter.setup((EGLConfig) null);
            blendFilter.setMode(1);
        }
        if(sourceBean.filters!=null){
            filterChain = new FilterChain(context);
            filterChain.setFilterData(sourceBean.filters);
        }
        compositeRenderer = new MaskBlendFilter(context);
        compositeRenderer.setMode(1);
        compositeRenderer.setup((EGLConfig) null);
        if (positionItems != null)
        {
            frameCount = positionItems.size();
            if(frameCount>0){
                // Integer division: 30 fps gives 33, 25 gives 40 and 60 gives 16; a missing or
                // non-positive rate falls back to 30.
                int fps = sourceBean.frameRate>0?(int)sourceBean.frameRate:30;
                frameIntervalMs = (int) (1000 / fps);
                // For example, 33 × 90 frames × 1000 gives 2970000, the same scale that
                // frameTimeMs uses, so progress values can be compared with it.
                totalDurationMs = frameIntervalMs*frameCount *1000;
            }
        }
        // Created last from the same template, and rebuilt on every surface creation.
        sourceManager = new SourceManager(context);
        sourceManager.load(sourceBean);
    }

    private void releaseRenderers()
    {
        synchronized (lock)
        {
            // Only the background, mask, foreground and sources are released and playback rewinds
            // to frame 0; the filter objects stay assigned and are used again by the next frame,
            // while recycleAll frees the rest.
            if(backgroundRenderer!=null){
                backgroundRenderer.onRelease();
            }
            if(maskRenderer!=null){
                maskRenderer.onRelease();
            }
            if(foregroundRenderer!=null){
                foregroundRenderer.onRelease();
            }
            if(sourceManager!=null){
                sourceManager.release();
            }
            frameIndex = 0;
        }
    }

    //导出开始时保持绘制
    public void setExporting(boolean exporting)
    {
        // Export mode skips the frame-rate sleep and, at the last frame, calls onFinish instead of
        // looping.
        this.exporting = exporting;
    }

    public void release(){
        // Set before the lock is taken, so a frame that is about to draw sees the flag and returns
        // early.
        released = true;
        releaseRenderers();
    }

    @Override
    public void onDrawFrame(GL10 gl)
    {
        if(released){
            return;
        }
        // Taken before the clear so that the pacing in onFrameEnd counts the whole draw time.
        long timeStamp = System.currentTimeMillis();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        synchronized (lock)
        {
            // Checked again because release() may have run while this thread waited for the lock.
            if(released){
                return;
            }
            if (frameCount > 0)
            {
                // Keeps the index in range: with 90 frames, index 90 becomes 0.
                frameIndex %= frameCount;
                //处理背景、前景、蒙版素材
                int foregroundId = 0;
                // These start values mark "not drawn" for the glIsTexture checks below, so the
                // mask blend only runs when both the background and the mask were drawn.
                int backgroundId = -1;
                int maskId = 0;
                if (backgroundRenderer != null)
                {
                    // The same source texture is rendered twice: one result is kept as
                    // backgroundId for the mask blend, and the other starts the foreground canvas
                    // that items are drawn onto.
                    int backTextureId = backgroundRenderer.loadImage(null);
                    backgroundId = backgroundRenderer.renderToTexture(backTextureId);
                    foregroundId = backgroundRenderer.renderToTexture(backTextureId);
                }
                //处理视频
                if (frameIndex >= 0 && frameIndex < positionItems.size()) {
                    List<PositionItem> frameInfo = positionItems.get(frameIndex);
                    for (int i = 0, size = frameInfo.size(); i < size; i++)
                    {
                        if (i < frameInfo.size())
                        {
                            PositionItem positionItem = frameInfo.get(i);
                            PositionItem nextItem = null;
                            // Items of frame type 3 are not drawn themselves; they only act as the
                            // next position paired with the item before them.
                            if(positionItem == null || positionItem.frameType==3){
                                continue;
                            }
                            if (i < frameInfo.size() - 1) {
                                nextItem = frameInfo.get(i + 1);
                            }
                            boolean nextAvailable = hasFullQuad(nextItem);
                            // Items without exactly eight vertex values are skipped.
                            if (positionItem != null && positionItem.vertexPots != null && positionItem.vertexPots.length == 8)
                            {
                                Object result = null;
                                // Video ids yield a FrameBuffer from getFrame and all other ids a
                                // Bitmap from getBitmap; both go to loadImage as an Object.
                                if (sourceManager!=null&&sourceManager.hasImage(positionItem.src))
                                {
                                    result = sourceManager.getFrame(positionItem.src);
                                } else if(sourceManager!=null){
                                    result = sourceManager.getBitmap(positionItem.src);
                                }
                                if (result != null && itemRenderer != null)
                                {
                                    // A value of -1 means no filter targets this item's layer, so
                                    // the item is drawn without an effect pass.
                                    int imageBuffer = findFilterId(positionItem.src, positionItem.layerId);
                                    PositionItem shakeItem = nextAvailable?nextItem:null;
                                    //每次绘制都要为指定的视频设置矩阵
                                    String size_key = null;
                                    // This may be null before the first load of this source
                                    // records its real size below.
                                    String imageId = sourceManager.getSize(positionItem.src);
                                    ImageTextureFilter preRender = getOrCreateImageRenderer(context, imageId);
                                    if (preRender != null)
                                    {
                                        int resultId = preRender.loadImage(result);
                                        // Records the loaded size, for example "1280*720", so the
                                        // next frame finds this renderer under that key.
                                        size_key = sourceManager.putSize(positionItem.src, preRender.getWidth(), preRender.getHeight());
                                        int tempId = preRender.renderToTexture(resultId);
                                        /*无需滤镜*/
                                        if (imageBuffer == -1)
                                        {
                                            itemRenderer.setPositions(shakeItem, positionItem);
                                            itemRenderer.setOpacity(sourceManager.getRotation(positionItem.src));
                                            // Each item is drawn onto the running foreground
                                            // texture, and the returned id becomes the canvas for
                                            // the next item.
                                            foregroundId = itemRenderer.resizeTarget(foregroundId, tempId);
                                        }
                                        /*需要滤镜，根据宽度高度匹配渲染器*/
                                        else {
                                            //根据key映射对应尺寸的滤镜
                                            EffectFilter layerRenderer = getOrCreateLayerRenderer(context, imageId);
                                            if (layerRenderer != null)
                                            {
                                                // The time argument is frameTimeMs(frameIndex) /
                                                // 1000; at 33 per frame, index 10 gives 330.0.
                                                layerRenderer.applyEffect(imageBuffer, preRender.getWidth(), preRender.getHeight(), 0.0f, frameTimeMs(frameIndex) / 1000.0f);
                                                layerRenderer.prepare();
                                                int finalTextureId = layerRenderer.renderToTexture(tempId);
                                                itemRenderer.setPositions(shakeItem, positionItem);
                                                itemRenderer.setOpacity(sourceManager.getRotation(positionItem.src));
                                                foregroundId = itemRenderer.resizeTarget(foregroundId, finalTextureId);
                                                if (!layerRenderers.containsKey(imageId))
                                                {
                                                    if (!layerRenderers.containsKey(size_key))
                                                    {
                                                        layerRenderers.put(size_key, layerRenderer);
                                                    } else
                                                    {
                                                        layerRenderer.release();
                                                    }
                                                }
                                            } else {
                                                itemRenderer.setPositions(shakeItem, positionItem);
                                                itemRenderer.setOpacity(sourceManager.getRotation(positionItem.src));
                                                foregroundId = itemRenderer.resizeTarget(foregroundId, tempId);
                                            }
                                        }
                                        // A renderer that is not cached under its lookup key is
                                        // stored under the real size key, or released when that
                                        // key already holds one, for example a new source whose
                                        // size turns out to match an existing entry.
                                        if (!imageRenderers.containsKey(imageId))
                                        {
                                            if (!imageRenderers.containsKey(size_key))
                                            {
                                                imageRenderers.put(size_key, preRender);
                                            } else
                                            {
                                                preRender.release();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }//for
                }//if

                // The mask is drawn only when its renderer reports needsBitmap; otherwise maskId
                // stays 0 and the blend is skipped.
                if(maskRenderer!=null&&maskRenderer.needsBitmap()) {
                    int mask = maskRenderer.loadImage(null);
                    maskId = maskRenderer.renderToTexture(mask);
                }
                //背景和蒙版纹理都有效时才合成
                if(compositeRenderer!=null && GLES20.glIsTexture(backgroundId)&&GLES20.glIsTexture(maskId))
                {
                    foregroundId = compositeRenderer.blendMask(foregroundId, backgroundId, maskId);
                }
                //处理滤镜
                if(filterChain!=null){
                    // Here the time is passed as a whole number because frameTimeMs / 1000 uses
                    // long division, so 330000 gives 330.
                    foregroundId = filterChain.processFrame(foregroundId, frameIndex, frameTimeMs(frameIndex)/1000);
                }

                if(sourceBean!=null && sourceBean.fg!=null){
                    // tmpFID stays 0 when no foreground texture is drawn, so the glIsTexture check
                    // skips the blend.
                    int tmpFID = 0;
                    if(foregroundRenderer!=null && foregroundRenderer.needsBitmap()){
                        int foreground = foregroundRenderer.loadImage(null);
                        tmpFID = foregroundRenderer.renderToTexture(foreground);
                    }
                    if(blendFilter!=null&&GLES20.glIsTexture(tmpFID)){
                        foregroundId = blendFilter.resizeTarget(foregroundId, tmpFID);
                    }
                }
                //最终渲染
                if(outputFilter!=null){
                    outputFilter.render(foregroundId);
                }

                if(overlayRenderer!=null){
                    // Drawn after the output pass, so the overlay sits on top of the finished
                    // frame.
                    overlayRenderer.renderBitmap();
                }
                //删除无用的特效滤镜
                if(filterChain!=null){
                    // Cleanup runs only after the frame has been output.
                    filterChain.removeFiltersAt(frameIndex);
                }
                //重置使用过的bitmaps
                if(sourceManager!=null){
                    sourceManager.trimBitmaps();
                }

                // Called inside the lock, so the pacing sleep there also holds back a concurrent
                // release().
                onFrameEnd(timeStamp);
            }
        }//synchronized
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        // Runs after onSurfaceCreated, so the filters from initRenderers exist and receive the
        // size; renderers created later read viewWidth and viewHeight instead.
        updateViewSize(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // Every renderer and the SourceManager are built here, once the GL context exists, and not
        // in setTemplate.
        initRenderers();
    }

    public void setTemplate(SourceBean sourceData, List<List<PositionItem>> positionItems)
    {
        // Wraps the two arguments so that both entry points share setTemplateData.
        TemplateData templateData = new TemplateData();
        templateData.sourceData = sourceData;
        templateData.positionItemList = positionItems;
        setTemplateData(templateData);
    }

    public void setTemplateData(TemplateData data)
    {
        if (data == null)
        {
            return;
        }
        // Only references are stored; nothing is built, and frameCount is not updated, until the
        // next onSurfaceCreated.
        sourceBean = data.sourceData;
        positionItems = data.positionItemList;
    }

    public void setOverlay(Bitmap bitmap) {
        setOverlay(bitmap, overlayType);
    }

    public void setOverlay(Bitmap bitmap, int type) {
        // Takes effect only at the next initRenderers.
        overlayBitmap = bitmap;
        overlayType = type;
    }

    private FrameListener frameListener;
    public void setFrameListener(FrameListener listener)
    {
        frameListener = listener;
    }

    /**
     * Returns the filterId of the first filter whose layer list contains layerId, or -1 when none
     * does. imageId is only checked for null; matching uses the layer id alone.
     */
    private int findFilterId(String imageId, int layerId)
    {
        //从当前位置处查找filter
        if (sourceBean != null && sourceBean.filters != null && imageId != null)
        {
            for (FilterData filter : sourceBean.filters)
            {
                if (filter.layers != null && filter.layers.size() > 0)
                {
                    for (FilterData.Layer result : filter.layers)
                    {
                        if (result.id == layerId)
                        {
                            return filter.filterId;
                        }
                    }
                }
            }
        }
        return -1;
    }

    private void updateViewSize(int viewWidth, int viewHeight) {
        // Stored for renderers created later, and pushed to every renderer that already exists;
        // itemRenderer also takes it as its target size.
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        if (itemRenderer != null)
        {
            itemRenderer.setViewSize((int) viewWidth, (int) viewHeight);
            //是否根据视频预览的大小来更新尺寸(根据实际的尺寸来计算相对位置)
            itemRenderer.setTargetSize((int) viewWidth, (int) viewHeight);
        }
        if (backgroundRenderer != null)
        {
            backgroundRenderer.setTargetSize((int) viewWidth, (int) viewHeight);
            backgroundRenderer.setViewSize((int) viewWidth, (int) viewHeight);
        }
        if (compositeRenderer != null)
        {
            compositeRenderer.setViewSize((int) viewWidth, (int) viewHeight);
            compositeRenderer.setTargetSize((int) viewWidth, (int) viewHeight);
        }
        if (maskRenderer != null)
        {
            maskRenderer.setViewSize((int) viewWidth, (int) viewHeight);
            maskRenderer.setTargetSize((int) viewWidth, (int) viewHeight);
        }
        if (foregroundRenderer != null)
        {
            foregroundRenderer.setViewSize((int) viewWidth, (int) viewHeight);
            foregroundRenderer.setTargetSize((int) viewWidth, (int) viewHeight);
        }
        if(blendFilter != null){
            blendFilter.setViewSize((int) viewWidth, (int) viewHeight);
            blendFilter.setTargetSize((int) viewWidth, (int) viewHeight);
        }
        if (outputFilter != null)
        {
            outputFilter.setViewSize((int) viewWidth, (int) viewHeight);
        }
        if(overlayRenderer!=null){
            overlayRenderer.setSize(viewWidth, viewHeight);
        }
        if(filterChain!=null){
            filterChain.setSize(viewWidth, viewHeight);
        }
    }

    /**
     * Same lookup-or-create rule as getOrCreateImageRenderer, applied to effect filters keyed by
     * size string.
     */
    private EffectFilter getOrCreateLayerRenderer(Context context, String imageId)
    {
        if (layerRenderers != null)
        {
            if (!TextUtils.isEmpty(imageId) && layerRenderers.containsKey(imageId))
            {
                return layerRenderers.get(imageId);
            } else if (!TextUtils.isEmpty(imageId))
            {
                EffectFilter filter = new EffectFilter(context);
                filter.setup((EGLConfig) null);
                filter.setViewSize((int) viewWidth, (int) viewHeight);
                layerRenderers.put(imageId, filter);
                return filter;
            } else
            {
                EffectFilter filter = new EffectFilter(context);
                filter.setup((EGLConfig) null);
                filter.setViewSize((int) viewWidth, (int) viewHeight);
                return filter;
            }
        } else
        {
            return null;
        }
    }

    private long frameTimeMs(int index) {
        // Returns frameIntervalMs × index × 1000; for example, 33 × 10 × 1000 gives 330000, and
        // callers divide by 1000 to get 330.
        return (long) (frameIntervalMs * index * 1000);
    }

    private boolean hasFullQuad(PositionItem item) {
        // Counts only a type-3 item with eight vertex values, the kind that is skipped in the draw
        // loop and used as the paired next position.
        if (item == null || item.frameType != 3) {
            return false;
        }
        return item.vertexPots != null && item.vertexPots.length == 8;
    }

    private void onFrameEnd(long beginMs) {
        if(released){
            return;
        }
        // With 90 frames the last one is index 89, and frameIndex is never advanced past it.
        boolean isFinish = (frameIndex >= frameCount - 1);
        if (isFinish) {
            Log.w("Render","finish:"+frameIndex);
            // Export stops here: the listener gets onFinish, glFinish waits for queued GL work,
            // and no further render is requested.
            if(exporting){
                if(frameListener!=null){
                    frameListener.onFinish();
                }
                GLES20.glFinish();
            }else{
                // Preview rewinds to frame 0 through releaseRenderers and asks for the next draw,
                // so playback loops.
                releaseRenderers();
                requestRender();
            }
            return;
        }
        //限定帧率
        if(!exporting){
            // Preview pads each frame to frameIntervalMs, so a 10 ms draw at 33 ms sleeps 23 ms;
            // export draws without waiting.
            long diffMs = System.currentTimeMillis() - beginMs;
            if (diffMs < frameIntervalMs) {
                try
                {
                    Thread.sleep(frameIntervalMs - diffMs);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
        if(frameListener!=null){
            long timeMs = frameTimeMs(frameIndex);
            // A zero total falls back to frameTimeMs(frameCount), the same product that
            // initRenderers computes.
            if(totalDurationMs == 0){
                totalDurationMs = frameTimeMs(frameCount);
            }
            frameListener.onProgress(timeMs, totalDurationMs);
        }
        // Advancing and requesting the next draw here keeps playback going frame after frame with
        // no outside timer.
        frameIndex += 1;
        requestRender();
    }

    public void recycleAll(){
        // Releases every renderer and both size-keyed caches; unlike releaseRenderers, it does not
        // take the lock or rewind frameIndex.
        if (itemRenderer != null)
        {
            itemRenderer.release();
        }
        if (backgroundRenderer != null)
        {
            backgroundRenderer.release();
        }
        if (maskRenderer != null)
        {
            maskRenderer.release();
        }
        if (foregroundRenderer != null)
        {
            foregroundRenderer.release();
        }
        if (compositeRenderer != null)
        {
            compositeRenderer.release();
        }
        if (outputFilter != null)
        {
            outputFilter.release();
        }
        if(filterChain!=null){
            filterChain.release();
        }
        if(overlayRenderer!=null){
            overlayRenderer.release();
        }
        if(sourceManager!=null){
            // Sources are reset here rather than released.
            sourceManager.reset();
        }
        if(imageRenderers!=null){
            for(int i=0,size=imageRenderers.size();i<size;i++){
                String key = imageRenderers.keyAt(i);
                ImageTextureFilter renderer = imageRenderers.get(key);
                if(renderer!=null){
                    renderer.release();
                }
            }
            imageRenderers.clear();
        }
        if(layerRenderers!=null){
            for(int i=0,size=layerRenderers.size();i<size;i++){
                String key = layerRenderers.keyAt(i);
                EffectFilter renderer = layerRenderers.get(key);
                if(renderer!=null){
                    renderer.release();
                }
            }
            layerRenderers.clear();
        }
        if(blendFilter!=null){
            blendFilter.release();
        }
    }
}
