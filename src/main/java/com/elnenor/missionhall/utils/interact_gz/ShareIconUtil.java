/*
 * Keeps images used for sharing in one folder under the external storage root. storeShareIcon
 * downloads an image with Glide into shareicon.img, and getShareIconBitmap or getShareIconPath
 * read it back. getAppLogoPath creates an empty logo file chosen by social network, which
 * doStoreAppLogo then fills from a raw resource. Each public method except
 * isExternalStorageWritable returns early, doing nothing or giving null, unless storage is mounted
 * writable. The files are written as PNG despite their .img names.
 */
package com.elnenor.missionhall.utils.interact_gz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnenor.hzbeautycommonlib.ShareValueHZCommon;
import com.elnenor.missionhall.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareIconUtil
{

    private static final String TAG = "ShareIconUtil";

    /**
     * Relative to Environment.getExternalStorageDirectory(), not an absolute path.
     */
    public static String BASE_PATH_BCAMERA = "zaldezo/appdata/missionhall/";
    public static String BCAMERA_SHARE_ICON = "shareicon.img";
    /**
     * Resolves to "zaldezo/appdata/missionhall/shareicon.img", still relative to the storage root.
     */
    public static String BCAMERA_SHARE_PATH_ABS = BASE_PATH_BCAMERA + BCAMERA_SHARE_ICON;

    public static String BCAMERA_LOGO = "zaldezo_logo.img";
    public static String BCAMERA_LOGO_SINAWEIBO = "zaldezo_logo_sinaweibo.img";


    /**
     * Decodes the stored share icon afresh on each call; context is only null-checked.
     */
    public static Bitmap getShareIconBitmap(@NonNull Context context)
    {
        if (context == null)
        {
            return null;
        }

        if (!isExternalStorageWritable())
        {
            return null;
        }


        File file = new File(Environment.getExternalStorageDirectory(), BCAMERA_SHARE_PATH_ABS);
        if (!file.exists())
        {
            return null;
        }

        // storeShareIcon creates and truncates the file before the download finishes, so reading
        // in between finds an empty or partial file and decodeFile gives null.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null)
        {
            return null;
        }

        return bitmap;

    }

    /**
     * Gives the path whenever the file exists, even if it is still empty from storeShareIcon.
     */
    public static String getShareIconPath(@NonNull Context context)
    {
        if (context == null)
        {
            return null;
        }

        if (!isExternalStorageWritable())
        {
            return null;
        }


        File file = new File(Environment.getExternalStorageDirectory(), BCAMERA_SHARE_PATH_ABS);
        if (!file.exists())
        {
            return null;
        }

        return file.getAbsolutePath();

    }

    /**
     * Returns before the image is written, since doStore only starts a Glide load. An IOException
     * from createNewFile reaches the caller, while a failed mkdirs just stores nothing.
     */
    public static void storeShareIcon(Context context, String shareIconUrl) throws IOException
    {
        if (context == null)
        {
            return;
        }

        if (!isExternalStorageWritable())
        {
            return;
        }

        if (TextUtils.isEmpty(shareIconUrl))
        {
            return;
        }

        File file = new File(Environment.getExternalStorageDirectory(), BASE_PATH_BCAMERA);
        if (!file.exists())
        {
            boolean mkdirs = file.mkdirs();
            if (mkdirs)
            {
                File realFile = new File(file, BCAMERA_SHARE_ICON);
                realFile.createNewFile();
                if (realFile.exists())
                {
                    doStore(context, shareIconUrl, realFile);
                }

            }

        }
        else
        {
            File realFile = new File(file, BCAMERA_SHARE_ICON);
            // createNewFile does nothing for an existing file; the old icon is still replaced
            // because doStore opens a truncating stream.
            realFile.createNewFile();
            if (realFile.exists())
            {
                doStore(context, shareIconUrl, realFile);
            }


        }


    }

    /**
     * Returns the path of the logo file for the given network, creating the folder and an empty
     * file if needed but writing no image. Gives null if the folder cannot be made or the file
     * cannot be created.
     */
    public static String getAppLogoPath(@NonNull Context context, @NonNull ShareValueHZCommon.SocialNetwork socialNetwork)
    {
        if (context == null)
        {
            return null;
        }

        if (!isExternalStorageWritable())
        {
            return null;
        }


            File file = new File(Environment.getExternalStorageDirectory(), BASE_PATH_BCAMERA);
            if (file.exists())
            {
                return getAppIconPath(socialNetwork, file);
            }
            else
            {
                boolean mkdirs = file.mkdirs();
                if(mkdirs)
                {
                   return getAppIconPath(socialNetwork,file);
                }
            }


        return null;
    }

    /**
     * WEIBO maps to zaldezo_logo_sinaweibo.img and every other network to zaldezo_logo.img; an
     * IOException leaves path null.
     */
    private static String getAppIconPath(@NonNull ShareValueHZCommon.SocialNetwork socialNetwork, File file)
    {

        String path = null;
        try
        {
            File realFile = null;

            if (socialNetwork == ShareValueHZCommon.SocialNetwork.WEIBO)
            {
                realFile = new File(file, BCAMERA_LOGO_SINAWEIBO);
            }
            else
            {
                realFile = new File(file, BCAMERA_LOGO);
            }

            realFile.createNewFile();

            if (realFile.exists())
            {
                path = realFile.getAbsolutePath();
            }


        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return path;
    }


    /**
     * The file must already exist, as getAppLogoPath makes it; this overwrites it with the
     * network's raw icon re-encoded as PNG.
     */
    @NonNull
    public static void doStoreAppLogo(@NonNull final Context context, @Nullable File file, @NonNull ShareValueHZCommon.SocialNetwork socialNetwork)
    {
        if (context == null)
        {
            return;
        }


        if (!file.exists())
        {
            return;
        }

        if (!isExternalStorageWritable())
        {
            return;
        }

        FileOutputStream outputStream = null;

        InputStream iconStream = null;
        try
        {

            // Opening the stream truncates the file first, so if the resource fails to decode the
            // file is left empty.
            outputStream = new FileOutputStream(file);
            if (socialNetwork == ShareValueHZCommon.SocialNetwork.WEIBO)
            {
                 iconStream = context.getResources().openRawResource(R.raw.mh_icon_beauty_sinaweibo);
            }
            else
            {
                iconStream = context.getResources().openRawResource(R.raw.mh_icon_beauty_new);
            }

            if (iconStream!=null)
            {
                final Bitmap icon = BitmapFactory.decodeStream(iconStream);
                if (icon != null)
                {
                    // PNG is lossless, so the quality value 100 has no effect.
                    icon.compress(Bitmap.CompressFormat.PNG,100,outputStream);
                }


            }


        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Each stream is closed in its own try, so a failure closing one does not skip the
            // other.
            try
            {
                if (outputStream != null)
                {
                    outputStream.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                if (iconStream != null)
                {
                    iconStream.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * Opens the output stream at once, truncating the file, and leaves closing it to whichever
     * Glide callback runs, ready or failed.
     */
    private static void doStore(Context context, String shareIconUrl, final File realFile) throws FileNotFoundException
    {

        final FileOutputStream outputStream = new FileOutputStream(realFile.getAbsolutePath());
        Glide.with(context).load(shareIconUrl).
                asBitmap().
                into(new SimpleTarget<Bitmap>()
                {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation)
                    {
                        if (bitmap != null)
                        {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                        }
                        // Closed here even when no bitmap arrived, so the stream is released on
                        // every ready callback.
                        closeStream(outputStream);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable)
                    {
                        super.onLoadFailed(e, errorDrawable);
                        closeStream(outputStream);
                    }
                });
    }

    private static void closeStream(FileOutputStream outputStream)
    {
        try
        {
            outputStream.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A read-only mount returns false, so the readers above also return null in that state.
     */
    public static boolean isExternalStorageWritable()
    {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            return true;
        }
        return false;
    }
}
