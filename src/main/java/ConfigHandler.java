/*
 * Loads key=value settings from config.ini into a map held by one eagerly created shared instance,
 * then packs the port and three endpoint values into a ConfigSettings. readConfigSetting must run
 * before getSettings, because the getters only read the map.
 */
import java.io.File;
import java.util.HashMap;
import java.util.Scanner;

public class ConfigHandler {

    private static ConfigHandler configHandler = new ConfigHandler();

    private HashMap<String, String> configurations = new HashMap<>();

    private ConfigHandler() {

    }

    public static ConfigHandler getInstance() {
        return configHandler;
    }

    public void readConfigSetting() {
        // The relative path resolves against the process working directory.
        File file = new File("config.ini");

        try (Scanner input = new Scanner(file)) {

            while (input.hasNextLine()) {
                String line = input.nextLine().trim();

                // Skip blank lines, comments and section headers
                if (line.isEmpty() || line.charAt(0) == ';' || line.charAt(0) == '[') {
                    continue;
                }


                // Only lines with exactly one '=' are kept, and keys are not trimmed, so "port =
                // 80" is stored under "port " and the port lookup finds nothing.
                String[] information = line.split("=");
                if (information.length == 2) {
                    configurations.put(information[0], information[1]);
                }


            }
        } catch (Exception e) {
            throw new IllegalStateException("Error reading config.ini file", e);
        }
    }

    private int getPortNumber() {
        // Throws NumberFormatException when the port key is absent or is not an integer.
        return Integer.parseInt(configurations.get("port"));
    }

    private String getOnOffEndpoint() {
        return configurations.get("onOffEndpoint");
    }

    private String getOutletStateEndpoint() {
        return configurations.get("outletInfoEndpoint");
    }

    private String getSchedulingEndpoint() {
        return configurations.get("schedulingEndpoint");
    }

    public ConfigSettings getSettings() {
        return new ConfigSettings(getPortNumber(), getOutletStateEndpoint(), getOnOffEndpoint(), getSchedulingEndpoint());
    }


}
