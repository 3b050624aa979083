package unnamed;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.net.HttpURLConnection;
import java.net.URI;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.event.HyperlinkEvent;

/**
 * The pages of the licence service that the program points the user to: the
 * survey of a trial user and the page where a licence is bought.
 */
public class SurveyLauncher
{
   public static final String SERVICE_URL = "https://www.mysurvey.com/";
   public static final String SURVEY_URL = SERVICE_URL + "survey";
   public static final String SHOP_URL = SERVICE_URL + "shop";
   private static final int TIMEOUT = 3000;

   /** Asks the trial user to take the survey; yes opens it in the browser. */
   public static void showSurveyWindow(Component parent, AppContext2 context)
   {
      if (GraphicsEnvironment.isHeadless())
      {
         System.out.println(SURVEY_URL);
         return;
      }
      String text = context.getUserName() + ", " + AppContext.getName() + " " + context.getVersion() + ": " + SURVEY_URL;
      if (JOptionPane.showConfirmDialog(parent, text, AppContext.getName(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
      {
         browse(SURVEY_URL);
      }
   }

   /**
    * Tells whether the hosted licence service answers; when it does not, the
    * user is told so.
    */
   public static boolean checkHostedAvailable(Component parent, AppContext2 context)
   {
      boolean available;
      try
      {
         HttpURLConnection connection = (HttpURLConnection) URI.create(SERVICE_URL).toURL().openConnection();
         connection.setConnectTimeout(TIMEOUT);
         connection.setReadTimeout(TIMEOUT);
         connection.setRequestMethod("HEAD");
         available = connection.getResponseCode() < 500;
         connection.disconnect();
      } catch (Exception ex)
      {
         available = false;
      }
      if (!available)
      {
         String text = "The licence service " + SERVICE_URL + " cannot be reached.";
         Log.logger.warn(text);
         if (!GraphicsEnvironment.isHeadless())
         {
            JOptionPane.showMessageDialog(parent, text, AppContext.getName(), JOptionPane.WARNING_MESSAGE);
         }
      }
      return(available);
   }

   /** Shows where a licence is bought, as a link that opens the browser. */
   public static void showClickableMessage(Component parent)
   {
      if (GraphicsEnvironment.isHeadless())
      {
         System.out.println(SHOP_URL);
         return;
      }
      JEditorPane pane = new JEditorPane("text/html", "<html><a href=\"" + SHOP_URL + "\">" + SHOP_URL + "</a></html>");
      pane.setEditable(false);
      pane.setOpaque(false);
      pane.addHyperlinkListener(event -> {
         if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
         {
            browse(event.getURL().toString());
         }
      });
      JOptionPane.showMessageDialog(parent, pane, AppContext.getName(), JOptionPane.INFORMATION_MESSAGE);
   }

   private static void browse(String url)
   {
      try
      {
         Desktop.getDesktop().browse(URI.create(url));
      } catch (Exception ex)
      {
         Log.logger.warn(ex.getMessage());
      }
   }
}
