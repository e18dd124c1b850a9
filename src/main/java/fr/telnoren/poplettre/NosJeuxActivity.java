/*
 * Fullscreen page listing other applications, built through view binding. Each click handler
 * creates a PreferenceAndroid for this activity and asks it to open the store page for one
 * application id.
 */
package fr.telnoren.poplettre;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import fr.telnoren.poplettre.databinding.ActivityNosJeuxBinding;

public class NosJeuxActivity extends AppCompatActivity {

    private ActivityNosJeuxBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The AppCompat action bar is hidden as well, because the window flags above do not remove
        // it.
        if(getSupportActionBar() != null)
            getSupportActionBar().hide();



        binding = ActivityNosJeuxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /**
     * The public void name(View) form matches what a layout's android:onClick attribute requires
     * to call a handler.
     */
    public void onClickMaDictee(View v) {
        PreferenceAndroid preference = new PreferenceAndroid(this);
        preference.openPlaystore("com.example.mydictee");
    }

    public void onClickMaDicteeCollege(View v) {
        PreferenceAndroid preference = new PreferenceAndroid(this);
        preference.openPlaystore("com.example.mydicteeCollege");
    }

    public void onClickTheWord(View v) {
        PreferenceAndroid preference = new PreferenceAndroid(this);
        preference.openPlaystore("com.example.myword");
    }

    public void onClickOpenCalc(View v) {
        PreferenceAndroid preference = new PreferenceAndroid(this);
        preference.openPlaystore("com.example.opencalculator");
    }
}
