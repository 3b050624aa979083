package unnamed;

public class Constraint2 {
}
