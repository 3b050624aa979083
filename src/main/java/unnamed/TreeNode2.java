/*
 * Holds one node of a chart tree: an optional Chart, a parent link and a child list that is
 * created on the first addChild. TreeEventSource builds its root and top-level nodes from these.
 * buildProperties copies a subtree into nested Mesh nodes, and removeChild finds a chart by
 * reference at any depth.
 */
package unnamed;

import annotations.Localized;

import java.util.ArrayList;
import java.util.List;

public class TreeNode2 {
	private Chart data = null;
	private TreeEventSource tree; 
	public TreeEventSource getTree() { return tree; }
	
	private TreeNode2 parent;
	public TreeNode2 getParent() { return parent; }
	
	private List<TreeNode2> children;
	public List<TreeNode2> getChildren() { return children; }

	public void setData(Chart d) { data = d; }
	public void setParent(TreeNode2 p) { parent = p; }

	/**
	 * Returns null rather than an empty list when the node has no chart, as for the root that
	 * setRoots gives null data.
	 */
	public List<Element2> getItems()
	{
		if (data == null)
			return null;
		return data.getElements();
	}
	
	@Localized
	public Object getProperty(String property) {
		if (data == null)
			return null;
		return CellValueReader.getValue(property, data);
	}

	public List<PropertyMap> getSubItems(Object item)
	{
		List<PropertyMap> items = new ArrayList<PropertyMap>();
		return items;
	}
	
	@Localized
	public Object getPropertyText(String property) {
		Object value = getProperty(property);
		// A missing value becomes empty text, so callers never receive null here.
		if (value == null)
			return new String("");
		return value.toString();
	}
	
	/**
	 * A child list that is null or empty both count as a leaf.
	 */
	public boolean isLeaf() {
		if ((children != null) && (children.size() > 0))
			return false;
		return true;
	}

	public Chart getData()
	{
		return data;
	}

	public TreeNode2(TreeEventSource tree)
	{
		data = null;
		children = null;
		parent = null;
		this.tree = tree;
	}

	/**
	 * Adds one Mesh per element of this node's chart, then one per child wrapping that child's
	 * chart, and recurses so each child's elements and descendants nest under its own Mesh.
	 */
	public void buildProperties(Mesh path)
	{
		List<Element2> items = getItems();
		if (items != null)
		{
			for (Element2 i : items)
			{
				Mesh npath = new Mesh();
				path.addChild(npath);
				npath.setContent(new ObjectTransferable(i));
			}
		}
		
		if (children != null)
		{
			for (TreeNode2 child : children)
			{
				Mesh npath = new Mesh();
				path.addChild(npath);
				Chart data1 = child.getData();
				npath.setContent(new ObjectTransferable(data1));
				
				child.buildProperties(npath);
			}
		}
	}

	public void addChildData(Chart data)
	{
		TreeNode2 n = new TreeNode2(tree);
		n.setData(data);
		addChild(n);
	}
	
	public void addChild(TreeNode2 n)
	{
		if (children == null)
			children = new ArrayList<TreeNode2>();
		children.add(n);
		n.setParent(this);
	}
	
	/**
	 * Checks the direct children by reference first, then searches each child's subtree in order;
	 * this node itself is never matched.
	 */
	public TreeNode2 findChild(Chart data)
	{
		if (children == null)
			return null;
		for (TreeNode2 n : children)
		{
			if (n.getData() == data)
				return n;
		}
		for (TreeNode2 n : children)
		{
			TreeNode2 r  = n.findChild(data);
			if (r != null)
				return r;
		}
		return null;
	}
	
	/**
	 * Removes the match from its own parent's list, so a chart at any depth can be removed, not
	 * only a direct child.
	 */
	public void removeChild(Chart data)
	{
		if (children == null)
			return;
		
		TreeNode2 n = findChild(data);
		
		if (n == null)
			return;

		TreeNode2 npr = n.getParent();
		if ((npr == null) || (npr.getChildren() == null))
			return;
		
		npr.getChildren().remove(n);
	}
}
