/*
 * Moves the panel's origin to the active body, centers that body's camera on it, pushes the
 * listener and origin to the optional target, and refreshes the view.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.jogamp.vecmath.Tuple3f;

/**
 * Moves the tool panel's origin to the center of the active body.
 */
class CenterViewAction extends AbstractAction
{
    final ToolPanel cameraController;

    CenterViewAction( ToolPanel controlPanel, String descriptionString )
    {
        super( descriptionString );
        cameraController = controlPanel;
    }

    @Override
    public void actionPerformed( ActionEvent e )
    {
        final Body animat = AppContext4.getCurrentBody( );

        // A new point is built from the body's center position, so the origin is replaced rather
        // than changed in place.
        cameraController.origin = new geometry.Point32( (Tuple3f)animat.getPosition( CenterKey.CENTER ) );
        animat.getCamera( ).centerOn( cameraController.origin, false );
        // The target is optional; when present it gets the listener first and then the new origin.
        if( cameraController.target != null )
        {
            cameraController.target.update( cameraController.listener );
            cameraController.target.update( cameraController.origin );
        }
        // The view is refreshed whether or not a target exists.
        cameraController.updateView( );
    }
}
