/*
 * Launches the app the way the home screen would and checks that a fresh install opens on the
 * licence agreement. It resolves the launcher activity from the package manager and builds it,
 * then builds the first activity that the launcher starts. It draws that screen's window into a
 * PNG, prints the screen's class and text, and asserts that the screen's class is
 * LicenseAgreementActivity.
 */
package com.ralviBex.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): the manifest's launcher through its launch intent, with MyApplication,
 * against the stand-in server; writes target/start.png and prints the visible text of the screen it shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void freshInstallShowsTheLicenceAgreement() throws Exception {
        // The launcher comes from the manifest's launch intent, so the test follows whichever
        // activity is declared as the launcher instead of naming one.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity launcher = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        // The launcher must start another activity during setup; if it starts none, this is null
        // and reading its component on the next line throws.
        Intent shown = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(shown.getComponent().getClassName()), shown).setup().get();
        waitFor(() -> true);

        View decor = screen.getWindow().getDecorView();
        // Math.max keeps each side at least 1 pixel, because createBitmap throws on a zero width
        // or height, which an unlaid-out decor view reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getName() + "\n" + text(decor));
        assertEquals(LicenseAgreementActivity.class, screen.getClass());
    }
}
