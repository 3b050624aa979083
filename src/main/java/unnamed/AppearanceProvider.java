package unnamed;

public class AppearanceProvider {
}
