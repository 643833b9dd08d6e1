/*
 * Given a package name in args[0], finds that app's icon, turns it into a Bitmap, writes it as a
 * PNG into this app's private "imageDir" directory, and returns JSON whose "iconPath" is the
 * file's absolute path. call runs getIconFromPackageName, drawableToBitmap, storeImage and
 * getOutputMediaFile in that order. Those steps read the context held in OpenAppANE.appContext, so
 * that field must be set before the first call. A failure anywhere in the chain is reported
 * through OpenAppANE.showToast, and call then returns null.
 */
package com.ma.openapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * The NewApi lint warning is silenced for getDrawableForDensity, which getIconFromPackageName
 * calls only behind its SDK level check.
 */
@SuppressLint("NewApi")
public class GetAppInfo implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		JSONObject json = new JSONObject();

		try {
			
			String appPackageName = args[0].getAsString();
			Bitmap iconBitmap = drawableToBitmap(getIconFromPackageName(appPackageName, OpenAppANE.appContext));
			// String.replace removes literal dots rather than matching a regex, so
			// "com.example.app" becomes "comexampleapp" and the file is "comexampleapp.png". Each
			// package therefore maps to one file, which is rewritten on every call.
			String filename = appPackageName.replace(".", "");
			
			File iconFile = storeImage(iconBitmap,filename + ".png");
			

			// storeImage returns null when the file cannot be written; getAbsolutePath then throws
			// NullPointerException, which the last catch reports, so call returns null.
			json.put("iconPath", iconFile.getAbsolutePath());
			
			return (FREObject.newObject(json.toString()));

		} catch (IllegalStateException e) {
			OpenAppANE.showToast("exception: " + e.toString());

			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			OpenAppANE.showToast("exception: " + e.toString());

			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			OpenAppANE.showToast("exception: " + e.toString());

			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			OpenAppANE.showToast("exception: " + e.toString());

			e.printStackTrace();
		}  catch (Exception e) {
			OpenAppANE.showToast("exception: " + e.toString());

			e.printStackTrace();
		}
		
		
		return null;

	}

	/**
	 * Returns the written file, or null after logging the error and showing it when the file
	 * cannot be opened or written.
	 */
	private File storeImage(Bitmap imageData, String filename) {

		File pictureFile = getOutputMediaFile(filename);

		if (pictureFile == null) {
			Log.d("storeImage",
					"Error creating media file, check storage permissions: ");
			return null;
		}

		// The stream is closed even when writing throws.
		try (FileOutputStream fos = new FileOutputStream(pictureFile)) {

			// PNG is lossless, so the quality value 90 has no effect. compress returns false
			// when a write fails, as on a full disk.
			if (!imageData.compress(Bitmap.CompressFormat.PNG, 90, fos))
				throw new IOException("the icon could not be written");

			fos.flush();

		} catch (FileNotFoundException e) {
			OpenAppANE.showToast("storeImage: File not found.    " + e.getMessage());
			Log.d("storeImage", "File not found: " + e.getMessage());
			return null;
		} catch (IOException e) {
			OpenAppANE.showToast("storeImage: Error accessing file.     " + e.getMessage());

			Log.d("storeImage", "Error accessing file: " + e.getMessage());
			return null;
		}
		return pictureFile;
	}

	/**
	 * getDir creates the directory if it is absent. The returned File is only a path; the file
	 * itself is created when storeImage opens its stream.
	 */
	private File getOutputMediaFile(String filename) {

		ContextWrapper cw = new ContextWrapper(OpenAppANE.appContext);

		// private app directory named "imageDir"
		File directory = cw.getDir("imageDir",Context.MODE_PRIVATE);

		// Create a new media file name
		File mediaFile = new File(directory, filename);

		return mediaFile;
	}

	/**
	 * On API 15 and up, tries the icon resource at extra-high, high and then TV density and
	 * returns the first one found. Otherwise, or when none is found, it falls back to
	 * ApplicationInfo.loadIcon, and returns null when that lookup cannot find the package.
	 */
	public static Drawable getIconFromPackageName(String packageName,
			Context context) {
		PackageManager pm = context.getPackageManager();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			try {
				PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

				// A context for the other package lets its own Resources resolve the icon id that
				// its ApplicationInfo holds.
				Context otherAppCtx = context.createPackageContext(
						packageName,
						Context.CONTEXT_IGNORE_SECURITY);
				for (int displayDensity : new int[] { DisplayMetrics.DENSITY_XHIGH,
						DisplayMetrics.DENSITY_HIGH, DisplayMetrics.DENSITY_TV }) {
					Drawable d;
					try {
						d = otherAppCtx.getResources().getDrawableForDensity(
								packageInfo.applicationInfo.icon, displayDensity);
						if (d != null) {
							return d;
						}
					} catch (Resources.NotFoundException e) {

						OpenAppANE.showToast("exception: " + e.toString());
					}
				}

			} catch (Exception e) {

				OpenAppANE.showToast("exception: " + e.toString());
			}

		}

		ApplicationInfo applicationInfo;
		try {

			applicationInfo = pm.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
		} catch (final PackageManager.NameNotFoundException e) {	
			OpenAppANE.showToast("exception: " + e.toString());

			return null;
		}
		return applicationInfo.loadIcon(pm);
	}

	/**
	 * A BitmapDrawable gives back its own bitmap; any other drawable is drawn onto a new ARGB_8888
	 * bitmap of its intrinsic size. Drawables with no intrinsic size report -1, for which
	 * createBitmap throws IllegalArgumentException, and a null drawable throws
	 * NullPointerException.
	 */
	public static Bitmap drawableToBitmap(Drawable d) {	
		Bitmap b;
		if (d instanceof BitmapDrawable) {
			b = ((BitmapDrawable) d).getBitmap();
		}
		else {
			b = Bitmap.createBitmap(
					d.getIntrinsicWidth(),
					d.getIntrinsicHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(b);
			d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			d.draw(canvas);
		}
		return b;
	}
}
