/*
 * read walks the pull parser's events once and keeps a stack of Style values alongside canvas
 * saves, so each svg or g element's paint and transform last until its end tag. Recording begins
 * at the first svg element. Each shape after that becomes a Path through shape, is moved by its
 * own transform and painted with the inherited style. Its box is then mapped by the canvas matrix
 * and joined to the running bounds. numbers and transform turn attribute text into floats and
 * matrices, both for the svg element and for the shapes.
 */
package cn.garmevio.svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an SVG document into a Picture: its shapes (path, rect, circle, ellipse, line, polygon,
 * polyline) in their groups, with their fill, stroke, opacity and transforms. A colour to paint
 * with (replaceColor) takes the place of the document's colours: of every one when replaceAll is
 * set, else of searchColor alone. extra may hold a shadow for the fills: its colour (shadow_c),
 * offset (shadow_x, shadow_y) and radius (shadow_r). A document that is no XML throws an
 * IllegalArgumentException.
 */
public class SvgParser
{
	/**
	 * Matches one number with an optional sign, decimals and exponent; in "10,20 -5.5e1" it finds
	 * 10, 20 and -55.
	 */
	private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");
	/**
	 * One transform function: group 1 is its name, group 2 the text of its arguments.
	 */
	private static final Pattern TRANSFORM = Pattern.compile("(\\w+)\\s*\\(([^)]*)\\)");

	public static Svg parse(String svg, Integer searchColor, Integer replaceColor, boolean replaceAll, Map<String, Object> extra)
	{
		try
		{
			return read(svg, searchColor, replaceColor, replaceAll, extra);
		}
		catch(XmlPullParserException | IOException e)
		{
			// Malformed XML or a read failure reaches callers as an unchecked exception that wraps
			// the cause.
			throw new IllegalArgumentException(e);
		}
	}

