/*
 * Feeds country rows to a list and maps sort letters to list positions for the letter side bar.
 * getView reuses rows through a ViewHolder. It shows a letter header on row 0 and on the first row
 * of each letter section, and picks Chinese or English names from the system language. Rows 0 to 3
 * sit before the lettered sections.
 */
package cn.garmevio.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

public class CountryListAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the lookup.
     */
    static final class ViewHolder {
        TextView letterText;
        View sectionHeader;
        TextView chineseNameText;
        TextView areaCodeText;
    }

    private Context context;
    private List<CountryInfo> countries = null;
    /**
     * Name language: -1 means not yet read, 1 means Chinese names, 0 means English names. It is
     * set on the first getView and reused after that.
     */
    private int chineseFlag = -1;

    public CountryListAdapter(Context context, List<CountryInfo> list) {
        this.context = context;
        this.countries = list;
    }

    @Override
    public int getCount() {
        return this.countries.size();
    }

    @Override
    public Object getItem(int position) {
        return this.countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView;
        int section = 0;
        CountryInfo countryItem = this.countries.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            ChoooseCountryItem itemView = new ChoooseCountryItem(this.context);
            rowView = itemView;
            holder.sectionHeader = itemView.topLine;
            holder.chineseNameText = itemView.labelText;
            holder.letterText = itemView.nameText;
            holder.areaCodeText = itemView.codeText;
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }
        // Rows 0 to 3 keep section 0, which getPositionForSection never matches for normal letters
        // (it returns -1), so among these rows only row 0 gets a header.
        if (position > 3) {
            section = getSectionForPosition(position);
        }
        // Example: row 7 has sort letter "B", so its section is 66. If row 5 is the first row from
        // index 4 whose letter upper-cases to 'B', only row 5 shows the header and row 7 shows the
        // separator line.
        if (position == getPositionForSection(section) || position == 0) {
            ((RelativeLayout) holder.letterText.getParent()).setVisibility(View.VISIBLE);
            holder.letterText.setText(countryItem.getSortLetter());
            holder.sectionHeader.setVisibility(View.GONE);
        } else {
            ((RelativeLayout) holder.letterText.getParent()).setVisibility(View.GONE);
            holder.sectionHeader.setVisibility(View.VISIBLE);
        }
        if (chineseFlag < 0) {
            if (context != null) {
                // Only the language part is compared, so every "zh" locale shows Chinese names,
                // whatever its country.
                Locale systemLocale = context.getResources().getConfiguration().locale;
                if (Locale.CHINA.getLanguage().equals(systemLocale.getLanguage())) {
                    chineseFlag = 1;
                } else {
                    chineseFlag = 0;
                }
            } else {
                chineseFlag = 0;
            }
        }
        if (chineseFlag == 1) {
            holder.chineseNameText.setText(this.countries.get(position).getChineseName());
        } else {
            holder.chineseNameText.setText(this.countries.get(position).getEnglishName());
        }
        holder.areaCodeText.setText("+" + this.countries.get(position).getAreaCode());
        return rowView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section number is the raw first character of the sort letter, not upper-cased, so
        // "A" gives 65.
        return this.countries.get(position).getSortLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // the first four entries are not part of the lettered sections
        for (int i = 4; i < getCount(); i++) {
            // The first character is upper-cased before comparing, so a lower-case sort letter
            // still matches its capital section. Returns the first match or -1.
            if (this.countries.get(i).getSortLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
