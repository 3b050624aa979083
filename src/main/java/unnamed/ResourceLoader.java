package unnamed;

/** Finds the locations of a loaded project again, by id or by key (after the project was loaded anew). */
public interface ResourceLoader {
    PovLocation findById(String id);

    PovLocation findByKey(String key);
}