	private static Svg read(String svg, Integer searchColor, Integer replaceColor, boolean replaceAll, Map<String, Object> extra) throws XmlPullParserException, IOException
	{
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(svg));
		Picture picture = new Picture();
		Canvas canvas = null;
		RectF bounds = null;
		ArrayDeque<Style> styles = new ArrayDeque<>();
		// The base style, below every element's, is a black fill, no stroke, width 1 and full
		// opacity.
		styles.push(new Style());
		for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
		{
			// Each svg or g end tag pops the style and restores the canvas that its start tag
			// pushed, which keeps the two stacks in step.
			if(event == XmlPullParser.END_TAG && (parser.getName().equals("svg") || parser.getName().equals("g")))
			{
				styles.pop();
				if(canvas != null)
				{
					canvas.restore();
				}
				continue;
			}
			if(event != XmlPullParser.START_TAG)
			{
				continue;
			}
			String name = parser.getName();
			if(name.equals("svg"))
			{
				float[] box = numbers(parser.getAttributeValue(null, "viewBox"));
				// A missing width or height falls back to the viewBox size, else 0; with width 48
				// and viewBox "0 0 24 24" the content scales by 2.
				float w = number(parser.getAttributeValue(null, "width"), box.length == 4 ? box[2] : 0);
				float h = number(parser.getAttributeValue(null, "height"), box.length == 4 ? box[3] : 0);
				if(canvas == null)
				{
					// Only the first svg element starts recording, at the rounded-up size; a
					// nested one just adds a save and its own scale.
					canvas = picture.beginRecording((int)Math.ceil(w), (int)Math.ceil(h));
				}
				canvas.save();
				if(box.length == 4 && box[2] > 0 && box[3] > 0)
				{
					canvas.scale(w / box[2], h / box[3]);
					// Translating after the scale moves the viewBox's min-x and min-y to the
					// picture's top-left corner.
					canvas.translate(-box[0], -box[1]);
				}
				styles.push(styles.peek().child(parser));
				continue;
			}
			// Elements before the first svg element have no canvas and are skipped.
			if(canvas == null)
			{
				continue;
			}
			if(name.equals("g"))
			{
				canvas.save();
				canvas.concat(transform(parser.getAttributeValue(null, "transform")));
				styles.push(styles.peek().child(parser));
				continue;
			}
			// Only svg and g push styles, so an element that gives no path is skipped with nothing
			// to undo.
			Path path = shape(name, parser);
			if(path == null)
			{
				continue;
			}
			Style style = styles.peek().child(parser);
			Matrix matrix = transform(parser.getAttributeValue(null, "transform"));
			// The element's own transform goes into the path, so the canvas holds only the svg and
			// group transforms.
			path.transform(matrix);
			// At this point the canvas matrix holds the viewBox scaling and every open group's
			// transform; it maps the shape's box into picture coordinates.
			Matrix total = canvas.getMatrix();
			RectF r = new RectF();
			path.computeBounds(r, true);
			if(style.fill != null)
			{
				Paint paint = style.paint(Paint.Style.FILL, style.fill, style.fillOpacity, searchColor, replaceColor, replaceAll);
				// A shadow goes only on fills, and only when shadow_r is a positive Number; a
				// missing offset or colour counts as 0.
				if(extra != null && extra.get("shadow_r") instanceof Number && ((Number)extra.get("shadow_r")).floatValue() > 0)
				{
					paint.setShadowLayer(((Number)extra.get("shadow_r")).floatValue(), floatOf(extra.get("shadow_x")), floatOf(extra.get("shadow_y")), extra.get("shadow_c") instanceof Number ? ((Number)extra.get("shadow_c")).intValue() : 0);
				}
				canvas.drawPath(path, paint);
			}
			if(style.stroke != null && style.strokeWidth > 0)
			{
				canvas.drawPath(path, style.paint(Paint.Style.STROKE, style.stroke, style.strokeOpacity, searchColor, replaceColor, replaceAll));
				// A stroke is centred on the outline, so the box grows by half its width on each
				// side: width 4 adds 2 all round.
				r.inset(-style.strokeWidth / 2, -style.strokeWidth / 2);
			}
			total.mapRect(r);
			// Every recognised shape joins the bounds, even one with no fill and no stroke; the
			// first shape's box starts them.
			if(bounds == null)
			{
				bounds = r;
			}
			else
			{
				bounds.union(r);
			}
		}
		if(canvas != null)
		{
			// Without an svg element nothing was recorded: the Picture stays empty and bounds
			// stays null.
			picture.endRecording();
		}
		return new Svg(picture, bounds);
	}

	private static float floatOf(Object o)
	{
		return o instanceof Number ? ((Number)o).floatValue() : 0;
	}

	private static Path shape(String name, XmlPullParser p)
	{
		Path path = new Path();
		switch(name)
		{
			case "path":
				PathData.append(path, p.getAttributeValue(null, "d"));
				return path;
			case "rect":
			{
				float x = attr(p, "x"), y = attr(p, "y"), rx = attr(p, "rx"), ry = attr(p, "ry");
				RectF r = new RectF(x, y, x + attr(p, "width"), y + attr(p, "height"));
				if(rx > 0 || ry > 0)
				{
					// When only one radius is given it serves for both: rx 4 with no ry rounds the
					// corners by 4 and 4.
					path.addRoundRect(r, rx > 0 ? rx : ry, ry > 0 ? ry : rx, Path.Direction.CW);
				}
				else
				{
					path.addRect(r, Path.Direction.CW);
				}
				return path;
			}
			case "circle":
				path.addCircle(attr(p, "cx"), attr(p, "cy"), attr(p, "r"), Path.Direction.CW);
				return path;
			case "ellipse":
			{
				float cx = attr(p, "cx"), cy = attr(p, "cy"), rx = attr(p, "rx"), ry = attr(p, "ry");
				path.addOval(new RectF(cx - rx, cy - ry, cx + rx, cy + ry), Path.Direction.CW);
				return path;
			}
			case "line":
				path.moveTo(attr(p, "x1"), attr(p, "y1"));
				path.lineTo(attr(p, "x2"), attr(p, "y2"));
				return path;
			case "polygon":
			case "polyline":
			{
				float[] v = numbers(p.getAttributeValue(null, "points"));
				// Numbers are taken in pairs, and an odd last number is left out; the first pair
				// starts the outline.
				for(int i = 0; i + 1 < v.length; i += 2)
				{
					if(i == 0)
					{
						path.moveTo(v[0], v[1]);
					}
					else
					{
						path.lineTo(v[i], v[i + 1]);
					}
				}
				if(name.equals("polygon"))
				{
					// Only polygon joins the last point back to the first.
					path.close();
				}
				return path;
			}
			default:
				return null;
		}
	}

	private static float attr(XmlPullParser p, String name)
	{
		return number(p.getAttributeValue(null, name), 0);
	}

	static float number(String s, float def)
	{
		float[] v = numbers(s);
		// Takes the first number in the text, so "12px" gives 12; text with no number gives def.
		return v.length > 0 ? v[0] : def;
	}

	static float[] numbers(String s)
	{
		if(s == null)
		{
			return new float[0];
		}
		ArrayList<Float> out = new ArrayList<>();
		Matcher m = NUMBER.matcher(s);
		while(m.find())
		{
			out.add(Float.parseFloat(m.group()));
		}
		float[] v = new float[out.size()];
		for(int i = 0; i < v.length; i++)
		{
			v[i] = out.get(i);
		}
		return v;
	}

	static Matrix transform(String s)
	{
		Matrix matrix = new Matrix();
		if(s == null)
		{
			return matrix;
		}
		Matcher m = TRANSFORM.matcher(s);
		while(m.find())
		{
			float[] v = numbers(m.group(2));
			Matrix t = new Matrix();
			// Unknown names, and a matrix without six numbers, leave t as the identity.
			switch(m.group(1))
			{
				case "matrix":
					if(v.length == 6)
					{
						// SVG lists a, b, c, d, e, f by columns; Android's row-major values need
						// a, c, e, then b, d, f, then 0, 0, 1.
						t.setValues(new float[]{v[0], v[2], v[4], v[1], v[3], v[5], 0, 0, 1});
					}
					break;
				case "translate":
					t.setTranslate(v.length > 0 ? v[0] : 0, v.length > 1 ? v[1] : 0);
					break;
				case "scale":
					// One value scales both axes alike; with none the scale is 1.
					t.setScale(v.length > 0 ? v[0] : 1, v.length > 1 ? v[1] : (v.length > 0 ? v[0] : 1));
					break;
				case "rotate":
					if(v.length >= 3)
					{
						// Three values rotate by v[0] degrees about (v[1], v[2]); one value
						// rotates about the origin.
						t.setRotate(v[0], v[1], v[2]);
					}
					else if(v.length > 0)
					{
						t.setRotate(v[0]);
					}
					break;
			}
			// preConcat makes each later function act on points first, as SVG reads left to right:
			// "translate(10) scale(2)" sends (1, 0) to (2, 0), then to (12, 0).
			matrix.preConcat(t);
		}
		return matrix;
	}

	/**
	 * The painting attributes that an element takes from its group and gives to its children.
	 */
	static class Style
	{
		Integer fill = Color.BLACK;
		Integer stroke;
		float strokeWidth = 1;
		float opacity = 1;
		float fillOpacity = 1;
		float strokeOpacity = 1;

		/**
		 * Starts from a copy of this style, then applies the element's attributes, then its style
		 * declarations, which win because they are set last.
		 */
		Style child(XmlPullParser p)
		{
			Style s = new Style();
			s.fill = fill;
			s.stroke = stroke;
			s.strokeWidth = strokeWidth;
			s.opacity = opacity;
			s.fillOpacity = fillOpacity;
			s.strokeOpacity = strokeOpacity;
			for(int i = 0; i < p.getAttributeCount(); i++)
			{
				s.set(p.getAttributeName(i), p.getAttributeValue(i));
			}
			String css = p.getAttributeValue(null, "style");
			if(css != null)
			{
				for(String decl : css.split(";"))
				{
					int colon = decl.indexOf(':');
					// colon > 0 skips declarations that have no name or no colon.
					if(colon > 0)
					{
						s.set(decl.substring(0, colon).trim(), decl.substring(colon + 1).trim());
					}
				}
			}
			return s;
		}

		void set(String name, String value)
		{
			switch(name)
			{
				case "fill":
					// inherit and currentColor keep the inherited fill; none gives null, so no
					// fill is drawn.
					fill = value.trim().equals("inherit") || value.trim().equals("currentColor") ? fill : color(value);
					break;
				case "stroke":
					stroke = value.trim().equals("inherit") || value.trim().equals("currentColor") ? stroke : color(value);
					break;
				case "stroke-width":
					strokeWidth = number(value, 1);
					break;
				case "opacity":
					// opacity multiplies into the inherited value, so 0.5 on a group and 0.5 on
					// its shape give 0.25; the other opacities replace theirs.
					opacity *= number(value, 1);
					break;
				case "fill-opacity":
					fillOpacity = number(value, 1);
					break;
				case "stroke-opacity":
					strokeOpacity = number(value, 1);
					break;
			}
		}

		Paint paint(Paint.Style kind, int color, float alpha, Integer searchColor, Integer replaceColor, boolean replaceAll)
		{
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(kind);
			paint.setStrokeWidth(strokeWidth);
			// Colours are compared with alpha forced to full, so a searchColor of 0x80FF0000 still
			// matches a fill of 0xFFFF0000; replaceAll needs no searchColor.
			if(replaceColor != null && (replaceAll || (searchColor != null && (searchColor | 0xff000000) == (color | 0xff000000))))
			{
				color = replaceColor;
			}
			paint.setColor(color);
			// The alpha is the colour's own times the fill or stroke opacity times the element
			// opacity: 255 * 0.5 * 0.5 = 63.75, which rounds to 64.
			paint.setAlpha(Math.round(Color.alpha(color) * alpha * opacity));
			return paint;
		}

		static Integer color(String v)
		{
			if(v == null || v.equals("none") || v.trim().equals("transparent") || v.startsWith("url("))
			{
				return null;
			}
			v = v.trim();
			if(v.startsWith("#") && v.length() == 4)
			{
				// Three-digit hex is doubled digit by digit, so "#f0a" becomes "#ff00aa".
				v = "#" + v.charAt(1) + v.charAt(1) + v.charAt(2) + v.charAt(2) + v.charAt(3) + v.charAt(3);
			}
			if(v.startsWith("rgb(") || v.startsWith("rgba("))
			{
				float[] c = numbers(v);
				// rgb with three numbers is opaque; in rgba the fourth number is an alpha from 0
				// to 1, times 255; any other count gives null and nothing is painted.
				return c.length == 3 ? Color.rgb((int)c[0], (int)c[1], (int)c[2]) : c.length == 4 ? Color.argb(Math.round(c[3] * 255), (int)c[0], (int)c[1], (int)c[2]) : null;
			}
			try
			{
				return Color.parseColor(v);
			}
			catch(IllegalArgumentException e)
			{
				// A colour that Color.parseColor rejects paints black.
				return Color.BLACK;
			}
		}
	}
}
