/*
 * Launch screen. onCreate checks SessionManager first and jumps to UserHomeActivity, without
 * building the form, when a session exists. Otherwise the sign-in button posts the form with tag
 * "login" through the shared Volley queue. On success, parse_data stores the user row, the auth
 * key under "SHARE_KEY"/"AUTH_KEY" and the student id under "MODE"/"ID", and sets the session flag
 * last before opening home.
 */
package com.wiwo.hischool;

import Database.SQLiteHandler;
import Database.SessionManager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import appcontrollers.appconfig;
import appcontrollers.appcontroller;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The launcher: with a stored session it goes straight home, else it signs the user in with tag
 * "login" and stores the user, the session, the API key and the current student.
 */
public class login extends AppCompatActivity implements View.OnClickListener {

    private EditText username, password;
    private ProgressBar progressBar;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext());
        // Returning before setContentView leaves the form views null, but no click listener is set
        // in that case, so onClick cannot run.
        if (session.isLoggedIn()) {
            open_home();
            return;
        }
        setContentView(R.layout.login);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hidden again in both the success and the error callbacks.
        progressBar.setVisibility(View.VISIBLE);
        StringRequest strReq = new StringRequest(Request.Method.POST, appconfig.api_url,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                parse_data(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                // Every Volley error, including a server error status, is reported as no network.
                Toast.makeText(getApplicationContext(), getString(R.string.no_network_connection), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("tag", "login");
                // The username is trimmed, but the password is sent exactly as typed.
                params.put("username", username.getText().toString().trim());
                params.put("password", password.getText().toString());
                // Falls back to an empty string when no device id was saved.
                params.put("device_id", getSharedPreferences("device_id", MODE_PRIVATE).getString("device_id", ""));
                return params;
            }
        };
        // The queue tag "req_login" is separate from the "login" tag field sent to the API.
        appcontroller.getInstance().addToRequestQueue(strReq, "req_login");
    }

    void parse_data(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // A reply with error set to true shows the server's error_msg and stores nothing.
            if (object.getBoolean("error")) {
                Toast.makeText(getApplicationContext(), object.getString("error_msg"), Toast.LENGTH_LONG).show();
                return;
            }
            String uid = object.getString("uid");
            // optString gives an empty string when the reply has no student_id, and that empty
            // value is still written to the preferences below.
            String student_id = object.optString("student_id");
            JSONObject user = object.getJSONObject("user");
            new SQLiteHandler(getApplicationContext()).addUser(uid, user.getString("name"),
                    user.getString("email"), user.getString("user_type"));
            getSharedPreferences("SHARE_KEY", MODE_PRIVATE).edit().putString("AUTH_KEY", object.getString("auth_key")).commit();
            getSharedPreferences("MODE", MODE_PRIVATE).edit().putString("ID", student_id).commit();
            // Set last, so an exception from a missing field above leaves the session unset and
            // the next launch shows the form again, even though the user row may already have been
            // replaced.
            session.setLogin(true, uid);
            open_home();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Error in Fetching Data.", Toast.LENGTH_SHORT).show();
        }
    }

    private void open_home() {
        startActivity(new Intent(this, UserHomeActivity.class));
        finish();
    }
}
