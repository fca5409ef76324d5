/*
 * Builds a date picker in code: a white bottom panel with cancel and confirm buttons above year,
 * month and day wheels. The constructors build the views and record today; setDate must then fill
 * the wheels and attach the listeners that resize the day wheel. getTime reads the wheels, capped
 * at today, and the package's click listeners read and clear fields here to report a date or
 * dismiss through callBack.
 */
package com.velrivex.ctrls.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.ctrls.callbacks.DismissListener;
import com.velrivex.ctrls.callbacks.ViewActionCallback;
import com.velrivex.ctrls.pickerview.adapter.NumericAdapter;
import com.velrivex.ctrls.pickerview.lib.WheelView;
import com.velrivex.utils.CommonUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PickerDateView extends RelativeLayout implements ViewActionCallback {

    /**
     * Used by ConfirmClickListener to parse getTime's result; parsing stops before the trailing
     * space getTime appends.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * monthOfYear is one-based, as ConfirmClickListener adds 1 to the parsed month.
     */
    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear, int dayOfMonth);
    }

    LinearLayout buttonPanel;
    TextView cancelButton;
    TextView confirmButton;

    /**
     * Index plus minYear is the year.
     */
    WheelView yearWheel;

    /**
     * Index is the zero-based month, the same base as currentMonth.
     */
    WheelView monthWheel;

    /**
     * Index is day minus one; the year and month listeners replace its adapter to fit the month.
     */
    WheelView dayWheel;

    /**
     * OutsideClickListener ignores clicks whose view is this container.
     */
    FrameLayout wheelContainer;


    private Context context;
    /**
     * Offset between a year-wheel index and its year; setDate clamps smaller years to 1900.
     */
    int minYear = 1900;
    /**
     * Today from initDate, month zero-based; initDate also sets maxYear to this year, ending the
     * year wheel there.
     */
    private int currentYear, currentMonth, currentDay, maxYear = 2018;
    View.OnClickListener outsideClickListener = new OutsideClickListener(this);
    /**
     * Cleared by CancelClickListener, so after a cancel no date is reported until it is set again.
     */
    OnDateSetListener dateSetListener;

    /**
     * Called by the cancel, confirm and outside click listeners to close the picker.
     */
    DismissListener callBack;
    /**
     * Returns unpadded numbers with a trailing space: year index 100, month index 2 and day index
     * 4 give "2000-3-5 ".
     */
    public String getTime() {
        StringBuffer sb = new StringBuffer();
        // A date after today is replaced by today
        if (yearWheel.getCurrentItem() + minYear == currentYear &&
                (monthWheel.getCurrentItem() > currentMonth
                        || (monthWheel.getCurrentItem() == currentMonth && dayWheel.getCurrentItem() + 1 > currentDay))) {
            // With currentMonth 4 and currentDay 10, month index 4 with day index 10 (day 11)
            // returns today; later years cannot be selected since the wheel stops at maxYear.
            return sb.append(currentYear)
                    .append("-").append((currentMonth + 1))
                    .append("-").append(currentDay).append(" ").toString();
        }
        return sb.append(yearWheel.getCurrentItem() + minYear)
                .append("-").append((monthWheel.getCurrentItem() + 1))
                .append("-").append((dayWheel.getCurrentItem() + 1)).append(" ").toString();
    }

    /**
     * Each click listener checks this for null before calling onDismiss.
     */
    @Override
    public void setOnViewActionCallBack(DismissListener listener) {
        this.callBack = listener;
    }


    /**
     * Builds the view tree only; adapters and listeners come from setDate. Clicks on this layout
     * itself go to outsideClickListener.
     */
    private void initView() {
        setOnClickListener(outsideClickListener);

        buttonPanel = new LinearLayout(context);
        buttonPanel.setOrientation(LinearLayout.VERTICAL);
        // Pins the panel to the bottom edge of this layout.
        LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        param.addRule(ALIGN_PARENT_BOTTOM);
        addView(buttonPanel, param);
        buttonPanel.setBackgroundColor(Color.WHITE);

        RelativeLayout title = new RelativeLayout(context);
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scaleWidth(88));
        title.setGravity(Gravity.CENTER_VERTICAL);
        buttonPanel.addView(title, titleLP);

        cancelButton = new TextView(context);
        // RelativeLayout params because the title row is a RelativeLayout, putting cancel on the
        // left and confirm on the right.
        LayoutParams cancelButtonLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelButtonLP.addRule(ALIGN_PARENT_LEFT);
        cancelButtonLP.leftMargin = CommonUtils.scaleWidth(30);
        title.addView(cancelButton, cancelButtonLP);
        cancelButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        cancelButton.setText("取消");
        cancelButton.setTextColor(0xff898989);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        cancelButton.setOnClickListener(new CancelClickListener(this));

        confirmButton = new TextView(context);
        LayoutParams confirmButtonLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        confirmButtonLP.addRule(ALIGN_PARENT_RIGHT);
        confirmButtonLP.rightMargin = CommonUtils.scaleWidth(30);
        title.addView(confirmButton, confirmButtonLP);
        confirmButton.setText("完成");
        confirmButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        confirmButton.setTextColor(getResources().getColor(R.color.social_app_main_color));
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        LinearLayout.LayoutParams wheelContainerLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wheelContainer = new FrameLayout(context);
        buttonPanel.addView(wheelContainer, wheelContainerLP);

        // The next line replaces the BOTTOM gravity given here, so the wheel row is centered
        // horizontally.
        FrameLayout.LayoutParams container_wheel = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        container_wheel.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout picker = new LinearLayout(context);
        wheelContainer.addView(picker, container_wheel);
        picker.setOrientation(LinearLayout.HORIZONTAL);


        LinearLayout.LayoutParams year_wheelLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Equal weights share spare width among the three wheels.
        year_wheelLP.weight = 1;
        yearWheel = new WheelView(context);
        picker.addView(yearWheel, year_wheelLP);
        yearWheel.setGravity(Gravity.RIGHT);

        LinearLayout.LayoutParams month_wheelLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        month_wheelLP.weight = 1;
        monthWheel = new WheelView(context);
        picker.addView(monthWheel, month_wheelLP);

        LinearLayout.LayoutParams day_wheelLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        day_wheelLP.weight = 1;
        dayWheel = new WheelView(context);
        picker.addView(dayWheel, day_wheelLP);
        dayWheel.setGravity(Gravity.LEFT);

    }

    /**
     * Runs after initView; sets maxYear to this year, which setDate uses as the last year item.
     */
    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH);
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        maxYear = currentYear;
    }

    public PickerDateView(Context context) {
        super(context);
        this.context = context;
        initView();
        initDate();
    }

    public PickerDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initDate();
    }

    public PickerDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        initDate();
    }

    public PickerDateView setCyclic(boolean cyclic) {
        yearWheel.setCyclic(cyclic);
        monthWheel.setCyclic(cyclic);
        dayWheel.setCyclic(cyclic);
        return this;
    }

    /**
     * Clamps only low values (year below 1900, month or day at or below zero). It then fills the
     * wheels, sizes the day wheel for the month and year, and attaches fresh year and month
     * listeners. The day is not clamped to the month's length here. Returns this for chaining.
     */
    public PickerDateView setDate(int year, int monthOfYear, int dayOfMonth) {
        if (year < 1900) {
            year = 1900;
        }
        if (monthOfYear <= 0) {
            monthOfYear = 1;
        }
        if (dayOfMonth <= 0) {
            dayOfMonth = 1;
        }
        // Strings because membership is tested with String.valueOf; February is in neither list
        // and falls to the leap test.
        final String[] wheel_months_long = {"1", "3", "5", "7", "8", "10", "12"};
        final String[] wheel_months_short = {"4", "6", "9", "11"};

        List<String> stringList_month_long = Arrays.asList(wheel_months_long);
        List<String> stringList_month_short = Arrays.asList(wheel_months_short);

        yearWheel.setAdapter(new NumericAdapter(minYear, maxYear, "年"));// 设置"年"的显示数据
        yearWheel.setCurrentItem(year - minYear);// 初始化时显示的数据
        monthWheel.setAdapter(new NumericAdapter(1, 12, "月"));
        monthWheel.setCurrentItem(monthOfYear - 1);
        if (stringList_month_long.contains(String.valueOf(monthOfYear))) {
            dayWheel.setAdapter(new NumericAdapter(1, 31, "日"));
        } else if (stringList_month_short.contains(String.valueOf(monthOfYear))) {
            dayWheel.setAdapter(new NumericAdapter(1, 30, "日"));
        } else {
            // Leap when divisible by 4 but not 100, or by 400: 2000 gives 29 days, 1900 gives 28.
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                dayWheel.setAdapter(new NumericAdapter(1, 29, "日"));
            } else {
                dayWheel.setAdapter(new NumericAdapter(1, 28, "日"));
            }
        }
        dayWheel.setCurrentItem(dayOfMonth - 1);

        // 添加"年"监听
        YearWheelListener wheelListener_year = new YearWheelListener(this, stringList_month_long, stringList_month_short);
        // 添加"月"监听

        MonthWheelListener wheelListener_month = new MonthWheelListener(this, stringList_month_long, stringList_month_short);

        // Only year and month changes trigger day-wheel resizing; a day change needs none.
        yearWheel.setOnItemSelectedListener(wheelListener_year);
        monthWheel.setOnItemSelectedListener(wheelListener_month);

        dayWheel.setCustomTextSizeEnable(true);
        monthWheel.setCustomTextSizeEnable(true);
        yearWheel.setCustomTextSizeEnable(true);
        dayWheel.setTextSize(20);
        monthWheel.setTextSize(20);
        yearWheel.setTextSize(20);

        return this;
    }

    public PickerDateView setOnDateSetListener(OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
        return this;
    }
}
