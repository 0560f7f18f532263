/*
 * Handles an HTTP request whose first body line holds comma-separated key:value pairs and runs one
 * of three outlet commands through Manager: total reset, request schedule or set schedule. handle
 * resets the shared status code and response text, parseQuery fills them, and handle then writes
 * them back. Fields are read by position, not by key: field 0 is the outlet number, field 1 the
 * command, and set schedule reads six more. Anything that fails to parse or match leaves status
 * 400.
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

public class OutletScheduler implements HttpHandler {

    /**
     * Shared across all requests; it starts at 400 and is raised to 202 only on success.
     */
    private static int httpReturnCode = 400;


    @Override
    public void handle(HttpExchange he) throws IOException {
        // parse request
        Map<String, Object> parameters = new HashMap<String, Object>();
        InputStreamReader isr =  new InputStreamReader(he.getRequestBody(),"utf-8");
        // Reset before parsing so a previous request's 202 does not carry over.
        httpReturnCode = 400;
        BufferedReader br = new BufferedReader(isr);
        // Only the first line of the body is read; anything after it is ignored.
        String query = br.readLine();
        clearResponse();
        try {
            parseQuery(query, parameters);
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            httpReturnCode = 400;
            appendResponse("###ERROR### Unable to interpret request");
        }

        // Unknown commands pass through parseQuery untouched, so they get 400 with an empty body.
        he.sendResponseHeaders(httpReturnCode, getResponse().length());
        OutputStream os = he.getResponseBody();
        os.write(response.toString().getBytes());
        os.close();
    }

    /**
     * Static, so it is shared by all handler instances; clearResponse swaps in a new builder for
     * each request.
     */
    private static StringBuilder response = new StringBuilder();

    private void clearResponse() {
        response = new StringBuilder();
    }

    private String getResponse() {
        return response.toString();
    }

    private static void appendResponse(String info) {
        // Each message ends with a space and a newline.
        response.append(info + " \n");
    }

    public static void parseQuery(String query, Map<String, Object> parameters) throws UnsupportedEncodingException {
        if (query == null) return;
        
        System.out.println(query);

        // cleanup
        query = query.trim();
        // Drops the first and last characters, so {"outlet": 3, "command": "total reset"} becomes
        // "outlet": 3, "command": "total reset".
        query = query.substring(1, query.length()-1);


        String[] inputs = query.split(",");
        // Takes the text after the first ':' of field 0, which is 3 in that example; key names are
        // never checked.
        int outletNumber = Integer.parseInt(inputs[0].split(":")[1].trim());
        System.out.println(outletNumber);
        String command = inputs[1].split(":")[1].trim();
        // Strips the surrounding quotes, turning "total reset" into total reset; a value without
        // quotes loses real characters.
        command = command.substring(1, command.length()-1);

        if (command.equals("total reset")) {
            if (!Manager.getInstance().resetOutletSchedule(outletNumber)) {
                appendResponse("###ERROR### OUTLET DOES NOT EXIST");
                return;
            }
            httpReturnCode = 202;
            appendResponse("OK Outlet schedule has been reset");
            return;
        }

        if (command.equals("request schedule")) {
            httpReturnCode = 202;
            // Status is 202 even for an unknown outlet, and the body is Manager's Invalid outlet
            // text.
            String schedule = Manager.getInstance().getOutletScheduling(outletNumber);
            appendResponse(schedule);
            return;
        }





        if (command.equals("set schedule")) {

            if (Manager.getInstance().doesOutletExist(outletNumber)) {

                // The two leading fields plus start day, hour and minute, then stop day, hour and
                // minute.
                if (inputs.length != 8) {
                    httpReturnCode = 400;
                    appendResponse("Invalid number of parameters passed in");
                    return;
                }

                // Getting the starting information
                String startDay = inputs[2].split(":")[1].trim();
                // Day names must match exactly, capital first letter included.
                startDay = startDay.substring(1, startDay.length() - 1);

                Day startingDay = null;
                if (startDay.equals("Sunday"))  {
                    startingDay = Day.Sunday;
                } else if (startDay.equals("Monday"))  {
                    startingDay = Day.Monday;
                } else if (startDay.equals("Tuesday"))  {
                    startingDay = Day.Tuesday;
                } else if (startDay.equals("Wednesday"))  {
                    startingDay = Day.Wednesday;
                } else if (startDay.equals("Thursday"))  {
                    startingDay = Day.Thursday;
                } else if (startDay.equals("Friday"))  {
                    startingDay = Day.Friday;
                } else if (startDay.equals("Saturday"))  {
                    startingDay = Day.Saturday;
                } else {
                    appendResponse("###ERROR### Unable to interpret starting date");
                    return;
                }


                String hour = inputs[3].split(":")[1].trim();
                // Hours and minutes are sent quoted, as in "8", and the quotes are stripped before
                // parsing.
                hour = hour.substring(1, hour.length()-1);

                int startingHour = Integer.parseInt(hour);


                String min = inputs[4].split(":")[1].trim();
                min = min.substring(1, min.length()-1);
                int startingMinute = Integer.parseInt(min);

                // Getting the ending information
                String stop = inputs[5].split(":")[1].trim();
                stop = stop.substring(1, stop.length() - 1);
                Day stopDay = null;
                if (stop.equals("Sunday"))  {
                    stopDay = Day.Sunday;
                } else if (stop.equals("Monday"))  {
                    stopDay = Day.Monday;
                } else if (stop.equals("Tuesday"))  {
                    stopDay = Day.Tuesday;
                } else if (stop.equals("Wednesday"))  {
                    stopDay = Day.Wednesday;
                } else if (stop.equals("Thursday"))  {
                    stopDay = Day.Thursday;
                } else if (stop.equals("Friday"))  {
                    stopDay = Day.Friday;
                } else if (stop.equals("Saturday"))  {
                    stopDay = Day.Saturday;
                } else {
                    appendResponse("###ERROR### Unable to interpret stop date");
                    return;
                }

                String stopHour = inputs[6].split(":")[1].trim();
                stopHour = stopHour.substring(1, stopHour.length()-1);
                int stopHourInt = Integer.parseInt(stopHour);


                String stopMin = inputs[7].split(":")[1].trim();
                stopMin = stopMin.substring(1, stopMin.length()-1);
                int stopMinute = Integer.parseInt(stopMin);

                // Check for errors
                if (stopMinute < 0 || stopHourInt < 0 || startingHour < 0 || startingMinute < 0) {
                    // A negative value ends the request with status 400 and no message.
                    return;
                }

                if (stopMinute > 59 || stopHourInt > 23 || startingHour > 23 || startingMinute > 59) {
                    appendResponse("###ERROR### Invalid Start/End Times specified");
                    return;
                }



                // Adds to the existing schedule rather than replacing it; total reset clears it.
                boolean result = Manager.getInstance().setOutletSchedule(outletNumber, startingDay, startingHour,
                        startingMinute, stopDay, stopHourInt, stopMinute);

                if (result) {
                    httpReturnCode = 202;
                    appendResponse("Sucess! Schedule has been set!");
                    return;
                }

               appendResponse("###ERROR### Unable to set schedule");
                return;


            } else {
                appendResponse("###ERROR### OUTLET DOES NOT EXIST");
                return;
            }





        }



    }
}
