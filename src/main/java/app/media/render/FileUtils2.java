/*
 * File helpers for audio replacement: a move that falls back to a channel copy, a check for an
 * existing non-empty file, and a recursive delete. replaceAudioClip extracts the audio from a
 * source into a cache file, trims it to start..end, and muxes it onto a video as output. On every
 * failing step, the unchanged video is moved to output instead, and the temporary audio files are
 * deleted on each path.
 */
package app.media.render;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;

import com.elnenor.media.AVUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.UUID;

@TargetApi(18)
class FileUtils2 {

    /**
     * renameTo returns false rather than throwing in most failures, so either outcome leads to the
     * copy; after a copy the source file stays in place.
     */
    static void moveFile(String sp, String dp) {
        boolean isSucess = false;

        try {
            //如果sp和dp不在同一硬盘上，renameTo()不会起作用，最好在调用前判断一下
            isSucess =  new File(sp).renameTo(new File(dp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isSucess) {
            copyFile(new File(sp), new File(dp)); //再尝试使用copyFile()
        }
    }

    static boolean isNonEmptyFile(String path) {
        if(TextUtils.isEmpty(path))
            return false;
        File f = new File(path);
        if(!f.exists())
            return false;
        // A zero-length file counts as empty.
        if(f.length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * An IOException is only printed, so the caller gets no sign of a failed or partial copy; both
     * channels are closed in finally whichever way the copy ends.
     */
    public static void copyFile(File src, File dest) {
        FileChannel srcChannel = null;
        FileChannel dstChannel = null;
        try {
            srcChannel = new FileInputStream(src).getChannel();
            dstChannel = new FileOutputStream(dest).getChannel();
            srcChannel.transferTo(0, srcChannel.size(), dstChannel);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if(srcChannel != null) {
                    srcChannel.close();
                }
                if(dstChannel != null) {
                    dstChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory; the result
     * reflects only the top-level delete, and it is false for an empty path or a missing file.
     */
    static boolean deleteRecursive(String strPath) {
        if(TextUtils.isEmpty(strPath))
            return false;

        File fileOrDirectory = new File(strPath);
        if(!fileOrDirectory.exists()) {
            return false;
        }
        if(fileOrDirectory.isDirectory()) {
            String[] listFiles = fileOrDirectory.list();
            if (listFiles != null) {
                for (String child : listFiles) {
                    deleteRecursive(strPath + "/" + child);
                }
            }
        }
        return fileOrDirectory.delete();
    }

    public static void replaceAudioClip(android.content.Context context,
                                        String videoPath, String srcPath, String output, long start, long end) {
        // A random UUID name in the cache directory keeps concurrent calls from sharing a temp
        // file.
        String audioFile = context.getCacheDir().getAbsolutePath() + File.separator + UUID.randomUUID() + ".aac";
        boolean isSuccess = AVUtils.avAudioExtract(srcPath, audioFile);
        if(isSuccess) {
            String audioClip = context.getCacheDir().getAbsolutePath() + File.separator + UUID.randomUUID() + ".aac";
            isSuccess = AVUtils.avClip(audioFile, start, end, audioClip);
            // The full extracted track is no longer needed once the clip is cut.
            deleteRecursive(audioFile);
            if(isSuccess && isNonEmptyFile(audioClip)) {
                isSuccess = AVUtils.avAudioReplace(videoPath, audioClip, false, false, 0, false, 0, output);

                deleteRecursive(audioClip);
                if(!isSuccess) {
                    // Any partial output is removed before the video is moved there.
                    deleteRecursive(output);
                    moveFile(videoPath, output);
                }
            }else {
                deleteRecursive(audioClip);
                moveFile(videoPath, output);
            }
        }else {
            deleteRecursive(audioFile);
            moveFile(videoPath, output);
        }
    }

}
