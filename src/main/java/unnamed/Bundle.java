package unnamed;

public class Bundle {
}
