// Stand-in for the AIR runtime's Java API: the runtime hands the context its activity and
// delivers the status events it dispatches to the listener the runtime set.
package com.adobe.fre;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext {

    Activity activity;
    BiConsumer<String, String> statusListener;

    public FREContext() {
    }

    public Activity getActivity() {
        return activity;
    }

    public void dispatchStatusEventAsync(String code, String level) {
        new Handler(Looper.getMainLooper()).post(() -> statusListener.accept(code, level));
    }

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();
}
