/*
 * Lets a NumberPicker show any list: setData turns each item into its string label and sets the
 * value range to the item indexes, and a value change reports the index, and the item at it, to
 * two optional listeners. The wheel does not wrap around, and nothing here calls onWheelScrolled.
 */
package com.vr9.cv62.tvl.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items on the platform's NumberPicker. Scroll state 0 is idle.
 */
public class WheelPicker extends NumberPicker {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelScrollStateChanged(int state);

        void onWheelSelected(int position);
    }

    private List<?> data = new ArrayList<>();
    private OnItemSelectedListener itemSelectedListener;
    private OnWheelChangeListener wheelChangeListener;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWrapSelectorWheel(false);
        // NumberPicker calls this for changes the user makes; setValue from code does not, so
        // setSelectedItemPosition reports nothing to either listener.
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (wheelChangeListener != null) {
                wheelChangeListener.onWheelSelected(newVal);
            }
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected(this, data.get(newVal), newVal);
            }
        });
        setOnScrollListener((view, scrollState) -> {
            if (wheelChangeListener != null) {
                wheelChangeListener.onWheelScrollStateChanged(scrollState);
            }
        });
    }

    public void setData(List<?> data) {
        this.data = data;
        String[] labels = new String[data.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(data.get(i));
        }
        // The old labels are cleared before the range changes, so the picker never pairs the new
        // range with the old label array; a list of 5 items ends with range 0 to 4 and 5 labels.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
    }

    public void setSelectedItemPosition(int position) {
        // Takes an index into the list given to setData; because the wheel does not wrap,
        // NumberPicker clamps values outside 0 to size - 1.
        setValue(position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.wheelChangeListener = listener;
    }
}
