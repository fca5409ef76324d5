/*
 * Video-mode shutter that draws recording progress as arcs around a ring, measured in degrees up
 * to 360. The live sweep of the current take sits in progress. addSegment commits it to
 * segmentSweeps and segmentStarts and adds it to totalSweep, and drawProgress paints the committed
 * arcs and then the live one. setProgress feeds the live sweep and commits on its own once the
 * total would reach 360. removeLastSegment and undoSegment drop the newest segment, resetProgress
 * clears everything, and setConfig can restore saved segments from a RecordProgressCalculator.
 */
package cn.garmevio.camera3.ui.shutter.video;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

import cn.garmevio.camera3.RecordProgressCalculator;
import cn.garmevio.camera3.config.StickerListConfig;
import cn.garmevio.camera3.ui.shutter.disc.GradientDisc;
import cn.garmevio.camera3.ui.shutter.disc.ImageDisc;
import cn.garmevio.camera3.ui.shutter.gif.GifShutter;
import cn.garmevio.camera3.util.ScreenAdapter;

import java.util.ArrayList;

public class VideoShutter extends GifShutter {
    private VideoShutterStyle ringProvider;//圈环提供者

    private boolean active;//触摸使能

    /**
     * Set by addSegment, by startSegment when segments exist, and by restoreState. While it is
     * true, setProgress ignores input; removeLastSegment and pause act only while it is true.
     */
    protected boolean inSegment; //是否处于一段的状态中
    /**
     * Sum of the full progress values committed by addSegment, so it also counts the gap that each
     * stored sweep leaves out.
     */
    protected int totalSweep; //总扫过角度
    protected int segmentCount;//段数
    private ArrayList< Integer > segmentSweeps;//段扫过的角度集
    /**
     * Holds one more entry than segmentSweeps. Index 0 is -90, the top of the circle in Canvas
     * angles, and entry i+1 is entry i plus the full progress of segment i. Index segmentCount is
     * therefore where the live arc starts.
     */
    private ArrayList< Integer > segmentStarts;//段起始位置

    public boolean paused = false; //是否处于暂停的状态中

    /**
     * Mode 10 uses a 3-degree gap between segments and a 4-degree minimum sweep, while other modes
     * use 1 and 2. Modes 10 and 15 also draw a white highlight under each segment.
     */
    private int recordMode;

    private Paint pausedPaint;
    private Paint highlightPaint;

    public VideoShutter( Context context ) {
        super( context );
    }

    @Override
    public void initShapes() {
        this.path = new Path();
        this.clipRegion = new Region();
        this.discRegion = new Region();
        this.matrix = new Matrix();

        segmentSweeps = new ArrayList<>();
        segmentStarts = new ArrayList<>();
        segmentStarts.add( -90 );
        highlightPaint = new Paint( Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG );
        highlightPaint.setColor( 0xffffffff );
        highlightPaint.setStyle( Paint.Style.STROKE );
        highlightPaint.setStrokeWidth( ScreenAdapter.scaleFor720( 10 ) );
        pausedPaint = new Paint( Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG );

        ringProvider = new VideoShutterStyle();
        ringProvider.init( getContext() );
        discGroup = ringProvider.pickLayers( 16, true );
        shutterType = 16;

        paint = new Paint();
    }

    public void setRecordMode( int recordMode ) {
        this.recordMode = recordMode;
    }

    @Override
    public void resetProgress() {
        super.resetProgress();
        totalSweep = 0; //总扫过角度
        segmentCount = 0;
        if ( segmentSweeps != null )
            segmentSweeps.clear();
        if ( segmentStarts != null ) {
            segmentStarts.clear();
            // Re-seeds the first start, so the list again holds one more entry than the now empty
            // sweep list.
            segmentStarts.add( -90 );
        }

        active = false;
        uiEnable = 8192;

        // totalSweep is now 0, so endSegment passes its check and clears inSegment.
        endSegment();
    }

