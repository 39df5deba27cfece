// Stand-in for the Android-PickerView library's option picker: up to three linked wheels (the
// system's NumberPicker), where the second lists items2.get(first) and the third
// items3.get(first).get(second). An item shows its getPickerViewText(), or else its toString();
// the wheels read the lists given to setPicker again each time the picker shows.
package com.bigkoo.pickerview.view;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView extends BasePickerView {

    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<?> items1, items2, items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        LinearLayout row = new LinearLayout(options.context);
        for (int i = 0; i < wheels.length; i++) {
            final int column = i;
            NumberPicker wheel = new NumberPicker(options.context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // In this stub the colour and size settings take effect only from API 29, where
            // NumberPicker gained setTextColor and setTextSize, so older systems ignore them; the
            // library's own wheels apply them on every version.
            if (Build.VERSION.SDK_INT >= 29 && options.textColorCenter != 0) {
                wheel.setTextColor(options.textColorCenter);
            }
            if (Build.VERSION.SDK_INT >= 29 && options.textSizeSp != 0) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeSp,
                        options.context.getResources().getDisplayMetrics()));
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    changed(column);
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
    }

    public void setPicker(List<?> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(options.option1, options.option2, 0);
    }

    /** Reads the lists again, as the library's wheels read the lists they were given when shown. */
    @Override
    public void show() {
        fill(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
        super.show();
    }

    @Override
    public void returnData() {
        options.optionsSelectListener.onOptionsSelect(
                wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), root);
    }

    private void changed(int column) {
        boolean restore = options.restoreItem;
        fill(wheels[0].getValue(), column == 0 && restore ? 0 : wheels[1].getValue(),
                column < 2 && restore ? 0 : wheels[2].getValue());
        if (options.optionsSelectChangeListener != null) {
            options.optionsSelectChangeListener.onOptionsSelectChanged(
                    wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
        }
    }

    private void fill(int first, int second, int third) {
        set(wheels[0], items1, first);
        set(wheels[1], items2 == null ? null : at(items2, wheels[0].getValue()), second);
        set(wheels[2], items3 == null ? null : at(at(items3, wheels[0].getValue()), wheels[1].getValue()), third);
    }

    private static List<?> at(List<?> lists, int index) {
        Object list = index < lists.size() ? lists.get(index) : null;
        return list == null ? Collections.emptyList() : (List<?>) list;
    }

    /** A wheel of the items' texts at index (or its last item); an absent level hides it. */
    private static void set(NumberPicker wheel, List<?> items, int index) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        int size = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(size, 1)];
        labels[0] = "";
        for (int i = 0; i < size; i++) {
            labels[i] = label(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.min(index, labels.length - 1));
        wheel.setWrapSelectorWheel(false);
    }

    /**
     * This stub finds any public getPickerViewText method by reflection and falls back to
     * toString() when there is none. The library calls getPickerViewText only on items that
     * implement its IPickerViewData interface.
     */
    private static String label(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }
}
