/*
 * Stand-in for the Google Analytics hit builders: each builds the plain map of parameters that
 * the stand-in Tracker logs.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds plain maps with bare keys such as category and no hit type, unlike Google Analytics,
 * whose builders use ampersand-prefixed keys and add a hit type.
 */
public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> mParams = new HashMap<String, String>();

        public EventBuilder setCategory(String category) {
            mParams.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mParams.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            mParams.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            mParams.put("value", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(mParams);
        }
    }

    public static class AppViewBuilder {
        private final Map<String, String> mParams = new HashMap<String, String>();

        public AppViewBuilder set(String name, String value) {
            mParams.put(name, value);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(mParams);
        }
    }
}
