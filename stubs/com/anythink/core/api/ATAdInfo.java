package com.anythink.core.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for TopOn's ATAdInfo: describes one ad served by the stand-in SDK. No mediated network
 * stands behind it, so the network firm id is 0, the network placement is the TopOn placement and
 * the eCPM is 0. toString gives the JSON form that callers parse; reward_custom_data echoes the
 * "user_custom_data" local extra, with "{network_placement_id}" filled in.
 */
public class ATAdInfo {
    private final String placementId;
    private final String showId = UUID.randomUUID().toString();
    private final String customData;

    public ATAdInfo(String placementId, Map<String, Object> localExtra) {
        this.placementId = placementId;
        Object data = localExtra == null ? null : localExtra.get("user_custom_data");
        this.customData = data == null ? null
                : data.toString().replace("{network_placement_id}", String.valueOf(placementId));
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public double getEcpm() {
        return 0;
    }

    public String getShowId() {
        return showId;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", showId);
            json.put("network_firm_id", getNetworkFirmId());
            json.put("network_placement_id", placementId);
            json.put("ecpm", getEcpm());
            json.put("ext_info", new JSONObject().put("request_id", showId));
            if (customData != null) {
                json.put("reward_custom_data", customData);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
