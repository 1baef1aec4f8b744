/*
 * Takes a refreshed Firebase instance-ID token, saves it in the "device_id" preferences, and then
 * does one of two things. If a session is logged in, it posts the token to the API together with
 * the stored auth key. Otherwise it sends a local "registrationComplete" broadcast. onTokenRefresh
 * sets the auth_key and sessionManager fields before it calls store_server. The request built in
 * store_server reads both fields while it is sent, so store_server depends on onTokenRefresh
 * having set them first.
 */
package fcm;

import Database.SQLiteHandler;
import Database.SessionManager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import appcontrollers.appconfig;
import appcontrollers.appcontroller;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.wiwo.hischool.UserHomeActivity;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseInsIDService";
    private String auth_key;
    private String user_type;
    SessionManager sessionManager;
    @Override
    public void onTokenRefresh() {

            // Get updated InstanceID token.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();

            Log.e(TAG, "New Token:" + refreshedToken);
            // The auth key is read into the field here because getParams and getHeaders read it
            // later, when Volley sends the request. A missing key yields "".
            auth_key = getSharedPreferences("SHARE_KEY", Context.MODE_PRIVATE).getString("AUTH_KEY", "");
            //save the token to preferences
            SharedPreferences prefs = getSharedPreferences("device_id", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("device_id", refreshedToken);
            // commit writes synchronously, so the token is stored before the server call or the
            // broadcast below runs.
            editor.commit();

            SQLiteHandler db = new SQLiteHandler(getApplicationContext());
            HashMap<String, String> user = db.getUserDetails();
            user_type = user.get("user_type");
            db.close();
            sessionManager = new SessionManager(getApplicationContext());
            // Only a logged-in session has the uid that the request needs. Without one, the local
            // broadcast tells receivers registered in this process that a token is ready.
            if(sessionManager.isLoggedIn()){
                store_server(refreshedToken);
            }else{
                Intent registrationComplete = new Intent("registrationComplete");
                LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
            }

    }
    /**
     * Posts the token with tag "register_device". On success it opens UserHomeActivity with
     * CLEAR_TOP in a new task, as a service has none; on error it only logs.
     */
    public void store_server(final String dev_id){
        // This tag is handed to appcontroller's queue together with the request.
        String tag_string_req = "req_login";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                appconfig.api_url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Intent intent = new Intent(
                        getApplicationContext(),
                        UserHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent);
                Log.e("data",response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("", "Login Error: " + error.getMessage());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to the API
                Map<String, String> params = new HashMap<String, String>();
                params.put("tag", "register_device");
                // sessionManager must already be set by onTokenRefresh, since these params are
                // built only when the queued request is sent.
                params.put("uid", sessionManager.getUid());
                params.put("device_id", dev_id);
                params.put("auth_key", auth_key);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // The same auth key travels twice, as the auth_key form field and as the
                // Authorization-Key header.
                params.put("Authorization-Key", auth_key);
                return params;
            }

        };

// Adding request to request queue
        appcontroller.getInstance().addToRequestQueue(strReq,  tag_string_req);


    }
}
