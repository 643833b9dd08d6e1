/*
 * Reports the active network as a one-element JSON array string. The element always has "type".
 * For Wi-Fi it also holds the SSID as "name" and the signal "level", and for Ethernet the
 * network's extra info as "name". When no network is active or connected, or when an exception
 * occurs, the call returns null. appContext, jsonObject and jsonArray are fields that each call
 * replaces.
 */
package com.ma.openapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetDefaultNetworkInfo implements FREFunction {

	Context appContext;
	JSONObject jsonObject;
	JSONArray jsonArray;
	Boolean isDebugMode;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		appContext = context.getActivity().getApplicationContext();

		try {

			ConnectivityManager connManager = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when there is no default network, which the check
			// below turns into a null result.
			NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isConnected()) {
				jsonObject = new JSONObject();
				jsonArray = new JSONArray();
				jsonObject.put("type", activeNetwork.getTypeName());
				// Other types than Wi-Fi and Ethernet report only "type".
				if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
					WifiManager wifiManager = (WifiManager) appContext
							.getSystemService(Context.WIFI_SERVICE);
					// calculateSignalLevel maps the RSSI onto 0 to numberOfLevels - 1, so the
					// level here is 0 to 4.
					int numberOfLevels = 5;
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					int level = WifiManager.calculateSignalLevel(
							wifiInfo.getRssi(), numberOfLevels);
					jsonObject.put("type", activeNetwork.getTypeName());
					// getSSID returns the name wrapped in double quotes when it decodes as UTF-8,
					// so "name" may carry those quotes.
					jsonObject.put("name", wifiManager.getConnectionInfo()
							.getSSID());
					jsonObject.put("level", level);
					OpenAppANE.showToast("type: " + activeNetwork.getTypeName());
					OpenAppANE.showToast("SSID: "+ wifiManager.getConnectionInfo().getSSID());
					OpenAppANE.showToast("streangth: " + level);
				} else if (activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET) {
					jsonObject.put("type", activeNetwork.getTypeName() + "");
					// Appending "" turns a null extra info into the string "null" instead of
					// leaving the key out.
					jsonObject.put("name", activeNetwork.getExtraInfo() + "");
					OpenAppANE.showToast("type: " + activeNetwork.getTypeName());
					OpenAppANE.showToast("network name: " + activeNetwork.getExtraInfo());
				}
				jsonArray.put(jsonObject);
				return (FREObject.newObject(jsonArray.toString()));
			} else {
				return null;
			}

		} catch (Exception e) {
			OpenAppANE.showToast("exception: " + e.toString());

			e.printStackTrace();
			Log.d("GetDefaultNetworkInfo", e.toString());
		}
		return null;

	}

}
