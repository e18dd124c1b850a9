/*
 * Runs one round of a letter-dropping word game as a libGDX screen. The current letter is steered
 * by touch and lands in the tabLettre grid, where setLettreInCell starts a word check on a new
 * thread. Column and row runs are scanned for dictionary words of three letters or more, and
 * matched letters join listLettreExplose. Once removePopExploded empties that list,
 * decaleAllColonne compacts each column and flags moved letters for detectAllWords to recheck.
 * When a check finds nothing, startNewLettre pulls the next letter from a three-letter queue, and
 * pauseGame and loadGame save and restore grid, queue, score and words through Preference.
 */
package fr.telnoren.poplettre.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fr.telnoren.poplettre.MyGdxScreenGame;
import fr.telnoren.poplettre.db.DataBase;
import fr.telnoren.poplettre.game.Background;
import fr.telnoren.poplettre.game.BulleTxt;
import fr.telnoren.poplettre.game.ButtonPause;
import fr.telnoren.poplettre.game.DataGame;
import fr.telnoren.poplettre.game.Lettre;
import fr.telnoren.poplettre.game.Plateau;
import fr.telnoren.poplettre.game.Score;
import fr.telnoren.poplettre.game.TouchListener;
import fr.telnoren.poplettre.game.UtilGame;
import fr.telnoren.poplettre.preference.Preference;
import fr.telnoren.poplettre.preference.Theme;
import fr.telnoren.poplettre.test.TestGame;
import fr.telnoren.poplettre.util.ModifierDecaleQueue;
import fr.telnoren.poplettre.util.ModifierDecaleYLettre;
import fr.telnoren.poplettre.util.UtilLang;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameScreen implements Screen {
	
	public final MyGdxScreenGame game;

	
	/**
	 * Static text log shared across screens: read from preferences in init, saved in pauseGame,
	 * then uploaded and emptied by setEndGame.
	 */
	public static String log;

	public static Theme myTheme;
	public boolean isGamePaused;
	public boolean isGameEnd;
	TouchListener touchListener = new TouchListener();
	
	Preference preference;
	DataBase dbManager;
	
	Background background;
	public Plateau plateau;
	public Lettre[][] tabLettre;
	Lettre currentLettre;
	List<String> listLettre = new ArrayList<String>();
	public ButtonPause buttonPause;
	/**
	 * Letters matched in a word and waiting for their explosion to finish; a copy is never added
	 * twice, and emptying it triggers column compaction.
	 */
	public List<Lettre> listLettreExplose = new ArrayList<Lettre>();
	
	/**
	 * Letters that decaleColonne has moved or re-placed; detectAllWords only rechecks grid letters
	 * flagged this way.
	 */
	public List<Lettre> listLettreDecalage = new ArrayList<Lettre>();
	/**
	 * A copy-on-write list, so render can iterate the queue while startNewLettre adds and removes
	 * letters on another thread.
	 */
	public CopyOnWriteArrayList<Lettre> listQueue  = new CopyOnWriteArrayList<Lettre>(); 
				
    UtilGame utilGame = new UtilGame();
    UtilLang utilLang = new UtilLang();
    
    public List<String> listMot = new ArrayList<String>();
    
    private SpriteBatch batch;
    
    /**
     * Counts words scored since the last landing; addToScoreMot turns it into the 2^(nbCombo-1)
     * bonus multiplier.
     */
    int nbCombo = 0;
	
    int score=0;
    int highScore=0;

	
	BulleTxt bulleNiveauTxt;
	BulleTxt bulleBonusTxt;
	BulleTxt bulleTxtGameOver;
	public List<BulleTxt> listBulleTxt = new CopyOnWriteArrayList<BulleTxt>();
	
	public final int SCORE_POP = 10;
	
	public String idUser = "";
	/**
	 * Set once the score first passes the stored high score, so the best-score sound plays at most
	 * once per screen instance; loadGame does not reset it.
	 */
	private boolean isSoundBestScorePlayed = false;
	
	Score scoreDisplay;
	
	public GameScreen(final MyGdxScreenGame game) {
		
		UtilGame.log("GameScreen() -----");
		
		this.game = game;
		this.preference = game.preference;
		this.dbManager = game.dbManager;
		this.preference.showGameScreenInTaskList(false);
	}

	@Override
	public void show() {
		UtilGame.log("GameScreen.show()");
		batch = new SpriteBatch();
		init();
	}
	
	public void init() {
		GameScreen.log = preference.getLog();
		myTheme = UtilGame.getTheme(game.theme);
		idUser = preference.getUser();
		UtilGame.log("idUser="+idUser);
		// An empty stored id asks Preference for a new user over HTTP; the screen is passed so
		// saveUser can record the returned id.
		if ("".equals(idUser)) {
			preference.getHTTPNewUser(this);
		}
		utilLang.getLanguage();
		utilLang.getString("msg_test");

		touchListener.setGame(this);
		listLettre = utilGame.initTirageListLettre();
		UtilGame.log("GameScreen() A");
		background = new Background(this);
		plateau = new Plateau(this,game.PLATEAU_COLS,game.PLATEAU_LINES);
		UtilGame.log("GameScreen() 0");
		buttonPause = new ButtonPause(this,"1.5");
		UtilGame.log("GameScreen() 1");
		bulleNiveauTxt = new BulleTxt(game,"1.5");
		bulleBonusTxt = new BulleTxt(game,"1");
		bulleTxtGameOver = new BulleTxt(game,"1.5");
		UtilGame.log("GameScreen() 2");
		scoreDisplay = new Score(game,10,Gdx.graphics.getHeight()-10,plateau.lettreWidth);
		
		// One row more than plateau.lines. Rendering, word scans and compaction walk only the
		// first plateau.lines rows, while loadGame and dispose clear the whole array.
		tabLettre = new Lettre[plateau.cols][plateau.lines+1];

		UtilGame.log("GameScreen() 3");
		loadGame();
		
		UtilGame.log("GameScreen() 4");

		isGamePaused = false;
		
		UtilGame.log("Screen "+Gdx.graphics.getWidth()+"x"+Gdx.graphics.getHeight());
		
		
	}	

	@Override
	public void render(float delta) {
		// Touch input is processed before drawing, so a letter moved this frame is drawn at its
		// new place.
		touchListener.process();

		batch.begin();
		background.render(batch);
		
		scoreDisplay.render(batch);
		buttonPause.render(batch);
		plateau.render(batch);

		buttonPause.render(batch);
		
		// While paused, grid letters, queue, current letter and bubbles are not drawn. The
		// game-over bubble below is drawn either way.
		if (!isGamePaused) {
			for (int c = 0;c<plateau.cols;c++) {
				for (int l = 0;l<plateau.lines;l++) {
					  Lettre e = tabLettre[c][l];
					  if (e!=null) {
						  e.render(batch);
					  }
				}
			}
			
			for (Lettre l: listQueue) {
				l.render(batch);
			}
			if (currentLettre!=null) {
				currentLettre.render(batch);
			}
			for (BulleTxt b : listBulleTxt) {
				b.render(batch);
			}
			cleanListBulleTxt();
	
			bulleBonusTxt.render(batch);
			bulleNiveauTxt.render(batch);
		}
		bulleTxtGameOver.render(batch);
		
		batch.end();
	}
	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		UtilGame.log("pause() ---------------------");
		pauseGame();
	}
	
	public void pauseGame() {
		UtilGame.log("pauseGame() ---------------------");
		DataGame dataGame = new DataGame();
		dataGame.score = score;
		dataGame.highScore = this.highScore;
		dataGame.currentLettre = currentLettre;
		// The queue is saved as its letters joined into one string; initLettreQueue splits it back
		// one character per letter.
		dataGame.listQueue = "";
		for (Lettre l: listQueue) {
			dataGame.listQueue+= l.lettre;
		}
		dataGame.listMot = this.listMot;
		preference.saveGame(tabLettre,dataGame);
		// The game is written first and then deleted once ended, so a finished round is not
		// offered again on the next load.
		if (isGameEnd) {
			preference.deleteGame();
		}
		preference.saveLog(GameScreen.log);
		
	}

	@Override
	public void resume() {
		UtilGame.log("resume() ---------");
		// Coming back to the app always lands in the paused state, and the player must unpause
		// through the button.
		isGamePaused = true;
		buttonPause.setPaused(true);
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		UtilGame.log("dispose() ---------");
		batch.dispose();
		if (currentLettre!=null) {
			currentLettre.dispose();
		}
		plateau.dispose();
		background.dispose();
		buttonPause.dispose();
		for (BulleTxt b: listBulleTxt) {
			b.dispose();
		}
		bulleBonusTxt.dispose();
		bulleNiveauTxt.dispose();
		bulleTxtGameOver.dispose();
		for (Lettre l: listQueue) {
			l.dispose();
		}
		for (Lettre[] column: tabLettre) {
			for (Lettre l: column) {
				if (l!=null) l.dispose();
			}
		}
		scoreDisplay.dispose();
	}
	
	/**
	 * Disposes and clears anything already in the grid, current letter and queue before filling
	 * them from preferences. This lets loadGame also serve as a restart.
	 */
	public void loadGame() {
		UtilGame.log("loadGame()");
		
		for (int i=0;i<tabLettre.length;i++) {
			for (int j=0;j<tabLettre[i].length;j++) {
				if (tabLettre[i][j]!=null) tabLettre[i][j].dispose();
				tabLettre[i][j] = null;		
			}
		}
		if (currentLettre!=null) {
			currentLettre.dispose();	
			currentLettre = null;
		}
		for (Lettre l: listQueue) {
			l.dispose();
		}
		listMot.clear();
		listQueue.clear();
		DataGame dataGame = new DataGame();
		preference.loadGame(this,tabLettre,dataGame);
		highScore = dataGame.highScore;
		// The high score is shown at once with a zero score, whether or not a saved game follows.
		scoreDisplay.setScore(0, highScore,0);
		if (dataGame.isGameLoaded) {

			this.currentLettre = dataGame.currentLettre;
			initLettreQueue(3,dataGame.listQueue);
			score = dataGame.score;
			listMot = dataGame.listMot;
			
			scoreDisplay.setScore(score, highScore,listMot.size());
			touchListener.setCurrentLettre(plateau,currentLettre);
			// A restored grid may hold gaps, so it is compacted. That call starts a new letter
			// only when nothing moved and no current letter was restored.
			decaleAllColonne();
		} else {
			initLettreQueue(3,"");
			startNewLettre();
		}
		debugTabCase();
		UtilGame.log("currentLettre="+currentLettre);
	}
	
	/**
	 * Replaces the grid with the TestGame layout and starts a letter, leaving queue and score
	 * untouched.
	 */
	public void loadGameTest() {

		listLettreExplose = new ArrayList<Lettre>();
		listLettreDecalage = new ArrayList<Lettre>();
		
		for (int c = 0;c<plateau.cols;c++) {
			for (int l = 0;l<plateau.lines;l++) {
				tabLettre[c][l] = null;
			}
		}
		
		TestGame t = new TestGame(this);
		t.loadGame_test_mot_ligne8();
		
		startNewLettre();
				
	}
	
	public int getLine(int l) {
		return plateau.getLine(l);
	}
	
	public int getCol(int c) {
		return plateau.getCol(c);
	}
	
	public boolean isCellBusy(int c, int l) {
		if (l<0) return true;
		return tabLettre[c][l]!=null;
	}
	
	public void setLettreInCell(int c, int l, Lettre e) {
   		currentLettre = null; // pour éviter d'exploser la currentLettre de la queue
		UtilGame.log("setLettreInCell("+c+","+l+")="+e.lettre);
		tabLettre[c][l] = e;
		// A landing resets the combo counter. The words that follow it keep multiplying until the
		// next landing.
		nbCombo = 0;
		UtilGame.log("setLettreInCell() nbCombo="+nbCombo);
		debugTabCase();
	    e.y = plateau.y + (plateau.lettreSpace+plateau.lettreWidth)*(plateau.lines-l-1);
	    e.x = plateau.x + (plateau.lettreSpace+plateau.lettreWidth)*c;
	    e.setModifier(null);
	    
	    // The word check runs off the render thread. This is why the explode list methods are
	    // synchronized and the queue is copy-on-write.
	    Thread myThreadObj = new Thread(new Runnable() {
	    	@Override
	    	public void run() {
	    		isMotReussi(c,l);
	    	}
	    });
	    myThreadObj.start();
	    UtilGame.log("launched isMotReussi() in thread");
	}
	
	/**
	 * Tries the column first and the row only if the column gave no word. With a word, the letters
	 * start exploding; otherwise the next letter is started at once.
	 */
	public boolean isMotReussi(int pc, int pl) {
		UtilGame.log("isMotReussi() c="+pc+" l="+pl);
	    boolean killed = detectWordsVertical(pc,pl);
	    if (!killed)
	    	killed = detectWordsHorizontal(pc,pl);
	    if (killed) {
	    	for (Lettre l: listLettreExplose) {
	    		l.explose();
	    	}

	    } else {
	    	UtilGame.log("killed=false -> call startNewLettre()");
	    	startNewLettre();
	    }
	    return killed;
    }
	
	
	public void decaleAllColonne() {

    	debugTabCase();
    	
    	UtilGame.log("decaleAllColonne() -------------------> Start ");
    	
    	// Compacts a column once per gap that has a letter after it. After decaleColonne the later
    	// cells of that column are already packed, so the scan goes on without shifting them
    	// again.
    	for (int c = 0 ; c < plateau.cols ; c++) {
    		boolean foundCaseVide = false;
    		for (int l=0 ; l < plateau.lines ; l++) {
    			Lettre e = tabLettre[c][l];
    			if (e==null) {
    				foundCaseVide = true;
    			} else {
    				if (foundCaseVide) {
        				decaleColonne(c,l-1);
    				}
    				foundCaseVide = false;
    			}
    		}
    	}
    	// Nothing moved, so no recheck is pending; a new letter starts unless one is already
    	// active, as after a restored game.
    	if (listLettreDecalage.isEmpty()) {
			UtilGame.log("decaleAllColonne() listLettreDecalage.isEmpty -> call startNewLettre currentLettre="+currentLettre);
    		if (currentLettre==null) {
    			startNewLettre();
    		}
    	}
		UtilGame.log("decaleAllColonne() -------------------> End");
    	
    	debugTabCase();

    }
    
    public void debugTabCase() {
 
    	for (int i=0;i<plateau.lines;i++) {
    		String line = i+":";
    		for (int j=0;j<plateau.cols;j++) {
    			String c = (tabLettre[j][i]==null?".......":tabLettre[j][i]).toString();
    			
    	    	line += c;
    		}
    		UtilGame.log("debugTabCase() "+line);
    	}
    	
    }

	/**
	 * Rechecks each flagged letter not yet exploded or part of a word, clearing its flag first so
	 * it is checked only once per shift.
	 */
	public boolean detectAllWords() {
		
		boolean foundMot = false;
		
    	UtilGame.log("detectAllWords() -------------------> start "+utilGame.getDateMs());
    	debugTabCase();
    	
		for (int i = 0; i<plateau.cols;i++) {
			for (int j = 0; j<plateau.lines;j++) {
				Lettre p = tabLettre[i][j];
				if (p!=null) {
					if (p.isDecalage() && !p.isExplosed() && !p.isMot()) {
						p.setDecalage(false);
				    	UtilGame.log("detectAllWords() -------------------> check pop decalage ["+p.col+"]["+p.line+"] lettre="+p.lettre);
						boolean isMot = false;
						if (!isMot) {
							isMot = detectWordsVertical(i,j);
						}
						if (!isMot) {
							isMot = detectWordsHorizontal(i,j);
						}
						if (isMot) {
							foundMot = true;
						}
					}
				}
			}
		}
		
		// A word found by an earlier check but still exploding also counts, so no new letter is
		// started while explosions are pending.
		if (!foundMot) {
			foundMot = !listLettreExplose.isEmpty();
		}
		
		if (foundMot) {
    		for (Lettre p : listLettreExplose) {
    			p.explose();
    		}
		} else {
			UtilGame.log("detectAllWords() foundMot=false -> call launchPopEntity");
			startNewLettre();
		}
		
    	UtilGame.log("detectAllWords -------------------> End");
    	
    	debugTabCase();

		return foundMot;
	}
	
    public void decaleColonne(int c, int l) {
    	
    	UtilGame.log("decaleColonne() -------------------> start col="+c);
    	
    	int nbPopDecale = 0;
    	
    	// Example: cells [null, A, null, B] put A at 0 and B at 1 with counts 1 and 2. Letters
    	// before any gap keep their cell, but still get flagged and a zero-length move.
    	for (int v=0;v<plateau.lines;v++){

    		Lettre e=tabLettre[c][v];

    		if (e== null) {
    			nbPopDecale ++;
    		} else {
    			// Indexes by the letter's own col and line, so these must match c and v. The old
    			// cell is cleared first, so a zero shift puts the letter back.
    			tabLettre[e.col][e.line] = null;
    			tabLettre[e.col][e.line - nbPopDecale] = e;
    			e.line -= nbPopDecale;
    			addLettreDecalage(e);
    			int toY = e.y + (plateau.lettreWidth + plateau.lettreSpace) * nbPopDecale;
    			UtilGame.log("decaleColonne() "+e+" nbPopDecale="+nbPopDecale);
				// toY adds the shift in pixels because a lower line index is drawn higher. The
				// animation speed is plateau.lettreWidth*3.0f.
				e.setModifier(new ModifierDecaleYLettre(e,e.y,toY, plateau.lettreWidth*3.0f));
				
    		}
    	}
    	UtilGame.log("decaleColonne() -------------------> end col="+c);

    }
    
    /**
     * Returns whether the letter was already listed; the decalage flag is set only on first
     * insertion.
     */
    public boolean addLettreDecalage(Lettre p) {
    	boolean exist = listLettreDecalage.contains(p);
    	if (!exist) {
    		listLettreDecalage.add(p);
        	p.setDecalage(true);
    	}
    	UtilGame.log("addLettreDecalage() "+p+" listLettreDecalage.size="+listLettreDecalage.size());
    	return exist;
    }
    
    /**
     * Returns true once the last moving letter has been removed.
     */
    public boolean removeLettreDecalage(Lettre p) {
    	listLettreDecalage.remove(p);
    	UtilGame.log("Game.removeLettreDecalage() "+p+" listLettreDecalage.size="+listLettreDecalage.size()+" "+utilGame.getDateMs());
    	return listLettreDecalage.isEmpty();
    }
    
    
	public boolean detectWordsVertical(int c, int l) {
		UtilGame.log("detectWordsVertical() c="+c+" l="+l);
		if (tabLettre[c][l] == null)
			return false;
		String mot = "";
		for (int i=0;i<=l;i++) {
			Lettre lettre = tabLettre[c][i];
			if (lettre == null || lettre.isExplosed())
				break;
			mot += tabLettre[c][i].lettre;
		}
		UtilGame.log("mot="+mot);
		
		boolean killed = false;
		for (int nbl = mot.length() ; nbl >= 3 && !killed ; nbl--) {
			for (int i = 0 ; i<= (mot.length() - nbl) && !killed ; i++) {
				String submot = mot.substring(i, i + nbl);
				UtilGame.log("nbl="+nbl+" i="+i+" submot="+submot);
				if (checkMotExist(submot)) {
					killPopsEntityVertical(c,i,i+nbl - 1);
					killed = true;
					addToScoreMot(c, i, c, i+nbl - 1);
				}
			}
		}
		
		return killed;
		
	   }
	
	
	/**
	 * The arguments give an inclusive rectangle, but callers always pass a single column or a
	 * single row.
	 */
	private void addToScoreMot(int caseX1,int caseY1, int caseX2, int caseY2) {
		
		UtilGame.log("addToScoreMot() "+caseX1+","+caseY1+","+caseX2+","+caseY2);

		int sc = 0;
		String mot = "";

		for (int i=caseX1;i<=caseX2;i++) {
			for (int j=caseY1;j<=caseY2;j++) {
				Lettre p = tabLettre[i][j];
				sc += utilGame.getLettreScore(p.lettre.toLowerCase());
				mot += p.lettre;
			}
		}
		

		// Doubles the letter sum once for each letter beyond three: a five-letter word with base 7
		// scores 7*2*2 = 28.
		for (int nb=mot.length()-3; nb > 0 ; nb--) 
			sc = sc * 2;
		
		UtilGame.log("addToScoreMot() mot="+mot+" score="+sc);

		addToScore(sc);

    	nbCombo++;
		UtilGame.log("addToScoreMot() nbCombo="+nbCombo);

		// Tops up the word to sc*2^(nbCombo-1). For a third word, coeff is 4, so 28 is added, then
		// 84, for 112. The floating text still shows only the base sc.
		if (nbCombo>1){
			int coeff = (int) Math.pow(2, nbCombo-1);
			addToScore(sc * coeff - sc);
	    	UtilGame.log("addToScoreMot() TODO ******** display combo coeff="+coeff);
	    	bulleBonusTxt.displayAbovePlateauCenterTxt(this,"BONUS x"+coeff,1.5f);
		}
		
		listMot.add(mot);

    	// The bubble sits one cell right of the word's end, or on that cell when the word ends in
    	// the last column.
    	int px = plateau.x + (plateau.lettreSpace+plateau.lettreWidth)*(caseX2+1) ;
    	if (caseX2==plateau.cols-1)
    		px = px - (plateau.lettreSpace+plateau.lettreWidth);

    	int py = plateau.y + plateau.height - (plateau.lettreSpace+plateau.lettreWidth) * caseY2;

    	displayNewBulleTxt(px,py,"+"+sc,2f);		
		
	}
	
	public void addToScore(int v) {
		UtilGame.log("addToScore() v="+v);
    	// Fires only on the call that first carries the score past the stored best.
    	if (score <= highScore && score + v > highScore && !isSoundBestScorePlayed) {
    		isSoundBestScorePlayed = true;
    		game.playSoundGameBestScore();
    	}
		score += v;
		if (score > highScore) highScore = score;
		// The level is read before and after setScore; a rise plays the level sound and shows the
		// new level number.
		int oldLevel = scoreDisplay.getLevel();
		scoreDisplay.setScore(score, highScore, listMot.size());
		UtilGame.log("score="+score);
		int level = scoreDisplay.getLevel();
		
		if (level>oldLevel) {
			// play sound new level
			game.playSoundNiveau();
			bulleNiveauTxt.displayTopCenterTxt("Niveau "+level,2.5f);
		}
	}
	

	/**
	 * Flags every letter from line y1 to y2 inclusive as part of a word and queues it for
	 * explosion. The sound gets the word length.
	 */
	private void killPopsEntityVertical(int x,int y1, int y2) {
		UtilGame.log("killPopsEntityVertical() col "+x+" line "+y1+" \u00e0 "+y2);
		for (int i=y1;i<=y2;i++) {
			UtilGame.log("i="+i);
			Lettre e=tabLettre[x][i];
			e.setMot(true);
			addPopExploded(e);
		}
		game.playSoundExplose(y2-y1+1);
	}
	
	private void killPopsEntityHorizontal(int x1,int x2, int y) {
		UtilGame.log("killPopsEntityHorizontal () line="+y+" case "+x1+" \u00e0 "+x2);
		for (int i=x1;i<=x2;i++) {
			UtilGame.log("i="+i);
			Lettre e=tabLettre[i][y];
			e.setMot(true);
			addPopExploded(e);
		}
		game.playSoundExplose(x2-x1+1);
	}
	
	/**
	 * Synchronized on the screen because word checks run on a separate thread. Returns whether the
	 * letter was already queued.
	 */
	public synchronized boolean addPopExploded(Lettre p) {
    	boolean exist = listLettreExplose.contains(p);
    	if (!exist) {
    		listLettreExplose.add(p);
    		p.setExplosed(true);
    	}
    	UtilGame.log("addPopExploded() "+p+" listLettreExplose.size="+listLettreExplose.size());
    	return exist;
    }
	
	/**
	 * Ignores letters not queued. Removing one frees its grid cell.
	 */
	public synchronized void removePopExploded(Lettre p) {
    	boolean exist = listLettreExplose.contains(p);
    	if (exist) {
    		listLettreExplose.remove(p);
    		UtilGame.log("removePopExploded() "+p+" listLettreExplose.size="+listLettreExplose.size());
    		tabLettre[p.col][p.line] = null;
    		// Only after the last exploding letter goes are the columns compacted, so every
    		// cleared cell is seen in a single pass.
    		if (listLettreExplose.size() == 0) {
    	    	decaleAllColonne();
    		}
    	}
    }

	
	/**
	 * Builds the row run through column c by walking left, prepending letters, then right from
	 * c+1. The loops stop at an empty or exploding cell or at the edge.
	 */
	public boolean detectWordsHorizontal(int c, int l) {
		UtilGame.log("detectWordsHorizontal() c="+c+" l="+l);
		String mot = "";
		int debx;
		for (debx=c;debx>=0;debx--) {
			Lettre lettre = tabLettre[debx][l];
			if (lettre == null || lettre.isExplosed())
				break;
			mot = tabLettre[debx][l].lettre + mot;
		}
		// The left loop stops one past the run, so debx becomes its first column. Example: letters
		// M,O,T,S in columns 1-4 with c=3 give debx=1, finx=4 and mot "MOTS".
		debx++;
		if (debx < 0) debx = 0;
		
		int finx;
		for (finx=c+1;finx<plateau.cols;finx++) {
			Lettre lettre = tabLettre[finx][l];
			if (lettre == null || lettre.isExplosed())
				break;
			mot += tabLettre[finx][l].lettre;
		}
		finx--;
		if (finx >= plateau.cols) finx = plateau.cols-1;
		UtilGame.log("mot="+mot);
		
		boolean killed = false;
		// Same longest-first search as the vertical one. Substring index i maps back to column
		// debx+i.
		for (int nbl = mot.length() ; nbl >= 3 && !killed ; nbl--) {
			for (int i = 0 ; i<= (mot.length() - nbl) && !killed ; i++) {
				String submot = mot.substring(i, i + nbl);
				if (checkMotExist(submot)) {
					killPopsEntityHorizontal(debx+i,debx+i+submot.length()-1,l);
					killed = true;
					addToScoreMot(debx+i, l, debx+i+submot.length()-1, l);
				}
			}
		}
		return killed;
	}
	
	
	public boolean checkMotExist(String mot) {
		boolean exist = false;
		UtilGame.log("checkMotExist() mot="+mot);
		if (mot!=null && mot.length()>0) {
			String initiale = mot.substring(0,1).toUpperCase();
			// Compares the uppercased first character as a string, so words starting with digits,
			// symbols or accented capitals such as "É" never reach the database.
			if (initiale.compareTo("A")>=0 && initiale.compareTo("Z")<=0)
				exist = dbManager.checkMot(mot);
		}
		return exist;
	}


	
	/**
	 * Appends a new letter to the queue and makes the head the current letter. With the queue at x
	 * steps 3, 4 and 5, the new letter goes to step 6, the head leaves, and the rest slide back to
	 * 3 to 5.
	 */
	public void startNewLettre() {
	    Lettre newLettre = new Lettre(this,myTheme.lettre,null,plateau.lettreWidth);
	    // debut de creation 
	    addLettreQueue(newLettre);
	    Lettre l = removeLettreQueue();
	    l.isActive = true;

	    currentLettre = l;
	    
	    UtilGame.log("startNewLettre() currentLettre="+l);
		touchListener.setCurrentLettre(plateau,currentLettre);

		for (Lettre lq: listQueue) {
		    lq.setModifier(new ModifierDecaleQueue(lq,lq.x,lq.x - plateau.lettreWidth - plateau.lettreSpace, plateau.lettreWidth*3.0f));
		}
		
    }
	

	/**
	 * Sets a given letter at column offset 3 and plateau.y without touching the queue.
	 */
	public void startNewLettre(String l) {
	    Lettre newLettre = new Lettre(this,myTheme.lettre,l,plateau.lettreWidth);
	    newLettre.x = plateau.x + (plateau.lettreSpace+plateau.lettreWidth)*3;
	    newLettre.y = plateau.y + (plateau.lettreSpace+plateau.lettreWidth)*0;
	    currentLettre = newLettre;
		touchListener.setCurrentLettre(plateau,currentLettre);
    }
	
    /**
     * The game is over when a letter would land beyond the last line or on a filled cell.
     */
    public boolean isGameFinished(int col, int line) {
		return line >= plateau.lines || isCellBusy(col,line);
    	
    }
    
    public void addLettreQueue(Lettre l) {
		listQueue.add(l);
		// Place depends on the new size: the nth queued letter goes to x step n+2, one step below
		// plateau.y.
		l.x = plateau.x + (plateau.lettreSpace+plateau.lettreWidth)*(listQueue.size()+2);
		l.y = plateau.y - (plateau.lettreSpace+plateau.lettreWidth);
		l.isActive = false;
		UtilGame.log("addLettreQueue() l="+l+" listQueue.size()="+listQueue.size()+" x="+l.x);
    }

    public Lettre removeLettreQueue() {
    	Lettre l = null;
    	if (listQueue.size()>0) {
    		l = listQueue.get(0);
    		listQueue.remove(0);
    	}
    	return l;
    }
    
    public void initLettreQueue(int nb,String lettres) {
		UtilGame.log("initLettreQueue() lettres="+lettres);
		for (int i=0; i < nb; i++) {
            String l = getRandomLettre();
            // Saved letters are used in order and random ones fill the rest. Example: "AB" with nb
            // 3 gives A, B and a random letter.
            if (lettres!=null && i < lettres.length()) {
            	l = lettres.substring(i,i+1);
            }
		    Lettre newLettre = new Lettre(this,myTheme.lettre,l,plateau.lettreWidth);
		    addLettreQueue(newLettre);
		}
    }
	
	/**
	 * Picks uniformly from listLettre, so letters repeated there come up more often. An empty list
	 * makes nextInt throw IllegalArgumentException.
	 */
	public String getRandomLettre() {

		Random r = new Random();
		int no = r.nextInt(listLettre.size());
		return listLettre.get(no).toUpperCase();

    }


	/**
	 * Uploads and clears the log and deletes the saved game before scoring. The game-over bubble
	 * gets a 9999.0f duration and the pause button switches to its end state.
	 */
	public void setEndGame() {
		UtilGame.log("========= END GAME / GAME OVER ==========");
		isGameEnd = true;
		game.playSoundGameOver();
		preference.saveHttpLog(idUser,GameScreen.log);
		GameScreen.log = "";
		preference.deleteGame();
		boolean isNewRecord = false;
		
		// addToScore() raises highScore along with the score, so a new record is a score that
		// reached it.
		if (score>=highScore) {
			isNewRecord = true;
			preference.saveHighScore(score);
		}
		this.preference.saveScore(0, isNewRecord, game.nomUser,score,"classique");
		bulleTxtGameOver.displayAbovePlateauCenterTxt(this,"GAME OVER",9999.0f);
		buttonPause.setEnd();
		
	}
	
	public void saveUser(String idUser) {
		UtilGame.log("saveUser() idUser="+idUser);
		preference.saveUser(idUser);
		this.idUser = idUser; 
	}

	/**
	 * Speed factor grows by 0.1 per level and is capped at 2: level 1 gives 1.0, level 6 gives
	 * 1.5, level 11 and up give 2.0.
	 */
	public float getPourcentageVelocityByNiveau() {
		int niv = scoreDisplay.getLevel();
		
		float p = 1+((niv-1)*0.10f);
		if (p>2) 
			p = 2;
		return p;
	}
	
	
	/**
	 * Toggles pause and keeps the button's look in step with the flag.
	 */
	public void setGamePause() {
		UtilGame.log("setGamePause()");
		isGamePaused = !isGamePaused;
		this.buttonPause.setPaused(isGamePaused);
	}

	
    public void displayNewBulleTxt(int px, int py, String s, float duration) {
    	BulleTxt b = new BulleTxt(game,"0.5");
    	b.displayTxt(px, py, s, duration);
		listBulleTxt.add(b);
    }

    /**
     * Dead bubbles are collected and removed afterwards because the copy-on-write iterator does
     * not support remove. Each one is disposed before it leaves the list.
     */
    public void cleanListBulleTxt() {
    	List<BulleTxt> listToRemove = new ArrayList<BulleTxt>();
    	for (Iterator<BulleTxt> i = listBulleTxt.iterator();i.hasNext();) {
    		BulleTxt b = i.next();
    		if (!b.isAlive()) {
    			b.dispose();
    			listToRemove.add(b);
    		}
    	}
		listBulleTxt.removeAll(listToRemove);
    }
    
}
