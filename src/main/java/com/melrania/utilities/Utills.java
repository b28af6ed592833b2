package com.melrania.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

/**
 * Static helpers for the screens: progress while a request runs, alerts and logging.
 */
public class Utills {

	private static ProgressDialog progressDialog;

	public static void showProgress(Activity mActivity) {

		hideProgress();
		progressDialog = ProgressDialog.show(mActivity, "", "Please wait...", true, false);
	}

	public static void hideProgress() {

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	public static void showLog(String tag, String text) {

		Log.d(tag, text);
	}

	public static void showAlertDialog(Activity mActivity, String title, String message) {

		new AlertDialog.Builder(mActivity).setTitle(title).setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

}
