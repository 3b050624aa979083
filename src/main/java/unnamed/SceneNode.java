package unnamed;

import annotations.Nullable;

import app.image.ArgBinding;
import app.image.ImageFuture;
import app.image.ImageSlot;

import unnamed.Point2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jogamp.java3d.Texture;

public class SceneNode implements Attributed, Resolver, Drawable {

	private static final String textureKey;

	private static final ArgBinding<Texture> textureKey2;

	private static final String[] strings;

	static {
		// Decodes the packed string table.
		String[] decoded = new String[14];
		int count = 0;
		String packed = "\u0004R\u000c\u001fSW\u00082)\u000f=WJ\u00191\u000b\u000eDA\u001d)>:\u000cXA\u0010\u0004\u0003WI\u0019\u001d.YQ\u00109{\u0004\u0002B\u0004\u001e(2\u0006\t\u0016P\u00148{\u0004\u0002RA\\))\u000f\u0008\u0004#Y@\u0019\t\u001eSH\u0019>/\u0003\u0002X\u0004#Y@\u0019\u0005\u001eBE\u00088\u0004\u0003WI\u0019\u0005#WI\u0019g\u0004\u0003Y@\u0019\u0007\u0019S\\\u0008()\u000f";
		int packedLength = packed.length();
		char chunkLength = '\u0002';
		int pos = -1;
		int key = 75;
		boolean lastPart = false;
		while (true) {
			pos++;
			char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
			int k = 0;
			do {
				int mask;
				switch (k % 7) {
				case 0: mask = 38; break;
				case 1: mask = 125; break;
				case 2: mask = 111; break;
				case 3: mask = 55; break;
				case 4: mask = 22; break;
				case 5: mask = 16; break;
				default: mask = 33; break;
				}
				chars[k] = (char) (chars[k] ^ (key ^ mask));
				k++;
			} while (k < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if (lastPart) break;
			packed = "\u0011zn=\u0017:*&|";
			packedLength = packed.length();
			chunkLength = '\t';
			pos = -1;
			key = 100;
			lastPart = true;
		}
		strings = decoded;
		textureKey = strings[12];
		textureKey2 = ArgBinding.create();
	}

	public PropertyBag getAttributes() {
		return attributes;
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public String getAttributeString(String key) {
		return attributes.getString(key);
	}

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public Scene2 getScene() {
		return scene;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	public Path getPath() {
		return getParent() == null ? Paths.get("") : getParent().getPath().resolve(getParent().getText());
	}

	public ImageSlot getTexture() {
		if (!texture.isLoaded())
			texture.bind(textureKey2).load();

		return texture;
	}

	public String getLabel() {
		return label;
	}

	public SceneNode getParent() {
		return parent;
	}

	public List<SceneNode> getChildren() {
		return children != null ? children : Collections.<SceneNode>emptyList();
	}

	public Icon getIcon() {
		return image == null ? null : new ImageIcon(image);
	}

	public Icon getScaledIcon(int height) {
		if (image == null) {
			return null;
		}

		if (image.getHeight() > height) {
			Image im = image.getScaledInstance(height, height, Image.SCALE_SMOOTH);
			return new ImageIcon(im);
		} else {
			return getIcon();
		}
	}

	public Point2 getPosition() {
		return position;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setParent(SceneNode parent) {
		this.parent = parent;
		if (parent != null) this.label = parent.name;
		else this.label = "";
	}

	public void setPosition(double x, double y) {
		position.x = CollectionUtil.clamp(x, 0, 1.0);
		position.y = CollectionUtil.clamp(y, 0, 1.0);
	}

	public void setOwner(ContentType o) {
		this.owner = o;
	}

	public ContentType getOwner() {
		return owner;
	}

	public boolean hasChildren() {
		return CollectionUtil.isEmpty(children);
	}

	public void setText3(String text, boolean notify) {
		this.text = text;
		if (!notify) return;
		ItemRow row = null;
		for (final ItemListener2 l: scene.getListeners()) {
			if (row == null) row = new ItemRow(this, null);
			l.itemRemoved(row);
		}
	}

	public void setImage(ImageFuture p, boolean notify) {
		this.image = p.getImage();
		if (texture != null)
			texture.unbind(textureKey2);
		texture = new ImageSlot(p).bind(textureKey2);
		texture.activate();

		if (notify) {
			ItemRow row = null;
			for (final ItemListener2 l: scene.getListeners()) {
				if (row == null) row = new ItemRow(this, null);
				l.itemChanged(row);
			}
		}
	}

	public boolean isSelected() {
		return selected;
	}

	// Adds or removes a star marker in front of the text.
	public void setSelected(boolean selected) {
		this.selected = selected;

		if (this.selected) {
			char c = 0x2605;
			setText3(c + " " + text, true);
		} else {
			char c = 0x2605;
			text = Indent.strip(text, c);
			text = text.trim();
			setText3(text, true);
		}
	}

	public SceneNode(Scene2 scene) {
		boolean flag = Scene2.isFlagged();
		owner = null;
		children = null;
		parent = null;
		this.scene = scene;
		if (Session2.current() != null)
			Scene2.setFlag(!flag);
	}

	public void addChild(SceneNode node) {
		if (children == null)
			children = new ArrayList<SceneNode>();
		children.add(node);
		node.setParent(this);
	}

	public boolean matchesName(String name) {
		if (CollectionUtil.isBlank(this.name))
			return CollectionUtil.isBlank(name);

		String meName = normalizeName(this.name);
		String thoseName = normalizeName(name);

		if (meName.compareToIgnoreCase(thoseName) == 0) {
			return true;
		}

		return false;
	}

	private String normalizeName(String name) {
		File f = new File(name);
		if (!CollectionUtil.isBlank(AppPaths.parentName(f))) {
			f = AppPaths.normalize(f);
		}
		name = AppPaths.toPath(f.getName()).toString();
		return name;
	}

	public @Nullable SceneNode findChild(String name) {
		if (this.children == null) return null;
		if (this.children.isEmpty()) return null;

		for (final SceneNode node: this.children) {
			if (node.matchesName(name)) {
				return node;
			}

			SceneNode node2 = node.findChild(name);
			if (node2 != null)
				return node2;
		}

		return null;
	}

	public String getTypeName() {
		return strings[13];
	}

	public Object resolveAttribute(String name) {
		return CellValueReader.resolve(name, this);
	}

	@Override
	public Object evaluate(String name, String... args) {
		switch (name.hashCode()) {
		case 3355:
			if (name.equals(strings[0])) return getName();
			break;
		case 3373707:
			if (name.equals(strings[9])) return getText();
			break;
		}

		return null;
	}

	public boolean matchesType(Drawable d) {
		return d instanceof SceneNode;
	}

	public static JPanel createPanel(PropertyMap map, final Selection selection) {
		final JPanel panel1
		= (JPanel) new CellValueReader
		(strings[2]
		, selection).read(map);

		if (panel1 != null) {
			return panel1;
		}

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.setOpaque(true);
		panel.setPreferredSize(new Dimension(300, 100));


		GridBagConstraints c = null;
		JPanel pa = null;

		pa = new JPanel(new GridBagLayout());
		pa.setOpaque(true);
		panel.add(pa);
		pa.setBorder
		(BorderFactory.createCompoundBorder
			(BorderFactory.createTitledBorder
			 (strings[5])
			 , BorderFactory.createEmptyBorder
			 (5, 5, 5, 5)
			)
		);

		c = SwingStyles.createConstraints(0, 0);
		pa.add(new JLabel
			   (strings[10], SwingConstants.LEFT)
			   , c);

		c = SwingStyles.createConstraints(1, 0);

		JTextField tf = new JTextField(15);
		pa.add(tf, c);
		map.put(strings[3], tf);

		return panel;
	}

	public void restoreState(PropertyMap map) {
		PropertyMap map2 = new PropertyMap();
		map2.put(strings[8], map);
		map2.put(strings[11], this);
		Selection s = (Selection) map.get(strings[6]);

		CellValueReader reader
		= new CellValueReader
		(strings[1]
		 , s);

		if (reader.bind(s, map2) != null) {
			reader.read(map2);
			return;
		}

		JTextField tf = (JTextField) map.get(strings[9]);
		tf.setText(this.getText());
	}

	public Mesh createTree(
		boolean add
	) {

		Mesh s = new Mesh();
		s.add(new ObjectTransferable(this));

		if (this.children != null) {
			for (final SceneNode node: this.children) {
				try {
					s.add(node.createTree(false));
				} catch (Exception e) {
					Log.logger.error(strings[4]);
					Log.logger.error(Log.describe(e));
					continue;
				}
			}
		}

		try {
			if (add)
				s.validate();
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
		return s;
	}

	// Rethrows the exception unchanged without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private PropertyBag attributes = new PropertyBag();

	private String name;
	private String text = strings[7];
	private Point2 position = new Point2(0.5d, 0.5d);

	private String label;

	private Scene2 scene;
	private SceneNode parent;
	private List<SceneNode> children;

	private ImageSlot texture;
	private BufferedImage image;

	private boolean selected;

	private ContentType owner;

}
