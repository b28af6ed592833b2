/*
 * Turns the JSON body of a server reply into UI actions on the activity that made the request.
 * Each method parses the body and compares its "response" field, ignoring case, with the success
 * code. On success it acts on the activity; otherwise it shows the server's message in an alert.
 * Any JSONException, from a malformed body or a missing key, is caught and shown as a generic
 * invalid-reply alert. Only login writes to stored preferences, which lets later screens read the
 * user's fields through AppPreference.
 */
package com.melrania.network;

import static com.melrania.utilities.AppConstants.MESSAGE;
import static com.melrania.utilities.AppConstants.RESPONSE;
import static com.melrania.utilities.AppConstants.SUCCESS;
import static com.melrania.utilities.AppPreference.ADDRESS;
import static com.melrania.utilities.AppPreference.CONTACT;
import static com.melrania.utilities.AppPreference.DATE_CONG;
import static com.melrania.utilities.AppPreference.DGSRNO;
import static com.melrania.utilities.AppPreference.ENGIN_MODEL;
import static com.melrania.utilities.AppPreference.ENGIN_NO;
import static com.melrania.utilities.AppPreference.GW_DETAIL;
import static com.melrania.utilities.AppPreference.ID;
import static com.melrania.utilities.AppPreference.KVA;
import static com.melrania.utilities.AppPreference.USER_NAME;

import android.content.Intent;
import android.widget.Toast;

import com.melrania.HomeActivity;
import com.melrania.LoginActivity;
import com.melrania.RegistrationActivity;
import com.melrania.utilities.AppPreference;
import com.melrania.utilities.Utills;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

	private static final String INVALID_REPLY = "Invalid reply from the server";

	/**
	 * Handles a login reply: on success it stores ten account fields, closes the login screen and
	 * opens the home screen with seven of those fields as intent extras.
	 */
	public static void login(LoginActivity mActivity, String response) {

		try {
			// A body that is not JSON, or lacks any key read below, ends in the catch block's
			// alert.
			JSONObject jsonObject = new JSONObject(response);

			String responseCode = jsonObject.getString(RESPONSE);

			if (responseCode.equalsIgnoreCase(SUCCESS)) {

				// All ten keys are read before anything is saved, so a reply missing any one of
				// them saves nothing and shows the generic alert instead.
				String id = jsonObject.getString("id");
				String engine_no = jsonObject.getString("engine_no");
				String engine_model = jsonObject.getString("engine_model");
				String dgsrno = jsonObject.getString("dgsrno");
				String kva = jsonObject.getString("kva");
				String contact = jsonObject.getString("contact");
				String user_name = jsonObject.getString("user_name");
				String address = jsonObject.getString("address");
				String gw_detail = jsonObject.getString("gw_detail");
				String date_cong = jsonObject.getString("date_cong");

				// Each call opens and commits its own edit to the preferences file.
				AppPreference.savePreference(mActivity, ID, id);
				AppPreference.savePreference(mActivity, ENGIN_NO, engine_no);
				AppPreference.savePreference(mActivity, ENGIN_MODEL, engine_model);
				AppPreference.savePreference(mActivity, DGSRNO, dgsrno);
				AppPreference.savePreference(mActivity, CONTACT, contact);
				AppPreference.savePreference(mActivity, USER_NAME, user_name);
				AppPreference.savePreference(mActivity, ADDRESS, address);
				AppPreference.savePreference(mActivity, GW_DETAIL, gw_detail);
				AppPreference.savePreference(mActivity, DATE_CONG, date_cong);
				AppPreference.savePreference(mActivity, KVA, kva);

				// finish() only marks the login screen for closing, so the startActivity call
				// below still runs from it, and pressing back on the home screen will not return
				// to login.
				mActivity.finish();

				Intent intent = new Intent(mActivity, HomeActivity.class);
				intent.putExtra(ID, id);
				intent.putExtra(ENGIN_NO, engine_no);
				intent.putExtra(ENGIN_MODEL, engine_model);
				intent.putExtra(DGSRNO, dgsrno);
				intent.putExtra(CONTACT, contact);
				intent.putExtra(USER_NAME, user_name);
				intent.putExtra(ADDRESS, address);
				mActivity.startActivity(intent);

			} else {

				// A failure reply without a message key ends in the catch block's alert.
				String message = jsonObject.getString(MESSAGE);

				Utills.showAlertDialog(mActivity, "", message);

			}

		} catch (JSONException e) {
			e.printStackTrace();
			Utills.showAlertDialog(mActivity, "", INVALID_REPLY);
		}

	}
	
	/**
	 * On success it shows a short toast and closes the registration screen; the message key is
	 * read only in the failure branch.
	 */
	public static void registration(RegistrationActivity mActivity, String response) {

		try {
			JSONObject jsonObject = new JSONObject(response);

			if (jsonObject.getString(RESPONSE).equalsIgnoreCase(SUCCESS)) {

				Toast.makeText(mActivity, "Registration Sucessfully", Toast.LENGTH_SHORT).show();
				mActivity.finish();

			} else {

				Utills.showAlertDialog(mActivity, "", jsonObject.getString(MESSAGE));

			}

		} catch (JSONException e) {
			e.printStackTrace();
			Utills.showAlertDialog(mActivity, "", INVALID_REPLY);
		}

	}

	/**
	 * Shows the server's message for both outcomes; only a malformed body or a missing key leads
	 * to the generic alert.
	 */
	public static void sendEmail(HomeActivity mActivity, String response) {

		try {
			JSONObject jsonObject = new JSONObject(response);

			String responseCode = jsonObject.getString(RESPONSE);
			// message is read before the branch, so a reply without it ends in the catch block's
			// alert even on success.
			String message = jsonObject.getString(MESSAGE);

			if (responseCode.equalsIgnoreCase(SUCCESS)) {

				Utills.showAlertDialog(mActivity, "", message);

			} else {

				Utills.showAlertDialog(mActivity, "", message);

			}

		} catch (JSONException e) {
			e.printStackTrace();
			Utills.showAlertDialog(mActivity, "", INVALID_REPLY);
		}

	}

}
