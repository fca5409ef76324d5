/*
 * Shares an image, text or video by launching the Twitter app's composer activity with an
 * ACTION_SEND intent. Each share method checks that the app is installed and validates its input.
 * It then looks in that package for a share activity whose class name contains "composer". On any
 * failure it sets the inherited status code and returns false; true only means the activity was
 * started. dismissDialog clears the progress dialog and the callback.
 */
package cn.garmevio.blogcore;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class TwitterBlog extends ShareBase {

    private ProgressDialog progressDialog;

    private TwitterCallback callback;

    private String defaultTitle = AppConfig.twitterConsumerKey;
    private String defaultText = AppConfig.twitterConsumerSecret;
    private String defaultTag = AppConfig.siteUrl;


    protected ShareExtras listener = null;
    protected String lastPath = null;
    protected int requestCode = -1;

    public TwitterBlog(Context context) {
        super(context);
        // Sets the inherited shareType to 64.
        shareType = 64;
    }

    public interface TwitterCallback {

    }

    public boolean shareImage(String image, String text) {
        if (AppUtils.isPackageInstalled(context, "com.twitter.android") == false) {
            status = 20496;
            return false;
        }

        // The image counts only if the path names an existing file, and the text only if it is
        // non-empty. At least one of them must hold.
        boolean validImage = image != null && image.length() > 0 && new File(image).exists();
        boolean validText = text != null && text.length() > 0;

        if ((validImage || validText) == false) {
            status = 20483;
            return false;
        }

        Intent share = new Intent();
        // A null list from getShareActivities and a list with no match both leave shareClass null,
        // reported as 16386.
        ArrayList<String> shareActivities =
                AppUtils.getShareActivities(context, "com.twitter.android");
        String shareClass = AppUtils.findContaining(shareActivities, "composer");

        if (shareClass == null) {
            status = 16386;
            return false;
        }

        share.setComponent(new ComponentName("com.twitter.android",
                shareClass));
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");

        if (validText) {
            share.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (validImage) {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image)));
        }

        try {
            context.startActivity(share);
        } catch (RuntimeException rte) {
            rte.printStackTrace();
            status = 16386;
            return false;
        }

        return true;
    }

    public boolean shareVideo(String video, String text) {
        if (AppUtils.isPackageInstalled(context, "com.twitter.android") == false) {
            status = 20496;
            return false;
        }

        // Unlike shareImage, the video file is required here and the text is optional.
        boolean validVideo = video != null && video.length() > 0 && new File(video).exists();

        if (validVideo == false) {
            status = 20502;
            return false;
        }

        Intent share = new Intent();
        ArrayList<String> shareActivities =
                AppUtils.getShareActivities(context, "com.twitter.android");
        String shareClass = AppUtils.findContaining(shareActivities, "composer");

        if (shareClass == null) {
            status = 16386;
            return false;
        }

        share.setComponent(new ComponentName("com.twitter.android",
                shareClass));
        share.setAction(Intent.ACTION_SEND);
        share.setType("video/*");

        if (text != null && text.length() > 0) {
            share.putExtra(Intent.EXTRA_TEXT, text);
        }

        // Always attached, since validVideo was checked above.
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(video)));

        try {
            context.startActivity(share);
        } catch (RuntimeException rte) {
            rte.printStackTrace();
            status = 16386;
            return false;
        }

        return true;
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Also drops the callback, so the instance holds neither the dialog nor the callback
        // afterwards.
        callback = null;
        System.gc();
    }
}
