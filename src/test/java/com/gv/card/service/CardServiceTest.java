/*
 * Drives CardService end to end. The first test runs main with the standard streams swapped for
 * in-memory ones, and the second builds the tabs on a fresh tracker and checks what the Swing
 * widgets show.
 */
package com.gv.card.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.StateTracker;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.miranda.icontrol.beans.MTOneImageStatus;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class CardServiceTest {

    @Test
    public void mainPrintsFeatureChangesOfTypedCardValues() throws Exception {
        // The real streams are saved so the finally block restores them even when main throws,
        // keeping the console for later tests.
        final InputStream stdin = System.in;
        final PrintStream stdout = System.out;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A malformed line is logged and skipped, a speed beyond int stays text on an unwatched
        // key, and only the eth3 link plus enable pair changes a watched output.
        System.setIn(new ByteArrayInputStream("not a parameter\ncard.eth1.speed=99999999999\ncard.eth3.link=true\ncard.eth3.enable=true\n"
                .getBytes(StandardCharsets.UTF_8)));
        // Autoflush with UTF-8 matches the out.toString("UTF-8") read below.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            CardService.main(new String[0]);
        } finally {
            System.setIn(stdin);
            System.setOut(stdout);
        }
        // Exact match: only the two eth3 changes, each ended by the platform line separator, which
        // is why the joined list ends with an empty string.
        assertEquals(String.join(System.lineSeparator(), "lane_status_feature.eth3.link_status=Link UP",
                "lane_status_feature.eth3.alarm=NORMAL", ""), out.toString("UTF-8"));
    }

    @Test
    public void tabsFollowTheCardValues() throws Exception {
        final StateTracker tracker = new StateTracker();
        CardService.startFeature(tracker);
        final JTabbedPane tabs = CardService.createTabs(CardService.panelOwner(tracker));
        // This handler only sets card values; it has no interests, so any event reaching it fails
        // the test.
        final StateHandler card = tracker.handlerFor(event -> {
            throw new AssertionError("no interests: " + event);
        });
        final RuntimeMessage values = new RuntimeMessage();
        values.addParameter("card.eth1.enable", true);
        values.addParameter("card.eth1.link", true);
        // The assertion below expects these bytes as two-digit uppercase hex joined by colons.
        values.addParameter("card.eth1.mac", new int[] { 0, 26, 43, 60, 77, 94 });
        values.addParameter("card.eth2.enable", true);
        values.addParameter("card.eth2.link", false);
        card.set(values);
        // The empty runnable returns only after the listener updates queued earlier by invokeLater
        // have run.
        SwingUtilities.invokeAndWait(() -> {
        });

        assertEquals(3, tabs.getTabCount());
        final List<MTOneImageStatus> lanes = find(tabs.getComponentAt(0), MTOneImageStatus.class);
        assertEquals(16, lanes.size());
        // eth1 is enabled and linked, eth2 enabled without link, and eth3 never set keeps the
        // disabled status init gave it.
        assertEquals("Link UP", lanes.get(0).getToolTipText());
        assertEquals("No Link", lanes.get(1).getToolTipText());
        assertEquals("Lane Disabled", lanes.get(2).getToolTipText());
        assertTrue(find(tabs.getComponentAt(0), JLabel.class).stream()
                .anyMatch(label -> label.getText().equals("00:1A:2B:3C:4D:5E")));
    }

    /**
     * Pre-order walk: a matching root comes before matches among its children, which are visited
     * in container order.
     */
    private static <T extends Component> List<T> find(Component root, Class<T> type) {
        final List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }
}
