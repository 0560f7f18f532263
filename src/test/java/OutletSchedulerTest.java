/*
 * Exercises the scheduling endpoint over HTTP through TestServer, using bodies with an
 * OutletNumber and a Command string. The schedule reply is a text grid that is read line by line,
 * and minutesOn counts the minutes marked on. The tests check a range that wraps around the end of
 * the week, the total reset, and the message for each bad input.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OutletSchedulerTest {

    static Object[] command(int outletNumber, String command) throws Exception {
        return TestServer.post(TestServer.settings.getSchedulingEndpoint(),
                "{OutletNumber: " + outletNumber + ", Command: \"" + command + "\"}");
    }

    static Object[] setSchedule(int outletNumber, String startDay, String startHour, String startMinute,
                                String stopDay, String stopHour, String stopMinute) throws Exception {
        // The command text leaves off its own closing quote, which command appends, so each field
        // becomes its own quoted key; for example, a stop minute of 02 ends the body with
        // StopMinute: "02"}.
        return command(outletNumber, "set schedule\", StartDay: \"" + startDay + "\", StartHour: \"" + startHour
                + "\", StartMinute: \"" + startMinute + "\", StopDay: \"" + stopDay + "\", StopHour: \"" + stopHour
                + "\", StopMinute: \"" + stopMinute);
    }

    private static String[] requestSchedule(int outletNumber) throws Exception {
        Object[] answer = command(outletNumber, "request schedule");
        assertEquals(202, answer[0]);
        // The status is checked first because the body is a grid only on success.
        return ((String) answer[1]).split("\n");
    }

    private static int minutesOn(String[] schedule) {
        int count = 0;
        for (String line : schedule) {
            // Removing each Hour#N label first keeps digits of the hour number, such as the 1 in
            // Hour#21, from being counted; only the minute digits remain.
            count += line.replaceAll("Hour#\\d+", "").replaceAll("[^1]", "").length();
        }
        return count;
    }

    private static String zeros(int count) {
        // The new char array is filled with zero chars, which replace turns into '0' digits, so
        // zeros(57) gives fifty-seven zeros.
        return new String(new char[count]).replace('\0', '0');
    }

    @Test
    public void setScheduleAcrossTheWeekWrapThenReset() throws Exception {
        // Saturday 23:58 to Sunday 00:02 switches on Sunday minutes 0, 1 and 2 and Saturday's
        // minutes 58 and 59, five in all, so both ends are inclusive and the range wraps.
        assertEquals(202, setSchedule(2, "Saturday", "23", "58", "Sunday", "00", "02")[0]);

        String[] schedule = requestSchedule(2);
        assertEquals("Sunday", schedule[0]);
        assertEquals("\tHour#0 111" + zeros(57), schedule[1]);
        // Each day takes 25 lines, its name then 24 hour rows, so Saturday starts at 6 × 25 = 150
        // and its Hour#23 row is at 150 + 1 + 23 = 174.
        assertEquals("Saturday", schedule[150]);
        assertEquals("\tHour#23 " + zeros(58) + "11", schedule[174]);
        assertEquals(5, minutesOn(schedule));

        assertEquals(202, command(2, "total reset")[0]);
        assertEquals(0, minutesOn(requestSchedule(2)));
    }

    @Test
    public void badScheduleRequestsAreRefused() throws Exception {
        // Each of these four bad requests gets status 400 with its own message: an unknown day,
        // hour 24, too few fields, and an outlet that does not exist.
        Object[] answer = setSchedule(2, "Someday", "08", "00", "Monday", "17", "30");
        assertEquals(400, answer[0]);
        assertEquals("###ERROR### Unable to interpret starting date \n", answer[1]);

        answer = setSchedule(2, "Monday", "24", "00", "Monday", "17", "30");
        assertEquals(400, answer[0]);
        assertEquals("###ERROR### Invalid Start/End Times specified \n", answer[1]);

        answer = command(2, "set schedule\", StartDay: \"Monday");
        assertEquals(400, answer[0]);
        assertEquals("Invalid number of parameters passed in \n", answer[1]);

        answer = setSchedule(99, "Monday", "08", "00", "Monday", "17", "30");
        assertEquals(400, answer[0]);
        assertEquals("###ERROR### OUTLET DOES NOT EXIST \n", answer[1]);
        assertEquals(0, minutesOn(requestSchedule(2)));
    }
}
