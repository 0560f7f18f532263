/*
 * Builds an HTTP server on the configured port and, all in the constructor, maps the root, the
 * Header path and three configurable endpoints to their handlers. Nothing is served until
 * startServices starts the server, and stopServer shuts it down.
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public class Server {
	private int port;
	private String outletStateEndpoint;
	private String turnOnOffEndpoint;
	private String schedulingEndpoint;
	private HttpServer server;
	
	public Server(ConfigSettings configSettings){
		port = configSettings.getPortNumber();
		outletStateEndpoint = configSettings.getOutletStateEndpoint();
		turnOnOffEndpoint = configSettings.getTurnOnOffEndpoint();
		schedulingEndpoint = configSettings.getSchedulingEndpoint();
		try {
			// A backlog of zero lets the system pick its default limit for queued connections.
			server = HttpServer.create(new InetSocketAddress(port), 0);
			server.createContext("/", new RootHandler());
			server.createContext("/Header", new HeaderHandler());
			server.createContext(turnOnOffEndpoint, new TurnOnOffHandler());
			server.createContext(outletStateEndpoint, new GetOutletStateHandler());
			server.createContext(schedulingEndpoint, new OutletScheduler());
			server.setExecutor(null);
		} catch (Exception e) {
			throw new IllegalStateException("Unable to start the server on port " + port, e);
		}
	}
	
	
	public void startServices(){
		try {
			server.start();
		} catch (Exception e) { }
	}
	
	public void stopServer(){
		server.stop(1);
	}
}
