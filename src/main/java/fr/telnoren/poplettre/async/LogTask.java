package fr.telnoren.poplettre.async;

import android.os.AsyncTask;
import android.util.Log;

import fr.telnoren.poplettre.service.ConstantService;
import fr.telnoren.poplettre.service.FileUtilService;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the game log to the server; the arguments are the log, then the user id.
 */
public class LogTask extends AsyncTask<String, Void, Void> {

	@Override
	protected Void doInBackground(String... args) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("log", args[0]);
		params.put("user", args[1]);
		try {
			new FileUtilService().getUrl(new ConstantService().getURL() + "log.php", params);
		} catch (Exception e) {
			Log.e("LogTask", "" + e);
		}
		return null;
	}
}
