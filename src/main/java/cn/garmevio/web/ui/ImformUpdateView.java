/*
 * Builds an app-update prompt from an UpdateInfo. The constructor first turns the info into
 * section bit flags and then, only when at least one flag is set, builds the whole layout once: a
 * white rounded card with an optional title, tag, scrollable list of content lines, buttons and
 * skip link, with a header image added on top. No method in this class rebuilds the layout, so a
 * later change to updateInfo or the flags does not change what is shown. Each clickable element
 * gets a click-listener object built with this view. UpdateDialogListener maps the three button
 * actions onto its abstract callbacks by default.
 */
package cn.garmevio.web.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.web.info.UpdateInfo;

import java.util.ArrayList;

import my.zaldeZo.R;

public class ImformUpdateView extends FrameLayout {

    /**
     * White fill with a soft grey shadow, used only by the card's onDraw to paint its rounded
     * background.
     */
    private Paint backgroundPaint;
    UpdateInfo updateInfo;

    /**
     * Holds whatever was passed to setOnUpdateDialogClickListener; it stays null until that is
     * called.
     */
    UpdateDialogListener updateListener;

    // Bit flags for the sections of the dialog that are shown
    private static final int SECTION_TITLE = 1;
    private static final int SECTION_TOP_TAG = 2;
    private static final int SECTION_CONTENT = 4;
    private static final int SECTION_BUTTONS = 8;
    private static final int SECTION_DETAIL_BUTTON = 16;
    private static final int SECTION_SKIP_BUTTON = 32;

    /**
     * Written by computeSectionFlags before buildContent reads it; 0 means the view stays empty.
     */
    private int sectionFlags = 0;

    public ImformUpdateView(Context context, UpdateInfo updateInfo) {
        super(context);
        this.updateInfo = updateInfo;
        computeSectionFlags(updateInfo);
        if (sectionFlags != 0) {
            buildContent(context, sectionFlags);
        }
    }

    public void setOnUpdateDialogClickListener(UpdateDialogListener listener) {
        this.updateListener = listener;
    }

    /**
     * Each element whose show value is above zero adds its bit. For example, a mandatory update
     * showing the title, content and download button gives 1 | 4 | 8 = 13, and its skip button is
     * left out even if shown.
     */
    private void computeSectionFlags(UpdateInfo updateInfo) {

        UpdateInfo.UpdateType updateType = updateInfo.getUpdateType();
        // Returning here leaves the flags at 0, so the constructor adds no child views at all.
        if (updateType == UpdateInfo.UpdateType.unnecessary) {
            // 不显示整个提示弹窗
            sectionFlags = 0;
            return;
        }

        if (updateInfo.getTitle().show > 0) {
            sectionFlags |= SECTION_TITLE;
        }

        if (updateInfo.getTag().show > 0) {
            sectionFlags |= SECTION_TOP_TAG;
        }

        if (updateInfo.getContent().show > 0) {
            sectionFlags |= SECTION_CONTENT;
        }

        if (updateInfo.getDownloadButton().show > 0) {
            sectionFlags |= SECTION_BUTTONS;
        }

        if (updateInfo.getDetailButton().show > 0) {
            sectionFlags |= SECTION_DETAIL_BUTTON;
        }

        if (updateType != UpdateInfo.UpdateType.mandatoryUpdate &&
                updateInfo.getSkipButton().show > 0) {
            // 强制更新不显示跳过按钮
            sectionFlags |= SECTION_SKIP_BUTTON;
        }

    }

    /**
     * The card and children are added in a fixed order (title, tag, scroll area, button row, skip
     * link), and the header image is added last so the FrameLayout draws it above the card.
     */
    private void buildContent(Context context, int sectionFlags) {

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // The shadow radius is 2 scaled units, centered with no offset, and the color has partial
        // alpha.
        backgroundPaint.setShadowLayer(ScreenUtils.scaleSize(2), 0, 0, 0x50888888);

        final LinearLayout mainLayout = new LinearLayout(getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                // super.onDraw draws first, and the children are drawn after onDraw, so this
                // rounded rect sits behind them. It is inset by 1 scaled unit on each side and
                // uses a 30-unit corner radius.
                canvas.drawRoundRect(
                        new RectF(
                                ScreenUtils.scaleSize(1),
                                ScreenUtils.scaleSize(1),
                                getWidth() - ScreenUtils.scaleSize(1),
                                getHeight() - ScreenUtils.scaleSize(1)
                        ),
                        ScreenUtils.scaleSize(30),
                        ScreenUtils.scaleSize(30),
                        backgroundPaint);


            }
        };

