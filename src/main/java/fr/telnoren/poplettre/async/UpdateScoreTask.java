package fr.telnoren.poplettre.async;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import fr.telnoren.poplettre.ListScoreActivity;
import fr.telnoren.poplettre.R;
import fr.telnoren.poplettre.service.ScoreService;

import java.util.HashMap;
import java.util.Map;

/**
 * Mise à jour du score sur le site distant
 *
 */
public class UpdateScoreTask extends AsyncTask<String, Void, Map<String, Integer>> {


	private int score;

	private String erreur = null;
	private Context context;
	private String name;
	private ScoreService scoreService = new ScoreService();

	private int nbEtoile;

	private boolean isNewRecord;

	/**
	 * constructeur
	 *
	 * @param context la {@link Activity} lancée
	 */
	public UpdateScoreTask(Context context, int nbEtoile, boolean isNewRecord) {
		this.context = context;
		this.nbEtoile = nbEtoile;
		this.isNewRecord = isNewRecord;
	}

	@Override
	protected void onPreExecute() {
	}

	/**
	 * Tache en asynchrone, on récupère le nom du joueur, son score et le type de jeu
	 */
	@Override
	protected Map<String, Integer> doInBackground(String... args) {

		//Récupére le nom du joueur, son score et le type de jeu
		name = args[0];
		// args must hold name, score and game in that order. A non-numeric score throws here,
		// outside the try, so no error toast follows.
		score = Integer.parseInt(args[1]);
		String game = args[2];

		String lg = context.getResources().getString(R.string.langage);

		Log.d("NewPopLettre", "UpdateScoreTask.doInBackground() ------------------ name=" + name + " score=" + score);

		Map<String, Integer> mapPosition = new HashMap<>();
		try {
			// Appel le web-service du score
			mapPosition = scoreService.insertScore(context, game, name, score, lg);
		} catch (Exception e) {

			// On failure, the error is logged, a toast is shown on the UI thread and the empty map
			// is returned. context must be an Activity or this block's cast throws.
			erreur = (e.getMessage() == null) ? "erreur : msg inconnu" : e.getMessage();
			Log.e("UpdateScoreTask", erreur);

			// A message containing this text is replaced by a short network label.
			if (erreur != null && erreur.contains("game-scores.example")) {
				erreur = "Problème réseau";
			}

			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// No toast is shown when the game is "aventure".
					if (!"aventure".equals(game)) {
						Toast.makeText(context, R.string.error_register_score, Toast.LENGTH_LONG).show();
					}
				}
			});


		}

		return mapPosition;
	}



	/**
	 * Opens the ranking with the player's positions, so that ListScoreActivity selects the row.
	 */
	@Override
	protected void onPostExecute(Map<String, Integer> mapPosition) {
		if (!mapPosition.isEmpty()) {
			Intent i = new Intent(context, ListScoreActivity.class);
			i.putExtra("name", name);
			i.putExtra("score", score);
			i.putExtra("position", (HashMap<String, Integer>) mapPosition);
			context.startActivity(i);
		}
	}


}
