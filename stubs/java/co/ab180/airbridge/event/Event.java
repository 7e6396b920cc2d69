// Stand-in for the Airbridge SDK's event: it only holds its fields for logging.
package co.ab180.airbridge.event;

import java.util.Map;

public class Event {
    private final String category;
    private final String action;
    private final String label;
    private final Number value;
    private final Map<String, ?> customAttributes;

    public Event(String category) {
        this(category, null, null, null, null);
    }

    public Event(String category, String action) {
        this(category, action, null, null, null);
    }

    public Event(String category, String action, String label) {
        this(category, action, label, null, null);
    }

    public Event(String category, String action, String label, Number value) {
        this(category, action, label, value, null);
    }

    public Event(String category, String action, String label, Number value, Map<String, ?> customAttributes) {
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
        this.customAttributes = customAttributes;
    }

    @Override
    public String toString() {
        return category + " action=" + action + " label=" + label + " value=" + value + " " + customAttributes;
    }
}
