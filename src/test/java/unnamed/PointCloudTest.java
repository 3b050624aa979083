package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.jogamp.java3d.PointArray;
import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.ShaderAttributeValue;
import org.jogamp.java3d.Shape3D;
import org.junit.jupiter.api.Test;

class PointCloudTest {

	@Test
	void cloudOfSamplesGetsItsBoundsPointsAndShaderFlags() {
		PointCloud cloud = new PointCloud(List.of(new Context(1, 2, 3, 0), new Context(-1, 0, 5, 1)), null);

		assertEquals(new geometry.Point32(-1, 0, 3), cloud.getBoundingBox().getMin());
		assertEquals(new geometry.Point32(1, 2, 5), cloud.getBoundingBox().getMax());
		Shape3D shape = (Shape3D) cloud.getChild(0);
		PointArray points = (PointArray) shape.getGeometry();
		assertEquals(2, points.getVertexCount());
		float[] second = new float[3];
		points.getCoordinate(1, second);
		assertEquals(-1f, second[0]);
		assertEquals(5f, second[2]);

		// highlighting and lighting reach the shader as 1 / 0
		cloud.setHighlighted(true);
		cloud.setLit(false);
		ShaderAppearance appearance = (ShaderAppearance) shape.getAppearance();
		assertEquals(1f, ((ShaderAttributeValue) appearance.getShaderAttributeSet().get("highlighted")).getValue());
		assertEquals(0, ((ShaderAttributeValue) appearance.getShaderAttributeSet().get("lit")).getValue());
	}
}
