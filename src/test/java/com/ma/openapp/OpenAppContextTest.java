/*
 * Drives the extension through the AirRuntime harness under Robolectric, with one test per
 * exported function. Each test feeds harness lines that set up device state (apps, accounts, wifi,
 * profile, locale) and then a "call" line, and compares the lines that come back. The harness
 * renders a result as "name -> value", then adds any status events, then any started intents, then
 * any new toasts, in that order, so expected lists must keep that order. Every test begins after
 * init(false) and ends with dispose.
 */
package com.ma.openapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;

import com.adobe.fre.AirRuntime;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each job as ActionScript runs it, through the AIR runtime stand-in, after init. */
@RunWith(RobolectricTestRunner.class)
public class OpenAppContextTest {

    /**
     * A fresh harness per test, with its own activity and extension context, so device state set
     * by one test does not carry into the next.
     */
    private AirRuntime air;

    @Before
    public void loadAndInit() throws Exception {
        air = AirRuntime.start();
        // start() only loads the extension; the package-event and wheel tests below rely on init
        // having registered their listeners, and passing false keeps init's own toasts out of
        // every test's output.
        air.step("call init false");
    }

    /** As the runtime does when the app ends, so no package receiver outlives its test. */
    @After
    public void dispose() throws Exception {
        air.step("dispose");
    }

    private List<String> step(String line) throws Exception {
        return air.step(line);
    }

    /**
     * Reads the whole file and keeps the first length bytes; Arrays.copyOf pads a shorter file
     * with zeros, so a truncated file fails the byte comparison instead of throwing.
     */
    private static byte[] head(String path, int length) throws Exception {
        return Arrays.copyOf(Files.readAllBytes(new File(path).toPath()), length);
    }

    @Test
    public void loadRegistersEveryFunctionByName() {
        // The expected set holds 15 names; adding, dropping or renaming a function in getFunctions
        // fails this set comparison, which ignores order. The context is created directly, with no
        // activity, because only the map is read.
        assertEquals(new HashSet<>(Arrays.asList("init", "OpenApp", "isAppInstalled",
                "getInstalledApps", "getAppsInfo", "openSettings", "openAppDrawer", "getAccountsList",
                "getAccountByName", "getUserProfile", "pathResolver", "getWifiSSID",
                "getWifiSignalStrength", "getDefaultNetworkInfo", "getLocale")),
                new OpenAppANE().createContext("").getFunctions().keySet());
    }

    @Test
    public void initSetsTheDebugFlagThatGatesToasts() throws Exception {
        // With true, init shows both toasts in this order; calling it again with false shows none,
        // so the flag follows the latest call.
        assertEquals(Arrays.asList("init -> null", "toast Debug Mode Enabled",
                "toast starting Mouse Wheel listener"), step("call init true"));
        assertEquals(Arrays.asList("init -> null"), step("call init false"));
    }

    @Test
    public void packageEventsAfterInit() throws Exception {
        // The event's code is the broadcast action and its level is the package data URI, for
        // example "package:com.example.notes".
        assertEquals(Arrays.asList("event android.intent.action.PACKAGE_ADDED package:com.example.notes"),
                step("app com.example.notes Notes"));
        assertEquals(Arrays.asList("event android.intent.action.PACKAGE_REMOVED package:com.example.notes"),
                step("remove com.example.notes"));
    }

    @Test
    public void openAppLaunchesAnInstalledAppElseOpensItsStorePage() throws Exception {
        step("app com.example.notes Notes");
        // An installed package returns true and starts a MAIN intent aimed at that package.
        assertEquals(Arrays.asList("OpenApp -> true", "started android.intent.action.MAIN - com.example.notes"),
                step("call OpenApp com.example.notes \"\""));
        // The quoted "" is parsed by the harness as an empty string; for a missing package with an
        // empty second argument, the result is "done" and a VIEW of the market details URI built
        // from the package name.
        assertEquals(Arrays.asList("OpenApp -> done",
                "started android.intent.action.VIEW market://details?id=com.example.chess -"),
                step("call OpenApp com.example.chess \"\""));
        // A non-empty second argument is opened in place of the market URI.
        assertEquals(Arrays.asList("OpenApp -> done",
                "started android.intent.action.VIEW https://example.com/chess -"),
                step("call OpenApp com.example.chess https://example.com/chess"));
    }

