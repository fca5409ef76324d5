/*
 * Keeps a cache directory that is set once for transfers, picks file names in it that are not
 * taken, copies files, and stores pending upload and download records in an app-private text file.
 * Each record is one line of five fields joined by a separator the caller gives. Writes append,
 * and reading the list empties the file afterwards. removeTransportInfo depends on this: it reads,
 * which empties the file, drops one record, and appends the rest back. I/O errors are printed and
 * not rethrown.
 */
package cn.garmevio.cloudAlbum.transport;

import android.content.Context;
import android.text.TextUtils;

import cn.garmevio.cloudAlbum.model.TransportInfo;
import cn.garmevio.setting.UserSettings;
import cn.garmevio.tianutils.BitmapUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 相册传输文件缓存类
 * about what does this class include:
 * 1、resolveCacheDir():缺省的缓存目录路径获取
 * 2、initCacheDir():缓存没有设置时，触发路径设置
 * 3、createUniqueFile():创建独立的文件命令
 * 4、copyFile():文件拷贝
 */
public class TransportFiles
{
    /**
     * Set by initCacheDir and reused by every later createUniqueFile call; it stays null until
     * then.
     */
    private static String cachePath;

    //缺省的缓存目录路径获取
    public static String resolveCacheDir()
    {
        // Returns the user-settings cache directory after making sure it exists, without storing
        // it here.
        final String root = UserSettings.getCacheDir();
        BitmapUtils.ensureDir(root);
        final String dir = root;
        return dir;
    }

