/*
 * A text layer on a 1024-unit square that animates from key frames and lays out its text in rows
 * or in a single column. updateAt maps playback time to elapsed time, hides the text during its
 * start delay, and otherwise sets alpha, scale, rotation, translation and progress through
 * applyFrame. Measuring and drawing share the same helpers: splitLines breaks the text,
 * columnOffset and lineOffset place the block, charAdvance spaces the characters and charBounds
 * anchors each one. fontFamily is passed to them as the a to i alignment code. measure returns the
 * union of the character boxes plus padding, and draw paints the same layout.
 */
package cn.garmevio.character.videotext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Map;

import cn.garmevio.character.ColorUtils2;

/**
 * 视频文字图层
 */
public class VideoTextLayer extends TextItemBase
{
	/**
	 * Length in ms of the key-frame segment that comes before the hold; at 40 ms per frame it
	 * gives SEGMENT_FRAMES of 75. Both are static but not final. SEGMENT_FRAMES is computed once
	 * when the class loads, so changing SEGMENT_MS later does not change it.
	 */
	public static int SEGMENT_MS = 3000;

	public static int SEGMENT_FRAMES = SEGMENT_MS / 40; //每帧所占时间为 1/25s diff 为 40ms

	private long startTime;
	private long endTime;
	private long currentTime;
	/**
	 * Only "横排" (rows) and "竖排" (column) are recognised. Any other value makes measure return an
	 * empty rectangle and makes draw paint nothing.
	 */
	public String direction;        //1.横排 2.竖排
	public String text7;
	public String fontName;
	public String textColor;
	public int fontSize;
	/**
	 * Added between rows in horizontal layout and between characters in vertical layout, and
	 * passed to columnOffset as the row gap.
	 */
	public int letterSpacing = 0;   //行间距
	/**
	 * Added between neighbouring characters of a row in horizontal layout, and used by lineOffset
	 * when it sums a line's width.
	 */
	public int lineSpacing = 2;     //列间距
	public float paddingX;
	public float paddingY;
	/**
	 * Must be positive: with the default -1, splitLines keeps no line and neither layout lays out
	 * any character.
	 */
	public int maxLines = -1;      //最多显示多少行
	/**
	 * splitLines cuts longer lines into pieces of this length, so it must be positive for lines to
	 * be split.
	 */
	public int maxCharsPerLine = -1;   //每行最多显示多少个字符
	public int decorationType = 0;
	/**
	 * Set by updateAt only for startPosition 20001 or 20002, and cleared by reset.
	 */
	public int progress; //完成度


	// 变换属性
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	public float rotation = 0f;
	public float translateX = 0f;
	public float translateY = 0f;
	public String alignment;
	public String verticalAlign;

	// 状态
	public int alpha = 255;
	public boolean enabled = true;

	public Paint paint;
	public  Map<String,String> texts;
	public  ArrayList<KeyFrame> frames;

	/**
	 * Reused by every measure and draw call, and passed with this layer to ColorUtils2.applyPaint
	 * before each use.
	 */
	private Paint renderPaint = new Paint();

