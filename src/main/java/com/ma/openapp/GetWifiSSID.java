/*
 * Returns the SSID of the current Wi-Fi connection as a string and also shows it through
 * OpenAppANE.showToast.
 */
package com.ma.openapp;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetWifiSSID implements FREFunction {

	Context appContext;
	FREObject lastResult;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		appContext = context.getActivity().getApplicationContext();
		try {
			WifiManager manager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = manager.getConnectionInfo();
			String ssid = info.getSSID();			
			OpenAppANE.showToast(ssid);
			lastResult = FREObject.newObject(ssid);
		} catch (Exception e) {
			OpenAppANE.showToast("exception: " + e.toString());
			e.printStackTrace();
		}

		// lastResult is a field, so after an exception the call returns the SSID from the last
		// successful call, or null if there was none.
		return lastResult;
	}
}
