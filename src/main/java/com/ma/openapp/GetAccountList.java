/*
 * Lists every account that AccountManager returns for the application context, whatever its type,
 * as a JSON array string of objects holding name and type. On an exception it shows a toast,
 * prints and logs the error, and returns lastResult, which is never assigned here and so is null.
 */
package com.ma.openapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAccountList implements FREFunction {

	String json;
	FREObject lastResult;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		Context appContext = context.getActivity().getApplicationContext();

		try {

			JSONArray jsonMainArr = new JSONArray();
			Account[] accounts = AccountManager.get(appContext).getAccounts();

			

			for (Account ac : accounts) {
				JSONObject json = new JSONObject();

				json.put("name", ac.name);
				json.put("type", ac.type);
				jsonMainArr.put(json);

			}
			
			// An empty account array gives "[]".
			return FREObject.newObject(jsonMainArr.toString());

		} catch (Exception e) {
			OpenAppANE.showToast("exception: " + e.toString());

			e.printStackTrace();
			Log.d("GetAccountList", e.toString());

		}

		return lastResult;

	}

}
