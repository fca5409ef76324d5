/*
 * Decides whether audio recording is allowed. On Android 6.0 and later it asks the platform
 * whether RECORD_AUDIO is granted, except for devices whose model name matches the listed strings.
 * On those devices and on older releases it opens the microphone, starts recording and tries to
 * read one buffer, and any failure counts as no permission. The probe releases its recorder before
 * returning.
 */
package cn.garmevio.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class AudioPermissionChecker {
    public static boolean hasRecordPermission(Context context) {
        // Starts true so the probe path only has to clear it on failure. In the condition below,
        // the first two model strings are matched after lowercasing, but the third is matched
        // against the model name exactly as it is.
        boolean hasPermission = true;

        //oppo、vivo、ZUK机型以及6.0以下系统通过实际录音判断，其余查询权限
        if(!Build.MODEL.toLowerCase().contains("oppo") && !Build.MODEL.toLowerCase().contains("vivo") && !Build.MODEL.contains("ZUK")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermission = false;

            int status = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);

            if (status != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            } else {
                hasPermission = true;
            }
        }else {
            // getMinBufferSize returns a negative error code for an unsupported format; that value
            // is also below 2048, so the clamp below replaces it.
            int minBufferSize = AudioRecord.getMinBufferSize(44100,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);

            //缓冲区至少2048
            if(minBufferSize < 2048)
                minBufferSize = 2048;

            AudioRecord audioRecord = null;
            //构建AudioRecord对象
            try {
                // Either the constructor or startRecording may throw; both catches mark the check
                // failed, and audioRecord may already be non-null, so it is still released below.
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                hasPermission = false;
            } catch (Exception e) {
                e.printStackTrace();
                hasPermission = false;
            }

            //录音是否开始
            if(hasPermission) {
                if(audioRecord != null) {
                    //状态是否处于录制状态
                    if(audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                        hasPermission = false;
                    }

                    if(hasPermission) {
                        //接下来需要读取录音数据，成功读取才说明ok
                        byte[] buf = new byte[2048];
                        // A blocking read of up to 2048 bytes; only a positive byte count counts
                        // as success, while zero or a negative error code means denied.
                        int read = audioRecord.read(buf, 0, buf.length);
                        if(read <= 0) {
                            hasPermission = false;
                        }
                    }
                }else{
                    hasPermission = false;
                }
            }

            // Reached on every probe path, including after an exception, so the microphone is not
            // left held.
            if(audioRecord != null){
                try {
                    audioRecord.release();
                } catch (Exception e) { e.printStackTrace(); }
            }
        }

        return(hasPermission);
    }
}
