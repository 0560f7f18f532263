/**
 * Loads configuration, starts the server with it, then runs the shared ScheduleHandler on the main
 * thread.
 */
public class Main {

    public static void main(String[] args) {
        ConfigHandler.getInstance().readConfigSetting();

        Server server = new Server(ConfigHandler.getInstance().getSettings());
        server.startServices();

        ScheduleHandler scheduleHandler = ScheduleHandler.getInstance();
        scheduleHandler.run();

    }
}
