package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

/**
 * The language the texts are shown in. Windows that show texts listen and
 * are told when the language changes; observers of one kind of value (a
 * unit of length, of angle) are told too, as formats follow the language.
 */
@SuppressWarnings("deprecation")
public class LocaleManager
{
   /** Tells its observers, with the new locale as argument. */
   private static class Notifier extends Observable
   {
      void fire(Object argument)
      {
         setChanged();
         notifyObservers(argument);
      }
   }

   private static final Notifier listeners = new Notifier();
   private static final Map<String, Notifier> observers = new HashMap<>();
   private static Locale locale = Locale.getDefault();

   public static Locale getLocale()
   {
      return(locale);
   }

   /** Makes the locale the program's language and tells the listeners. */
   public static void setLocale(Locale newLocale)
   {
      locale = newLocale;
      Locale.setDefault(newLocale);
      fireChanged();
   }

   /** Shows the texts in the locale while the user picks a language. */
   public static void setActiveLocale(Locale newLocale)
   {
      setLocale(newLocale);
   }

   /** Goes back to the locale shown before the user picked another. */
   public static void resetLocale(Locale oldLocale)
   {
      setLocale(oldLocale);
   }

   /** Reads the texts again (bundles cached for another language are dropped). */
   public static void reload(Locale newLocale)
   {
      ResourceBundle.clearCache();
      locale = newLocale;
      fireChanged();
   }

   public static void addListener(Observer listener)
   {
      listeners.addObserver(listener);
   }

   public static void removeListener(Observer listener)
   {
      listeners.deleteObserver(listener);
   }

   /** Adds an observer of one kind of value. */
   public static synchronized void addObserver(Observer observer, String key)
   {
      observers.computeIfAbsent(key, k -> new Notifier()).addObserver(observer);
   }

   private static void fireChanged()
   {
      listeners.fire(locale);
      Notifier[] kinds;
      synchronized (LocaleManager.class)
      {
         kinds = observers.values().toArray(new Notifier[0]);
      }
      for (Notifier kind : kinds)
      {
         kind.fire(locale);
      }
   }
}