	//根据时间帧属性计算文字的透明度，位置，缩放系数，旋转系数，完成度
	public void updateAt(long timeMs, float scaleW, float scaleH, float renderSize)
	{
		// A startPosition of 0 leaves all animated properties as they were.
		if(startPosition == 0)
		{
			return;
		}
		if(startTime <= 0)
		{
			startTime = 0;
		}
		long playLength = getPlayLength();
		// Times outside the layer's play window fall back to 0.
		if(timeMs < startTime || timeMs > endTime)
		{
			timeMs = 0;  //确保时间帧在当前图层播放时间
		}
		// When the animation is longer than the play window, time is stretched so the whole
		// animation fits. Example: a window of 0 to 2000 with duration 1000 and 50 frames gives
		// computeDuration 3040, so time 1000 maps to 1520.
		if(playLength > 0 && computeDuration() > playLength)
		{
			timeMs = (int) (startTime + (timeMs - startTime) * computeDuration() / playLength);
		}
		currentTime = timeMs;
		//文字还没有到显示时间，重置属性值
		long showTime = getPlayLength() - computeDuration();
		showTime = showTime <= 0?0:showTime;
		long maShowTime = currentTime - startTime;
		// Until the start delay (duration) has passed, the text is hidden and its transforms are
		// reset.
		if(maShowTime < duration)
		{
			reset();
		}else  //已过显示时间
		{
			maShowTime = maShowTime - duration;
			// Between 3000 ms and 3000 ms plus showTime after the delay, time is frozen at the end
			// of the segment so the text holds frame 75; applyFrame removes this hold for later
			// times.
			if(maShowTime > SEGMENT_MS && maShowTime <= SEGMENT_MS + showTime)
			{
				maShowTime = SEGMENT_MS;
			}
			// 计算进度  逐行显示
			if(startPosition == 20001 || startPosition == 20002 )
			{
				// zOrder serves as the total time of the line-by-line reveal. Example: 500 ms
				// elapsed out of 1000 with scaleW 720 gives progress 360.
				int continuesTxt = zOrder;
				progress = (int) (maShowTime / (float) continuesTxt * scaleW);
			}
			if(frames != null && frames.size() > 0 )
			{
				applyFrame(maShowTime, showTime, scaleW, scaleH);
			}else {
				// Without key frames the text stays hidden.
				alpha = 0;
			}
		}
	}


	//文字的显示时长：间隔时间加上关键帧动画时间
	public long computeDuration()
	{
		long showDuration = duration;
		if(frames != null)
		{
			// Each key frame lasts 1/25 s. Example: duration 500 and 75 frames give 500 + 3000 +
			// 40 = 3540 ms.
			showDuration += (int) (frames.size() / 25f * 1000);
		}

		showDuration += 40;
		return showDuration;
	}

	//普通文字测量大小
	protected RectF measure(Context context, String textStr)
	{
		RectF bounds = new RectF();
		if(direction.equals("横排"))
		{
			bounds = measureHorizontal(context,textStr);
		}else if(direction.equals("竖排"))
		{
			bounds = measureVertical(context,textStr);
		}
		return bounds;
	}

	protected RectF measureHorizontal(Context context,String textStr)
	{
		// Starts inverted so that it counts as empty, and the first character box's union replaces
		// it. With no characters, the inverted rectangle is returned widened by the padding.
		RectF bounds = new RectF(1024,1024,0,0);
		ColorUtils2.applyPaint(context, this, renderPaint);
		float fHeight = renderPaint.descent() - renderPaint.ascent();
		float fYSpace = lineSpacing;
		float fXSpace = letterSpacing; //间距
		ArrayList<String> list = splitLines(textStr);
		String[] nameLst = new String[list.size()];
		list.toArray(nameLst);
		// Lines beyond maxLines are not measured.
		int lineNum = nameLst.length <= maxLines ? nameLst.length : maxLines;
		String strWidest = "";
		for(int i = 0; i < lineNum; i++)
		{
			// Finds the widest line, and with equal widths the later line wins; lineOffset lines
			// the other lines up against it.
			if(measureWidth(renderPaint,strWidest) <= measureWidth(renderPaint, nameLst[i]))
			{
				strWidest = nameLst[i];
			}
		}
		// height is the base Y and fontFamily the alignment code, so the whole block is centred or
		// raised to match that code.
		int startY = columnOffset(fontFamily, (int) height, letterSpacing, lineNum, renderPaint);
		renderPaint.getTextSize();
		float spaceY = 0;
		for(int i = 0; i < lineNum; i++)
		{
			RectF cur_line_bounds = new RectF();
			String strCur = nameLst[i];
			int textY = (int) (startY + spaceY);
			int textX = lineOffset(fontFamily, verticalAlign, strWidest, strCur, (int) fYSpace, (int) width, renderPaint);
			float spaceX = 0;
			int nLen = nameLst[i].length();
			int lastCharLen = 0;
			for(int j = 0; j < nLen; j++)
			{
				String strChar = String.valueOf(strCur.charAt(j));
				int curCharLen = measureWidth(renderPaint, strChar);
				// Each character's x is the previous x plus charAdvance; lineSpacing is then added
				// after every character.
				float charX = spaceX + charAdvance(fontFamily, lastCharLen, curCharLen);

				RectF char_bounds = charBounds(strChar, fontFamily, (int) (textX + charX), textY, renderPaint, false);
				cur_line_bounds.union(char_bounds);

				bounds.union(char_bounds);
				spaceX = charX + fYSpace;
				lastCharLen = curCharLen;
			}
			spaceY += fHeight + fXSpace;

			// Underline decorations add room below each row: 5 plus the row gap before the next
			// row, and 10 on the measured bottom.
			if(decorationType == 10012 || decorationType == 10013)
			{
				spaceY += 5 + fXSpace;
				bounds.bottom += 10;
			}
		}
		// Padding widens the box on all four sides.
		bounds.left -= paddingX;
		bounds.top  -= paddingY;
		bounds.right += paddingX;
		bounds.bottom += paddingY;
		return bounds;
	}

