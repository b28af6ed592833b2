/*
 * Collects a username and password, posts them to the login endpoint and passes the reply to
 * ResponseParser.login. init binds the views and wires two listeners: the login area validates the
 * inputs and then calls postLoginData, and the register link opens RegistrationActivity.
 * postLoginData shows a progress indicator, which onResponse or onError hides when the request
 * ends.
 */
package com.melrania;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrania.network.RequestParam;
import com.melrania.network.RequestType;
import com.melrania.network.ResponseHandler;
import com.melrania.network.ResponseParser;
import com.melrania.utilities.Utills;
import com.loopj.android.http.RequestParams;

public class LoginActivity extends Activity implements ResponseHandler {

    RelativeLayout loginLayout, loginRelLayout;
    private ImageView ivLogo;
    EditText  etEmail, etPassword;
    private TextInputLayout tilEmail, tilPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    private void init() {
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        loginLayout = (RelativeLayout) findViewById(R.id.login_layout);
        loginRelLayout = (RelativeLayout) findViewById(R.id.login_rel_layout);

        tilEmail = (TextInputLayout) findViewById(R.id.til_email_layout);
        tilPassword = (TextInputLayout) findViewById(R.id.til_password_layout);

        etEmail = (EditText) findViewById(R.id.et_email);
        etPassword = (EditText) findViewById(R.id.et_password);

        // The hints are set in code, so they replace any hint the layout gives these fields.
        etEmail.setHint("Enter username");
        etPassword.setHint("Enter password");

        loginRelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The username is checked first, so a single tap reports at most one missing
                // field, and the error is placed on the surrounding TextInputLayout rather than on
                // the EditText.
                if(etEmail.getText().toString().trim().equalsIgnoreCase("")){
                    tilEmail.setError("Please enter email address");
                }else if(etPassword.getText().toString().trim().equalsIgnoreCase("")){
                    tilPassword.setError("Please enter password");
                }else{
                    postLoginData();
                }
            }
        });

        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
            }
        });
    }

    private void postLoginData() {
        Utills.showProgress(this);
        RequestParams requestParams = new RequestParams();
        // Both values are trimmed, so leading or trailing spaces typed in the password are not
        // sent.
        requestParams.put("user_name", etEmail.getText().toString().trim());
        requestParams.put("user_pwd", etPassword.getText().toString().trim());

        RequestParam.postData(LoginActivity.this, this, RequestType.LOGIN, "https://api-host.example/api/login.php", requestParams);

    }

    @Override
    public void onResponse(String str, int requestType) {
        Utills.showLog("Splash:", str);
        Utills.hideProgress();
        // Whether the user moves on after a reply is decided inside ResponseParser.login, not
        // here.
        ResponseParser.login(LoginActivity.this, str);
    }

    @Override
    public void onError(String str, int requestType) {
        // On failure the progress is hidden and the user stays on this screen with the inputs
        // kept.
        Utills.hideProgress();
    }

}
