/*
 * Implements the shared DataBase abstraction on Android SQLite. init opens the database through
 * the inner AndroidDB helper, and its onCreate builds 26 per-letter word tables and bulk-loads the
 * raw dictionary resource in one transaction. Word lookups read only the table named after the
 * word's first character. The load reports progress to LoadingScreen every 1000 lines and stops
 * early once the inherited initCancel flag is set. A completed load stores "database"="ok" in
 * preferences. execute, executeUpdate and query all run raw SQL on the same writable connection.
 */
package fr.telnoren.poplettre;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import fr.telnoren.poplettre.db.DataBase;
import fr.telnoren.poplettre.preference.Preference;
import fr.telnoren.poplettre.screen.LoadingScreen;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class DatabaseAndroid extends DataBase {

	Context mycontext;
	public AndroidDB db_connection;
	protected SQLiteDatabase database;
	public Preference preference;

    public DatabaseAndroid(Context context) {
    	Log.d("NewPopLettre","DatabaseAndroid() -------------------------");
        mycontext = context;
        preference = new PreferenceAndroid(mycontext);
    }

    /**
     * getWritableDatabase fires AndroidDB.onCreate or onUpgrade on first open or on a version
     * change, so the whole dictionary load can happen inside this call.
     */
    public void init(){
    	Log.d("NewPopLettre","DatabaseAndroid.init()");
        db_connection = new AndroidDB(mycontext, database_name, null, version);
        database = db_connection.getWritableDatabase();
    	Log.d("NewPopLettre","DatabaseAndroid.init() db="+database.getPath());
    }
    
    public void initDatabase(){
    	db_connection.initDatabase();
    }

	public void execute(String sql){
		database.execSQL(sql);
	}

    /**
     * CHANGES() counts the rows touched by the last statement on this connection, so it must run
     * on the same database right after execSQL.
     */
    public int executeUpdate(String sql){
    	database.execSQL(sql);
        SQLiteStatement changes = database.compileStatement("SELECT CHANGES()");
        long i = changes.simpleQueryForLong();
        changes.close();
        return (int)i;
    }  

    /**
     * The cursor is handed to ResultAndroid unclosed and stays open for its isEmpty and column
     * lookups.
     */
    public DataBase.Result query(String sql)
    {
    	return new ResultAndroid(database.rawQuery(sql, null));
    }
    
    /**
     * Queries the table named by the word's first character, e.g. "CHAT" reads MOT_C. An empty mot
     * makes substring throw. Returns true when at least one row matches.
     */
    public boolean checkMot(String mot) {
    	String table = "MOT_"+mot.substring(0,1);
      Cursor c = database.query(
            table,
            new String[] {"MOT"},
            "MOT = ?",
            new String[] {mot},null,null,null);
      boolean exist = false;
    
      try {
         if (cursorToMot(c) != null) {
            exist= true;
         }
      }
      finally {
         if(c!=null){
        	 c.close();
         }
      } 
      return exist;    	
    }

    /**
     * Returns the first column of the first row, or null when the cursor has no rows.
     */
    private String cursorToMot(Cursor c) {
        if (c.getCount() == 0)
            return null;
        c.moveToFirst();
        return c.getString(0);
    }
    
    public void test(){
    	Log.d("NewPopLettre","DatabaseAndroid() ---------------");
    }

	public void deleteDatabase(){
    	Log.d("NewPopLettre","DatabaseAndroid.deleteDatabase()");
    	boolean result = mycontext.deleteDatabase(database_name); 
    	Log.d("NewPopLettre","DatabaseAndroid.deleteDatabase() result="+result);
	}

    public void cancelLoadingDictionnary() {
    	Log.d("NewPopLettre","DatabaseAndroid.cancelLoadingDictionnary()");
    	// initCancel is read by the initDictionnaire read loop and by AndroidDB.initDatabase
    	// before it saves the "ok" flag.
    	initCancel = true;
	}
    
	class AndroidDB extends SQLiteOpenHelper{

		public AndroidDB(Context context, String name,	SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
	    	Log.d("NewPopLettre","AndroidDB() langage="+context.getResources().getString(R.string.langage));
		}

    	@Override
    	public void onCreate(SQLiteDatabase db) {
    		Log.d("NewPopLettre","AndroidDB.onCreate() langage="+mycontext.getResources().getString(R.string.langage));
   		 	// database must be set here because onCreate runs inside getWritableDatabase, before init
   		 	// assigns database.
   		 	database = db;
   		 	Log.d("NewPopLettre","AndroidDB.onCreate() db="+db.getPath());
   		 	initDatabase();
    	}
    	
    	public void initDatabase(){
        	Log.d("NewPopLettre","AndroidDB.initDatabase()");
		 	createTables();
		 	boolean isLoaded = initDictionnaire();
		 	// The "ok" flag is saved only for a load that neither failed nor was cancelled;
		 	// InitGameTask reloads whenever the flag is not "ok".
		 	if(isLoaded && !initCancel)
		 		preference.savePref("database", "ok");
    	}

    	@Override
    	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    		Log.d("NewPopLettre","AndroidDB.onUpgrade() db="+db);
   		 	// Points database at the connection being upgraded before handing over to the shared
   		 	// DataBase upgrade logic.
   		 	database = db;
    		DatabaseAndroid.this.onUpgrade();
    	}    

        /**
         * Create one word table per letter
         */
        public void createTables() {
        	// A failed CREATE TABLE, such as for a table that already exists when the load is
        	// rerun, is logged and skipped so the remaining letters still get their tables.
        	for(int i=0;i<26;i++){		// 26 lettres de l'alphabet
        		String table = "MOT_"+Character.toString ((char)('A'+i));
        		String sql = "CREATE TABLE {TBL} (MOT TEXT PRIMARY KEY)".replaceAll("\\{TBL\\}", table);
	        	try { 
	        		execute(sql);
	        	}
	        	catch (Exception e){
	        		Log.e("NewPopLettre","createTables() Erreur "+e);
	        	}
        	}
        }        

        private boolean initDictionnaire() {
  		  
    		 Map<String, SQLiteStatement> mapSQL = null;
	        int nb = 0;
	       	// nbMax holds 1 until the first line of the resource supplies the real word count.
	       	int nbMax = 1;
    		
        	try {
        		// All inserts share one transaction. endTransaction in finally commits only if
        		// setTransactionSuccessful was reached, so an exception rolls back the whole load.
        		// A cancel leaves the loop normally and still commits the words read so far.
        		database.beginTransaction();
        		// One precompiled insert per letter table, keyed by table name, is reused for
        		// every word.
        		mapSQL = new HashMap<String, SQLiteStatement>();
            	for(int i=0;i<26;i++){		// 26 lettres de l'alphabet
            		String table = "MOT_"+Character.toString ((char)('A'+i));
                	String sql = "INSERT INTO "+table+"(MOT)  VALUES (?)";
	    			SQLiteStatement sqlInsert = database.compileStatement(sql);
	    			mapSQL.put(table, sqlInsert);
            	}	         		
        		BufferedReader br = new BufferedReader(new InputStreamReader(mycontext.getResources().openRawResource(R.raw.dico)));        
	        	String line;	       
		        while ((line = br.readLine()) != null && !initCancel) {
		        	try { 
		        		// the first line holds the word count
		        		if(nb==0)
		        			nbMax = Integer.parseInt(line);
		        		else{
		        			line = line.trim();
		        			// Each trimmed word goes into the table of its first character through
		        			// that table's statement. Its bindings are cleared for the next word.
		        			String table = "MOT_"+line.substring(0,1);
		        			SQLiteStatement sqlInsert = mapSQL.get(table);
			    			sqlInsert.bindString(1, line);
			    			sqlInsert.executeInsert();
			    			sqlInsert.clearBindings();
		        		}
		    		}
		    		catch (Exception e){
		    			// Duplicate words violate the primary key, and those errors are silenced.
		    			// Other insert errors are logged, and loading continues with the next
		    			// line.
		    			if(!e.getMessage().contains("SQLITE_CONSTRAINT_PRIMARYKEY")){
		    				Log.e("NewPopLettre","initDictionnaire() Loading Erreur "+e);
		    			}
		    		}
		        	nb++;
		        	// Reports progress every 1000 lines as a percentage of the count. For example,
		        	// nb 25000 with nbMax 100000 gives 25. nb also counts the count line itself.
		        	if(nb%1000 == 0){
		        		LoadingScreen.updateProgressBar(nb*100/nbMax);
		        		Log.d("NewPopLettre","AndroidDB.updateProgressBar %="+nb*100/nbMax);
		        	}
		        }
		        br.close();
	        	database.setTransactionSuccessful();
	    		Log.d("NewPopLettre","initDictionnaire() nb mots = " + nb);
			} 	        	
        	catch (Exception e){
        		Log.e("NewPopLettre","initDictionnaire() Erreur "+e);
				return false;
        	}
			finally {
				database.endTransaction();
				// The compiled statements are released whether the load finished or failed.
				if (mapSQL != null) {
					for (SQLiteStatement sqlInsert : mapSQL.values()) {
						sqlInsert.close();
					}
				}
			}
			return true;
    	}

    }


	/**
	 * Adapts an Android Cursor to DataBase.Result. isEmpty is true when the cursor has no rows.
	 */
	public class ResultAndroid implements DataBase.Result {
		
		Cursor cursor;
		
		public ResultAndroid(Cursor cursor) {
			this.cursor = cursor;
		}

		public boolean isEmpty() {
		    if(cursor.getCount() == 0)
		        return true;
		    else
		        return false;			

		}

		public boolean moveToNext() {
			return false;
		}

		public int getColumnIndex(String columnName) {
			return cursor.getColumnIndex(columnName);
		}

		public float getString(int columnIndex) {
			return 0;
		}

		public String[] getColumnNames() {
			return cursor.getColumnNames();
		}
	}
	
}