	protected RectF measureVertical(Context context,String textStr)
	{
		RectF bounds = new RectF(1024,1024,0,0);
		ColorUtils2.applyPaint(context, this, renderPaint);
		float fHeight = renderPaint.descent() - renderPaint.ascent();
		float fXSpace = letterSpacing; //间距
		int textWidth = (int) width;
		String strCur;

		int lineMaxCharNum = textStr.length();
		// Each character is one row, and maxLines caps how many are laid out. Example: "ABCDE"
		// with maxLines 3 lays out A, B and C.
		int realLineMaxCharNum = maxLines <= lineMaxCharNum ? maxLines : lineMaxCharNum;  //实际行数
		int startOffsetY = columnOffset(fontFamily, (int) height, letterSpacing, realLineMaxCharNum, renderPaint);
		float drawYStep = 0;
		for(int i = 0; i < realLineMaxCharNum; i++)
		{
			strCur = "" + textStr.charAt(i);
			// '$' is the line-break marker in horizontal text; in a column it shows as a blank.
			if(strCur.equals("$"))
			{
				strCur = " ";
			}
			int textY = (int) (startOffsetY + drawYStep);
			// Every character uses width as its row start X, so the column keeps one x offset.
			RectF char_bounds = charBounds(strCur, fontFamily, textWidth, textY, renderPaint, false);

			bounds.union(char_bounds);
			drawYStep += fHeight + fXSpace;

			if(decorationType == 10012 || decorationType == 10013)
			{
				drawYStep += (int) (fXSpace + 5);
				bounds.bottom += 10;
			}
		}
		bounds.top -= paddingY;
		bounds.bottom += paddingY;
		bounds.left -= paddingX;
		bounds.right += paddingX;
		return bounds;
	}

	/**
	 * Hides the text and returns every transform to identity; updateAt calls it while the start
	 * delay runs.
	 */
	public void reset()
	{
		alpha = 0;
		progress = 0;
		scaleX = 1;
		scaleY = 1;
		rotation = 0;
		translateX = 0.0f;
		translateY = 0.0f;

	}

	//根据属性绘制文字
	public void draw(Context context, Canvas canvas)
	{
		String content = getText();
		if(direction.equals("横排"))
		{
			drawHorizontal(context,canvas,content);
		}else if(direction.equals("竖排"))
		{
			drawVertical(context,canvas,content);
		}
	}

