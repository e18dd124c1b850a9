/*
 * Declares the storage contract used by the game: abstract setup, word lookup and raw SQL methods,
 * plus a row cursor type for query results. The base lifecycle hooks only print a trace.
 */
package fr.telnoren.poplettre.db;

abstract public class DataBase {

    public static String database_name = "poplettre.db";
    protected static DataBase instance = null;
    protected static int version = 1;
    public static boolean initCancel = false;

    public void onCreate() {
        System.out.println("DataBase.onCreate()");
    }

    /**
     * Runs onCreate before its own message, so a subclass that overrides onCreate also changes
     * what an upgrade does.
     */
    public void onUpgrade() {
        onCreate();
        System.out.println("DataBase.onUpgrade()");
    }

    abstract public void test();

    abstract public void init();

    abstract public boolean checkMot(String mot);

    abstract public void execute(String sql);

    abstract public int executeUpdate(String sql);

    abstract public Result query(String sql);

    abstract public void initDatabase();

    public interface Result {

        boolean moveToNext();

        float getString(int columnIndex);

        int getColumnIndex(String columnName);

        boolean isEmpty();
    }

}
