package com.jjoe64.graphview.formatter;

import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LabelFormatter;
import com.jjoe64.graphview.Viewport;

/**
 * Labels formatter with static labels.
 * <p/>
 * It delegates the label to another LabelFormatter for an axis without static labels.
 * If horizontalLabels or verticalLabels is not null
 * this formatter will return static labels from the given string array.
 *
 * @see DefaultLabelFormatter
 */
public class StaticLabelFormatter implements LabelFormatter {
    
    protected final GraphView graphView;
    protected LabelFormatter labelFormatter;
    protected Viewport viewport;
    protected String[] horizontalLabels;
    protected String[] verticalLabels;
    
    /**
     * Initialize the StaticLabelsFormatter without any static labels.
     *
     * @param graphView the graphview
     */
    public StaticLabelFormatter(GraphView graphView) {
        this.graphView = graphView;
        initialize(null, null, null);
    }
    
    /**
     * Initialize with a formatter that is used, if no static labels are
     * present.
     *
     * @param graphView the graphview
     * @param formatter the labels formatter that is used for an axis without static labels.
     */
    public StaticLabelFormatter(GraphView graphView, LabelFormatter formatter) {
        this.graphView = graphView;
        initialize(null, null, formatter);
    }
    
    /**
     * Initialize labels formatter with vertical and horizontal set of labels
     *
     * @param graphView        the graphview
     * @param horizontalLabels labels to display
     * @param verticalLabels   labels to display
     */
    public StaticLabelFormatter(GraphView graphView, String[] horizontalLabels, String[] verticalLabels) {
        this.graphView = graphView;
        initialize(horizontalLabels, verticalLabels, null);
    }
    
    /**
     * @param graphView the graphview
     * @param formatter the formatter to use for formatting, will be used as fallback for
     *                  an axis without static labels
     */
    public StaticLabelFormatter(GraphView graphView, String[] horizontalLabels, String[] verticalLabels, LabelFormatter formatter) {
        this.graphView = graphView;
        initialize(horizontalLabels, verticalLabels, formatter);
    }
    
    /**
     * formats the label
     *
     * @param value  x and y values
     * @param isValueX true if it is a x value, otherwise false
     * @return the formatted label
     */
    @Override
    public String formatLabel(double value, boolean isValueX) {
        
        // Maps the value linearly onto a label index. Example: viewport 0..10 with 3 labels, 5
        // gives 0.5*2 = index 1, 10 gives index 2, and 9.9 truncates to index 1. Values must stay
        // inside the viewport or the index leaves the array.
        if (isValueX && horizontalLabels != null) {
            // depend on how many labels we have
            // we use the min and max from the viewport
            // round to next lower number so
            // the first label is 0 and the last label is the max (getMaxX)
            double viewportSize = viewport.getMaxX(false)- viewport.getMinX(false);
            double relativeValue = value-viewport.getMinX(false);
            double valRel = relativeValue / viewportSize;
            int index = (int) (valRel * (horizontalLabels.length - 1));
            return horizontalLabels[index];
        }
        
        // Same mapping on the y range. The viewport must already be set through setViewport, since
        // it starts null.
        if (!isValueX && verticalLabels != null) {
            // depend on how many labels we have
            // we use the min and max from the viewport
            // round to next lower number so
            // the first label is 0 and the last label is the max (getMaxY)
            double viewportSize = viewport.getMaxY(false)- viewport.getMinY(false);
            double relativeValue = value-viewport.getMinY(false);
            double valRel = relativeValue / viewportSize;
            int index = (int) (valRel * (verticalLabels.length - 1));
            return verticalLabels[index];
        }
        
        // delegate to the default label formatter
        return labelFormatter.formatLabel(value, isValueX);
    }
    
    /**
     * Set the viewport for future label calculations
     *
     * @param viewport the current viewport
     */
    @Override
    public void setViewport(Viewport viewport) {
        this.viewport = viewport;
        updateGridLabels();
    }
    
    protected void updateGridLabels() {
        // The viewport is forwarded first, so the fallback formatter stays in step even if a label
        // check below throws.
        labelFormatter.setViewport(viewport);
        
        if (verticalLabels != null) {
            // With fewer than 2 labels, length-1 is 0 and every value would map to the first
            // label.
            if (verticalLabels.length < 2) {
                throw new IllegalStateException("You need at least 2 vertical labels if you use static label formatter.");
            }
            // The grid label count matches the array, so each grid line gets one static label.
            graphView.getGridLabelRenderer().setNumVerticalLabels(verticalLabels.length);
        }
        if (horizontalLabels != null) {
            if (horizontalLabels.length < 2) {
                throw new IllegalStateException("You need at least 2 horizontal labels if you use static label formatter.");
            }
            graphView.getGridLabelRenderer().setNumHorizontalLabels(horizontalLabels.length);
        }
    }
    
    /**
     * A null formatter falls back to DefaultLabelFormatter, so the fallback path has a target
     * after construction. No label count check runs here; it first runs on setViewport or a
     * setter.
     */
    protected void initialize(String[] horizontalLabels, String[] verticalLabels, LabelFormatter formatter) {
        
        this.labelFormatter = formatter;
        if (this.labelFormatter == null) {
            this.labelFormatter = new DefaultLabelFormatter();
        }
        
        this.horizontalLabels = horizontalLabels;
        this.verticalLabels = verticalLabels;
    }
    
    /**
     * sets a formatter for non strict labels
     *
     * @param labelFormatter
     */
    public void setLabelFormatter(LabelFormatter labelFormatter) {
        this.labelFormatter = labelFormatter;
        updateGridLabels();
    }
    
    /**
     * changes the displayed horizontal labels
     *
     * @param horizontalLabels the labels to display
     */
    public void setHorizontalLabels(String[] horizontalLabels) {
        this.horizontalLabels = horizontalLabels;
        updateGridLabels();
    }
    
    /**
     * changes the displayed vertical labels
     *
     * @param verticalLabels the labels to display
     */
    public void setVerticalLabels(String[] verticalLabels) {
        this.verticalLabels = verticalLabels;
        updateGridLabels();
    }
}
