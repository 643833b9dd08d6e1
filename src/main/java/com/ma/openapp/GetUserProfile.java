package com.ma.openapp;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONObject;

/**
 * Returns the device owner's profile as a JSON object {name, photoUri}; a value the profile lacks
 * is left out, and no profile gives "{}". Errors are toasted and logged, then lastResult is
 * returned.
 */
public class GetUserProfile implements FREFunction {

	FREObject lastResult;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		Context appContext = context.getActivity().getApplicationContext();

		try {

			JSONObject json = new JSONObject();
			Cursor cursor = appContext.getContentResolver().query(
					ContactsContract.Profile.CONTENT_URI,
					new String[] { ContactsContract.Profile.DISPLAY_NAME,
							ContactsContract.Profile.PHOTO_URI }, null, null, null);

			if (cursor.moveToFirst()) {
				json.put("name", cursor.getString(0));
				json.put("photoUri", cursor.getString(1));
			}
			cursor.close();

			return FREObject.newObject(json.toString());

		} catch (Exception e) {
			OpenAppANE.showToast("exception: " + e.toString());

			e.printStackTrace();
			Log.d("GetUserProfile", e.toString());

		}

		return lastResult;

	}

}
