/*
 * Starts a single Server in a static initializer, which runs the first time any test touches this
 * class, so every test class shares that server and its settings. request opens a connection to
 * localhost on the configured port and returns a two-element array; get and post wrap it.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * Starts the server once for all tests, as Main does, and sends it HTTP requests
 */
public class TestServer {

    static final ConfigSettings settings;

    static {
        // The configuration is read before the settings are fetched and passed to Server.
        ConfigHandler.getInstance().readConfigSetting();
        settings = ConfigHandler.getInstance().getSettings();
        new Server(settings).startServices();
    }

    // Returns the status code, then the response body
    static Object[] request(String method, String path, String body, String header) throws Exception {
        HttpURLConnection connection =
                (HttpURLConnection) new URL("http://localhost:" + settings.getPortNumber() + path).openConnection();
        connection.setRequestMethod(method);
        if (header != null) {
            connection.setRequestProperty("X-Test", header);
        }
        if (body != null) {
            connection.setDoOutput(true);
            OutputStream os = connection.getOutputStream();
            os.write(body.getBytes("utf-8"));
            os.close();
        }
        int code = connection.getResponseCode();
        // HttpURLConnection throws from getInputStream for status 400 and above, so error bodies
        // come from getErrorStream, which can be null when there is no body.
        InputStream is = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        if (is != null) {
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read reports the end of the stream.
            for (int n; (n = is.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            is.close();
        }
        // The code is boxed to an Integer, which lets tests compare it with assertEquals(202,
        // answer[0]).
        return new Object[] {code, text.toString("utf-8")};
    }

    static String get(String path) throws Exception {
        return (String) request("GET", path, null, null)[1];
    }

    static Object[] post(String path, String body) throws Exception {
        return request("POST", path, body, null);
    }
}
