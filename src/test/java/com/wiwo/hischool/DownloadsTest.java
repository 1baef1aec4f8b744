/*
 * Checks the downloads module for two user types. A parent gets the student's two rows with their
 * descriptions, and the first row's download button starts a view intent on the file's URL. An
 * admin gets all three rows with the description views gone, and the third row's button starts no
 * activity.
 */
package com.wiwo.hischool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import fragments.downloads;

import java.util.List;

import org.junit.Test;

public class DownloadsTest extends AppTest {

    /**
     * Signs in, opens the downloads module and waits until the list holds exactly that many rows.
     * listed also lays out every row, so the tests can reach row views with getChildAt by
     * position.
     */
    private static downloads open_downloads(String username, String password, int rows) throws Exception {
        downloads screen = openModule(signIn(username, password), R.string.downloads);
        listed(screen, R.id.downloadslist, rows);
        return screen;
    }

    @Test
    public void aParentSeesTheStudentsRowsWithDescriptionsAndDownloadsTheUrl() throws Exception {
        downloads screen = open_downloads("parent", "parent123", 2);
        List<String> shown = texts(screen);
        assertTrue(shown.contains("School calendar 2026-2027"));
        // The row shows the description with three leading spaces, so the expected text includes
        // them.
        assertTrue(shown.contains("   Holidays and term dates"));
        assertTrue(shown.contains("Grade 5 reading list"));
        assertFalse(shown.contains("Grade 6 science project"));
        ListView list = (ListView) screen.findViewById(R.id.downloadslist);
        list.getChildAt(0).findViewById(R.id.download_button).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://school.example.org/files/calendar.pdf", view.getDataString());
    }

    @Test
    public void anAdminSeesEveryRowWithoutDescriptions() throws Exception {
        downloads screen = open_downloads("admin", "admin123", 3);
        ListView list = (ListView) screen.findViewById(R.id.downloadslist);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.descriptionView).getVisibility());
        assertTrue(texts(screen).contains("Grade 6 science project"));
        list.getChildAt(2).findViewById(R.id.download_button).performClick();
        // A null next intent means the tap on this row started no activity at all.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
