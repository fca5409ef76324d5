/*
 * Photo-mode shutter view that draws one gradient ring and shrinks slightly while pressed.
 * initShapes builds a PhotoRingProvider and takes its ring as discGroup, and refreshRing fetches
 * the ring again and redraws. onDraw paints the base view, then each disc of discGroup as a full
 * circle. Touches count only inside discRegion and are passed to the base class there.
 */
package cn.garmevio.camera3.ui.shutter.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import cn.garmevio.camera3.config.StickerListConfig;
import cn.garmevio.camera3.ui.shutter.CameraShutterBase;
import cn.garmevio.camera3.ui.shutter.disc.GradientShape;

import java.util.List;

public class PhotoShutter extends CameraShutterBase {
    private PhotoRingProvider photoRingProvider;

    public PhotoShutter( Context context ) {
        super( context );
    }

    @Override
    public void initShapes() {
        super.initShapes();
        photoRingProvider = new PhotoRingProvider();
        photoRingProvider.buildRing( getContext() );
        shutterType = 16;
        discGroup = photoRingProvider.getRing( 16, false );
    }

    @Override
    public void setShutterType( int type ) {

    }

    @Override
    public void setConfig( StickerListConfig config ) {

    }

    /**
     * With the listener cleared, onTouchEvent skips the isRecording check, so the pressed scale is
     * applied only on down and move events.
     */
    public void resetListener() {
        this.cameraPageListener = null;
    }

    public void refreshRing() {
        discGroup = photoRingProvider.getRing( shutterType, isSpecialRatio() );
        invalidate();
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        super.onDraw( canvas );

        drawRings( canvas );
    }


    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        float x = event.getX();
        float y = event.getY();

        if ( path == null || !isAvailable() ) return false;
        getDiscRegion();
        // Release events reset the scale first, and inside the disc the next step may shrink it
        // again. For example, an ACTION_UP while recording ends at 0.94, and otherwise at 1.
        if ( event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE ) {
            applyScale( 1f, 1f );
        }
        if ( discRegion.contains( (int) x, (int) y ) ) {
            if ( ( cameraPageListener != null && cameraPageListener.isRecording() ) || event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE ) {
                applyScale( 0.94f, 0.94f );
            }
            return super.onTouchEvent( event );
        } else {
            applyScale( 1f, 1f );
        }
        return false;
    }

    protected void drawRings( Canvas canvas ) {
        // Discs draw into their own layer, which is restored after the loop. Each disc is
        // translated to its center and back, so the next disc starts from the same origin. Each
        // arc starts at -90, the top, and sweeps a full circle.
        int layer = canvas.saveLayer( null, null, Canvas.ALL_SAVE_FLAG );
        if ( discGroup != null ) {
            List< GradientShape > discs = discGroup.getDiscs();
            for ( GradientShape disc : discs )
                if ( disc != null ) {
                    canvas.translate( disc.getCenterX(), disc.getCenterY() );
                    canvas.drawArc( disc.getStrokeBounds(), -90, 360, false, disc.getPaint() );
                    canvas.translate( -disc.getCenterX(), -disc.getCenterY() );
                }
        }
        canvas.restoreToCount( layer );
    }
}
