/*
 * Draws a fixed number of code cells (maxLength, 6 here) and fills them from the view's own text.
 * Each onDraw first works out the cell width from the view width. It then paints the frame, the
 * separator lines and one glyph per entered character, shown as the character itself when
 * inputMode is 0 and as a filled circle otherwise. Text is meant to come in through addText and
 * deleteText, and addText refuses any result longer than maxLength. Whenever a redraw finds the
 * trimmed text at full length, the listener receives it, but only once for each distinct full
 * value.
 */
package com.elnenor.beautymall.views.passwordView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.elnenor.beautymall.R;

public class PasswordEditText extends EditText {
    private Paint paint;

    /**
     * Sets the number of cells and of separator lines (maxLength - 1), the cap in addText and the
     * length at which onDraw calls the listener.
     */
    private int maxLength = 6; // 最大输入个数
    /**
     * 0 draws each character as text, and any other value draws a dot; the value is read from the
     * inputMode attribute, which defaults to 0.
     */
    private int inputMode;
    private int bgFrameColor; // 背景边
    private int bgColor; // 背景色
    private float bgSize;  //背景大小
    private int bgCorner;  //背景圆角

    private int divisionLineColor; // 分隔线的颜色
    private int divisionLineSize; //分隔线宽度

    private int cellWidth;
    private int passwordRadius; // 密码的大小 半径
    private int passwordColor;  // 密码的颜色


    /**
     * Holds the single character currently being drawn; each pass of the dot loop overwrites it.
     */
    private String tempChar;

    /**
     * Reset to null as soon as the text is shorter than maxLength, so erasing one digit and typing
     * the same full value again fires the listener a second time.
     */
    private String deliveredPassword; // 已通知过的完整密码

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initAttrs(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        setCursorVisible(false);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Integer division drops the remainder. For example, a width of 600, 6 cells and 2 px
        // lines give (600 - 10) / 6 = 98, which leaves 2 px unused at the right.
        cellWidth = (getWidth() - (maxLength - 1) * divisionLineSize) / maxLength;//cellWidth 每个格子的宽度

        // The background goes first so the lines and glyphs paint over it, and drawBackground also
        // sets bgSize, which the later x positions add.
        drawBackground(canvas);

        drawDivisionLines(canvas);

        drawPasswordDots(canvas);

        // Fires once per full password; later redraws with the same full text are skipped.
        if (listener != null) {
            // The text is trimmed, so spaces at either end do not count toward the full length.
            String content = getText().toString().trim();
            if (content.length() >= maxLength) {
                // 密码满了
                if (!content.equals(deliveredPassword)) {
                    deliveredPassword = content;
                    listener.onPasswordFull(content);
                }
            } else {
                deliveredPassword = null;
            }
        }
    }

