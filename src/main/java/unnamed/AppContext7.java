package unnamed;

import java.awt.Component;
import java.awt.Window;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The views of the running program as its windows and dialogs reach them:
 * the main frame, the theme mode (light 16, dark 32, system 48), the
 * settings and the handler of arguments that a second start hands over.
 */
public class AppContext7
{
   private final AppContext3 application;
   private int themeMode;
   private boolean restartRequested = false;
   private boolean view3DShown = true;
   public Window activeWindow = null;

   public AppContext7(AppContext3 application)
   {
      this.application = application;
      this.themeMode = 16;
   }

   public AppContext3 getHost()
   {
      return(application);
   }

   public AppContext3 getController()
   {
      return(application);
   }

   /** The application whose windows show the views. */
   public AppContext3 getView()
   {
      return(application);
   }

   public Component getComponent()
   {
      return(getFrame());
   }

   public JFrame getFrame()
   {
      return(application.getFrame());
   }

   public JFrame getMainFrame()
   {
      return(application.getMainFrame());
   }

   public Component getParentComponent()
   {
      return(activeWindow != null ? activeWindow : getFrame());
   }

   /** Whether the main window shows its 3D view. */
   public boolean isView3DShown()
   {
      return(view3DShown);
   }

   public void setView3DShown(boolean shown)
   {
      this.view3DShown = shown;
      refreshLayout();
   }

   public AppContext2 getSettings()
   {
      return(AppContext2.getInstance());
   }

   public int getThemeMode()
   {
      return(themeMode);
   }

   public void setThemeMode(int themeMode)
   {
      this.themeMode = themeMode;
   }

   /** Applies the stored theme again. */
   public void reloadTheme()
   {
      ThemeManager.setTheme(ThemeManager.getThemeName());
   }

   public void refreshComponents()
   {
      if (getFrame() != null)
      {
         SwingUtilities.updateComponentTreeUI(getFrame());
      }
   }

   public void refreshLayout()
   {
      if (getFrame() != null)
      {
         getFrame().revalidate();
         getFrame().repaint();
      }
   }

   public void apply()
   {
      AppContext2.getInstance().save();
      refreshComponents();
   }

   public void cancel()
   {
      activeWindow = null;
   }

   public void reset()
   {
      themeMode = 16;
      reloadTheme();
   }

   /** The program the windows of these views belong to. */
   public AppContext3 getAppContext()
   {
      return(application);
   }

   /** Lets go of the window that was registered: it is closing. */
   public void detach()
   {
      activeWindow = null;
   }

   public void cleanup()
   {
      activeWindow = null;
   }

   public void onLoaded()
   {
      refreshLayout();
   }

   public void requestRestart()
   {
      restartRequested = true;
   }

   public boolean isRestartRequested()
   {
      return(restartRequested);
   }

   /**
    * Takes the arguments of a second start of the program: the files it names
    * are opened here. Returns whether they were taken.
    */
   public boolean handle(Map<String, String> parameters)
   {
      if (parameters == null || parameters.isEmpty())
      {
         return(false);
      }
      JFrame frame = getFrame();
      if (frame != null)
      {
         SwingUtilities.invokeLater(() -> {
            frame.toFront();
            frame.requestFocus();
         });
      }
      return(application.handleArguments(parameters));
   }
}
