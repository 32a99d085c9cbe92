/*
 * Builds the input screen for one of three calculator modes and turns the entered values into a
 * result for the result screen. The constructor lays out different items for idMenu 2 (two numbers
 * and an operator), 3 (a trig function and an angle in degrees) and 4 (source base, number, target
 * base). On Calculate, commandAction reads the items that belong to app.currentScreen. It then
 * computes the value with calculate, trig or convertBase and writes app.resLabel and app.resText,
 * or sets an error through showError. Screen 8 is shown afterwards. Options labelled "(trial)" are
 * refused with error 5.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * commandAction switches on app.currentScreen rather than a stored idMenu. These are equal because
 * Main sets currentScreen to the new id right after building this form.
 */
public final class OptionForm extends Form implements CommandListener {
    private Main app;

    /**
     * firstInput is created in every mode, but secondInput only in mode 2 and baseChoice only in
     * mode 4. In other modes those stay null.
     */
    private TextField firstInput;
    private TextField secondInput;
    private ChoiceGroup operatorChoice;
    private ChoiceGroup baseChoice;

    private Command calculateCommand;
    private Command backCommand;

    /**
     * The index order matches calculate's cases 0 to 5. commandAction refuses indexes 4 and 5.
     */
    private String[] operatorNames = new String[] {
            "+ [plus]",
            "- [minus]",
            "x [multiplication]",
            "/ [division]",
            "% [modulus] (trial)",
            "^ [power of] (trial)"
    };

    /**
     * The index order matches trig's cases 0 to 5. commandAction refuses indexes 3 to 5.
     */
    private String[] trigNames = new String[] {
            "sine [sin]",
            "cosine [cos]",
            "tangent [tan]",
            "cotangent [cot] (trial)",
            "secant [sec] (trial)",
            "cosecant [csc] (trial)"
    };

    /**
     * Indexes 0, 1 and 2 mean base 2, 8 and 10 in isValid and convertBase. Index 2 is refused on
     * either side.
     */
    private String[] baseNames = new String[] {
            "binary [base 2]",
            "octal [base 8]",
            "decimal [base 10] (trial)"
    };

