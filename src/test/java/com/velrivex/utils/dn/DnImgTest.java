/*
 * Checks that DnImg's downloads respect FileCache's default maximum size. Three images are fetched
 * in turn from a MaterialServer into a fresh temporary directory capped at 300 bytes, and at the
 * end only the last one is left there. The cache defaults are static, so the finally block resets
 * the size to 52428800 and deletes the directory and its files.
 */
package com.velrivex.utils.dn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.velrivex.utils.imagecache.FileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import stubs.materials.MaterialServer;

/**
 * The community's image loader (the friend-by-tag pages' DnImg) keeps its file cache within the
 * size that the app sets for it.
 */
@RunWith(RobolectricTestRunner.class)
public class DnImgTest
{
	@Test
	public void imagesLoadedPastTheCacheSizeDeleteTheOldest() throws Exception
	{
		MaterialServer pictures = new MaterialServer(new File("stubs/data/materials"));
		File dir = Files.createTempDirectory("dnimg").toFile();
		FileCache.setDefaultCacheDir(dir.getPath());
		FileCache.setDefaultMaxSize(300);
		try
		{
			DnImg loader = new DnImg();
			// 254, 254 and 75 bytes: each new image pushes the one before it out of the 300 bytes.
			for(String name : new String[]{"spring_boot.png", "winter_sale.png", "drag_icon.png"})
			{
				final String[] path = new String[1];
				loader.dnImg(pictures.GetBase() + "/ad/" + name, 100, new DnImg.OnDnImgListener()
				{
					@Override
					public void onProgress(String url, int current, int total) {}

					@Override
					public void onFinish(String url, String p, Bitmap bitmap)
					{
						path[0] = p;
					}
				});
				// Waits up to 250 rounds of 20 ms, about 5 seconds, for onFinish to give a path.
				// It idles the main looper each round so callbacks posted to it can run.
				for(int i = 0; i < 250 && path[0] == null; i++)
				{
					Thread.sleep(20);
					ShadowLooper.idleMainLooper();
				}
				assertNotNull(name, path[0]);
			}
			// Eviction may lag behind the last callback, so this polls for up to another 5 seconds
			// until one file remains.
			for(int i = 0; i < 250 && dir.listFiles().length > 1; i++)
			{
				Thread.sleep(20);
			}
			File[] kept = dir.listFiles();
			assertEquals(1, kept.length);
			// The cached file's name begins with the image name with its dot dropped, so
			// "drag_icon.png" must give a name starting "drag_iconpng".
			assertTrue(kept[0].getName(), kept[0].getName().startsWith("drag_iconpng"));
		}
		finally
		{
			FileCache.setDefaultMaxSize(52428800);
			pictures.Stop();
			for(File file : dir.listFiles())
			{
				file.delete();
			}
			dir.delete();
		}
	}
}