	protected void drawHorizontal(Context context, Canvas canvas, String textStr)
	{
		ColorUtils2.applyPaint(context, this, renderPaint);
		float fHeight = renderPaint.descent() - renderPaint.ascent();
		float fYSpace = lineSpacing;
		float fXSpace = letterSpacing; //间距
		ArrayList<String> list = splitLines(textStr);
		String[] nameLst = new String[list.size()];
		list.toArray(nameLst);
		int lineNum = nameLst.length <= maxLines ? nameLst.length : maxLines;
		String strWidest = "";
		for(int i = 0; i < lineNum; i++)
		{
			if(measureWidth(renderPaint,strWidest) <= measureWidth(renderPaint, nameLst[i]))
			{
				strWidest = nameLst[i];
			}
		}
		int startY = columnOffset(fontFamily, (int) height, letterSpacing, lineNum, renderPaint);
		renderPaint.getTextSize();
		float spaceY = 0;
		for(int i = 0; i < lineNum; i++)
		{
			RectF cur_line_bounds = new RectF();
			String strCur = nameLst[i];
			int textY = (int) (startY + spaceY);
			int textX = lineOffset(fontFamily, verticalAlign, strWidest, strCur, (int) fYSpace, (int) width, renderPaint);
			float spaceX = 0;
			int nLen = nameLst[i].length();
			int lastCharLen = 0;
			for(int j = 0; j < nLen; j++)
			{
				String strChar = String.valueOf(strCur.charAt(j));
				int curCharLen = measureWidth(renderPaint, strChar);
				float charX = spaceX + charAdvance(fontFamily, lastCharLen, curCharLen);
				int charStartX = (int) (textX + charX);
				// With drawBounds true, left is the anchor X plus the row start and top is the
				// baseline, which is the origin drawText needs.
				RectF char_bounds = charBounds(strChar, fontFamily, charStartX, textY, renderPaint, true);
				// The glyph boxes (drawBounds false) are collected per line only to size the
				// underline.
				if(decorationType == 10012 || decorationType == 10013)
				{
					RectF rect = charBounds(strChar, fontFamily, charStartX, textY, renderPaint, false);
					cur_line_bounds.union(rect);
				}
				canvas.drawText(strChar, char_bounds.left, char_bounds.top, renderPaint);
				spaceX = charX + fYSpace;
				lastCharLen = curCharLen;
			}
			spaceY += fHeight + fXSpace;

			if(decorationType == 10012 || decorationType == 10013)
			{
				// Draws an underline 5 units tall along the bottom of the line's glyph boxes,
				// using the text paint.
				RectF rect = new RectF(cur_line_bounds.left, cur_line_bounds.bottom, cur_line_bounds.right, cur_line_bounds.bottom + 5);
				canvas.drawRect(rect, renderPaint);

				spaceY += 5 + fXSpace; //将划线也考虑到
			}
		}
	}

	protected void drawVertical(Context context, Canvas canvas, String textStr)
	{
		ColorUtils2.applyPaint(context, this, renderPaint);
		float fHeight = renderPaint.descent() - renderPaint.ascent();
		float fXSpace = letterSpacing; //间距
		int textWidth = (int) width;
		String strCur;

		int lineMaxCharNum = textStr.length();
		int realLineMaxCharNum = maxLines <= lineMaxCharNum ? maxLines : lineMaxCharNum;  //实际行数
		int startOffsetY = columnOffset(fontFamily, (int) height, letterSpacing, realLineMaxCharNum, renderPaint);
		float drawYStep = 0;
		for(int i = 0; i < realLineMaxCharNum; i++)
		{
			strCur = "" + textStr.charAt(i);
			if(strCur.equals("$"))
			{
				strCur = " ";
			}
			int textY = (int) (startOffsetY + drawYStep);
			RectF char_bounds = charBounds(strCur, fontFamily, textWidth, textY, renderPaint, true);
			canvas.drawText(strCur, char_bounds.left, char_bounds.top, renderPaint);
			drawYStep += fHeight + fXSpace;

			if(decorationType == 10012 || decorationType == 10013)
			{
				// In a column each character gets its own underline, 10 units tall.
				RectF bounds = charBounds(strCur, fontFamily, textWidth, textY, renderPaint, false);

				RectF rect = new RectF(bounds.left, bounds.bottom, bounds.right, bounds.bottom + 10);
				canvas.drawRect(rect, renderPaint);

				drawYStep += fXSpace + 5;
			}
		}
	}

