/*
 * Talks to the score server at ConstantService.getURL(). downloadListScore fetches a leaderboard,
 * and insertScore submits a score and reads back its ranks. Both build a score.php query with a
 * mode, append the app version from getAppVersion, fetch the reply through fileUtilService.getUrl
 * and hand it to getDocumentXML. getListScore turns the list reply into Score objects.
 */
package fr.telnoren.poplettre.service;

import android.content.Context;

import fr.telnoren.poplettre.adapter.Score;
import fr.telnoren.poplettre.game.UtilGame;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ScoreService {

    private FileUtilService fileUtilService = new FileUtilService();
    private ConstantService constantService = new ConstantService();

    /**
     * Parses the dt element as day/month/four-digit year. The field is static, so every
     * ScoreService shares this one instance.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    public List<Score> downloadListScore(Context ctx, int nbDay, String game, String lg) throws IOException, ParserConfigurationException, SAXException {

        List<Score> list = new ArrayList<Score>();

        // An nbDay of 0 sends an empty nbday parameter. For example, nbDay 7, game pop and lg fr
        // give score.php?mode=list&nbday=7&game=pop&lg=fr, and the next line adds &version=27 when
        // getAppVersion succeeds.
        String xmlFileName = constantService.getURL()+"score.php?mode=list&nbday="+(nbDay==0?"":nbDay)+"&game="+game+"&lg="+lg;
        // Version APP
        xmlFileName = xmlFileName+"&version="+constantService.getAppVersion(ctx);
        UtilGame.log("downloadListScore() calling "+xmlFileName);

        String xml = fileUtilService.getUrl(xmlFileName, new HashMap<String,String>());
        UtilGame.log("downloadListScore() xml ok");
        UtilGame.log("downloadListScore "+xml);

        Document doc = fileUtilService.getDocumentXML(xml);
        UtilGame.log("downloadListScore() doc ok");

        return getListScore(doc);
    }

    /**
     * Returns the player's positions under the keys all, month and week. The reply must hold a
     * position element with these three children as integers, otherwise this throws
     * NullPointerException or NumberFormatException.
     */
    public Map<String,Integer> insertScore(Context ctx, String game, String name, int score, String lg) throws IOException, ParserConfigurationException, SAXException {

        Map<String,Integer> map = new HashMap<>();

        // name and game are URL-encoded as UTF-8 so spaces and accents survive in the query; score
        // and lg are appended as they are.
        String xmlFileName = constantService.getURL()+"score.php?mode=insert&name="+URLEncoder.encode(name, "utf-8")+"&score="+score+"&game="+URLEncoder.encode(game, "utf-8")+"&lg="+lg;
        // Version APP
        xmlFileName = xmlFileName+"&version="+constantService.getAppVersion(ctx);
        UtilGame.log("insertScore() calling "+xmlFileName);

        String xml = fileUtilService.getUrl(xmlFileName, new HashMap<String,String>());
        UtilGame.log("insertScore xml ok");
        UtilGame.log("insertScore"+xml);

        Document doc = fileUtilService.getDocumentXML(xml);
        UtilGame.log("insertScore doc ok");
        
        Element e = (Element) doc.getElementsByTagName("position").item(0);

        NodeList nodesAll = e.getElementsByTagName("all");
        map.put("all", Integer.parseInt(nodesAll.item(0).getTextContent()));
        NodeList nodesMonth = e.getElementsByTagName("month");
        map.put("month", Integer.parseInt(nodesMonth.item(0).getTextContent()));
        NodeList nodesWeek = e.getElementsByTagName("week");
        map.put("week", Integer.parseInt(nodesWeek.item(0).getTextContent()));


        return map;
    }



    /**
     * Collects every score element inside every list element. Each score needs no, name, sc and
     * dt, with no and sc numeric, or the whole call throws. Only a dt that fails to parse skips
     * that one score, after logging it.
     */
    private List<Score> getListScore(Document doc) {
        List<Score> list = new ArrayList<Score>();

        NodeList nodesList = doc.getElementsByTagName("list");

        for(int l=0; l < nodesList.getLength(); l++) {
            Element eList = (Element) nodesList.item(l);
            NodeList nodesScore = eList.getElementsByTagName("score");
            for(int s=0; s < nodesScore.getLength(); s++) {
                Element eScore = (Element) nodesScore.item(s);

                int no = Integer.parseInt(eScore.getElementsByTagName("no").item(0).getTextContent());
                String name = eScore.getElementsByTagName("name").item(0).getTextContent();
                int score = Integer.parseInt(eScore.getElementsByTagName("sc").item(0).getTextContent());
                
                String sdt = eScore.getElementsByTagName("dt").item(0).getTextContent();

                try {
                    Date dt = dateFormat.parse(sdt);

                    list.add(new Score(no, name, score, dt));
                } catch (ParseException e) {
                    UtilGame.log("ScoreService.getListScore() Erreur "+e.getMessage());
                }
            }
        }

        return list;
    }

}
