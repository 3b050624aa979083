package unnamed;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.PointArray;

/**
 * The points of a cloud made into a Java3D point array, with the index of the cloud they belong to.
 */
public class GeometryData
{
    public final List<Context> points;
    public final Geometry geometry;
    public final int index;

    /**
     * Takes count samples; offset (three values, or none) is taken off each position; colored gives each
     * point the colour of its sample; pickable lets picking intersect the points.
     */
    public GeometryData(Stream<Context> samples, int count, float[] offset, boolean colored, boolean pickable, int index)
    {
        this.points = samples.limit(count).collect(Collectors.toList());
        this.index = index;
        if (points.isEmpty())
        {
            this.geometry = null;
            return;
        }
        PointArray array = new PointArray(points.size(), GeometryArray.COORDINATES | (colored ? GeometryArray.COLOR_3 : 0));
        float[] coordinates = new float[points.size() * 3];
        float[] colors = colored ? new float[points.size() * 3] : null;
        for (int i = 0; i < points.size(); i++)
        {
            Context point = points.get(i);
            coordinates[i * 3] = point.getX() - (offset.length == 3 ? offset[0] : 0f);
            coordinates[i * 3 + 1] = point.getY() - (offset.length == 3 ? offset[1] : 0f);
            coordinates[i * 3 + 2] = point.getZ() - (offset.length == 3 ? offset[2] : 0f);
            if (colors != null)
            {
                int rgb = point.getRgb();
                colors[i * 3] = ((rgb >> 16) & 0xff) / 255f;
                colors[i * 3 + 1] = ((rgb >> 8) & 0xff) / 255f;
                colors[i * 3 + 2] = (rgb & 0xff) / 255f;
            }
        }
        array.setCoordinates(0, coordinates);
        if (colors != null)
        {
            array.setColors(0, colors);
        }
        if (pickable)
        {
            array.setCapability(Geometry.ALLOW_INTERSECT);
        }
        this.geometry = array;
    }

    public boolean isValid()
    {
        return geometry != null;
    }

    /** The name the cloud's shape carries. */
    public String getLabel()
    {
        return Integer.toString(index);
    }
}
