/* Stand-in for the iControl host (not on any registry): only what the card service calls. */
package com.miranda.icontrol.beans;

/** The cells a component takes in an {@link MTGridLayout}. */
public class MTGridLayoutConstraint {

    final int row;
    final int col;
    final int rowSpan;
    final int colSpan;

    public MTGridLayoutConstraint(int row, int col, int rowSpan, int colSpan) {
        this.row = row;
        this.col = col;
        this.rowSpan = rowSpan;
        this.colSpan = colSpan;
    }
}
