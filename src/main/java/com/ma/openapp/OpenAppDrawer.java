/*
 * Attaches the OpenAppANE mouse-wheel listener to the current activity's root view and shows a
 * confirmation toast; null goes back to ActionScript in every case.
 */
package com.ma.openapp;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class OpenAppDrawer implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Context appContext = context.getActivity().getApplicationContext();

        try {

            View v = context.getActivity().getWindow().getDecorView().getRootView();
            // This needs OpenAppANE.initialize to have run first; if openAppANE is still null, the
            // call throws and the catch shows the failure toasts.
            OpenAppANE.openAppANE.mouseMoveListener(v);
            Toast.makeText(appContext, "My apps11", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(appContext, "Failed display my apps", Toast.LENGTH_SHORT).show();
            Toast.makeText(appContext, e.getMessage() + "   --- " + e.toString(), Toast.LENGTH_SHORT).show();
        }

        return null;
    }

}
