/*
 * Performs blocking HTTP requests with HttpURLConnection, reads the whole answer as UTF-8 text,
 * and parses XML answers into a DOM Document. Callers choose GET or POST only by whether the
 * parameter map is empty.
 */
package fr.telnoren.poplettre.service;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * HTTP calls to the score server and parsing of its XML answers.
 */
public class FileUtilService {

    /**
     * Returns the body of the answer: a GET when params is empty, else a POST of params as a form.
     */
    public String getUrl(String url, Map<String,String> params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Each key and value is URL-encoded in UTF-8 and joined with &, in the map's iteration
            // order: {user=7, log=a b} can yield user=7&log=a+b.
            if (!params.isEmpty()) {
                String form = "";
                for (Map.Entry<String,String> param : params.entrySet()) {
                    form += (form.isEmpty() ? "" : "&") + URLEncoder.encode(param.getKey(), "utf-8") + "=" + URLEncoder.encode(param.getValue(), "utf-8");
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            // A status of 400 or more makes getInputStream throw an IOException, which reaches the
            // caller once the finally block has disconnected.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("utf-8");
            }
        } finally {
            connection.disconnect();
        }
    }

    public Document getDocumentXML(String xml) throws ParserConfigurationException, SAXException, IOException {
        // The text is encoded back to UTF-8 bytes for the parser; a malformed answer throws
        // SAXException to the caller.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }
}
