// Stand-in for Amazon Pinpoint's TargetingClient, an outside SDK that can't be had here (see the class comment).
package com.amazonaws.mobileconnectors.pinpoint.targeting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Amazon Pinpoint's TargetingClient
 * (com.amazonaws.mobileconnectors.pinpoint.targeting): keeps the endpoint attributes;
 * updateEndpointProfile has no AWS endpoint to send them to.
 */
public class TargetingClient {
    private final Map<String, List<String>> attributes = new HashMap<>();

    public synchronized void addAttribute(String name, List<String> values) {
        attributes.put(name, new ArrayList<>(values));
    }

    public void updateEndpointProfile() {
    }
}
