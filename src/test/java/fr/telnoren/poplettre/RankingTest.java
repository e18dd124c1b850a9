/*
 * Tests the ranking screen and the score and log uploads against a local ScoreServer, seeded with
 * four scores before each test. The ranking downloads in the background, so rows polls the main
 * looper until the progress bar is gone before reading the list.
 */
package fr.telnoren.poplettre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import fr.telnoren.poplettre.server.ScoreServer;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The ranking and the score upload, through the stand-in score server, from a running game. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private ScoreServer server;
    private AndroidLauncher game;

    @Before
    public void startServerAndGame() throws Exception {
        Phone.boot();
        game = Phone.startGame(new Intent(RuntimeEnvironment.getApplication(), AndroidLauncher.class)).get();
        server = ScoreServer.start();
        // One classique score is 40 days old, one a day old and one new, plus a new aventure
        // score. The week list keeps the two recent classique rows, the all-time list adds the old
        // one, and aventure never shows.
        long now = System.currentTimeMillis();
        server.insert("Ana", 300, "classique", now - 40 * DAY);
        server.insert("Bob", 120, "classique", now - DAY);
        server.insert("Cloé", 200, "classique", now);
        server.insert("Dan", 900, "aventure", now);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the download is over; answers the rows "rank name score". */
    private static String rows(ListScoreActivity activity) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; each idle lets the download's result
        // reach the UI thread.
        for (int i = 0; i < 500 && activity.findViewById(R.id.progressBar).getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = activity.findViewById(R.id.listView);
        String rows = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built straight from the adapter with no recycled view, so its text is
            // what the list would display.
            View row = list.getAdapter().getView(i, null, list);
            rows += ((TextView) row.findViewById(R.id.txtViewNo)).getText() + " " + ((TextView) row.findViewById(R.id.txtViewName)).getText()
                    + " " + ((TextView) row.findViewById(R.id.txtViewScore)).getText() + ";";
        }
        return rows;
    }

    @Test
    public void listsTheWeekThenAllTime() throws Exception {
        ListScoreActivity activity = Robolectric.buildActivity(ListScoreActivity.class).setup().get();
        assertEquals("1 Cloé 200;2 Bob 120;", rows(activity));

        Button all = activity.findViewById(R.id.buttonAll);
        all.performClick();
        // The chosen tab turns white and the other one black.
        assertEquals(Color.WHITE, all.getCurrentTextColor());
        assertEquals(Color.BLACK, ((Button) activity.findViewById(R.id.buttonWeek)).getCurrentTextColor());
        assertEquals("1 Ana 300;2 Cloé 200;3 Bob 120;", rows(activity));
    }

    @Test
    public void serverDownShowsAnErrorAndAnEmptyList() throws Exception {
        // With the server stopped before the activity starts, the download fails: a toast with the
        // error prefix, and an empty list.
        server.stop();
        ListScoreActivity activity = Robolectric.buildActivity(ListScoreActivity.class).setup().get();
        assertEquals("", rows(activity));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error : "));
    }

    @Test
    public void sentScoreOpensTheRankingOnThePlayersRow() throws Exception {
        // A sent score opens the ranking with the name, the score and the score's place in each
        // list. 150 ranks after 200 and before 120, so it is second in the week and third of all
        // time, behind the 40-day-old 300.
        new PreferenceAndroid(game).saveScore(0, true, "Zoé", 150, "classique");
        Intent ranking = Phone.waitStarted(game, 10);
        assertEquals(ListScoreActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals("Zoé", ranking.getStringExtra("name"));
        assertEquals(150, ranking.getIntExtra("score", 0));
        Map<?, ?> position = (Map<?, ?>) ranking.getSerializableExtra("position");
        assertEquals(2, position.get("week"));
        assertEquals(3, position.get("all"));
        assertEquals("1 Cloé 200;2 Zoé 150;3 Bob 120;", rows(Robolectric.buildActivity(ListScoreActivity.class, ranking).setup().get()));
    }

    @Test
    public void failedSendShowsTheErrorAndOpensNothing() throws Exception {
        server.stop();
        new PreferenceAndroid(game).saveScore(0, true, "Zoé", 150, "classique");
        // A failed upload starts nothing; the game shows the register error instead.
        assertNull(Phone.waitStarted(game, 2));
        assertEquals(game.getString(R.string.error_register_score), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logReachesTheServer() throws Exception {
        new PreferenceAndroid(game).saveHttpLog("7", "12:00 GAME OVER");
        // The log goes out on a background task, so the test waits up to about five seconds for
        // the server to record it; each record holds the user id, then the text.
        for (int i = 0; i < 500 && server.logs.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals("7", server.logs.get(0)[0]);
        assertEquals("12:00 GAME OVER", server.logs.get(0)[1]);
    }
}
