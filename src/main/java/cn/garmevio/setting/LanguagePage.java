/*
 * Shows a settings page that lists languages and lets the user pick one. buildViews lays out a
 * title bar with a back arrow, a divider, and a RecyclerView whose LanguageAdapter marks the index
 * read from SettingManager. A row click goes through LanguageItemClickListener to
 * LanguageSelectHandler, which stores the choice and relabels the page. onBack then compares the
 * stored value with the one captured when the page was built; if it changed, it pushes a matching
 * mode to LoginConfig before calling the site.
 */
package cn.garmevio.setting;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.garmevio.advanced.ImageUtils2;
import cn.garmevio.camera3.util.ScreenAdapter;
import cn.garmevio.framework.BaseSite;
import cn.garmevio.framework.IPage;
import cn.garmevio.setting.site.LanguageSite;
import cn.garmevio.tianutils.ScreenUtils;
import cn.garmevio.utils.DeviceUtils2;

import com.elnenor.beautyaccount.LoginConfig;

import java.util.HashMap;

import my.zaldeZo.R;

public class LanguagePage extends IPage
{
    private ImageView backView;

    private LanguageSite site;

    private RecyclerView listView;
    LanguageAdapter adapter;

    TextView titleView;

    /**
     * The language stored when the page was built; onBack compares against it to detect a change.
     */
    private int languageIndex;

    public interface LanguageSelectListener
    {
        void onLanguageSelected(int type);
    }

    public LanguagePage(Context context, BaseSite site)
    {
        super(context, site);

        // The cast requires the site passed in to be a LanguageSite; any other BaseSite throws
        // ClassCastException here.
        this.site = (LanguageSite) site;

        buildViews();
    }