	protected String getText()
	{
		// text7 takes precedence over the "0" entry of texts; an empty string is returned when
		// neither is set.
		String tempStr = text7;
		if(tempStr == null)
		{
			tempStr = texts.get("0");
		}
		return tempStr != null ? tempStr : "";
	}

	//返回图层原始长度
	public long getPlayLength()
	{
		long length = endTime - startTime;
		// Clamped so that a window whose end is before its start counts as zero length.
		return length <= 0 ? 0 : length;
	}

	public RectF getBounds(Context context)
	{
		return measure(context,getText());
	}

	/**
	 * 1.拆分每行的内容，最多maxLines行，每行最多maxCharsPerLine个字符
	 * **/
	protected ArrayList<String> splitLines(String strText)
	{
			// The character class matches a literal '$', and split drops trailing empty pieces.
			// Lines longer than maxCharsPerLine are cut into chunks until maxLines lines exist,
			// and later text is discarded. Example: maxCharsPerLine 4, maxLines 3 and
			// "abcdefghij$xy" give "abcd", "efgh" and "ij", and "xy" is dropped.
			String[] lines = strText.split("[$]");
			ArrayList<String> list = new ArrayList<String>();
			for(int i = 0; i < lines.length; i++)
			{
				String line = lines[i];
				if(line.length() > maxCharsPerLine)
				{
					String tempStr = lines[i];
					while(true)
					{
						if(tempStr.length() > maxCharsPerLine)
						{
							if(list.size() < maxLines)
							{
								list.add(tempStr.substring(0, maxCharsPerLine));
								tempStr = tempStr.substring(maxCharsPerLine, tempStr.length());
							}else
							{
								break;
							}
						}else
						{
							break;
						}

					}
					if(tempStr != null && !tempStr.equals("") && list.size() < maxLines)
					{
						list.add(tempStr);
					}
				}else
				{
					if(list.size() < maxLines)
					{
						list.add(lines[i]);
					}
				}
			}
		return list;
	}

	/**
	 * 2.通过文字的对齐方式，计算其所在行数对应的起始X点
	 */
	private int lineOffset(String alignment, String verticalAlign, String widestLine, String curLine, int fYSpace, int width, Paint paint)
	{
		int charLen = curLine.length();
		// A line's width is its measured text plus one gap for each pair of neighbouring
		// characters.
		float curlineWidth = measureWidth(paint, curLine) + (charLen - 1) * fYSpace;

		float lineWidth = 0;
		if(widestLine != null && !widestLine.equals(""))
		{
			charLen = widestLine.length();
			lineWidth = measureWidth(paint, widestLine) + (charLen - 1) * fYSpace + 0f;
		}

		int offSetX = width;
		float result;
		// Codes e, b and h centre each line on width. A verticalAlign of left or right then shifts
		// the line so that edge matches the widest line. Example: width 512, a 100-wide line and a
		// 200-wide widest line with left give 462, then 412, the widest line's left edge.
		if(alignment.equals("e") || alignment.equals("b") || alignment.equals("h"))//居中
		{
			offSetX = (int) (offSetX - curlineWidth / 2);
			if(lineWidth == 0)
			{
				return offSetX;
			}

			if(verticalAlign.equals("left"))
			{
				result = offSetX - (lineWidth - curlineWidth) / 2;
			}else if(verticalAlign.equals("right"))
			{
				result = offSetX + (lineWidth - curlineWidth) / 2;
			}else
			{
				return offSetX;
			}
		}else if(alignment.equals("i") || alignment.equals("f") || alignment.equals("c"))//居右
		{
			offSetX = (int) (offSetX - curlineWidth);
			if(lineWidth == 0)
			{
				return offSetX;
			}

			if(verticalAlign.equals("left"))
			{
				result = offSetX - (lineWidth - curlineWidth);
			}else if(verticalAlign.equals("center"))
			{
				result = offSetX - (lineWidth - curlineWidth) / 2;
			}else
			{
				return offSetX;
			}
		}else//居左
		{
			if(lineWidth == 0)
			{
				return offSetX;
			}

			if(verticalAlign.equals("center"))
			{
				result = offSetX + (lineWidth - curlineWidth) / 2;
			}else if(verticalAlign.equals("right"))
			{
				result = offSetX + (lineWidth - curlineWidth);
			}else
			{
				return offSetX;
			}
		}

		return (int) (result + 0.5f);
	}


