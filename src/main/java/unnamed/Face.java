package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon of a mesh: the indices of its corners in the mesh's vertices and,
 * corner by corner, of their normals.
 */
public class Face {

    public final List<Integer> vertices = new ArrayList<>();
    public final List<Integer> normals = new ArrayList<>();

    public void addVertex(int index) {
        vertices.add(index);
    }

    public void addIndex(int index) {
        addVertex(index);
    }

    public void addNormal(int index) {
        normals.add(index);
    }
}