    @Override
    public void updateShape() {
        discGroup = ringProvider.pickLayers( shutterType, isSpecialRatio() );
        invalidate();
    }

    public int getVideoSize() {
        return getProgressSize();
    }

    /**
     * Clears the live sweep. The active and in-segment states come back only when committed
     * segments exist, so with none drawProgress draws nothing.
     */
    public void startSegment() {
        progress = 0;
        active = false;
        uiEnable = 8192;
        if ( getProgressSize() > 0 ) {
            inSegment = true;
            active = true;
        }

    }

    /**
     * Works only while inSegment. It takes off the last stored sweep plus 3 in mode 10, otherwise
     * 1. With one segment or none it falls back to a full reset.
     */
    public int removeLastSegment() {
        if ( !inSegment ) return -1;
        paused = false;
        int progressSize = getProgressSize();
        if ( progressSize > 1 ) {
            // The stored sweep plus the gap gives back the full progress that addSegment added.
            // For example, a stored 29 in a mode other than 10 takes off 30. The start entry
            // removed is index progressSize, the one after the last segment.
            totalSweep -= ( ( segmentSweeps.get( progressSize - 1 ) ) + ( recordMode == 10 ? 3 : 1 ) );
            segmentSweeps.remove( progressSize - 1 );
            segmentStarts.remove( progressSize );
        } else {
            resetProgress();
        }
        segmentCount = getProgressSize();
        if ( totalSweep < 360 ) {
            uiEnable = 8192;
        }
        invalidate();
        return segmentCount;
    }

    public boolean isPaused() {
        return paused;
    }

    public void addSegment() {
        inSegment = true;
        // Commits only while the total is in range; once it reaches 360, further calls only
        // redraw.
        if ( isSweepValid() ) {
            if ( recordMode == 10 ) {
                if ( progress < 4 ) progress = 4;
            } else {
                if ( progress < 2 ) progress = 2;//一段视频至少2°
            }

            inSegment = true;
            totalSweep += progress;
            if ( segmentSweeps == null ) {
                segmentSweeps = new ArrayList<>();
            }

            if ( segmentStarts == null ) {
                segmentStarts = new ArrayList<>();
                segmentStarts.add( -90 );
            }
            // A first segment that fills the circle at once is stored whole. Any other segment
            // keeps the gap off its end, while the next start still moves by the full progress.
            // Example outside mode 10: start -90 and progress 30 give a stored sweep of 29 and a
            // next start of -60, leaving a 1-degree gap.
            if ( totalSweep >= 360 && segmentCount == 0 ) {
                segmentSweeps.add( progress );
            } else {
                segmentSweeps.add( progress - ( recordMode == 10 ? 3 : 1 ) );
            }
            int start = segmentStarts.get( segmentCount );
            segmentStarts.add( start + progress );
            segmentCount = segmentSweeps.size();
            progress = 0;
        }
        invalidate();
    }

    public void resume() {
        this.paused = false;
        invalidate();
    }

    /**
     * Once the circle is full, inSegment stays set, so setProgress keeps ignoring input.
     */
    public void endSegment() {
        if ( isSweepValid() ) {
            this.inSegment = false;
        }
    }

    private int getProgressSize() {
        return segmentSweeps == null ? 0 : segmentSweeps.size();
    }


    /**
     * drawProgress draws only the newest committed arc in the paused style, at reduced alpha.
     */
    public void pause() {
        if ( !inSegment ) return;
        paused = true;
        invalidate();
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        super.onDraw( canvas );

        drawPreviewBitmaps( canvas );
    }

