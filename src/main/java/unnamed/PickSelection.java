package unnamed;

import org.jogamp.java3d.Canvas3D;

/**
 * Holds the scene and overlay picks and the picked detail.
 */
public class PickSelection
{
	private Object detail = null;
	private int sceneVertex = -1, sceneEdge = -1, sceneFace = -1, overlayVertex = -1, overlayEdge = -1, overlayFace = -1;
	private Canvas3D canvas = null; // the canvas the selection was made on

	private static final String[] labels;

	// Decodes the two packed text tables
	static
	{
		String[] all = new String[8];
		int count = 0;
		String str = "9\u001a\u0006\n\u000b7\u000cw\u0006\u0017\u000e\u0007:\u001f2\u0011\u000ew\u001a\u0004\u0007\u00105\n.U\u0017\u0006\u0005<K\u0006w\u0013\u0013\u0001\u0007y\u0010w\u001a\u0004\u0007\u00105\n.U\u0004\u0007\u0010-\u000e/U";
		int next = str.length();
		char nx = 16;
		int i = -1;
		int seed = 10;
		boolean second = false;
		while (true)
		{
			i++;
			char[] stn = str.substring(i, i + nx).toCharArray();
			int n = 0;
			do
			{
				int em;
				switch (n % 7)
				{
					case 0:
						em = 93;
						break;
					case 1:
						em = 127;
						break;
					case 2:
						em = 120;
						break;
					case 3:
						em = 104;
						break;
					case 4:
						em = 104;
						break;
					case 5:
						em = 83;
						break;
					default:
						em = 97;
						break;
				}
				stn[n] = (char) (stn[n] ^ (seed ^ em));
				n++;
			}
			while (n < stn.length);
			all[count++] = new String(stn).intern();
			if ((i += nx) < next)
			{
				nx = str.charAt(i);
				continue;
			}
			if (second)
			{
				labels = all;
				break;
			}
			str = "8UKH_zEa\u001a[LNs\u0004\u00068_YJH6\u00088^XYL\u007fH8\u00088LX_Ys\\8";
			next = str.length();
			nx = 14;
			i = -1;
			seed = 69;
			second = true;
		}
	}

	public Object getDetail()
	{
		return this.detail;
	}

	public int getSceneVertex()
	{
		return this.sceneVertex;
	}

	public int getSceneEdge()
	{
		return this.sceneEdge;
	}

	public int getSceneFace()
	{
		return this.sceneFace;
	}

	public int getOverlayVertex()
	{
		return this.overlayVertex;
	}

	public Canvas3D getCanvas()
	{
		return this.canvas;
	}

	public void setCanvas(Canvas3D canvas)
	{
		this.canvas = canvas;
	}

	public void setDetail(Object detail)
	{
		this.detail = detail;
	}

	public void setSceneVertex(int aSceneVertex)
	{
		this.sceneVertex = aSceneVertex;
	}

	public void setSceneEdge(int aSceneEdge)
	{
		this.sceneEdge = aSceneEdge;
	}

	public void setSceneFace(int aSceneFace)
	{
		this.sceneFace = aSceneFace;
	}

	public void setOverlayVertex(int aVertex)
	{
		this.overlayVertex = aVertex;
	}

	public PickEntry toPickEntry()
	{
		// overlay vertices from 1000 up come after every other pick
		if (this.overlayVertex != -1 && this.overlayVertex < 1000)
			return new PickEntry(PickType.VERTEX, overlayVertex, PickSource.OVERLAY);
		if (this.overlayEdge != -1)
			return new PickEntry(PickType.EDGE, overlayEdge, PickSource.OVERLAY);
		if (this.overlayFace != -1)
			return new PickEntry(PickType.FACE, overlayFace, PickSource.OVERLAY);
		if (this.sceneVertex != -1)
			return new PickEntry(PickType.VERTEX, sceneVertex, PickSource.SCENE);
		if (this.sceneEdge != -1)
			return new PickEntry(PickType.EDGE, sceneEdge, PickSource.SCENE);
		if (this.sceneFace != -1)
			return new PickEntry(PickType.FACE, sceneFace, PickSource.SCENE);
		if (this.detail != null)
			return new PickEntry(PickType.DETAIL, this.detail, PickSource.SCENE);
		if (this.overlayVertex != -1 && this.overlayVertex >= 1000)
			return new PickEntry(PickType.VERTEX, overlayVertex, PickSource.OVERLAY);
		return null;
	}

