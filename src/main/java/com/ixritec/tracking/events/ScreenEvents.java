/*
 * Groups screen tracking events; opening a screen records its name under the key screen.
 */
package com.ixritec.tracking.events;

public class ScreenEvents {

    public static class OpenScreenEvent extends TrackingEvent {
        public OpenScreenEvent(String screenName) {
            super("open_screen");
            put("screen", screenName);
        }
    }
}
