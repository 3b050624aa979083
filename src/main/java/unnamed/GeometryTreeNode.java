package unnamed;

/**
 * A node of the geometry tree that an {@link ObservableNode} keeps: one geometry (none at the root)
 * and the nodes below it. The workspace of the tree knows the node of each geometry.
 */
public class GeometryTreeNode extends ListTreeNode<Geometry3, GeometryTreeNode> implements GeometryOwner {
  private final ObservableNode tree;

  public GeometryTreeNode(ObservableNode tree) {
    this.tree = tree;
  }

  public ObservableNode getTree() {
    return this.tree;
  }

  @Override
  public Geometry3 getGeometry() {
    return getPayload();
  }

  public String getName() {
    return getGeometry() != null ? getGeometry().getName() : "";
  }

  public void setGeometry(Geometry3 geometry) {
    setPayload(geometry);
    if (geometry != null && this.tree.getProject() != null) {
      this.tree.getProject().putNode(geometry, this);
    }
  }

  @Override
  public GeometryTreeNode createNode() {
    return new GeometryTreeNode(this.tree);
  }

  /** Removes the node of the geometry from below this node. */
  public void removeGeometry(Geometry3 geometry) {
    GeometryTreeNode node = findDescendant(n -> n.getGeometry() == geometry, SearchMode.CHILD_RECURSIVE);
    if (node != null) {
      node.validate();
    }
  }

  /** Puts the geometry in place of the one of the same name below this node. */
  public void refreshGeometry(Geometry3 geometry) {
    visitDescendants(n -> {
      if (n.getGeometry() != null && n.getGeometry().getName().equals(geometry.getName())) {
        n.setGeometry(geometry);
      }
    });
  }

  /**
   * @param recursive whether the nodes below the children go into the tree too
   * @return the tree of this node: each node the row of its geometry
   */
  public Mesh buildMesh(boolean recursive) {
    Mesh mesh = new Mesh(new ObjectTransferable(this));
    forEachChild(child -> mesh.add(recursive ? child.buildMesh(true) : new Mesh(new ObjectTransferable(child))));
    return mesh;
  }
}
