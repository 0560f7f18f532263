/*
 * Handles outlet control requests by reading the first line of the request body, splitting it into
 * key:value pairs and applying each OutletNumber and Action pair through the Manager singleton.
 * The status code and response text are static fields, so every call shares them: handle clears
 * both, parseQuery and generateError fill them in, and handle then sends whatever they hold. Pairs
 * are processed left to right, so the last action that sets a status decides the reply.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/*
 * Handler class for all POST requests for turning 
 * on / off the outlet etc.
 */
public class TurnOnOffHandler implements HttpHandler{

	/**
	 * Each action branch overwrites this, so with several actions in one body the final one sets
	 * the status; an unrecognized action leaves it unchanged.
	 */
	private static int httpReturnCode = 400; //Bad Request by default

	@Override
	public void handle(HttpExchange he) throws IOException {
		
		//Set up HashMap for query and read in the input stream
		Map<String, Object> parameters = new HashMap<String, Object>();
		InputStreamReader isr;
		isr = new InputStreamReader(he.getRequestBody(), "utf-8");
		httpReturnCode = 400;
		
		BufferedReader br = new BufferedReader(isr);
        // A body with no line yields null, which parseQuery reports as a 400 error.
        String query = br.readLine();
        
        // Cleared before parsing so messages from an earlier request are not sent again.
        clearResponse();   //Empty response string        
        try {
            parseQuery(query, parameters); //Call parse Query
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            httpReturnCode = 400;
            appendResponse("#ERROR# Unable to interpret request");
        }
 
		he.sendResponseHeaders(httpReturnCode, getResponse().length());
		OutputStream os = he.getResponseBody();
		os.write(response.toString().getBytes());
		os.close();
	}

	//String containing messages to return to client
	private static StringBuilder response = new StringBuilder();
	private void clearResponse(){ response = new StringBuilder();}
	private String getResponse() { return response.toString();	}		
	private static void appendResponse(String info) { response.append(info + " \n"); }

	/*
	 * Function takes in the query string parameter and then the hashmap and 
	 * parses them to get the outlet number and to execute the requested action
	 * 
	 */		
	public static boolean parseQuery(String query, Map<String, Object> parameters) throws UnsupportedEncodingException {
		if (query != null) {
		
			System.out.println(query);
			query = query.trim();
			
			//trim starting and ending curly braces
			query = query.substring(1,query.length()-1); 			
			String[] requests = query.split(",");
			
			// Stays -1 until an OutletNumber pair is seen, so that pair must come before Action in
			// the body.
			int outletNumber = -1;
			for (String action : requests) {
				System.out.println(action);
				String [] parsed = action.split(":");

				//Check for outlet number
				if (parsed[0].trim().equals("OutletNumber")){
					outletNumber = Integer.parseInt(parsed[1].trim());
				} else if (parsed[0].trim().equals("Action")){
					// Action values are compared with their double quotes included, so "register"
					// matches but a bare register does not.
					if (parsed[1].trim().equals("\"register\"")){
						//Register an outlet
						if (Manager.getInstance().doesOutletExist(outletNumber)){
							httpReturnCode = 400;
							appendResponse("#ERROR# : Outlet # " + outletNumber + " already registered");
						} else {
							httpReturnCode = 202;
							Manager.getInstance().registerNewOutlet(outletNumber);
							appendResponse("SUCCESS : Outlet # " + outletNumber + " registered");
						}				
					} else {
						if (!Manager.getInstance().doesOutletExist(outletNumber)) {
							// An unknown outlet sets 404 and ends parsing, skipping any later
							// pairs.
							generateError(outletNumber);
							return true;
						} else if (parsed[1].trim().equals("\"turn off\"")){
							httpReturnCode = 202;
							boolean result = Manager.getInstance().turnOffOutlet(outletNumber);
							
							if (result){
								appendResponse("SUCCESS : Outlet # " + outletNumber + " now off");
							} else {
								appendResponse("#ERROR# : Outlet # " + outletNumber + " unable to turn off");								
							}
						} else if (parsed[1].trim().equals("\"turn on\"")){
							httpReturnCode = 202;
							boolean result = Manager.getInstance().turnOnOutlet(outletNumber);
							
							if (result){
								appendResponse("SUCCESS : Outlet # " + outletNumber + " now on");
							} else {
								appendResponse("#ERROR# : Outlet # " + outletNumber + " unable to turn on");								
							}
						} else if (parsed[1].trim().equals("\"schedule off\"")){
							httpReturnCode = 202;
							boolean result = Manager.getInstance().turnOffSchedulingDependency(outletNumber);
							
							if (result){
								appendResponse("SUCCESS : Outlet # " + outletNumber + " scheduling off");
							} else {
								appendResponse("SUCCESS : Outlet # " + outletNumber + " Unable to accomplish request ");
							}
						} else if (parsed[1].trim().equals("\"schedule on\"")){
							httpReturnCode = 202;
							boolean result = Manager.getInstance().turnOnSchedulingDependency(outletNumber);
							
							if (result){
								appendResponse("SUCCESS : Outlet # " + outletNumber + " scheduling on");
							} else {
								appendResponse("SUCCESS : Outlet # " + outletNumber + " Unable to accomplish request ");
							}
						} else if (parsed[1].trim().equals("\"remove\"")){
							httpReturnCode = 202;
							Manager.getInstance().removeOutlet(outletNumber);
							appendResponse("SUCCESS : Outlet # " + outletNumber + " removed");
						}
					}
				} 
		    }
		} else {
			httpReturnCode = 400;
			appendResponse("#ERROR# Body of POST request is null");
			return false;
		}					
		return true;
	}
	
	private static void generateError(int outletNumber){
		httpReturnCode = 404;
		appendResponse("#ERROR# Outlet # " + outletNumber + " does not exist");
	}
}
