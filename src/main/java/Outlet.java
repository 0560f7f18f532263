/*
 * This class is for the outlet itself
 */
public class Outlet {
    /**
     * Also selects the PWM duty value used to address this outlet.
     */
    private final int outletNumber;
    /**
     * Tracked in software only; it records the last command sent, not a reading from hardware.
     */
    private boolean isOutletOn;
    private boolean scheduleDependent;
    private Schedule schedule;

    public Outlet(int outletNumber) {
        this.outletNumber = outletNumber;
        this.schedule = new Schedule();
    }

    public int getOutletNumber() {
        return outletNumber;
    }
    
    private void turnOnOutletPrivate() {
        // Sends this outlet's duty value for one second, then returns the pin to 0, blocking the
        // caller's thread for that second.
        PiController.getInstance().setPWM(outletNumberToDutyCycle());
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            // An interrupt only prints a message; the pin is still reset to 0 and the flag is
            // still set.
            System.out.println("ERROR WAITING IN OUTLET");
        }
        PiController.getInstance().setPWM(0);
        
        isOutletOn = true;
    }

    private void turnOffOutletPrivate() {
        // The signal is the same pulse sent when turning on; only the value stored in isOutletOn
        // differs.
        PiController.getInstance().setPWM(outletNumberToDutyCycle());
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            System.out.println("ERROR WAITING IN OUTLET");
        }
        PiController.getInstance().setPWM(0);
        
        isOutletOn = false;
    }

    private int outletNumberToDutyCycle() {
        // Outlet 1 gives 440 and outlet 10 gives 800, against the pin range of 1000 set in
        // PiController; each step between outlets is 40.
        return 400 + (outletNumber * 40);
    }

    private void turnOnSchedulingPrivate() {
        // Only stored here; Manager reads it to list scheduled outlets.
        scheduleDependent = true;
    }

    private void turnOffSchedulingPrivate() {
        scheduleDependent = false;
    }

    private boolean getSchedulingDependencyPrivate() {
        return scheduleDependent;
    }

    private boolean resetOutletScheduling() {
        // Replaces every hour of the week with an empty one, so all minutes read as off.
        return schedule.resetOutlet();
    }

    private boolean resetOutletForSpecificDay(Day day) {
        return schedule.resetDay(day);
    }

    private String privateGetOutletScheduling() {
        return schedule.getOutletSchedule();
    }

    private boolean privateSetOutletSchedule(Day startDay, int startHour, int startMinute,
                                             Day stopDay, int stopHour, int stopMinute) {
        return schedule.setOnPeriod(startDay, startHour, startMinute, stopDay, stopHour, stopMinute);
    }

    public void turnOnOutlet() {
        turnOnOutletPrivate();
    }

    public void turnOffOutlet() {
        turnOffOutletPrivate();
    }

    public boolean getSchedulingDependency() {
        return getSchedulingDependencyPrivate();
    }

    public void turnOnScheduling() {
        turnOnSchedulingPrivate();
    }

    public void turnOffScheduling() {
        turnOffSchedulingPrivate();
    }

    public boolean isOutletOn() {
        return isOutletOn;
    }

    public String getOutletScheduling() {
        return privateGetOutletScheduling();
    }

    public boolean resetOutlet() {
        return resetOutletScheduling();
    }

    public boolean resetDayOutlet(Day day) {
        return resetOutletForSpecificDay(day);
    }

    public boolean setOutletSchedule(Day startDay, int startHour, int startMinute,
                                     Day stopDay, int stopHour, int stopMinute) {
        return privateSetOutletSchedule(startDay, startHour, startMinute, stopDay, stopHour, stopMinute);
    }
}
