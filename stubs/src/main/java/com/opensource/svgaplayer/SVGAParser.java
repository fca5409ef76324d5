package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the SVGA player library's parser (com.opensource.svgaplayer, not served). It reads
 * the 1.x form of an .svga file: a zip of movie.spec (JSON: the movie's viewBox, fps and frames,
 * its images by key and its sprites' frames) and the images. The 2.x form (protobuf) is not read:
 * parse gives null for it, as for a file it can't read.
 */
public class SVGAParser
{
	private final Context context;

	public SVGAParser(Context context)
	{
		this.context = context;
	}

	/**
	 * cacheKey and the context are never read here. The library uses them to cache the unpacked
	 * movie in the app's cache folder, so in this stub each call unzips the whole stream again.
	 */
	public SVGAVideoEntity parse(InputStream in, String cacheKey)
	{
		if(in == null)
		{
			return null;
		}
		try
		{
			String spec = null;
			HashMap<String, byte[]> files = new HashMap<>();
			ZipInputStream zip = new ZipInputStream(in);
			for(ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
			{
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for(int n = zip.read(buffer); n > 0; n = zip.read(buffer))
				{
					out.write(buffer, 0, n);
				}
				if(entry.getName().equals("movie.spec"))
				{
					spec = out.toString("UTF-8");
				}
				else
				{
					files.put(entry.getName(), out.toByteArray());
				}
			}
			zip.close();
			return spec != null ? read(new JSONObject(spec), files) : null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static SVGAVideoEntity read(JSONObject spec, HashMap<String, byte[]> files) throws Exception
	{
		SVGAVideoEntity entity = new SVGAVideoEntity();
		JSONObject movie = spec.getJSONObject("movie");
		JSONObject box = movie.getJSONObject("viewBox");
		entity.width = (float)box.getDouble("width");
		entity.height = (float)box.getDouble("height");
		entity.fps = movie.optInt("fps", 20);
		entity.frames = movie.optInt("frames");
		JSONObject images = spec.optJSONObject("images");
		if(images != null)
		{
			for(Iterator<String> it = images.keys(); it.hasNext(); )
			{
				String key = it.next();
				byte[] bytes = files.get(images.getString(key) + ".png");
				if(bytes == null)
				{
					bytes = files.get(images.getString(key));
				}
				Bitmap bitmap = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length) : null;
				if(bitmap != null)
				{
					entity.images.put(key, bitmap);
				}
			}
		}
		JSONArray sprites = spec.optJSONArray("sprites");
		for(int i = 0; sprites != null && i < sprites.length(); i++)
		{
			JSONObject s = sprites.getJSONObject(i);
			SVGAVideoEntity.Sprite sprite = new SVGAVideoEntity.Sprite();
			sprite.imageKey = s.optString("imageKey");
			JSONArray frames = s.optJSONArray("frames");
			for(int j = 0; frames != null && j < frames.length(); j++)
			{
				JSONObject f = frames.getJSONObject(j);
				SVGAVideoEntity.SpriteFrame frame = new SVGAVideoEntity.SpriteFrame();
				frame.alpha = (float)f.optDouble("alpha", 0);
				JSONObject l = f.optJSONObject("layout");
				if(l != null)
				{
					float x = (float)l.optDouble("x"), y = (float)l.optDouble("y");
					frame.layout = new RectF(x, y, x + (float)l.optDouble("width"), y + (float)l.optDouble("height"));
				}
				JSONObject t = f.optJSONObject("transform");
				frame.transform = new Matrix();
				if(t != null)
				{
					frame.transform.setValues(new float[]{(float)t.optDouble("a", 1), (float)t.optDouble("c", 0), (float)t.optDouble("tx", 0),
							(float)t.optDouble("b", 0), (float)t.optDouble("d", 1), (float)t.optDouble("ty", 0), 0, 0, 1});
				}
				sprite.frames.add(frame);
			}
			entity.sprites.add(sprite);
		}
		return entity;
	}
}
