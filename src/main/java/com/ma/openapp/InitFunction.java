/*
 * Initialises the extension: stores the FRE context and the application context in OpenAppANE's
 * static fields, which later functions such as GetAppInfo read. It then sets the debug flag from
 * args[0], calls OpenAppANE.notifyAppChange, and attaches OpenAppANE's mouse move listener to the
 * activity's root view.
 */
package com.ma.openapp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class InitFunction extends Activity implements FREFunction {
	public static final String TAG = "InitFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		OpenAppANE.extensionContext = context;
		Context appContext = context.getActivity()
				.getApplicationContext();
		// Both contexts are stored before the try, so they are set even when reading the debug
		// flag fails.
		OpenAppANE.appContext = appContext;

		try

		{
			OpenAppANE.isDebugModeEnabled = args[0].getAsBool();
			OpenAppANE.showToast("Debug Mode Enabled");
		} catch (Exception e) {
			// The error is shown with Toast directly rather than through OpenAppANE.showToast, and
			// the debug flag keeps its previous value.
			Toast.makeText(appContext, "initFunction exception: " + e.toString(), Toast.LENGTH_LONG).show();

			e.printStackTrace();
		}

		Log.i(TAG,"in init");

		OpenAppANE.notifyAppChange();
		
		View v = context.getActivity().getWindow().getDecorView().getRootView();
		OpenAppANE.openAppANE.mouseMoveListener(v);
		return null;
	}
}
