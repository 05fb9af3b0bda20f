/* Stand-in for the iControl host (not on any registry): only what the card service calls. */
package com.miranda.icontrol.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/** The container split into equal rows and columns; each component fills the cells of its constraint. */
public class MTGridLayout implements LayoutManager2 {

    private final int rows;
    private final int cols;
    private final Map<Component, MTGridLayoutConstraint> constraints = new HashMap<>();

    public MTGridLayout(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    @Override
    public void addLayoutComponent(Component comp, Object constraint) {
        constraints.put(comp, (MTGridLayoutConstraint) constraint);
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
        constraints.put(comp, new MTGridLayoutConstraint(0, 0, 1, 1));
    }

    @Override
    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    @Override
    public void layoutContainer(Container parent) {
        final Insets insets = parent.getInsets();
        final int width = parent.getWidth() - insets.left - insets.right;
        final int height = parent.getHeight() - insets.top - insets.bottom;
        constraints.forEach((comp, c) -> {
            final int x = insets.left + c.col * width / cols;
            final int y = insets.top + c.row * height / rows;
            comp.setBounds(x, y, insets.left + (c.col + c.colSpan) * width / cols - x,
                    insets.top + (c.row + c.rowSpan) * height / rows - y);
        });
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /** The size at which each cell fits the largest share of a component's preferred size. */
    @Override
    public Dimension preferredLayoutSize(Container parent) {
        int cellWidth = 0;
        int cellHeight = 0;
        for (Map.Entry<Component, MTGridLayoutConstraint> entry : constraints.entrySet()) {
            final Dimension size = entry.getKey().getPreferredSize();
            cellWidth = Math.max(cellWidth, size.width / entry.getValue().colSpan);
            cellHeight = Math.max(cellHeight, size.height / entry.getValue().rowSpan);
        }
        final Insets insets = parent.getInsets();
        return new Dimension(cellWidth * cols + insets.left + insets.right, cellHeight * rows + insets.top + insets.bottom);
    }

    @Override
    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    @Override
    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    @Override
    public void invalidateLayout(Container target) {
        // sizes are computed at each layout: nothing is cached
    }
}
