// Stand-in for the maker's Airbridge event helper: events are written to logcat only.
package com.ads.nomyek_admob.event;

import android.util.Log;

import co.ab180.airbridge.event.Event;

public class YNMAirBridge {
    private static YNMAirBridge instance;
    private static String tagTest;

    public static synchronized YNMAirBridge getInstance() {
        if (instance == null) instance = new YNMAirBridge();
        return instance;
    }

    public static void setTagTest(String tag) {
        tagTest = tag;
    }

    public void logCustomEvent(Event event) {
        Log.i("YNMAirBridge", (tagTest == null ? "" : "[" + tagTest + "] ") + event);
    }

    public static class AppData {
        private final String screen;
        private final String name;

        public AppData(String screen, String name) {
            this.screen = screen;
            this.name = name;
        }

        @Override
        public String toString() {
            return screen + "/" + name;
        }
    }
}
