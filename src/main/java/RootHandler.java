/*
 * Builds a four-line plain-text index from the settings held by the ConfigHandler singleton: the
 * listening port, then the paths for switching outlets, reading their state and scheduling.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;

/*
 * Handler class for the root page: names the service's port and endpoints
 */
public class RootHandler implements HttpHandler {

	@Override
	public void handle(HttpExchange he) throws IOException {
		// The settings are fetched on each request, not kept by the handler.
		ConfigSettings settings = ConfigHandler.getInstance().getSettings();
		String response = "Outlet service on port " + settings.getPortNumber() + " \n"
				+ "Turn on / off : " + settings.getTurnOnOffEndpoint() + " \n"
				+ "Outlet state : " + settings.getOutletStateEndpoint() + " \n"
				+ "Scheduling : " + settings.getSchedulingEndpoint() + " \n";

		byte[] bytes = response.getBytes();
		he.sendResponseHeaders(200, bytes.length);
		OutputStream os = he.getResponseBody();
		os.write(bytes);
		os.close();
	}
}
