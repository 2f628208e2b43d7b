/*
 * Groups behaviour tracking events; the font-size change carries no values.
 */
package com.ixritec.tracking.events;

public class BehaviorEvents {

    public static class FontSizeChangedEvent extends TrackingEvent {
        public FontSizeChangedEvent() {
            super("font_size_changed");
        }
    }
}
