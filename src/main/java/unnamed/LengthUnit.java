package unnamed;

public class LengthUnit {
}
