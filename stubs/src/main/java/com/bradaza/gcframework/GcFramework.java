/*
 * Stand-in for the maker's host framework (com.bradaza.gcframework.GcFramework), which is not
 * available. It logs and keeps the data events the SDK reports, so a run or a test can read them.
 */
package com.bradaza.gcframework;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GcFramework {

    private static final String TAG = "GcFramework";

    private static GcFramework instance;

    private final List<String> events = new CopyOnWriteArrayList<>();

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
        String event = "eventId=" + eventId + " value=" + value + " eventJson=" + eventJson + " a=" + a + " b=" + b;
        events.add(event);
        Log.i(TAG, "sdkDataEvent " + event);
    }

    /**
     * The events reported so far, oldest first.
     */
    public List<String> getEvents() {
        return events;
    }
}
