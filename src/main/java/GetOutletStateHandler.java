/*
 * Answers every request it receives, whatever the method, with a plain-text listing built from the
 * Manager singleton: a count line, then one line per outlet number giving on or off and whether
 * scheduling is on, each line ending in a space and newline.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;

/*
 * Handler class that lists every outlet: its number, on / off, and whether its scheduling is on
 */
public class GetOutletStateHandler implements HttpHandler {

	@Override
	public void handle(HttpExchange he) throws IOException {
		Manager manager = Manager.getInstance();
		StringBuilder response = new StringBuilder();
		response.append("Outlets : " + manager.getOutletCount() + " \n");
		for (int outletNumber : manager.getOutletNumbers()) {
			response.append("Outlet # " + outletNumber
					+ (manager.getOutletState(outletNumber) ? " on" : " off")
					+ (manager.getOutletSchedulingDependency(outletNumber) ? ", scheduling on" : ", scheduling off")
					+ " \n");
		}

		// The header gets the byte length of the encoded body, and headers must go out before the
		// body is written; closing the stream ends the exchange.
		byte[] bytes = response.toString().getBytes();
		he.sendResponseHeaders(200, bytes.length);
		OutputStream os = he.getResponseBody();
		os.write(bytes);
		os.close();
	}
}
