package unnamed;

import annotations.NonNull;
import annotations.Nullable;
import geometry.Point32;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.text.html.HTMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class HtmlPageView implements NodeListener {
	public void setActive(boolean active)
	{
		this.active = active;
	}
	public boolean isActive() {
		return active;
	}
	@NonNull
	public AppContext3 getModel() {
		return model;
	}

	@Nullable
	public ExportItem getNode() {
		return node;
	}

	private void onNodeUpdate(Observable obs, Object arg) {
		view.showNode(node, null, null);
	}
	
	@Nullable
	public JComponent getComponent() {
		return component;
	}
	
	@NonNull
	public String getUrlString()
	{
		return url == null ? "" : url.toString();
	}
	protected void setUrl(@Nullable URL url)
	{
		this.url = url;
	}
	public boolean isPageView()
	{
		return component instanceof Room;
	}
	public boolean isPanel()
	{
		return component instanceof HtmlPanel;
	}

	@NonNull
	public Room getView() {
		return view;
	}
	@NonNull
	public HtmlPanel getPanel() {
		return panel;
	}
	
	public void refresh()
	{
		loadCurrent(true);
	}
	
	public HtmlPageView(@Nullable URL url, @NonNull AppContext3 model)
	{
		this.model = Objects.requireNonNull(model, messages[26]);
		this.url = url;
		this.panel = new HtmlPanel(this);
		panel.setDoubleBuffered(true);
		view = new Room(this.model, ToolMode.AUTOMATIC, "");
		view.setViewName(messages[0]);
		view.setViewLabel(messages[16]);
		this.model.addViewer((ModelViewer) view);
		this.model.addView(view);
		view.getCamera().reset();
		view.setInteractive(true);
		view.setMinimumSize(new Dimension(20, 20));
	}
	
	public void loadNodeIntoView(@Nullable Projector projector,
		@Nullable ExportItem node, @Nullable Point32 cameraPos)
	{
		if (projector == null) {
			Log.logger.warn(messages[24]);
			return;
		}
		if (this.node == node) {
			if (cameraPos != null)
				getView().centerOn(cameraPos, (Projector) null, -1.0);
			return;
		}
		if (this.node != null) this.node.removePropertyObserver(PropertyKey.IMAGE_PATH, node_update_observer);
		
		if(AppContext5.containsNode(projector, node))
		{
			this.node = node;
		}
		else
		{
			this.node = null;
		}
		if(this.node == null)
		{
			ExportItem root = projector.getAccount().getRootNode();
			if(root.getChildren().size() == 1)
			{
				root = (ExportItem) root.getChildren().get(0);
			}
			this.node = root;
		}
		
		if(this.node == null)
		{
			Log.logger.error(messages[28]);
		}
		else
		{
			if(this.node.hasSpatialView())
			{
				view.showNode(this.node, cameraPos, null);
				component = view;
				getView().selectIndex(-1);
			}
			else
			{
				loadCurrent(false);
			}
		}
		if (this.node != null) this.node.addPropertyObserver(PropertyKey.IMAGE_PATH, node_update_observer);
	}
	private boolean loadCurrent(boolean preserveUserInput)
	{
		if(node == null || CollectionUtil.isEmpty(node.getFileName()))
		{
			return false;
		}
		Path file = node.getDirectory().resolve(node.getFileName());
		boolean result = readFile(file, preserveUserInput);
		if (!result) node = null;
		return result;
	}
	private boolean readFile(Path p, boolean preserveUserEdits)
	{
		component = getPanel();
		File file = p.toFile();
		if (!file.exists() || file.isDirectory()) return false;
		try
		{
			URI uri = file.toURI();
			if(preserveUserEdits && getPanel().getPage() != null && uri.equals(getPanel().getPage().toURI()))
			{
				//Force panel to reload current page, as long as we haven't moved to another page
				((HTMLDocument) getPanel().getDocument()).putProperty(messages[9], null);
			}
			//read the url into the panel:
			try(BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), messages[10]))) {
				getPanel().read(reader, uri.toURL());	
				getPanel().scrollTo(-1);
				getPanel().revalidate();
				return true;
			} catch (IOException e) {
				Log.logger.error(Log.describe(e));
			}
		} catch (Exception e) {
			Log.logger.error(Log.describe(e));
		}
		return false;
	}
	
	public boolean loadFile(Path p)
	{
		node = null;
		return readFile(p, true);
	}
	
	public boolean openNode(@Nullable ExportItem node, Point32 newView,
		Projector nodeProjector, boolean refreshWindow)
	{
		node = resolveNode(node);
		if (node == null) {
			Log.logger.error(messages[23]);
			return false;
		}
		ApplyNodeTask task = new ApplyNodeTask(this, node, node.getViewSettings(),
			refreshWindow, newView, nodeProjector);
		
		getModel().runAction(ActionType.APPLY_NODE_IN_SITE_LEVEL_VIEW_PANEL, task);
		return true;
	}
	public static ExportItem resolveNode(@Nullable ExportItem node) {
		if(node != null) {
			return node;
		}
		Projector projector = AppContext5.getInstance().getCurrentProjector();
		if(projector == null) {
			Log.logger.info(messages[6]);
			return null;
		}
		Account account = projector.getAccount();
		if(account == null || account.getRootNode() == null)
		{
			Log.logger.error(messages[22]);
			return null;
		}
		ExportItem result = account.getRootNode();
		if(Feature.TOUCH_SCREEN.isEnabled()) {
			result = result.getStartNode();
		}
		return result;
	}
	public void refreshComponent()
	{
		if(getComponent() == null) return;
		getComponent().revalidate();
		getComponent().repaint();
	}
	private void clearViewIfNode(ExportItem node)
	{
		if(view == null) return;
		if (view.getDisplayedNode() == node) {
			view.clearDisplay();
		}
	}
	@Override
	public void onNodeRemoved(NodeEvent e) {
		clearViewIfNode((ExportItem) e.getNode());
	}
	public void nodeDeleted(NodeEvent e) {
		clearViewIfNode((ExportItem) e.getNode());
	}
	public void nodeReplaced(NodeEvent e) {
		clearViewIfNode((ExportItem) e.getNode());
	}
	public void nodeReloaded(NodeEvent e) {
		clearViewIfNode((ExportItem) e.getNode());
	}
	public void nodeInvalidated(NodeEvent e) {
		clearViewIfNode((ExportItem) e.getNode());
	}

	@Override
	public void onNodeAdded(NodeEvent e) {
	}
	public void nodeInserted(NodeEvent e) {
	}
	public void nodeRenamed(NodeEvent e) {
	}
	@Override
	public void onNodeSelected(NodeEvent e) {
	}
	public void nodeDeselected(NodeEvent e) {
	}
	public void nodeExpanded(NodeEvent e) {
	}
	public void nodeCollapsed(NodeEvent e) {
	}
	@Override
	public void onNodeMoved(NodeEvent e) {
	}
	@Override
	public void onNodeChanged(NodeEvent e) {
	}
	public void nodeOpened(NodeEvent e) {
	}
	public void nodeSaved(NodeEvent e) {
	}
	public void nodeLocked(NodeEvent e) {
	}
	public void nodeUnlocked(NodeEvent e) {
	}
	public void nodeShown(NodeEvent e) {
	}
	public void nodeHidden(NodeEvent e) {
	}

	public void restoreState(Element config) {
		if(config == null) return;
		String type = XmlUtils.getChildText(config, messages[5]);
		String activeStr = XmlUtils.getChildText(config, messages[11]);
		PropertyMap props = new PropertyMap();
		props.register(messages[12], this);
		ExportItem node = AppContext5.getInstance().readNode(config);
		if (node != null) {
			openNode(node, null, null, true);
			if(messages[25].equals(type)
				&& getView() instanceof Room) 
			{
				float scale = Float.parseFloat(XmlUtils.getChildText(config, messages[21]));
				String loc = XmlUtils.getChildText(config, messages[14]);
				String[] locParts = loc.split(" ");
				double x = Double.parseDouble(locParts[0].trim());
				double y = Double.parseDouble(locParts[1].trim());
				double z = Double.parseDouble(locParts[2].trim());
				getView().placeCamera(new Point32(x,y,z), null, scale);
			}
		} 
		String modelPath = XmlUtils.getChildText(config, messages[18]);
		if (modelPath != null) {
			model.loadModel(modelPath, true);
		}
		setActive(activeStr.equals(messages[20]));
	}
	
	public void saveState(Document d, Element node) {
		Element myEl = d.createElement(messages[15]);
		node.appendChild(myEl);
		AppContext5.getInstance().writeNode(myEl, this.node);
		String activeStr = isActive() ? messages[8] : messages[13];
		Element active = d.createElement(messages[27]);
		active.appendChild(d.createTextNode(activeStr));
		myEl.appendChild(active);
		
		String type = getComponent() instanceof Room
			? messages[4]: messages[17];
		Element typeEl = d.createElement(messages[19]);
		typeEl.appendChild(d.createTextNode(type));
		myEl.appendChild(typeEl);
		
		if (getComponent() instanceof Room) {
			Room view = (Room) getComponent();
			float scale = Math.round(view.getScale() * 1000.0);
			scale = scale / 1000;
			Point32 loc = view.getCamera().getPosition(null);
			float locx = Math.round(loc.x * 1000.0);
			locx /= 1000;
			float locy = Math.round(loc.y * 1000.0);
			locy /= 1000;
			float locz = Math.round(loc.z * 1000.0);
			locz /= 1000;
			Element scaleEl = d.createElement(messages[2]);
			scaleEl.appendChild(d.createTextNode(String.valueOf(scale)));
			myEl.appendChild(scaleEl);
			Element locEl = d.createElement(messages[7]);
			locEl.appendChild(d.createTextNode(
				String.valueOf(locx) + " "
				+ String.valueOf(locy) + " "
				+ String.valueOf(locz)));
			myEl.appendChild(locEl);
		}
		
		String modelPath = model.getModelPath();
		if (modelPath != null && !modelPath.equals("")) {
			Element modelPathEl = d.createElement(messages[1]);
			modelPathEl.appendChild(d.createTextNode(String.valueOf(modelPath)));
			myEl.appendChild(modelPathEl);
		}
		if(Session2.getFlags() != null) {
			setStringCache(new String[2]);
		}
	}

	private Observer node_update_observer = this::onNodeUpdate;
	private boolean active = false;
	@NonNull
	private AppContext3 model;
	@Nullable
	private ExportItem node = null;
	@NonNull
	private HtmlPanel panel = null;
	@NonNull
	private Room view = null;
	@Nullable
	private JComponent component = null;
	@Nullable
	private URL url = null;

	private static String[] stringCache;

	public static void setStringCache(String[] cache) {
		stringCache = cache;
	}

	public static String[] getStringCache() {
		return stringCache;
	}

	@NonNull
	public String getDisplayName() {
		ExportItem node = getNode();
		if(node != null) {
			String ans = node.getTitle();
			if(AppContext5.isMultiProject()) {
				Projector p = AppContext5.findProjector((Object) node);
				ans = String.format(messages[3], p.getName(), ans);
			}
			return ans;
		}
		return "";
	}

	private static final String[] messages;

	static {
		String[] decoded = new String[29];
		int count = 0;
		String packed = "\u0003fyF{\"8\u0007\t\u001d`iFA\u001b<\u0004g\u0005\u0003llOH\u0006U|7\u0003\u00088\u0004\u0006fhT\u0004\u0004v}F\u0012>`-S_$7\u0015ly\u0003D8}\u001f\u007fhM\u0008\u001c`nBY\"2\u001e\u0004\u0004}xF\u0006\u0003{\u007fFL&\u0005%[K\u000e\u0015\u0006\u0011lyJ[.\u000c\u0018{`O}*:\u0015YdFZ\u0005\u0016naPH\u0008\u001c`nBY\"2\u001e";
		int packedLength = packed.length();
		int pieceLength = 8;
		int pos = -1;
		int key = 125;
		boolean lastPart = false;
		setStringCache(new String[5]);
		// Each piece is followed by the length of the next one; the two packed parts use different keys
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + pieceLength).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
					case 0:
						mask = 13;
						break;
					case 1:
						mask = 114;
						break;
					case 2:
						mask = 112;
						break;
					case 3:
						mask = 94;
						break;
					case 4:
						mask = 80;
						break;
					case 5:
						mask = 54;
						break;
					default:
						mask = 32;
						break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);
			decoded[count++] = new String(chars).intern();
			pos += pieceLength;
			if (pos < packedLength) {
				pieceLength = packed.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "\tjq^l;+\u0004HuWK\u00042whW\u0004\u0011\u007f{W\t\u000cqxWP\n-\u0015v\u0004\u0015glW\u0004\u0015liW\u0005\u0012}}^Y\u00185vy\u0012L(#\u000b{\u007fF\u001c2-\u0012>r]\u001c*-\u0006{o\u000f/q<B]=)Ajs\u0012S*)\u000f\u0012/q<BN5&\u0004}h\u0012H5l\u0012vsE\u0004\u0017wyE\u0005\u000cqxWP\u0006\u0000}h[J?\u000f/q<B]=)Ajs\u0012O2#\u0016";
			packedLength = packed.length();
			pieceLength = 12;
			pos = -1;
			key = 108;
			lastPart = true;
		}
		messages = decoded;
	}

}
