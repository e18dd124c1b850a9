/*
 * Shows a ranking of downloaded scores for the "classique" game over 7 days, 31 days or all time
 * ("0"). Each period button restyles the three buttons and starts a DownloadListScoreTask. The
 * task clears the list and shows the spinner, downloads in the background, then fills the shared
 * listScore behind the adapter. When the launching intent carries a player name and a map of ranks
 * per period, the player's row is flagged and scrolled into view. If the downloaded list lacks it,
 * the row is appended after a "..." separator.
 */
package fr.telnoren.poplettre;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import fr.telnoren.poplettre.adapter.Score;
import fr.telnoren.poplettre.adapter.ScoreAdapter;
import fr.telnoren.poplettre.game.UtilGame;
import fr.telnoren.poplettre.service.ScoreService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListScoreActivity extends MyBasicActivity {

	private ScoreAdapter adapter;
	private List<Score> listScore = new ArrayList<Score>();
    /**
     * nbDay is kept as a string because it is passed as an execute argument. It is also compared
     * against "7" and "31" to pick the player's rank.
     */
    private String nbDay = "7";
    private String game = "classique";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_score);		
		ListView listView = findViewById(R.id.listView);
	    adapter = new ScoreAdapter(this, game, listScore);
	    listView.setAdapter(adapter);

        overrideFonts(getWindow().getDecorView().findViewById(android.R.id.content));
        new DownloadListScoreTask(ListScoreActivity.this).execute(nbDay, game);
    }

	@SuppressWarnings("deprecation")
	public void onClickButtonExit(View v) {
		finish();
	}
	
	/**
	 * setBackground exists only from API 16 (JELLY_BEAN). Older versions fall back to
	 * setBackgroundDrawable.
	 */
	public void setBackgroundDrawable(View view, int idDrawable) {
		final int sdk = Build.VERSION.SDK_INT;
	 	Drawable drawable = this.getResources().getDrawable(idDrawable);
	 	if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}
	
	public void onClickButtonClassement(View v) {
    	Button bt = (Button)v;
		// buttonMonth gives "31", buttonWeek gives "7", and any other button gives "0". The
		// clicked button turns blue with white text, and the other two go back to white with black
		// text.
		nbDay = v.getId()==R.id.buttonMonth ? "31" : (v.getId()==R.id.buttonWeek ? "7" : "0");
		setBackgroundDrawable(bt, R.drawable.bg_halfroundcorner_blue);
		bt.setTextColor(Color.WHITE);
   		if(v.getId()!=R.id.buttonWeek){
			Button btWeek = findViewById(R.id.buttonWeek);
			setBackgroundDrawable(btWeek, R.drawable.bg_halfroundcorner_white);
		    btWeek.setTextColor(Color.BLACK);
   		}
		if(v.getId()!=R.id.buttonMonth){
			Button btMonth = findViewById(R.id.buttonMonth);
			setBackgroundDrawable(btMonth, R.drawable.bg_halfroundcorner_white);
		    btMonth.setTextColor(Color.BLACK);
		}
		if(v.getId()!=R.id.buttonAll){
			Button btAll = findViewById(R.id.buttonAll);
			setBackgroundDrawable(btAll, R.drawable.bg_halfroundcorner_white);
		    btAll.setTextColor(Color.BLACK);
		}
        new DownloadListScoreTask(ListScoreActivity.this).execute(nbDay, game);
	}

	class DownloadListScoreTask extends AsyncTask<String, Void, List<Score>> {

		private Context context;
		private String erreur = null;
		private ScoreService scoreService = new ScoreService();
		
		public DownloadListScoreTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// Clearing the list on the UI thread before the download stops the adapter from
			// showing the previous period while the spinner is visible.
			listScore.clear();
			adapter.notifyDataSetChanged();
			
			ProgressBar progressBar = findViewById(R.id.progressBar);
	        progressBar.setVisibility(View.VISIBLE);    
		}
		
		@Override
		protected List<Score> doInBackground(String... arg) {
			int nbDay = Integer.parseInt(arg[0]);
			String game = arg[1];
			UtilGame.log("DownloadListScoreTask.doInBackground() ------------------ nbDay="+nbDay);
			String lg = context.getResources().getString(R.string.langage);
			
			List<Score> list = new ArrayList<Score>();
			try {
				list = scoreService.downloadListScore(context, nbDay, game, lg); 
			} catch (Exception e) {
				// Errors whose message mentions the server host are shown as a network problem.
				// The toast goes through runOnUiThread because this code runs on a background
				// thread, and the empty list is still returned.
				this.erreur = e.getMessage()==null ? "erreur : msg inconnu" : e.getMessage();
				Log.e("DownloadListScoreTask",this.erreur);
				if(this.erreur!=null && this.erreur.contains("words-game.example"))
					this.erreur = "Probléme réseau";
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
					    Toast.makeText(DownloadListScoreTask.this.context, "Error : " + erreur, Toast.LENGTH_LONG).show();
					}
				});
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<Score> list) {
	        ProgressBar progressBar = findViewById(R.id.progressBar);
	        progressBar.setVisibility(View.GONE);    

	        listScore.clear();
			listScore.addAll(list);

			int selectedPosition = 0;
			if(getIntent().getExtras()!=null && getIntent().getExtras().getString("name")!=null){
				Map<String,Integer> mapPosition = (HashMap<String,Integer>)getIntent().getExtras().getSerializable("position");
				if(mapPosition!=null){
					// The rank map is keyed "week", "month" or "all" according to nbDay. For
					// example, nbDay "31" reads the "month" entry.
					Integer position = mapPosition.get("7".equals(nbDay)?"week":("31".equals(nbDay)?"month":"all"));
					if(position!=null){
						String name = getIntent().getExtras().getString("name");
						int score = getIntent().getExtras().getInt("score");
						selectedPosition = -1;
						for(Score sc : list){
							// Ranks start at 1, so a match at rank n selects list index n-1.
							if(sc.getNo()==position){
								sc.setCurrentScore(true);
								selectedPosition = sc.getNo()-1;
								break;
							}
						}
						// The player's rank is not in the downloaded list. A "..." row with rank
						// -1 is appended, then the player's own row, and that last row is
						// selected.
						if(selectedPosition==-1){
							listScore.add(new Score(-1, "...", -1, new Date()));
							Score sc = new Score(position, name, score, new Date());
							sc.setCurrentScore(true);
							listScore.add(sc);
							selectedPosition = listScore.size()-1;
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
			if(selectedPosition>=0){
				ListView listView = findViewById(R.id.listView);
				// Scrolls so the selected row sits up to five rows below the top. For example,
				// index 12 scrolls to 7 and index 3 scrolls to 0.
				selectedPosition = selectedPosition-5>=0?selectedPosition-5:0;
				listView.setSelection(selectedPosition);
				listView.setSelected(true);
			}
		}
	}
	
}
