/*
 * Checks home's modules list for each user type, and the FRAGMENT extra. Every module but the last
 * must open a screen of the expected class, in order, and the last row signs out. Opening home on
 * the home tab shows the home page and hides the modules, and logout from there leads to login and
 * empties the stored user.
 */
package com.wiwo.hischool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HomeTest extends AppTest {

    /** Signs in and opens every module but the last (logout), returning the screens' classes. */
    private static List<String> modulesOf(String username, String password) throws Exception {
        UserHomeActivity home = signIn(username, password);
        ListView modules = (ListView) home.findViewById(R.id.modules);
        List<String> screens = new ArrayList<>();
        // Stops one short of the count because the last row is logout. The same home is clicked
        // again each time, since follow only reads home's next started intent.
        for (int i = 0; i < modules.getAdapter().getCount() - 1; i++) {
            modules.performItemClick(null, i, i);
            screens.add(follow(home).getClass().getSimpleName());
        }
        // This last click signs out, so the next modulesOf call signs in from a logged-out state.
        modules.performItemClick(null, modules.getAdapter().getCount() - 1, 0);
        return screens;
    }

    @Test
    public void eachModuleOfTheUsersTypeOpensItsScreen() throws Exception {
        assertEquals(Arrays.asList("timetable_custom", "event_calender", "fee_2", "downloads", "log", "exam_list", "leaves"),
                modulesOf("parent", "parent123"));
        assertEquals(Arrays.asList("timetable_custom", "event_calender", "fee_2", "downloads", "log", "exam_list", "leaves"),
                modulesOf("student", "student123"));
        assertEquals(Arrays.asList("timetable_custom", "event_calender", "downloads", "list_courses", "exam_list"),
                modulesOf("teacher", "teacher123"));
        assertEquals(Arrays.asList("event_calender", "downloads", "list_courses", "exam_list"),
                modulesOf("admin", "admin123"));
    }

    @Test
    public void theFragmentExtraPicksTheTabAndLogoutSignsOut() throws Exception {
        UserHomeActivity home = signIn("admin", "admin123");
        assertEquals(View.VISIBLE, home.findViewById(R.id.modules).getVisibility());
        UserHomeActivity onHome = open(UserHomeActivity.class, new Intent()
                .putExtra("FRAGMENT", String.valueOf(R.id.tab_home)));
        assertEquals(View.VISIBLE, onHome.findViewById(R.id.home_page).getVisibility());
        assertEquals(View.GONE, onHome.findViewById(R.id.modules).getVisibility());
        ListView modules = (ListView) onHome.findViewById(R.id.modules);
        modules.performItemClick(null, modules.getAdapter().getCount() - 1, 0);
        assertTrue(follow(onHome) instanceof login);
        // The user table is read through the first home screen's context, and it must be empty
        // after the logout done from the second.
        assertTrue(new Database.SQLiteHandler(home).getUserDetails().isEmpty());
    }
}
