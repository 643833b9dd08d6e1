/*
 * Checks whether a package is installed by asking the PackageManager for its ApplicationInfo, and
 * returns the string "true" or "false", not a boolean.
 */
package com.ma.openapp;

import android.content.Context;
import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class isAppInstalled implements FREFunction
{
	
	FREObject obj;
	String packageName;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{

		Context appContext = context.getActivity().getApplicationContext();
		
		PackageManager packageManager=appContext.getPackageManager();
		FREObject result;
		try
		{
			
			// Made ready before any lookup, so the catch can return "false"; obj is a field, so it
			// keeps its value between calls.
			obj = FREObject.newObject("false");
			packageName = args[0].getAsString();
			// throws if the package is not installed
			packageManager.getApplicationInfo(packageName, 0);
			result = FREObject.newObject("true");
			
		}
		catch (Exception e)
		{
			// Every failure lands here, both a missing package and a missing argument, so each
			// yields "false".
			OpenAppANE.showToast("exception: " + e.toString());
			e.printStackTrace();
			result = obj;
		}

		return result;
	}

}