    @Test
    public void isAppInstalled() throws Exception {
        step("app com.example.notes Notes");
        assertEquals(Arrays.asList("isAppInstalled -> true"), step("call isAppInstalled com.example.notes"));
        assertEquals(Arrays.asList("isAppInstalled -> false"), step("call isAppInstalled com.example.chess"));
    }

    @Test
    public void getInstalledAppsListsEachLaunchableApp() throws Exception {
        step("app com.example.notes Notes");
        step("app com.example.chess Chess");
        String apps = step("call getInstalledApps").get(0);
        // The first listing is checked with contains because the order of the two apps is not
        // fixed by the test.
        assertTrue(apps, apps.contains("{\"name\":\"Notes\",\"packageName\":\"com.example.notes\"}"));
        assertTrue(apps, apps.contains("{\"name\":\"Chess\",\"packageName\":\"com.example.chess\"}"));
        step("remove com.example.chess");
        // After removing chess, the whole array is compared exactly, which shows removed apps
        // disappear from the listing.
        assertEquals("getInstalledApps -> [{\"name\":\"Notes\",\"packageName\":\"com.example.notes\"}]",
                step("call getInstalledApps").get(0));
    }

    @Test
    public void getAppsInfoStoresTheIconAsPng() throws Exception {
        step("app com.example.notes Notes");
        String result = step("call getAppsInfo com.example.notes").get(0);
        String path = new JSONObject(result.substring("getAppsInfo -> ".length())).getString("iconPath");
        // The icon's file name is the package name with the dots removed, so "com.example.notes"
        // becomes "comexamplenotes.png" under imageDir.
        assertTrue(path, path.endsWith("imageDir/comexamplenotes.png"));
        // These four bytes are the PNG file signature, proving the icon was written as PNG.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, head(path, 4));
    }

    @Test
    public void openSettingsStartsTheNamedScreenOnly() throws Exception {
        // The screen name is matched case-sensitively: "WIRELESS" starts WIRELESS_SETTINGS, while
        // "wireless" starts nothing yet still returns null.
        assertEquals(Arrays.asList("openSettings -> null", "started android.settings.WIRELESS_SETTINGS - -"),
                step("call openSettings WIRELESS"));
        assertEquals(Arrays.asList("openSettings -> null"), step("call openSettings wireless"));
    }

    @Test
    public void openAppDrawerJoinsTheWheelListener() throws Exception {
        // Clears the listener that init put on the root view, so the wheel event at the next step
        // can only arrive through a listener that openAppDrawer attaches itself.
        air.activity.getWindow().getDecorView().getRootView().setOnGenericMotionListener(null);
        // This toast appears even though init was called with false.
        assertEquals(Arrays.asList("openAppDrawer -> null", "toast My apps11"), step("call openAppDrawer"));
        assertEquals(Arrays.asList("event MOUSE_WHEEL MOUSE_WHEEL_DOWN"), step("wheel -1"));
    }

    @Test
    public void mouseWheelEventsAfterInit() throws Exception {
        // A negative vertical scroll value is reported as MOUSE_WHEEL_DOWN and a positive one as
        // MOUSE_WHEEL_UP.
        assertEquals(Arrays.asList("event MOUSE_WHEEL MOUSE_WHEEL_DOWN"), step("wheel -1"));
        assertEquals(Arrays.asList("event MOUSE_WHEEL MOUSE_WHEEL_UP"), step("wheel 1"));
    }

