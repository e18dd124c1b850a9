/*
 * Checks that each of the four entries on the other-games screen opens the store page of its
 * package through a market: URI.
 */
package fr.telnoren.poplettre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NosJeuxActivityTest {

    @Test
    public void eachEntryOpensItsStorePage() {
        NosJeuxActivity activity = Robolectric.buildActivity(NosJeuxActivity.class).setup().get();
        int[] entries = {R.id.imageViewMaDictee, R.id.imageViewMaDicteeCollege, R.id.imageViewWord, R.id.imageViewCalc};
        String[] packages = {"com.example.mydictee", "com.example.mydicteeCollege", "com.example.myword", "com.example.opencalculator"};
        for (int i = 0; i < entries.length; i++) {
            ((View) activity.findViewById(entries[i]).getParent()).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the start its own
            // click made.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://details?id=" + packages[i], intent.getDataString());
        }
    }
}
