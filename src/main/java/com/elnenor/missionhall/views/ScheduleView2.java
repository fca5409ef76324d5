/*
 * Draws a two-step vertical progress timeline for a withdrawal. The first step is always the
 * checked icon, with title1, the amount, the account and the time beside it; a line joins it to
 * the second step, which has title2. The second step is blue and checked when isFinish is set,
 * grey and unchecked otherwise. Both icons come from the custom "checked" and "check" attributes,
 * and the icon height sets every text size and row spacing. onMeasure derives the horizontal
 * offsets, setInfo supplies the texts and triggers a redraw, and onDraw draws nothing until that
 * data is present.
 */
package com.elnenor.missionhall.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class ScheduleView2 extends View
{
    private String color = "#5E8ACC";
    private String grey = "#9E9E9E";
    private String grey2 = "#BABABA";
    private String title1 = "提交申请已经提交";
    private String title2 = "我们将在7个工作日内进行处理";
    private Bitmap checkedBitmap;
    private Bitmap checkBitmap;
    private int text1Size;
    private int measuredWidth;
    private int measuredHeight;
    private int lineWidth; // 线的 x 轴坐标
    private int text1Width; // 文字的x轴起点坐标
    private int fixWidth; // 固定宽度
    private String money;
    private String account;
    private String time;
    private boolean isFinish = false;
    private int checkSize;

    public ScheduleView2(Context context)
    {
        this(context, null);
    }

    public ScheduleView2(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ScheduleView2(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        String spaceName = "http://schemas.android.com/apk/res-auto";
        // attrs is read directly, but the one-argument constructor passes null, so this view works
        // only when it is inflated from layout XML with both attributes set.
        int resourceId = attrs.getAttributeResourceValue(spaceName, "checked", -1);
        checkedBitmap = BitmapFactory.decodeResource(getResources(), resourceId);

        int resourceId2 = attrs.getAttributeResourceValue(spaceName, "check", -1);
        checkBitmap = BitmapFactory.decodeResource(getResources(), resourceId2);

        // Text size is 80% of the icon height: a 50px icon gives 40px text.
        checkSize = checkBitmap.getHeight(); // 点图片的高度
        text1Size = (int) (checkSize * 0.8); // 文字大小按点的高度缩放
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();

        // With a width of 1000 and a 50px icon: lineWidth is 525, fixWidth 200 and text1Width 550.
        // After fixWidth is subtracted, the icon starts at x=300, the line runs at 325 through its
        // center, and the text starts at 350.
        lineWidth = measuredWidth / 2 + checkSize/ 2; // 线位于点的中心
        fixWidth = (int) (measuredWidth * 0.2); // 把粗体字的长度除去后 可以居中
        text1Width = measuredWidth / 2 + checkSize; // 加文字偏移量
    }

    /**
     * @param money   钱字符串
     * @param account 到账账号
     * @param time    申请时间
     */
    public void setInfo(String money, String account, String time, String title1, String title2, boolean isFinish)
    {
        this.money = money;
        this.account = account;
        this.time = time;
        // A null or empty title keeps the current title, which is the default until it is
        // replaced.
        if (title1 != null && !TextUtils.isEmpty(title1))
            this.title1 = title1;
        if (title2 != null && !TextUtils.isEmpty(title2))
            this.title2 = title2;
        this.isFinish = isFinish;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // title1 and title2 always hold at least their defaults, so in practice this waits until
        // setInfo has given non-null money, account and time.
        if (money == null || account == null || time == null || title1 == null || title2 == null)
            return;

        // 第一个点和线
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(8);// 线的宽度
        p.setColor(Color.parseColor(color));

        // 第一个点旁边的第一行字
        Paint paintString = new Paint();
        paintString.setStyle(Paint.Style.FILL);
        paintString.setAntiAlias(true);// 去锯齿
        paintString.setStrokeWidth(1);// 线的宽度
        paintString.setColor(Color.parseColor(color));
        paintString.setTextSize(text1Size);

        // 第一点旁边第二行小字
        Paint paintString2 = new Paint();
        paintString2.setStyle(Paint.Style.FILL);
        paintString2.setAntiAlias(true);// 去锯齿
        paintString2.setStrokeWidth(1);// 线的宽度
        paintString2.setColor(Color.parseColor(grey2));
        paintString2.setTextSize(text1Size);

        // 钱字符串专用 大字
        Paint paintString3 = new Paint();
        paintString3.setStyle(Paint.Style.FILL);
        paintString3.setAntiAlias(true);// 去锯齿
        paintString3.setStrokeWidth(2);// 线的宽度
        paintString3.setColor(Color.parseColor(color));
        paintString3.setTextSize((float) (text1Size * 1.5));

        // 第一个点
        canvas.drawBitmap(checkedBitmap, measuredWidth / 2 - fixWidth, 0, p);

        // 第一个点 旁边的第一排字
        canvas.drawText(title1, text1Width - fixWidth, text1Size, paintString);

        // 第一个点 旁边的第二排字
        canvas.drawText("提现 ", text1Width - fixWidth, text1Size * 3, paintString);
        // The amount follows the "提现 " label on the same baseline, shifted 3×text1Size to the
        // right (120px at 40px text), and is drawn 1.5 times larger.
        canvas.drawText(money + "元", text1Width - fixWidth  + text1Size * 3, text1Size * 3, paintString3); // 将字符串顺延
        canvas.drawText("到账 " + account, text1Width - fixWidth, text1Size * 5, paintString);

        // 小灰字
        canvas.drawText(time, text1Width - fixWidth, text1Size * 7, paintString2);

        // Only the line, the second icon and title2 change color with isFinish. The first step was
        // already drawn in blue above.
        if (isFinish)
        {
            p.setColor(Color.parseColor(color));
            paintString.setColor(Color.parseColor(color));
        } else
        {
            p.setColor(Color.parseColor(grey));
            paintString.setColor(Color.parseColor(grey));
        }

        // 第二个点 文字
        canvas.drawText(title2, text1Width - fixWidth, text1Size * 10, paintString);

        // 线
        Path path = new Path();
        // The line runs from the bottom of the first icon (y=checkSize) to the top of the second
        // icon at 9×text1Size, so it spans 50 to 360 with a 50px icon and 40px text.
        path.moveTo(lineWidth - fixWidth, checkSize);
        path.lineTo(lineWidth - fixWidth, text1Size * 9);// 线的终点
        canvas.drawPath(path, p);

        // 第二个点
        if (isFinish)
        {
            canvas.drawBitmap(checkedBitmap, measuredWidth / 2 - fixWidth, text1Size * 9, p);
        } else
        {
            canvas.drawBitmap(checkBitmap, measuredWidth / 2 - fixWidth, text1Size * 9, p);
        }
    }
}
