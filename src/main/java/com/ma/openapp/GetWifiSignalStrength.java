/*
 * Returns the current Wi-Fi signal level as a string from "0" to "4". calculateSignalLevel buckets
 * the connection's RSSI into five levels.
 */
package com.ma.openapp;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetWifiSignalStrength implements FREFunction {

	Context appContext;
	FREObject lastResult;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		appContext = context.getActivity().getApplicationContext();

		try {
			WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
			int numberOfLevels = 5;
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);

			OpenAppANE.showToast(level + "");
			lastResult = FREObject.newObject(level + "");
		} catch (Exception e) {
			OpenAppANE.showToast("exception: " + e.toString());

			e.printStackTrace();
		}

		// lastResult persists across calls, so a failed call returns the level from the previous
		// successful call, or null if none has succeeded.
		return lastResult;

	}

}
