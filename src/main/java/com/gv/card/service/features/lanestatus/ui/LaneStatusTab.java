package com.gv.card.service.features.lanestatus.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Tab that holds the Lane Breakout Table
 */
public class LaneStatusTab extends JPanel {

    private static final long serialVersionUID = 1L;

    private final int portFirstIndex;
    private final int portLastIndex;
    private final int lanesPerPort;

    private final Key[] linkStatusKey;
    private final Key[] speedKey;
    private final Key[] macAddressKey;

    private final MTGenericPanelInterface owner;

    /**
     * Create a new tab
     *
     * @param owner            panel owner
     * @param lanesPerPort     the number of lanes per port in the device
     * @param portFirstIndex   the first port index for this tab
     * @param portLastIndex    port end index
     * @param linkStatusKey    link status key
     * @param speedKey         link speed key
     * @param macAddressKey    mac address key
     */
    public LaneStatusTab(MTGenericPanelInterface owner, int lanesPerPort, int portFirstIndex, int portLastIndex,
                         Key[] linkStatusKey, Key[] speedKey, Key[] macAddressKey) {
        this.owner = owner;
        this.lanesPerPort = lanesPerPort;
        this.portFirstIndex = portFirstIndex;
        this.portLastIndex = portLastIndex;
        this.linkStatusKey = linkStatusKey;
        this.speedKey = speedKey;
        this.macAddressKey = macAddressKey;

        int numberOfPorts = portLastIndex - portFirstIndex;

        this.setLayout(new MTGridLayout(20, 1));
        JPanel tabPanel = new JPanel();
        add(tabPanel, new MTGridLayoutConstraint(1, 0, 17, 1));

        tabPanel.setLayout(new MTGridLayout(numberOfPorts, 1));

        for (int portIndex = portFirstIndex; portIndex < portLastIndex; portIndex++) {

            int laneFirstIndex = portIndex * lanesPerPort;
            int laneLastIndex = laneFirstIndex + lanesPerPort;

            PortStatusPanel portStatus = new PortStatusPanel(owner, portIndex, lanesPerPort, getRangedKeyMap(laneFirstIndex, laneLastIndex));

            tabPanel.add(portStatus, new MTGridLayoutConstraint(portIndex - portFirstIndex, 0, 1, 1));
        }
    }

    /**
     * Get a map of keys for the desired port
     *
     * @return Map of items and related key according to {@link LaneStatusItems}
     */
    private Map<LaneStatusItems, Key[]> getRangedKeyMap(int fromIndex, int toIndex) {
        Map<LaneStatusItems, Key[]> keyMap = new HashMap<>();
        keyMap.put(LaneStatusItems.LINK, Arrays.copyOfRange(linkStatusKey, fromIndex, toIndex));
        keyMap.put(LaneStatusItems.SPEED, Arrays.copyOfRange(speedKey, fromIndex, toIndex));
        keyMap.put(LaneStatusItems.MAC_ADDRESS, Arrays.copyOfRange(macAddressKey, fromIndex, toIndex));

        return keyMap;
    }

}
