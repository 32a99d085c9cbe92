/*
 * Builds one of three text screens from the type code passed in: the calculation result (8), help
 * (6) or credit (5), each with a Back command. The result screen reads the label and text stored
 * on main. The form handles its own commands by asking main to switch screens, and sometimes
 * rewrites that stored label first. Any other type gets an empty form with only Back.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class ResultForm extends Form implements CommandListener 
{
  private Main main;
  private StringItem resultItem;
  private Command emailCommand, backCommand;
  public ResultForm(Main m, String title, int type)
  {
    super(title);
    main = m;
    switch(type)
    {
    case 8: // result screen
      resultItem = new StringItem(main.resLabel + " = ", main.resText);
      append(resultItem);
      
      //Email only offered for a calculated result
      if(!(main.resLabel.equals(Resources.messages[Resources.MSG_ERR_NO_ANS]) 
        || main.resLabel.equals(Resources.messages[Resources.MSG_ERR_ERROR]) 
        || main.resLabel.equals(Resources.messages[Resources.MSG_ERR_SUCCESS]) 
        || main.resLabel.equals(Resources.messages[Resources.MSG_ERR_FAIL]))
      )
      {
          // Email is offered only when the label is none of the four status labels (no answer,
          // error, success, fail), so only a real result can be sent. Without it the field stays
          // null, and commandAction never matches it.
          emailCommand = new Command(Resources.messages[Resources.MSG_EMAIL], Command.SCREEN, 0);
          addCommand(emailCommand);
      }
      
      break;
    
    case 6: // help screen
      // The MSG_N entries are newlines, so the descriptions appear as paragraphs separated by
      // blank lines.
      append(Resources.messages[Resources.MSG_MSC_DESC_0] 
        + Resources.messages[Resources.MSG_N] 
        + Resources.messages[Resources.MSG_N] 
        + Resources.messages[Resources.MSG_MSC_DESC_1] 
        + Resources.messages[Resources.MSG_N] 
        + Resources.messages[Resources.MSG_MSC_DESC_2] 
        + Resources.messages[Resources.MSG_N] 
        + Resources.messages[Resources.MSG_MSC_DESC_3] 
        + Resources.messages[Resources.MSG_N] 
        + Resources.messages[Resources.MSG_N] 
        + Resources.messages[Resources.MSG_MSC_DESC_4]
      );
      break;
      
    case 5: // credit screen
      append(Resources.messages[Resources.MSG_NAME_FIRST] 
        + " " 
        + Resources.messages[Resources.MSG_COMPANY_SUFFIX] 
        + Resources.messages[Resources.MSG_N] 
        + Resources.messages[Resources.MSG_COPYRIGHT] 
        + Resources.messages[Resources.MSG_N] 
        + Resources.messages[Resources.MSG_N] 
        + Resources.messages[Resources.MSG_SCIENTIFIC] 
        + " " 
        + Resources.messages[Resources.MSG_CALCULATOR] 
        + Resources.messages[Resources.MSG_N] 
        + Resources.messages[Resources.MSG_VERSION] 
        + Resources.messages[Resources.MSG_N] 
        + Resources.messages[Resources.MSG_N] 
        + Resources.messages[Resources.MSG_PROGRAMMER] 
        + Resources.messages[Resources.MSG_N] 
        + Resources.messages[Resources.MSG_NAME_FIRST] 
        + " " 
        + Resources.messages[Resources.MSG_NAME_LAST]);
      
      break;
    }
    
    backCommand = new Command(Resources.messages[Resources.MSG_BACK], Command.BACK, 1);
    addCommand(backCommand);
    
    setCommandListener(this);
  }
  
  public final void commandAction(Command c, Displayable d)
  {
    
    if(c == emailCommand) main.changeScreen(9);
    else if(c == backCommand)
    {
      // After an email attempt the label is success or fail. Back resets it to the no-answer label
      // with a newline plus "No Calculation.", so a result screen built afterwards shows no answer
      // and offers no Email command.
      if( main.resLabel.equals(Resources.messages[Resources.MSG_ERR_SUCCESS]) 
        || main.resLabel.equals(Resources.messages[Resources.MSG_ERR_FAIL]))
      {
        main.resLabel = Resources.messages[Resources.MSG_ERR_NO_ANS];
        main.resText = Resources.messages[Resources.MSG_N] 
            + Resources.messages[Resources.MSG_ERR_EMPTY_1];
      }
      main.changeScreen(1);
    }
    
  }
}
