/*
 * Asks the camera service whether the camera with ID "1" reports a flash unit, by reading its
 * flash-available characteristic. This runs only on Android 5.0 (API 21) and later, where the
 * camera2 API exists.
 */
package cn.garmevio.camera2;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

public class Test {
	
	/**
	 * 检查闪光灯是否可用
	 */
	private void checkFlashAvailable(Context context){
	    // Below Lollipop the camera2 classes are absent, so the method does nothing.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	        //获取CameraManager 用于获取摄像头的信息
	        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
	        //获取到ID就可以知道摄像头支持相关的特性
	        String[] cameraIdArray= {"1"};
	        try {
	            // The loop runs over a fixed one-element list of camera IDs.
	            for(String id: cameraIdArray) {
	                //获取描述相机设备的属性类
	                CameraCharacteristics cameraCharacteristics = manager.getCameraCharacteristics(id);
	                //获取是否支持闪光灯
	                Boolean available = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);	
	            }
	        } catch (CameraAccessException e) {
	            // getCameraCharacteristics throws CameraAccessException when the camera can't be
	            // reached; the trace is printed and the method returns.
	            e.printStackTrace();
	        }
	    }
	}
}
