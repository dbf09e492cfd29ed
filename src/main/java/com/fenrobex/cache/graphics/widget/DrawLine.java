package com.fenrobex.cache.graphics.widget;

import unnamed.Widget;

/**
 * A line widget (type 27): width pixels long, across or down, in textColor at lineAlpha.
 */
public class DrawLine extends Widget {

    public enum LineType {
        HORIZONTAL,
        VERTICAL
    }

    private final LineType lineType;

    public DrawLine(LineType lineType) {
        this.lineType = lineType;
        // Every DrawLine starts as a type 27 line widget; lineType picks across or down.
        this.type = 27;
    }

    public LineType getLineType() {
        return lineType;
    }
}
