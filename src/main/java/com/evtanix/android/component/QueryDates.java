package com.evtanix.android.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The dates of the trading queries between two days: shown as yyyy-MM-dd, sent as yyyyMMdd; the last 30 days by default. */
final class QueryDates {

    private QueryDates() {
    }

    /** yyyy-MM-dd of a picker date (month zero-based). */
    static String display(int year, int month, int day) {
        return String.format("%04d-%02d-%02d", year, month + 1, day);
    }

    /** yyyyMMdd of a picker date (month zero-based), as the request takes it. */
    static String query(int year, int month, int day) {
        return String.format("%04d%02d%02d", year, month + 1, day);
    }

    /** Opens a date picker at a yyyyMMdd date. */
    static void pick(Context context, String date, DatePickerDialog.OnDateSetListener listener) {
        new DatePickerDialog(context, listener, Integer.parseInt(date.substring(0, 4)),
                Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8))).show();
    }

    /** Shows the last 30 days as yyyyMMdd: today in end, 30 days back in start. */
    static void showLastMonth(TextView start, TextView end) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        end.setText(format.format(calendar.getTime()));
        calendar.add(Calendar.DAY_OF_MONTH, -30);
        start.setText(format.format(calendar.getTime()));
    }
}