        mainLayout.setClickable(true);
        // A LinearLayout skips onDraw by default, so without this the rounded background would
        // never be painted.
        mainLayout.setWillNotDraw(false);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // A software layer is used so the shadow layer on backgroundPaint is drawn;
            // hardware-accelerated drawing does not render shadow layers on shapes on many Android
            // versions.
            mainLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, backgroundPaint);
        }

        FrameLayout.LayoutParams mainLayoutLP = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL
        );
        // This top margin leaves space above the card. The header image, which is pinned to the
        // top of this FrameLayout, can overlap it.
        mainLayoutLP.topMargin = ScreenUtils.scaleSize(87);
        addView(mainLayout, mainLayoutLP);


        if ((sectionFlags & SECTION_TITLE) > 0) {
            TextView titleTextView = new TextView(context);
            titleTextView.setText(updateInfo.getTitle().value);
            titleTextView.setGravity(Gravity.BOTTOM);
            // The large top padding with bottom gravity places the title text low inside its view,
            // below any part of the header image that overlaps the card.
            titleTextView.setPadding(0, ScreenUtils.scaleSize(111), 0, 0);
            titleTextView.setLines(1);
            titleTextView.setMaxLines(1);
            titleTextView.setSingleLine(true);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
            titleTextView.setTextColor(Color.parseColor("#333333"));
            mainLayout.addView(titleTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        if ((sectionFlags & SECTION_TOP_TAG) > 0) {
            RelativeLayout topTagLayout = new RelativeLayout(context);
            LinearLayout.LayoutParams topTagLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            topTagLayoutLP.topMargin = ScreenUtils.scaleSize(12);
            mainLayout.addView(topTagLayout, topTagLayoutLP);

            View topTagLeft = new View(context);
            topTagLeft.setBackgroundResource(R.drawable.update_icon_hot);

            // A view 500 scaled units wide and 1 pixel tall, centered vertically. The tag text
            // added after it is centered in the same RelativeLayout and drawn over it.
            RelativeLayout.LayoutParams topTagLeftLP = new RelativeLayout.LayoutParams(ScreenUtils.scaleSize(500), 1);
            topTagLeftLP.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            topTagLayout.addView(topTagLeft, topTagLeftLP);

            TextView topTagTextView = new TextView(context);
            topTagTextView.setText(updateInfo.getTag().value);
            topTagTextView.setLines(1);
            topTagTextView.setMaxLines(1);
            topTagTextView.setSingleLine(true);
            topTagTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            topTagTextView.setTextColor(Color.parseColor("#000000"));
            topTagTextView.setGravity(Gravity.CENTER);
            topTagTextView.setIncludeFontPadding(false);
            topTagTextView.setBackgroundResource(R.drawable.update_bg_icon);
            RelativeLayout.LayoutParams topTagTextViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            topTagTextViewLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            topTagLayout.addView(topTagTextView, topTagTextViewLP);
        }

        // The scroll area is always added, with a fixed height of 256 scaled units, even when the
        // content section is off. That keeps the card height steady.
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(256));
        params1.topMargin = ScreenUtils.scaleSize(33);
        scrollView.setLayoutParams(params1);
        mainLayout.addView(scrollView);

        if ((sectionFlags & SECTION_CONTENT) > 0) {

            ArrayList<String> texts = updateInfo.getContent().value;

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setPadding(ScreenUtils.scaleSize(26), 0, ScreenUtils.scaleSize(26), 0);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            int index = 0;
            for (String str : texts) {
                MutipleLineTextLayout mutipleLineTextLayout = new MutipleLineTextLayout(context);
                mutipleLineTextLayout.setUpText(str);
                LinearLayout.LayoutParams mutipleLineTextLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Every item after the first gets a 16 margin. The else branch is only reached at
                // index 0, so it applies only when the list has a single item, which then gets a
                // margin of 40.
                if (index != 0) {
                    mutipleLineTextLayoutLP.topMargin = ScreenUtils.scaleSize(16);
                } else if (index == texts.size() - 1) {
                    mutipleLineTextLayoutLP.topMargin = ScreenUtils.scaleSize(40);
                }
                linearLayout.addView(mutipleLineTextLayout, mutipleLineTextLayoutLP);
                index++;
            }
        }

        // The button row is also always added, at a fixed height of 146 scaled units, and it stays
        // empty when neither button flag is set.
        LinearLayout buttonsLayout = new LinearLayout(context);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonsLayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.scaleSize(146));
        buttonsLayoutLP.gravity = Gravity.CENTER_HORIZONTAL;
        mainLayout.addView(buttonsLayout, buttonsLayoutLP);

        if ((sectionFlags & SECTION_DETAIL_BUTTON) > 0) {
            TextView detailButton = new TextView(context);
            detailButton.setLines(1);
            detailButton.setMaxLines(1);
            detailButton.setSingleLine(true);
            detailButton.setClickable(true);
            detailButton.setFocusable(true);
            detailButton.setGravity(Gravity.CENTER);
            detailButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            detailButton.setText("了解详情");
            detailButton.setBackgroundResource(R.drawable.update_bg_btn);
            detailButton.setTextColor(createTextColorList(getResources().getColor(R.color.update_uncheckd), getResources().getColor(R.color.update_pressed)));

            buttonsLayout.addView(detailButton, new LinearLayout.LayoutParams(ScreenUtils.scaleSize(238), ScreenUtils.scaleSize(78)));
            // The listener object is given this view, not the UpdateDialogListener, so it can
            // reach the view's fields when clicked.
            detailButton.setOnClickListener(new ImformUpdateFirstClickListener(this));
        }

        if ((sectionFlags & SECTION_BUTTONS) > 0) {
            TextView updateImmediatelyButton = new TextView(context);
            updateImmediatelyButton.setLines(1);
            updateImmediatelyButton.setMaxLines(1);
            updateImmediatelyButton.setSingleLine(true);
            updateImmediatelyButton.setGravity(Gravity.CENTER);
            updateImmediatelyButton.setClickable(true);
            updateImmediatelyButton.setFocusable(true);
            updateImmediatelyButton.setText("马上下载");
            updateImmediatelyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            updateImmediatelyButton.setBackgroundResource(R.drawable.update_btn_red);
            updateImmediatelyButton.setTextColor(createTextColorList(getResources().getColor(R.color.update_btn_red_text_unchecked), getResources().getColor(R.color.update_btn_red_text_pressed)));
            LinearLayout.LayoutParams updateImmediatelyButtonLP = new LinearLayout.LayoutParams(ScreenUtils.scaleSize(238), ScreenUtils.scaleSize(78));
            // The gap goes on the download button only when the detail button sits to its left; a
            // lone download button stays centered with no margin.
            if ((sectionFlags & SECTION_DETAIL_BUTTON) > 0) {
                updateImmediatelyButtonLP.leftMargin = ScreenUtils.scaleSize(34);
            }

            buttonsLayout.addView(updateImmediatelyButton, updateImmediatelyButtonLP);
            updateImmediatelyButton.setOnClickListener(new ImformUpdateSecondClickListener(this));
            // The background must be a BitmapDrawable for this cast to work. Its bitmap is then
            // passed to ImageUtils2.themeTintBitmap.
            Bitmap bitmap = ((BitmapDrawable) updateImmediatelyButton.getBackground()).getBitmap();
            ImageUtils2.themeTintBitmap(context, bitmap);

        }

        // Sits below the button row, straight in the card's vertical list, with 32 scaled units
        // above and below.
        if ((sectionFlags & SECTION_SKIP_BUTTON) > 0) {
            TextView skipTextView = new TextView(context);
            skipTextView.setLines(1);
            skipTextView.setIncludeFontPadding(false);
            skipTextView.setMaxLines(1);
            skipTextView.setSingleLine(true);
            skipTextView.setGravity(Gravity.CENTER);
            skipTextView.setClickable(true);
            skipTextView.setText("跳过");
            skipTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            skipTextView.setTextColor(createTextColorList(getResources().getColor(R.color.update_skip_text_color_unchecked), getResources().getColor(R.color.update_skip_text_color_pressed)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = ScreenUtils.scaleSize(32);
            params.bottomMargin = ScreenUtils.scaleSize(32);
            skipTextView.setLayoutParams(params);
            skipTextView.setPadding(ScreenUtils.scaleSize(10), 0, ScreenUtils.scaleSize(10), 0);
            mainLayout.addView(skipTextView);

            skipTextView.setOnClickListener(new ImformUpdateThirdClickListener(this));
        }

        // Added as the last child of the FrameLayout, so it is drawn over the card where the two
        // overlap.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.update_bg_head);
        addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * An implementer needs only the three abstract methods. The default methods route the detail,
     * download and skip actions to onDetailClick, onLinkClick and onConfirm, unless they are
     * overridden.
     */
    public interface UpdateDialogListener {
        void onConfirm();

        void onLinkClick(String url);

        void onDetailClick(String detailUrl);

        /** The detail button, with its link: the details open. */
        default void onFirstButtonClick(String data) {
            onDetailClick(data);
        }

        /** The download button, with its link. */
        default void onSecondButtonClick(String data) {
            onLinkClick(data);
        }

        /** The skip button: the tip is over. */
        default void onCloseClick() {
            onConfirm();
        }
    }

    /**
     * ColorStateList uses the first state set that matches. The empty set matches every state, so
     * it must come last, or the pressed color would never show.
     */
    private ColorStateList createTextColorList(int unchecked, int pressed) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{}
        };
        int[] colors = new int[]{pressed, unchecked};
        return new ColorStateList(states, colors);
    }

}
