/*
 * Context object the runtime gets from OpenAppANE.createContext; it maps the function names
 * ActionScript calls to FREFunction handlers and, when disposed, removes the package receiver.
 */
package com.ma.openapp;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class OpenAppContext extends FREContext {

    public OpenAppContext() {
    }

    @Override
    public void dispose() {
        // Stops the receiver from notifyAppChange, so package events no longer reach a context
        // that is gone.
        OpenAppANE.unregisterAppChange();
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // Several keys differ from their class names, e.g. "getAppsInfo" maps to GetAppInfo and
        // "getLocale" to GetLocaleLanguage, so look up callers by key when renaming; each call
        // builds a new map with new handler instances.
        Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
        functions.put("init", new InitFunction());
        functions.put("OpenApp", new OpenApp());
        functions.put("isAppInstalled", new isAppInstalled());
        functions.put("getInstalledApps", new getInstalledApps());
        functions.put("getAppsInfo", new GetAppInfo());
        functions.put("openSettings", new OpenSettings());
        functions.put("openAppDrawer", new OpenAppDrawer());
        functions.put("getAccountsList", new GetAccountList());
        functions.put("getAccountByName", new GetAccountByName());
        functions.put("getUserProfile", new GetUserProfile());
        functions.put("pathResolver", new PathResolver());
        functions.put("getWifiSSID", new GetWifiSSID());
        functions.put("getWifiSignalStrength", new GetWifiSignalStrength());
        functions.put("getDefaultNetworkInfo", new GetDefaultNetworkInfo());
        functions.put("getLocale", new GetLocaleLanguage());
        return functions;
    }

}
