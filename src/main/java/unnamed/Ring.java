package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of the faces of a mesh.
 */
public class Ring {

    public final String name;
    public final List<Face> faces = new ArrayList<>();

    public Ring(String name) {
        this.name = name;
    }

    public void addFace(Face face) {
        faces.add(face);
    }
}
