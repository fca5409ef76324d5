/*
 * Turns an effect description in JSON into a GroupLayer tree. loadEffect reads the effect file
 * from disk and hands its text to parseEffect, which builds one child layer per entry of the "ts"
 * array through parsePicture or parseText, then fills the group's own fields and its background.
 * Text layers can in turn carry a background ImageLayer and header and tail SvgaLayers. Every
 * layer that names an "animation_json" file gets its key frames through loadVideoText, which uses
 * the VideoTextCache singleton keyed by full path; loadEffect empties that cache first, so reuse
 * only spans one effect load. Each parse method catches any exception, prints it and returns what
 * it had filled so far.
 */
package cn.garmevio.character.special_effect;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import cn.garmevio.character.CharacterResources;
import cn.garmevio.character.ColorUtils2;
import cn.garmevio.character.special_effect.layer.GroupLayer;
import cn.garmevio.character.special_effect.layer.ImageLayer;
import cn.garmevio.character.special_effect.layer.SvgaLayer;
import cn.garmevio.character.special_effect.layer.TextLayer;
import cn.garmevio.character.special_effect.text.VideoTextCache;
import cn.garmevio.character.videotext.KeyFrame;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialEffectParser
{
	/**
	 * Returns null unless both fontDir and effectFile are non-empty and the file at
	 * effectDir/effectFile could be read; effectDir itself is not checked. The cache is cleared
	 * before reading, so frames from a previous effect are never reused.
	 */
	public static GroupLayer loadEffect(Context context, String effectFile, String effectDir, String fontDir)
	{
		GroupLayer layer = null;
		if(!TextUtils.isEmpty(fontDir) && !TextUtils.isEmpty(effectFile))
		{
			VideoTextCache.getInstance().clear();
			String cnt = CharacterResources.readText(context, effectDir + File.separator + effectFile);
			if(cnt != null)
			{
				layer = parseEffect(context, cnt, effectDir, fontDir);
			}
		}
		return layer;
	}

	/**
	 * Builds the layer for a picture entry and never returns null. Keys are read in order with
	 * throwing getters, so the first missing or malformed key stops the rest: e.g. with no
	 * "offset_x", the pivots, name, color, file and frames stay unset, yet the layer is still
	 * returned. Only "cycle" is optional here, and "pos" falls back to an empty string.
	 */
	private static SvgaLayer parsePicture(Context context, JSONObject jsonObject, String effectDir)
	{
		SvgaLayer layer = new SvgaLayer();
		if(jsonObject != null)
		{
			try {
				layer.outlineColor = jsonObject.getInt("cid");
				layer.dir = effectDir;
				layer.shadowColor = ColorUtils2.parseColor(jsonObject.getString("shadow_c"));
				layer.shadowX = Float.parseFloat(jsonObject.getString("shadow_x"));
				layer.shadowY = Float.parseFloat(jsonObject.getString("shadow_y"));
				layer.shadowRadius = Float.parseFloat(jsonObject.getString("shadow_r"));
				if(jsonObject.has("cycle"))
				{
					layer.loopMode = jsonObject.getInt("cycle");
				}
				layer.pivotX = Float.parseFloat(jsonObject.getString("offset_x"));
				layer.pivotY = Float.parseFloat(jsonObject.getString("offset_y"));
				layer.name = jsonObject.optString("pos");
				layer.textColor = ColorUtils2.parseColor(jsonObject.getString("color"));
				layer.enabled = Integer.parseInt(jsonObject.getString("animation_id"));
				layer.fileName = jsonObject.getString("file");
				// The test uses contains, not an ending match, so a name holding one of these
				// extensions anywhere counts as a single image. Any other name is split on commas
				// into frame names, e.g. "a,b,c" gives three entries loaded from effectDir.
				if(!layer.fileName.contains(".jpg") && !layer.fileName.contains(".png") && !layer.fileName.contains(".svg") && !layer.fileName.contains(".svga"))
				{
					layer.frameGroups = CharacterResources.loadFrameGroups(context, layer.fileName.split(","), effectDir);
				}
				// The key must exist even when its value is empty; an empty value means there is
				// no key-frame file.
				layer.tag = jsonObject.getString("animation_json");
				if(!TextUtils.isEmpty(layer.tag))
				{
					layer.frames = loadVideoText(context, effectDir + File.separator + layer.tag);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return layer;
	}

	/**
	 * Accepts an InputStream, which is read to text, or the JSON text itself. The cast sits
	 * outside the try, so any other non-null type throws to the caller, and null or empty text
	 * returns null. Once the text is non-empty a GroupLayer is always returned, even when parsing
	 * fails part way.
	 */
	protected static GroupLayer parseEffect(Context context, Object obj, String effectDir, String fontDir)
	{
		GroupLayer groupLayer = null;
		String str = null;
		if(obj instanceof InputStream)
		{
			InputStream is = (InputStream) obj;
			str = CharacterResources.readStream(is);
		}
		else
		{
			str = (String) obj;
		}
		if(!TextUtils.isEmpty(str))
		{
			groupLayer = new GroupLayer();
			groupLayer.dir = effectDir;
			try{
				JSONObject jsonObject = new JSONObject(str);
				// An entry without "class" ends the loop and skips all of the group-level fields
				// below, but keeps the children already added.
				JSONArray tsArray = jsonObject.getJSONArray("ts");
				int length = tsArray.length();
				groupLayer.layers = new ArrayList<>();
				for(int i = 0; i < length; i++)
				{
					String type = tsArray.getJSONObject(i).getString("class");
					// Entries whose class matches neither literal are skipped, so layers can hold
					// fewer items than "ts".
					if("图片".equals(type))
					{
						groupLayer.layers.add(parsePicture(context, tsArray.getJSONObject(i), effectDir));
					}
					else if("文字".equals(type))
					{
						groupLayer.layers.add(parseText(tsArray.getJSONObject(i), context, effectDir, fontDir));
					}
				}
				// These keys are required; the first one missing ends parsing and leaves later
				// fields, such as frames and backgroundLayer, unset.
				groupLayer.name = jsonObject.getString("t_pos");
				groupLayer.pivotX = Float.parseFloat(jsonObject.getString("offset_x"));
				groupLayer.pivotY = Float.parseFloat(jsonObject.getString("offset_y"));
				groupLayer.layerIndex = Integer.parseInt(jsonObject.getString("effect_id"));
				groupLayer.enabled = Integer.parseInt(jsonObject.getString("animation_id"));
				groupLayer.tag = jsonObject.getString("animation_json");
				if(!TextUtils.isEmpty(groupLayer.tag))
				{
					groupLayer.frames = loadVideoText(context, effectDir + File.separator + groupLayer.tag);
				}
				// getJSONObject throws when "bgImg" is absent, so in that case the group's
				// background stays null.
				groupLayer.backgroundLayer = parseBackgroundImage(context, jsonObject.getJSONObject("bgImg"), effectDir);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return groupLayer;
	}

	/**
	 * Looks the path up in the shared cache and loads from disk only on a miss. The result is
	 * written back on a hit as well as on a miss, so later layers in the same load that name the
	 * same animation file get it from the cache instead of reading it again.
	 */
	private static ArrayList<KeyFrame> loadVideoText(Context context, String path)
	{
		ArrayList<KeyFrame> frames = VideoTextCache.getInstance().get(path);
		if(frames == null)
		{
			frames = CharacterResources.loadKeyFrames(context, path);
		}
		VideoTextCache.getInstance().put(path, frames);
		return frames;
	}

	/**
	 * Returns null only for a null JSON object; otherwise the layer created inside the try is
	 * returned, even if a key is missing. The four padding values are stored, in left, top, right,
	 * bottom order, in shadowColor, shadowX, shadowY and shadowRadius.
	 */
	private static ImageLayer parseBackgroundImage(Context context, JSONObject jsonObject, String effectDir)
	{
		ImageLayer layer = null;
		if(jsonObject != null)
		{
			try {
				layer = new ImageLayer();
				layer.fileName = jsonObject.getString("bgImg");
				layer.shadowColor = Float.parseFloat(jsonObject.getString("bgImgPaddingLeft"));
				layer.shadowX = Float.parseFloat(jsonObject.getString("bgImgPaddingTop"));
				layer.shadowY = Float.parseFloat(jsonObject.getString("bgImgPaddingRight"));
				layer.shadowRadius = Float.parseFloat(jsonObject.getString("bgImgPaddingBottom"));
				layer.tag = jsonObject.getString("animation_json");
				if(!TextUtils.isEmpty(layer.tag))
				{
					layer.frames = loadVideoText(context, effectDir + File.separator + layer.tag);
				}
				// enabled becomes 1 only when key frames were loaded and the list is non-empty;
				// otherwise it keeps the ImageLayer's initial value.
				if(layer.frames != null && layer.frames.size() > 0)
				{
					layer.enabled = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return layer;
	}

	/**
	 * Builds a text layer from a text entry. Like parsePicture, it never returns null and stops
	 * filling fields at the first missing or malformed key; "cycle", "strokes", "bgImg",
	 * "headerImg" and "tailerImg" are the only optional keys. JSON keys map onto the layer's
	 * fields exactly as written below, e.g. "rotation" goes to lineSpacing and "maxLine" goes to
	 * strokeColor.
	 */
	private static TextLayer parseText(JSONObject jsonObject, Context context, String effectDir, String fontDir)
	{
		TextLayer layer = new TextLayer();
		if(jsonObject != null)
		{
			try {
				layer.dir = effectDir;
				layer.outlineColor = jsonObject.getInt("cid");
				layer.shadowColor = ColorUtils2.parseColor(jsonObject.getString("shadow_c"));
				layer.shadowX = Float.parseFloat(jsonObject.getString("shadow_x"));
				layer.shadowY = Float.parseFloat(jsonObject.getString("shadow_y"));
				layer.shadowRadius = Float.parseFloat(jsonObject.getString("shadow_r"));
				if(jsonObject.has("cycle"))
				{
					layer.loopMode = jsonObject.getInt("cycle");
				}
				layer.pivotX = Float.parseFloat(jsonObject.getString("offset_x"));
				layer.pivotY = Float.parseFloat(jsonObject.getString("offset_y"));
				// "pos" is read again with getString further down, so a missing "pos" still ends
				// parsing there.
				layer.name = jsonObject.optString("pos");
				layer.fontDir = fontDir;
				layer.fontName = jsonObject.getString("font");
				layer.fontSize = jsonObject.getInt("size");
				layer.textColor = ColorUtils2.parseColor(jsonObject.getString("color"));
				// A color value of 0 is replaced by opaque black, so the text never ends up with
				// an all-zero color.
				if(layer.textColor == 0)
				{
					layer.textColor = Color.BLACK;
				}
				layer.defaultColor = ColorUtils2.parseColor(jsonObject.getString("blurColor"));
				layer.gradientType = jsonObject.getInt("autoSize");
				layer.imageDir  = jsonObject.getString("typeset");
				layer.lineSpacing = Float.parseFloat(jsonObject.getString("rotation"));
				layer.name = jsonObject.getString("pos");
				layer.align = jsonObject.getString("align");
				layer.pivotX = Float.parseFloat(jsonObject.getString("offset_x"));
				layer.pivotY = Float.parseFloat(jsonObject.getString("offset_y"));
				layer.textWidth = Float.parseFloat(jsonObject.getString("refW"));
				layer.textHeight = Float.parseFloat(jsonObject.getString("refH"));
				layer.strokeWidth = jsonObject.getInt("wordspace");
				layer.outlineMode = jsonObject.getInt("verticalspacing");
				layer.strokeColor = jsonObject.getInt("maxLine");
				layer.outlineColor2 = jsonObject.getInt("maxNum");
				layer.lines = new ArrayList<String>();
				JSONArray array = jsonObject.getJSONArray("wenan");
				int length = array.length();
				// every entry of "wenan" is taken as one line
				for(int i = 0; i < length; )
				{
					String line = array.getString(i);
					layer.lines.add(line);
					i++;
				}
				layer.enabled = Integer.parseInt(jsonObject.getString("animation_id"));
				layer.tag = jsonObject.getString("animation_json");
				if(!TextUtils.isEmpty(layer.tag))
				{
					layer.frames = loadVideoText(context, effectDir + File.separator + layer.tag);
				}
				layer.outlineWidth = Float.parseFloat(jsonObject.getString("font_x_off"));
				layer.shadowOffset = Float.parseFloat(jsonObject.getString("font_y_off"));
				layer.layerIndex = Integer.parseInt(jsonObject.getString("effect_id"));
				layer.blurType = Integer.parseInt(jsonObject.getString("blur"));
				layer.blurRadius = Float.parseFloat(jsonObject.getString("blurRadius"));
				layer.fontStyle = Integer.parseInt(jsonObject.getString("fontStyle"));
				layer.imageName = jsonObject.getString("textureImg");
				if(jsonObject.has("strokes"))
				{
					JSONArray items = jsonObject.getJSONArray("strokes");
					if(items != null && items.length() > 0)
					{
						// The two arrays are parallel, with one slot per stroke: e.g. strokes
						// [{size:4,...},{size:2,...}] gives gradientColors {4, 2}, and lineColors
						// holds the two parsed colors. An empty array leaves both fields as they
						// were.
						layer.gradientColors = new int[items.length()];
						layer.lineColors = new int[items.length()];
						for(int i = 0; i < items.length(); i++)
						{
							JSONObject item = items.getJSONObject(i);
							layer.gradientColors[i] = item.getInt("size");
							layer.lineColors[i] = ColorUtils2.parseColor(item.getString("color"));
						}
					}
				}

				if(jsonObject.has("bgImg"))
				{
					layer.imageLayer = parseBackgroundImage(context, jsonObject.getJSONObject("bgImg"), effectDir);
				}
				// Header and tail images share one parser; the header goes to svgaLayer and the
				// tail to overlaySvgaLayer.
				if(jsonObject.has("headerImg"))
				{
					layer.svgaLayer = parseHeaderImage(jsonObject.getJSONObject("headerImg"), context, effectDir);
				}
				if(jsonObject.has("tailerImg"))
				{
					layer.overlaySvgaLayer = parseHeaderImage(jsonObject.getJSONObject("tailerImg"), context, effectDir);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return layer;
	}

	/**
	 * Builds a header or tail image layer; it returns null only for null input, otherwise a layer
	 * that may be only partly filled. Unlike parsePicture, it reads "file" before the shadow keys,
	 * so frame groups are loaded even when a later key is missing. "paddingX" and "paddingY" go
	 * into sourceWidth and sourceHeight.
	 */
	private static SvgaLayer parseHeaderImage(JSONObject jsonObject, Context context, String effectDir)
	{
		SvgaLayer layer = null;
		if(jsonObject != null)
		{
			try{
				layer = new SvgaLayer();
				layer.sourceWidth = Float.parseFloat(jsonObject.getString("paddingX"));
				layer.sourceHeight = Float.parseFloat(jsonObject.getString("paddingY"));
				layer.fileName = jsonObject.getString("file");
				if(!layer.fileName.contains(".jpg") && !layer.fileName.contains(".png") && !layer.fileName.contains(".svg") && !layer.fileName.contains(".svga"))
				{
					layer.frameGroups = CharacterResources.loadFrameGroups(context, layer.fileName.split(","), effectDir);
				}
				layer.dir = effectDir;
				layer.shadowColor = ColorUtils2.parseColor(jsonObject.getString("shadow_c"));
				layer.shadowX = Float.parseFloat(jsonObject.getString("shadow_x"));
				layer.shadowY = Float.parseFloat(jsonObject.getString("shadow_y"));
				layer.shadowRadius = Float.parseFloat(jsonObject.getString("shadow_r"));
				layer.enabled = Integer.parseInt(jsonObject.getString("animation_id"));
				layer.tag = jsonObject.getString("animation_json");
				if(!TextUtils.isEmpty(layer.tag))
				{
					layer.frames = loadVideoText(context, effectDir + File.separator + layer.tag);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return layer;
	}
}
