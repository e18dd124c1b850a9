/*
 * Holds the server base URL and returns it through getUrl().
 */
package fr.telnoren.poplettre;

public class Config {

	protected static final String URL_PROD = "https://words-game.example/mydictee/";
	protected static final String URL = URL_PROD;
	
	public static String getUrl(){
		return URL;
	}
	
}
