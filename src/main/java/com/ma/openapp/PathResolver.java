package com.ma.openapp;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fields persist across calls on the same instance. On failure, call returns null.
 */
public class PathResolver implements FREFunction
{
	Context appContext;
	FREObject obj;
	String path;
	File pathFile;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		appContext = context.getActivity().getApplicationContext();
				
		try
		{	
			//get the path of an image and returns the native path of that image
			path = args[0].getAsString();
			
			Uri photoURI = Uri.parse(path);
            // Decodes the full image into memory before re-encoding.
            Bitmap cameraBitmap = MediaStore.Images.Media.getBitmap(appContext.getContentResolver(), photoURI);           
            // Every call writes the same imageDir/profilePic.jpg. A path returned earlier then
            // points at the newest image.
            pathFile = storeImage(cameraBitmap);
            obj = FREObject.newObject(pathFile.getAbsolutePath());
		}
		catch (Exception e)
		{
			OpenAppANE.showToast("exception: " + e.toString());
			e.printStackTrace();
			obj = null;
		}

		return obj;
	}
	
	private File storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d("storeImage",
                    "Error creating media file, check storage permissions: ");
            OpenAppANE.showToast("storeImage: Error creating media file, check storage permissions ");
            return null;
        }
        // The stream is closed even when writing throws.
        try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
            // Quality 90 on the 0–100 scale. JPEG drops any alpha channel. compress returns
            // false when a write fails, as on a full disk.
            if (!image.compress(Bitmap.CompressFormat.JPEG, 90, fos))
                throw new IOException("the image could not be written");
            fos.flush();
        } catch (FileNotFoundException e) {
        	OpenAppANE.showToast("storeImage- File not found:     "+ e.getMessage());
            Log.d("storeImage", "File not found: " + e.getMessage());
            return null;
        } catch (IOException e) {
        	OpenAppANE.showToast("storeImage- Error accessing file:     "+ e.getMessage());
            Log.d("storeImage", "Error accessing file: " + e.getMessage());
            return null;
        }
        return pictureFile;
    }

    private File getOutputMediaFile() {
    	 ContextWrapper cw = new ContextWrapper(appContext);
         // private app directory "imageDir", created if missing
         File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
         // Fixed name, so each stored image overwrites the last.
         File mypath=new File(directory,"profilePic.jpg");
         return mypath;  
    }
	

}
