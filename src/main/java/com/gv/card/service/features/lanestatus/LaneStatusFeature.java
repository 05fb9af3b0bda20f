/*
 * Turns raw per-lane card parameters into display parameters: MAC and IP number arrays become
 * formatted strings, each lane's link and enable flags become a link-status text and an optional
 * service alarm, and an aggregation-port alarm string becomes a dashboard status. init claims the
 * output keys, seeds them with defaults, then registers interest in the input keys. updated then
 * routes each change event by matching its id against the input key arrays. Lanes are paired
 * across arrays by the index number KeyUtils reads from each key name, except the alarm array,
 * which is addressed by position.
 */
package com.gv.card.service.features.lanestatus;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.alarm.api.alarm.ServiceAlarmContainer;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTParameter;
import com.miranda.icontrol.service.MTStatus;
import com.miranda.icontrol.service.MTStatusInfo;

import static com.gv.card.service.features.lanestatus.common.LaneStatusConstants.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class LaneStatusFeature extends AbstractFeature {

	private static final Logger log = Logger.getLogger(LaneStatusFeature.class);
	private final UiMetadataProvider uiMetadataProvider;
	/**
	 * Per-lane key arrays; each lane's entries are found by the index number embedded in the key
	 * name, not by array position.
	 */
	private final Key[] laneMACAddressKey;
	private final Key[] laneMACAddressStringKey;
	private final Key[] laneIPAddressKey;
	private final Key[] laneIPAddressStringKey;
	/**
	 * The interest on this key and the ownership of aggregationPortStatusKey are only set up when
	 * both aggregation keys are non-null.
	 */
	private final Key alarmAggregationPortKey;
	private final Key aggregationPortStatusKey;
	private final Key[] laneStatusLinkKey;
	private final Key[] laneEnableKey;
	private final Key[] laneStatusFeatureLinkKey;
	private final Key[] laneStatusAlarmKey;

	/**
	 * Each status info built here holds its current dashboard state in element 0 of its status
	 * array.
	 */
	private final int STATUS_VALUE_INDEX = 0;
	/**
	 * Starts at status -1, so the first known aggregation state (0, 1 or 3) always differs from it
	 * and gets written.
	 */
	private final MTStatus[] PARAM_VALUE_HOLDER = new MTStatus[] { new MTStatus("", "", "", -1) };

	/**
	 * laneStatusAlarmKey may be null; then no lane alarms are owned, seeded or updated.
	 */
	public LaneStatusFeature(final Function<StateObserver, StateHandler> stateHandler,
			final UiMetadataProvider uiMetadataProvider, final Key[] laneIPAddressKey,
			final Key[] laneIPAddressStringKey, final Key[] laneMACAddressKey, final Key[] laneMACAddressStringKey,
			final Key alarmAggregationPortKey, final Key aggregationPortStatusKey, final Key[] laneStatusLinkKey,
			final Key[] laneEnableKey, final Key[] laneStatusFeatureLinkKey, final Key[] laneStatusAlarmKey) {
		super(stateHandler);
		this.uiMetadataProvider = uiMetadataProvider;
		this.laneIPAddressKey = laneIPAddressKey;
		this.laneIPAddressStringKey = laneIPAddressStringKey;
		this.laneMACAddressKey = laneMACAddressKey;
		this.laneMACAddressStringKey = laneMACAddressStringKey;

		this.alarmAggregationPortKey = alarmAggregationPortKey;
		this.aggregationPortStatusKey = aggregationPortStatusKey;
		this.laneStatusLinkKey = laneStatusLinkKey;
		this.laneEnableKey = laneEnableKey;
		this.laneStatusFeatureLinkKey = laneStatusFeatureLinkKey;
		this.laneStatusAlarmKey = laneStatusAlarmKey;

	}

	/**
	 * Same as the main constructor but without lane alarm keys, passing null for them.
	 */
	public LaneStatusFeature(final Function<StateObserver, StateHandler> stateHandler,
			final UiMetadataProvider uiMetadataProvider, final Key[] laneIPAddressKey,
			final Key[] laneIPAddressStringKey, final Key[] laneMACAddressKey, final Key[] laneMACAddressStringKey,
			final Key alarmAggregationPortKey, final Key aggregationPortStatusKey, final Key[] laneStatusLinkKey,
			final Key[] laneEnableKey, final Key[] laneStatusFeatureLinkKey) {
		this(stateHandler, uiMetadataProvider, laneIPAddressKey, laneIPAddressStringKey, laneMACAddressKey,
				laneMACAddressStringKey, alarmAggregationPortKey, aggregationPortStatusKey, laneStatusLinkKey, laneEnableKey,
				laneStatusFeatureLinkKey, null);
	}

	@Override
	public String getInfo() {
		return "LaneStatusFeature";
	}

	@Override
	public void init() {
		// Ownership comes before initParameters writes the owned keys, and interests are
		// registered last, after the defaults, including the aggregation info read back in
		// updateDashboardAggregationPortStatus, are set.
		requestOwnership();
		initParameters();
		requestInterest();
	}

	private void requestInterest() {
		final Set<UnitOfWork> interests = new HashSet<>();

		// Lane MAC address
		for (int idx = 0; idx < laneMACAddressKey.length; idx++) {
			interests.add(new UnitOfWork(laneMACAddressKey[idx].name()));
		}

		// Lane IP address
		for (int idx = 0; idx < laneIPAddressKey.length; idx++) {
			interests.add(new UnitOfWork(laneIPAddressKey[idx].name()));
		}

		// Aggregation Ports status alarm
		if (null != alarmAggregationPortKey && null != aggregationPortStatusKey) {
			interests.add(new UnitOfWork(alarmAggregationPortKey.name()));
		}

		// Lane link state
		for (int idx = 0; idx < laneStatusLinkKey.length; idx++) {
			// Each link unit also carries the enable key at the same array position, so
			// laneEnableKey needs at least as many entries as laneStatusLinkKey.
			interests.add(new UnitOfWork(laneStatusLinkKey[idx].name(),
					Arrays.asList(laneStatusLinkKey[idx].name(), laneEnableKey[idx].name())));
		}

		getStateHandler().addInterests(interests);
	}

	private void requestOwnership() {
		final StateHandler stateHandler = getStateHandler();

		for (int idx = 0; idx < laneMACAddressStringKey.length; idx++) {
			stateHandler.requestOwnership(new UnitOfWork(laneMACAddressStringKey[idx].name()));
		}

		for (int idx = 0; idx < laneIPAddressStringKey.length; idx++) {
			stateHandler.requestOwnership(new UnitOfWork(laneIPAddressStringKey[idx].name()));
		}

		if (null != alarmAggregationPortKey && null != aggregationPortStatusKey) {
			stateHandler.requestOwnership(new UnitOfWork(aggregationPortStatusKey.name()));
			// The name key uses the default push strategy, while its info key is pushed with
			// FORCE_SET.
			stateHandler.requestOwnership(Collections.singleton(new UnitOfWork(aggregationPortStatusKey.info())),
					StateHandler.PushStrategyType.FORCE_SET);
		}

		// Both the value and the info key of every lane link output are pushed with FORCE_SET.
		for (int idx = 0; idx < laneStatusFeatureLinkKey.length; idx++) {
			stateHandler.requestOwnership(Collections.singleton(new UnitOfWork(laneStatusFeatureLinkKey[idx].name())),
					StateHandler.PushStrategyType.FORCE_SET);
			stateHandler.requestOwnership(Collections.singleton(new UnitOfWork(laneStatusFeatureLinkKey[idx].info())),
					StateHandler.PushStrategyType.FORCE_SET);
		}

		if (laneStatusAlarmKey != null) {
			for (int idx = 0; idx < laneStatusAlarmKey.length; idx++) {
				stateHandler.requestOwnership(Collections.singleton(new UnitOfWork(laneStatusAlarmKey[idx].name())),
						StateHandler.PushStrategyType.FORCE_SET);
				stateHandler.requestOwnership(Collections.singleton(new UnitOfWork(laneStatusAlarmKey[idx].info())),
						StateHandler.PushStrategyType.FORCE_SET);
			}
		}

	}

	/**
	 * Builds one message with all default values and sets it in a single call.
	 */
	private void initParameters() {
		final RuntimeMessage message = new RuntimeMessage();

		if (laneStatusFeatureLinkKey != null) {
			// One status info, with the three lane states from getMTStatus, is shared by the info
			// parameter of every lane.
			final MTStatusInfo linkStatusInfo = new MTStatusInfo("Link Status", getMTStatus());

			for (int idx = 0; idx < laneStatusFeatureLinkKey.length; idx++) {
				message.addParameter(laneStatusFeatureLinkKey[idx].info(),
						new MTParameter(linkStatusInfo, 23, true, 1));
				// Every lane shows disabled until its first link event arrives.
				message.addParameter(laneStatusFeatureLinkKey[idx].name(), LANE_DISABLED);
			}
		}

		if (null != aggregationPortStatusKey) {
			// aggregation port status
			final MTStatusInfo aggregationInfo = new MTStatusInfo(
					uiMetadataProvider.getLabel(aggregationPortStatusKey.name()), PARAM_VALUE_HOLDER);
			message.addParameter(aggregationPortStatusKey.info(), new MTParameter(aggregationInfo, 23, true, 1));
			// The aggregation value starts at 0 while its info entry holds the -1 placeholder.
			message.addParameter(aggregationPortStatusKey.name(), 0);
		}

		if (laneStatusAlarmKey != null) {
			for (int idx = 0; idx < laneStatusAlarmKey.length; idx++) {
				// Lane alarms start as UNKNOWN with empty text.
				message.addParameter(laneStatusAlarmKey[idx].name(),
						new ServiceAlarmContainer(ServiceAlarmStatus.UNKNOWN, ""));
			}
		}

		getStateHandler().set(message);
	}

	@Override
	public void updated(StateChangeEvent event) {
		if (log.isDebugEnabled()) {
			log.debug("[updated] " + event.toString());
		}
		final String keyName = event.getId();
		// The lane number taken from the event id is used to find the matching key in the other
		// arrays.
		int index = KeyUtils.getIndexNumber(keyName);

		// Checks run in this order and the first match returns, so a key name present in two
		// arrays is handled only by the earlier branch.
		if (Arrays.stream(laneMACAddressKey).anyMatch(key -> key.name().equals(keyName))) {
			updateMACAddressAsString(event.getState(), 
					getKeyForIndex(index, laneMACAddressKey),
					getKeyForIndex(index, laneMACAddressStringKey));
			return;
		}

		if (Arrays.stream(laneIPAddressKey).anyMatch(key -> key.name().equals(keyName))) {
			updateIPAddressAsString(event.getState(), 
					getKeyForIndex(index, laneIPAddressKey),
					getKeyForIndex(index, laneIPAddressStringKey));
			return;
		}

		if (Arrays.stream(laneStatusLinkKey).anyMatch(key -> key.name().equals(keyName))) {
			updateLaneStatusLinkKey(event.getState(), index);
			return;
		}

		if (keyName.equals(alarmAggregationPortKey.name())) {
			updateDashboardAggregationPortStatus(event.getState());
		}

	}

	/**
	 * Writes the lane's status text, then, if alarm keys exist, the matching alarm state.
	 */
	private void updateLaneStatusLinkKey(RuntimeMessage state, int index) {
			Boolean isLinkUp = state.getBooleanParameter(getKeyForIndex(index, laneStatusLinkKey).name());
			Boolean isLaneEnabled = state.getBooleanParameter(getKeyForIndex(index, laneEnableKey).name());
			// Both flags must be present in the state; otherwise nothing is written and the
			// previous status stays.
			if ( isLinkUp == null || isLaneEnabled == null) {
				log.error("[updateLaneStatusLinkKey] card status parameter is null");
				return;
			}

			ServiceAlarmStatus newStatus;
			String laneStatus = "";
			// Disabled overrides link state: enabled false gives LANE_DISABLED/DISABLED whatever
			// the link flag says; enabled true with link false gives NO_LINK/CRITICAL.
			if (!isLaneEnabled) {
				laneStatus = LANE_DISABLED;
				newStatus = ServiceAlarmStatus.DISABLED;
			} else if (isLinkUp) {
				laneStatus = LINK_UP;
				newStatus = ServiceAlarmStatus.NORMAL;
			} else {
				laneStatus = NO_LINK;
				newStatus = ServiceAlarmStatus.CRITICAL;
			}

			final RuntimeMessage message = new RuntimeMessage();
			message.addParameter(getKeyForIndex(index, laneStatusFeatureLinkKey).name(), laneStatus);

			getStateHandler().set(message);

			if (laneStatusAlarmKey != null) {
				// Addressed by position, so lane index 1 maps to element 0; the alarm array must
				// be ordered by lane number starting at 1.
				RuntimeMessage alarmUpdate = new RuntimeMessage(laneStatusAlarmKey[index - 1].name(), newStatus);
				getStateHandler().set(alarmUpdate);
			}
	}


	/**
	 * Maps the alarm string to a dashboard status and rewrites the status info only when the
	 * numeric status changes.
	 */
	private void updateDashboardAggregationPortStatus(RuntimeMessage state) {

		final String alarmStatus = state.getStringParameter(alarmAggregationPortKey.name());
		int dashboardStatus;
		String text;

		// ALARM_DISABLED gives 0, ALARM_ON gives 3, ALARM_OFF gives 1, and any other string gives
		// -1 with empty text.
		switch (alarmStatus) {
		case "ALARM_DISABLED":
			dashboardStatus = 0;
			text = AGGREGATION_PORTS_DISABLED;
			break;
		case "ALARM_ON":
			dashboardStatus = 3;
			text = AGGREGATION_PORTS_DOWN;
			break;
		case "ALARM_OFF":
			dashboardStatus = 1;
			text = AGGREGATION_PORTS_UP;
			break;
		default:
			dashboardStatus = -1;
			text = "";
			break;
		}
		// Check if the status is changed & update the status parameter
		final MTParameter param = getStateHandler().get(aggregationPortStatusKey.info());
		MTStatusInfo info = (MTStatusInfo) param.getValue();

		// With the -1 placeholder stored, ALARM_OFF (1) triggers a write, a repeated ALARM_OFF
		// does not, and an unknown string (-1) writes nothing.
		if (info.status[STATUS_VALUE_INDEX].status != dashboardStatus) {
			// Replaces element 0 of the fetched info in place, then pushes the same parameter
			// object back under the info key.
			info.status[STATUS_VALUE_INDEX] = new MTStatus(text, dashboardStatus, uiMetadataProvider.getValue(text, text));

			final RuntimeMessage update = new RuntimeMessage();
			update.addParameter(aggregationPortStatusKey.info(), param);
			getStateHandler().set(update);
		}
	}

	/**
	 * Formats each value as at least two uppercase hex digits joined by colons, e.g. [0, 26, 255]
	 * gives "00:1A:FF"; a negative int gives eight hex digits, e.g. -1 gives "FFFFFFFF". A missing
	 * array is logged and nothing is written.
	 */
	private void updateMACAddressAsString(final RuntimeMessage state, Key cardKey, Key featureKey) {
		final List<Integer> lst = state.getArrayParameterAsList(cardKey.name());
		if (lst != null) {
			String macString = lst.stream().map(intValue -> String.format("%02X", intValue)).collect(Collectors.joining(":"));
			getStateHandler().set(new RuntimeMessage(featureKey.name(), macString));
		} else {
			log.error("[updateMACAddressAsString] array parameter is null for Key:" + cardKey.name());
		}

	}

	private void updateIPAddressAsString(final RuntimeMessage state, Key cardKey, Key featureKey) {
		final List<Integer> lst = state.getArrayParameterAsList(cardKey.name());
		if (lst != null) {
			String ipString = lst.stream().map(b -> b.toString()).collect(Collectors.joining("."));
			getStateHandler().set(new RuntimeMessage(featureKey.name(), ipString));
		} else {
			log.error("[updateIPAddressAsString] array parameter is null for Key:" + cardKey.name());
		}

	}

	/**
	 * Linear search that returns the first key whose name carries the given index number, or null
	 * when none does.
	 */
	private Key getKeyForIndex(int keyIndex, Key[] keys) {

		for (int i = 0; i < keys.length; i++) {
			int index = KeyUtils.getIndexNumber(keys[i].name());
			if (index == keyIndex) {
				return keys[i];
			}
		}
		return null;

	}

	/**
	 * Lane link states in order disabled 0, link up 1, no link 3, the same numbers the aggregation
	 * mapping uses; each label comes from uiMetadataProvider with the constant passed as both
	 * arguments.
	 */
	private MTStatus[] getMTStatus() {
		return new MTStatus[] { new MTStatus(LANE_DISABLED, 0, uiMetadataProvider.getValue(LANE_DISABLED, LANE_DISABLED)),
				new MTStatus(LINK_UP, 1, uiMetadataProvider.getValue(LINK_UP, LINK_UP)),
				new MTStatus(NO_LINK, 3, uiMetadataProvider.getValue(NO_LINK, NO_LINK))};
	}

}
