/* Stand-in for the iControl host (not on any registry): only what the card service calls. */
package com.miranda.icontrol.beans;

import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** Shows the status whose name equals the value: green (1), red (3) or grey, its text as tooltip. */
public class MTOneImageStatus extends JLabel {

    private static final long serialVersionUID = 1L;
    private static final int IMAGE_SIZE = 14;

    private MTStatusInfo statusInfo;
    private Object value;
    private boolean showTooltip;

    public MTOneImageStatus() {
        setHorizontalAlignment(SwingConstants.CENTER);
        refresh();
    }

    public void setShowTooltip(boolean showTooltip) {
        this.showTooltip = showTooltip;
        refresh();
    }

    public void setStatusInfo(MTStatusInfo statusInfo) {
        this.statusInfo = statusInfo;
        refresh();
    }

    public void setValue(Object value) {
        this.value = value;
        refresh();
    }

    private void refresh() {
        final MTStatus shown = statusInfo == null ? null
                : Arrays.stream(statusInfo.status).filter(s -> s.name.equals(value)).findFirst().orElse(null);
        final int level = shown == null ? -1 : shown.status;
        final BufferedImage image = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = image.createGraphics();
        g.setColor(level == 1 ? Color.GREEN.darker() : level == 3 ? Color.RED : Color.GRAY);
        g.fillOval(0, 0, IMAGE_SIZE - 1, IMAGE_SIZE - 1);
        g.dispose();
        setIcon(new ImageIcon(image));
        setToolTipText(showTooltip && shown != null ? shown.text : null);
    }
}
