package unnamed;

public class Candidate2 {
}
