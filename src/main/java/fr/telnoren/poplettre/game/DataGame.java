/*
 * Holds a game's word list, queue text, current letter, scores and a loaded flag.
 */
package fr.telnoren.poplettre.game;

import java.util.List;

public class DataGame {

    public List<String> listMot;
    public String listQueue;
    public Lettre currentLettre = null;
    public int score = 0;
    public int highScore = 0;
    public boolean isGameLoaded = false;

    public DataGame() {
    }

}
