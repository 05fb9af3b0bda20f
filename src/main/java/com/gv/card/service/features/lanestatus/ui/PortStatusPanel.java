package com.gv.card.service.features.lanestatus.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.Arrays;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel that contains all the statuses for one port.
 */
public class PortStatusPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final MTGenericPanelInterface owner;

    private final int portID;
    private final int lanesPerPort;
    private final Map<LaneStatusItems, Key[]> keyMap;

    /**
     * Order fixes the grid rows: rows 0 and 1 are headers, and setDataCells writes rows 2, 3 and 4
     * to match Link, Speed and MAC Address.
     */
    private final String[] ROW_NAMES = {"40GbE Port", "10GbE Lane", "Link", "Speed", "MAC Address"};
    /**
     * Index 0 is the row-label column and indices 1 to lanesPerPort are lane columns, so
     * lanesPerPort above 4 goes past the array.
     */
    private final int[] COLUMN_SPANS = {1, 1, 1, 1, 1};
    private final int ROW_SPAN = 1;

    /**
     * Create a new panel
     *
     * @param owner             panel owner
     * @param portID            current port index
     * @param lanesPerPort      number of lanes per port
     * @param keyMap            keys of the port lanes, by {@link LaneStatusItems}
     */
    public PortStatusPanel(MTGenericPanelInterface owner, int portID, int lanesPerPort, Map<LaneStatusItems, Key[]> keyMap) {
        this.owner = owner;
        this.portID = portID;
        this.lanesPerPort = lanesPerPort;
        this.keyMap = keyMap;

        initComponents();
    }

    private void initComponents() {
        JPanel componentsPanel = new JPanel();

        // With five spans of 1 this gives 5 columns, and with 5 names and ROW_SPAN 1 it gives 5
        // rows.
        int numberOfColumns = Arrays.stream(COLUMN_SPANS).sum();
        int numberOfRows = ROW_NAMES.length * ROW_SPAN;

        // create panel layout
        componentsPanel.setLayout(new MTGridLayout(numberOfRows, numberOfColumns));

        // Each row has a name associated
        setRowLabels(componentsPanel);

        // Each column has a name (lane index)
        setColumnHeaders(componentsPanel);

        // Cells contains the data associated
        setDataCells(componentsPanel);

        this.setLayout(new MTGridLayout(14, 18));
        this.add(componentsPanel, new MTGridLayoutConstraint(1, 0, 12, 18));
    }

    private void setRowLabels(JPanel parent) {
        // the first ROW_SPAN * 2 rows are headers with bold labels
        for (int i = 0; i < ROW_SPAN * 2; i++) {
            JComponent lbl = GuiUtils.createLabelField(ROW_NAMES[i], GuiUtils.FONT_BOLD, BorderFactory.createEmptyBorder());
            parent.add(lbl, new MTGridLayoutConstraint(i * ROW_SPAN, 0, 1, COLUMN_SPANS[0]));
        }

        // the following items have a label associated
        for (int i = ROW_SPAN * 2; i < ROW_NAMES.length * ROW_SPAN; i += ROW_SPAN) {
            JComponent lbl = GuiUtils.createLabelField(ROW_NAMES[i], GuiUtils.FONT_PLAIN, BorderFactory.createEmptyBorder());
            parent.add(lbl, new MTGridLayoutConstraint(i * ROW_SPAN, 0, 1, COLUMN_SPANS[0]));
        }
    }

    private void setColumnHeaders(JPanel parent) {
        // The first column is only one and is the port id
        JComponent portIDLabel = GuiUtils.createLabelField(String.valueOf(portID + 1), GuiUtils.FONT_BOLD);

        // The port label spans every lane column: 1 + 1 + 1 + 1 = 4.
        int portIDSpan = Arrays.stream(COLUMN_SPANS, 1, COLUMN_SPANS.length).sum();
        parent.add(portIDLabel, new MTGridLayoutConstraint(0, 1, 1, portIDSpan));

        // The following column are laneX
        for (int idx = 1; idx <= lanesPerPort; idx++) {
            JComponent laneLabel = GuiUtils.createLabelField(String.valueOf(idx), GuiUtils.FONT_BOLD);

            // Lane headers sit on row 1 and number the lanes 1 to lanesPerPort within the port.
            parent.add(laneLabel, new MTGridLayoutConstraint(1, idx, 1, COLUMN_SPANS[idx]));
        }
    }

    private void setDataCells(JPanel parent) {
        setRow(parent, portID, LaneStatusItems.LINK, 2, "link");
        setRow(parent, portID, LaneStatusItems.SPEED, 3, "speed");
        setRow(parent, portID, LaneStatusItems.MAC_ADDRESS, 4, "mac");
    }

    /**
     * Create components for a row.
     *
     * @param parent  parent component
     * @param portIndex  port index
     * @param keyID   {@link LaneStatusItems} instance
     * @param rowIndex row index
     * @param name    key name for ui debug
     */
    private void setRow(JPanel parent, int portIndex, LaneStatusItems keyID, int rowIndex, String name) {
        for (int laneIndex = 1; laneIndex <= this.lanesPerPort; laneIndex++) {
            int keyIndex = laneIndex - 1;
            // keyMap needs an array for every item with at least lanesPerPort keys. Grid columns
            // start at 1 and key arrays at 0.
            Key key = this.keyMap.get(keyID)[keyIndex];
            MTOneImageStatus imageStatus;

            // Only LINK gets an image status with a tooltip. SPEED and MAC_ADDRESS are shown as
            // labels.
            switch (keyID) {
                case LINK:
                    imageStatus = GuiUtils.createOneImageStatus(this.owner, parent, key, rowIndex, laneIndex, ROW_SPAN, COLUMN_SPANS[laneIndex]);
                    imageStatus.setShowTooltip(true);
                    break;
                default:
                    GuiUtils.createMTLabel(this.owner, parent, key, rowIndex, laneIndex, ROW_SPAN, COLUMN_SPANS[laneIndex]);
                    break;
            }
        }
    }
}
