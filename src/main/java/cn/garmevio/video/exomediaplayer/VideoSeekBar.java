/*
 * Horizontal strip with the elapsed time, a seek bar and the total time, kept in step with an
 * ExoVideoPlayer. ProgressUpdater reposts itself on the view's handler every 10 ms to copy the
 * player's position and buffered position into the bar. SeekBarChangeListener pauses that loop and
 * the player during a drag, seeks on release and reports the new position to seekListener. Both
 * helpers reach into package-private fields, so player, handler, progressUpdater, progress and
 * wasPlaying are state shared by the three classes.
 */
package cn.garmevio.video.exomediaplayer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.garmevio.camera3.util.ScreenAdapter;
import my.zaldeZo.R;

import com.google.android.exoplayer2.util.Util;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.Formatter;
import java.util.Locale;

public class VideoSeekBar extends RelativeLayout {
    /**
     * Told the position after each drag ends; may be null.
     */
    OnSeekListener seekListener;
    public interface OnSeekListener{
        void onSeekTo(int position);
    }
    RelativeLayout.LayoutParams containerParams;
    int wrapContent = LayoutParams.WRAP_CONTENT;
    int matchParent = LayoutParams.MATCH_PARENT;
    /**
     * Reused by formatTime through formatter, so each label update writes into the same buffer.
     */
    StringBuilder formatBuilder;
    LinearLayout container;
    /**
     * ProgressUpdater and SeekBarChangeListener check it for null and isReleased before each use.
     */
    ExoVideoPlayer player;
    LayoutInflater inflater;
    TextView currentTime;
    TextView totalTime;
    SeekBar seekBar;
    LinearLayout.LayoutParams textParams;
    Formatter formatter;

    /**
     * progressUpdater runs on the Looper of the thread that built this view, the thread allowed to
     * touch these views.
     */
    Handler handler = new Handler();
    /**
     * Last position chosen by a drag, which ExoVideoPlayer.seekTo takes as milliseconds.
     */
    int progress = 0;
    /**
     * setSecondaryProgress shows the buffered mark only while this is above 0.
     */
    int duration = 0;

    boolean tracking = false;
    /**
     * Whether to resume after a drag; overwritten at each drag start while the player exists and
     * is not released.
     */
    boolean wasPlaying = true;
    Format timeFormat = new DecimalFormat("00");

    /**
     * One shared instance, so removeCallbacks(progressUpdater) cancels every pending post of the
     * loop.
     */
    Runnable progressUpdater = new ProgressUpdater(this);
    public VideoSeekBar(Context context) {
        super(context);
        initViews(context);
        setupSeekListener(context);
    }
   /**
    * Must run before setupSeekListener, which needs seekBar; each constructor calls them in that
    * order.
    */
   private void initViews(Context context)
    {
        formatBuilder = new StringBuilder();
        // A fixed English locale keeps the digits ASCII whatever the device language.
        formatter = new Formatter(formatBuilder, Locale.ENGLISH);
        inflater = LayoutInflater.from(context);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER_VERTICAL);
		containerParams = new LayoutParams(matchParent,wrapContent);
		containerParams.addRule(CENTER_VERTICAL);
		addView(container,containerParams);

		currentTime = new TextView(context);
		textParams = new LinearLayout.LayoutParams(wrapContent,wrapContent);
		textParams.leftMargin = ScreenAdapter.scaleFor720(20);
		textParams.rightMargin = ScreenAdapter.scaleFor720(24);
		textParams.gravity = Gravity.CENTER_VERTICAL;
		currentTime.setTextColor(Color.WHITE);
		currentTime.setGravity(Gravity.CENTER);
		currentTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		currentTime.setText(formatTime(0));
		container.addView(currentTime, textParams);

		// Inflated with a null root, so the layout's own params are dropped and replaced by the
		// weighted params below.
		seekBar = (SeekBar)inflater.inflate(R.layout.revshowfragmentlayout_volume_seekbar, null);
		seekBar.setPadding(0, ScreenAdapter.scaleFor1280(10), 0, ScreenAdapter.scaleFor1280(10));
		// Width 0 with weight 1 gives the bar all the width left between the two labels.
		textParams = new LinearLayout.LayoutParams(0,wrapContent);
		textParams.weight = 1.0f;
		container.addView(seekBar,textParams);

		totalTime = new TextView(context);
		textParams = new LinearLayout.LayoutParams(wrapContent,wrapContent);
		textParams.leftMargin = ScreenAdapter.scaleFor720(24);
		textParams.rightMargin = ScreenAdapter.scaleFor720(20);
		textParams.gravity = Gravity.CENTER_VERTICAL;
		totalTime.setTextColor(Color.WHITE);
		totalTime.setGravity(Gravity.CENTER);
		totalTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		totalTime.setText(formatTime(0));
		container.addView(totalTime, textParams);

    }
    public void setOnSeekListener(OnSeekListener seekListener){
        this.seekListener = seekListener;
	}
    /**
     * The buffered position reaches the secondary track only once duration is positive; before
     * that, updates are dropped.
     */
    public void setSecondaryProgress(int first){
        if(duration > 0){
            seekBar.setSecondaryProgress(first);
        }
    }
     private void setupSeekListener(Context context){
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    }
    /**
     * ExoPlayer's Util.getStringForTime gives mm:ss, or h:mm:ss from one hour on: 0 gives 00:00
     * and 75000 ms gives 01:15.
     */
    String formatTime(long ms){
        return Util.getStringForTime(formatBuilder, formatter, ms);
    }

    public VideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        setupSeekListener(context);
    }

    public VideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        setupSeekListener(context);
    }
}
