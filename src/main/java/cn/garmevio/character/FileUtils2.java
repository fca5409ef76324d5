/*
 * Wraps file, asset and stream operations so that failures are logged or printed and become a null
 * or false result instead of an exception. openFile and openAsset hand back a stream the caller
 * owns, readBytes drains and closes a stream, and readAssetBytes chains openAsset into readBytes.
 * Deletion runs from deletePath into deleteRecursively.
 */
package cn.garmevio.character;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils2
{
    private static final String LOG_TAG = "cn.garmevio.character.a";

    public static byte[] readAssetBytes(Context context, String assetPath)
    {
        // A missing asset gives a null stream, which readBytes turns into a null result; readBytes
        // also closes the stream.
        return readBytes(openAsset(context, assetPath));
    }

    /**
     * Returns null for a blank, missing or directory path or when opening fails; otherwise the
     * caller must close the stream.
     */
    public static InputStream openFile(String filePath)
    {
        InputStream in = null;
        if(isBlank(filePath))
        {
            Log.i(LOG_TAG, "filePath is null or empty");
        }
        else
        {
            File file = new File(filePath);
            if(!file.exists())
            {
                Log.i(LOG_TAG, "filePath not exists");
            }
            else if(file.isDirectory())
            {
                Log.i(LOG_TAG, "filePath is directory");
            }
            else
            {
                try {
                    in = new FileInputStream(filePath);
                } catch(FileNotFoundException e){
                    e.printStackTrace();
                    Log.i(LOG_TAG, "FileNotFoundException");
                }
            }
        }
        return in;
    }

    public static boolean fileExists(String filePath)
    {
        boolean res = false;
        if(!isBlank(filePath))
        {
            File file = new File(filePath);
            res = file.exists();
        }
        return res;
    }

    public static boolean deletePath(String path, boolean deleteHost)
    {
        boolean success = false;
        if(isBlank(path))
        {
            Log.i(LOG_TAG, "path is null or empty");
        }
        else
        {
            File file = new File(path);
            if(!file.exists())
            {
                // A path that is already gone counts as success, so deleting the same path twice
                // returns true both times.
                success = true;
                Log.i(LOG_TAG, "path not exists");
            }
            else
            {
                success = deleteRecursively(file, deleteHost);
            }
        }
        return success;
    }

    /**
     * A string of only spaces counts as blank and is rejected like null.
     */
    private static boolean isBlank(String str)
    {
        return str == null || str.trim().isEmpty();
    }

    /**
     * Depth first, each child is deleted with deleteHost true, so deleteHost only decides whether
     * the top directory is kept (emptied) or removed; for a plain file it is ignored. The first
     * failing child ends the walk with false, and what was already deleted stays deleted.
     */
    public static boolean deleteRecursively(File dirFile, boolean deleteHost)
    {
        boolean success = false;
        if(dirFile == null)
        {
            Log.i(LOG_TAG, "file is null");
        }
        else if(dirFile.isDirectory())
        {
            File[] files = dirFile.listFiles();
            // listFiles gives null when the directory cannot be read, which is reported as failure
            // rather than treated as empty.
            if(files == null)
            {
                Log.i(LOG_TAG, "directory cannot be listed");
                return false;
            }
            success = true;
            if(files.length > 0)
            {
                for(int i=0; i < files.length; i++)
                {
                    success = deleteRecursively(files[i], true);
                    if(!success)
                    {
                        return false;
                    }
                }
            }
            if(deleteHost)
            {
                success = dirFile.delete();
            }
        }
        else
        {
            success = dirFile.delete();
        }
        return success;
    }

    public static InputStream openAsset(Context context, String resName)
    {
        InputStream in = null;
        if(isBlank(resName))
        {
            Log.i(LOG_TAG, "resName is null or empty");
        }
        else
        {
            // context must be non-null here; a missing asset raises IOException and yields null.
            AssetManager am = context.getAssets();
            try {
                in = am.open(resName);
            } catch(IOException e){
                e.printStackTrace();
                Log.i(LOG_TAG, "IOException");
            }
        }
        return in;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; an empty stream gives an empty array,
     * while a null stream or an exception gives null. A non-null stream is always closed.
     */
    public static byte[] readBytes(InputStream in)
    {
        byte[] bytes = null;
        if(in != null)
        {
            try {
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                int length;
                byte[] buffer = new byte[1024];
                while((length = in.read(buffer)) != -1)
                {
                    bout.write(buffer, 0, length);
                }
                bytes = bout.toByteArray();
                bout.close();
            } catch(Exception e){
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return bytes;
    }
}
