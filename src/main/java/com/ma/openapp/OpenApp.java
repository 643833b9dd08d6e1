package com.ma.openapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * args[0] is a package name and args[1] a store URL. Launches the app if installed, else opens its
 * store page. Returns true when launched, "done" when the store page opened, and false when either
 * fails.
 */
public class OpenApp implements FREFunction {

	private static final String MARKET_LINK = "market://details?id=";
	String packageName;
	FREObject lastResult;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		Context appContext = context.getActivity().getApplicationContext();
		PackageManager pm = appContext.getPackageManager();

		try {
			
			// Stays the result when the launch or the store page fails.
			lastResult = FREObject.newObject(false);
			 packageName = args[0].getAsString();
			String urlString = args[1].getAsString();

			
			
			if (handleRequiredApp(appContext, pm, packageName, urlString)) {
				
				// This is null for a package with no launch activity.
				Intent iApp = pm.getLaunchIntentForPackage(packageName);
				appContext.startActivity(iApp);
				return FREObject.newObject(true); 
				
			}
				
			else
				lastResult = FREObject.newObject("done");

		} catch (Exception e) {
			
			OpenAppANE.showToast("exception: " + e.toString());

			e.printStackTrace();
		}

		return lastResult;

	}

	public static boolean handleRequiredApp(Context context, PackageManager pm,
			String packageName, String marketLink) {
		boolean installed = false;
		try {
			pm.getApplicationInfo(packageName, 0);
			installed = true;
		} catch (Exception e) {
			
			OpenAppANE.showToast("package " + packageName + " not found on your device.");

			// not installed: open its store page instead
			launchMarket(context, packageName, marketLink);
		}
		return installed;
	}

	private static void launchMarket(Context context, String packageName, String marketLink) {

		Intent goToMarket = new Intent();
		Uri uri;
		
		// An empty args[1] falls back to MARKET_LINK plus the package name.
		if(marketLink.equals(""))
			uri = Uri.parse(MARKET_LINK + packageName);
		else
			uri = Uri.parse(marketLink);
		
		goToMarket.setAction(Intent.ACTION_VIEW);
		// Needed because the context is the application context, not an Activity.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		goToMarket.setData(uri);
		context.startActivity(goToMarket);
	}

}
