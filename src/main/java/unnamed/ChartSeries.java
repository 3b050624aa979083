package unnamed;

import geometry.Transform2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonValue;

/**
 * The placements set for one layer (an item of the model), in the order they are played; the layer's
 * properties when they were taken are kept as its registry. Rebuilding makes the chart that plays them.
 */
public class ChartSeries implements JsonRecord {
	private List<Placement> items = new ArrayList<>();
	private Constraint2 layer;
	private PropertyMap registry;
	private Chart result;

	public Constraint2 getLayer() {
		return layer;
	}

	public void setLayer(Constraint2 layer) {
		this.layer = layer;
	}

	public PropertyMap getRegistry() {
		return registry;
	}

	/** Keeps the layer's properties as they are now (a copy). */
	public void setRegistry(PropertyMap registry) {
		this.registry = new PropertyMap();
		this.registry.merge(registry);
	}

	public int size() {
		return items.size();
	}

	/** @return the placement of the row, or null when there is none */
	public Placement itemAt(int index) {
		return index >= 0 && index < items.size() ? items.get(index) : null;
	}

	/** @return the state of the placement of the row, as the table shows it */
	public String labelAt(int index) {
		Placement placement = items.get(index);
		return placement.isLocked() ? "Locked" : placement.isDone() ? "Set" : "Not set";
	}

	public List<Placement> getItems() {
		return items;
	}

	public void setItems(List<Placement> items) {
		this.items = new ArrayList<>(items);
	}

	public void addItem(Placement placement) {
		items.add(placement);
	}

	public void insertItem(int index, Placement placement) {
		items.add(index, placement);
	}

	public void removeItem(int index) {
		if (index >= 0 && index < items.size()) {
			items.remove(index);
		}
	}

	/** Moves every set placement by the transform (the layer was moved). */
	public void transformAll(Transform2 transform) {
		for (Placement placement : items) {
			if (placement.getTransform() != null) {
				placement.setTransform(Vectors.compose(new Transform2[] { transform, placement.getTransform() }));
			}
		}
	}

	/** @return the chart last rebuilt, or null */
	public Chart getResult() {
		return result;
	}

	/**
	 * Makes the chart of the placements: one account per set placement, with its transform and
	 * duration.
	 */
	public Chart rebuild() {
		result = new Chart(layer, String.valueOf(layer.getId()), layer.getName(), 0L, Vectors.identity());
		List<Account2> accounts = new ArrayList<>();
		for (int i = 0; i < items.size(); i++) {
			Placement placement = items.get(i);
			if (placement.getTransform() == null) {
				continue;
			}
			Account2 account = new Account2(result);
			account.configure(placement.getDuration(), String.valueOf(i + 1), null, null, registry,
					placement.getTransform(), null);
			accounts.add(account);
		}
		result.addAccounts(accounts);
		return result;
	}

	/** Lists the placements and their states over the view; the selected row is highlighted. */
	public void draw(Graphics2D graphics, Pick pick, BaseView view, int selected) {
		int y = 20;
		for (int i = 0; i < items.size(); i++) {
			graphics.setColor(i == selected ? Color.ORANGE : Color.WHITE);
			graphics.drawString((i + 1) + " " + labelAt(i), 10, y);
			y += graphics.getFontMetrics().getHeight();
		}
	}

	@Override
	public boolean writeJson(JsonObjectBuilder builder) {
		JsonArrayBuilder placements = Json.createArrayBuilder();
		for (Placement placement : items) {
			JsonObjectBuilder entry = Json.createObjectBuilder();
			placement.writeJson(entry);
			placements.add(entry);
		}
		builder.add("layer", layer != null ? layer.getName() : "").add("placements", placements);
		return false;
	}

	@Override
	public boolean readJson(JsonObject json) {
		items.clear();
		for (JsonValue entry : json.getJsonArray("placements")) {
			items.add(new Placement((JsonObject) entry));
		}
		return false;
	}
}
