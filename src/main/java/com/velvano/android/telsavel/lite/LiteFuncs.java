/*
 * Gates search features behind the lite restrictions: acceptSearch requires an active network
 * connection, and showResultAllowed caps how many results may be shown. When either one refuses,
 * it opens the same dialog offering the full version and returns false.
 */
package com.velvano.android.telsavel.lite;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

import com.velvano.android.telsavel.Navigator;

import my.telsavel.R;

public class LiteFuncs {
	/**
	 * showResultAllowed lets counts 0 and 1 through; a count of 2 or more shows the dialog
	 * instead.
	 */
	public static final int MAX_RESULTS=2;

	public static boolean isLite(){
		return true;
	}

	public static boolean isPress(){
		return false;
	}

	/**
	 * Returns false both when there is no active network at all (null info) and when one exists
	 * but is not connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static boolean acceptSearch(final Context context){
		if(!isLite()||isNetworkAvailable(context)){
			return true;
		}

		showBuyTelsavelDialog(context,R.string.lite_offline);
		return false;
	}

	public static boolean showResultAllowed(final Context context, int searchResults) {
		if(!isLite() || searchResults<MAX_RESULTS){
			return true;
		}

		showBuyTelsavelDialog(context, R.string.list_only_some_results);
		return false;
	}

	/**
	 * The positive button calls Navigator.telsavelGooglePlay with the same context; the negative
	 * button only closes the dialog.
	 */
	private static void showBuyTelsavelDialog(final Context context, int message){
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(R.string.goPremium_title, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Navigator.telsavelGooglePlay(context);
					}
				})
				.setNegativeButton(R.string.buy_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
	}

}
