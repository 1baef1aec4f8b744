/*
 * Keeps the sign-in flag and the user's uid in private shared preferences. setLogin writes both at
 * once, and the readers fall back to false and an empty string when nothing was stored.
 */
package Database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether a user is signed in, and whose session it is.
 */
public class SessionManager {

    private static final String PREF_NAME = "HiSchoolLogin";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private static final String KEY_UID = "uid";
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setLogin(boolean isLoggedIn, String uid) {
        // commit writes synchronously, so a read right after this sees the new values.
        pref.edit().putBoolean(KEY_IS_LOGGED_IN, isLoggedIn).putString(KEY_UID, uid).commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public String getUid() {
        return pref.getString(KEY_UID, "");
    }
}