    /**
     * Reads cellWidth, so it must run after onDraw has computed it for the current width.
     */
    private void drawPasswordDots(Canvas canvas) {
        int len = getText().length();

        paint.setColor(passwordColor);
        paint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < len; i++) {
            // Dot centre for cell i. With lines of 2, cells of 98 and bgSize 0.5, cell 2 gives 4 +
            // 196 + 49 + 0.5 = 249.5.
            float cx = i * divisionLineSize + i * cellWidth + cellWidth / 2 + bgSize;
            // Text starts a third of the way into the cell, and its baseline ty is half the cell
            // width, not half the view height.
            int tx = i * divisionLineSize + i * cellWidth + cellWidth / 3;
            int ty =cellWidth / 2;

            tempChar = getText().toString().substring(i, i + 1);
            if(inputMode == 0) {
                // The paint is switched to 30dp black text for every character, so passwordColor
                // only affects dots; the style and color set above take effect only in dot mode.
                paint.setTextSize(dpToPx(30));//字体大小
                paint.setColor(Color.BLACK);
                canvas.drawText(tempChar, tx, ty, paint);

            } else  {
                // getHeight() / 2 is integer division, so an odd height such as 101 gives 50, not
                // 50.5.
                float cy = getHeight() / 2;
                canvas.drawCircle(cx, cy, passwordRadius, paint);
            }
        }
    }

    /**
     * Draws maxLength - 1 vertical lines at the cell boundaries, inset by bgSize at top and
     * bottom; with cells of 98, lines of 2 and bgSize 0.5, the first one sits at x = 100.5.
     */
    private void drawDivisionLines(Canvas canvas) {
        // The stroke is a fixed 0.5 px, and the color is read from the color resource on every
        // draw.
        paint.setStrokeWidth(0.5f);
        paint.setColor(getResources().getColor(R.color.bm_color_99000000));
        for (int i = 0; i < maxLength - 1; i++) {
            //每次循环(子View宽度+分隔线宽度)
            float cx = (i + 1) * divisionLineSize + (i + 1) * cellWidth + bgSize;
            canvas.drawLine(cx, bgSize, cx, getHeight()  - bgSize, paint);
        }
    }

    /**
     * With bgCorner 0, draws only a stroked rectangle in bgFrameColor; otherwise it fills a
     * rounded rectangle with bgColor and then strokes the same outline in the resource color.
     */
    private void drawBackground(Canvas canvas) {
        // Overwrites whatever bgSize initAttrs read, on every draw, so the frame inset and every x
        // offset use 0.5 px.
        bgSize = 0.5f;
        paint.setColor(bgFrameColor);
        paint.setStyle(Paint.Style.STROKE);   //单位为px
        paint.setStrokeWidth(bgSize);

        //因为stroke是基于临边的，因此画线的时候不需要基于几何中心画。因此bottom=getHeight - bgSize
        RectF rect = new RectF(bgSize, bgSize, getWidth() - bgSize, getHeight() - bgSize);// 外边框


        if(bgCorner == 0) {
            canvas.drawRect(rect, paint);
        }else {
            paint.setColor(bgColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(rect, bgCorner, bgCorner, paint);
            paint.setColor(getResources().getColor(R.color.bm_color_99000000));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(rect, bgCorner, bgCorner, paint);
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔的抗锯齿效果。
        paint.setDither(true);  // 设置是否使用图像抖动
    }

    /**
     * Sets defaults from resources first and then lets each XML attribute override them, so an
     * attribute left out of the layout keeps the resource value.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        bgFrameColor = getResources().getColor(R.color.bm_color_99000000);
        bgSize = 1;
        bgCorner = 0;
        divisionLineColor = bgFrameColor;
        divisionLineSize = getResources().getDimensionPixelOffset(R.dimen.y1);
        passwordColor = bgFrameColor;
        passwordRadius = getResources().getDimensionPixelSize(R.dimen.x24);

        TypedArray mTypedArray =context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        //获取自定义属性和默认值
        divisionLineSize = (int) mTypedArray.getDimension(R.styleable.PasswordEditText_divisionLineSize, divisionLineSize);
        passwordRadius = (int) mTypedArray.getDimension(R.styleable.PasswordEditText_passwordRadius, passwordRadius);
        // The fallback is 1dp converted to pixels and truncated; at density 2 that is 2 px.
        bgSize = (int) mTypedArray.getDimension(R.styleable.PasswordEditText_bgSize, dpToPx((int) bgSize));
        bgCorner = (int) mTypedArray.getDimension(R.styleable.PasswordEditText_bgCorner, 0);
        bgFrameColor = mTypedArray.getColor(R.styleable.PasswordEditText_bgFrameColor, bgFrameColor);
        divisionLineColor = mTypedArray.getColor(R.styleable.PasswordEditText_divisionLineColor, divisionLineColor);
        // The fallback is divisionLineColor after its own attribute lookup, so a custom
        // divisionLineColor also colors the dots unless passwordColor is given.
        passwordColor = mTypedArray.getColor(R.styleable.PasswordEditText_passwordColor, divisionLineColor);
        inputMode = mTypedArray.getInteger(R.styleable.PasswordEditText_inputMode, 0);// 0:显示文字，其他：显示圆点
        bgColor = mTypedArray.getColor(R.styleable.PasswordEditText_bgColor, getResources().getColor(R.color.bm_color_ffffff));

        // The TypedArray must be recycled only after the last attribute has been read from it.
        mTypedArray.recycle();

    }

    private int dpToPx(int dp) {
        // The cast truncates; for example, 30dp at density 1.5 gives 45 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Appends to the trimmed current text and drops the whole addition if the result would exceed
     * maxLength. For example, 5 digits plus "12" would make 7, so nothing is added, not even the
     * "1".
     */
    public void addText(String text) {
        String textStr = getText().toString().trim();// 原有的文字
        textStr = textStr + text;
        if (textStr.length() > maxLength) {
            return;
        }
        setText(textStr);
    }

    /**
     * Removes the last character of the trimmed text and does nothing when the text is empty.
     */
    public void deleteText() {
        String textStr = getText().toString().trim();
        if (TextUtils.isEmpty(textStr)) {
            return;
        }
        textStr = textStr.substring(0, textStr.length() - 1);
        setText(textStr);
    }

    private OnPasswordFullListener listener;

    /**
     * Only one listener is kept, so each call replaces the previous one; null stops the
     * full-password callback.
     */
    public void setOnPasswordFullListener(OnPasswordFullListener listener) {
        this.listener = listener;
    }

    /**
     * Called from onDraw with the trimmed text once its length reaches maxLength.
     */
    public interface OnPasswordFullListener {
        void onPasswordFull(String password);
    }
}
