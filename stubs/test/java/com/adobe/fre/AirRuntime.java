// Stand-in for the AIR runtime, the host program that loads this extension on a phone; Robolectric
// is the device. It loads the extension, hands the context the app's activity, then runs the lines
// of the file named by -Dcalls, printing what each caused:
//   mvn -q test -Dtest=AirRuntime -Dcalls=FILE
package com.adobe.fre;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.Toast;

import com.ma.openapp.OpenAppANE;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AirRuntime {

    private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");

    public Activity activity;
    private FREContext context;
    private Map<String, FREFunction> functions;
    private ProfileProvider contacts;
    private final List<String> events = new ArrayList<>();
    private int toastsSeen;

    /** Loads the extension as the runtime does: initialize, createContext(""), the activity. */
    public static AirRuntime start() {
        AirRuntime air = new AirRuntime();
        air.activity = Robolectric.buildActivity(Activity.class).setup().get();
        FREExtension extension = new OpenAppANE();
        extension.initialize();
        air.context = extension.createContext("");
        air.context.activity = air.activity;
        air.context.statusListener = (code, level) -> air.events.add("event " + code + " " + level);
        air.functions = air.context.getFunctions();
        air.contacts = Robolectric.setupContentProvider(ProfileProvider.class,
                ContactsContract.AUTHORITY);
        return air;
    }

    @Test
    public void run() throws Exception {
        AirRuntime air = start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            air.step(line).forEach(System.out::println);
        }
    }

    /** Does what one line says, lets the main looper run, and returns what that caused. */
    public List<String> step(String line) throws Exception {
        List<String> w = new ArrayList<>();
        Matcher m = WORD.matcher(line);
        while (m.find() && (m.group(2) == null || !m.group(2).startsWith("#"))) {
            w.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        List<String> out = new ArrayList<>();
        if (w.isEmpty()) {
            return out;
        }
        Application app = RuntimeEnvironment.getApplication();
        switch (w.get(0)) {
            case "call":
                FREObject[] args = new FREObject[w.size() - 2];
                for (int i = 0; i < args.length; i++) {
                    String arg = w.get(i + 2);
                    // The words true and false always become booleans here and every other word a
                    // string, whereas ActionScript can pass the string "true" to a function.
                    args[i] = arg.equals("true") || arg.equals("false")
                            ? FREObject.newObject(Boolean.parseBoolean(arg)) : FREObject.newObject(arg);
                }
                out.add(w.get(1) + " -> " + text(functions.get(w.get(1)).call(context, args)));
                break;
            case "app":
                PackageInfo pkg = new PackageInfo();
                pkg.packageName = w.get(1);
                pkg.applicationInfo = new ApplicationInfo();
                pkg.applicationInfo.packageName = w.get(1);
                shadowOf(app.getPackageManager()).installPackage(pkg);
                ComponentName main = new ComponentName(w.get(1), w.get(1) + ".Main");
                shadowOf(app.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = w.get(2);
                IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
                launcher.addCategory(Intent.CATEGORY_LAUNCHER);
                shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
                app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + w.get(1))));
                break;
            case "remove":
                shadowOf(app.getPackageManager()).removeActivity(
                        new ComponentName(w.get(1), w.get(1) + ".Main"));
                shadowOf(app.getPackageManager()).removePackage(w.get(1));
                app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + w.get(1))));
                break;
            case "account":
                shadowOf(AccountManager.get(app)).addAccount(new Account(w.get(1), w.get(2)));
                break;
            case "wifi":
                int rssi = Integer.parseInt(w.get(2));
                WifiInfo wifi = new WifiInfo.Builder()
                        .setSsid(w.get(1).getBytes(StandardCharsets.UTF_8)).setRssi(rssi).build();
                shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
                // The device scales RSSI from -100 dBm (no signal) to -55 dBm (full signal).
                ShadowWifiManager.setSignalLevelInPercent(Math.max(0f, Math.min(1f, (rssi + 100) / 45f)));
                network(ConnectivityManager.TYPE_WIFI, "WIFI", null);
                break;
            case "ethernet":
                network(ConnectivityManager.TYPE_ETHERNET, "ETHERNET", w.get(1));
                break;
            case "offline":
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .setActiveNetworkInfo(null);
                break;
            case "profile":
                contacts.setProfile(w.get(1), w.get(2));
                break;
            case "locale":
                String[] parts = w.get(1).split("_");
                Locale.setDefault(new Locale(parts[0], parts[1]));
                break;
            case "wheel":
                MotionEvent.PointerProperties pointer = new MotionEvent.PointerProperties();
                pointer.toolType = MotionEvent.TOOL_TYPE_MOUSE;
                MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
                coords.setAxisValue(MotionEvent.AXIS_VSCROLL, Float.parseFloat(w.get(1)));
                MotionEvent scroll = MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1,
                        new MotionEvent.PointerProperties[] {pointer},
                        new MotionEvent.PointerCoords[] {coords}, 0, 0, 1f, 1f, 0, 0,
                        InputDevice.SOURCE_MOUSE, 0);
                activity.getWindow().getDecorView().getRootView().dispatchGenericMotionEvent(scroll);
                break;
            case "dispose":
                context.dispose();
                break;
            default:
                throw new IllegalArgumentException("unknown line: " + line);
        }
        shadowOf(Looper.getMainLooper()).idle();
        out.addAll(events);
        events.clear();
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            String pkgName = started.getPackage() != null ? started.getPackage()
                    : started.getComponent() != null ? started.getComponent().getPackageName() : null;
            out.add("started " + orDash(started.getAction()) + " " + orDash(started.getDataString())
                    + " " + orDash(pkgName));
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.add("toast " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        return out;
    }

    private void network(int type, String typeName, String extraInfo) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        info.setExtraInfo(extraInfo);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    private static String text(FREObject result) throws Exception {
        if (result == null) {
            return "null";
        }
        try {
            return result.getAsString();
        } catch (FRETypeMismatchException e) {
            return String.valueOf(result.getAsBool());
        }
    }

    private static String orDash(String part) {
        return part != null ? part : "-";
    }
}
