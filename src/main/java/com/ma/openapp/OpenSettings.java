/*
 * Opens a system settings screen chosen by the first argument, which must be the exact name of a
 * SettingsType constant, e.g. "WIRELESS" opens Settings.ACTION_WIRELESS_SETTINGS; it returns null,
 * and failures go to showToast and the stack trace.
 */
package com.ma.openapp;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class OpenSettings implements FREFunction
{
	/**
	 * The constant names are the accepted argument strings, and matching is case-sensitive.
	 */
	private enum SettingsType {
	    GENERAL,
	    WIRELESS,
	    LOCATION,
	    SOUND,
	    BLUETOOTH,
	    SECURITY,
	    DISPLAY
	}
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		Context appContext = context.getActivity().getApplicationContext();
		
		try
		{			
			String settingsStr = args[0].getAsString();
			// A lowercase or unknown name makes valueOf throw IllegalArgumentException, so nothing
			// is opened and the catch reports it; a missing argument ends the same way.
			SettingsType type = SettingsType.valueOf(settingsStr);
			Intent intent = new Intent(getProperty(type));
			
			// The activity is started from the application context, not from an Activity, which
			// Android allows only with a new task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
		}
		catch (Exception e)
		{
			OpenAppANE.showToast("exception: " + e.toString());
			e.printStackTrace();
		}

		return null;
	}
	
	/**
	 * The default branch falls back to general settings for any constant that has no case of its
	 * own.
	 */
	private String getProperty(SettingsType type){
		
		String intentAction = null;
		
		switch (type){
		case GENERAL:
			intentAction = Settings.ACTION_SETTINGS;
			break;
		case WIRELESS:
			intentAction = Settings.ACTION_WIRELESS_SETTINGS;
			break;
		case LOCATION:
			intentAction = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
			break;
		case SOUND:
			intentAction = Settings.ACTION_SOUND_SETTINGS;
			break;
		case BLUETOOTH:
			intentAction = Settings.ACTION_BLUETOOTH_SETTINGS;
			break;
		case SECURITY:
			intentAction = Settings.ACTION_SECURITY_SETTINGS;
			break;	
		case DISPLAY:
			intentAction = Settings.ACTION_DISPLAY_SETTINGS;
			break;
		default:
			intentAction = Settings.ACTION_SETTINGS;
		}
		
		return intentAction;
				
	}

}
