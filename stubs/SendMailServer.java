// Stand-in for the sendmail page (http://calc.example/sendmail.asp) that EmailForm calls, which can't
// be had here. It delivers each mail by appending it to a mailbox file and answers "[OK]", or "[FAIL]"
// when the request has no "to" value or the mailbox can't be written.
// Start: java stubs/SendMailServer.java PORT MAILBOX (listens on 127.0.0.1:PORT); the emulator's JVM
// reaches it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SendMailServer {

    public static void main(String[] args) throws Exception {
        String mailbox = args[1];
        try (ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"))) {
            while (true) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String requestLine = in.readLine();
                    // Skip the headers up to the blank line.
                    for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                    }
                    String reply = requestLine == null ? "[FAIL]" : deliver(query(requestLine), mailbox);
                    OutputStream out = socket.getOutputStream();
                    out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/html\r\nContent-Length: " + reply.length() + "\r\n\r\n" + reply).getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
            }
        }
    }

    /** The query of "GET /sendmail.asp?... HTTP/1.1" or, through a proxy, "GET http://host/sendmail.asp?... HTTP/1.1". */
    static Map<String, String> query(String requestLine) {
        Map<String, String> values = new HashMap<>();
        String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(' '));
        int mark = target.indexOf('?');
        if (mark < 0) {
            return values;
        }
        for (String pair : target.substring(mark + 1).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(pair.substring(0, equals), decode(pair.substring(equals + 1)));
            }
        }
        return values;
    }

    /** Decodes the %XX escapes as UTF-8 and leaves every other character, '+' among them, as it is. */
    static String decode(String value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '%' && i + 2 < value.length() && Character.digit(value.charAt(i + 1), 16) >= 0 && Character.digit(value.charAt(i + 2), 16) >= 0) {
                bytes.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                // The request line was read as ISO-8859-1, so each char is one byte of the request.
                bytes.write(c);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    static String deliver(Map<String, String> mail, String mailbox) {
        String to = mail.get("to");
        if (to == null || to.isEmpty()) {
            return "[FAIL]";
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(mailbox, true), StandardCharsets.UTF_8)) {
            out.write("To: " + to + "\nSubject: " + mail.getOrDefault("sub", "") + "\n\n" + mail.getOrDefault("msg", "") + "\n\n");
        } catch (Exception e) {
            return "[FAIL]";
        }
        return "[OK]";
    }
}