	/**
	 * 3.测量行的长度
	 *
	 * @return 返回行长度（包括空格的长度）
	 */
	public static int measureWidth(Paint paint, String text)
	{
		int width = 0;

		if(text != null && text.length() > 0)
		{
			// Rounds to the nearest whole pixel, e.g. 12.6 becomes 13; null or empty text gives 0.
			int len = (int) (paint.measureText(text) + 0.5f);
			width = len;
		}

		return width;
	}

	private int columnOffset(String alignment, int height, int sideEdge, int linesNum, Paint paint)//起始Y点
	{
		int ret = height;
		float fHeight = paint.descent() - paint.ascent();
		// Distance from the first row to the last: (line height + gap) × (lines − 1). Example:
		// height 40, gap 10 and 3 lines give 100, so centred codes move up 50 and bottom codes
		// move up 100.
		float bottom = fHeight * (linesNum - 1) + sideEdge * (linesNum - 1);
		if(alignment.equals("e") || alignment.equals("d") || alignment.equals("f"))  // 居中
		{
			ret = (int) (ret - bottom / 2);
		}else if(alignment.equals("g") || alignment.equals("h") || alignment.equals("i"))  // 居下
		{
			ret = (int) (ret - bottom);
		}
		return ret;
	}



	private RectF charBounds(String strChar, String alignment, int rowStartX, int rowStartY, Paint paint, boolean drawBounds)
	{
		RectF bounds = new RectF();

		// A null character is measured as "-".
		int curCharWidth = measureWidth(paint, strChar == null ? "-" : strChar);
		float ascent = paint.ascent();
		float fm_descent = paint.descent();
		float textHeight = fm_descent - ascent;

		float offSetX = 0;   // 文字左侧X
		float offSetY;       // 文字顶部Y
		float baseLineY;     // 绘制基线Y
		float anchorX;       // 绘制起点X

		// Codes a to i place the character on the 1024 square: x at 0, 512 or 1024, and the
		// baseline just below the top, centred vertically, or resting on the bottom edge. Example
		// for e with ascent −30 and descent 10: baseline 522 and box top 492, so the 40-tall box
		// is centred on 512.
		if(alignment.equals("a"))  // 左上
		{
			baseLineY = -ascent;
			offSetY = 0;
			anchorX = 0;
		}else if(alignment.equals("b"))// 上中
		{
			anchorX = 1024 / 2f;
			baseLineY = -ascent;
			offSetX = anchorX - curCharWidth / 2f;
			offSetY = 0;
		}else if(alignment.equals("c"))// 右上
		{
			anchorX = 1024;
			baseLineY = -ascent;
			offSetX = anchorX - curCharWidth;
			offSetY = 0;
		}else if(alignment.equals("d"))  // 左中
		{
			baseLineY = 1024 / 2f - (fm_descent + ascent) / 2;
			offSetY = baseLineY + ascent;
			anchorX = 0;
		}else if(alignment.equals("e")) // 居中
		{
			anchorX = 1024 / 2f;
			baseLineY = anchorX - (fm_descent + ascent) / 2;
			offSetX = anchorX - curCharWidth / 2f;
			offSetY = ascent + baseLineY;
		}else if(alignment.equals("f"))// 右中
		{
			anchorX = 1024;
			baseLineY = anchorX / 2 - (fm_descent + ascent) / 2;
			offSetX = anchorX - curCharWidth;
			offSetY = ascent + baseLineY;
		}else if(alignment.equals("g"))  // 左下
		{
			baseLineY = 1024 - fm_descent;
			offSetY = ascent + baseLineY;
			anchorX = 0;
		}else if(alignment.equals("i"))// 右下
		{
			anchorX = 1024;
			baseLineY = anchorX - fm_descent;
			offSetX = anchorX - curCharWidth;
			offSetY = ascent + baseLineY;
		}else if(alignment.equals("h"))  // 下中
		{
			anchorX = 1024 / 2f;
			baseLineY = 1024 - fm_descent;
			offSetX = anchorX - curCharWidth / 2f;
			offSetY = ascent + baseLineY;
		}else
		{
			// Unknown codes put the box at the row start, with its top at row start Y.
			offSetY = 0;
			anchorX = 0;
			baseLineY = 0;
		}

		paint.getFontMetrics();

		float charSx = rowStartX + offSetX;
		float charSy = offSetY + rowStartY;
		// With drawBounds true, left and top hold the draw origin, while right and bottom still
		// describe the glyph box.
		if(drawBounds)
		{
			bounds.left = anchorX + rowStartX;
			bounds.top = baseLineY + rowStartY;
			bounds.right = charSx + curCharWidth;
			bounds.bottom = charSy + textHeight;
		}else
		{
			bounds.left = charSx;
			bounds.top = charSy;
			bounds.right = charSx + curCharWidth;
			bounds.bottom = charSy + textHeight;
		}
		return bounds;
	}

