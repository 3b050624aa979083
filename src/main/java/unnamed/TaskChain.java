package unnamed;

public class TaskChain {
}
