package unnamed;

public class Workspace {
}
