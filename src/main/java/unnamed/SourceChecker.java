package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SourceChecker {
   public final boolean valid;
   public final List<Body> items;
   public final List<String> keys;
   public final List<String> values;
   public final List<String> extras;
   final DuplicateNameCheck context;

   public SourceChecker(DuplicateNameCheck context, CsvFile file) {
      this.context = context;
      this.items = new ArrayList<>();
      this.keys = new ArrayList<>();
      this.values = new ArrayList<>();
      this.extras = new ArrayList<>();
      boolean validFile = !this.validate(file);
      this.values.addAll(file.getLines());
      this.valid = validFile && this.values.size() >= 2;
   }

   public String firstValue() {
      return this.values.get(0);
   }

   // Returns true when problems were found in the file.
   private boolean validate(CsvFile source) {
      boolean debug = AppContext6.isDebug();
      boolean error = false;
      StringBuilder buffer = new StringBuilder(new Message2(SourceChecker.messages[1]).toString());
      buffer.append(SourceChecker.messages[3]).append(source.getPath().toString());
      this.context.reporter.addValue(LogLevel.INFO.getValue(), buffer.toString());
      List<String> lines = source.getLines();
      if (lines.isEmpty() || lines.contains(null)) {
         this.context.reporter.addValue(LogLevel.ERROR.getValue(), new Message2(SourceChecker.messages[0]).toString());
         error = true;
         if (!debug) {
            return error;
         }
      }

      if (lines.size() != source.getRowCount()) {
         this.context.reporter.addValue(LogLevel.ERROR.getValue(), new Message2(SourceChecker.messages[2]).toString());
         error = true;
      }

      return error;
   }

   private static final String[] messages;

   // Decodes the message table when the class is loaded.
   static {
      String[] decoded = new String[4];
      int count = 0;
      String source = "<rs\u001a,OiH|\u007fV\n<V\u001b:sW\u001fhFHud\u001a\u0007sS\u000ci6O\u0001nZ\t~wX\u0003y\u001f\u0004sx_\u001c\u0015+rsY\u0004uQ\u000f:bR\n<|;L6\\\u0006pZ5<rs\u001a\u0001iR\n\u007fd\u001a\u0000z\u001f\u0004sx_\u001c<[\u0007\u007fe\u001a\u0001sKHwwN\u000ct\u001f\u001crs\u001a\u0001iR\n\u007fd\u001a\u0000z\u001f\u001auaI";
      int sourceLength = "<rs\u001a,OiH|\u007fV\n<V\u001b:sW\u001fhFHud\u001a\u0007sS\u000ci6O\u0001nZ\t~wX\u0003y\u001f\u0004sx_\u001c\u0015+rsY\u0004uQ\u000f:bR\n<|;L6\\\u0006pZ5<rs\u001a\u0001iR\n\u007fd\u001a\u0000z\u001f\u0004sx_\u001c<[\u0007\u007fe\u001a\u0001sKHwwN\u000ct\u001f\u001crs\u001a\u0001iR\n\u007fd\u001a\u0000z\u001f\u001auaI"
            .length();
      char chunkLength = '/';
      int offset = -1;
      outer: while (true) {
         int key = 62;
         offset++;
         String chunk = source.substring(offset, offset + chunkLength);
         int pass = -1;
         while (true) {
            int mode = pass;
            int modeCopy = pass;
            char[] chars = chunk.toCharArray();
            int charCount = chars.length;
            int position = 0;
            int limit = charCount;
            char[] buffer = chars;
            int seed = key;
            int ready;
            if (charCount <= 1) {
               ready = 0;
            } else {
               ready = 1;
            }
            while (true) {
               if (ready != 0) {
                  int savedLimit = limit;
                  char[] savedBuffer = buffer;
                  int savedSeed = seed;
                  limit = savedLimit;
                  if (savedLimit <= position) {
                     String value = new String(buffer).intern();
                     int limitAfter = limit;
                     switch (mode) {
                        case 0:
                           decoded[count++] = value;
                           if ((offset += chunkLength) < sourceLength) {
                              chunkLength = source.charAt(offset);
                              break;
                           }
                           messages = decoded;
                           break outer;
                        default:
                           decoded[count++] = value;
                           if ((offset += chunkLength) < sourceLength) {
                              chunkLength = source.charAt(offset);
                              continue outer;
                           }
                           source = "^6";
                           sourceLength = "^6".length();
                           chunkLength = '\u0002';
                           offset = -1;
                           break;
                     }
                     key = 50;
                     offset++;
                     chunk = source.substring(offset, offset + chunkLength);
                     pass = 0;
                     break;
                  }
                  ready = 0;
                  continue;
               }
               int mixSeed = seed;
               char[] target = buffer;
               int index = position;
               while (true) {
                  char[] targetRef = target;
                  int slot = index;
                  int mix = mixSeed;
                  char current = target[index];
                  int salt;
                  switch (position % 7) {
                     case 0:
                        salt = 86;
                        break;
                     case 1:
                        salt = 36;
                        break;
                     case 2:
                        salt = 40;
                        break;
                     case 3:
                        salt = 4;
                        break;
                     case 4:
                        salt = 81;
                        break;
                     case 5:
                        salt = 34;
                        break;
                     default:
                        salt = 1;
                        break;
                  }
                  targetRef[slot] = (char) (current ^ (mix ^ salt));
                  position++;
                  if (seed != 0) {
                     ready = 1;
                     break;
                  }
                  mixSeed = seed;
                  target = buffer;
                  index = seed;
               }
            }
         }
      }
   }
}
