/*
 * Native Android side of an Adobe AIR extension: the runtime calls initialize, which stores this
 * instance in a static field, and createContext, which returns the OpenAppContext whose functions
 * call back into this class. Mouse-wheel scrolls are turned into "MOUSE_WHEEL" status events with
 * a direction string, from three sources: a listener set on a view, the touch listener of an
 * overlay strip, and the activity's own generic motion handler. Package install and removal
 * broadcasts become status events too. All these paths share the static appContext and
 * extensionContext, which they dereference, so both must be assigned before any of them runs.
 */
package com.ma.openapp;

import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class OpenAppANE extends Activity implements FREExtension, View.OnTouchListener {

    /**
     * Shared by every static helper and touch handler here; showToast, notifyAppChange and the
     * scroll handlers all dereference it.
     */
    public static Context appContext;
    /**
     * Every status event here goes out through its dispatchStatusEventAsync, with a code string
     * first and a level string second.
     */
    public static FREContext extensionContext;

    /**
     * Gate for showToast only; while false, showToast shows nothing, but the direct Toast.makeText
     * calls in onTouch and onGenericMotionEvent still show.
     */
    public static Boolean isDebugModeEnabled = false;
    /**
     * Lets function classes such as OpenAppDrawer reach the instance methods; it stays null until
     * the runtime has called initialize.
     */
    public static OpenAppANE openAppANE; //static instance
    static BroadcastReceiver packageReceiver; // the one notifyAppChange registered last

    @Override
    public FREContext createContext(String contextType) {
        // A new context is made on each call, whatever contextType holds.
        return new OpenAppContext();
    }

    @Override
    public void dispose() {
    }

    @Override
    public void initialize() {
        openAppANE = this; // static instance handle
    }

    /**
     * Replaces any generic motion listener v already had; OpenAppDrawer calls this with the
     * activity's root view.
     */
    public void mouseMoveListener(View v) {
        showToast("starting Mouse Wheel listener");

        v.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            @Override
            public boolean onGenericMotion(View v, MotionEvent event) {
                // Only pointer-class sources, such as a mouse, get past this check; other sources
                // fall through to return false, so the view handles them as usual.
                if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_SCROLL:
                            // Process scrolling events...
                            String direction;
                            // A downward wheel turn gives a negative vertical axis, so -1.0 yields
                            // "MOUSE_WHEEL_DOWN"; 0.0 and above count as up.
                            if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                                direction = "MOUSE_WHEEL_DOWN";
                                showToast("MOUSE_WHEEL_DOWN");
                            } else {
                                direction = "MOUSE_WHEEL_UP";
                                showToast("MOUSE_WHEEL_UP");
                            }

                            extensionContext.dispatchStatusEventAsync("MOUSE_WHEEL", direction);

                            // Returning true marks the scroll as consumed, so the view does not
                            // handle it again.
                            return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Adds a strip 30 pixels wide and full height at the top-left of the screen, with this object
     * as its touch listener; FLAG_NOT_FOCUSABLE keeps key input going to the windows beneath it.
     */
    public void startMouseEvent() {
        LinearLayout touchLayout = new LinearLayout(this);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(30, ActionBar.LayoutParams.MATCH_PARENT);
        touchLayout.setLayoutParams(lp);

        touchLayout.setOnTouchListener(this);
        WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(30, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        Log.i("TAG", "add View");

        mWindowManager.addView(touchLayout, mParams);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean processed = false;
        Toast.makeText(appContext, "onTOUCH", Toast.LENGTH_SHORT).show();
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_SCROLL:
                    // Process scrolling events...
                    String direction;
                    if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                        direction = "down";
                        Toast.makeText(appContext, "scroll_down", Toast.LENGTH_SHORT).show();
                    } else {
                        direction = "up";
                        Toast.makeText(appContext, "scroll_up", Toast.LENGTH_SHORT).show();
                    }

                    extensionContext.dispatchStatusEventAsync("MOUSE_WHEEL", direction);
                    processed = true;
                    break;
            }
        }

        return processed;
    }

    /**
     * Registers a new receiver in place of the one an earlier call registered, so each package
     * event is delivered once. The event code is the intent action, and the level is the data URI,
     * as in "package:" plus the name.
     */
    public static void notifyAppChange() {
        appContext.getPackageManager();
        try {
            BroadcastReceiver br = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The code is the intent action, e.g. Intent.ACTION_PACKAGE_REMOVED; the same
                    // event reaches ActionScript for both the add and the remove actions.
                    final String packageUri = intent.getData().toString();
                    String action = intent.getAction();
                    showToast(action);
                    extensionContext.dispatchStatusEventAsync(action, packageUri);
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: URI, and a filter with no data scheme would
            // match none of them.
            filter.addDataScheme("package");

            // Removing the previous receiver first leaves at most one registered, so an event is
            // not dispatched twice.
            unregisterAppChange();
            appContext.registerReceiver(br, filter);
            packageReceiver = br;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Unregisters the receiver of notifyAppChange, before it registers another and when the
    // extension context is disposed.
    static void unregisterAppChange() {
        // The null check makes a repeat call a no-op, e.g. dispose after notifyAppChange never
        // ran.
        if (packageReceiver != null) {
            appContext.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        Toast.makeText(appContext, "inside onGenericMotionEvent", Toast.LENGTH_SHORT).show();
        if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_SCROLL:
                    // Process scrolling events...
                    String direction;
                    if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                        direction = "down";
                        Toast.makeText(appContext, "scroll_down", Toast.LENGTH_SHORT).show();
                    } else {
                        direction = "up";
                        Toast.makeText(appContext, "scroll_up", Toast.LENGTH_SHORT).show();
                    }

                    extensionContext.dispatchStatusEventAsync("MOUSE_WHEEL", direction);

                    return true;
            }
        }

        return super.onGenericMotionEvent(event);
    }


    //show the toast if isDebugModeEnabled = true
    public static void showToast(String msg) {
        if (isDebugModeEnabled) {
            Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
        }
    }
}
