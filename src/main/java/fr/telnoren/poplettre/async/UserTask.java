package fr.telnoren.poplettre.async;

import android.os.AsyncTask;
import android.util.Log;

import fr.telnoren.poplettre.screen.GameScreen;
import fr.telnoren.poplettre.service.ConstantService;
import fr.telnoren.poplettre.service.FileUtilService;

import java.util.HashMap;

/**
 * Asks the server for a new player id and hands it to the game.
 */
public class UserTask extends AsyncTask<String, Void, String> {

	private GameScreen game;
	private FileUtilService fileUtilService = new FileUtilService();

	public UserTask(GameScreen game) {
		this.game = game;
	}

	@Override
	protected String doInBackground(String... args) {
		try {
			String xml = fileUtilService.getUrl(new ConstantService().getURL() + "user.php?mode=new", new HashMap<String,String>());
			return fileUtilService.getDocumentXML(xml).getElementsByTagName("id").item(0).getTextContent();
		} catch (Exception e) {
			Log.e("UserTask", "" + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String idUser) {
		// A failed request leaves the game without id, so the next game asks again.
		if (idUser != null) {
			game.saveUser(idUser);
		}
	}
}
