/*
 * A Glide bitmap transformation that clips an image to a rounded rectangle with a fixed corner
 * radius, drawing into a pooled or new ARGB_8888 bitmap the size of the source.
 */
package com.elnenor.musictemplate.previewEdit.view.adjustPicture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornerTransformation extends BitmapTransformation {
   private float radius = 0f;
   /**
    * The int is stored unchanged and used as pixels by drawRoundRect; no dp conversion is done, so
    * passing 12 draws 12-pixel corners.
    */
   public RoundedCornerTransformation(Context context,int radiusDp) {
      super(context);
      radius = radiusDp;
   }
   private Bitmap createRoundedBitmap(BitmapPool pool, Bitmap source) {
      if (source == null) return null;
      // A pooled bitmap of matching size and config is reused when available; otherwise a new one
      // is created.
      Bitmap bitmap = pool.get(source.getWidth(),source.getHeight(),Bitmap.Config.ARGB_8888);
      if (bitmap == null) {
         bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
      }
      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint();
      // With a CLAMP shader and a rect equal to the source bounds, the source is painted at 1:1,
      // and only the corners are cut away.
      paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
      paint.setAntiAlias(true);
      RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
      canvas.drawRoundRect(rect, radius, radius, paint);
      return bitmap;
   }

   @Override
   public String getId() {
      // The radius is part of the cache key, so transformations with different radii are cached
      // separately.
      return RoundedCornerTransformation.class.getName()+ Math.round(radius);
   }

   @Override
   protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      // outWidth and outHeight are not used; the result always keeps the source's own dimensions.
      return createRoundedBitmap(pool,toTransform);
   }
}
