package unnamed;

/**
 * The folder the last file was chosen in, kept between starts.
 */
public class LastDirectory {
    public static String lastPath = System.getProperty("user.home");
}
