/*
 * Stand-in for the maker's host framework (com.bradaza.gcframework.GcFramework), which is not
 * available. It keeps and logs the data events the SDK reports, so a run or a test can read them.
 */
package com.bradaza.gcframework;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GcFramework {

    private static final String TAG = "GcFramework";

    private static GcFramework instance;

    private final List<Event> events = new ArrayList<>();

    public static synchronized GcFramework getInstance() {
        if (instance == null) {
            instance = new GcFramework();
        }
        return instance;
    }

    /**
     * Records one data event, for example ("101001", "0", "{...}", 0, 0) from the real-name check.
     */
    public void sdkDataEvent(String eventId, String value, String eventJson, int a, int b) {
        Event event = new Event(eventId, value, eventJson, a, b);
        synchronized (events) {
            events.add(event);
        }
        Log.i(TAG, "sdkDataEvent " + event);
    }

    /**
     * The events reported so far, oldest first.
     */
    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static final class Event {
        public final String eventId;
        public final String value;
        public final String eventJson;
        public final int a;
        public final int b;

        Event(String eventId, String value, String eventJson, int a, int b) {
            this.eventId = eventId;
            this.value = value;
            this.eventJson = eventJson;
            this.a = a;
            this.b = b;
        }

        @Override
        public String toString() {
            return "eventId=" + eventId + " value=" + value + " eventJson=" + eventJson + " a=" + a + " b=" + b;
        }
    }
}
