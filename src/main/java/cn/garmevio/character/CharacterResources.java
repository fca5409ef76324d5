package cn.garmevio.character;

import android.content.Context;

import cn.garmevio.character.videotext.FrameInfo;
import cn.garmevio.character.videotext.FrameSequence;
import cn.garmevio.character.videotext.KeyFrame;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the text effects' files (SpecialEffectParser): a file from the disk, or from the assets
 * when it is not on the disk; an effect's key frames; its frame groups.
 */
public class CharacterResources
{
	/**
	 * The file's text (UTF-8), null when it can't be read.
	 */
	public static String readText(Context context, String path)
	{
		InputStream in = FileUtils2.fileExists(path) ? FileUtils2.openFile(path) : FileUtils2.openAsset(context, path);
		return in != null ? readStream(in) : null;
	}

	/**
	 * The stream's text (UTF-8); the stream is closed. Null when it can't be read.
	 */
	public static String readStream(InputStream in)
	{
		byte[] bytes = FileUtils2.readBytes(in);
		return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
	}

	/**
	 * A layer's animation (animation_json): a JSON array of key frames, one each 40 ms, each with
	 * the KeyFrame's fields (x, y, scaleX, scaleY, rotation, alpha; a missing one keeps its
	 * default). Null when the file can't be read.
	 */
	public static ArrayList<KeyFrame> loadKeyFrames(Context context, String path)
	{
		String text = readText(context, path);
		if(text == null)
		{
			return null;
		}
		ArrayList<KeyFrame> frames = new ArrayList<>();
		try
		{
			JSONArray array = new JSONArray(text);
			for(int i = 0; i < array.length(); i++)
			{
				JSONObject o = array.getJSONObject(i);
				KeyFrame frame = new KeyFrame();
				frame.x = (float)o.optDouble("x", frame.x);
				frame.y = (float)o.optDouble("y", frame.y);
				frame.scaleX = (float)o.optDouble("scaleX", frame.scaleX);
				frame.scaleY = (float)o.optDouble("scaleY", frame.scaleY);
				frame.rotation = (float)o.optDouble("rotation", frame.rotation);
				frame.alpha = o.optInt("alpha", frame.alpha);
				frames.add(frame);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return frames;
	}

	/**
	 * The frame groups that a picture layer names (its file, "a,b,c"): each name is a group's
	 * file in dir (name.json), a JSON object with its sheet image (name) and its frames, each with
	 * the FrameInfo's fields (offsetX, offsetY, width, height: its place on the sheet; duration in
	 * ms). A group whose file can't be read is left out.
	 */
	public static FrameSequence[] loadFrameGroups(Context context, String[] names, String dir)
	{
		ArrayList<FrameSequence> groups = new ArrayList<>();
		for(int i = 0; i < names.length; i++)
		{
			String text = readText(context, dir + File.separator + names[i].trim() + ".json");
			if(text == null)
			{
				continue;
			}
			try
			{
				JSONObject o = new JSONObject(text);
				FrameSequence group = new FrameSequence();
				group.name = o.getString("name");
				JSONArray array = o.getJSONArray("frames");
				group.frames = new FrameInfo[array.length()];
				for(int j = 0; j < array.length(); j++)
				{
					JSONObject f = array.getJSONObject(j);
					FrameInfo frame = new FrameInfo();
					frame.frameIndex = j;
					frame.offsetX = f.optInt("offsetX");
					frame.offsetY = f.optInt("offsetY");
					frame.width = f.getInt("width");
					frame.height = f.getInt("height");
					frame.duration = f.optInt("duration", 40);
					group.frames[j] = frame;
				}
				group.frameWidth = group.frames.length > 0 ? group.frames[0].width : 0;
				group.frameHeight = group.frames.length > 0 ? group.frames[0].height : 0;
				groups.add(group);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return groups.toArray(new FrameSequence[0]);
	}
}
