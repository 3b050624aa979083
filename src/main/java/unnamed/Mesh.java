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

	/**
	 * Checks the tree: every node carries its content.
	 */
	public void validate() {
		for (java.util.Enumeration<javax.swing.tree.TreeNode> e = depthFirstEnumeration(); e.hasMoreElements();) {
			if (((DefaultMutableTreeNode) e.nextElement()).getUserObject() == null) {
				throw new IllegalStateException("a node of the tree has no content");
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

	/**
	 * Gives the vertices of the face texture coordinates from first on: the face laid flat in its plane
	 * and fitted into the unit square.
	 *
	 * @return the index of the next free texture coordinate
	 */
	public int addFaceTexture(Face face, AppContext3 context, String view, String name, int first, List layers, boolean ortho,
			double offset, double maxHoleSize, int outlineColor, boolean flat, Object options) {
		if (texCoords == null || face.vertices.size() < 3 || first + face.vertices.size() > texCoords.length)
			return first;
		Point32 o = vertices[face.vertices.get(0)];
		geometry.Vector3 u = new geometry.Vector3(vertices[face.vertices.get(1)]);
		u.sub(o);
		u.normalize();
		geometry.Vector3 n = new geometry.Vector3();
		geometry.Vector3 w = new geometry.Vector3(vertices[face.vertices.get(2)]);
		w.sub(o);
		n.cross(u, w);
		geometry.Vector3 v = new geometry.Vector3();
		v.cross(n, u);
		v.normalize();
		double[][] uv = new double[face.vertices.size()][2];
		double minU = Double.MAX_VALUE, minV = Double.MAX_VALUE, maxU = -Double.MAX_VALUE, maxV = -Double.MAX_VALUE;
		for (int i = 0; i < uv.length; i++) {
			Point32 p = vertices[face.vertices.get(i)];
			uv[i][0] = (p.x - o.x) * u.x + (p.y - o.y) * u.y + (p.z - o.z) * u.z;
			uv[i][1] = (p.x - o.x) * v.x + (p.y - o.y) * v.y + (p.z - o.z) * v.z;
			minU = Math.min(minU, uv[i][0]);
			maxU = Math.max(maxU, uv[i][0]);
			minV = Math.min(minV, uv[i][1]);
			maxV = Math.max(maxV, uv[i][1]);
		}
		for (int i = 0; i < uv.length; i++) {
			texCoords[first + i] = new TexCoord2f((float) ((uv[i][0] - minU) / Math.max(maxU - minU, 1e-9)),
					(float) ((uv[i][1] - minV) / Math.max(maxV - minV, 1e-9)));
		}
		return first + uv.length;
	}
}
