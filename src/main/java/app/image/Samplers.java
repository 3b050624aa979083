package app.image;

/** The colour layouts point data is sampled with. */
public class Samplers {

    public static final ColorSpace DEFAULT_SAMPLER = ColorSpace.FORMAT_V1;
}
