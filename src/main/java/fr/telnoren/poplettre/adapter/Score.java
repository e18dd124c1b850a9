package fr.telnoren.poplettre.adapter;

import java.util.Date;

/**
 * One row of the ranking: rank, player name, score and date; the player's own row is marked as
 * the current score.
 */
public class Score {

	private int no;
	private String name;
	private int score;
	private Date date;
	private boolean currentScore = false;

	public Score(int no, String name, int score, Date date) {
		this.no = no;
		this.name = name;
		this.score = score;
		this.date = date;
	}

	public int getNo() {
		return no;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}

	public void setCurrentScore(boolean currentScore) {
		this.currentScore = currentScore;
	}
}
