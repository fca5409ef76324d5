/*
 * Writes the export package for the chosen cover on a background thread, then reports success on
 * the main thread. Under a folder named by the current time to the second, it writes a data folder
 * holding the template JSON and the music file. It zips that folder, encrypts the zip into
 * data.zip, then copies the video and saves the cover image beside it. It reads and updates the
 * activity's musicData, videoPath and coverBitmap through the click listener that started it.
 */
package com.elnenor.musictemplate.setvideocover;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import cn.garmevio.character.FileUtils2;
import cn.garmevio.resource.ResourceManager;
import cn.garmevio.tianutils.BitmapUtils;

import com.elnenor.musictemplate.setvideocover.util.CoverImageSaver;
import com.elnenor.musictemplate.setvideocover.util.StreamEncryptor;
import com.elnenor.musictemplate.setvideocover.util.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;

class ExportTask implements Runnable {
    final ActivityClickListener owner;

    ExportTask(ActivityClickListener activityClickListener) {
        this.owner = activityClickListener;
    }

    @Override
    public void run() {
        try {
            String exportRootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MusicVideoOutput/";

            // 时间目录
            String timeDir = exportRootDir + (new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date())) + "/";
            String templateDataDir = timeDir + "data";

            BitmapUtils.makeDirs(templateDataDir);
            FileUtils2.deletePath(templateDataDir, false);

            // 拷贝音乐文件
            String musicFilePath = owner.activity.musicData.templateData.music;
            // The music field is replaced by its file key before toJson, so the JSON names the
            // music by the same key used for the copied file below. The original path stays in
            // musicFilePath for the copy. This changes musicData in place.
            owner.activity.musicData.templateData.music = ResourceManager.getFileKey(musicFilePath);
            owner.activity.musicData.templateData.ratio = owner.activity.musicData.getRatio().getValue();
            String dataJson = owner.activity.musicData.templateData.toJson();
            BitmapUtils.writeFile(templateDataDir + File.separator + "data.json", dataJson.getBytes());

            String exportMusicPath = templateDataDir + File.separator + ResourceManager.getFileKey(musicFilePath);
            FileUtils.copyFile(new File(musicFilePath), new File(exportMusicPath));


            // 生成data.zip
            String tempZipFile = timeDir + "data_temp.zip";
            FileUtils2.deletePath(tempZipFile, false);
            // The plain zip is only an intermediate: it is encrypted into data.zip and then
            // deleted, so only the encrypted archive remains.
            ZipUtils.zip(templateDataDir, tempZipFile);

            String dataZipFile = timeDir + "data.zip";
            FileUtils2.deletePath(dataZipFile, false);
            StreamEncryptor.encryptStream(new FileInputStream(tempZipFile), new FileOutputStream(dataZipFile));
            FileUtils2.deletePath(tempZipFile, false);

            String exportVideoPath = timeDir + File.separator + "video.mp4";
            FileUtils.copyFile(new File(owner.activity.videoPath), new File(exportVideoPath));

            String exportCoverPath = timeDir + File.separator + "cover.png";
            CoverImageSaver.save(owner.activity, exportCoverPath, owner.activity.coverBitmap);

            // Posted to the main looper because SaveSuccessRunnable works with views. If any step
            // above throws, the exception is printed and nothing is posted, so the dialog stays
            // shown and the activity stays open.
            new Handler(Looper.getMainLooper()).post(new SaveSuccessRunnable(this));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
