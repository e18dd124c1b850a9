/*
 * Plays the game screen with taps and frames on a 1080 x 1920 screen. Most tests first store a
 * saved game as JSON, which Play resumes, so the board, rising letter, score, queue and word count
 * start from a known state. runUntil advances frames until a condition holds or the time runs out,
 * and secondsUntil measures how long a move takes. A local ScoreServer answers the player id,
 * score and log requests.
 */
package fr.telnoren.poplettre.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.badlogic.gdx.Gdx;

import fr.telnoren.poplettre.AndroidLauncher;
import fr.telnoren.poplettre.ListScoreActivity;
import fr.telnoren.poplettre.Phone;
import fr.telnoren.poplettre.Player;
import fr.telnoren.poplettre.PreferenceAndroid;
import fr.telnoren.poplettre.game.Lettre;
import fr.telnoren.poplettre.server.ScoreServer;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game as the menu's Play button opens it, played by taps on the 1080 x 1920 screen. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    /** Board cells on that screen: letters are 131 px, 6 px apart, the board at x 60, y 196 (y up). */
    private static final int STEP = 137, LEFT = 60, TOP_Y = 196 + 6 * STEP, BELOW_Y = 196 - STEP;
    /**
     * The left and right thirds move the rising letter one column, the middle speeds it up, and
     * the top right corner toggles pause.
     */
    private static final int[] LEFT_THIRD = {100, 1400}, RIGHT_THIRD = {980, 1400}, MIDDLE = {540, 1400}, PAUSE = {993, 86};

    private ScoreServer server;
    private AndroidLauncher launcher;

    @Before
    public void startServer() throws Exception {
        server = ScoreServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A saved game: columns[c] holds column c's letters from the top row down; the rising letter
     * is at column col, y (pixels up from the bottom of the screen).
     */
    private static String save(int score, String[] columns, String current, int col, int y, int words) throws Exception {
        // On the default board, row 0 sits at y 1018 (196 + 6 × 137) and row 6 at 196; BELOW_Y,
        // 59, puts the rising letter one cell under the board.
        return save(LEFT, STEP, TOP_Y, score, columns, current, col, y, words);
    }

    /** The same for a board whose top left cell is at left, topY, its cells step pixels apart. */
    private static String save(int left, int step, int topY, int score, String[] columns, String current, int col, int y, int words) throws Exception {
        // Seven columns of 8 cells. Cells past a column string's length stay null, and cell l of
        // column c sits at x left + c × step, y topY − l × step. For example, column 3 "SE" puts S
        // at (471, 1018) and E at (471, 881).
        JSONArray board = new JSONArray();
        for (int c = 0; c < 7; c++) {
            JSONArray column = new JSONArray();
            for (int l = 0; l < 8; l++) {
                column.put(l < columns[c].length() ? letter(columns[c].substring(l, l + 1), c, l, left + c * step, topY - l * step) : null);
            }
            board.put(column);
        }
        JSONArray listMot = new JSONArray();
        for (int i = 0; i < words; i++) {
            listMot.put("MOT" + i);
        }
        return new JSONObject().put("score", score).put("currentLettre", letter(current, -1, -1, left + col * step, y))
                .put("tabLettre", board).put("listQueue", "XYZ").put("listMot", listMot).toString();
    }

    private static JSONObject letter(String lettre, int col, int line, int x, int y) throws Exception {
        return new JSONObject().put("lettre", lettre).put("col", col).put("line", line).put("x", x).put("y", y);
    }

    private GameScreen play() throws Exception {
        launcher = Player.openMenu();
        return Player.play(launcher);
    }

    private boolean runUntil(double seconds, BooleanSupplier done) throws Exception {
        return Phone.runUntil(launcher, seconds, done);
    }

    /** Column 3 holds S and E under the rising L: SEL has just begun to burst when this returns. */
    private GameScreen playUntilSelBursts() throws Exception {
        // The L starts in column 3 at y 607 and rises to row 2, right under S and E, so landing
        // spells SEL down the column.
        Player.saveGame(save(100, new String[] {"", "", "", "SE", "", "", ""}, "L", 3, TOP_Y - 3 * STEP, 0));
        GameScreen game = play();
        assertTrue(runUntil(5, () -> game.listMot.contains("SEL")));
        return game;
    }

    @Test
    public void tapsMoveTheRisingLetter() throws Exception {
        GameScreen game = play();
        assertEquals(LEFT + 3 * STEP, game.currentLettre.x);
        Player.tap(launcher, LEFT_THIRD);
        // A condition that never holds just runs frames for the given time; 0.6 s lets the
        // one-cell slide finish.
        runUntil(0.6, () -> false);
        assertEquals(LEFT + 2 * STEP, game.currentLettre.x);
        Player.tap(launcher, RIGHT_THIRD);
        runUntil(0.6, () -> false);
        assertEquals(LEFT + 3 * STEP, game.currentLettre.x);

        int y = game.currentLettre.y;
        Player.tap(launcher, MIDDLE);
        runUntil(0.5, () -> false);
        // Five times the normal speed (131 px/s) for 0.4 s.
        assertTrue(game.currentLettre.y - y > 200);

        Player.tap(launcher, PAUSE);
        assertTrue(game.isGamePaused);
        y = game.currentLettre.y;
        // While paused, the letter must not move at all over 0.6 s of frames.
        runUntil(0.6, () -> false);
        assertEquals(y, game.currentLettre.y);
        Player.tap(launcher, PAUSE);
        assertFalse(game.isGamePaused);
    }

    @Test
    public void boardEdgeAndTakenCellStopAMove() throws Exception {
        // The A starts under column 0. Left is the board edge, and column 1 holds seven letters
        // down to the bottom row, so both moves are refused and x stays at 60.
        Player.saveGame(save(0, new String[] {"", "XQXQXQX", "", "", "", "", ""}, "A", 0, BELOW_Y, 0));
        GameScreen game = play();
        Player.tap(launcher, LEFT_THIRD);
        runUntil(0.6, () -> false);
        Player.tap(launcher, RIGHT_THIRD);
        runUntil(0.6, () -> false);
        assertEquals(LEFT, game.currentLettre.x);
    }

    @Test
    public void verticalWordBurstsAndScores() throws Exception {
        GameScreen game = playUntilSelBursts();
        // 10 for the landing, then S, E, L: 1 each.
        assertEquals(113, game.score);
        // The burst takes time; the top cell of column 3 becomes null only once it has finished.
        assertTrue(runUntil(3, () -> game.tabLettre[3][0] == null));
    }

    @Test
    public void backWhileAWordBurstsSavesTheGameWithoutTheWord() throws Exception {
        playUntilSelBursts();
        // Back during the burst saves the word as already counted and its letters as removed, as
        // the resumed score of 113 and the empty cell show.
        launcher.onBackPressed();
        assertTrue(runUntil(1, () -> Player.screen(launcher) instanceof MenuScreen));
        GameScreen resumed = Player.play(launcher);
        assertEquals(113, resumed.score);
        assertNull(resumed.tabLettre[3][0]);
    }

    @Test
    public void pauseButtonAnswersAfterComingBackDuringABurst() throws Exception {
        GameScreen game = playUntilSelBursts();
        // Leaving and coming back mid-burst pauses the game; one tap on pause must unpause it and
        // let the burst end and a new letter start.
        Player.comeBack();
        assertTrue(game.isGamePaused);
        Player.tap(launcher, PAUSE);
        assertFalse(game.isGamePaused);
        assertTrue(runUntil(3, () -> game.currentLettre != null && game.currentLettre.isActive));
        assertNull(game.tabLettre[3][0]);
    }

    @Test
    public void letterLandingWhileSlidingStaysInItsCell() throws Exception {
        // The A starts 60 px under row 2's y of 744 and lands there, beneath X and Q. The right
        // tap comes once it is within 30 px, so it lands while sliding and must stay at column 3's
        // x, 471.
        Player.saveGame(save(0, new String[] {"", "", "", "XQ", "", "", ""}, "A", 3, TOP_Y - 2 * STEP - 60, 0));
        GameScreen game = play();
        Lettre a = game.currentLettre;
        assertTrue(runUntil(2, () -> a.y > TOP_Y - 2 * STEP - 30));
        Player.tap(launcher, RIGHT_THIRD);
        assertTrue(runUntil(1, () -> game.tabLettre[3][2] == a));
        runUntil(0.4, () -> false);
        assertEquals(LEFT + 3 * STEP, a.x);
    }

    @Test
    public void horizontalWordChainsAComboAndALevel() throws Exception {
        // SEL bursts along the top row; E and U close up under J and spell JEU, the second word
        // of the combo, and the 25th word of the game.
        Player.saveGame(save(0, new String[] {"J", "SE", "EU", "", "", "", ""}, "L", 3, TOP_Y - STEP, 24));
        GameScreen game = play();
        assertTrue(runUntil(8, () -> game.listMot.contains("JEU")));
        assertEquals(Arrays.asList("SEL", "JEU"), game.listMot.subList(24, 26));
        // 10 + SEL (3) + JEU (J 8, E 1, U 1 = 10) counted twice for the combo.
        assertEquals(33, game.score);
        assertEquals("Niveau 2", game.bulleNiveauTxt.txt);
        assertEquals(1.1f, game.getPourcentageVelocityByNiveau(), 0.001f);
    }

    /** The sum of the frames' times until done holds, the frame that makes it hold left out. */
    private double secondsUntil(BooleanSupplier done) throws Exception {
        // The sum is capped at five seconds, so a condition that never holds still ends the loop.
        double seconds = 0;
        while (!done.getAsBoolean() && seconds < 5) {
            Phone.frame(launcher);
            if (!done.getAsBoolean()) {
                seconds += Gdx.graphics.getDeltaTime();
            }
        }
        return seconds;
    }

    @Test
    public void smallScreenMovesLettersAtTheirSpeed() throws Exception {
        // 480 x 800: letters are 58 px, 3 px apart, the board at x 26, y 87. A letter rises
        // 58 px/s and moves one cell (61 px) at 174 px/s, less than 1 and 3 px a frame.
        int step = 61, topY = 87 + 6 * step;
        // Column 3 is empty, so the L rises from row 2's y of 331 to row 0 beside M, S and E; O
        // and T sit under S and E.
        Player.saveGame(save(26, step, topY, 0, new String[] {"M", "SO", "ET", "", "", "", ""}, "L", 3, topY - 2 * step, 0));
        launcher = Player.openMenu(480, 800);
        // The centre of Play on this screen; Player.PLAY matches only 1080 x 1920.
        Player.tap(launcher, new int[] {262, 385});
        assertTrue(runUntil(10, () -> Player.screen(launcher) instanceof GameScreen));
        GameScreen game = (GameScreen) Player.screen(launcher);
        Lettre rising = game.currentLettre, o = game.tabLettre[1][1];
        int y = rising.y;
        // Half a cell, 29 px, at 58 px/s takes 0.5 s; the bound leaves 0.01 s to spare.
        assertTrue(secondsUntil(() -> rising.y - y >= 29) < 0.51);

        // SEL bursts on the top row, then O and T move up one cell.
        assertTrue(runUntil(5, () -> o.y > topY - step));
        // One cell, 61 px, at 174 px/s takes about 0.35 s, under the 0.36 bound.
        assertTrue(secondsUntil(() -> o.y == topY) < 0.36);

        // MOT bursts, a letter starts and the queue moves one cell left.
        assertTrue(runUntil(5, () -> game.currentLettre != null && game.currentLettre != rising));
        Lettre head = game.listQueue.get(0);
        assertTrue(secondsUntil(() -> head.x == 26 + 3 * step) < 0.36);
    }

    @Test
    public void fullColumnEndsTheGame() throws Exception {
        // Column 3 is full down to the bottom row, and the A starts under it, so the game ends.
        // The 10 landing points take the score from 40 to 50, above the saved high score of 30.
        Player.saveGame(save(40, new String[] {"", "", "", "XQXQXQX", "", "", ""}, "A", 3, BELOW_Y, 0));
        new PreferenceAndroid(RuntimeEnvironment.getApplication()).saveHighScore(30);
        new PreferenceAndroid(RuntimeEnvironment.getApplication()).saveUser("7");
        GameScreen game = play();
        assertTrue(runUntil(2, () -> game.isGameEnd));
        assertEquals("GAME OVER", game.bulleTxtGameOver.txt);
        assertEquals("50", PreferenceManager.getDefaultSharedPreferences(launcher).getString("highScore", ""));
        assertEquals("{}", PreferenceManager.getDefaultSharedPreferences(launcher).getString("saveGame", ""));

        // The ended game sends its score, which opens the ranking, and a log tagged with the saved
        // user id.
        Intent ranking = Phone.waitStarted(launcher, 10);
        assertEquals(ListScoreActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals(50, ranking.getIntExtra("score", 0));
        assertTrue(runUntil(5, () -> !server.logs.isEmpty()));
        assertEquals("7", server.logs.get(0)[0]);
        assertTrue(server.logs.get(0)[1].contains("END GAME"));

        Player.tap(launcher, PAUSE);
        assertTrue(runUntil(1, () -> Player.screen(launcher) instanceof MenuScreen));
    }

    @Test
    public void backSavesTheGameAndPlayResumesIt() throws Exception {
        // A and B sit in column 0, and L rises in column 5 under the board, with score 70 and one
        // word. Back must save the game as it stands after a second of play, and Play must restore
        // each part.
        Player.saveGame(save(70, new String[] {"AB", "", "", "", "", "", ""}, "L", 5, BELOW_Y, 1));
        GameScreen game = play();
        runUntil(1, () -> false);
        launcher.onBackPressed();
        assertTrue(runUntil(1, () -> Player.screen(launcher) instanceof MenuScreen));
        int y = game.currentLettre.y;

        GameScreen resumed = Player.play(launcher);
        assertEquals("A", resumed.tabLettre[0][0].lettre);
        assertEquals("B", resumed.tabLettre[0][1].lettre);
        assertNull(resumed.tabLettre[1][0]);
        assertEquals("L", resumed.currentLettre.lettre);
        assertEquals(LEFT + 5 * STEP, resumed.currentLettre.x);
        // The letter resumes at least as high as it was when back was pressed.
        assertTrue(resumed.currentLettre.y >= y);
        assertEquals(70, resumed.score);
        assertEquals(Arrays.asList("MOT0"), resumed.listMot);
        assertEquals("XYZ", resumed.listQueue.get(0).lettre + resumed.listQueue.get(1).lettre + resumed.listQueue.get(2).lettre);
    }

    @Test
    public void newPlayerGetsAnIdFromTheServer() throws Exception {
        GameScreen game = play();
        // idUser stays an empty string until UserTask's answer arrives and saveUser sets it.
        assertTrue(runUntil(5, () -> !"".equals(game.idUser)));
        assertEquals(game.idUser, new PreferenceAndroid(launcher).getUser());
    }

    @Test
    public void debugBoardIsLaidOut() throws Exception {
        GameScreen game = play();
        // postRunnable runs loadGameTest on the render thread between frames.
        Gdx.app.postRunnable(game::loadGameTest);
        assertTrue(runUntil(1, () -> game.tabLettre[3][6] != null));
        String column = "";
        for (int l = 0; l < 7; l++) {
            column += game.tabLettre[3][l].lettre;
        }
        assertEquals("SXXXXSE", column);
    }
}
