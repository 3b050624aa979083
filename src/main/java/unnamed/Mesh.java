package unnamed;

import geometry.Body;
import geometry.Point32;
import geometry.Transform;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.jogamp.vecmath.TexCoord2f;

/**
 * What a scene object builds of itself: a node that carries the object (its
 * children are the meshes of the objects below it) and the object's surface,
 * vertices with normals and texture coordinates, faces grouped in rings.
 */
public class Mesh extends DefaultMutableTreeNode {

	public Point32[] vertices;
	public Body[] normals;
	public TexCoord2f[] texCoords;
	public List<Ring> rings;
	private Transform transform;

	public Mesh() {
	}

	public Mesh(ObjectTransferable content) {
		super(content);
	}

	public void add(ObjectTransferable content) {
		setUserObject(content);
	}

	public void setContent(ObjectTransferable content) {
		setUserObject(content);
	}

	public void setValue(ObjectTransferable content) {
		setUserObject(content);
	}

	public void setHeader(ObjectTransferable content) {
		setUserObject(content);
	}

	public void addChild(Mesh child) {
		add(child);
	}

	public void append(Mesh child) {
		add(child);
	}

	public Transform getTransform() {
		return transform;
	}

	public void setTransform(Transform transform) {
		this.transform = transform;
	}

	/**
	 * Ends the building of the surface: the normals get unit length.
	 */
	public void finish() {
		if (normals != null) {
			for (Body normal : normals) {
				if (normal != null && normal.length() > 0) {
					normal.normalize();
				}
			}
		}
	}

	public void rebuild() {
		finish();
	}

	/**
	 * Centres the vertices on the origin and scales them into a cube of size 1.
	 */
	public void normalize() {
		if (vertices == null || vertices.length == 0) {
			return;
		}
		BoundingBox box = new BoundingBox();
		for (Point32 p : vertices) {
			box.include(p);
		}
		Point32 c = box.getCenter();
		double size = 2 * box.getExtent();
		double f = size > 0 ? 1 / size : 1;
		for (Point32 p : vertices) {
			p.set((p.x - c.x) * f, (p.y - c.y) * f, (p.z - c.z) * f);
		}
	}

	/**
	 * Turns the rows into columns: the rows are the children, their cells the children's children;
	 * afterwards the n-th child holds the n-th cell of every row.
	 */
	public void transpose() {
		List<List<Mesh>> rows = new java.util.ArrayList<>();
		int columns = 0;
		for (int i = 0; i < getChildCount(); i++) {
			List<Mesh> cells = new java.util.ArrayList<>();
			for (int j = 0; j < getChildAt(i).getChildCount(); j++) {
				cells.add((Mesh) getChildAt(i).getChildAt(j));
			}
			rows.add(cells);
			columns = Math.max(columns, cells.size());
		}
		removeAllChildren();
		for (int j = 0; j < columns; j++) {
			Mesh column = new Mesh();
			for (List<Mesh> cells : rows) {
				if (j < cells.size()) {
					column.add(cells.get(j));
				}
			}
			add(column);
		}
	}
}
