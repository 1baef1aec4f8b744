/*
 * Checks sign-in. A correct password stores the user type in SQLite and the auth key and ID in
 * shared preferences, then opens home, and from then on a new login screen goes straight home. A
 * wrong or empty password shows a toast, keeps the login screen open, starts nothing and leaves
 * the session logged out.
 */
package com.wiwo.hischool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import Database.SQLiteHandler;
import Database.SessionManager;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void signsInStoresTheUserAndOpensHome() throws Exception {
        UserHomeActivity home = signIn("parent", "parent123");
        assertNotNull(home);
        assertEquals("1", new SQLiteHandler(home).getUserDetails().get("user_type"));
        assertEquals("key-parent-1", home.getSharedPreferences("SHARE_KEY", 0).getString("AUTH_KEY", ""));
        assertEquals("s1", home.getSharedPreferences("MODE", 0).getString("ID", ""));
        // With the session stored, the launcher goes straight home.
        login again = open(login.class, new Intent());
        assertEquals(UserHomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesAWrongOrEmptyPassword() throws Exception {
        for (String password : new String[]{"wrong", ""}) {
            final login screen = open(login.class, new Intent());
            ((EditText) screen.findViewById(R.id.username)).setText("parent");
            ((EditText) screen.findViewById(R.id.password)).setText(password);
            // Resetting the toasts on each pass keeps the first password's toast from satisfying
            // the wait made for the second.
            ShadowToast.reset();
            screen.findViewById(R.id.btnLogin).performClick();
            // The wait covers both passwords, whether the refusal comes straight from the screen
            // or only after the API answers.
            idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Incorrect username or password", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertFalse(new SessionManager(screen).isLoggedIn());
        }
    }
}
