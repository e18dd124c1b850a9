/*
 * Prepares the database off the UI thread for the splash activity. doInBackground clears the
 * shared cancel flag and opens the database, which fills it when it is newly created. It reruns
 * table creation and the dictionary load when the stored "database" preference is not "ok". On
 * completion it pushes 100% to MainActivity's progress bar and closes the splash screen.
 * cancelLoadingDictionnary sets the flag that the load loop checks and cancels the task.
 */
package fr.telnoren.poplettre;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import fr.telnoren.poplettre.preference.Preference;

import java.io.File;

public class InitGameTask extends AsyncTask<Void, Integer, Void> {
 	
	private Context context;
	private MainActivity splashScreen = null;
    private DatabaseAndroid databaseAndroid;
	private Preference preference;

    public InitGameTask(Context context) {
        this.context = context;
    	preference = new PreferenceAndroid(context);
 	   	// The cast throws ClassCastException unless the context passed in is a MainActivity.
 	   	splashScreen = (MainActivity) context;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(Void... arg0) {
    	Log.d("NewPopLettre","InitGameTask doInBackground() context="+context);
    	DatabaseAndroid.initCancel = false;
		databaseAndroid = new DatabaseAndroid(context);
    	if(!isCancelled() && !DatabaseAndroid.initCancel){
    		// Opening a new database fills it (AndroidDB.onCreate) and marks "database" as "ok".
    		databaseAndroid.init();
		    String isDBOk = preference.getPref("database");     
	    	Log.d("NewPopLettre","InitGameTask doInBackground() isDBOk="+isDBOk);
	    	// This covers a database file that already exists but whose earlier load failed or was
	    	// cancelled. onCreate will not run again for such a file, so the load is started here.
	    	if(!"ok".equals(isDBOk)){
	    		databaseAndroid.db_connection.initDatabase();
	    	}
    	}
    	else{
    		Log.d("NewPopLettre","InitGameTask isCancelled()="+isCancelled());
        	Log.d("NewPopLettre","InitGameTask splashScreen.finish()");
    		splashScreen.finish();
    	}
    	
     	Log.d("NewPopLettre","InitGameTask doInBackground() end");
        return null;
    }        
        
    /**
     * Deletes only the direct children, then the directory. A child directory that still has
     * content stays, and the final delete then returns false.
     */
    public boolean deleteDatabase(Context context,String fullPath) {
    	Log.d("NewPopLettre","deleteDatabase fullPath="+fullPath);
	    
	    File file = new File(fullPath);
	    if(file.exists()) {
	    	Log.d("NewPopLettre","file="+file.getPath());
	        File[] array = file.listFiles();
	
	        for(int i=0;(array != null && i<array.length);i++) {
	            File subFile = array[i];
		    	Log.d("NewPopLettre","subFile="+subFile.getPath());
	            if((subFile != null) && subFile.exists()) {
	                subFile.delete();
	            }
	        }
	
	        return file.delete();
	    }
	    else{
	    	return false;
	    }
	}


    @Override
    protected void onPostExecute(Void result) {
       super.onPostExecute(result);

       // publishProgress hands the value to onProgressUpdate on the UI thread before the splash
       // activity is closed.
       progress(100);
       splashScreen.close();
    }

	public void progress(Integer percent){
		publishProgress(percent);
	}	

	@Override
	protected void onProgressUpdate(Integer... values) {
		MainActivity.updateProgressBar(values[0]);
	}

	public void cancelLoadingDictionnary() {
		Log.d("NewPopLettre","InitGameTask.cancelLoadingDictionnary");
    	DatabaseAndroid.initCancel = true;
		this.cancel(true);
	}

}
