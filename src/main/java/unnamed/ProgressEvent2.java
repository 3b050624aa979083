package unnamed;

public class ProgressEvent2 {
}
