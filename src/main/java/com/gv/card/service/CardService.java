/*
 * Runs the lane status feature on a state tracker, feeds it card values typed on standard input
 * and prints each change of the feature's output keys. main starts the feature first, then
 * registers a printing handler, opens a window of lane tabs when a display exists, and last reads
 * name=value lines until input ends. The tabs get their values through panelOwner, which opens one
 * tracker handler per shown parameter. All key arrays are built once, one key per lane, with lane
 * numbers from 1.
 */
package com.gv.card.service;

import com.gv.card.service.behaviour.PropertiesUiMetadataProvider;
import com.gv.card.service.commons.key.Filter;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.commons.key.Token;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.lanestatus.LaneStatusFeature;
import com.gv.card.service.features.lanestatus.common.LaneStatusConstants;
import com.gv.card.service.features.lanestatus.common.LaneStatusFilter;
import com.gv.card.service.features.lanestatus.common.LaneStatusIndex;
import com.gv.card.service.features.lanestatus.common.LaneStatusToken;
import com.gv.card.service.features.lanestatus.ui.LaneStatusTab;
import com.gv.card.service.tracker.StateTracker;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The card service: runs the lane status feature on card values read from standard input,
 * one {@code name=value} a line, and prints each change of the feature's parameters.
 */
public final class CardService {

    private static final Logger log = Logger.getLogger(CardService.class);

    /**
     * createTabs groups lanes four to a port and ports four to a tab: with LANES_COUNT of 48,
     * twelve ports fill three tabs, Ports 1-4, 5-8 and 9-12.
     */
    private static final int LANES_PER_PORT = 4;
    private static final int PORTS_PER_TAB = 4;

    /**
     * Card-side input keys named card.ethN.token, e.g. card.eth3.link; array position i holds lane
     * i+1.
     */
    private static final Key[] CARD_MAC = cardKeys(() -> "mac");
    private static final Key[] CARD_IP = cardKeys(() -> "ip");
    private static final Key[] CARD_LINK = cardKeys(() -> "link");
    private static final Key[] CARD_ENABLE = cardKeys(() -> "enable");
    private static final Key[] CARD_SPEED = cardKeys(() -> "speed");
    /**
     * The one card-wide input key, card.aggregation_alarm, with no lane index.
     */
    private static final Key CARD_AGGREGATION_ALARM = KeyWorker.filter(() -> "card", null).token(() -> "aggregation_alarm");

    /**
     * Feature-side output keys, e.g. lane_status_feature.eth5.mac_string, which the feature fills
     * from the card keys above.
     */
    private static final Key[] MAC_STRING = featureKeys(LaneStatusToken.MAC_STRING);
    private static final Key[] IP_STRING = featureKeys(LaneStatusToken.IP_STRING);
    private static final Key[] LANE_ALARM = featureKeys(() -> "alarm");
    /**
     * Named aggregation.link_status; its info companion carries the aggregation ports status.
     */
    private static final Key AGGREGATION_STATUS = KeyWorker.filter(LaneStatusFilter.AGGREGATION_STATUS, null)
            .token(LaneStatusToken.LINK_STATUS);

    private CardService() {
    }