	public void clear()
	{
		this.sceneVertex = this.sceneEdge = this.sceneFace = this.overlayVertex = this.overlayEdge = this.overlayFace = -1;
		this.canvas = null;
		this.detail = null;
	}

	public void copyFrom(PickSelection other)
	{
		this.sceneVertex = other.sceneVertex;
		this.sceneEdge = other.sceneEdge;
		this.sceneFace = other.sceneFace;
		this.overlayVertex = other.overlayVertex;
		this.overlayEdge = other.overlayEdge;
		this.overlayFace = other.overlayFace;
		this.canvas = other.canvas;
		this.detail = other.detail;
	}

	/**
	 * @return True if the PickSelection has any overlay or scene pick
	 */
	public boolean hasSelection()
	{
		if (this.overlayVertex != -1) return true;
		if (this.overlayEdge != -1) return true;
		if (this.overlayFace != -1) return true;
		if (this.sceneVertex != -1) return true;
		if (this.sceneEdge != -1) return true;
		if (this.sceneFace != -1) return true;
		if (this.detail != null) return true;
		return false;
	}

	/**
	 * @return True if the PickSelection has any scene pick
	 */
	public boolean hasSceneSelection()
	{
		if (this.sceneVertex != -1) return true;
		if (this.sceneEdge != -1) return true;
		if (this.sceneFace != -1) return true;
		if (this.detail != null) return true;
		return false;
	}

	/**
	 * @return True if the PickSelection has any overlay pick
	 */
	public boolean hasOverlaySelection()
	{
		if (this.overlayVertex != -1) return true;
		if (this.overlayEdge != -1) return true;
		if (this.overlayFace != -1) return true;
		return false;
	}

	public boolean matches(PickEntry entry)
	{
		if (entry == null)
			return false;
		if (entry.index == -1)
			return false;
		for (PickType type : PickType.values())
		{
			if (type == entry.pickType)
			{
				for (PickSource source : PickSource.values())
				{
					if (source == entry.source)
					{
						switch (type)
						{
							case VERTEX:
								switch (source)
								{
									case SCENE:
										return this.sceneVertex == entry.index;
									case OVERLAY:
										return this.overlayVertex == entry.index;
								}
								break;
							case EDGE:
								switch (source)
								{
									case SCENE:
										return this.sceneEdge == entry.index;
									case OVERLAY:
										return this.overlayEdge == entry.index;
								}
								break;
							case FACE:
								switch (source)
								{
									case SCENE:
										return this.sceneFace == entry.index;
									case OVERLAY:
										return this.overlayFace == entry.index;
								}
								break;
							case DETAIL:
								switch (source)
								{
									case SCENE:
										return this.detail == entry.detail;
									case OVERLAY:
										break;
								}
								break;
						}
						return false;
					}
				}
			}
		}
		return false;
	}

	@Override
	public String toString()
	{
		if (!this.hasSelection()) return labels[0];
		String str = "";
		if (this.sceneVertex != -1) str += labels[7] + this.sceneVertex;
		if (this.sceneEdge != -1) str += labels[5] + this.sceneEdge;
		if (this.sceneFace != -1) str += labels[2] + this.sceneFace;
		if (this.overlayVertex != -1) str += labels[3] + this.overlayVertex;
		if (this.overlayEdge != -1) str += labels[1] + this.overlayEdge;
		if (this.overlayFace != -1) str += labels[4] + this.overlayFace;
		if (this.detail != null) str += labels[6] + this.detail.toString();
		return str;
	}
}
