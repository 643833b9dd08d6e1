/*
 * Looks up the device accounts whose type equals the string in args[0] and returns them as a JSON
 * array string of objects holding each account's name and type. On any exception it reports it
 * through OpenAppANE.showToast, prints the stack trace and returns lastResult, which nothing in
 * this class assigns, so the result is then null.
 */
package com.ma.openapp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAccountByName implements FREFunction {
	String accountType; 
	FREObject lastResult; 

	@Override
	public FREObject call(FREContext context, FREObject[] args) {


		try {

			JSONArray jsonMainArr = new JSONArray();

			Context appContext = context.getActivity().getApplicationContext();

			
			accountType = args[0].getAsString(); 
			
			
			Account[] accounts = AccountManager.get(appContext).getAccountsByType(accountType);
	       
        for(Account ac : accounts){
        	JSONObject json = new JSONObject();

        		json.put("name", ac.name);
        		json.put("type", ac.type);     		
        		jsonMainArr.put(json);
		        		        
        }
		   // When no account has that type, the result is the string "[]" rather than null.
		   return FREObject.newObject(jsonMainArr.toString());
	
				
		} catch (Exception e) {
			OpenAppANE.showToast("exception: " + e.toString());

			e.printStackTrace();
		}

		return lastResult;

	}

}
