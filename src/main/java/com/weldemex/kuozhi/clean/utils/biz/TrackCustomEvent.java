/*
 * The builder sets an event name and a context, and track then writes one info line to Logcat,
 * tagged TrackCustomEvent, with the event and the context's simple class name. The context must be
 * set before track, because its class is read there.
 */
package com.weldemex.kuozhi.clean.utils.biz;

import android.content.Context;
import android.util.Log;

/**
 * A plain stand-in for the analytics service: an event is only logged.
 */
public class TrackCustomEvent {
    private String mEvent;
    private Context mContext;

    public void track() {
        Log.i("TrackCustomEvent", mEvent + " in " + mContext.getClass().getSimpleName());
    }

    public static class Builder {
        private final TrackCustomEvent mTrack = new TrackCustomEvent();

        public Builder setContext(Context context) {
            mTrack.mContext = context;
            return this;
        }

        public Builder setEvent(String event) {
            mTrack.mEvent = event;
            return this;
        }

        public TrackCustomEvent build() {
            return mTrack;
        }
    }
}
