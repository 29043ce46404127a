/*
 * Builds image locations: Android drawable resource ids for attribute values, and URL strings for
 * mushroom photos. The small thumbnail size points into the bundled assets and every other size
 * points at a remote base URL. Attribute image names go through getImageResourceName first, so
 * they match Android's resource naming.
 */
package com.velvano.android.telsavel.view.images;

import android.content.Context;

import com.velvano.android.telsavel.models.AttributeValue;
import com.velvano.android.telsavel.models.MushroomPhoto;

public class ImageFactory {
	public static final String THUMB_180="thumb/180/";
	public static final String THUMB_LARGE="thumb/1024/";
	private static final String assetsFolder="file:///android_asset/";
	private static final String serverUrl="http://images.example/resources/img/";

	Context context;

	public ImageFactory(Context context) {
		this.context = context;
	}

	public int getImage(AttributeValue av){
		String imgName=getImageResourceName("attribute_values_"+av.getImg());
		// getIdentifier returns 0 when no drawable has that normalised name.
		return context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());

	}
	public String getImage(MushroomPhoto mushroomPhoto, String size){
		// For size THUMB_180 and image "a.jpg" this yields "mushrooms/thumb/180/a.jpg".
		String path="mushrooms/"+size+mushroomPhoto.getImg();

		String thumb180=assetsFolder+path;
		// The remote base can be overridden with the system property "telsavel.images.url", and
		// falls back to serverUrl otherwise.
		String thumbLarge=System.getProperty("telsavel.images.url", serverUrl)+path;

		// small thumbnails are bundled in the assets, larger sizes come from the server
		if (size==THUMB_180){
			return thumb180;
		}
		// This is reached for any size that is not the same String object (==) as THUMB_180,
		// including equal text built at runtime.
		return thumbLarge;
	}


	public String getImageResourceName(String imgName){
		// Worked example: "Cap/Big.PNG" becomes "cap/big_png" here, then "cap/big", and finally
		// "cap_big".
		imgName=imgName.replace(".", "_").toLowerCase();
		imgName=imgName.replace("_png","");
		imgName=imgName.replace("_jpg","");
		imgName=imgName.replace("_jpeg","");
		imgName=imgName.replace('/', '_');
		return imgName;

	}
	
	
}
