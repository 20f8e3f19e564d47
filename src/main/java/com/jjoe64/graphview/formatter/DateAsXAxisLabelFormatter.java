package com.jjoe64.graphview.formatter;

import android.content.Context;

import com.jjoe64.graphview.DefaultLabelFormatter;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Date as label formatter
 * <p/>
 * This formatter formats date values as x-labels
 */
public class DateAsXAxisLabelFormatter extends DefaultLabelFormatter {
    
    protected final DateFormat dateFormat;
    protected final Calendar calendar;
    
    /**
     * Create a DateAsXAxisLabelFormatter, with a specific DateFormat
     *
     * @param dateFormat to be used
     */
    public DateAsXAxisLabelFormatter(Context context, DateFormat dateFormat) {
        this.dateFormat = dateFormat;
        this.calendar = Calendar.getInstance();
    }
    
    
    /**
     * Create a DateAsXAxisLabelFormatter, the DateFormat will be the system default
     */
    public DateAsXAxisLabelFormatter(Context context) {
        // Follows the device's date format setting for the given context.
        this.dateFormat = android.text.format.DateFormat.getDateFormat(context);
        this.calendar = Calendar.getInstance();
    }
    
    @Override
    public String formatLabel(double value, boolean isValueX) {
        if (isValueX) {
            // x values are epoch milliseconds, and the cast drops any fraction. Example:
            // 86400000.0 is one day after the epoch, shown in the formatter's time zone.
            calendar.setTimeInMillis((long) value);
            return dateFormat.format(calendar.getTimeInMillis());
        }
        
        // if isValueX is false, then it's a y label - use the super's implementation
        return super.formatLabel(value, isValueX);
    }
    
}
