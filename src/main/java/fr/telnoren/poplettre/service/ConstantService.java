package fr.telnoren.poplettre.service;

import android.content.Context;
import android.content.pm.PackageManager;

import fr.telnoren.poplettre.game.UtilGame;

public class ConstantService {

    public final static int ID_URL       = 0;
    public final static int ID_URL_PROD  = 0;
    public final static int ID_URL_TEST  = 1;
    public final static int ID_URL_DEV  = 2;
    
    public static final String[] TAB_URL = {
            "https://scores.example/popLettre/",
            "https://scores.example/popLettre-test/",
            "http://192.168.0.10/popLettre/",
    };


    public String getURL(){
        // The system property "poplettre.url" points the app at another server; else ID_URL
        // selects the TAB_URL entry, so it must stay within 0..2 or this throws
        // ArrayIndexOutOfBoundsException.
        return System.getProperty("poplettre.url", TAB_URL[ID_URL]);
    }

    public boolean isUrlProd() {
        return true;
    }

    public String getUrlInfo(){
        return "PROD";
    }

    /**
     * Returns 27 whenever the package lookup succeeds, and 0 when it throws NameNotFoundException.
     * The package info is read only to detect that failure; its version code is never used.
     */
    public int getAppVersion(Context ctx) {
        int version=0;
        try {
            ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // version forcée, celle du package n'est pas utilisée
            version = 27;
            UtilGame.log("ConstantService getAppVersion()=" + version);
        } catch (PackageManager.NameNotFoundException e) {
            UtilGame.log("ConstantService getAppVersion() erreur=" + e.getMessage());
        }
        return version;
    }
}
