/*
 * Runs the ScheduleHandler singleton on its own thread and polls the Manager for the outlet states
 * the loop sets. Outlets 7, 8 and a newly registered 12 get a schedule that covers the current
 * minute, with scheduling on. While the loop runs, the test removes outlet 12 and resets the
 * schedules of 7 and 8, then stops the loop and expects the thread to end.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class ScheduleHandlerTest {

    private static boolean waitForState(int outletNumber, boolean on) throws InterruptedException {
        // Polls every 100 ms for at most 250 rounds, about 25 seconds, and returns the final
        // comparison, so a timeout shows up as false rather than as an exception.
        for (int i = 0; i < 250 && Manager.getInstance().getOutletState(outletNumber) != on; i++) {
            Thread.sleep(100);
        }
        return Manager.getInstance().getOutletState(outletNumber) == on;
    }

    @Test
    public void loopFollowsTheScheduleUntilStopped() throws Exception {
        // From the start of today to the end of tomorrow, so that the current minute stays covered
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // DAY_OF_WEEK minus one gives 0 to 6 from Sunday and is used as an index into
        // Day.values(); the modulo wraps Saturday's following day, 7, to index 0.
        String startDay = Day.values()[today].name();
        String stopDay = Day.values()[(today + 1) % 7].name();
        assertEquals(202, TurnOnOffHandlerTest.act(12, "register")[0]);
        for (int outletNumber : new int[] {7, 8, 12}) {
            assertEquals(202, OutletSchedulerTest.setSchedule(outletNumber, startDay, "00", "00", stopDay, "23", "59")[0]);
            assertEquals(202, TurnOnOffHandlerTest.act(outletNumber, "schedule on")[0]);
        }

        ScheduleHandler scheduleHandler = ScheduleHandler.getInstance();
        Thread loop = new Thread(scheduleHandler);
        loop.start();
        try {
            assertTrue(waitForState(7, true));
            // Outlet 12 goes while the pass still switches outlet 8 on; the loop must carry on
            assertEquals(202, TurnOnOffHandlerTest.act(12, "remove")[0]);
            assertEquals(202, OutletSchedulerTest.command(7, "total reset")[0]);
            assertEquals(202, OutletSchedulerTest.command(8, "total reset")[0]);
            assertTrue(waitForState(7, false));
            assertTrue(waitForState(8, false));
        } finally {
            scheduleHandler.stopScheduleHandler();
            // The join waits at most 25 seconds, so a loop that never stops fails the assertFalse
            // below instead of hanging the run; scheduling for 7 and 8 is switched off even when
            // an assertion failed.
            loop.join(25000);
            Manager.getInstance().turnOffSchedulingDependency(7);
            Manager.getInstance().turnOffSchedulingDependency(8);
        }
        assertFalse(loop.isAlive());
    }
}
