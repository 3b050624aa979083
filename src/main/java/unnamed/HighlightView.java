/*
 * In manual tool mode, a selection change clears the frame's highlight layer and shows the
 * selected items. When the viewer's current node has an active clip box, it also adds a highlight
 * of the frame's model isolated to that box. Both its messages come from a string table decoded
 * once at class load.
 */
package unnamed;

import model.ClipMode;

import java.util.List;
import java.util.Set;

class HighlightView extends Options
{
	private static final String[] messages;
	SelectionHighlight highlight;
	final MainFrame2 viewer;
	// Decodes the class's string table.
	static
	{
		String[] decoded = new String[2];
		int count = 0;
		String blob = "\u0012 ?\u001ap;+0ok\u0018?7';'s\u001ex7:|;w\u0012?<\"5??\u0015p'n5!\t5<p\u001b~+'3!";
		int blobLength = blob.length();
		// This is the first chunk's length; each later length is the character just after the
		// previous chunk, until the position passes the end.
		char chunkLength = '\u0025';
		int pos = -1;
		while (true)
		{
			pos++;
			char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do
			{
				int mask;
				switch (j % 7)
				{
				case 0: mask = 35; break;
				case 1: mask = 48; break;
				case 2: mask = 96; break;
				case 3: mask = 8; break;
				case 4: mask = 96; break;
				case 5: mask = 32; break;
				default: mask = 49; break;
				}
				// Each character is XORed with 127 combined with a mask that cycles every 7
				// positions.
				chars[j] = (char) (chars[j] ^ (127 ^ mask));
				j++;
			}
			while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < blobLength)
			{
				chunkLength = blob.charAt(pos);
				continue;
			}
			break;
		}
		messages = decoded;
	}
	HighlightView(MainFrame2 viewer, AppContext3 controller, ToolMode editMode, boolean visible, String caption)
	{
		super(controller, editMode, visible, caption);
		this.viewer = viewer;
	}
	@Override
	public void
		onSelectionChanged(Set<Body> objects, AppContext6 surrogate, boolean resetCamera)
	{
		// Outside manual mode nothing is cleared or redrawn.
		if (toolMode != ToolMode.MANUAL) return;
		universe.getLayers().forFrame(surrogate).clear();
		showItems(objects, surrogate, resetCamera);
		BaseObject node = viewer.getCurrentNode();
		if (node != null)
		{
			Box2 bb = node.getClipBox();
			if (bb != null)
			if (bb.isActive())
	   		{
			Model c = surrogate.getModel();
			if (c == null) { Log.logger.error(messages[0]); return; }
			highlight = new SelectionHighlight(
				c
			,	null
			,	true
			,	messages[1]
			);
			highlight.setClip(bb, ClipMode.ISOLATE);
			universe.getLayers().forFrame(surrogate).addHighlight(highlight, true);
	   		}
		}
		redraw(false);
	}
	@Override
	protected List<ModelType> getToolbarItems()
	{
		return modelTypes;
	}
}
