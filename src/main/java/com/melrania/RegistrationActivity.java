/*
 * Collects the details for a new account and posts them to the registration endpoint. onCreate
 * binds seven EditTexts and the register button. A tap runs the checks in a fixed order, stops at
 * the first failure and marks that field. Only when every check passes does postRegData show
 * progress and post the trimmed values. The reply goes to ResponseParser.registration, while an
 * error only hides the progress.
 */
package com.melrania;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melrania.network.RequestParam;
import com.melrania.network.RequestType;
import com.melrania.network.ResponseHandler;
import com.melrania.network.ResponseParser;
import com.melrania.utilities.Utills;
import com.loopj.android.http.RequestParams;

public class RegistrationActivity extends Activity implements ResponseHandler {
    TextView tv_reg;
    private EditText et_username, et_contact, et_email, et_firm, et_address, et_kva, et_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        et_username = (EditText) findViewById(R.id.et_username);
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_email = (EditText) findViewById(R.id.et_email);
        et_firm = (EditText) findViewById(R.id.et_firm);
        et_kva = (EditText) findViewById(R.id.et_kva);
        et_address = (EditText) findViewById(R.id.et_address);
        et_desc = (EditText) findViewById(R.id.et_desc);

        tv_reg = (TextView) findViewById(R.id.tv_reg);

        tv_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch trims the text first, so a field holding only spaces counts as
                // empty; only the first failing field is marked on each tap.
                if(et_username.getText().toString().trim().equalsIgnoreCase("")){
                    et_username.setError("Please enter username");
                }else if(et_contact.getText().toString().trim().equalsIgnoreCase("")){
                    et_contact.setError("Please enter contact number");
                }else if(et_contact.getText().toString().trim().length()<10){
                    et_contact.setError("Please enter valid contact number");
                }else if(et_email.getText().toString().trim().equalsIgnoreCase("")){
                    et_email.setError("Please enter email address");
                }else if(et_firm.getText().toString().trim().equalsIgnoreCase("")){
                    et_firm.setError("Please enter firm name");
                }else if(et_kva.getText().toString().trim().equalsIgnoreCase("")){
                    et_kva.setError("Please enter KVA");
                }else if(et_address.getText().toString().trim().equalsIgnoreCase("")){
                    et_address.setError("Please enter address");
                }else if(et_desc.getText().toString().trim().equalsIgnoreCase("")){
                    et_desc.setError("Please enter description");
                }else{
                    postRegData();
                }
            }
        });
    }

    private void postRegData() {
        Utills.showProgress(this);
        RequestParams requestParams = new RequestParams();
        // Some server keys differ from the field names: et_username is sent as "user_name" and
        // et_desc as "description".
        requestParams.put("user_name", et_username.getText().toString().trim());
        requestParams.put("contact", et_contact.getText().toString().trim());
        requestParams.put("email", et_email.getText().toString().trim());
        requestParams.put("firm", et_firm.getText().toString().trim());
        requestParams.put("address", et_address.getText().toString().trim());
        requestParams.put("kva", et_kva.getText().toString().trim());
        requestParams.put("description", et_desc.getText().toString().trim());
        RequestParam.postData(RegistrationActivity.this, this, RequestType.REGISTRATION, "https://api-host.example/api/newusermail.php", requestParams);
    }

    @Override
    public void onResponse(String str, int requestType) {
        // The progress is hidden before parsing, so it closes even if ResponseParser.registration
        // keeps the user on this screen.
        Utills.hideProgress();
        ResponseParser.registration(RegistrationActivity.this, str);

    }

    @Override
    public void onError(String str, int requestType) {
        // On failure the form keeps its input, so the user can tap register again without
        // retyping.
        Utills.hideProgress();
    }
}
