/*
 * Runs the fullscreen splash screen while InitGameTask loads the dictionary in the background.
 * When the task calls close, a loading message shows for SPLASH_TIME_OUT milliseconds, then
 * AndroidLauncher starts and the splash finishes. Back sets isOnBackPressed so the delayed step
 * skips the launch, and it cancels the task while it is still held.
 */
package fr.telnoren.poplettre;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.telnoren.poplettre.preference.Preference;

public class MainActivity extends MyBasicActivity {

    private static int SPLASH_TIME_OUT = 2000; // 2s
    private static ProgressBar progressBar;
    /**
     * Cleared in close so that a later back press does not try to cancel a task that has already
     * ended.
     */
    private InitGameTask initTask = null; // AsyncTask to load dictionnary
    /**
     * Read by the delayed runnable in close, so a back press during the two-second wait stops the
     * launch.
     */
    private boolean isOnBackPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("NewPopLettre", "MainActivity onCreate()");

        // The title and fullscreen window features must be requested before setContentView,
        // because Android refuses feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        super.overrideFonts(getWindow().getDecorView().findViewById(android.R.id.content));
        progressBar = findViewById(R.id.progressBar);
        initTask = new InitGameTask(this);
        initTask.execute(); // load dictionnary
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void close() {
        Preference preference = new PreferenceAndroid(this);
        Log.d("NewPopLettre", "MainActivity.close() database=" + preference.getPref("database"));
        initTask = null;
        ((TextView) this.findViewById(R.id.textView)).setText(R.string.main_load);
        // keep the splash screen displayed during SPLASH_TIME_OUT
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The activity is finished either way, so a back press only skips the launch.
                if(!isOnBackPressed) {
                    // go to AndroidLauncher
                    Log.d("NewPopLettre", "start AndroidLauncher.class");
                    Intent i = new Intent(MainActivity.this, AndroidLauncher.class);
                    startActivity(i);
                }
                // close this activity
                Log.d("NewPopLettre", "finish()");
                MainActivity.this.finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("NewPopLettre", "onBackPressed()");

        isOnBackPressed = true;
        if(initTask != null)
            initTask.cancelLoadingDictionnary();
    }

    /**
     * Static so the loading task can report progress without holding the activity; values above
     * 100 are clamped, so 130 shows as 100.
     */
    public static void updateProgressBar(int value) {
        progressBar.setMax(100);
        progressBar.setProgress(value<=100?value:100);
    }
}
