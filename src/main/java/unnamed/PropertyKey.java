package unnamed;

/**
 * The display properties of an item that its menus and panels set and observe.
 */
public enum PropertyKey {
	DRAWN,
	DRAWN_IN_MAP,
	DRAWN_IN_3D,
	COLOR,
	TRANSPARENCY,
	IMAGE_PATH
}
