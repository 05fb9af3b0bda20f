/*
 * Builds Swing labels and status widgets for card panels. The bound widgets register listeners on
 * the panel owner so they update as parameter values arrive. Each widget is then added to the
 * parent with a grid constraint built from row, column and spans.
 */
package com.gv.card.service.features.guitools.widgets;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.panel.MTGenericPanelInterface;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatusInfo;

import java.awt.Color;
import java.awt.Font;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Widgets of the card panels, bound to parameters through the panel owner.
 */
public final class GuiUtils {

    /**
     * These are the shared 12-point sans-serif fonts for the panel labels.
     */
    public static final Font FONT_BOLD = new Font(Font.SANS_SERIF, Font.BOLD, 12);
    public static final Font FONT_PLAIN = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

    private GuiUtils() {
    }

    public static JLabel createLabelField(String text, Font font, Border border) {
        final JLabel label = new JLabel(text, SwingConstants.CENTER);
        label.setFont(font);
        label.setBorder(border);
        return label;
    }

    public static JLabel createLabelField(String text, Font font) {
        // The default border is a light gray line.
        return createLabelField(text, font, BorderFactory.createLineBorder(Color.LIGHT_GRAY));
    }

    public static MTOneImageStatus createOneImageStatus(MTGenericPanelInterface owner, JComponent parent, Key key,
            int row, int col, int rowSpan, int colSpan) {
        final MTOneImageStatus status = new MTOneImageStatus();
        // The status widget listens to two parameters. The key's companion info parameter drives
        // the status display, and the key itself drives the value.
        owner.addParameterListener(key.info(),
                info -> status.setStatusInfo(info == null ? null : (MTStatusInfo) ((MTParameter) info).getValue()));
        owner.addParameterListener(key.name(), status::setValue);
        parent.add(status, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
        return status;
    }

    public static JLabel createMTLabel(MTGenericPanelInterface owner, JComponent parent, Key key, int row, int col,
            int rowSpan, int colSpan) {
        final JLabel label = createLabelField("", FONT_PLAIN);
        // A null value shows an empty label instead of "null".
        owner.addParameterListener(key.name(), value -> label.setText(Objects.toString(value, "")));
        parent.add(label, new MTGridLayoutConstraint(row, col, rowSpan, colSpan));
        return label;
    }
}
