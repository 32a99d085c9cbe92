/*
 * Exercises the Email command end to end. A separate JVM runs stubs/SendMailServer.java on a free
 * loopback port, and the http.proxyHost and http.proxyPort system properties route the emulator's
 * HTTP requests to it. The server appends each delivered mail to a mailbox file, which the test
 * reads back to check the recipient and the body. The single test covers validation errors, a
 * successful send, a doubled Send with an early Back, a server that can't write its mailbox, and a
 * proxy port with nothing listening.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** Sending a result by email, through the sendmail stand-in in stubs/ reached as the HTTP proxy. */
public class EmailTest {

    /**
     * Binds port 0 so the operating system picks an unused port, then releases it for the caller
     * to use.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Puts the address into the email form's first item and presses Send without waiting;
     * validation errors show on that same form at once, so the current screen can be read right
     * away.
     */
    static Form send(String address) throws Exception {
        Phone.fill(address);
        Phone.press("Send", null);
        return (Form) Phone.current();
    }

    /** Starts the stand-in on a free loopback port and points the HTTP proxy setting at it. */
    static Process serve(String mailbox) throws Exception {
        int port = freePort();
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SendMailServer.java",
                String.valueOf(port), mailbox).inheritIO().start();
        // Polls until a connection succeeds, so the proxy properties are set only once the server
        // accepts; each probe's connection is closed at once.
        Phone.waitUntil(() -> {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception notYet) {
                return false;
            }
        });
        // Set in this JVM because the headless emulator runs in the same process, so the MIDlet's
        // HTTP connection reads these properties.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return server;
    }

    @Test
    public void resultIsMailedThroughTheServer() throws Exception {
        File mailbox = new File("target/mailbox.txt");
        // Deleted first so the later exists check shows that the invalid addresses sent nothing.
        mailbox.delete();
        Process server = serve(mailbox.getPath());
        Process failing = null;
        try {
            Phone.start();
            Phone.await(MenuList.class, null);
            assertEquals("50.0 = \n12.5 x [multiplication] 4", Phone.calculate("Basic Math", "12.5", 2, "4"));

            Form email = Phone.press("Email", EmailForm.class);
            assertEquals("Error Window :\nNo Empty Field Please.", Phone.shown(send("")));
            // me@host is rejected on the form, and the mailbox staying absent shows that no
            // request reached the server.
            assertEquals("Error Window :\nPlease enter a valid email address.", Phone.shown(send("me@host")));
            assertFalse(mailbox.exists());
            send("me@host.example");
            // The reply arrives asynchronously, so this waits for a ResultForm other than the
            // email form that was left.
            Form sent = Phone.await(ResultForm.class, email);
            assertEquals("Success : = \nThe email has successful sent.", Phone.shown(sent));
            String mail = new String(Files.readAllBytes(mailbox.toPath()), "UTF-8");
            assertTrue(mail, mail.startsWith("To: me@host.example\n"));
            assertTrue(mail, mail.contains("12.5 x [multiplication] 4 = <b>50.0</b>"));
            assertFalse(Phone.offers("Email"));
            Phone.press("Back", MenuList.class);
            // After a mail is sent, History reports no calculation.
            assertEquals("No Answer : = \nNo Calculation.", Phone.shown(Phone.choose("History", ResultForm.class)));

            // Send pressed twice, then Back before the reply: one mail, and the Success screen follows.
            Phone.calculate("Basic Math", "2", 0, "2");
            Form again = Phone.press("Email", EmailForm.class);
            Phone.press("Send", null);
            Phone.press("Send", null);
            Phone.press("Back", null);
            // Pressing Send twice and then Back leads to two ResultForm screens in turn, the one
            // Back returns to and then Success.
            Form back = Phone.await(ResultForm.class, again);
            assertEquals("Success : = \nThe email has successful sent.", Phone.shown(Phone.await(ResultForm.class, back)));
            mail = new String(Files.readAllBytes(mailbox.toPath()), "UTF-8");
            // Splitting on the header gives one more piece than there are occurrences, so two
            // means the earlier mail plus exactly one from this exchange.
            assertEquals(mail, 2, mail.split("To: ").length - 1);
            Phone.press("Back", MenuList.class);

            // A mailbox that can't be written: the server answers [FAIL].
            failing = serve("target");
            Phone.calculate("Basic Math", "1", 0, "2");
            Phone.press("Email", EmailForm.class);
            assertEquals("Fail : = \nThe email is currently not in service, please try again later.",
                    Phone.shown(Phone.press("Send", ResultForm.class)));
            Phone.press("Back", MenuList.class);

            // A freshly released port has nothing listening, so the connection fails and the form
            // stays current showing that GPRS is unavailable; the field keeps the last address
            // entered.
            System.setProperty("http.proxyPort", String.valueOf(freePort()));
            Phone.calculate("Basic Math", "1", 0, "2");
            Form retry = Phone.press("Email", EmailForm.class);
            assertEquals("me@host.example", ((TextField) retry.get(0)).getString());
            Phone.press("Send", null);
            Phone.waitUntil(() -> Phone.shown(retry).contains("GPRS connection not available"));
            assertEquals(Phone.current(), retry);
        } finally {
            server.destroy();
            if (failing != null) {
                failing.destroy();
            }
        }
    }
}
