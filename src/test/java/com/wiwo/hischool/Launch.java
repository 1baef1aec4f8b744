package com.wiwo.hischool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app on Robolectric, the host here, against the API stand-in on -Ddata (the sample
 * data by default): opens the launcher, signs in when -Dusername and -Dpassword are given, prints
 * the texts of the screen it ends on (the login screen and its message when sign-in is refused)
 * and saves it as a PNG (-Dpng, target/screen.png by default).
 * Run it with: mvn test -Dtest=Launch -Dusername=parent -Dpassword=parent123
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTest {

    @Override
    protected String dataFile() {
        return System.getProperty("data", super.dataFile());
    }

    @Test
    public void run() throws Exception {
        Activity screen = open(login.class, new Intent());
        String username = System.getProperty("username");
        if (username != null) {
            final login start = tapSignIn(username, System.getProperty("password", ""));
            idleUntil(() -> start.isFinishing() || ShadowToast.getLatestToast() != null);
            screen = start.isFinishing() ? follow(start) : start;
        }
        long until = System.currentTimeMillis() + 2000;
        idleUntil(() -> System.currentTimeMillis() > until);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts(screen)) {
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        }
        View window = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(screen.getWindow(), bitmap, result -> { }, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        String png = System.getProperty("png", "target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png);
    }
}
