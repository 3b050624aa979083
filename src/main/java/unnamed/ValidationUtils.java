package unnamed;

public class ValidationUtils
{

  public static void check(PropertyMap props, Option2 option) {
  }

  public static void check(PropertyMap props, String... keys) {
  }
}