    public static void main(String[] args) throws Exception {
        final StateTracker tracker = new StateTracker();
        startFeature(tracker);

        // Prints every parameter of each event's state as name=value; the main test expects typed
        // eth3 link and enable to print eth3's link_status, then its alarm.
        final StateHandler handler = tracker.handlerFor(
                event -> event.getState().getParameters().forEach((name, value) -> System.out.println(name + "=" + value)));
        // Interest goes on both name and info of every output key, each as a one-key unit; the
        // main test expects no line for the values the feature's init set before this.
        handler.addInterests(Stream.of(MAC_STRING, IP_STRING, LaneStatusConstants.LANE_STATUS_FEATURE_LINK, LANE_ALARM,
                new Key[] { AGGREGATION_STATUS }).flatMap(Arrays::stream).flatMap(key -> Stream.of(key.name(), key.info()))
                .map(UnitOfWork::new).collect(Collectors.toSet()));

        // The window is built only when a display exists and is finished before stdin is read;
        // closing it disposes it but leaves the read loop running.
        if (!GraphicsEnvironment.isHeadless()) {
            SwingUtilities.invokeAndWait(() -> {
                final JFrame frame = new JFrame("Lane Status");
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                frame.add(createTabs(panelOwner(tracker)));
                frame.setSize(800, 600);
                frame.setVisible(true);
            });
        }

        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            // A separator below 1 means no '=' (-1) or an empty name (0); such lines are logged
            // and skipped, not fatal.
            final int separator = line.indexOf('=');
            if (separator < 1) {
                log.error("not a name=value line: " + line);
            } else {
                handler.set(new RuntimeMessage(line.substring(0, separator).trim(), parseValue(line.substring(separator + 1).trim())));
            }
        }
    }

    /** Builds the lane status feature on the card's keys and starts it. */
    public static void startFeature(StateTracker tracker) throws IOException {
        // Card keys and feature keys go in as input/output pairs; tracker::handlerFor lets the
        // feature open its own handler with itself as observer. init gives the outputs their
        // starting values (lanes disabled, alarms UNKNOWN), as the feature test checks.
        new LaneStatusFeature(tracker::handlerFor, new PropertiesUiMetadataProvider(), CARD_IP, IP_STRING, CARD_MAC,
                MAC_STRING, CARD_AGGREGATION_ALARM, AGGREGATION_STATUS, CARD_LINK, CARD_ENABLE,
                LaneStatusConstants.LANE_STATUS_FEATURE_LINK, LANE_ALARM).init();
    }

    /** The panel owner: serves each parameter's current value from the tracker, then each change, on the Swing thread. */
    public static MTGenericPanelInterface panelOwner(StateTracker tracker) {
        // Each addParameterListener call opens its own handler, so every shown parameter is a
        // separate observer of one single-key unit.
        return (name, listener) -> {
            final StateHandler handler = tracker.handlerFor(event -> {
                final Object value = event.getState().getParameters().get(name);
                // Values may be set from any thread (the stdin loop, a test), so the widget update
                // is queued onto the Swing thread.
                SwingUtilities.invokeLater(() -> listener.accept(value));
            });
            // The current value goes to the listener directly, on the caller's thread, before the
            // interest is added; later values come through the observer.
            listener.accept(handler.get(name));
            handler.addInterests(Collections.singleton(new UnitOfWork(name)));
        };
    }

    /** One tab of four ports each: link status, speed and MAC address of their lanes. */
    public static JTabbedPane createTabs(MTGenericPanelInterface owner) {
        final JTabbedPane tabs = new JTabbedPane();
        // port is the zero-based first port of a tab, so the label adds 1: port 4 gives "Ports
        // 5-8".
        for (int port = 0; port < LaneStatusConstants.LANES_COUNT / LANES_PER_PORT; port += PORTS_PER_TAB) {
            tabs.addTab("Ports " + (port + 1) + "-" + (port + PORTS_PER_TAB), new LaneStatusTab(owner, LANES_PER_PORT, port,
                    port + PORTS_PER_TAB, LaneStatusConstants.LANE_STATUS_FEATURE_LINK, CARD_SPEED, MAC_STRING));
        }
        return tabs;
    }

    /** {@code true}/{@code false} a Boolean, comma-separated numbers up to {@code Integer.MAX_VALUE} an int array, else text. */
    private static Object parseValue(String text) {
        if (text.equals("true") || text.equals("false")) {
            return Boolean.valueOf(text);
        }
        // Only unsigned digits with optional comma groups qualify: "0,26,43" becomes {0, 26, 43},
        // while "-1" or "1, 2" stay text.
        if (text.matches("\\d+(,\\d+)*")) {
            try {
                // parseInt throws for any part above Integer.MAX_VALUE, e.g. 99999999999, and the
                // whole text is then kept as a String.
                return Arrays.stream(text.split(",")).mapToInt(Integer::parseInt).toArray();
            } catch (NumberFormatException beyondInt) {
                return text;
            }
        }
        return text;
    }

    private static Key[] cardKeys(Token token) {
        return laneKeys(() -> "card", token);
    }

    private static Key[] featureKeys(Token token) {
        return laneKeys(LaneStatusFilter.LANE_STATUS_FEATURE, token);
    }

    /** The keys of all lanes, {@code filter.ethN.token}, N from 1. */
    private static Key[] laneKeys(Filter filter, Token token) {
        // rangeClosed gives lanes 1 to LANES_COUNT; the null second filter part adds no segment,
        // so names read filter.ethN.token.
        return IntStream.rangeClosed(1, LaneStatusConstants.LANES_COUNT)
                .mapToObj(lane -> KeyWorker.filter(filter, null).index(LaneStatusIndex.ETH, lane).token(token))
                .toArray(Key[]::new);
    }
}
