/*
 * Sends the typed email as a form POST to the login endpoint and acts on the JSON reply. A success
 * status saves the user id and balance, sets the login flag and replaces this screen with the main
 * one. Any other status shows the server's message, while a reply that cannot be parsed or a
 * failed request shows the shared error dialog. A full-screen progress dialog covers the wait and
 * is dismissed in both callbacks. Each login runs on its own Volley queue, which is stopped once
 * the request finishes.
 */
package com.gallarix.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallarix.Constant;
import com.gallarix.MainActivity_Old;
import com.gallarix.R;
import com.gallarix.SplashActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Logs in with an email, saves the user and opens the main screen.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText edtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        edtEmail = findViewById(R.id.edtEmail);
        edtEmail.setTypeface(Constant.font);

        TextView btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setTypeface(Constant.font, Typeface.BOLD);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so an email of only spaces counts as empty and never reaches the
                // server.
                String email = edtEmail.getText().toString().trim();
                if (email.isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please enter your email", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The URL is the API base with login appended, so the base must end in a
                    // slash.
                    login(Constant.getAPI(SplashActivity.API_PATH, getString(R.string.key)) + "login", email);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void login(String urlLink, final String email) {
        // The translucent theme lets the dialog cover the whole screen.
        final Dialog pDialog = new Dialog(LoginActivity.this, android.R.style.Theme_Translucent);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.custom_progress_dialog);
        pDialog.setCancelable(Constant.isDialogCancelable);

        if (pDialog.getWindow() != null) {
            pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        pDialog.show();

        TextView txtPleaseWait = pDialog.findViewById(R.id.txtPleaseWait);
        txtPleaseWait.setTypeface(Constant.font, Typeface.BOLD);

        StringRequest request = new StringRequest(Request.Method.POST, urlLink, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                try {
                    JSONObject responseObject = new JSONObject(response);

                    // A reply that lacks status, user_id, balance or message throws here and falls
                    // through to the generic error below.
                    if (responseObject.getString("status").equals("success")) {
                        Constant.setUserDetail(LoginActivity.this, responseObject.getString("user_id"), responseObject.getString("balance"));
                        Constant.setLoginDetail(LoginActivity.this, true);
                        // Finishing this screen keeps Back from returning to login.
                        startActivity(new Intent(LoginActivity.this, MainActivity_Old.class));
                        finish();
                    } else {
                        Constant.showDialog(LoginActivity.this, "Login", responseObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Constant.showDialog(LoginActivity.this, Constant.exceptionErrorTitle, Constant.exceptionErrorMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // Covers timeouts, unreachable servers and error status codes alike.
                Constant.showDialog(LoginActivity.this, Constant.exceptionErrorTitle, Constant.exceptionErrorMessage);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };
        // Default timeout with one retry, so a request can be sent up to twice.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        final RequestQueue queue = Volley.newRequestQueue(LoginActivity.this);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> finished) {
                // Stopping the queue after its single request ends its dispatcher threads, since a
                // new queue is made for each login.
                queue.stop();
            }
        });
        queue.add(request);
    }
}
