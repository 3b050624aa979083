/*
 * Holds one RootItem and forwards filter application to it. The root starts as null, so setRoot
 * must be called before applyFilters.
 */
package unnamed;

import java.util.List;
import java.util.TreeMap;

public class RootHolder {
	private RootItem root = null;
	
	public void setRoot(RootItem root){
		this.root = root;
	}
	
	public RootItem getRoot(){
		return this.root;
	}
	
	public void applyFilters(List<Section> list, TreeMap<String, RootItem> continousMap, boolean isGlobalWorkspace){
		this.root.applyFilters(list, continousMap, isGlobalWorkspace);
	}
}