    /**
     * 缓存没有设置时，触发路径设置
     */
    public static void initCacheDir()
    {
        // Only a call made while the path is empty resolves it; later calls keep the stored value.
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = resolveCacheDir();
        }
    }

    /**
     * Returns a path under the cache directory whose name is free, or null when a file of that
     * name exists with the given size and allowSizeZero is false. Only the path is built; no file
     * is created.
     */
    public static File createUniqueFile(String fileName, long size, boolean allowSizeZero)
    {
        File path;

        //确保缓存目录存在
        TransportFiles.initCacheDir();
        // The directory is checked again on every call, even after cachePath was set earlier.
        BitmapUtils.ensureDir(cachePath);
        path = new File(cachePath, fileName);
        String fileExt;
        String filePrefix;
        // Splits at the last dot, so "a.b.png" gives prefix "a.b" and extension "png". A name with
        // no dot, or one ending in a dot, keeps the whole name as prefix and uses "jpg".
        int dotIndex = fileName.lastIndexOf('.');
        if(dotIndex > -1 && dotIndex < fileName.length() - 1)
        {
            filePrefix = fileName.substring(0, dotIndex);
            fileExt = fileName.substring(dotIndex + 1);
        }
        else
        {
            filePrefix = fileName;
            fileExt = "jpg";
        }
        int perlSize = 1;
        //不忽略相同的同名文件
        while(path.exists())
        {
            //不允许相同大小的同名文件
            if(path.length() == size && !allowSizeZero)
            {
                // With allowSizeZero true this is skipped, so the method then never returns null.
                return null;
            }
            // Each clash tries the next numbered name: "a.png" leads to "a(1).png", then
            // "a(2).png". The size check runs on each numbered name too. For "photo" the first try
            // has no extension, but numbered tries become "photo(1).jpg".
            fileName = filePrefix + "(" + perlSize + ")." + fileExt;
            path = new File(cachePath, fileName);
            perlSize ++;
        }

        return path;
    }

    /**
     * Copies src into dst by one channel transfer from position 0 for src's size. dst is created
     * or truncated first, and an I/O error is printed and not rethrown.
     */
    public static void copyFile(File src, File dst)
    {
        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(src).getChannel();
            out = new FileOutputStream(dst).getChannel();
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes whichever channels were opened.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends one record line to the app-private file fileName. An upload stores type, acid, path,
     * folder id and folder name; a download stores size in place of folder id; any other type
     * writes nothing.
     */
    public static void writeTransportInfo(Context context, String fileName, String lineEnd, TransportInfo tInfo)
    {
        BufferedWriter writor = null;
        try {
            // MODE_APPEND keeps earlier records and creates the file if it is missing.
            writor = new BufferedWriter(new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_APPEND)));
            if("upload".equals(tInfo.type)){
                writor.write(tInfo.type);
                writor.write(lineEnd);
                writor.write(String.valueOf(tInfo.acid));
                writor.write(lineEnd);
                writor.write(tInfo.path);
                writor.write(lineEnd);
                writor.write(tInfo.folderId);
                writor.write(lineEnd);
                writor.write(tInfo.folderName);
                // Fields are joined by lineEnd, but each record ends with a newline, so
                // readTransportInfoList reads one record per line.
                writor.write('\n');
            }else if("download".equals(tInfo.type)){
                writor.write(tInfo.type);
                writor.write(lineEnd);
                writor.write(String.valueOf(tInfo.acid));
                writor.write(lineEnd);
                writor.write(tInfo.path);
                writor.write(lineEnd);
                writor.write(String.valueOf(tInfo.size));
                writor.write(lineEnd);
                writor.write(tInfo.folderName);
                writor.write('\n');
            }
            writor.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(writor != null){
                try {
                    writor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Appends every record of tInfos, in list order, in the same layout as writeTransportInfo
     * through one writer; an empty list leaves the file's contents as they were.
     */
    public static void writeTransportInfoList(Context context, String fileName, String lineEnd, List<TransportInfo> tInfos)
    {
        BufferedWriter writor = null;
        try {
            writor = new BufferedWriter(new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_APPEND)));
            for(TransportInfo tInfo : tInfos)
            {
                if("upload".equals(tInfo.type)) {
                    writor.write(tInfo.type);
                    writor.write(lineEnd);
                    writor.write(String.valueOf(tInfo.acid));
                    writor.write(lineEnd);
                    writor.write(tInfo.path);
                    writor.write(lineEnd);
                    writor.write(tInfo.folderId);
                    writor.write(lineEnd);
                    writor.write(tInfo.folderName);
                    writor.write('\n');
                }
                else if("download".equals(tInfo.type)){
                    writor.write(tInfo.type);
                    writor.write(lineEnd);
                    writor.write(String.valueOf(tInfo.acid));
                    writor.write(lineEnd);
                    writor.write(tInfo.path);
                    writor.write(lineEnd);
                    writor.write(tInfo.size);
                    writor.write(lineEnd);
                    writor.write(tInfo.folderName);
                    writor.write('\n');
                }
            }
            writor.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(writor != null){
                try {
                    writor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads every record line from fileName, then empties the file, so a second call returns
     * nothing unless records were written in between.
     */
    public static ArrayList<TransportInfo> readTransportInfoList(Context context, String fileName, String lineEnd)
    {
        ArrayList<TransportInfo> tInfos = new ArrayList<>();
        BufferedReader reader = null;
        try {
            // A missing file throws FileNotFoundException, which is caught below and gives an
            // empty list.
            reader = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)));
            String line = null;
            while((line = reader.readLine()) != null)
            {
                // split treats lineEnd as a regular expression, so the separator must match that
                // way. With "#", the line "upload#5#/p/a.jpg#f1#Trip" gives five parts and acid 5.
                String param[] = line.split(lineEnd);
                TransportInfo tInfo = new TransportInfo();
                // Lines whose first field is neither upload nor download are skipped. A record
                // with fewer than five parts, or an acid that is not a number, throws an unchecked
                // exception that is not caught here.
                if(param[0].equals("upload"))
                {
                    tInfo.type = "upload";
                    tInfo.acid = Integer.valueOf(param[1]);
                    tInfo.path = param[2];
                    tInfo.folderId = param[3];
                    tInfo.folderName = param[4];
                    tInfos.add(tInfo);
                }
                else if(param[0].equals("download")){
                    tInfo.type = "download";
                    tInfo.acid = Integer.valueOf(param[1]);
                    tInfo.path = param[2];
                    // The size stays as the text that was written.
                    tInfo.size = param[3];
                    tInfo.folderName = param[4];
                    tInfos.add(tInfo);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(reader != null)
                    reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Runs after the reader is closed, whether or not reading succeeded, and leaves the file
        // empty.
        createEmptyFile(context, fileName);


        return tInfos;
    }

    /**
     * Deletes the first record whose acid matches by writing the file back without it; any later
     * records with the same acid stay.
     */
    public static void removeTransportInfo(Context context, String fileName, String lineEnd, int acid)
    {
        List<TransportInfo> tInfos = readTransportInfoList(context, fileName, lineEnd);
        // The read has already emptied the file, so returning here leaves it empty.
        if(tInfos == null || tInfos.isEmpty())
            return;

        for(int i = 0 ; i < tInfos.size(); i++)
        {
            if(tInfos.get(i).acid == acid)
            {
                tInfos.remove(i);
                // Stopping at the first match means the shift in indexes after remove never
                // matters.
                break;
            }
        }

        // Appending to the emptied file leaves it holding the remaining records in their old
        // order.
        writeTransportInfoList(context, fileName, lineEnd, tInfos);
    }

    // truncates the file to zero length
    public static void createEmptyFile(Context context, String fileName) {
        // Opening with MODE_PRIVATE and no append truncates the file, or creates it empty, so
        // closing it at once is enough.
        FileOutputStream out;
        try {
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            if (out == null) {
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
