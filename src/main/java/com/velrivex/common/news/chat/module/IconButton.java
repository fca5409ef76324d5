/*
 * A pressable button made of an outer LinearLayout wrapping an inner container that holds an icon
 * followed by a label. Orientation and gravity are forwarded to the inner container, so
 * setOrientation(VERTICAL) stacks the icon above the text. Touch dispatch swaps between a normal
 * and a pressed bitmap, and optionally background and text colours, on down and on up or cancel.
 * Bitmaps come from setButtonImage and colours from setOnTouchColor and setOnTouchTextColor; until
 * the colours are set, only the icon changes on touch.
 */
package com.velrivex.common.news.chat.module;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;

public class IconButton extends LinearLayout {
   private LinearLayout container;
   private ImageView iconView;
   private Bitmap normalBitmap = null;
   private Bitmap pressedBitmap = null;
   private TextView textView;
   /**
    * -1 means no colour; since -1 is also opaque white (0xFFFFFFFF), white cannot be chosen as a
    * touch background.
    */
   private int pressedBackgroundColor = -1;
   private int normalBackgroundColor = -1;
   /**
    * 0 means no colour, which excludes fully transparent black as a touch text colour.
    */
   private int pressedTextColor = 0;
   private int normalTextColor = 0;

   public IconButton(Context context) {
      super(context);
      this.initViews(context);
   }

   public IconButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initViews(context);
   }

   private void initViews(Context context) {
      // The container matches this layout's width, so its gravity can centre the icon and label
      // horizontally.
      LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      param.gravity = Gravity.CENTER;
      this.container = new LinearLayout(context);
	   this.container.setOrientation(LinearLayout.HORIZONTAL);
	   this.addView(this.container, param);
      LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      param1.gravity = Gravity.CENTER;
      this.iconView = new ImageView(context);
	   this.container.addView(this.iconView, param1);
      this.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      param2.gravity = Gravity.CENTER;
      this.textView = new TextView(context);
	   this.container.addView(this.textView, param2);
   }

   /**
    * On ACTION_DOWN (0), the pressed state is applied. On ACTION_UP (1) or ACTION_CANCEL (3), the
    * normal state is restored. Other actions change nothing.
    */
   public boolean dispatchTouchEvent(MotionEvent ev) {
      switch(ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
         // pressedBitmap is applied as it is; before setButtonImage it is null and the icon goes
         // blank while pressed.
         this.iconView.setImageBitmap(this.pressedBitmap);
         if(this.pressedBackgroundColor != -1) {
	         this.setBackgroundColor(this.pressedBackgroundColor);
         }

         if(this.pressedTextColor != 0) {
	         this.textView.setTextColor(this.pressedTextColor);
         }
      // ACTION_DOWN falls through to here and stops at the break; moves and other actions change
      // nothing.
      case MotionEvent.ACTION_MOVE:
      default:
         break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
         this.iconView.setImageBitmap(this.normalBitmap);
         if(this.normalBackgroundColor != -1) {
	         this.setBackgroundColor(this.normalBackgroundColor);
         }

         if(this.normalTextColor != 0) {
	         this.textView.setTextColor(this.normalTextColor);
         }
      }

      return super.onTouchEvent(ev);
   }

   public void setButtonImage(int resId, int pressId) {
      // Both images are decoded at once; decodeResource returns null when decoding fails, which
      // leaves the icon empty.
      this.normalBitmap = BitmapFactory.decodeResource(this.getResources(), resId);
      this.pressedBitmap = BitmapFactory.decodeResource(this.getResources(), pressId);
      this.iconView.setImageBitmap(this.normalBitmap);
   }

   public void setButtonImage(Bitmap _normalBitmap, Bitmap _pressedBitmap) {
      this.normalBitmap = _normalBitmap;
      this.pressedBitmap = _pressedBitmap;
      this.iconView.setImageBitmap(this.normalBitmap);
   }

	@Override
   public void setGravity(int gravity) {
      // The null check covers calls LinearLayout's constructor can make from XML attributes,
      // before container is assigned.
      if(this.container != null) {
         this.container.setGravity(gravity);
	      this.container.requestLayout();
      }
   }

   public void setIconBackgroundDrawable(Drawable drawable) {
      this.iconView.setBackgroundDrawable(drawable);
   }

   public void setIconMarginLeft(int marginLeft) {
      // Edits the params the container assigned at addView, so the icon's centre gravity and size
      // are kept.
      LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)this.iconView.getLayoutParams();
      param.leftMargin = marginLeft;
      this.iconView.setLayoutParams(param);
      this.iconView.invalidate();
   }

   public void setIconSize(int width, int height) {
      LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)this.iconView.getLayoutParams();
      param.width = width;
      param.height = height;
      this.iconView.setLayoutParams(param);
	   this.iconView.invalidate();
   }

   /**
    * Applies to the inner container rather than to this view, so the minimum is on the
    * icon-and-label row.
    */
   public void setMinimumWidth(int minWidth) {
      this.container.setMinimumWidth(minWidth);
   }

   /**
    * Pass -1 for either state to leave its background unchanged on touch.
    */
   public void setOnTouchColor(int pressedColor, int normalColor) {
      this.pressedBackgroundColor = pressedColor;
      this.normalBackgroundColor = normalColor;
   }

   public void setOnTouchTextColor(int pressedColor, int normalColor) {
      this.pressedTextColor = pressedColor;
      this.normalTextColor = normalColor;
   }

	@Override
   public void setOrientation(int orientation) {
	   // Needs the same null check as setGravity, for calls made during LinearLayout's
	   // constructor.
	   if(this.container != null) {
	      this.container.setOrientation(orientation);
	   }
   }

   /**
    * Replaces the icon's params with fresh wrap-content ones, dropping any size, left margin and
    * centre gravity set earlier, so call it before setIconSize or setIconMarginLeft.
    */
   public void setSpace(int sp) {
      LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      param.rightMargin = sp;
      this.iconView.setLayoutParams(param);
   }

   public void setText(String str) {
      this.textView.setText(str);
   }

   public void setTextColor(int color) {
      this.textView.setTextColor(color);
   }

   public void setTextColor(ColorStateList color) {
      this.textView.setTextColor(color);
   }

   public void setTextGravity(int gravity) {
      this.textView.setGravity(gravity);
   }

   public void setTextMarginLeft(int marginLeft) {
      LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)this.textView.getLayoutParams();
      param.leftMargin = marginLeft;
      this.textView.setLayoutParams(param);
      this.textView.invalidate();
   }

   public void setTextMarginTop(int marginTop) {
      if(this.textView != null) {
         LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)this.textView.getLayoutParams();
         param.topMargin = marginTop;
         this.textView.setLayoutParams(param);
         this.textView.invalidate();
      }

   }

   /**
    * The single-argument TextView.setTextSize reads the value as scaled pixels (sp).
    */
   public void setTextSize(int size) {
      this.textView.setTextSize((float)size);
   }

   /**
    * unit is a TypedValue unit such as COMPLEX_UNIT_DIP.
    */
   public void setTextSize(int unit, int size) {
      this.textView.setTextSize(unit, (float)size);
   }
}
