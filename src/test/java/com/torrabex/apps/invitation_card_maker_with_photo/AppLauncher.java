/*
 * Robolectric run on a 360 by 640 dp screen that serves stubs/server-data locally, creates
 * MainActivity fully and saves a picture of its view tree.
 */
package com.torrabex.apps.invitation_card_maker_with_photo;

import com.torrabex.apps.invitation_card_maker_with_photo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import server.CardServer;
import unnamed.ApiClient;

/**
 * Starts the app: the server stand-in on its default address, then MainActivity, whose screen is
 * written to target/main-screen.png. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {
    @Test
    public void start() throws Exception {
        CardServer server = new CardServer(new File("stubs/server-data"), CardServer.DEFAULT_PORT);
        // Must come before the activity is built, so its first requests go to this server.
        ApiClient.setBaseUrl(server.baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File picture = new File("target/main-screen.png");
        // Captures the decor view, the root of the window's views.
        TestServer.screenshot(activity.getWindow().getDecorView(), picture);
        System.out.println("MainActivity is running; its screen is in " + picture.getAbsolutePath());
        // Stopped last so the port is free for the next run.
        server.stop();
    }
}