    private void buildViews()
    {
        FrameLayout title = new FrameLayout(getContext());
        title.setBackgroundColor(0xffffffff);
        // Title bar height. When the status bar overlaps the layout, its height is added and also
        // used as top padding, so the bar's contents sit below it.
        int titleH = ScreenAdapter.scaleFor720(90);
        if (ScreenUtils.hasStatusBarInset)
        {
            titleH += ScreenUtils.statusBarHeight;

            title.setPadding(0, ScreenUtils.statusBarHeight, 0, 0);
        }
        addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, titleH));

        backView = new ImageView(getContext());
        backView.setOnTouchListener(new LanguageBackListener(this));
        backView.setImageResource(R.drawable.framework_back_btn);
        ImageUtils2.applyThemeTint(getContext(), backView);
        FrameLayout.LayoutParams backLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        backLP.gravity = Gravity.CENTER_VERTICAL;
        title.addView(backView, backLP);

        titleView = new TextView(getContext());
        titleView.setText(getContext().getString(R.string.setting_language));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        titleView.setTextColor(0xff333333);
        FrameLayout.LayoutParams titleLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleLP.gravity = Gravity.CENTER;
        title.addView(titleView, titleLP);

        View line = new View(getContext());
        line.setBackgroundColor(0x19000000);
        FrameLayout.LayoutParams lineLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getRealPixel(1));
        // The divider and the list are offset by titleH so they start under the title bar; the
        // list sits one more pixel down to clear the divider.
        lineLP.topMargin = titleH;
        addView(line, lineLP);

        listView = new RecyclerView(getContext());
        listView.setBackgroundColor(0xffffffff);
        ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);
        listView.getItemAnimator().setChangeDuration(0);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The list fills the screen height left below the title bar; for example, a 1280 screen
        // with a 150 title gives 1130.
        FrameLayout.LayoutParams listLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.screenHeight - titleH);
        listLP.topMargin = titleH + ScreenUtils.getRealPixel(1);
        addView(listView, listLP);

        String[] labels = getContext().getResources().getStringArray(R.array.setting_language_labels);
        // Seeds both the captured index and the adapter's selected row from the stored setting.
        languageIndex = SettingManager.getInstance(getContext()).getLanguage();
        adapter = new LanguageAdapter(languageIndex, new LanguageSelectHandler(this));
        adapter.setLabels(labels);
        listView.setAdapter(adapter);
    }

    /**
     * Holds the labels and the selected index; selectedIndex is package-visible so that the click
     * listener can set it.
     */
    static class LanguageAdapter extends RecyclerView.Adapter
    {
        int selectedIndex;
        private String[] labels;
        private OnClickListener itemClickListener;

        public LanguageAdapter(int index, LanguageSelectListener listener)
        {
            selectedIndex = index;

            // One click listener is shared by every row, and it tells rows apart by their tag.
            itemClickListener = new LanguageItemClickListener(this, listener);
        }

        public void setLabels(String[] labels)
        {
            this.labels = labels;

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount()
        {
            // The list is empty until setLabels is called.
            if (labels != null)
            {
                return labels.length;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {
            LanguageItemView view = (LanguageItemView) holder.itemView;
            // The tag carries the position to LanguageItemClickListener; holders are reused, so
            // the tag must be reset on every bind.
            view.setTag(position);
            view.labelView.setText(labels[position]);
            view.setSelected(position == selectedIndex);
            // Called on every bind, but a reused view keeps its first divider, because addDivider
            // adds one only when none exists.
            view.addDivider();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            LanguageItemView view = new LanguageItemView(parent.getContext());
            view.setOnClickListener(itemClickListener);
            // Every row gets the full width and a fixed scaled height of 90.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ScreenUtils.getRealPixel(90)));
            LanguageViewHolder holder = new LanguageViewHolder(view);
            return holder;
        }
    }

    private static class LanguageViewHolder extends RecyclerView.ViewHolder
    {

        public LanguageViewHolder(@NonNull View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Row layout: a label on the left and a check mark on the right that stays hidden until the
     * row is selected, plus a divider added on the first bind.
     */
    private static class LanguageItemView extends RelativeLayout
    {
        public TextView labelView;
        private ImageView checkView;
        private TextView dividerView;

        public LanguageItemView(Context context)
        {
            super(context);
            buildLayout();
        }

        private void buildLayout()
        {
            labelView = new TextView(getContext());
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            labelView.setTextColor(0xff333333);
            labelView.setPadding(ScreenUtils.getRealPixel(78), 0, 0, 0);
            labelView.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams labelLP = new LayoutParams(ScreenUtils.getRealPixel(300), ViewGroup.LayoutParams.MATCH_PARENT);
            labelLP.addRule(ALIGN_PARENT_LEFT);
            labelLP.leftMargin = ScreenUtils.getRealPixel(20);
            addView(labelView, labelLP);

            checkView = new ImageView(getContext());
            // INVISIBLE rather than GONE, so the row's layout stays the same whether or not it is
            // checked.
            checkView.setVisibility(INVISIBLE);
            checkView.setImageResource(R.drawable.theme_item_select_hook);
            ImageUtils2.applyThemeTint(getContext(), checkView);
            LayoutParams checkLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            checkLP.addRule(ALIGN_PARENT_RIGHT);
            checkLP.addRule(CENTER_VERTICAL);
            checkLP.rightMargin = ScreenUtils.getRealPixel(30);
            addView(checkView, checkLP);
        }

        public void addDivider()
        {
            if (dividerView == null)
            {
                dividerView = new TextView(getContext());
                dividerView.setBackgroundColor(0x19000000);
                // The divider spans eight ninths of the screen width from the right edge, for
                // example 960 of 1080 pixels, leaving the left part open.
                LayoutParams dividerLP = new LayoutParams(ScreenUtils.screenWidth * 8 / 9, ScreenUtils.getRealPixel(1));
                dividerLP.addRule(ALIGN_PARENT_BOTTOM);
                dividerLP.addRule(ALIGN_PARENT_RIGHT);
                addView(dividerView, dividerLP);
            }
        }

        @Override
        public void setSelected(boolean selected)
        {
            if (checkView != null)
            {
                checkView.setVisibility(selected ? VISIBLE : INVISIBLE);
            }
        }
    }

    @Override
    public void onBack()
    {
        // The language stored now, which the select handler may have changed since the page was
        // built.
        int languageIndex = SettingManager.getInstance(getContext()).getLanguage();
        if(this.languageIndex != languageIndex){
            // 0 means "follow the system", so resolve the actual language first
            if(languageIndex == 0){
                languageIndex = DeviceUtils2.getSystemLanguage(getContext());
            }
            // Maps the resolved index to a login language mode: 3 gives 1, 2 gives 2, and anything
            // else gives 0.
            int languageType = 0;
            if(languageIndex == 3){
                languageType = 1;
            }else if(languageIndex == 2){
                languageType = 2;
            }
            LoginConfig manager = new LoginConfig();
            manager.setLanguageMode(languageType);
        }
        // Runs whether or not the language changed; a null site skips it.
        if (site != null)
        {
            site.openLanguagePage(getContext());
        }
    }

    @Override
    public void initData(HashMap<String, Object> params)
    {

    }
}
