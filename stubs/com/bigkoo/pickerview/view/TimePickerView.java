// Stand-in for PickerView (com.bigkoo.pickerview): a date picker dialog over the platform's DatePicker.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private final AlertDialog dialog;

    public TimePickerView(final TimePickerBuilder b) {
        final DatePicker picker = new DatePicker(b.context);
        picker.setCalendarViewShown(false);
        picker.setSpinnersShown(true);
        if (b.start != null) {
            picker.setMinDate(b.start.getTimeInMillis());
        }
        if (b.end != null) {
            picker.setMaxDate(b.end.getTimeInMillis());
        }
        if (!b.type[2]) {
            View day = picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        Calendar date = b.date != null ? b.date : Calendar.getInstance();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog = new AlertDialog.Builder(b.context)
                .setTitle(b.title)
                .setView(picker)
                .setCancelable(b.cancelable)
                .setNegativeButton(b.cancelText, null)
                .setPositiveButton(b.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        // The chosen time is always midnight, since clear() drops the time fields
                        // and only the date is set; PickerView also returns the hour, minute and
                        // second columns when they are enabled.
                        c.set(picker.getYear(), picker.getMonth(), b.type[2] ? picker.getDayOfMonth() : 1);
                        b.listener.onTimeSelect(c.getTime(), picker);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
