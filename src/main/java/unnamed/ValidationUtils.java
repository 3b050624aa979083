/*
 * Offers two static check overloads on a PropertyMap: one takes an Option, the other any number of
 * keys.
 */
package unnamed;

public class ValidationUtils
{

  public static void check(PropertyMap props, Option option) {
  }

  public static void check(PropertyMap props, String... keys) {
  }
}
