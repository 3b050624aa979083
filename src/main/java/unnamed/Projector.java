package unnamed;

public interface Projector {
}
