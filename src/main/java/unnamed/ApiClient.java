/*
 * Builds every server address from one base URL and posts form data to them. The static block sets
 * the base from the system property or the loopback default when the class is first used.
 * setBaseUrl rewrites all the static URLs together. postRequest form-encodes the pairs, sends
 * them, turns error codes into IOException and reads the reply as UTF-8 text.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The app's server. Its base address is one setting: the system property "invitation.server", or
 * a server on this machine's loopback; setBaseUrl points every address at another one.
 */
public class ApiClient {
    public static final String TYPE_CARD = "card";
    public static final String READY_TEXT_TYPE = "text";

    public static String BASE_URL;
    public static String API_URL;
    public static String IMAGE_BASE_URL;
    public static String READY_TEXT_URL;
    public static String STICKER_MENU_URL;
    public static String STICKER_LIST_URL;
    public static String STICKER_MENU_IMAGE_URL;
    public static String STICKER_IMAGE_URL;

    static {
        // The property is read once, at class initialisation; changing it later has no effect
        // unless setBaseUrl is called.
        setBaseUrl(System.getProperty("invitation.server", "http://127.0.0.1:8765/"));
    }

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        API_URL = baseUrl + "cards";
        IMAGE_BASE_URL = baseUrl + "files/cards/";
        READY_TEXT_URL = baseUrl + "texts";
        STICKER_MENU_URL = baseUrl + "stickers/menu";
        STICKER_LIST_URL = baseUrl + "stickers/list";
        STICKER_MENU_IMAGE_URL = baseUrl + "files/stickers/";
        // Menu images and sticker images share the same folder.
        STICKER_IMAGE_URL = baseUrl + "files/stickers/";
    }

    /** Posts the parameters as a form and returns the answer as text. */
    public String postRequest(String url, List<StringPair> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (StringPair param : params) {
            // '&' goes only between pairs; an empty list posts an empty body.
            if (body.length() > 0) body.append('&');
            // Form encoding in UTF-8, so a space becomes '+' and '&' or '=' inside a value is
            // escaped.
            body.append(URLEncoder.encode(param.first, "UTF-8")).append('=').append(URLEncoder.encode(param.second, "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 15 seconds each for connecting and for reading.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any 4xx or 5xx reply becomes an IOException naming the code and URL, instead of
            // reading its body.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on every path, including the exceptions above.
            connection.disconnect();
        }
    }
}
