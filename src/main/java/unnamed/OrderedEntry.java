/*
 * Splits a text entry into a trimmed key and an optional trimmed value, and tags it with a
 * sequence number; instances sort by that number alone, and counterFactory draws increasing
 * numbers from a shared counter.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class OrderedEntry implements Comparable<OrderedEntry> {
   public final String key;
   public final String value;
   public final int order;
   public final boolean hasValue;
   private static final String separator;

   static {
      // Unmasks the separator pattern.
      char[] chars = "&".toCharArray();
      int index = 0;

      do {
         int mask;
         switch (index % 7) {
            case 0:
               mask = 41;
               break;
            case 1:
               mask = 71;
               break;
            case 2:
               mask = 18;
               break;
            case 3:
               mask = 109;
               break;
            case 4:
               mask = 16;
               break;
            case 5:
               mask = 108;
               break;
            default:
               mask = 55;
         }

         chars[index] = (char)(chars[index] ^ (50 ^ mask));
      } while(++index < chars.length);

      separator = (new String(chars)).intern();
   }

   OrderedEntry(String fullEntry, int order) {
      int[] flowState = AnimationUtil.flowState();
      // Only the first two parts are used, so text after a second separator is dropped; a trailing
      // separator with nothing after it yields one part, because split discards trailing empty
      // strings, so hasValue is false.
      String[] parts = fullEntry.split(separator);
      this.key = parts[0].trim();
      this.hasValue = parts.length > 1;
      if (this.hasValue) {
         String trimmed = parts[1].trim();
         // A null flow state stores an empty value while hasValue stays true.
         if (flowState == null) {
            trimmed = "";
         }

         this.value = trimmed;
      } else {
         this.value = "";
      }

      this.order = order;
   }

   @Override
   public int compareTo(OrderedEntry other) {
      // Keys are ignored, so two entries with the same order compare as equal.
      return Integer.compare(this.order, other.order);
   }

   static Function<String, OrderedEntry> counterFactory(AtomicInteger counter) {
      return (str) -> {
         return new OrderedEntry(str, counter.incrementAndGet());
      };
   }
}
