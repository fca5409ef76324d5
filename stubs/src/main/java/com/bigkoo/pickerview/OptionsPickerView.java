/*
 * The Builder keeps the listener, title and starting indices, and the view inflates
 * R.layout.pickerview_options into a Dialog shown at the bottom. setPicker and setSelectOptions
 * refill the three wheels through refreshWheels, which hides any wheel whose list is null or empty
 * and clamps its index to that list; for example, index 5 on a list of 3 becomes 2. Turning a
 * wheel resets the indices of the wheels after it to 0. Submit reports the indices only when the
 * first list is not empty, and any dismiss passes this view to the dismiss listener.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Android-PickerView library's linked options picker (that version is not
 * served here): a bottom dialog with up to three linked wheels (platform NumberPickers) built from
 * the lists given to setPicker, a cancel and a submit button (ids btnCancel, btnSubmit). Submit
 * reports the three selected indices. The styling setters of the Builder are accepted and only
 * the title text and selection are used.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int option1, option2, option3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setBgColor(int color) {
            return this;
        }

        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setTextColorCenter(int color) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private final Dialog dialog;
    private final View contentView;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final OnOptionsSelectListener listener;
    private OnDismissListener dismissListener;
    private List<T> options1Items = new ArrayList<>();
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private int option1, option2, option3;

    private OptionsPickerView(Builder builder) {
        listener = builder.listener;
        option1 = builder.option1;
        option2 = builder.option2;
        option3 = builder.option3;
        contentView = LayoutInflater.from(builder.context).inflate(R.layout.pickerview_options, null);
        ((TextView) contentView.findViewById(R.id.tvTitle)).setText(builder.title);
        wheels[0] = contentView.findViewById(R.id.options1);
        wheels[1] = contentView.findViewById(R.id.options2);
        wheels[2] = contentView.findViewById(R.id.options3);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    select(level, newVal);
                }
            });
        }
        contentView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !options1Items.isEmpty()) {
                    listener.onOptionsSelect(option1, option2, option3, v);
                }
                dismiss();
            }
        });
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(OptionsPickerView.this);
                }
            }
        });
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items == null ? new ArrayList<T>() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        setSelectOptions(option1, option2, option3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        refreshWheels();
    }

    private void select(int level, int index) {
        if (level == 0) {
            option1 = index;
            option2 = 0;
            option3 = 0;
        } else if (level == 1) {
            option2 = index;
            option3 = 0;
        } else {
            option3 = index;
        }
        refreshWheels();
    }

    private List<T> itemsOf(int level) {
        if (level == 0) return options1Items;
        if (level == 1) {
            return options2Items == null || option1 >= options2Items.size() ? null : options2Items.get(option1);
        }
        if (options3Items == null || option1 >= options3Items.size() || options3Items.get(option1) == null
                || option2 >= options3Items.get(option1).size()) {
            return null;
        }
        return options3Items.get(option1).get(option2);
    }

    private void refreshWheels() {
        int[] selected = {option1, option2, option3};
        for (int level = 0; level < 3; level++) {
            List<T> items = itemsOf(level);
            NumberPicker wheel = wheels[level];
            if (items == null || items.isEmpty()) {
                wheel.setVisibility(View.GONE);
                continue;
            }
            String[] texts = new String[items.size()];
            for (int i = 0; i < texts.length; i++) {
                T item = items.get(i);
                texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            int index = Math.max(0, Math.min(selected[level], texts.length - 1));
            wheel.setVisibility(View.VISIBLE);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(texts.length - 1);
            wheel.setDisplayedValues(texts);
            wheel.setValue(index);
            if (level == 0) option1 = index;
            if (level == 1) option2 = index;
            if (level == 2) option3 = index;
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
