/*
 * Builds and holds one stroked gradient ring for the photo shutter. buildRing must run before
 * getRing, which returns the stored group whatever its arguments are, and null before then.
 */
package cn.garmevio.camera3.ui.shutter.photo;

import android.content.Context;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.ui.shutter.ShutterDiscProvider;
import cn.garmevio.camera3.ui.shutter.disc.DiscGroup;
import cn.garmevio.camera3.ui.shutter.disc.GradientShape;
import cn.garmevio.camera3.util.ScreenAdapter;

public class PhotoRingProvider extends ShutterDiscProvider {
    private DiscGroup ring;

    public DiscGroup getRing( int type, boolean ratio ) {
        return ring;
    }

    @Override
    public boolean applyState( int type, int state, boolean ratio ) {
        return false;
    }

    @Override
    public DiscGroup getCurrentGroup() {
        return null;
    }

    @Override
    public DiscGroup getGroupAt( float progress ) {
        return null;
    }

    public void buildRing( Context context ) {
        DiscGroup discGroup = new DiscGroup();

        GradientShape grad = new GradientShape();
        // Sizes are given for a 720-wide layout and scaled by ScreenAdapter: radius 67 and stroke
        // width 12 in those units.
        float radius = ScreenAdapter.scaleFor720( 67 );
        grad.setCenter( ScreenAdapter.scaleFor720( 95 ), ScreenAdapter.scaleFor720( 96 ) );
        grad.setStroke( radius, ScreenAdapter.scaleFor720( 12 ) );
        // Two gradient stops: the first color at position 0 and the second at 1.
        grad.setColors( new int[]{ ImageUtils2.themeColorPairOr( -1 ), ImageUtils2.resolveColorOr( -1 ) }, new float[]{ 0f, 1f } );
        grad.buildShaders();
        discGroup.setDiscs( grad );

        ring = discGroup;
    }
}
