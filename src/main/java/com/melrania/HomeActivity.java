/*
 * Shows the logged-in user's saved profile, offers logout, and lets the user send a categorized
 * message to the server. onCreate inflates the layout and calls init, which binds the views, fills
 * them through setAllData and attaches the logout and contact-card listeners. The contact card
 * opens a dialog whose send button calls sendEmail, which shows a progress indicator and posts
 * through RequestParam with this activity as the ResponseHandler. onResponse or onError then hides
 * the progress. The id and user_name fields are set in setAllData and read later by sendEmail, so
 * setAllData must run before any message can be sent.
 */
package com.melrania;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melrania.network.RequestParam;
import com.melrania.network.RequestType;
import com.melrania.network.ResponseHandler;
import com.melrania.network.ResponseParser;
import com.melrania.utilities.AppPreference;
import com.melrania.utilities.Utills;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends Activity implements ResponseHandler{
    /**
     * Kept so the anonymous listeners can reach the activity, since inside them this refers to the
     * listener.
     */
    private Activity mActivity = this;
    private ImageView logout;
    private TextView et_email, et_kva, et_dw_detail, et_date_cong, et_engin_number, et_engin_model, et_dgsrno, et_contact, et_address;
    /**
     * Both start empty and are overwritten by setAllData; sendEmail posts whatever they hold at
     * that moment.
     */
    private String id = "", user_name = "";
    private CardView cvContactUs;
    /**
     * These three labels fill the dialog spinner in this order, and the selected one is posted as
     * the "type" parameter.
     */
    String problem_first = "New DG Required";
    String problem_second = "Problem In Existing DG";
    String problem_third = "Service Required";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        init();
    }

    private void init() {
        cvContactUs = (CardView) findViewById(R.id.cv_contact_us);
        logout = (ImageView) findViewById(R.id.logout);

        et_email = (TextView) findViewById(R.id.et_email);
        et_kva = (TextView) findViewById(R.id.et_kva);
        et_dw_detail = (TextView) findViewById(R.id.et_dw_detail);
        et_date_cong = (TextView) findViewById(R.id.et_date_cong);
        et_engin_number = (TextView) findViewById(R.id.et_engin_number);
        et_engin_model = (TextView) findViewById(R.id.et_engin_model);
        et_dgsrno = (TextView) findViewById(R.id.et_dgsrno);
        et_contact = (TextView) findViewById(R.id.et_contact);
        et_address = (TextView) findViewById(R.id.et_address);

        // Runs before the listeners are attached, so id and user_name are already loaded when the
        // contact dialog can first be opened.
        setAllData();
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreference.logOut(mActivity);
                // Finishing before starting LoginActivity takes this screen off the back stack, so
                // Back from the login screen does not return here.
                mActivity.finish();
                Intent i = new Intent(mActivity, LoginActivity.class);
                startActivity(i);
            }
        });

        cvContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    // Fills the profile views from the values stored at login
    private void setAllData() {
        id = AppPreference.getPreference(mActivity, "id");
        String engine_no = AppPreference.getPreference(mActivity, "engine_no");
        String engine_model = AppPreference.getPreference(mActivity, "engine_model");
        String dgsrno = AppPreference.getPreference(mActivity, "dgsrno");
        String contact = AppPreference.getPreference(mActivity, "contact");
        user_name = AppPreference.getPreference(mActivity, "user_name");
        String address = AppPreference.getPreference(mActivity, "address");
        String kva = AppPreference.getPreference(mActivity, "kva");
        String dateConfg = AppPreference.getPreference(mActivity, "date_cong");
        String dwDetails = AppPreference.getPreference(mActivity, "gw_detail");

        // Each view is set only when its value is neither null nor empty, so a missing key leaves
        // that view with its layout text.
        if (dwDetails != null && !dwDetails.equalsIgnoreCase(""))
            et_dw_detail.setText(dwDetails);

        if (dateConfg != null && !dateConfg.equalsIgnoreCase(""))
            et_date_cong.setText(dateConfg);

        if (kva != null && !kva.equalsIgnoreCase(""))
            et_kva.setText(kva);

        if (user_name != null && !user_name.equalsIgnoreCase(""))
            et_email.setText(user_name);

        if (engine_no != null && !engine_no.equalsIgnoreCase(""))
            et_engin_number.setText(engine_no);

        if (engine_model != null && !engine_model.equalsIgnoreCase(""))
            et_engin_model.setText(engine_model);

        if (dgsrno != null && !dgsrno.equalsIgnoreCase(""))
            et_dgsrno.setText(dgsrno);

        if (contact != null && !contact.equalsIgnoreCase(""))
            et_contact.setText(contact);

        if (address != null && !address.equalsIgnoreCase(""))
            et_address.setText(address);
    }

    private void sendEmail(String desc, String msgtype){
        // The progress shown here stays up until onResponse or onError hides it.
        Utills.showProgress(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_name", user_name);
        requestParams.put("id", id);
        requestParams.put("type", msgtype);
        requestParams.put("desc", desc);
        // The request is tagged EMAIL_SEND, but onResponse does not branch on the tag because this
        // screen sends only this one kind of request.
        RequestParam.postData(HomeActivity.this, this, RequestType.EMAIL_SEND, "https://api-host.example/api/mail.php", requestParams);
    }


    /**
     * Logs the raw body, hides the progress, then hands the body to ResponseParser.sendEmail,
     * which decides what the user sees.
     */
    public void onResponse(String str, int requestType) {
        Utills.showLog("HomeActivity : ", str);
        Utills.hideProgress();
        ResponseParser.sendEmail(HomeActivity.this, str);
    }


    /**
     * A failed request only hides the progress; no message is shown and nothing is retried.
     */
    public void onError(String str, int requestType) {
        Utills.hideProgress();
    }

    private void showDialog(){
        final Dialog dialog = new Dialog(HomeActivity.this);
        // Must be called before setContentView, because Android rejects window features requested
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_contact_us);
        final Spinner spiner = (Spinner) dialog.findViewById(R.id.spinner);
        final Button btnSend  = (Button) dialog.findViewById(R.id.btn_send);
        final EditText etMessage = (EditText) dialog.findViewById(R.id.et_message);

        List<String> list = new ArrayList<String>();
        list.clear();
        list.add(problem_first);
        list.add(problem_second);
        list.add(problem_third);

        // Each spinner row is inflated from dialog_item, and its text goes into the view with id
        // dialog_item.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                HomeActivity.this,
                R.layout.dialog_item,R.id.dialog_item,
                list
        );
        spiner.setAdapter(adapter);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A message of only spaces trims to "", so it gets the error and the dialog stays
                // open.
                if(etMessage.getText().toString().trim().equalsIgnoreCase("")){
                    etMessage.setError("Please enter message");
                }else{
                    // The dialog closes before the request starts; the spinner always has a
                    // selection here because its list holds three items.
                    dialog.dismiss();
                    sendEmail(etMessage.getText().toString().trim(), spiner.getSelectedItem().toString());
                }
            }
        });
        dialog.show();
    }



}
