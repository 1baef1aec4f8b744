/*
 * Checks the fees screen in three cases. With fees, the list shows them along with the balance
 * line. With an empty fees array, a no-data warning shows without a retry button. When the API is
 * unreachable, a warning's retry fetches again and the list replaces the warning.
 */
package com.wiwo.hischool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import appcontrollers.appconfig;

import fee.fee_2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class FeeTest extends AppTest {

    @Test
    public void listsTheStudentsFees() throws Exception {
        fee_2 fees = openModule(signIn("parent", "parent123"), R.string.fees);
        listed(fees, R.id.listview, 2);
        assertTrue(texts(fees).contains("Transport Term 1"));
        assertTrue(texts(fees).contains("Balance : USD 150"));
    }

    @Test
    public void anEmptyListShowsTheNoDataWarning() throws Exception {
        JSONObject data = sampleData();
        // The fees are replaced and the API is restarted before sign-in, so the screen's first
        // request already sees the empty array.
        startApi(data.put("fees", new JSONArray()).toString());
        fee_2 fees = openModule(signIn("parent", "parent123"), R.string.fees);
        idleUntil(() -> fees.findViewById(R.id.warning_title) != null);
        assertTrue(texts(fees).contains("No Data Available"));
        assertEquals(android.view.View.GONE, fees.findViewById(R.id.warning_retry).getVisibility());
    }

    @Test
    public void anUnreachableApiShowsTheWarningWhoseRetryFetchesAgain() throws Exception {
        UserHomeActivity home = signIn("student", "student123");
        String url = appconfig.api_url;
        // The URL is changed after sign-in, so login still reached the real API and only the fees
        // request goes to port 1 on loopback.
        appconfig.api_url = "http://127.0.0.1:1/api";
        fee_2 fees = openModule(home, R.string.fees);
        idleUntil(() -> fees.findViewById(R.id.warning_retry) != null);
        assertTrue(texts(fees).contains(fees.getString(R.string.no_network_connection)));
        // The real URL has to be back before retry is clicked, so that the retried request reaches
        // the API and fills the list with the student's one fee row.
        appconfig.api_url = url;
        fees.findViewById(R.id.warning_retry).performClick();
        listed(fees, R.id.listview, 1);
        assertTrue(texts(fees).contains("Tuition Term 1"));
        assertEquals(null, fees.findViewById(R.id.warning_title));
    }
}
