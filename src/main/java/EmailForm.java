/*
 * Collects an e-mail address, checks it, and sends the stored calculator result to it over HTTP on
 * a worker thread. On Send, commandAction saves the address in Main, inserts the progress gauge
 * and starts a thread on this form's run(). run() calls sendEmail, which builds a GET URL, reads
 * the reply and writes the outcome into Main's result fields. It then shows screen 8 or an error.
 * While a send runs, the gauge stays in the form, and that blocks a second Send. Error text lives
 * in Main's errLabel and errText and is mirrored into errorItem.
 */
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class EmailForm extends Form implements CommandListener, Runnable {
    private Main app;

    private TextField emailField;
    private Gauge progressGauge;
    private StringItem errorItem;

    private Command sendCommand;
    private Command backCommand;

    /**
     * The error item starts from the text stored in Main, so an error left from an earlier visit
     * shows again until reset or a new send clears it.
     */
    public EmailForm(Main initApp) {
        super(Resources.messages[Resources.MSG_EMAIL]);
        app = initApp;

        // Field-related components.
        emailField = new TextField(Resources.messages[Resources.MSG_ENTER_EMAIL], app.email, 100, TextField.ANY);
        progressGauge = new Gauge(Resources.messages[Resources.MSG_SENDING], false, 100, 0);
        errorItem = new StringItem(app.errLabel, app.errText);

        // Command Registrar.
        sendCommand = new Command(Resources.messages[Resources.MSG_SEND], Command.SCREEN, 0);
        backCommand = new Command(Resources.messages[Resources.MSG_BACK], Command.BACK, 1);

        // Attaching the components.
        append(emailField);
        append(errorItem);
        addCommand(sendCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }
    
    /**
     * Main calls this when leaving screen 9, so the next visit starts with empty shared error
     * fields.
     */
    public final void reset() {
    	// Clear the stored error message.
    	setErrorMessage(0);
    }

    public final void commandAction(Command c, Displayable d) {
        // The gauge is in the form only while a send runs; Send is ignored until run() removes it.
        if(c == sendCommand && size() == 2) {
            if(emailField.getString().equals("")) {
                setErrorMessage(1);
            } else {
            	int emailFieldLen = emailField.getString().length();
            	int atSignCount = 0;
            	int dotCount = 0;
            	// Make sure this email address contains exactly one @ and at least one . symbol.
            	String tmpEmailField = emailField.getString();
            	for(int i = 0; i < emailFieldLen; i++) {
            		if(tmpEmailField.charAt(i) == '@') atSignCount++;
            		if(tmpEmailField.charAt(i) == '.') dotCount++;
            	}
            	if(atSignCount != 1 || dotCount < 1) {
            		setErrorMessage(4);
            	} else {
                    app.email = emailField.getString();
                    // Index 1 puts the gauge between the field and the error item and raises
                    // size() to 3, which blocks Send until run() deletes it.
                    insert(1, progressGauge);
                    new Thread(this).start();
            	}
            }
        } else if(c == backCommand) {
            app.changeScreen(8);
        }
    }

    public final void run() {
        setErrorMessage(0);
        if(sendEmail() == true) {
        	// Success
            app.changeScreen(8);
        } else {
        	// sendEmail sets a label only when it catches an exception. A reply with no closing
        	// bracket lands here unlabelled and gets id 3.
        	if(app.errLabel == "") {
        		setErrorMessage(3);
        	}
        }
        // Removing the gauge brings size() back to 2 and re-enables Send. This also runs after
        // changeScreen on success.
        delete(1);
    }

    /**
     * Returns true once any ']' is read, whether the bracketed text was OK or not. The gauge moves
     * in fixed steps from 0 to 100.
     */
    private boolean sendEmail() {
        progressGauge.setValue(0);
        InputStream is = null;
        HttpConnection connection = null;
        boolean success = false;

        // Body text.
        progressGauge.setValue(12);
        StringBuffer rawEmailText = new StringBuffer();
        // Build message, but don't use <br> when return here, we will replace '\n' with <br>.
        rawEmailText.append("You had requested Scientific Calculator's result on Sample Studio [<a href=http://calc.example>http://calc.example</a>], here are the result:<br>" + app.resText + " = <b>" + app.resLabel + "</b><br><br>* If you didn't perform the above request, do reply this email to let Admin know.<br><br>Thank you.");
        int rawEmailTextLen = rawEmailText.length();
        // A safety-buffer with ~3x length of original message as percent-sign need to be used.
        StringBuffer emailText = new StringBuffer(rawEmailTextLen * 3);
        // Only newlines, spaces and "%+&#" are rewritten. The buffer size is only a starting
        // capacity, since a newline grows to 4 characters and the buffer expands as needed.
        for(int i = 0; i < rawEmailTextLen; i++)
        {
            if(rawEmailText.charAt(i) == '\n')
            {
                emailText.append("<br>");
            }
            else if(rawEmailText.charAt(i) == ' ')
            {
                emailText.append("%20");
            }
            else if("%+&#".indexOf(rawEmailText.charAt(i)) >= 0)
            {
                emailText.append(encodeQueryValue(String.valueOf(rawEmailText.charAt(i))));
            }
            else
            {
                emailText.append(rawEmailText.charAt(i));
            }
        }

        // Only the address goes through encodeQueryValue here, because the message was escaped
        // character by character above.
        String pageURL = new StringBuffer().append("http://calc.example/sendmail.asp?to=").append(encodeQueryValue(app.email)).append("&sub=Result%20Request%20on%20Scientific%20Calculator%20&msg=").append(emailText.toString()).toString();
        try {
            connection = (HttpConnection) Connector.open(pageURL);
            progressGauge.setValue(25);
            is = connection.openInputStream();
            progressGauge.setValue(38);
            StringBuffer sb = new StringBuffer(5); // holds the status text between brackets
            int chr;
            progressGauge.setValue(50);
            // For a body containing "[OK]", '[' clears the buffer, 'O' and 'K' fill it, and ']'
            // matches "OK" and stores the success texts.
            while((chr = is.read()) != -1) {
                if(chr == '[') {
                    sb.delete(0, sb.length());
                } else if(chr == ']') {
                    if(sb.toString().equals("OK") == true) {
                    	app.resLabel = Resources.messages[Resources.MSG_ERR_SUCCESS];
                    	app.resText = Resources.messages[Resources.MSG_N] + Resources.messages[Resources.MSG_WWW_ERR_4];
                    } else {
                    	app.resLabel = Resources.messages[Resources.MSG_ERR_FAIL];
                    	app.resText = Resources.messages[Resources.MSG_N] + Resources.messages[Resources.MSG_WWW_ERR_5];
                    }
                    success = true;
                    sb.delete(0, sb.length());
                } else {
                    // When the buffer already holds six characters, the next character is dropped
                    // and the buffer is emptied instead, so it stays small.
                    if(sb.length() > 5)
                        sb.delete(0, sb.length());
                    else
                        sb.append((char)chr);
                }
            }
            progressGauge.setValue(75);
            is.close();
            progressGauge.setValue(88);
            connection.close();
        } catch(Exception err) {
            setErrorMessage(2);
        }
        progressGauge.setValue(100);
        return success;
    }

    /**
     * Works on the UTF-8 bytes. It keeps ASCII letters, digits and "@.-_~" and writes every other
     * byte as % plus two uppercase hex digits, so "a+b" becomes "a%2Bb".
     */
    private static String encodeQueryValue(String value) {
        byte[] bytes;
        try {
            bytes = value.getBytes("UTF-8");
        } catch(UnsupportedEncodingException err) {
            bytes = value.getBytes();
        }
        StringBuffer out = new StringBuffer(bytes.length * 3);
        for(int i = 0; i < bytes.length; i++) {
            // The mask keeps a byte such as 0xC3 positive, so the lookups use indexes 12 and 3
            // instead of a negative index.
            int b = bytes[i] & 0xFF;
            if((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "@.-_~".indexOf(b) >= 0) {
                out.append((char) b);
            } else {
                out.append('%');
                out.append("0123456789ABCDEF".charAt(b >> 4));
                out.append("0123456789ABCDEF".charAt(b & 0xF));
            }
        }
        return out.toString();
    }

    /**
     * Ids 1 to 4 mean an empty field, a caught network exception, a reply without status, and a
     * malformed address. Any other id, such as 0, clears both fields.
     */
    private void setErrorMessage(int errId) {
    	app.errLabel = Resources.messages[Resources.MSG_ERR_ERROR];
        switch(errId) {
            case 1: app.errText = Resources.messages[Resources.MSG_N] + Resources.messages[Resources.MSG_ERR_EMPTY_2];
            break;
            case 2: app.errText = Resources.messages[Resources.MSG_N] + Resources.messages[Resources.MSG_WWW_ERR_1];
            break;
            case 3: app.errText = Resources.messages[Resources.MSG_N] + Resources.messages[Resources.MSG_WWW_ERR_2];
            break;
            case 4: app.errText = Resources.messages[Resources.MSG_N] + Resources.messages[Resources.MSG_WWW_ERR_3];
            break;
            default:
            	app.errLabel = "";
            	app.errText = "";
            break;
        }
        errorItem.setLabel(app.errLabel);
        errorItem.setText(app.errText);
    }
}
