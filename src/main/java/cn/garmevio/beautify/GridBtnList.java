/*
 * Builds a horizontal bar of text buttons from a list of labels, with a separator image before
 * each button and one after the last. SetData must run first, because it creates the button list
 * that SetSelect and clicks read. A click reports the button's index through the Callback but does
 * not change the highlight. The caller decides whether to call SetSelect, which restores the
 * previous button to the out style and highlights the new one.
 */
package cn.garmevio.beautify;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import my.zaldeZo.R;

public class GridBtnList extends LinearLayout
{
    protected ArrayList<String> m_datas;
    public float text_size = 14f;
    public int text_color_out = 0xff32bea0;
    public int text_color_over = 0xffffffff;
    public int res_separator = R.drawable.framework_bottom_bar_separator;
    public int res_over = R.drawable.framework_bottom_bar_bk_over;
    public int res_out = R.drawable.framework_bottom_bar_bk_out;
    /**
     * Holds only the buttons, in label order; separators are not included, so label i is layout
     * child 2i+1.
     */
    protected ArrayList<TextView> m_views;

    public GridBtnList(Context context)
    {
        super(context);
        Init();
    }

    public GridBtnList(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Init();
    }

    protected void Init()
    {
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void SetData(ArrayList<String> datas, Callback cb)
    {
        m_datas = datas;
        m_cb = cb;
        m_views = new ArrayList<>();

        // A fresh data set starts with no button highlighted.
        m_currentSel = -1;

        int len = m_datas.size();
        // An empty list adds no views at all, not even the trailing separator.
        if(len > 0)
        {
            for(int i = 0; i < len; i++)
            {
                ImageView image = new ImageView(this.getContext());
                image.setImageResource(res_separator);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                image.setLayoutParams(ll);
                addView(image);

                TextView temp = new TextView(this.getContext());
                temp.setBackgroundResource(res_out);
                temp.setTextColor(text_color_out);
                // The size is in dip, so 14 keeps the same physical size across screen densities.
                temp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text_size);
                temp.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                temp.setText(m_datas.get(i));
                ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // With wrap-content width and equal weight 1, the leftover width is shared evenly
                // among the buttons while separators keep their natural width.
                ll.weight = 1f;
                temp.setLayoutParams(ll);
                m_views.add(temp);
                temp.setOnClickListener(m_lst);
                addView(temp);
            }

            ImageView image = new ImageView(this.getContext());
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            image.setLayoutParams(ll);
            image.setImageResource(res_separator);
            addView(image);
        }
    }

    protected int m_currentSel;

    public boolean SetSelect(int index)
    {
        boolean out = false;

        // The old highlight is cleared even when the new index is invalid; for example,
        // SetSelect(1) then SetSelect(5) on three buttons leaves none highlighted, returns false,
        // and m_currentSel stays 1.
        if(m_currentSel >= 0)
        {
            TextView temp = m_views.get(m_currentSel);
            temp.setBackgroundResource(this.res_out);
            temp.setTextColor(this.text_color_out);
        }

        if(index >= 0 && index < m_views.size())
        {
            TextView temp = m_views.get(index);
            temp.setBackgroundResource(this.res_over);
            temp.setTextColor(this.text_color_over);

            m_currentSel = index;

            out = true;
        }

        return out;
    }

    protected OnClickListener m_lst = new OnClickListener(){

        @Override
        public void onClick(View v) {
            // Finds the clicked button by identity in m_views and passes its position, not its
            // child index, to the callback.
            int len = m_views.size();
            for(int i = 0; i < len; i++)
            {
                if(v == m_views.get(i))
                {
                    m_cb.Select(i);
                    break;
                }
            }
        }

    };

    /**
     * Detaches click listeners and empties the button list, but the views stay in the layout and
     * m_currentSel keeps its value.
     */
    public void ClearAll()
    {
        if(m_views != null)
        {
            int len = m_views.size();
            for(int i = 0; i < len; i++)
            {
                m_views.get(i).setOnClickListener(null);
            }
            m_views.clear();
        }
    }

    protected Callback m_cb;

    /**
     * Receives the zero-based index of a clicked button, counted among buttons only.
     */
    public interface Callback
    {
        public void Select(int index);
    }
}
