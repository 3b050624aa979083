package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the geometry tree that an {@link ObservableNode} keeps: one geometry (none at the root)
 * and the nodes below it.
 */
public class GeometryTreeNode {
  private final ObservableNode tree;
  private Geometry3 geometry = null;
  private GeometryTreeNode parent = null;
  private final List<GeometryTreeNode> children = new ArrayList<>();

  public GeometryTreeNode(ObservableNode tree) {
    this.tree = tree;
  }

  public ObservableNode getTree() {
    return this.tree;
  }

  public Geometry3 getGeometry() {
    return this.geometry;
  }

  public void setGeometry(Geometry3 geometry) {
    this.geometry = geometry;
  }

  public void addChild(GeometryTreeNode child) {
    this.children.add(child);
    child.parent = this;
  }

  /** Removes the node of the geometry from below this node. */
  public void removeGeometry(Geometry3 geometry) {
    GeometryTreeNode node = this.find(geometry);
    if (node != null && node.parent != null) {
      node.parent.children.remove(node);
    }
  }

  /** Puts the geometry in place of the one of the same name below this node. */
  public void refreshGeometry(Geometry3 geometry) {
    for (GeometryTreeNode child : this.children) {
      if (child.geometry != null && child.geometry.getName().equals(geometry.getName())) {
        child.geometry = geometry;
      }
      child.refreshGeometry(geometry);
    }
  }

  private GeometryTreeNode find(Geometry3 geometry) {
    for (GeometryTreeNode child : this.children) {
      GeometryTreeNode node = child.geometry == geometry ? child : child.find(geometry);
      if (node != null) {
        return node;
      }
    }
    return null;
  }

  /**
   * @param recursive whether the nodes below the children go into the tree too
   * @return the tree of this node: each geometry the user object of its node
   */
  public Mesh buildMesh(boolean recursive) {
    Mesh mesh = new Mesh();
    mesh.setUserObject(this.geometry);
    for (GeometryTreeNode child : this.children) {
      mesh.add(recursive ? child.buildMesh(true) : new Mesh());
    }
    return mesh;
  }
}
