package unnamed;

import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.utils.universe.SimpleUniverse;

/**
 * A 3D view as the viewers make it: a Java3D canvas on the screen's preferred
 * configuration. Making one loads the native OpenGL binding.
 */
public class Viewport extends Canvas3D
{
    private static final long serialVersionUID = 1L;

    public Viewport()
    {
        super(SimpleUniverse.getPreferredConfiguration());
    }
}
