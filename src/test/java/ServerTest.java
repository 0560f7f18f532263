/*
 * Checks the server that TestServer started: the root page, the header echo, the outlet listing,
 * and the refusal of a second Server on the same port.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ServerTest {

    @Test
    public void rootPageNamesPortAndEndpoints() throws Exception {
        String page = TestServer.get("/");
        ConfigSettings settings = TestServer.settings;
        assertTrue(page.contains("port " + settings.getPortNumber()));
        assertTrue(page.contains(settings.getTurnOnOffEndpoint()));
        assertTrue(page.contains(settings.getOutletStateEndpoint()));
        assertTrue(page.contains(settings.getSchedulingEndpoint()));
    }

    @Test
    public void secondServerOnATakenPortFails() {
        // TestServer's server already holds the configured port, so building another Server from
        // the same settings is expected to throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new Server(TestServer.settings));
    }

    @Test
    public void headerPageListsRequestHeaders() throws Exception {
        String page = (String) TestServer.request("GET", "/Header", null, "outlets")[1];
        // The server's header map capitalises only the first letter of a name, so the X-Test
        // header sent by TestServer.request comes back as X-test.
        assertTrue(page, page.contains("X-test: outlets"));
    }

    @Test
    public void outletStateListsEveryOutlet() throws Exception {
        String[] lines = TestServer.get(TestServer.settings.getOutletStateEndpoint()).split("\n");
        int count = Manager.getInstance().getOutletCount();
        assertEquals("Outlets : " + count, lines[0].trim());
        // The listing has one count line plus one line per outlet, and outlet 1 must be off with
        // scheduling off, so no test may leave it otherwise.
        assertEquals(count + 1, lines.length);
        assertEquals("Outlet # 1 off, scheduling off", lines[1].trim());
    }
}
