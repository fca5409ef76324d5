/*
 * Locates or installs the mt_param.bin file, preferring the app's private folder over a folder on
 * external storage. writeFaceRecognitionXML builds both candidate folders and asks GetXMLPath for
 * the file. GetXMLPath returns an existing copy, or picks a volume by free space and has
 * SaveXMLFile copy the file from the assets' cascade folder. The chosen folder is kept in the
 * static XML_ROOT, which GetXMLRoot reads back.
 */
package cn.garmevio.image;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PocoFileMngr {
    protected static final String XML_NAME1 = "mt_param.bin";
    protected static final String RES_XML_FOLDER = "cascade";
    protected static final String XML_FOLDER = "faceRecognition";
    /**
     * Free space threshold, in megabytes, used when choosing where to copy the file.
     */
    protected final static int VOLUME_LIMIT = 128;

    /**
     * Folder last picked by GetXMLPath, null until then; it is set before copying, so it stays set
     * even when the copy fails.
     */
    protected static String XML_ROOT = null;

    /**
     * Returns a one-element array with the file path, or null when the file is neither present nor
     * copied. The external folder is storage root/AppSDCardFolderName/appdata/faceRecognition;
     * getDir with mode 0 gives a private app folder.
     */
    public static String[] writeFaceRecognitionXML(Context context, String AppSDCardFolderName) {
        File file = context.getDir(XML_FOLDER, 0);
        String insideRoot = file.getAbsolutePath();
        String sd_root = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AppSDCardFolderName + File.separator + "appdata" + File.separator + XML_FOLDER;
        String[] ret = new String[]{GetXMLPath(context, insideRoot, sd_root, XML_NAME1)};
        if (ret[0] == null) {
            ret = null;
        }
        return ret;
    }

    public static String GetXMLRoot() {
        return XML_ROOT;
    }

    protected static String GetXMLPath(Context context, String insideRoot, String sd_root, String fileName) {
        String path = null;
        if (new File(insideRoot + File.separator + fileName).exists()) {
            XML_ROOT = insideRoot;
            path = insideRoot + File.separator + fileName;
        } else if (new File(sd_root + File.separator + fileName).exists()) {
            XML_ROOT = sd_root;
            path = sd_root + File.separator + fileName;
        } else {
            long sd = 0;
            try {
                StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
                // Free space in whole megabytes. The long cast before multiplying keeps large
                // volumes from overflowing int; for example, 4096-byte blocks times 262144 gives
                // 1024. A failed query leaves 0.
                sd = (long) fs.getBlockSize() * fs.getAvailableBlocks() / (1024 * 1024);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            long inside = 0;
            try {
                StatFs fs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
                inside = (long) fs.getBlockSize() * fs.getAvailableBlocks() / (1024 * 1024);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Internal storage wins with over 128 MB free or more free than external. Otherwise
            // external is used only with over 128 MB free, and if neither qualifies the path stays
            // null. Example: 100 MB inside and 500 MB outside picks external; 50 MB inside with a
            // failed external query (0) picks inside.
            if (inside > VOLUME_LIMIT || inside > sd) {
                XML_ROOT = insideRoot;
                path = SaveXMLFile(context, insideRoot, fileName);
            } else if (sd > VOLUME_LIMIT) {
                XML_ROOT = sd_root;
                path = SaveXMLFile(context, sd_root, fileName);
            }
        }
        return path;
    }

    /**
     * Copies the asset cascade/fileName into root, creating the folder if needed, and returns the
     * new path, or null on an IOException.
     */
    protected static String SaveXMLFile(Context context, String root, String fileName) {
        String ret = null;
        File outFile = new File(root + File.separator + fileName);
        InputStream is = null;
        OutputStream os = null;
        try {
            File folder = new File(root);
            if (!folder.exists()) {
                folder.mkdirs();
            }

            is = context.getResources().getAssets().open(RES_XML_FOLDER + File.separator + fileName);
            os = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = is.read(buffer, 0, 1024)) > 0) {
                os.write(buffer, 0, count);
            }
            os.close();
            is.close();

            ret = root + File.separator + fileName;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Reached on success too; closing an already closed stream has no effect under the
            // Closeable contract.
            closeQuietly(os);
            closeQuietly(is);
            // Any failure, including a non-IO exception passing through, removes the partial
            // output file.
            if (ret == null) {
                outFile.delete();
            }
        }
        return ret;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
