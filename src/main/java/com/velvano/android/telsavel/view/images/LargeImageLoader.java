/*
 * Loads a mushroom photo into an ImageView with Picasso in two stages. The small bundled thumbnail
 * loads first, and only when it succeeds is the large remote image requested. The large request
 * uses the thumbnail's drawable as its placeholder, so the view keeps the small image while the
 * large one downloads. Both requests are sized the same way, chosen by useWidth at construction.
 */
package com.velvano.android.telsavel.view.images;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velvano.android.telsavel.models.MushroomPhoto;
import com.velvano.android.pillow.Listeners;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class LargeImageLoader {
	public static final String INVALID_PHOTO="invalid_photo";
	Context context;
	int width;
	boolean useWidth;
	ImageFactory imageFactory;

	public LargeImageLoader(Context context, boolean useWidth){
		this.context=context;
		Picasso.with(context).setLoggingEnabled(true);
		this.useWidth=useWidth;
		imageFactory=new ImageFactory(context);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The screen width is read once here, so a later change in display width does not affect
		// requests made by this loader.
		width = wm.getDefaultDisplay().getWidth();
	}
	public void load(final MushroomPhoto photo, final ImageView imageView, final Listeners.ErrorListener errorListener){
		//TODO mirar lo de width 0, si se puede poner
		String imgUrl=imageFactory.getImage(photo, ImageFactory.THUMB_180);
		RequestCreator rc=createRequestCreator(imgUrl);
		// If the thumbnail fails, the large image is never requested.
		rc.into(imageView, new Callback() {
			@Override
			public void onSuccess() {
				//TODO check if displaying placeholder
				String imgUrl=imageFactory.getImage(photo, ImageFactory.THUMB_LARGE);

				RequestCreator rc=createRequestCreator(imgUrl);
				// The thumbnail just shown stays in place as placeholder until the large image
				// arrives.
				rc.placeholder(imageView.getDrawable()).into(imageView);
			}
			@Override
			public void onError() {
				// No error object is passed, so listeners must accept null.
				errorListener.onErrorResponse(null);
			}
		});
	}

	private RequestCreator createRequestCreator(String imgUrl){
		RequestCreator rc = Picasso.with(context).load(imgUrl);
		if (useWidth){
			// A height of 0 lets Picasso scale to the full screen width while keeping the aspect
			// ratio.
			return rc.resize(width, 0);
		}else{
			// fit() defers decoding until the view is measured, and centerCrop fills the view,
			// cutting off what overflows.
			return rc.centerCrop().fit();
		}
	}

}
