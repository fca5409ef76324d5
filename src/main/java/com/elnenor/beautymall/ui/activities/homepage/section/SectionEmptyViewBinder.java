/*
 * Binds spacer rows. It sets the spacer view's background when the colour string is a valid hex
 * value, and it resizes the view's height from the height string, scaled against a 1280-unit
 * design height using the screen's pixel height.
 */
package com.elnenor.beautymall.ui.activities.homepage.section;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elnenor.beautymall.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.drakeet.multitype.ItemViewProvider;

public class SectionEmptyViewBinder extends ItemViewProvider<SectionEmpty, SectionEmptyViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_section_empty, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SectionEmpty data) {
        holder.setData(data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private View empty;

        ViewHolder(View itemView) {
            super(itemView);
            empty = itemView.findViewById(R.id.section_item_empty);
        }

        public void setData(SectionEmpty data) {
            if (data.getColor() != null) {
                // An invalid colour is ignored, and since nothing is reset, a recycled view keeps
                // the colour from its previous bind.
                if (checkColor(data.getColor())) {
                    empty.setBackgroundColor(Color.parseColor(data.getColor()));
                }
            }
            if (data.getHeight() != null) {
                // 设置LinearLayout布局的间距
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) empty.getLayoutParams();

                //去掉末尾两位单位后按1280的设计高度换算为屏幕像素高度
                double height = Double.parseDouble(data.getHeight().substring(0, data.getHeight().length() - 2)) / 1280.0 * empty.getContext().getResources().getDisplayMetrics().heightPixels;
                // For example, "640px" on a 1920-pixel-high screen gives 640 / 1280 * 1920 = 960
                // pixels, and the cast drops any fraction. A string shorter than two characters
                // throws from substring, and a non-numeric prefix throws from parseDouble.
                layoutParams.height = (int) height;

//设置
                empty.setLayoutParams(layoutParams);

            }
        }

        /**
         * 检查色值是否合法
         */
        private boolean checkColor(String cornerColor) {
            // Accepts only # followed by exactly 6 or 8 hex digits, so "#FF0000" passes while
            // "#F00" or a bare "FF0000" fails and leaves the background untouched.
            String strPattern = "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$";
            Pattern pattern = Pattern.compile(strPattern);
            Matcher matcher = pattern.matcher(cornerColor);
            return matcher.matches();
        }
    }
}
