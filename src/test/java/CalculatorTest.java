/*
 * Checks each calculator job against the exact text of its result screen. One MIDlet is started
 * for the whole class, and before every test Phone steps back to the main menu, so each test
 * starts from the same screen. Each Phone.calculate call picks a menu entry and fills its form in
 * item order, with strings going into text fields and integers selecting choice indexes. It then
 * presses Calculate and returns the joined StringItem text. Errors come back as a result screen
 * headed "Error Window", and the Email command appears after a successful result but not after an
 * error.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The calculator's jobs, each driven from the main menu of one started MIDlet. */
public class CalculatorTest {
    /**
     * Expected text for options the program refuses; several tests compare against it, so a change
     * to the refusal wording belongs here once.
     */
    static final String TRIAL = "Error Window : = \nThis function had been disabled in Trial Version, thanks for trying.";

    @BeforeClass
    public static void startMidlet() throws Exception {
        Phone.start();
        // A null left screen excludes nothing, so this returns as soon as the menu that follows
        // the splash screen is current.
        Phone.await(MenuList.class, null);
    }

    @Before
    public void toMenu() throws Exception {
        // Without this, a test that ended on a form or result screen would leave the next test's
        // choose call casting a non-list screen to List.
        Phone.backToMenu();
    }

    @Test
    public void basicMath() throws Exception {
        // Operator index 1 subtracts: 7 - 9.5 gives -2.5, and the result text puts the answer
        // first and then the expression.
        assertEquals("-2.5 = \n7 - [minus] 9.5", Phone.calculate("Basic Math", "7", 1, "9.5"));
        assertTrue(Phone.offers("Email"));
        assertEquals("Error Window : = \nNo Empty Field Please.", Phone.calculate("Basic Math", "", 0, "2"));
        assertFalse(Phone.offers("Email"));
        // Operator index 3 with a zero second operand: 1 gives an infinite value and 0 gives NaN,
        // and each is reported as its own error.
        assertEquals("Error Window : = \nInfinite Value.", Phone.calculate("Basic Math", "1", 3, "0"));
        assertEquals("Error Window : = \nNot-a-Number (NaN) Value.", Phone.calculate("Basic Math", "0", 3, "0"));
        assertEquals(TRIAL, Phone.calculate("Basic Math", "7", 4, "2"));
    }

    @Test
    public void trigonometric() throws Exception {
        // The 30 degrees are converted to radians before the sine, so floating-point rounding
        // shows in both the radian value and the result.
        assertEquals("0.49999999999999994 = \nsine [sin] (30 degrees, 0.5235987755982988 radians)", Phone.calculate("Trigonometric", 0, "30"));
        assertEquals("Error Window : = \nNo Empty Field Please.", Phone.calculate("Trigonometric", 2, ""));
        assertEquals(TRIAL, Phone.calculate("Trigonometric", 3, "45"));
    }

    @Test
    public void baseConversion() throws Exception {
        // Arguments are source-base index, number, then target-base index, with index 0 binary and
        // index 1 octal: 1010 in binary becomes 12 in octal.
        assertEquals("12 (octal [base 8]) = \n1010 (binary [base 2])", Phone.calculate("Base Conversion", 0, "1010", 1));
        assertEquals("1111 (binary [base 2]) = \n17 (octal [base 8])", Phone.calculate("Base Conversion", 1, "17", 0));
        assertEquals("101 (binary [base 2]) = \n101 (binary [base 2])", Phone.calculate("Base Conversion", 0, "101", 0));
        assertEquals("Error Window : = \nNumber & Base Value Not Match.\nBase 2: Accept 0 - 1 Digits"
                + "\nBase 8: Accept 0 - 7 Digits\nBase 10: Accept 0 - 9 Digits", Phone.calculate("Base Conversion", 0, "102", 1));
        // A digit outside the source base and a leading minus sign both fail the same base check.
        assertTrue(Phone.calculate("Base Conversion", 1, "78", 0).startsWith("Error Window : = \nNumber & Base"));
        assertTrue(Phone.calculate("Base Conversion", 0, "-101", 1).startsWith("Error Window : = \nNumber & Base"));
        // Index 2 is refused whether it is chosen as the source base or the target base.
        assertEquals(TRIAL, Phone.calculate("Base Conversion", 2, "10", 0));
        assertEquals(TRIAL, Phone.calculate("Base Conversion", 0, "10", 2));
    }

    @Test
    public void creditAndHelp() throws Exception {
        Form credit = Phone.choose("Credit", ResultForm.class);
        assertEquals("Credit", credit.getTitle());
        assertEquals("Alex Works\nCopyright 2007\n\nScientific Calculator\nversion 0.3.0\n\nProgrammer\nAlex Sample", Phone.shown(credit));
        Phone.backToMenu();
        Form help = Phone.choose("Help", ResultForm.class);
        assertEquals("Help", help.getTitle());
        assertTrue(Phone.shown(help).startsWith("Mobile Scientific Calculator is a 3 in 1 calculator"));
        assertTrue(Phone.shown(help).endsWith("\n\nThe result of the calculation can be sent to email."));
        // Credit and Help screens carry no Email command, unlike a calculation result.
        assertFalse(Phone.offers("Email"));
    }
}
