/**
 * Carries the port number and the outlet-state, on/off and scheduling endpoint values that
 * ConfigHandler builds; the constructor sets the fields once and getters only read them.
 */
public class ConfigSettings {

    private int portNumber;
    /**
     * Filled from the outletInfoEndpoint key.
     */
    private String outletStateEndpoint;
    /**
     * Filled from the onOffEndpoint key.
     */
    private String turnOnOffEndpoint;
    private String schedulingEndpoint;


    public ConfigSettings(int portNumber,
                          String outletStateEndpoint,
                          String turnOnOffEndpoint,
                          String schedulingEndpoint) {

        this.portNumber = portNumber;
        this.outletStateEndpoint = outletStateEndpoint;
        this.turnOnOffEndpoint = turnOnOffEndpoint;
        this.schedulingEndpoint = schedulingEndpoint;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public String getOutletStateEndpoint() {
        return outletStateEndpoint;
    }

    public String getTurnOnOffEndpoint() {
        return turnOnOffEndpoint;
    }

    public String getSchedulingEndpoint() {
        return schedulingEndpoint;
    }
}