	/**
	 * 根据对齐方式计算当前字符相对上一字符的偏移量
	 */
	protected float charAdvance(String alignment, int lastCharWidth, int curCharWidth)
	{
		// Left codes advance by the previous character's width, centre codes by half of each
		// width, and right codes by the current width. Example for a centre code: widths 20 and 30
		// give 25.
		if(alignment.equals("a") || alignment.equals("d") || alignment.equals("g"))// 居左
		{
			return lastCharWidth;
		}else if(alignment.equals("b") || alignment.equals("e") || alignment.equals("h"))// 居中
		{
			return lastCharWidth / 2.0f + curCharWidth / 2.0f;
		}
		// 居右
		return curCharWidth;
	}

	private void applyFrame(long remainTime, long showTime, float scaleW, float scaleH)
	{
		KeyFrame keyFrame = null;
		// Each frame covers 40 ms; the frame at index SEGMENT_FRAMES is the reference position.
		int frameIndex = (int) (remainTime / 40);
		int maxFrames = frames.size();
		// Needs more than 75 frames. Otherwise the text is made fully opaque and the other
		// transforms keep their values.
		if(SEGMENT_FRAMES < maxFrames)
		{
			keyFrame = frames.get(SEGMENT_FRAMES);
		}

		if(keyFrame != null)
		{
			if(frameIndex <= SEGMENT_FRAMES) //3s显示
			{
				KeyFrame cur = frames.get(frameIndex);
				// Translation is the offset from the reference frame, scaled to the output size.
				translateX = (cur.x - keyFrame.x) * scaleW;
				translateY = (cur.y - keyFrame.y) * scaleH;
				scaleX = cur.scaleX;
				scaleY = cur.scaleY;
				rotation = cur.rotation;
				alpha = cur.alpha;

			}else if (frameIndex > SEGMENT_FRAMES)
			{
				// Removes the hold frames. Example: with showTime 2000, an elapsed 5040 gives
				// index 126, minus 50 gives 76, the frame right after the held frame 75.
				frameIndex -= (int) (showTime / 40);
				if(frameIndex < maxFrames)
				{
					KeyFrame cur = frames.get(frameIndex);
					translateX = (cur.x - keyFrame.x) * scaleW;
					translateY = (cur.y - keyFrame.y) * scaleH;
					scaleX = cur.scaleX;
					scaleY = cur.scaleY;
					rotation = cur.rotation;
					alpha = cur.alpha;
				}else
				{
					// Past the last key frame the text is hidden.
					alpha = 0;
				}
			}


		}else
		{
			alpha = 255;
		}
	}
}