    public OptionForm(Main initApp, String optionTitle, int idMenu) {
        super(optionTitle);
        app = initApp;
        switch(idMenu) {
            case 2: // Arithmatics
                firstInput = new TextField(Resources.messages[Resources.MSG_NUM1],"", 8, TextField.DECIMAL); // numeric, decimal, phonenumber, email, url, password, undefined
                append(firstInput);
                operatorChoice = new ChoiceGroup(Resources.messages[Resources.MSG_OPERATOR], Choice.EXCLUSIVE, operatorNames, null);
                append(operatorChoice);
                secondInput = new TextField(Resources.messages[Resources.MSG_NUM2],"", 8, TextField.DECIMAL);
                append(secondInput);
                break;
            case 3: // Trigonometry Arithmatics
                operatorChoice = new ChoiceGroup(Resources.messages[Resources.MSG_OPERATOR], Choice.EXCLUSIVE, trigNames, null);
                append(operatorChoice);
                firstInput = new TextField(Resources.messages[Resources.MSG_ANGLE], "", 3, TextField.NUMERIC); // numeric, decimal, phonenumber, email, url, password, undefined
                append(firstInput);
                break;
            case 4: // Base Conversion
                operatorChoice = new ChoiceGroup(Resources.messages[Resources.MSG_OLD_BASE], Choice.EXCLUSIVE, baseNames, null);
                append(operatorChoice);
                firstInput = new TextField(Resources.messages[Resources.MSG_NUM], "", 8, TextField.NUMERIC); // numeric, decimal, phonenumber, email, url, password, undefined
                append(firstInput);
                baseChoice = new ChoiceGroup(Resources.messages[Resources.MSG_NEW_BASE], Choice.EXCLUSIVE, baseNames, null);
                append(baseChoice);
                break;
            default:
                break;
        }

        calculateCommand = new Command(Resources.messages[Resources.MSG_CALCULATE], Command.SCREEN, 0);
        addCommand(calculateCommand);
        backCommand = new Command(Resources.messages[Resources.MSG_BACK], Command.BACK, 1);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d)
    {
        if(c == calculateCommand) {
            String num1 = null;
            String num2 = null;
            int operator = 0;
            int base = 0;
            switch(app.currentScreen) {
                case 2: // Arithmatics
                    num1 = firstInput.getString();
                    operator = operatorChoice.getSelectedIndex();
                    num2 = secondInput.getString();
                    // A lone "-" is rejected here because Double.parseDouble cannot read it.
                    if(num1.equals("") == true || num2.equals("") == true || num1.equals("-") == true || num2.equals("-") == true) {
                        showError(1);
                    } else {
                        // The early return skips the changeScreen(8) at the end, so the screen
                        // changes only once.
                        if(operator == 4 || operator == 5) {
                            showError(5);
                            app.changeScreen(8);
                            return;
                        } else {
                            Double tmpResult = new Double(calculate(Double.parseDouble(num1), operator, Double.parseDouble(num2)));
                            // For example, 1 / 0 gives Infinity and error 2, and 0 / 0 gives NaN
                            // and error 3.
                            if(tmpResult.isInfinite() == true) {
                                showError(2);
                            } else if(tmpResult.isNaN() == true) {
                                showError(3);
                            } else {
                                app.resLabel = formatNumber(tmpResult);
                                app.resText = Resources.messages[Resources.MSG_N] + num1 + ' ' + operatorChoice.getString(operator) + ' ' + num2;
                            }
                        }
                    }
                    break;
                case 3: // Trigonometry
                    operator = operatorChoice.getSelectedIndex();
                    num1 = firstInput.getString();
                    if(num1.equals("") == true || num1.equals("-") == true) {
                        showError(1);
                    } else {
                        // For example, an angle of 90 becomes about 1.5708 radians. Both values
                        // appear in resText.
                        double radians = Math.toRadians(Double.parseDouble(num1));
                        if (operator == 3 || operator == 4 || operator == 5) {
                            showError(5);
                            app.changeScreen(8);
                            return;
                        } else {
                            Double tmpResult = new Double(trig(operator, radians));
                            if(tmpResult.isInfinite() == true) {
                                showError(2);
                            } else if(tmpResult.isNaN() == true) {
                                showError(3);
                            } else {
                                app.resLabel = formatNumber(tmpResult);
                                app.resText = Resources.messages[Resources.MSG_N] + operatorChoice.getString(operator) + " (" + num1 + " degrees, " + radians + " radians)";
                            }
                        }
                    }
                    break;
                case 4: //Base Conversion
                    operator = operatorChoice.getSelectedIndex();
                    num1 = firstInput.getString();
                    int baseNum1 = 0;
                    base = baseChoice.getSelectedIndex();
                    // A minus sign needs no check here because isValid rejects it for base 2 and
                    // base 8, and base 10 input is refused below.
                    if(num1.equals("") == true) {
                        showError(1);
                    } else {
                        if (operator == 2 || base == 2) {
                            showError(5);
                            app.changeScreen(8);
                            return;
                        } else {
                            if(isValid(operator, num1) == true) {
                                // The digits are parsed as a decimal int, so binary "101" becomes
                                // 101. convertBase then reads its decimal digits as base digits.
                                baseNum1 = Integer.parseInt(num1);
                                app.resLabel = convertBase(operator, baseNum1, base) + " (" + baseChoice.getString(base) + ")";
                                app.resText = Resources.messages[Resources.MSG_N] + num1 + " (" + operatorChoice.getString(operator) + ")";
                            } else {
                                showError(4);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Errors also go to screen 8, where showError's text is displayed.
            app.changeScreen(8);
        } else if(c == backCommand) {
            app.changeScreen(1);
        }
    }

    /**
     * Case 0 rejects any digit of 2 or more, and case 1 rejects any digit of 8 or more; both reject
     * any other character, such as a minus sign. An empty string passes. Case 2 accepts anything.
     */
    private static boolean isValid(int operator, String num) {
    	boolean result = false;
        int numLen = 0;
        switch(operator) {
            case 0:
                numLen = num.length();
                for(int i = 0; i < numLen; i++) {
                    // Character.digit returns -1 for a character that is not a digit, which is why
                    // the test includes < 0.
                    int tmpAns = Character.digit(num.charAt(i), 10);
                    if(tmpAns >= 2 || tmpAns < 0) {
                        return false;
                    }
                }
                result = true;
                break;
            case 1:
                numLen = num.length();
                for(int i = 0; i < numLen; i++) {
                    int tmpAns = Character.digit(num.charAt(i), 10);
                    if(tmpAns >= 8 || tmpAns < 0) {
                        return false;
                    }
                }
                result = true;
                break;
            case 2:
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
    /**
     * commandAction calls this only with indexes 0 to 3. Any index outside 0 to 5 returns 0.
     */
    private double calculate(double angka1, int operator, double angka2) {
        switch(operator) {
            case 0: return angka1 + angka2;
            case 1: return angka1 - angka2;
            case 2: return angka1 * angka2;
            case 3: return angka1 / angka2;
            case 4: return angka1 % angka2;
            case 5: return power(angka1, angka2);
            default: return 0;
        }
    }

    /**
     * Cases 3 to 5 are reciprocals of tan, cos and sin. Only cases 0 to 2 are reached from
     * commandAction.
     */
    private static double trig(int operator, double angka) {
        switch(operator) {
            case 0: return Math.sin(angka);
            case 1: return Math.cos(angka);
            case 2: return Math.tan(angka);
            case 3: return 1 / Math.tan(angka);
            case 4: return 1 / Math.cos(angka);
            case 5: return 1 / Math.sin(angka);
            default: return 0;
        }
    }

    /**
     * Converts between bases by going through decimal. For example, binary 101 gives "5" from
     * baseToDecimal, and toBaseString(5, 8) returns "5". Octal 17 becomes 15 and then "1111". The
     * decimal branches are not reached from commandAction.
     */
    private String convertBase(int operator, int num1, int base) {
        switch(operator) {
            case 0: // binary
                switch(base) {
                    case 0: return String.valueOf(num1); // binary
                    case 1: return toBaseString(Integer.parseInt(baseToDecimal(num1, 2)), 8); // octal
                    case 2: return baseToDecimal(num1, 2); // decimal
                    default: return String.valueOf(0); // error
                }
            case 1: // octal
                switch(base) {
                    case 0: return toBaseString(Integer.parseInt(baseToDecimal(num1, 8)), 2); // binary
                    case 1: return String.valueOf(num1); // octal
                    case 2: return baseToDecimal(num1, 8); // decimal
                    default: return String.valueOf(0); // error
                }
            case 2: // decimal
                switch(base) {
                    case 0: return toBaseString(num1, 2); // binary
                    case 1: return toBaseString(num1, 8); // octal
                    case 2: return String.valueOf(num1); // decimal
                    default: return String.valueOf(0); // error
                }
            default:
                return String.valueOf(0);
        }
    }

    /**
     * Turns the 'E' of Double.toString into words, so 1.0E10 becomes "1.0 x [multiplication] 10 ^
     * [power of]10". The inserted text has 35 characters and replaces one, which is where the 34
     * extra capacity comes from.
     */
    private static String formatNumber(Double input) {
        String tmpNum = input.toString();
        int tmpNumLen = tmpNum.length();
        StringBuffer realRes = new StringBuffer(tmpNumLen + 34); // extra room for the exponent text
        char tmpChar;
        for(int j = 0; j < tmpNumLen; j++) {
            tmpChar = tmpNum.charAt(j);
            if(tmpChar == 'E')
                realRes.append(" x [multiplication] 10 ^ [power of]");
            else
                realRes.append(tmpChar);
        }
        return realRes.toString();
    }

    /**
     * Multiplies bil by itself repeatedly. For pangkat 3 the loop runs for i = 0 and 1, giving
     * bil³. An exponent of 0 returns 1.
     */
    private static double power(double bil, double pangkat) {
        double hasil = bil;
        if(pangkat == 0) {
            return 1;
        } else {
            for(double i = 0; i < pangkat - 1; i++) {
                hasil = hasil * bil;
            }
        }
        return hasil;
    }

    /**
     * baseToDecimal calls this with k of 0 or more. k = 0 returns 1, and k = 2 with base 8 gives
     * 64.
     */
    private static int intPower(int bil, int pangkat) {
        int hasil = bil;
        if(pangkat == 0) {
            return 1;
        } else {
            for(int i = 0; i < pangkat - 1; i++) {
                hasil = hasil * bil;
            }
        }
        return hasil;
    }

    /**
     * Appends remainders from the least significant digit up, then the last quotient, then
     * reverses. For example, 6 in base 2 collects "0", "1", "1" and returns "110". Input 0 returns
     * "0".
     */
    private static String toBaseString(int baseTen, int base) {
        int digit;
        StringBuffer tempNum = new StringBuffer(30);
        for(; baseTen >= base; baseTen /= base) {
            digit = baseTen % base;
            tempNum.append(digit);
        }
        tempNum.append(baseTen);
        tempNum = tempNum.reverse();
        return tempNum.toString();
    }

    /**
     * Reverses the decimal text so that index k is the k-th lowest digit, and adds digit × base^k.
     * For example, 17 in base 8 reads "71" and gives 7 + 1×8 = 15. Digits are not checked against
     * the base here; isValid does that first.
     */
    private String baseToDecimal(int otherBase, int base) {
        int tempLen = String.valueOf(otherBase).length();
        int result = 0;
        int digit;
        StringBuffer tempNum = new StringBuffer(tempLen);
        tempNum.append(otherBase);
        tempNum = tempNum.reverse();

        for(int k = 0; k < tempLen; k++) {
            digit = Integer.parseInt(tempNum.toString().substring(k, k + 1));
            result += digit * intPower(base, k);
        }

        return String.valueOf(result);
    }

    /**
     * Always sets the error label and picks the text by id. The calls shown use ids 1 to 5, so the
     * default text is not reached from them.
     */
    private void showError(int errID) {
        app.resLabel = Resources.messages[Resources.MSG_ERR_ERROR];
        switch(errID) {
            case 1: app.resText = Resources.messages[Resources.MSG_N] + Resources.messages[Resources.MSG_ERR_EMPTY_2]; break;
            case 2: app.resText = Resources.messages[Resources.MSG_N] + Resources.messages[Resources.MSG_ERR_INFINITE]; break;
            case 3: app.resText = Resources.messages[Resources.MSG_N] + Resources.messages[Resources.MSG_ERR_NAN]; break;
            case 4: app.resText = Resources.messages[Resources.MSG_N] + Resources.messages[Resources.MSG_ERR_BASE_MATCH] + Resources.messages[Resources.MSG_N] + Resources.messages[Resources.MSG_ERR_BASE_2] + Resources.messages[Resources.MSG_N] + Resources.messages[Resources.MSG_ERR_BASE_8] + Resources.messages[Resources.MSG_N] + Resources.messages[Resources.MSG_ERR_BASE_10]; break;
            case 5: app.resText = Resources.messages[20] + Resources.messages[54]; break;
            default: app.resText = Resources.messages[Resources.MSG_N] + Resources.messages[Resources.MSG_WWW_ERR_0]; break;
        }
    }
}
