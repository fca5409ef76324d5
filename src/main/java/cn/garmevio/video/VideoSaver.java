/*
 * Builds a final video on a background thread: valid clip segments are concatenated, optional
 * music is trimmed, repeated or copied to fit the video length, both audio tracks are
 * volume-scaled, and the result is written to outputPath. run() first calls prepareSave, which
 * sets up the thread, resolves the output path and clears the mix directory, and only then calls
 * generateFinalVideo. Start, success and failure are posted as tasks to the main looper through
 * mainHandler. Intermediate files are created in the mix directory, so each save starts by
 * emptying it.
 */
package cn.garmevio.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.elnenor.media.AVInfo;
import com.elnenor.media.AVUtils;

import java.util.ArrayList;

import cn.garmevio.utils.AssetUtils;

public class VideoSaver implements Runnable {
    /**
     * Also used as the save thread's name in prepareSave.
     */
    private final String logTag = "SaveThread";
    /**
     * Fade-in and fade-out length in ms, applied only when the output lasts more than 3000 ms.
     */
    private final int fadeMs = 1500;
    private boolean logEnabled;
    private String outputPath;
    private VideoClipInfo params;
    private Context context;
    /**
     * Bound to the main looper, so the posted start, success and failure tasks run on the main
     * thread, not on the save thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface SaveCallback {
        void onStart();

        void onFailed();

        void onSucceeded(String path);
    }

    /**
     * Returns an .aac input as it is without creating a file; any other input is converted into a
     * new .aac in the mix directory, and null is returned when that conversion fails or throws a
     * RuntimeException.
     */
    private String convertAudio(String input) {
        String ret = null;
        if (input.endsWith(".aac")) {
            ret = input;
            if (logEnabled) {
                Log.i(logTag, "generateFinalVideo: audioFormatConvert copy file:" + ret);
            }
        } else {
            long time = 0;
            if (logEnabled) time = System.nanoTime();
            boolean ok = false;
            AVInfo info = MediaInfoUtils.getAVInfo(input, false);
            int sampleRate = info.audioSampleRate;
            // Rates above 48000 are lowered to 44100 except for .wav input, e.g. a 96000 mp3
            // becomes 44100 while a 96000 wav keeps 96000.
            if (sampleRate > 48000 && !input.endsWith(".wav")) sampleRate = 44100;
            ret = VideoFileUtils.createMixFilePath(".aac");
            try {
                ok = AVUtils.avAudioConvert(input, ret, sampleRate);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (!ok) ret = null;
            if (logEnabled) {
                Log.i(logTag, "generateFinalVideo: audioFormatConvert:" + ok + ", input:" + input + ", output:" + ret);
                logTime(System.nanoTime(), time);
            }
        }
        return ret;
    }

    /**
     * Throws on null params, no segments, a failed merge or a failed final write, and run()
     * reports any of these as onFailed. Failures while preparing the music do not throw; the video is then written without
     * music.
     */
    private void generateFinalVideo() {
        if (params == null) throw new NullPointerException("save params is null");
        ArrayList<VideoClipInfo.ClipPart> ps = params.segments;
        // A null segment list counts as zero segments and is rejected on the next line.
        int partNum = ps != null ? ps.size() : 0;
        if (partNum <= 0) throw new IllegalArgumentException("video segment num <= 0");

        long startTime = 0;
        long stepTime = 0;
        if (logEnabled) startTime = System.nanoTime();

        String[] partPaths = new String[partNum];
        int validNum = 0;
        VideoClipInfo.ClipPart part;
        for (int i = 0; i < partNum; i++) {
            part = params.segments.get(i);
            // Only segments that are valid video files are kept, packed at the front of
            // partPaths.
            if (VideoFileUtils.isValidVideoFile(part.filePath)) {
                partPaths[validNum] = part.filePath;
                validNum++;
            }
        }
        if (validNum != partNum) {
            // 去除视频不存在的情况下的空元素
            String[] temp = new String[validNum];
            System.arraycopy(partPaths, 0, temp, 0, validNum);
            partPaths = temp;
        }
        if (logEnabled) {
            Log.i(logTag, "generateFinalVideo: start");
            stepTime = System.nanoTime();
            logTime(stepTime, startTime);
        }

        // 合成视频
        String outMp4Path;
        boolean success = false;// 执行到下一逻辑是否执行成功的标志
        // The branch depends on the number of segments given, not on how many were valid, and a
        // single segment is used in place without a copy, so outMp4Path can be the caller's own
        // file.
        if (partNum > 1) {// 合成多个片段
            outMp4Path = VideoFileUtils.createMixFilePath(".mp4");
            success = AVUtils.avConcat(partPaths, outMp4Path);
            if (logEnabled) {
                Log.i(logTag, "generateFinalVideo: AVConcat result:" + success);
                startTime = System.nanoTime();
                logTime(startTime, stepTime);
            }
        } else {// 只有 1 个片段
            outMp4Path = partPaths[0];
            success = VideoFileUtils.isValidVideoFile(outMp4Path);
            if (logEnabled) {
                Log.i(logTag, "generateFinalVideo: copy src mp4 result:" + success);
                startTime = System.nanoTime();
                logTime(startTime, stepTime);
            }
        }
        if (!success) throw new IllegalStateException("video segment merge error");

        boolean deleteMusic = false;
        // deleteMusic is true only for a non-empty params.path that is a readable file, and it
        // selects the music branch below.
        if (!TextUtils.isEmpty(params.path) && VideoFileUtils.isValidVideoFile(params.path)) {
            deleteMusic = true;
        }

        // Durations are in ms, matching the 3000 ms fade threshold and fadeMs.
        final int outMp4Duration = MediaInfoUtils.getDuration(outMp4Path);
        if (logEnabled) {
            Log.i(logTag, "generateFinalVideo: concat result outMp4Duration:" + outMp4Duration);
            stepTime = System.nanoTime();
            logTime(stepTime, startTime);
        }
        boolean fade = outMp4Duration > 3000;// 总时长超过 3s 执行渐变
        String musicFinalPath = null;
        // Without music, a video that has an audio track is volume-scaled by endRatio with fades
        // straight into outputPath, and a silent video is only copied.
        if (!deleteMusic) {// 没有音乐，直接输出最终视频
            AVInfo info = MediaInfoUtils.getAVInfo(outMp4Path, false);
            if (info != null && info.audioDuration > 0) {
                success = AVUtils.avAudioVolume(outMp4Path, params.endRatio, fade, fade ? fadeMs : 0, fade, fade ? fadeMs : 0, outputPath);
            } else {
                if (outputPath == null) {
                    throw new NullPointerException("path is null");
                }
                // 视频没有音轨，直接复制
                success = AssetUtils.copyFile(outMp4Path, outputPath);
            }
            if (logEnabled) {
                Log.i(logTag, "generateFinalVideo: AVAudioVolume result:" + success);
                logTime(System.nanoTime(), stepTime);
            }
        } else {// 有音乐，混合音量
            // params.duration is the start offset into the music, in ms. effectDuration is the
            // music left after that offset.
            int musicStart = (int) params.duration, effectSoundDuration = MediaInfoUtils.getAudioDuration(params.path);
            int effectDuration = effectSoundDuration - musicStart;
            String musicTempPath = null;
            if (logEnabled) {
                Log.i(logTag, "generateFinalVideo: getAudioDuration result effectSoundDuration:" +
                        effectSoundDuration + ", effectDuration:" + effectDuration);
                startTime = System.nanoTime();
                logTime(startTime, stepTime);
            }
            boolean ok;
            String tempPath;
            // Clipping needs both the whole music and the part after musicStart to cover the
            // video, and a failed or throwing clip leaves musicTempPath null.
            if (effectSoundDuration > outMp4Duration && effectDuration >= outMp4Duration) {// 音乐比视频长，截取音乐
                ok = false;
                tempPath = VideoFileUtils.createTempPath(params.path);
                if (tempPath != null) {
                    try {
                        ok = AVUtils.avClip(params.path, musicStart, musicStart + outMp4Duration, tempPath);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    if (logEnabled) {
                        Log.i(logTag, "generateFinalVideo: AVClip music result:" + ok + ", input:" + params.path);
                        stepTime = System.nanoTime();
                        logTime(stepTime, startTime);
                    }
                }
                if (ok) musicTempPath = convertAudio(tempPath);
            } else if (effectDuration < outMp4Duration) {// 音乐比视频短，音乐重复
                tempPath = convertAudio(params.path);
                if (tempPath != null) {
                    musicTempPath = VideoFileUtils.createMixFilePath(".aac");
                    ok = AVUtils.avAudioRepeat(tempPath, musicStart, -1, outMp4Duration, musicTempPath);
                    if (!ok) musicTempPath = null;
                    if (logEnabled) {
                        Log.i(logTag, "generateFinalVideo: AVAudioRepeat result:" + ok);
                    }
                }
            } else {// 时长相等，音乐直接用
                // Reached only when the remaining music covers the video but the whole music is
                // not longer than it, which needs musicStart of 0 or less, e.g. both lasting 20000
                // with start 0; success is reused here as the copy result.
                success = false;
                tempPath = convertAudio(params.path);
                if (tempPath != null) {
                    musicTempPath = VideoFileUtils.createMixFilePath(".aac");
                    success = VideoFileUtils.copyFile(tempPath, musicTempPath);
                    if (!success) musicTempPath = null;
                    if (logEnabled) {
                        Log.i(logTag, "generateFinalVideo: copy music result:" + success);
                    }
                }
            }
            if (logEnabled) {
                startTime = System.nanoTime();
                logTime(startTime, stepTime);
            }
            // Only a startRatio in (0, 1] produces musicFinalPath, and a failed scaling leaves it
            // null, so no music is mixed.
            if (musicTempPath != null && params.startRatio > 0 && params.startRatio <= 1) {
                String volumePath = VideoFileUtils.createMixFilePath(".aac");
                success = AVUtils.avAudioVolume(musicTempPath, params.startRatio, false, 0, false, 0, volumePath);
                if (success) musicFinalPath = volumePath;
                if (logEnabled) {
                    Log.i(logTag, "generateFinalVideo: AVAudioVolume result:" + success + ", input:" + musicTempPath + ", output:" + volumePath);
                    stepTime = System.nanoTime();
                    logTime(stepTime, startTime);
                }
            } else if (musicTempPath != null) {
                musicFinalPath = null;
                success = true;
                if (logEnabled) {
                    Log.i(logTag, "generateFinalVideo: AVAudioVolume result:" + success + ", input:" + musicTempPath + ", output: null, volume->0");
                    stepTime = System.nanoTime();
                    logTime(stepTime, startTime);
                }
            } else {
                musicFinalPath = null;
                success = true;
                if (logEnabled) {
                    Log.i(logTag, "generateFinalVideo: copy music 2 result:" + success + ", path:" + musicTempPath);
                    stepTime = System.nanoTime();
                    logTime(stepTime, startTime);
                }
            }
            // An endRatio in [0, 1] scales the video's own audio. With no music to mix it writes
            // straight to outputPath with fades, and otherwise it writes a temporary mp4 without
            // fades, because the mix step applies them.
            if (params.endRatio >= 0 && params.endRatio <= 1) {
                String filePath;
                boolean vFade = false;
                if (musicFinalPath == null) {
                    filePath = outputPath;
                    vFade = fade;
                } else {
                    filePath = VideoFileUtils.createMixFilePath(".mp4");
                }
                String inPut = outMp4Path;
                try {
                    success = AVUtils.avAudioVolume(inPut, params.endRatio, vFade, vFade ? fadeMs : 0, vFade, vFade ? fadeMs : 0, filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the volume call throws, filePath falls back to the input. outMp4Path
                    // changes only on success.
                    filePath = inPut;
                }
                if (success) {
                    outMp4Path = filePath;
                }
                if (logEnabled) {
                    Log.i(logTag, "generateFinalVideo: AVAudioVolume mp4 result:" + success +
                            ", musicFinalPath:" + musicFinalPath);
                    startTime = System.nanoTime();
                    logTime(startTime, stepTime);
                }
            } else {
                if (logEnabled) {
                    Log.i(logTag, "generateFinalVideo: copy mp4 result:" + true);
                    startTime = System.nanoTime();
                    logTime(startTime, stepTime);
                }
            }
            if (outMp4Path == null) {
                throw new NullPointerException("video path is null");
            }
            if (musicFinalPath != null) {
                // Mixes the video's audio with the music, fading both ends when fade is set, into
                // outputPath.
                success = AVUtils.avAudioMix(outMp4Path, musicFinalPath, 1, 1, true, true, fade, fade ? fadeMs : 0, fade, fade ? fadeMs : 0, outputPath);
                if (logEnabled) {
                    Log.i(logTag, "generateFinalVideo: AVAudioMix mp4 result:" + success);
                }
            } else {
                if (outputPath == null) {
                    throw new NullPointerException("output path is null");
                }
                // Skips the copy when the volume step above already wrote to outputPath.
                if (!outputPath.equals(outMp4Path)) success = AssetUtils.copyFile(outMp4Path, outputPath);
            }
            if (logEnabled) {
                Log.i(logTag, "generateFinalVideo: end");
                logTime(System.nanoTime(), startTime);
            }
        }
        // success holds the result of the last step that set it, so an earlier failure that a
        // later step overwrote does not fail the save here.
        if (!success) throw new IllegalStateException("video output error");
    }

    private void cleanTempFiles() {
        VideoFileUtils.clearMixDir();
    }

    SaveCallback callback;

    private void notifyStart() {
        if (mainHandler != null) {
            mainHandler.post(new StartCallbackTask(this));
        }
    }

    private void notifySuccess(String path) {
        if (mainHandler != null) {
            mainHandler.post(new PathCallbackTask(this, path));
        }
    }

    private void notifyFailure() {
        if (mainHandler != null) {
            mainHandler.post(new CompleteCallbackTask(this));
        }
    }

    /**
     * Looper.prepare throws if the thread already has a looper, so run() needs a fresh thread such
     * as the one start3 creates. Null params return false without a failure post, because the
     * constructor already posted one; empty segments post a failure here. The output path is
     * resolved before the mix directory is cleared.
     */
    private boolean prepareSave() {
        Looper.prepare();
        Thread.currentThread().setName(logTag);
        if (params == null) return false;
        if (params.segments == null || params.segments.size() == 0) {
            notifyFailure();
            return false;
        }
        getOutputPath();
        cleanTempFiles();
        return true;
    }

    @Override
    public void run() {
        if (!prepareSave()) {
            return;
        }
        notifyStart();
        // Any Throwable from the build, including the explicit checks inside it, is reported as a
        // failure, and success is never posted afterwards.
        try {
            generateFinalVideo();
        } catch (Throwable e) {
            e.printStackTrace();
            notifyFailure();
            return;
        }
        // outputPath is non-empty here because prepareSave filled it in.
        notifySuccess(outputPath);
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * Each call starts a new thread that runs this same saver.
     */
    public void start3() {
        new Thread(this).start();
    }

    /**
     * Logs the difference between the two nanoTime values in whole ms.
     */
    private void logTime(long l1, long l2) {
        l1 -= l2;
        Log.i(logTag, "printTime: " + l1 / 1000000);
    }

    /**
     * Keeps a caller-set path and only generates a default output path when it is null or empty.
     */
    private String getOutputPath() {
        if (TextUtils.isEmpty(outputPath)) {
            outputPath = VideoFileUtils.createOutputVideoPath();
        }
        return outputPath;
    }

    public VideoSaver(Context context, VideoClipInfo params, SaveCallback callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
        if (this.params == null) {
            // A failure is posted at once, so a later run() returns early in prepareSave without
            // posting a second one.
            notifyFailure();
        }
    }
}
