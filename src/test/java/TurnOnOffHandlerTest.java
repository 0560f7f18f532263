/*
 * Drives the turn-on/off endpoint with bodies holding an OutletNumber and an Action, and checks
 * results through both the reply and the outlet-state listing. The actions cover switching on and
 * off, registering and removing an outlet, and toggling scheduling. The tests also check the
 * refusals for an unknown outlet and for an empty body.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TurnOnOffHandlerTest {

    static Object[] act(int outletNumber, String action) throws Exception {
        return TestServer.post(TestServer.settings.getTurnOnOffEndpoint(),
                "{OutletNumber: " + outletNumber + ", Action: \"" + action + "\"}");
    }

    private static String state() throws Exception {
        return TestServer.get(TestServer.settings.getOutletStateEndpoint());
    }

    @Test
    public void turnOnThenOff() throws Exception {
        assertEquals(202, act(3, "turn on")[0]);
        // The trailing comma keeps the match to outlet 3 and not, for example, outlet 30.
        assertTrue(state().contains("Outlet # 3 on,"));

        Object[] answer = act(3, "turn off");
        assertEquals(202, answer[0]);
        assertEquals("SUCCESS : Outlet # 3 now off \n", answer[1]);
        assertTrue(state().contains("Outlet # 3 off,"));
    }

    @Test
    public void registerOnceThenRemove() throws Exception {
        assertEquals(202, act(20, "register")[0]);
        // A newly registered outlet appears in the listing as on.
        assertTrue(state().contains("Outlet # 20 on,"));

        Object[] again = act(20, "register");
        // Registering the same number twice gets 400, whereas an unknown outlet gets 404 below.
        assertEquals(400, again[0]);
        assertTrue(((String) again[1]).contains("already registered"));

        assertEquals(202, act(20, "remove")[0]);
        // The trailing space limits the check to outlet 20, so outlets 200 and up do not match.
        assertFalse(state().contains("Outlet # 20 "));
    }

    @Test
    public void schedulingOnAndOffShowInState() throws Exception {
        assertEquals(202, act(4, "schedule on")[0]);
        assertTrue(state().contains("Outlet # 4 off, scheduling on"));
        assertEquals(202, act(4, "schedule off")[0]);
        assertTrue(state().contains("Outlet # 4 off, scheduling off"));
    }

    @Test
    public void unknownOutletAndEmptyBodyAreRefused() throws Exception {
        Object[] missing = act(99, "turn on");
        assertEquals(404, missing[0]);
        assertEquals("#ERROR# Outlet # 99 does not exist \n", missing[1]);

        // An empty body gets 400 rather than the 404 given to an unknown outlet.
        assertEquals(400, TestServer.post(TestServer.settings.getTurnOnOffEndpoint(), "")[0]);
    }
}
