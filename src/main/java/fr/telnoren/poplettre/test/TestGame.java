/*
 * Sets up fixed board layouts on a GameScreen for hand-run game scenarios. Each scenario method
 * places inactive letters straight into the game's tabLettre grid through loadGameLettre, which
 * also works out their pixel position. It then starts the next letter with either startNewLettre
 * or initLettreQueue. The board must already have its plateau sizes and grid set when these
 * methods run, since every placement reads them.
 */
package fr.telnoren.poplettre.test;

import fr.telnoren.poplettre.game.Lettre;
import fr.telnoren.poplettre.screen.GameScreen;

public class TestGame {

    private final GameScreen game;

    public TestGame(GameScreen game) {
        this.game = game;
    }

    public void loadGameLettre(String l, int col, int line) {
        // The new letter overwrites whatever was already in that grid cell, and it is marked
        // inactive so it sits on the board rather than moving.
        Lettre lettre = new Lettre(game, GameScreen.myTheme.lettre, l, game.plateau.lettreWidth);
        lettre.col = col;
        lettre.line = line;
        lettre.isActive = false;
        // Columns step right by one letter width plus spacing; for example, with width 40 and
        // space 4, col 3 lands at plateau.x + 132.
        lettre.x = game.plateau.x + (game.plateau.lettreSpace + game.plateau.lettreWidth) * col;
        lettre.y = game.plateau.y + (game.plateau.lettreSpace + game.plateau.lettreWidth) * (game.plateau.lines - line - 1);
        game.tabLettre[col][line] = lettre;
    }

    public void loadGame_test_mot_ligne8() {
        loadGameLettre("S", 3, 0);
        loadGameLettre("X", 3, 1);
        loadGameLettre("X", 3, 2);
        loadGameLettre("X", 3, 3);

        loadGameLettre("X", 3, 4);

        loadGameLettre("S", 3, 5);
        loadGameLettre("E", 3, 6);

        // new Lettre queue
        game.initLettreQueue(3, "L");
    }

    public void loadGame_test_mot_vertical() {
        loadGameLettre("S", 3, 0);
        loadGameLettre("E", 3, 1);

        // new Lettre queue
        game.initLettreQueue(3, "L");
    }

    public void loadGame_test_mot_horizontal() {
        loadGameLettre("S", 1, 0);
        loadGameLettre("E", 2, 0);

        game.startNewLettre("L"); // HORIZONTAL SANS DECALAGE !!
    }

    public void loadGame_test_mot_horizontal_decale_1colonne() {
        loadGameLettre("S", 1, 0);
        loadGameLettre("E", 2, 0);

        // The next letter is started before the two letters below are placed, so those cells are
        // filled in its column after it has begun.
        game.startNewLettre("L"); // HORIZONTAL DECALE !!

        // add une lettre sur la colonne de la teteLettre
        loadGameLettre("A", 1, 1);
        loadGameLettre("B", 1, 2);
    }

    public void loadGame_test_mot_horizontal_decale_2colonne() {
        loadGameLettre("S", 1, 0);
        loadGameLettre("E", 2, 0);

        // Here the queue is set up on column 3 first, and then columns 1 and 2 are each stacked
        // three letters high.
        game.initLettreQueue(3, "L"); // HORIZONTAL DECALE !!

        // add une lettre sur la colonne de la teteLettre
        loadGameLettre("A", 1, 1);
        loadGameLettre("B", 1, 2);

        // add une lettre sur la colonne de la queueLettre
        loadGameLettre("C", 2, 1);
        loadGameLettre("D", 2, 2);
    }

    public void loadGame_test_mot_horizontal_decale_mot_horizontal() {
        loadGameLettre("S", 1, 0);
        loadGameLettre("E", 2, 0);
        loadGameLettre("T", 4, 0);

        loadGameLettre("T", 1, 1);
        loadGameLettre("O", 2, 1);

        game.startNewLettre("L"); // HORIZONTAL DECALE !!
    }

    public void loadGame_test_mot_horizontal_decale_mot_vertical() {
        loadGameLettre("S", 1, 0);
        loadGameLettre("S", 2, 0);
        loadGameLettre("S", 3, 0);

        loadGameLettre("S", 1, 1);
        loadGameLettre("E", 2, 1);
        loadGameLettre("E", 2, 2);
        loadGameLettre("L", 2, 3);

        game.startNewLettre("L");
    }

    public void loadGame_test_mot_horizontal_decale_2mot_vertical() {
        loadGameLettre("P", 1, 0);
        loadGameLettre("S", 2, 0);
        loadGameLettre("S", 3, 0);

        loadGameLettre("T", 1, 1);
        loadGameLettre("E", 2, 1);
        loadGameLettre("E", 2, 2);
        loadGameLettre("L", 2, 3);
        loadGameLettre("A", 1, 2);
        loadGameLettre("R", 1, 3);

        game.startNewLettre("L");
    }

    public void loadGame_test_mot_horizontal_decale_mot_horizontal_v2() {
        loadGameLettre("P", 0, 0);
        loadGameLettre("L", 1, 0);
        loadGameLettre("T", 2, 0);

        loadGameLettre("I", 2, 1);
        loadGameLettre("R", 4, 0);
        loadGameLettre("B", 4, 1);
        loadGameLettre("L", 5, 0);
        loadGameLettre("E", 6, 0);

        game.startNewLettre("I"); // HORIZONTAL DECALE !!
    }

    /**
     * Uses the same layout as the v2 scenario, but first adds 24 placeholder entries to listMot.
     */
    public void loadGame_test_Montee_Niveau() {
        // utilisé pour TEST up lewel
        // remplir le dictionnaire de test avec 24 mots
        for (int i = 0; i < 24; i++) {
            game.listMot.add("test" + i);
        }

        loadGameLettre("P", 0, 0);
        loadGameLettre("L", 1, 0);
        loadGameLettre("T", 2, 0);

        loadGameLettre("I", 2, 1);
        loadGameLettre("R", 4, 0);
        loadGameLettre("B", 4, 1);
        loadGameLettre("L", 5, 0);
        loadGameLettre("E", 6, 0);

        game.startNewLettre("I"); // HORIZONTAL DECALE !!
    }

}
