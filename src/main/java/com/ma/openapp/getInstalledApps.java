package com.ma.openapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Returns every launchable app as a JSON array of {name, packageName} objects, in the order
 * PackageManager gives them. Errors are toasted and logged, then lastResult is returned.
 */
public class getInstalledApps implements FREFunction {

	FREObject lastResult;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		Context appContext = context.getActivity().getApplicationContext();

		try {

			JSONArray jsonMainArr = new JSONArray();
			PackageManager pm = appContext.getPackageManager();
			Intent launcher = new Intent(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);

			for (ResolveInfo app : pm.queryIntentActivities(launcher, 0)) {
				JSONObject json = new JSONObject();

				json.put("name", app.loadLabel(pm).toString());
				json.put("packageName", app.activityInfo.packageName);
				jsonMainArr.put(json);

			}

			return FREObject.newObject(jsonMainArr.toString());

		} catch (Exception e) {
			OpenAppANE.showToast("exception: " + e.toString());

			e.printStackTrace();
			Log.d("getInstalledApps", e.toString());

		}

		return lastResult;

	}

}
