/*
 * When run, fires a long press on the owning listener, provided the view is still pressed, long
 * press is enabled and onLongPress accepts it.
 */
package cn.garmevio.utils;

 class LongPressRunnable implements Runnable{
     final LongPressTouchListener owner;

     LongPressRunnable(LongPressTouchListener listener) {
         owner=listener;
     }

     @Override
      public void run() {
         // Setting longPressed and clearing pressed make the owner skip its release handling for
         // the rest of this gesture.
         if(owner.pressed&&owner.longPressEnabled&&owner.onLongPress(owner.targetView)){
             owner.longPressed=true;
             owner.targetView.setPressed(false);
             owner.pressed=false;
             owner.onPressStateChanged(owner.targetView);
         }

     }
 }
