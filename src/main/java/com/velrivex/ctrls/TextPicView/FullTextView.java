/*
 * Builds a post editor as a vertical LinearLayout. A weighted container holds a ListView whose
 * header is a single-line title field with a divider and whose rows are TextPicData items drawn by
 * FullTextAdapter; a fixed-height bar of input, topic, photo and camera buttons sits below it.
 * contentItems is handed to the adapter, which calls back through EditStateListener so this view
 * can track the selected edit and tell publishIsAbleListener whether publishing is allowed.
 * getContentByJson and setContentFromJson write and read the same title, content and topic JSON
 * shape. Size changes of the container drive the keyboard icon, and the bottom buttons forward to
 * FullTextClickListener and FullTextTouchListener.
 */
package com.velrivex.ctrls.TextPicView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.communitylib.R;

import com.velrivex.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullTextView extends FullTextBaseView implements EditStateListener {
    EditText titleEdit;
    FullTextAdapter contentAdapter;

    /**
     * Edit field last reported by the adapter; resetState clears it, and the bottom buttons stay
     * disabled until onEditSelected receives a non-null edit.
     */
    EditText currentEditText;
    int currentPosition;
    ImageInfo topicListener;

    RelativeLayout.LayoutParams relativeParams;
    LinearLayout.LayoutParams linearParams;
    AbsListView.LayoutParams absParams;

    View footerView;
    final String tag = "FullTextView";

    final int matchParent = LayoutParams.MATCH_PARENT;
    final int wrapContent = LayoutParams.WRAP_CONTENT;

    ListView listView;

    LinearLayout headerLayout;
    RelativeLayout contentContainer;
    RelativeLayout bottomBar;
    ImageView inputToggle;
    ImageView topicButton;
    TextView topicCountText;
    ImageView photoButton;
    ImageView cameraButton;
    ImageView topicGuide;
    Context context;
    /**
     * Body rows; in this class count acts as the row type, with 1 for a picture whose name is a
     * file path and 0 for a text row held in value.
     */
    ArrayList<TextPicData> contentItems;

    /**
     * Static, so every FullTextView shares it; it is set to the selected edit's cursor start on
     * each size change of the content container.
     */
    public static int lastSelectionStart = -1;

    /**
     * True while the container has shrunk, which onSizeChanged takes to mean the soft keyboard is
     * up.
     */
    boolean keyboardVisible;

    /**
     * Starts true, and while it stays true publishIsAbleListener is never told that publishing is
     * allowed.
     */
    boolean textOnly;

    /**
     * Every constructor assigns the defaults and this.context before initViews, because initViews
     * builds its views from the context field; the listener fields declared further down are
     * already set, since Java runs field initializers before the constructor body.
     */
    public FullTextView(Context context) {
        super(context);

        contentItems = new ArrayList<TextPicData>();
        keyboardVisible = false;
        textOnly = true;
        contentEmpty = true;
        topics = new ArrayList<String>();
        this.context = context;

        initViews();
    }

    public FullTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        contentItems = new ArrayList<TextPicData>();
        keyboardVisible = false;
        textOnly = true;
        contentEmpty = true;
        topics = new ArrayList<String>();
        this.context = context;

        initViews();
    }

    public FullTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        contentItems = new ArrayList<TextPicData>();
        keyboardVisible = false;
        textOnly = true;
        contentEmpty = true;
        topics = new ArrayList<String>();
        this.context = context;

        initViews();
    }

    /**
     * Asks the adapter to insert a blank text row (count 0) at the index equal to the current size
     * of contentItems, so a fresh editor has one row to type in.
     */
    private void addEmptyItem() {
        TextPicData data = new TextPicData();
        data.value = "";
        data.count = 0;
        contentAdapter.insertItem(data, contentItems.size());
    }

    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        // The content container reads the keyboard state from its own size changes, because the
        // soft keyboard shrinks it.
        contentContainer = new RelativeLayout(context) {
            @Override
            protected void onSizeChanged(int w, int h, int ow, int oh) {
                super.onSizeChanged(w, h, ow, oh);

                // The cursor start is saved on every resize, whether the container grew or shrank.
                if (currentEditText != null) {
                    lastSelectionStart = currentEditText.getSelectionStart();
                }

                // For example, a height change from 1800 to 1100 shows the panel; the first layout
                // has an old height of 0 and so takes the hide branch.
                if (oh > h) { // the keyboard is up
                    showInputPanel();
                } else { // the keyboard is down
                    hideInputPanel();
                }
            }
        };

        // Zero height with weight 1 lets the container take all the height left over after the
        // bottom bar.
        linearParams = new LinearLayout.LayoutParams(matchParent, 0);
        linearParams.weight = 1.f;
        this.addView(contentContainer, linearParams);

        listView = new ListView(context);

        relativeParams = new RelativeLayout.LayoutParams(matchParent, matchParent);
        contentContainer.addView(listView, relativeParams);

        listView.setOnScrollListener(new FullTextScrollListener(this));

        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        absParams = new AbsListView.LayoutParams(matchParent, wrapContent);
        headerLayout.setLayoutParams(absParams);
        listView.addHeaderView(headerLayout);

        linearParams = new LinearLayout.LayoutParams(matchParent, LayoutParams.WRAP_CONTENT);
        titleEdit = new EditText(context);
        titleEdit.setBackgroundResource(0);
        titleEdit.setHintTextColor(0xFFB2B2B2);
        titleEdit.setTextColor(0xFF333333);
        titleEdit.setHint("标题");
        titleEdit.setLineSpacing(CommonUtils.scaleBaseWidth(18), 1.f);
        // Caps the title at 20 characters, and setSingleLine below keeps it to one line.
        titleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        titleEdit.setPadding(CommonUtils.scaleBaseWidth(28), CommonUtils.scaleBaseWidth(26),
                CommonUtils.scaleBaseWidth(28), CommonUtils.scaleBaseWidth(26));
        titleEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
        titleEdit.setSingleLine();
        titleEdit.setOnFocusChangeListener(new FullTextFocusListener(this));
        titleEdit.addTextChangedListener(new FullTextWatcher(this));

        headerLayout.addView(titleEdit, linearParams);


        // A divider one pixel high under the title, inset on both sides by the same margin as the
        // title padding.
        linearParams = new LinearLayout.LayoutParams(matchParent, 1);
        View lineView = new View(context);
        linearParams.leftMargin = CommonUtils.scaleBaseWidth(28);
        linearParams.rightMargin = CommonUtils.scaleBaseWidth(28);
        linearParams.bottomMargin = CommonUtils.scaleBaseWidth(10);

        lineView.setBackgroundColor(0xFFDBDBDB);
        headerLayout.addView(lineView, linearParams);

        // Empty footer that only adds spacing after the last row.
        footerView = new View(context);
        absParams = new AbsListView.LayoutParams(matchParent, CommonUtils.scaleBaseWidth(24));
        footerView.setLayoutParams(absParams);
        listView.addFooterView(footerView);

        bottomBar = new RelativeLayout(context);
        bottomBar.setId(R.id.fulltext_bottombar);
        linearParams = new LinearLayout.LayoutParams(matchParent, CommonUtils.scaleBaseWidth(88));
        this.addView(bottomBar, linearParams);

        inputToggle = new ImageView(context);
        relativeParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeParams.leftMargin = CommonUtils.scaleBaseWidth(26);
        inputToggle.setImageResource(R.drawable.fulltext_input_up);
        // bottomClickListener is already non-null here because field initializers run before the
        // constructor calls initViews.
        inputToggle.setOnClickListener(bottomClickListener);
        bottomBar.addView(inputToggle, relativeParams);

        RelativeLayout topicRelative = new RelativeLayout(context);
        relativeParams = new RelativeLayout.LayoutParams(CommonUtils.scaleBaseWidth(88), matchParent);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The larger right margin (190 against 120 for photo and 26 for camera) places the topic
        // cell to the left of the other two buttons.
        relativeParams.rightMargin = CommonUtils.scaleBaseWidth(190);
        bottomBar.addView(topicRelative, relativeParams);

        topicButton = new ImageView(context);
        topicButton.setBackgroundResource(R.drawable.fulltext_topic);
        topicButton.setOnClickListener(bottomClickListener);
        topicButton.setOnTouchListener(bottomTouchListener);
        relativeParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        topicRelative.addView(topicButton, relativeParams);

        topicCountText = new TextView(context);
        topicCountText.setBackgroundResource(R.drawable.topic_count_tips);
        topicCountText.setGravity(Gravity.CENTER);
        topicCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        topicCountText.setTextColor(0xffffffff);
        // INVISIBLE rather than GONE keeps the badge's space while no topics are chosen.
        topicCountText.setVisibility(View.INVISIBLE);
        relativeParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeParams.topMargin = CommonUtils.scaleBaseWidth(2);
        topicRelative.addView(topicCountText, relativeParams);

        photoButton = new ImageView(context);
        relativeParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        relativeParams.rightMargin = CommonUtils.scaleBaseWidth(120);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        photoButton.setImageResource(R.drawable.fulltext_photo);
        photoButton.setOnClickListener(bottomClickListener);
        photoButton.setOnTouchListener(bottomTouchListener);
        bottomBar.addView(photoButton, relativeParams);

        cameraButton = new ImageView(context);
        relativeParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeParams.rightMargin = CommonUtils.scaleBaseWidth(26);
        cameraButton.setImageResource(R.drawable.fulltext_camera);
        cameraButton.setOnClickListener(bottomClickListener);
        cameraButton.setOnTouchListener(bottomTouchListener);
        bottomBar.addView(cameraButton, relativeParams);

        // A hidden topic guide image, anchored to the bottom-right of the content area just above
        // the bottom bar.
        topicGuide = new ImageView(context);
        topicGuide.setBackgroundResource(R.drawable.fulltext_topic_guide);
        topicGuide.setOnClickListener(bottomClickListener);
        topicGuide.setVisibility(View.GONE);
        relativeParams = new RelativeLayout.LayoutParams(wrapContent, wrapContent);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeParams.rightMargin = CommonUtils.scaleBaseWidth(175);
        contentContainer.addView(topicGuide, relativeParams);

        // The adapter receives contentItems and this view as its EditStateListener.
        contentAdapter = new FullTextAdapter(context, contentItems);
        contentAdapter.setListener(this);
        listView.setAdapter(contentAdapter);
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(0x00000000));

        // Runs after contentAdapter is created, because addEmptyItem calls it; resetState then
        // disables the bottom buttons until an edit is selected.
        addEmptyItem();

        resetState();

        CommonUtils.showSoftInput(titleEdit);
    }

    private View.OnClickListener bottomClickListener =
            new FullTextClickListener(this);

    /**
     * Shows the number of topics in the badge, so three topics display "3"; with no topics the
     * badge is hidden.
     */
    private void updateTopicCount() {
        if (topics.size() > 0) {
            topicCountText.setVisibility(View.VISIBLE);
            topicCountText.setText("" + topics.size());
        } else {
            topicCountText.setVisibility(View.INVISIBLE);
        }
    }

    private void resetState() {
        currentEditText = null;
        currentPosition = 0;
        setBottomBtn(false);
    }

    /**
     * Enables or disables the photo, camera and topic buttons together and dims them to 30%
     * opacity when disabled; the input toggle is not touched here.
     */
    final void setBottomBtn(boolean enable) {
        if (enable) {
            photoButton.setEnabled(true);
            cameraButton.setEnabled(true);
            topicButton.setEnabled(true);
            photoButton.setAlpha(1.f);
            topicButton.setAlpha(1.f);
            cameraButton.setAlpha(1.f);
        } else {
            photoButton.setEnabled(false);
            cameraButton.setEnabled(false);
            topicButton.setEnabled(false);
            photoButton.setAlpha(0.3f);
            topicButton.setAlpha(0.3f);
            cameraButton.setAlpha(0.3f);
        }
    }

    /**
     * Returns null when there are no rows or a JSONException is thrown; otherwise returns an
     * object with title, content as an array of {src, text, type} and topic as an array of
     * {thread_title}.
     */
    @Override
    public String getContentByJson() {
        String contentJson = null;
        if (contentItems != null && contentItems.size() > 0) {
            JSONObject rootJson = new JSONObject();

            String titleStr = "";
            if (titleEdit != null) {
                EditText edit = titleEdit;
                titleStr = edit.getText().toString();
            }

            try {
                rootJson.put("title", titleStr);

                JSONArray contentJsonArray = new JSONArray();

                for (int i = 0; i < contentItems.size(); ++i) {
                    // Drops rows whose name and value are both empty; for rows [text "hi", picture
                    // "/a.jpg", blank text] the content array holds two nodes.
                    if ((contentItems.get(i).name.length() > 0 ||
                            contentItems.get(i).value.length() > 0)) {
                        JSONObject node = new JSONObject();
                        node.put("src", contentItems.get(i).name);
                        node.put("text", contentItems.get(i).value);
                        // type carries the row's count, so 1 marks a picture and 0 marks text,
                        // which matches what setContentFromJson reads back.
                        node.put("type", contentItems.get(i).count);

                        contentJsonArray.put(node);
                    }

                }

                rootJson.put("content", contentJsonArray);

                JSONArray topicJsonArray = new JSONArray();

                for (int i = 0; i < topics.size(); ++i) {
                    JSONObject node = new JSONObject();
                    node.put("thread_title", topics.get(i));

                    topicJsonArray.put(node);
                }

                rootJson.put("topic", topicJsonArray);

                contentJson = rootJson.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return contentJson;
    }

    /**
     * The same paths as getPictureList, in row order, as an array.
     */
    public String[] getPictureArray() {
        ArrayList<String> pictures = getPictureList();
        String[] array = pictures.toArray(new String[pictures.size()]);
        return array;
    }

    /**
     * Collects the name of each picture row (count 1) that has a non-empty path, in row order.
     */
    @Override
    public ArrayList<String> getPictureList() {
        ArrayList<String> pictures = new ArrayList<>();
        for (int i = 0; i < contentItems.size(); ++i) {
            if (contentItems.get(i).count == 1 && contentItems.get(i).name.length() > 0) {
                pictures.add(contentItems.get(i).name);
            }
        }
        return pictures;
    }

    /**
     * Returns the live topics list, so a caller that changes it changes this view's topics without
     * the badge being refreshed.
     */
    @Override
    public ArrayList<String> getTopicList() {
        return topics;
    }

    @Override
    public void setContentFromJson(String json) {
        // An empty string leaves the editor unchanged.
        if (json.length() <= 0)
            return;

        try {
            JSONObject rootJson = new JSONObject(json);

            if (rootJson.has("title")) {
                titleEdit.setText(rootJson.getString("title"));
            }

            if (rootJson.has("content")) {
                JSONArray pages = rootJson.getJSONArray("content");

                // Existing rows are replaced only when the JSON holds at least one content entry;
                // an empty array keeps them.
                if (pages.length() > 0) {
                    contentItems.clear();
                    contentEmpty = false;
                }

                for (int k = 0; k < pages.length(); ++k) {
                    JSONObject node = pages.getJSONObject(k);

                    TextPicData data = new TextPicData();
                    data.name = node.getString("src");
                    data.value = node.getString("text");
                    data.count = node.getInt("type");

                    // A picture whose file no longer exists becomes a blank text row, and setting
                    // hasMissingImage makes the refresh below use mergeItems.
                    if (data.count == 1) {
                        if (new File(data.name).exists()) {
                            contentItems.add(data);
                        } else {
                            // the selected image has been deleted
                            hasMissingImage = true;

                            data = new TextPicData();
                            data.name = "";
                            data.value = "";
                            data.count = 0;
                            contentItems.add(data);
                        }
                    } else {
                        contentItems.add(data);
                    }
                }

                // If the last row is a picture, a blank text row is added so the body ends with a
                // text row.
                if (contentItems.get(contentItems.size() - 1).count == 1) {
                    TextPicData data = new TextPicData();
                    data.name = "";
                    data.value = "";
                    data.count = 0;
                    contentItems.add(data);
                }
            }

            // Topics are appended to any already held, and then the badge is refreshed.
            if (rootJson.has("topic")) {
                JSONArray topicJson = rootJson.getJSONArray("topic");
                for (int i = 0; i < topicJson.length(); ++i) {
                    JSONObject node = topicJson.getJSONObject(i);
                    String topicString = node.getString("thread_title");
                    topics.add(topicString);
                }

                updateTopicCount();
            }

            if (hasMissingImage) {
                contentAdapter.mergeItems();
            } else {
                contentAdapter.notifyDataSetChanged();
            }
            // Publishing is reported as allowed only when the content is non-empty and textOnly is
            // false.
            if (publishIsAbleListener != null) {
                if (!contentEmpty && !textOnly)
                    publishIsAbleListener.onTextEmptyChanged(true);
                else
                    publishIsAbleListener.onTextEmptyChanged(false);
            }
            listView.setSelection(contentItems.size() - 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    ActionListener bottomItemClickListener;

    @Override
    public void setOnBottomItemClickListener(ActionListener listener) {
        bottomItemClickListener = listener;
    }

    ToggleListener publishIsAbleListener;

    @Override
    public void setOnPublishIsAbleListener(ToggleListener listener) {
        publishIsAbleListener = listener;
    }

    /**
     * Shows the down icon on the toggle and records that the keyboard is up; the container's
     * onSizeChanged calls it when its height shrinks.
     */
    final void showInputPanel() {
        inputToggle.setImageResource(R.drawable.fulltext_input_down);
        keyboardVisible = true;
    }

    final void hideInputPanel() {
        inputToggle.setImageResource(R.drawable.fulltext_input_up);
        keyboardVisible = false;
    }

    private View.OnTouchListener bottomTouchListener =
            new FullTextTouchListener(this);

    /**
     * Set by setContentFromJson when a saved picture file is missing, so that method calls
     * mergeItems instead of notifyDataSetChanged.
     */
    boolean hasMissingImage = false;

    /**
     * True while the body counts as empty; onStateChanged, onEditSelected and setContentFromJson
     * update it.
     */
    boolean contentEmpty;

    private ArrayList<String> topics = new ArrayList<String>();

    /**
     * A true argument marks the content as present and allows publishing only when textOnly is
     * false; false marks it empty and disallows publishing. ItemTextWatcher passes false only for
     * a blank edit in a two-item list whose item 1 is text.
     */
    @Override
    public void onStateChanged(boolean textEmpty) {
        if (textEmpty) {
            contentEmpty = false;
            if (!textOnly) {
                if (publishIsAbleListener != null)
                    publishIsAbleListener.onTextEmptyChanged(true);
            } else {
                if (publishIsAbleListener != null)
                    publishIsAbleListener.onTextEmptyChanged(false);
            }
        } else {
            contentEmpty = true;
            if (publishIsAbleListener != null)
                publishIsAbleListener.onTextEmptyChanged(false);
        }
    }

    /**
     * A non-null edit is stored and enables the bottom buttons; a null one leaves the buttons as
     * they are and recomputes emptiness instead.
     */
    @Override
    public void onEditSelected(EditText edit, int position) {
        currentEditText = edit;
        currentPosition = position;

        if (currentEditText != null) {
            setBottomBtn(true);
        } else {
            // Only a single blank text row counts as empty: one row of count 0 whose value trims
            // to nothing sets contentEmpty. Any other shape, such as two rows or one picture row,
            // counts as content.
            if (contentItems.size() == 1) {
                if (contentItems.get(0).count == 0 && contentItems.get(0).value.trim().length() <= 0) {
                    contentEmpty = true;
                    if (publishIsAbleListener != null)
                        publishIsAbleListener.onTextEmptyChanged(false);
                } else {
                    contentEmpty = false;
                    if (publishIsAbleListener != null && !textOnly)
                        publishIsAbleListener.onTextEmptyChanged(true);
                }
            } else {
                contentEmpty = false;
                if (publishIsAbleListener != null && !textOnly)
                    publishIsAbleListener.onTextEmptyChanged(true);
            }
        }
    }
}
