/*
 * Bridges CameraMusicView events to the control's musicListener, skipping each call when that
 * listener is null, and the duration queries then fall back to 0. onSelectionChanged instead
 * updates the control's own music state, and onBgmPanelShown runs only the adapter's default
 * handling.
 */
package cn.garmevio.camera3;

import cn.garmevio.camera3.model.ResourceItem;
import cn.garmevio.camera3.ui.bgm.CameraMusicView;

class CameraBottomControlV3MusicListener extends CameraMusicView.CameraMusicListenerAdapter {
   final CameraBottomControlV3 bottomControl;

   CameraBottomControlV3MusicListener(CameraBottomControlV3 cab) {
      this.bottomControl = cab;
   }

   @Override
   public void onBgmSelected(ResourceItem item) {
      if ( this.bottomControl.musicListener != null) {
         this.bottomControl.musicListener.onBgmSelected(item);
      }
   }

   @Override
   public long getBgmDuration() {
      // 0 stands for no known duration when musicListener is absent.
      return this.bottomControl.musicListener != null ? this.bottomControl.musicListener.getBgmDuration() : 0L;
   }

   @Override
   public void onSelectionChanged() {
      // Handled by the control itself, so it runs even without a musicListener.
      this.bottomControl.updateMusicState();
   }

   @Override
   public void onBgmPanelShown() {
      super.onBgmPanelShown();
   }

   @Override
   public void onBgmPanelHidden() {
      // The adapter's own handling runs before the relay, here and in onSelectMusicShown.
      super.onBgmPanelHidden();
      if ( this.bottomControl.musicListener != null) {
         this.bottomControl.musicListener.onBgmPanelHidden();
      }
   }

   @Override
   public void onSelectMusicShown() {
      super.onSelectMusicShown();
      if ( this.bottomControl.musicListener != null) {
         this.bottomControl.musicListener.onSelectMusicShown();
      }
   }

   @Override
   public long getCurrentDuration() {
      return this.bottomControl.musicListener != null ? this.bottomControl.musicListener.getCurrentDuration() : 0L;
   }

   @Override
   public void onVolumeChanged(float value, boolean isOriginal) {
      if ( this.bottomControl.musicListener != null) {
         this.bottomControl.musicListener.onVolumeChanged(value, isOriginal);
      }
   }

   @Override
   public void onMusicVolume(int volume) {
      if ( this.bottomControl.musicListener != null) {
         this.bottomControl.musicListener.onMusicVolume(volume);
      }
   }
}