    /**
     * Draws each image disc's bitmap with that disc's own matrix and paint into a separate layer,
     * skipping missing or recycled bitmaps.
     */
    private void drawPreviewBitmaps( Canvas canvas ) {
        int layer = canvas.saveLayer( null, null, Canvas.ALL_SAVE_FLAG );
        if ( discGroup != null ) {
            ArrayList< ImageDisc > images = discGroup.getImages();
            if ( images != null ) {
                for ( ImageDisc image : images )
                    if ( image != null ) {
                        if ( image.hasBitmap() ) {
                            Bitmap bitmap = image.getBitmap();
                            if ( bitmap != null && !bitmap.isRecycled() ) {
                                Paint p = image.getPaint();
                                canvas.drawBitmap( bitmap, image.getMatrix(), p );
                            }
                        }
                    }
            }
        }
        canvas.restoreToCount( layer );
    }


    @Override
    public void setConfig( StickerListConfig config ) {
        int resume = config.getPadding();
        int savedType = config.getDefaultType();
        float ratio = config.getAspectRatio();

        // The ratio is compared exactly against two values, and only these pick the special layer
        // set.
        boolean special = ratio == 1.7777778f || ratio == 10;
        discGroup = ringProvider.pickLayers( 16, special );
        // Saved type 8 with padding 128 restores the earlier segments and switches to the layers
        // for type 128.
        if ( savedType == 8 && resume == 128 ) {
            restoreState( config );
            discGroup = ringProvider.pickLayers( 128, special );
        }
    }

    @Override
    public void setProgress( int value ) {
        // Example: totalSweep 300 with value 80 would pass 360, so progress is capped at 60.
        // addSegment then commits it to reach exactly 360, and the listener's onZoom fires. Later
        // calls fail isSweepValid.
        if ( isSweepValid() ) {
            if ( !inSegment ) {
                active = true;//只有在没有出于录制的状态下，处于触摸状态才是有效的
                progress = value;
                // automatically finish progress
                if ( totalSweep < 360 && ( value + totalSweep ) >= 360 ) {
                    progress = 360 - totalSweep;
                    addSegment();
                    if ( cameraPageListener != null ) cameraPageListener.onZoom();
                }
            }
        }
        invalidate();
    }

    @Override
    public void setUIEnable( int enable ) {
        super.setUIEnable( enable );
    }

    @Override
    protected void drawProgress( Canvas canvas ) {
        // Nothing is drawn until active is set, either by startSegment with existing segments, by
        // setProgress, or by restoreState.
        if ( discGroup == null || !active ) return;
        GradientDisc currentShape = discGroup.getGradient();
        for ( int i = 0; i < segmentCount; i++ ) {
            //第1-n/n-1段
            if ( recordMode == 10 || recordMode == 15 )
                drawHighlightArc( canvas, segmentStarts.get( i ), segmentSweeps.get( i ), currentShape );
            if ( i == segmentCount - 1 && paused ) {
                drawPausedArc( canvas, segmentStarts.get( i ), segmentSweeps.get( i ), currentShape );
            } else {
                drawSegmentArc( canvas, segmentStarts.get( i ), segmentSweeps.get( i ), currentShape );
            }
        }

        //第n段
        if ( !inSegment && progress != 0 ) {
            // The live arc appears only outside a segment. It begins at the start after the last
            // committed arc, or at the top when there is none.
            drawSegmentArc( canvas, segmentCount > 0 ? segmentStarts.get( segmentCount ) : -90, progress, currentShape );
        }
    }

    /**
     * The highlight runs 2 degrees past the stored sweep, into the gap after it. It is drawn
     * before the segment arc, so the arc sits on top.
     */
    private void drawHighlightArc( Canvas canvas, int start, int sweep, GradientDisc currentShape ) {
        if ( currentShape != null && currentShape.hasBounds() && active ) {
            int layer = canvas.saveLayer( null, null, Canvas.ALL_SAVE_FLAG );
            canvas.translate( currentShape.getCenterX(), currentShape.getCenterY() );
            canvas.drawArc( currentShape.getBounds(), start, sweep + 2, false, highlightPaint );
            canvas.restoreToCount( layer );
        }
    }

