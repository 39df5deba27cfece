// Stand-in for the Android-PickerView library's time picker: the system's date picker, starting at
// the builder's date and kept within its range; the pick reaches the listener as a Date at 00:00.
package com.bigkoo.pickerview.view;

import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private final DatePicker picker;

    public TimePickerView(PickerOptions options) {
        super(options);
        picker = new DatePicker(options.context);
        if (options.startDate != null) {
            picker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            picker.setMaxDate(options.endDate.getTimeInMillis());
        }
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        root.addView(picker);
    }

    @Override
    public void returnData() {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        options.timeSelectListener.onTimeSelect(date.getTime(), root);
    }
}
