/*
 * Checks two GraphView label formatters. The first test gives StaticLabelFormatter three
 * horizontal labels and no vertical ones over a viewport from 0 to 10. It expects x values to pick
 * labels by position, the graph's horizontal label count to match the array, and y values to go to
 * the supplied dynamic formatter. The second test checks that DateAsXAxisLabelFormatter reads x as
 * epoch milliseconds in the given format.
 */
package com.jjoe64.graphview.formatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LabelFormatter;
import com.jjoe64.graphview.Viewport;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LabelFormatterTest {

    @Test
    public void staticLabelsSpreadOverTheViewportAndOtherAxesFallBack() {
        GraphView graph = new GraphView(RuntimeEnvironment.getApplication());
        Viewport viewport = graph.getViewport();
        viewport.setMinX(0);
        viewport.setMaxX(10);
        // Prefixes y labels with a marker, so the result proves the static formatter delegated
        // rather than formatting the value itself.
        LabelFormatter dynamic = new LabelFormatter() {
            @Override
            public String formatLabel(double value, boolean isValueX) {
                return "dynamic " + value;
            }

            @Override
            public void setViewport(Viewport viewport) {
            }
        };
        StaticLabelFormatter formatter = new StaticLabelFormatter(graph,
                new String[]{"Mon", "Tue", "Wed"}, null, dynamic);
        formatter.setViewport(viewport);

        // With 3 labels spread over 0–10 they sit at 0, 5 and 10, so x=0 gives Mon, x=5 gives Tue
        // and x=10 gives Wed.
        assertEquals("Mon", formatter.formatLabel(0, true));
        assertEquals("Tue", formatter.formatLabel(5, true));
        assertEquals("Wed", formatter.formatLabel(10, true));
        assertEquals(3, graph.getGridLabelRenderer().getNumHorizontalLabels());
        assertEquals("dynamic 4.0", formatter.formatLabel(4, false));
        // Vertical labels were passed as null at construction, and setting a one-element array
        // afterwards is refused.
        assertThrows(IllegalStateException.class, () -> formatter.setVerticalLabels(new String[]{"only"}));
    }

    @Test
    public void dateFormatterShowsXValuesAsDates() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // UTC is fixed so the expected strings hold whatever the machine's time zone.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        DateAsXAxisLabelFormatter formatter = new DateAsXAxisLabelFormatter(RuntimeEnvironment.getApplication(), format);

        // 86,400,000 ms is exactly one day, so this is midnight of the day after the epoch.
        assertEquals("1970-01-02 00:00", formatter.formatLabel(86400000.0, true));
        // The fractional 0.9 ms is below the format's minute resolution and does not change the
        // text.
        assertEquals("2021-03-04 05:06", formatter.formatLabel(1614834360000.9, true));
    }
}
