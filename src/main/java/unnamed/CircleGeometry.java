package unnamed;

import geometry.Body;
import geometry.Cursor2;
import geometry.Point32;

import java.util.ArrayList;
import java.util.List;

public class CircleGeometry {

	/**
	 * Ermittelt Punkte eines Kreises
	 * 
	 * @param xradius X radius size
	 * @param zradius Z radius size
	 * @param points Point count
	 * @return Kreispunkte
	 */
	public static List<Cursor2> circlePoints(final double xradius, final double zradius, final int points) {
		final List<geometry.Cursor2> crossPoints = new ArrayList<>();

		final double constant = 2.0 * Math.PI;
		for (int i = 0; i < points; i++) {
			final double angle = constant * (double)i / (double)points;

			final float xv = (float)(xradius * Math.cos(angle));
			final float yv = (float)(zradius * Math.sin(angle));

			crossPoints.add(new Cursor2(xv, yv));
		}
		return crossPoints;
	}

	/**
	 * Erstellt ein Kreis-Polygon
	 * 
	 * @param xRadius Breite
	 * @param zRadius Höhe
	 * @return Kreis-Polygon
	 */
	public static Mesh createCircleMesh(final double xRadius, final double zRadius) {
		final Mesh data = new Mesh(null);

		final int segments = 24;

		final List<geometry.Cursor2> crossPoints = circlePoints(xRadius, zRadius, segments);

		// 2D Flächen-Koordinaten
		final int cornerPointCount = crossPoints.size();
		data.vertices = new Point32[cornerPointCount + 1];
		int coordIndex = 0;
		for (final geometry.Cursor2 point : crossPoints) {
			data.vertices[coordIndex++] = new Point32(point.x, point.y, 0.0);
		}

		// Koordinaten für den Mittelpunkt des Kreises
		data.vertices[coordIndex++] = new Point32(0.0, 0.0, 0.0);

		// Normalen
		data.normals = new Body[1];
		data.normals[0] = new Body(0.0f, 0.0f, 1.0f);

		// Anlage eines Rings für die Flächen
		data.rings = new ArrayList<>();
		final Ring ring = new Ring("");
		data.rings.add(ring);

		// Anlage von Dreiecksflächen zwischen zwei Randpunkten und dem Mittelpunkt
		final int cornerIndex = data.vertices.length - 1;

		for (int i = 0; i < cornerPointCount; i++) {
			final Face face = new Face();
			ring.addFace(face);

			// Koordinaten Koordinatenindexfolge
			face.addVertex(i);
			face.addVertex((i + 1) % cornerPointCount);
			face.addVertex(cornerIndex);

			// Normalindexfolge
			face.addNormal(0);
			face.addNormal(0);
			face.addNormal(0);
		}

		data.finish();
		return data;
	}
}
