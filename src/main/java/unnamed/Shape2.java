package unnamed;

public class Shape2 {
}
