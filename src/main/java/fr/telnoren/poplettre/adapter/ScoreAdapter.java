package fr.telnoren.poplettre.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.telnoren.poplettre.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Adapter permettant d'afficher les scores dans des listes
 *
 */
public class ScoreAdapter extends BaseAdapter {

	private List<Score> data;

	protected Activity activity;

	/**
	 * Inflateur pour ajouter la vue xml dans chaque ligne de la liste
	 */
	private LayoutInflater inflater = null;

	/**
	 * Format décimal pour afficher le mark de manière harmonieuse
	 */
	private static final DecimalFormat doubleFormat = new DecimalFormat("##0.00");
	private String game;

	/**
	 * Keeps the caller's list by reference, so later edits to it show after notifyDataSetChanged.
	 * The activity must provide the layout inflater service.
	 */
	public ScoreAdapter(Activity a, String game, List<Score> score) {
		activity = a;
		data = score;
		this.game = game;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Retourne le nombre de scores à afficher
	 */
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Score. Code that needs the entry has to read the
		// list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Construction de chaque ligne composée d'une vue provenant du fichier xml et appliquant
	 * le rang, le nom et le score du joueur, avec une couleur de fond alternée
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = inflater.inflate(R.layout.adapter_score, null);

		String couleur;
		// Alternates row backgrounds by parity: row 0 white, row 1 light grey, row 2 white.
		if (position % 2 == 0) {
			couleur = "#FFFFFF";
		} else {
			couleur = "#F6F7F9";
		}
		vi.setBackgroundColor(Color.parseColor(couleur));

		TextView txtViewNo = vi.findViewById(R.id.txtViewNo);
		TextView txtViewName = vi.findViewById(R.id.txtViewName);
		TextView txtViewScore = vi.findViewById(R.id.txtViewScore);

		Score sc = data.get(position);
		// A rank of zero or less leaves the cell empty, and so does a score of zero or less, so
		// such entries show blank cells.
		txtViewNo.setText(sc.getNo() > 0 ? sc.getNo() + "" : "");
		txtViewName.setText(sc.getName());
		txtViewScore.setText(sc.getScore() > 0 ? sc.getScore() + "" : "");


		return vi;
	}

}
