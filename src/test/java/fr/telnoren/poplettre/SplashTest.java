/*
 * Tests the splash activity. It loads the raw dictionary, marks the database as ready, starts the
 * game launcher and finishes. If back is pressed during the load, it finishes without starting
 * anything.
 */
package fr.telnoren.poplettre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void loadsTheDictionaryThenStartsTheGame() throws Exception {
        Phone.boot();
        MainActivity splash = Phone.launch();
        Intent next = Phone.waitStarted(splash, 60);
        assertEquals(AndroidLauncher.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress());
        assertEquals("ok", new PreferenceAndroid(splash).getPref("database"));

        DatabaseAndroid database = new DatabaseAndroid(splash);
        database.init();
        // The raw file holds a word count on its first line, then one word per line; every listed
        // word must be found after the load.
        BufferedReader dico = new BufferedReader(new InputStreamReader(splash.getResources().openRawResource(R.raw.dico)));
        int count = Integer.parseInt(dico.readLine());
        for (int i = 0; i < count; i++) {
            assertTrue(database.checkMot(dico.readLine()));
        }
        // A word absent from the file is rejected, so checkMot does not accept everything.
        assertFalse(database.checkMot("SELX"));
    }

    @Test
    public void backDuringTheLoadStartsNothing() throws Exception {
        Phone.boot();
        MainActivity splash = Phone.launch();
        splash.onBackPressed();
        // The wait returns null: nothing was started, even after the load had time to end.
        assertNull(Phone.waitStarted(splash, 3));
        assertTrue(splash.isFinishing());
    }
}
