/*
 * Tokenizes the d string into command letters and numbers, then walks the tokens. As it goes, it
 * keeps the current point, the start of the subpath and the last control point; relative commands,
 * Z and the smooth S and T reflections need these. A letter sets the command, and numbers that
 * follow without a letter repeat it. Arcs are flattened into short line segments by arc.
 */
package cn.garmevio.svg;

import android.graphics.Path;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An SVG path's data (the d attribute: moves, lines, cubic and quadratic curves, arcs, closes;
 * upper case absolute, lower case relative) added to a Path.
 */
class PathData
{
	/**
	 * Commas and whitespace never match, so find skips them. A run like "1.5.5" splits into "1.5"
	 * and ".5".
	 */
	private static final Pattern TOKEN = Pattern.compile("[MmLlHhVvCcSsQqTtAaZz]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

	static void append(Path path, String d)
	{
		if(d == null)
		{
			return;
		}
		java.util.ArrayList<String> tokens = new java.util.ArrayList<>();
		Matcher m = TOKEN.matcher(d);
		while(m.find())
		{
			tokens.add(m.group());
		}
		float x = 0, y = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
		// cmd starts as M, so numbers before any letter are read as a moveto.
		char cmd = 'M', prev = ' ';
		int i = 0;
		while(i < tokens.size())
		{
			String t = tokens.get(i);
			if(Character.isLetter(t.charAt(0)))
			{
				cmd = t.charAt(0);
				i++;
			}
			boolean rel = Character.isLowerCase(cmd);
			// Relative commands add the current point. For example, at (10, 20), "l 5 5" gives
			// lineTo(15, 25).
			float ox = rel ? x : 0, oy = rel ? y : 0;
			switch(Character.toUpperCase(cmd))
			{
				case 'Z':
					path.close();
					x = startX;
					y = startY;
					prev = 'Z';
					// Z takes no numbers; a stray number after it is skipped, or i would never
					// advance and the loop would not end.
					if(i < tokens.size() && !Character.isLetter(tokens.get(i).charAt(0)))
					{
						i++;
					}
					continue;
				case 'M':
					x = ox + number(tokens, i++);
					y = oy + number(tokens, i++);
					path.moveTo(x, y);
					startX = x;
					startY = y;
					// Further pairs after a moveto are lines. For example, "M 0 0 10 10" gives
					// moveTo(0, 0) and then lineTo(10, 10).
					cmd = rel ? 'l' : 'L';
					break;
				case 'L':
					x = ox + number(tokens, i++);
					y = oy + number(tokens, i++);
					path.lineTo(x, y);
					break;
				case 'H':
					x = ox + number(tokens, i++);
					path.lineTo(x, y);
					break;
				case 'V':
					y = oy + number(tokens, i++);
					path.lineTo(x, y);
					break;
				case 'C':
				{
					float x1 = ox + number(tokens, i++), y1 = oy + number(tokens, i++);
					ctrlX = ox + number(tokens, i++);
					ctrlY = oy + number(tokens, i++);
					x = ox + number(tokens, i++);
					y = oy + number(tokens, i++);
					path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
					break;
				}
				case 'S':
				{
					// After a C or S, the first control point mirrors the last one about the
					// current point. For example, x = 10 and ctrlX = 6 give x1 = 14. After any
					// other command, it is the current point.
					boolean follows = "CcSs".indexOf(prev) >= 0;
					float x1 = follows ? 2 * x - ctrlX : x, y1 = follows ? 2 * y - ctrlY : y;
					ctrlX = ox + number(tokens, i++);
					ctrlY = oy + number(tokens, i++);
					x = ox + number(tokens, i++);
					y = oy + number(tokens, i++);
					path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
					break;
				}
				case 'Q':
					ctrlX = ox + number(tokens, i++);
					ctrlY = oy + number(tokens, i++);
					x = ox + number(tokens, i++);
					y = oy + number(tokens, i++);
					path.quadTo(ctrlX, ctrlY, x, y);
					break;
				case 'T':
				{
					boolean follows = "QqTt".indexOf(prev) >= 0;
					// The mirrored control point is stored in ctrlX and ctrlY, so a chain of T
					// commands keeps reflecting.
					ctrlX = follows ? 2 * x - ctrlX : x;
					ctrlY = follows ? 2 * y - ctrlY : y;
					x = ox + number(tokens, i++);
					y = oy + number(tokens, i++);
					path.quadTo(ctrlX, ctrlY, x, y);
					break;
				}
				case 'A':
				{
					// The radii and the angle are never offset by a relative command; only the end
					// point is.
					float rx = number(tokens, i++), ry = number(tokens, i++), angle = number(tokens, i++);
					boolean large = number(tokens, i++) != 0, sweep = number(tokens, i++) != 0;
					float ex = ox + number(tokens, i++), ey = oy + number(tokens, i++);
					arc(path, x, y, ex, ey, rx, ry, angle, large, sweep);
					x = ex;
					y = ey;
					break;
				}
				default:
					i++;
					break;
			}
			// prev lets the next S or T see what came before it. Z sets prev itself, because its
			// continue skips this line.
			prev = cmd;
		}
	}

	private static float number(java.util.List<String> tokens, int i)
	{
		// Returns 0 when the tokens run out or the token at i is a letter.
		return i < tokens.size() && !Character.isLetter(tokens.get(i).charAt(0)) ? Float.parseFloat(tokens.get(i)) : 0;
	}

	/**
	 * An elliptical arc from (x0, y0) to (x, y), turned by angle degrees, drawn through its centre
	 * (the SVG endpoint form turned into the centre
	 * form), in steps of at most 10 degrees.
	 */
	private static void arc(Path path, float x0, float y0, float x, float y, float rx, float ry, float angle, boolean large, boolean sweep)
	{
		rx = Math.abs(rx);
		ry = Math.abs(ry);
		// A zero radius or an arc that ends where it starts is drawn as a straight line to the end
		// point.
		if(rx == 0 || ry == 0 || (x0 == x && y0 == y))
		{
			path.lineTo(x, y);
			return;
		}
		double phi = Math.toRadians(angle), cos = Math.cos(phi), sin = Math.sin(phi);
		double dx = (x0 - x) / 2, dy = (y0 - y) / 2;
		// Half the chord, rotated by minus angle into the ellipse's own axes.
		double x1 = cos * dx + sin * dy, y1 = -sin * dx + cos * dy;
		double lambda = x1 * x1 / (rx * rx) + y1 * y1 / (ry * ry);
		// Radii too small to reach the end point are scaled up until the ellipse just fits. For
		// example, rx = ry = 1 from (0, 0) to (4, 0) gives x1 = -2 and lambda = 4, so both radii
		// become 2.
		if(lambda > 1)
		{
			rx *= Math.sqrt(lambda);
			ry *= Math.sqrt(lambda);
		}
		double num = rx * rx * ry * ry - rx * rx * y1 * y1 - ry * ry * x1 * x1;
		// The sign chooses between the two possible centres. Math.max keeps rounding from giving a
		// negative value under the root once the radii have been scaled.
		double coef = Math.sqrt(Math.max(0, num / (rx * rx * y1 * y1 + ry * ry * x1 * x1))) * (large == sweep ? -1 : 1);
		double cx1 = coef * rx * y1 / ry, cy1 = -coef * ry * x1 / rx;
		double cx = cos * cx1 - sin * cy1 + (x0 + x) / 2, cy = sin * cx1 + cos * cy1 + (y0 + y) / 2;
		double start = Math.toDegrees(Math.atan2((y1 - cy1) / ry, (x1 - cx1) / rx));
		double end = Math.toDegrees(Math.atan2((-y1 - cy1) / ry, (-x1 - cx1) / rx));
		double extent = end - start;
		// The extent is made positive for a sweep and negative otherwise, wrapping by 360 degrees
		// where needed.
		if(sweep && extent < 0)
		{
			extent += 360;
		}
		else if(!sweep && extent > 0)
		{
			extent -= 360;
		}
		// For example, an extent of 95 degrees gives 10 steps: 9 points inside the arc, then the
		// end point.
		int steps = Math.max(1, (int)Math.ceil(Math.abs(extent) / 10));
		for(int k = 1; k < steps; k++)
		{
			double a = Math.toRadians(start + extent * k / steps);
			double px = rx * Math.cos(a), py = ry * Math.sin(a);
			path.lineTo((float)(cos * px - sin * py + cx), (float)(sin * px + cos * py + cy));
		}
		// The arc ends exactly on the given end point, so rounding in the steps cannot move the
		// current point.
		path.lineTo(x, y);
	}
}
