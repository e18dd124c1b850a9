/*
 * Builds the settings activity and checks that the sound and theme preferences are shown, and that
 * a name typed in the name preference is what PreferenceAndroid reads back.
 */
package fr.telnoren.poplettre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void showsThePreferencesAndTheGameReadsThemBack() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The fragment arrives through a committed transaction, which only runs once the main
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.settings);
        assertNotNull(fragment.findPreference("pref_sound"));
        assertNotNull(fragment.findPreference("pref_theme"));
        ((EditTextPreference) fragment.findPreference("pref_nom_user")).setText("Zoé");
        // The preference writes to the same default shared preferences that PreferenceAndroid
        // reads.
        assertEquals("Zoé", new PreferenceAndroid(activity).getPref("pref_nom_user"));
    }
}