    private void drawPausedArc( Canvas canvas, int start, int sweep, GradientDisc currentShape ) {
        if ( currentShape != null && currentShape.hasBounds() && active ) {
            int layer = canvas.saveLayer( null, null, Canvas.ALL_SAVE_FLAG );
            canvas.translate( currentShape.getCenterX(), currentShape.getCenterY() );
            pausedPaint.reset();
            pausedPaint.setFlags( Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG );
            pausedPaint.setStyle( Paint.Style.STROKE );
            // The stroke width comes from getGradientRadius, and butt caps end the arc exactly at
            // its sweep. Alpha 0x99 dims it compared with normal segments.
            pausedPaint.setStrokeWidth( currentShape.getGradientRadius() );
            pausedPaint.setStrokeCap( Paint.Cap.BUTT );
            pausedPaint.setShader( currentShape.getShader() );
            pausedPaint.setAlpha( 0x99 );
            canvas.drawArc( currentShape.getBounds(), start, sweep, false, pausedPaint );
            canvas.restoreToCount( layer );
        }
    }

    private void drawSegmentArc( Canvas canvas, int start, int sweep, GradientDisc currentShape ) {
        if ( currentShape != null && currentShape.hasBounds() && active ) {
            int layer = canvas.saveLayer( null, null, Canvas.ALL_SAVE_FLAG );{
                canvas.translate( currentShape.getCenterX(), currentShape.getCenterY() );
                // The shared paint is reset on each call, so no setting from earlier arcs carries
                // over.
                paint.reset();
                paint.setFlags( Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG );
                paint.setStyle( Paint.Style.STROKE );
                paint.setStrokeWidth( currentShape.getGradientRadius() );
                paint.setStrokeCap( Paint.Cap.BUTT );
                paint.setShader( currentShape.getShader() );
                canvas.drawArc( currentShape.getBounds(), start, sweep, false, paint );
            }
            canvas.restoreToCount( layer );
        }
    }

    /**
     * Fresh lists are made first, then replaced by the calculator's lists when the tag holds one.
     * uiEnable then becomes 65536 for a full circle and 8192 otherwise.
     */
    private void restoreState( StickerListConfig config ) {
        active = true;
        inSegment = true;
        if ( segmentSweeps == null ) {
            segmentSweeps = new ArrayList<>();
        }
        if ( segmentStarts == null ) {
            segmentStarts = new ArrayList<>();
            segmentStarts.add( -90 );
        }

        Object tag = config.getTag();
        if ( tag != null && tag instanceof RecordProgressCalculator ) {
            RecordProgressCalculator calculator = (RecordProgressCalculator) tag;
            totalSweep = calculator.getTotalAngle();
            segmentSweeps = calculator.getSegmentAngles();
            segmentStarts = calculator.getMarkAngles();
            segmentCount = segmentSweeps != null ? segmentSweeps.size() : 0;
            uiEnable = totalSweep >= 360 ? 65536 : 8192;
        }
    }

    /**
     * The range is 0 inclusive to 360 exclusive, so a full circle fails this check.
     */
    private boolean isSweepValid() {
        return totalSweep >= 0 && totalSweep < 360;
    }

    @Override
    public Animator createAnimator( int from, int to, long duration ) {
        return createShapeAnimator( ringProvider, from, to, duration );
    }

    /**
     * Drops at most one segment per call, and only when targetSegmentCount is below the current
     * count. It subtracts the stored sweep and removes the start entry after the last segment.
     */
    public void undoSegment( int targetSegmentCount ) {
        if ( segmentSweeps != null ) {
            int size = segmentSweeps.size();
            if ( targetSegmentCount < size ) {
                totalSweep -= segmentSweeps.remove( size - 1 );
                segmentCount = segmentSweeps.size();
                progress = 0;
                if ( segmentStarts != null ) {
                    // the start list holds one more entry than the sweep list
                    segmentStarts.remove( size );
                }
            }
        }
    }
}
