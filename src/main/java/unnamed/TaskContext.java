package unnamed;

public class TaskContext {
}
