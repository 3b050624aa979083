package unnamed;

/**
 * How a 3D view draws its items: plain, or with edges and shading (ESON).
 */
public enum RenderStyle {
    STANDARD,
    ESON
}
