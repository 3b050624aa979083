package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A named setting holding one or more values: a switch of the program, or
 * the users a project lets in.
 */
public class Setting
{
   public static final Setting TOUCH_SCREEN = new Setting("TOUCH_SCREEN", "false");
   public static final Setting PULL_UP_ONLY_CHILD = new Setting("PULL_UP_ONLY_CHILD", "false");

   /** The value that lets every user in. */
   public static final String ANY = "*";

   private final String name;
   private final List<String> values = new ArrayList<>();

   public Setting(String name, String... values)
   {
      this.name = name;
      this.values.addAll(Arrays.asList(values));
   }

   public String name()
   {
      return(name);
   }

   public Object getValue()
   {
      return(values.isEmpty() ? null : values.get(0));
   }

   public List<String> getValues()
   {
      return(new ArrayList<>(values));
   }

   public boolean isEnabled()
   {
      return(Boolean.parseBoolean(String.valueOf(getValue())));
   }

   /** Tells whether the user is one of the values (no values, or ANY, lets everyone in). */
   public boolean accepts(String user)
   {
      if (values.isEmpty() || values.contains(ANY))
      {
         return(true);
      }
      for (String value : values)
      {
         if (value.equalsIgnoreCase(user))
         {
            return(true);
         }
      }
      return(false);
   }

   @Override
   public String toString()
   {
      return(String.join(",", values));
   }
}
