/*
 * Shows the preferences declared in R.xml.root_preferences inside the activity's settings
 * container, through a preference fragment that takes over R.id.settings.
 */
package fr.telnoren.poplettre;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import androidx.appcompat.app.AppCompatActivity;

import fr.telnoren.poplettre.databinding.SettingsActivityBinding;

/**
 * Player name, sound and theme, kept in the default shared preferences that PreferenceAndroid
 * reads.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsActivityBinding binding = SettingsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The platform fragment manager is needed here because SettingsFragment extends the
        // platform PreferenceFragment, not a support fragment; replace leaves a single fragment in
        // the container.
        getFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.root_preferences);
        }
    }
}
