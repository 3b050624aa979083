package unnamed;

/**
 * The object the start page's scripts reach the program through (set as a member of the page's window).
 * The page (resources/html/start) calls it; nothing in the program does.
 */
public class WebBridge {
}
