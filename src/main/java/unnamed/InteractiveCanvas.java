/*
 * Draws the capture model's tools over the image and routes mouse input to them. Each update
 * stores the canvas transform in the shared model, gives overlay tools the hover point in image
 * coordinates, then draws every tool. A click with no active tool activates the first usable tool.
 * Otherwise, if repeating is off, the click passes the active tool's result to the model and hands
 * overlays the click point.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

@SuppressWarnings("serial")
final class InteractiveCanvas extends ImageCanvas 
{
	final CaptureDialog model; 
	
	InteractiveCanvas(CaptureDialog model2, BufferedImage img, String title, String msg)
	{
		super(img, title, msg);
		this.model = model2;
	}

	@Override
	public void update(Graphics gc)
	{ 
		super.update(gc);
		
		// draw tools
		Point mousePos = getMousePosition();

		// apply current transformation acquired from canvas
		model.transform = getTransform();
		
		for (Tool2 tool : model.tools)
		{
				// feed coords to shape, if it's an overlay
				if ((tool instanceof Overlay2) && mousePos != null)
				{
					Point2D cpos = new Point2D.Double(mousePos.getX(), mousePos.getY());
					Point2D dpos = new Point2D.Double();
					// If the transform cannot be inverted, the error is logged and the hover point
					// stays at (0, 0).
					try {dpos = model.transform.inverseTransform(cpos, null);} catch (NoninvertibleTransformException e) {Log.logger.error(e);}
					((Overlay2) tool).setHoverPoint(dpos);
				}
				// Only the active tool, and only while enabled, draws its errors.
				boolean showErrors = (model.activeTool == tool && tool.isEnabled()) ? true : false;
				tool.draw(gc, model.transform, showErrors);
		}
		
	}
	
	@Override
	public void mouseMoved(MouseEvent me)
	{
		super.mouseMoved(me);
		if (model.activeTool != null) model.activeTool.refresh();
		this.revalidate();
		this.repaint();
	}
	
	@Override
	public void mouseClicked(MouseEvent me)
	{
		super.mouseClicked(me);
		
		// current transformation of the canvas
		AffineTransform canvTrans = model.canvas.getTransform();

		// try activating currently unused tools first
		if (model.activeTool == null)
		{
			activateAvailableTool();
		}
		else if (model.repeatTool == false)
		{
			model.selectTool(model.activeTool.getResult());
			model.activeTool.refresh();
			
			if (model.activeTool instanceof Overlay2)
			{
				// feed coords to shape
				Point2D cpos = new Point2D.Double(me.getX(), me.getY());
				Point2D dpos = cpos;
				// If the transform cannot be inverted, the raw canvas coordinates are used as the
				// click point.
				try {dpos = canvTrans.inverseTransform(cpos, null);} catch (NoninvertibleTransformException e) {Log.logger.error(e);}
				
				((Overlay2) model.activeTool).setClickPoint(dpos);
			}
		}
		// try activating currently unused tools again, otherwise update tools list
		else if (!activateAvailableTool())
		{
			model.removeFinished();
		}
		
		// update controls
		model.updateControls();
	}
	
	
	/**
	 * Scans tools in list order, so earlier tools win. The first enabled, available tool becomes
	 * active with repeating turned on. Returns false when none qualifies.
	 */
	private boolean activateAvailableTool()
	{
		for (Tool2 tool : model.tools)
		{
			if (tool.isEnabled() && tool.isAvailable())
			{
				model.activeTool = tool;
				model.repeatTool = true;
				tool.activate();
				return true;
			}
		}
		
		return false;
	}
	
}
