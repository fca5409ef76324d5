/*
 * Chooses one OilMaskEffect routine by the type code and applies it to dst, with the mask placed
 * at maskX, maskY and a strength given by percent.
 */
package cn.garmevio.mosaic;

import android.graphics.Bitmap;

import cn.garmevio.image.OilMaskEffect;

public class MosaicRenderer {

    /**
     * 根据传入的mask类型，对bitmap调用对应的OilMaskEffect绘制。
     */
    public static Bitmap applyMosaic(Bitmap dst, Bitmap mask, int maskX, int maskY, int percent, int type) {
        // percent is clamped into 0 to 100 before use, so 130 becomes 100 and -5 becomes 0.
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 100) {
            percent = 100;
        }

        // 根据 type 调用 OilMaskEffect 中的对应方法
        if(type == OilMaskEffect.typeFangao){
            OilMaskEffect.applyFangaoMask(dst, mask, maskX, maskY, percent);
        }else if(type == OilMaskEffect.typeLabi){
            OilMaskEffect.applyRandomRotationMask(dst, mask, maskX, maskY, percent);
        }
        else if(type == OilMaskEffect.typeTantiao){
            OilMaskEffect.applySoftMask(dst, mask, maskX, maskY, percent);
        }
        else if(type == OilMaskEffect.typePosa){
            OilMaskEffect.scatterPosaSprites(dst, mask, maskX, maskY, percent);
        }
        else if(type == OilMaskEffect.typeSk01){
            OilMaskEffect.applyDenseMask(dst, mask, maskX, maskY, percent);
        }
        else if(type == OilMaskEffect.typeSk02){
            OilMaskEffect.applyPaintingMask02(dst, mask, maskX, maskY, percent);
        }else if(type == OilMaskEffect.typeSk3){
            OilMaskEffect.scatterRandomSprites(dst, mask,maskX,maskY,percent);
        } else if(type == OilMaskEffect.typeSk04){
            OilMaskEffect.applyJitteredMask(dst, mask,maskX,maskY,percent);
        }

        // The same dst object is returned. A type that matches none of the eight codes skips every
        // effect call.
        return dst;
    }

}