    @Test
    public void getAccountsListListsEveryAccount() throws Exception {
        step("account ann@example.com com.google");
        step("account bob com.example");
        // Accounts come back in the order they were added, each as a name and type pair.
        assertEquals(Arrays.asList("getAccountsList -> [{\"name\":\"ann@example.com\",\"type\":\"com.google\"},"
                + "{\"name\":\"bob\",\"type\":\"com.example\"}]"), step("call getAccountsList"));
    }

    @Test
    public void getAccountByNameKeepsOneType() throws Exception {
        step("account ann@example.com com.google");
        step("account bob com.example");
        // The argument is matched against the account type, not the name; a type with no accounts
        // gives an empty array rather than null.
        assertEquals(Arrays.asList("getAccountByName -> [{\"name\":\"bob\",\"type\":\"com.example\"}]"),
                step("call getAccountByName com.example"));
        assertEquals(Arrays.asList("getAccountByName -> []"), step("call getAccountByName com.other"));
    }

    @Test
    public void getUserProfileReadsTheOwnersProfile() throws Exception {
        // Before any profile line the provider returns no row, so the result is an empty object.
        assertEquals(Arrays.asList("getUserProfile -> {}"), step("call getUserProfile"));
        step("profile \"Ann Smith\" content://com.android.contacts/profile/display_photo");
        // org.json escapes each forward slash as a backslash-slash, which is why the expected URI
        // contains the escaped slashes.
        assertEquals(Arrays.asList("getUserProfile -> {\"name\":\"Ann Smith\","
                + "\"photoUri\":\"content:\\/\\/com.android.contacts\\/profile\\/display_photo\"}"),
                step("call getUserProfile"));
    }

    @Test
    public void pathResolverStoresTheImageAsJpeg() throws Exception {
        File picture = new File(air.activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes an 8x8 PNG into the cache directory; its file URI is what pathResolver
            // receives.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String path = step("call pathResolver " + Uri.fromFile(picture)).get(0).substring("pathResolver -> ".length());
        assertTrue(path, path.endsWith("imageDir/profilePic.jpg"));
        // FF D8 is the JPEG start-of-image marker, so the PNG input was re-encoded as JPEG rather
        // than copied.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, head(path, 2));
    }

    @Test
    public void getWifiSSID() throws Exception {
        step("wifi HomeNet -66");
        // The SSID comes back wrapped in double quotes, as WifiInfo reports UTF-8 network names.
        assertEquals(Arrays.asList("getWifiSSID -> \"HomeNet\""), step("call getWifiSSID"));
    }

    @Test
    public void getWifiSignalStrengthGivesTheLevel() throws Exception {
        step("wifi HomeNet -66");
        // For -66 dBm the harness sets (-66 + 100) / 45, about 0.76 of full signal, which the test
        // expects as level 3.
        assertEquals(Arrays.asList("getWifiSignalStrength -> 3"), step("call getWifiSignalStrength"));
    }

    @Test
    public void getDefaultNetworkInfoDescribesTheActiveNetwork() throws Exception {
        step("wifi HomeNet -66");
        // The wifi entry carries type, quoted SSID and level; the ethernet entry below uses the
        // network's extra info as its name and has no level.
        assertEquals(Arrays.asList("getDefaultNetworkInfo -> [{\"type\":\"WIFI\",\"name\":\"\\\"HomeNet\\\"\",\"level\":3}]"),
                step("call getDefaultNetworkInfo"));
        step("ethernet eth0");
        assertEquals(Arrays.asList("getDefaultNetworkInfo -> [{\"type\":\"ETHERNET\",\"name\":\"eth0\"}]"),
                step("call getDefaultNetworkInfo"));
        step("offline");
        // With no active network, the result is null rather than an empty array.
        assertEquals(Arrays.asList("getDefaultNetworkInfo -> null"), step("call getDefaultNetworkInfo"));
    }

    @Test
    public void getLocaleGivesTheDefaultLocale() throws Exception {
        step("locale da_DK");
        // The default locale is returned in Locale.toString form, language and country joined by
        // an underscore.
        assertEquals(Arrays.asList("getLocale -> da_DK"), step("call getLocale"));
    }
}
