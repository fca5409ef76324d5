package cn.garmevio.FilterBeautify.site;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import my.zaldeZo.PocoCamera;

/**
 * The save of a page that another app started for a picture (an image capture): the saved
 * picture goes back to that app, into the file that it named (MediaStore.EXTRA_OUTPUT) or, where
 * it named none, as the result's Uri; then the app closes.
 */
public class FilterBeautifyPageSite100
{
	public static void OnOutsideSave(HashMap<String, Object> inParams, HashMap<String, Object> params)
	{
		Bitmap bmp = (Bitmap)params.get("img");
		PocoCamera main = PocoCamera.main;
		Uri out = main.getIntent() != null ? (Uri)main.getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT) : null;
		if(out == null)
		{
			main.setResultForWX(bmp);
			return;
		}
		try(OutputStream os = main.getContentResolver().openOutputStream(out))
		{
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
			main.setResult(Activity.RESULT_OK);
		}
		catch(IOException e)
		{
			main.setResult(Activity.RESULT_CANCELED);
		}
		main.finish();
	}
}
