package unnamed;

import javax.swing.JOptionPane;

/**
 * The kind of a message shown to the user, with the option pane type that
 * shows it.
 */
public enum MessageType
{
   ERROR(JOptionPane.ERROR_MESSAGE),
   WARNING(JOptionPane.WARNING_MESSAGE),
   INFORMATION(JOptionPane.INFORMATION_MESSAGE),
   QUESTION(JOptionPane.QUESTION_MESSAGE),
   PLAIN(JOptionPane.PLAIN_MESSAGE);

   private final int optionType;

   MessageType(int optionType)
   {
      this.optionType = optionType;
   }

   public int getOptionType()
   {
      return(optionType);
   }
}
