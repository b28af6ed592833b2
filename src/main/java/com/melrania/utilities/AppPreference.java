/*
 * Stores user fields as strings in one private SharedPreferences file named by PREFERENCE_NAME.
 * Each method fetches that file from the given Context on every call, so the static fields only
 * keep the latest handles and no setup call is needed.
 */
package com.melrania.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {
	private static SharedPreferences myPrefs;
	private static SharedPreferences.Editor myEditor;

	private static String PREFERENCE_NAME = "MelraNia";

	public static final String ID = "id";
	public static final String ENGIN_NO = "engine_no";
	public static final String ENGIN_MODEL = "engine_model";
	public static final String DGSRNO = "dgsrno";
	public static final String KVA= "kva";
	public static final String CONTACT = "contact";
	public static final String USER_NAME = "user_name";
	public static final String ADDRESS = "address";
	public static final String GW_DETAIL = "gw_detail";
	public static final String DATE_CONG = "date_cong";
	
	
	public static void savePreference(Context ctx,String key, String value) {

		myPrefs = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		myEditor = myPrefs.edit();
		
		myEditor.putString(key, value);
		myEditor.commit();
	}

	public static String getPreference(Context ctx, String key) {

		myPrefs = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		myEditor = myPrefs.edit();
		// A missing key, including any key after logOut, returns an empty string rather than null.
		return myPrefs.getString(key, "");

	}

	public static void logOut(Context ctx) {
		
		myPrefs = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		myEditor = myPrefs.edit();

		// clear() removes every key in this file, including all fields that login saved.
		myEditor.clear().commit();

	}

}
