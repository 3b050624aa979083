/*
 * Extends Canvas3D with constructors that pass straight through, plus one class-wide flag marking
 * shaders as unsupported, which isShaderSupported reports negated.
 */
package unnamed;

import java.awt.GraphicsConfiguration;

import org.jogamp.java3d.Canvas3D;

public class ShaderCanvas extends Canvas3D {

    /**
     * Static, so one setting covers every canvas; it starts false until setShaderUnsupported(true)
     * is called.
     */
    private static boolean shaderUnsupported;

    static {
        if (!isShaderSupported()) {
            setShaderUnsupported(true);
        }
    }
    
    public ShaderCanvas(GraphicsConfiguration configuration) {
        super(configuration);
    }

    public ShaderCanvas(GraphicsConfiguration configuration, boolean offScreen) {
        super(configuration, offScreen);
    }
    
    public static void setShaderUnsupported(boolean unsupported) {
        shaderUnsupported = unsupported;
    }

    public static boolean isShaderUnsupported() {
        return shaderUnsupported;
    }
    
    public static boolean isShaderSupported() {
        return !isShaderUnsupported();
    }

}
