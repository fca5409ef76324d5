/*
 * Draws a spacer row whose background color and height come from an EmptyItem. The color is
 * applied only when it matches #RRGGBB or #AARRGGBB. The height string is read on a 1280-unit
 * scale and converted to pixels of the display height.
 */
package com.elnenor.beautymall.ui.activities.homepage.items;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenor.beautymall.R;
import com.elnenor.beautymall.views.multitype.Item;
import com.elnenor.beautymall.views.multitype.ItemViewBinder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmptyDelegate extends ItemViewBinder {

    @Override
    protected void bind(@NonNull RecyclerView.ViewHolder holder, @NonNull Item item) {
        // The casts require that this binder is used only for EmptyItem entries and its own
        // holders.
        bindEmpty((EmptyViewHolder) holder, (EmptyItem) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createEmptyViewHolder(inflater, parent);
    }

    @NonNull
    protected EmptyViewHolder createEmptyViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_section_empty, parent, false);
        return new EmptyViewHolder(view);
    }

    protected void bindEmpty(@NonNull EmptyViewHolder holder, @NonNull EmptyItem empty) {
        holder.bind(empty);
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        private View view;

        EmptyViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.section_item_empty);
        }

        public void bind(EmptyItem empty) {
            // When the color is null or does not match the pattern, the background is left as it
            // was.
            if (empty.getBackgroundColor() != null && isHexColor(empty.getBackgroundColor())) {
                view.setBackgroundColor(Color.parseColor(empty.getBackgroundColor()));
            }
            if (empty.getHeight() != null) {
                // The cast requires the spacer's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                // Drops the last two characters and scales the number by display height / 1280,
                // then truncates. For example, 64 plus a two-character suffix on a screen 1920 px
                // tall gives 64 / 1280 * 1920 = 96 px. A string shorter than two characters or a
                // non-numeric value throws.
                params.height = (int) (Double.parseDouble(empty.getHeight().substring(0, empty.getHeight().length() - 2)) / 1280 * view.getContext().getResources().getDisplayMetrics().heightPixels);
                view.setLayoutParams(params);
            }
        }

        private boolean isHexColor(String color) {
            //匹配#RRGGBB或#AARRGGBB形式的颜色值
            String BOX_STR = "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$";
            Pattern pattern = Pattern.compile(BOX_STR);
            Matcher matcher = pattern.matcher(color);
            // matches() checks the whole string, so extra text before or after the color fails.
            return matcher.matches();
        }
    }
}
