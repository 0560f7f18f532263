/*
 * Keeps a map from outlet number to Outlet in one eagerly created shared instance and routes each
 * command to the matching Outlet after checking that the number exists. Outlets 1 to 10 exist from
 * construction. A missing number makes the public outlet methods return false, "INVALID" or
 * "Invalid outlet" rather than throw. Power and schedule calls pass straight through to the
 * Outlet.
 */
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/*
 * Manager class basically takes all commands and translates them to the appropriate outlet
 * while doing the appropriate checks to make sure they are valid
 */

public class Manager {

    private static Manager manager = new Manager();
    /**
     * Keyed by the outlet's own number, so each number maps to at most one Outlet.
     */
    private HashMap<Integer, Outlet> outlets = new HashMap<Integer, Outlet>();


    private Manager() {
        // Numbers start at 1, so the default outlets are 1 to 10 and 0 is not registered.
        for (int i = 0; i < 10; i++) {
            Outlet outlet = new Outlet(i + 1);
            outlets.put(outlet.getOutletNumber(), outlet);
        }
    }

    public void registerNewOutlet(int outletNumber) {
        // Replaces any existing outlet with this number, dropping its schedule, then pulses it on,
        // which blocks for about a second.
        Outlet outlet = new Outlet(outletNumber);
        outlets.put(outletNumber, outlet);
        outlet.turnOnOutlet();
    }

    public void removeOutlet(int outlet) {
        outlets.remove(outlet);
    }

    public static Manager getInstance() {
        return manager;
    }

    public int getOutletCount() {
        return outlets.size();
    }

    public boolean doesOutletExist(int outletNumber) {
        return outlets.containsKey(outletNumber);
    }

    public boolean getOutletState(int outletNumber) {
        if (outlets.containsKey(outletNumber)) {
            return outlets.get(outletNumber).isOutletOn();
        }
        // An unknown number reads as off, the same as an existing outlet that is off.
        return false;
    }

    public Set<Integer> getOutletNumbers() {
        // The key set is a live view of the map, so later registrations and removals show through
        // it.
        return outlets.keySet();
    }

    public Set<Integer> getScheduledOutlets() {
        // A fresh set built on each call, holding only the outlets whose scheduling flag is on.
        Set<Integer> values = new HashSet<Integer>();
        for (int outlet : outlets.keySet()) {
            if (outlets.get(outlet).getSchedulingDependency()) {
                values.add(outlet);
            }
        }
        return values;
    }

    public String getOutletSchedule(int outletNumber) {
        if (doesOutletExist(outletNumber)) {
            return outlets.get(outletNumber).getOutletScheduling();
        }
        // Differs from getOutletScheduling only in this fallback text.
        return "INVALID";
    }

    public boolean turnOnOutlet(int outletNumber) {
        if (doesOutletExist(outletNumber)) {
            outlets.get(outletNumber).turnOnOutlet();
            return true;
        }
        return false;

    }

    public boolean turnOffOutlet(int outletNumber) {
        if (doesOutletExist(outletNumber)) {
            outlets.get(outletNumber).turnOffOutlet();
            return true;
        }
        return false;
    }

    public boolean resetOutletSchedule(int outletNumber) {
        if (doesOutletExist(outletNumber)) {
            outlets.get(outletNumber).resetOutlet();
            return true;
        }
        return false;
    }

    public String getOutletScheduling(int outletNumber) {
        if (doesOutletExist(outletNumber)) {
            return outlets.get(outletNumber).getOutletScheduling();
        }
        return "Invalid outlet";
    }

    public boolean setOutletSchedule(int outletNumber, Day startDay, int startHour, int startMinute,
                                     Day stopDay, int stopHour, int stopMinute) {
        if (doesOutletExist(outletNumber)) {
            // Passes on the Schedule's own result, which is false when an hour or minute is out of
            // range.
            return outlets.get(outletNumber).setOutletSchedule(startDay, startHour, startMinute, stopDay, stopHour,
                    stopMinute);
        }
        return false;
    }

    public boolean getOutletSchedulingDependency(int outletNumber) {
        if (doesOutletExist(outletNumber)) {
            return  outlets.get(outletNumber).getSchedulingDependency();
        }
        return false;
    }


    public boolean turnOnSchedulingDependency(int outletNumber) {
        if (doesOutletExist(outletNumber)) {
            outlets.get(outletNumber).turnOnScheduling();
            return true;
        }
        return false;
    }

    public boolean turnOffSchedulingDependency(int outletNumber) {
        if (doesOutletExist(outletNumber)) {
            outlets.get(outletNumber).turnOffScheduling();
            return true;
        }
        return false;
    }

}
