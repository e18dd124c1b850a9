/*
 * Base activity that walks a view tree and sets one typeface, loaded from the app's font asset, on
 * every TextView it finds.
 */
package fr.telnoren.poplettre;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import fr.telnoren.poplettre.game.UtilGame;

public class MyBasicActivity extends Activity {

    private static final String FONT = "Anja Eliane accent002.ttf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void overrideFonts(View v) {
        overrideFonts(null, v);
    }

    /**
     * The typeface is built once at the top call and passed down the recursion, so the asset is
     * read once per tree. Any failure, such as a missing font asset, is logged and leaves the
     * remaining views unchanged.
     */
    protected void overrideFonts(Typeface face, View v) {
        try {
            if(face==null)
                face = Typeface.createFromAsset(getAssets(), "font/" + FONT);
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(face, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(face);
            } else if (v instanceof Button) {
            }
        } catch (Exception e) {
            UtilGame.log("overrideFonts() error = "+e.getMessage());
        }
    }
}
