/*
 * Echoes the request headers back as plain text with status 200, one line per header name with its
 * values joined by a comma and a space.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/*
 * Handler class that answers with the request's headers, one per line
 */
public class HeaderHandler implements HttpHandler {

	@Override
	public void handle(HttpExchange he) throws IOException {
		StringBuilder response = new StringBuilder();
		for (Map.Entry<String, List<String>> header : he.getRequestHeaders().entrySet()) {
			// A header sent several times arrives as one list and comes out on a single line; for
			// example, values a and b give "Name: a, b".
			response.append(header.getKey() + ": " + String.join(", ", header.getValue()) + " \n");
		}

		byte[] bytes = response.toString().getBytes();
		he.sendResponseHeaders(200, bytes.length);
		OutputStream os = he.getResponseBody();
		os.write(bytes);
		os.close();
	}
}
