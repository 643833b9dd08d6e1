/*
 * Returns Locale.getDefault().toString(), which is the language and country joined by an
 * underscore, such as "da_DK". On an exception it returns lastResult, which is never assigned and
 * is therefore null.
 */
package com.ma.openapp;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Locale;

public class GetLocaleLanguage implements FREFunction{
	
	FREObject lastResult;	
	String locale; 

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		try {		 	
			
			String locale = Locale.getDefault().toString();

			return FREObject.newObject(locale);
			
	 	} catch (Exception e) {
	 		
	 		OpenAppANE.showToast("GetLocaleLanguage exception: " + e.toString());
	 		e.printStackTrace();
	 		
	 		return lastResult;
	 	}
		
	}

}
