package com.wiwo.hischool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apistub.SchoolApi;

import appcontrollers.appconfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the API stand-in on the sample data (or the data a test gives) and drives the app's
 * screens as a user would, through the intents they start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected SchoolApi api;

    @Before
    public void startApi() throws Exception {
        startApi(sampleData().toString());
    }

    /** The records the stand-in starts on, for a test to change before it calls startApi(String). */
    protected JSONObject sampleData() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(dataFile()).toPath()), StandardCharsets.UTF_8));
    }

    protected String dataFile() {
        return "stubs/api/school.json";
    }

    protected void startApi(String json) throws Exception {
        if (api != null) {
            api.stop();
        }
        File data = File.createTempFile("school", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        api = new SchoolApi(data, 0);
        api.start();
        appconfig.api_url = api.url();
    }

    @After
    public void stopApi() {
        api.stop();
    }

    /** Lets the main looper run, Volley's answers included, until the condition holds. */
    protected static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return open((Class<A>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Signs in through the login screen and returns the home screen it opens. */
    protected static UserHomeActivity signIn(String username, String password) throws Exception {
        final login screen = tapSignIn(username, password);
        idleUntil(() -> screen.isFinishing());
        return follow(screen);
    }

    /** Fills in the login screen and taps its sign-in button; returns that screen. */
    protected static login tapSignIn(String username, String password) {
        login screen = open(login.class, new Intent());
        ((EditText) screen.findViewById(R.id.username)).setText(username);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
        return screen;
    }

    /** Taps the module with that title on home's modules tab and opens the screen it starts. */
    protected static <A extends Activity> A openModule(UserHomeActivity home, int title) throws Exception {
        ListView modules = (ListView) home.findViewById(R.id.modules);
        for (int i = 0; i < modules.getAdapter().getCount(); i++) {
            if (home.getString(title).equals(modules.getAdapter().getItem(i))) {
                modules.performItemClick(null, i, i);
                return follow(home);
            }
        }
        throw new AssertionError("no module " + home.getString(title));
    }

    /** Waits until the list with that id holds that many rows, then lays it out so that they all show. */
    @SuppressWarnings("unchecked")
    protected static <V extends ViewGroup> V listed(Activity screen, int id, int count) {
        final V list = (V) screen.findViewById(id);
        idleUntil(() -> count == (list instanceof ListView ? ((ListView) list).getAdapter().getCount()
                : ((RecyclerView) list).getAdapter().getItemCount()));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 6000);
        return list;
    }

    /** Every text that the view tree shows, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    protected static List<String> texts(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return texts(screen.getWindow().getDecorView());
    }
}
