/**
 * Holds the calculator's on-screen text and image paths as static tables. Each MSG_ constant is an
 * index into messages, so callers read a string as messages[MSG_X], as ResultForm does. The
 * constants run from 0 to 54 in the same order as the array entries, so adding or moving a string
 * means renumbering every constant after it. MSG_N indexes a newline string that screens use to
 * break lines.
 */
public final class Resources
{
  //Strings
  public static final int 
    MSG_BASIC_MATH = 0,
    MSG_TRIGONOMETRIC = 1,
    MSG_BASE_CONVERSION =  2,
    MSG_HISTORY = 3,
    MSG_CREDIT = 4,
    MSG_HELP = 5,
    MSG_EXIT = 6,
    MSG_MAIN_MENU = 7,
    MSG_RESULT = 8,
    MSG_BACK = 9,
    MSG_EMAIL = 10,
    MSG_SEND = 11,
    MSG_NAME_FIRST = 12,
    MSG_COMPANY_SUFFIX = 13,
    MSG_COPYRIGHT = 14,
    MSG_SCIENTIFIC = 15,
    MSG_CALCULATOR = 16,
    MSG_VERSION = 17,
    MSG_PROGRAMMER = 18,
    MSG_NAME_LAST = 19,
    MSG_N = 20,
    MSG_CALCULATE = 21, 
    MSG_MSC_DESC_0 = 22,
    MSG_MSC_DESC_1 = 23,
    MSG_MSC_DESC_2 = 24,
    MSG_MSC_DESC_3 = 25,
    MSG_MSC_DESC_4 = 26,
    MSG_ERR_NO_ANS = 27,
    MSG_ERR_ERROR = 28,
    MSG_ERR_SUCCESS = 29,
    MSG_ERR_FAIL = 30,
    MSG_ERR_EMPTY_1 = 31,
    MSG_ERR_EMPTY_2 = 32,
    MSG_ERR_INFINITE = 33,
    MSG_ERR_NAN = 34,
    MSG_ERR_BASE_MATCH = 35,
    MSG_ERR_BASE_2 = 36,
    MSG_ERR_BASE_8 = 37,
    MSG_ERR_BASE_10 = 38,
    MSG_WWW_ERR_0 = 39,
    MSG_WWW_ERR_1 = 40,
    MSG_WWW_ERR_2 = 41,
    MSG_WWW_ERR_3 = 42,
    MSG_WWW_ERR_4 = 43,
    MSG_WWW_ERR_5 = 44,
    MSG_NUM1 = 45,
    MSG_OPERATOR = 46,
    MSG_NUM2 = 47,
    MSG_ANGLE = 48,
    MSG_OLD_BASE = 49,
    MSG_NUM = 50,
    MSG_NEW_BASE = 51,
    MSG_ENTER_EMAIL = 52,
    MSG_SENDING = 53,
    MSG_DISABLE = 54;
 
 
 
   /**
    * SplashCanvas loads the first path as the logo and loads the second only on screens at least
    * 165 pixels wide, both through Image.createImage.
    */
   public static final String[] imagePaths=
  {
    "/a/a",
    "/a/b",
    ""
   };

  /**
   * Order here must match the MSG_ constants: for example, MSG_BACK is 9 and entry 9 is "Back".
   * One entry past MSG_DISABLE has no constant. Screens compare labels against these entries with
   * equals, so changing a status string changes which branch they take.
   */
  public static final String[] messages =
  {
    "Basic Math",
    "Trigonometric",
    "Base Conversion",
    "History",
    "Credit",
    "Help",
    "Exit",
    "MainMenu",
    "Result",
    "Back",
    "Email",
    "Send",
    "Alex",
    "Works",
    "Copyright 2007",
    "Scientific",
    "Calculator",
    "version 0.3.0",
    "Programmer",
    "Sample",
    "\n",
    "Calculate",
    "Mobile Scientific Calculator is a 3 in 1 calculator application which consists of Basic Math, Trigonometric & Base Conversion.",
    "1) Basic Math: Plus, Minus, Multiplication, Division, Modulus & Power Of.",
    "2) Trigonometric: Sine, Cosine, Tangent, Cotangent, Secant & Cosecant.",
    "3) Base Conversion: Binary, Octal & Decimal.",
    "The result of the calculation can be sent to email.",
    "No Answer :",
    "Error Window :",
    "Success :",
    "Fail :",
    "No Calculation.",
    "No Empty Field Please.",
    "Infinite Value.",
    "Not-a-Number (NaN) Value.",
    "Number & Base Value Not Match.",
    "Base 2: Accept 0 - 1 Digits",
    "Base 8: Accept 0 - 7 Digits",
    "Base 10: Accept 0 - 9 Digits",
    "Unknown.",
    "GPRS connection not available OR APN for Java Apps set wrongly, please contact your Telco for more details.",
    "GPRS connection lost, please try again later.",
    "Please enter a valid email address.",
    "The email has successful sent.",
    "The email is currently not in service, please try again later.",
    "Enter 1st Number :",
    "Select Operator",
    "Enter 2nd Number :",
    "Enter an Angle in Degrees :",
    "Select Current Base",
    "Enter a Number :",
    "Select New Base",
    "Enter Email Address :",
    "Sending...",
	"This function had been disabled in Trial Version, thanks for trying.",
    ""
  };

  
}
