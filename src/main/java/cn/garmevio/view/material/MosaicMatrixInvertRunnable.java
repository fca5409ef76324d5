/*
 * Rebuilds the mosaic view's inverse matrix from the start-state matrix followed by the
 * image-state matrix.
 */
package cn.garmevio.view.material;

import android.graphics.Canvas;
import android.graphics.Matrix;

class MosaicMatrixInvertRunnable implements Runnable
{
    final MosaicViewEx mosaicView;

    MosaicMatrixInvertRunnable(MosaicViewEx mosaicView)
    {
        this.mosaicView = mosaicView;
    }

    @Override
    public void run()
    {
        Matrix tempMatrix = new Matrix();
        // A throwaway Canvas only multiplies the two matrices in concat order.
        Canvas canvas = new Canvas();
        canvas.concat(mosaicView.startState.matrix);
        canvas.concat(mosaicView.imageState.matrix);
        canvas.getMatrix(tempMatrix);
        // If the combined matrix is singular, invert returns false and leaves inverseMatrix
        // unchanged.
        tempMatrix.invert(mosaicView.inverseMatrix);
    }
}
