package unnamed;

import geometry.Body;
import geometry.Point3f;
import geometry.Transform2;
import geometry.Vector3;

import annotations.NonNull;

import javafx.util.Pair;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

import org.jogamp.vecmath.AxisAngle4d;

public class Placement implements JsonRecord {

	public static final int ACONST = 1;
	
	public static final int MAX_SPEED = 30;
	
	private Transform2 transform;
	
	private boolean done;
	private boolean locked;
	
	private int duration = 0;
	private boolean relative;
	private boolean snapping = false;
	
	private Body offset;
	private double scale;
	private Body center;
	
	private Point3f position;
	
	/**
	 * 完了状態を返す
	 * @return 完了状態
	 */
	public boolean isDone() {
		return done;
	}
	
	/**
	 * 完了状態にする
	 */
	public void markDone() {
		done = true;
	}
	
	/**
	 * ロック状態を返す
	 * @return ロック状態
	 */
	public boolean isLocked() {
		return locked;
	}
	
	/**
	 * ロックする
	 */
	public void lock() {
		locked = true;
	}
	
	public Placement() {
		
	}
	
	public Placement(JsonObject json) {
		readJson(json);
	}
	
	public void setTransform(@NonNull Transform2 transform) {
		this.transform = new Transform2(transform);
		if (position == null) {
			// the placed point, until one is set: where the transform takes the origin
			position = new Point3f((float) transform.m03, (float) transform.m13, (float) transform.m23);
		}
	}
	
	public Transform2 getTransform() {
		return transform;
	}
	
	public Point3f getPosition() {
		return position;
	}	
	
	public void setPosition(@NonNull Point3f position) {
		this.position = new Point3f(position);
	}
	
	public void setOffset(@NonNull Body offset) {
		this.offset = new Body(offset);
	}
	
	public void setScale(double scale) {
		this.scale = scale;
	}
	
	public void setCenter(@NonNull Body center) {
		this.center = new Body(center);
	}
	
	public int getDuration() {
		return duration;
	}
	
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	public boolean isRelative() {
		return relative;
	}
	
	public boolean isSnapping() {
		return snapping;
	}

	public void setSnapping(boolean snapping) {
		this.snapping = snapping;
	}

	public Pair<AxisAngle4d,Body> computeRotation(@NonNull Placement placement) {
		Transform2 oTransform = placement.getTransform();
		if (oTransform == null) {
			oTransform = Vectors.identity();
		}
		Transform2 tmp = Vectors.inverse(oTransform);
		
		
		Transform2 transformTmp = Vectors.multiply(new Transform2[]{transform, tmp});
		
		Point3f wordPosition =placement.getPosition();
		Point3f mapPoint = new Point3f(wordPosition);
		
		transformTmp.transform(mapPoint);
		Body trans = VectorMath.difference(wordPosition, mapPoint);
		
		
		AxisAngle4d rot = Vectors.rotationBetween(oTransform, transform);
		
		if (snapping) {
			if (Math.abs(rot.getAngle()) > VectorMath.toRadians(0.01)) {
				invertRotation(rot);
			}
		}
		return new Pair<>(rot, trans);
	}

	public Pair<AxisAngle4d,Body> computeReverse(@NonNull Placement placement) {
		Transform2 oTransform = placement.getTransform();
		if (oTransform == null) {
			oTransform = Vectors.identity();
		}
		Transform2 tmp = Vectors.inverse(transform);
		
		
		Transform2 transformTmp = Vectors.multiply(new Transform2[]{oTransform, tmp});
		
		Point3f wordPosition = getPosition();
		Point3f mapPoint = new Point3f(wordPosition);
		
		transformTmp.transform(mapPoint);
		Body trans = VectorMath.difference(wordPosition, mapPoint);
		
		
		AxisAngle4d rot = Vectors.rotationBetween(transform, oTransform);
		
		if (snapping) {
			if (Math.abs(rot.getAngle()) > VectorMath.toRadians(0.01)) {
				invertRotation(rot);
			}
		}
		return new Pair<>(rot, trans);
	}
	
	private void invertRotation(@NonNull AxisAngle4d axisAngle) {
		double angle = Math.PI*2-axisAngle.getAngle();
		axisAngle.set(-axisAngle.x, -axisAngle.y, -axisAngle.z, angle);
	}
	
	public void applyForward(@NonNull Placement placement, boolean relative) {
		this.relative = relative;
		Pair<AxisAngle4d, Body> pair = computeRotation(placement);

		AxisAngle4d rot = pair.getKey();
		Body trans = pair.getValue();
				
		if (relative) {
			double d1 = trans.length() / (double) ACONST;
			double d2 = VectorMath.toDegrees(rot.angle) / (double) MAX_SPEED;
			double d = Math.max(d1, d2);
			this.duration = (int) (d * 1000);
		}

		Vector3 worldRotVec = new Vector3(rot.x, rot.y, rot.z);
		setOffset(new Body(worldRotVec));
		setScale(rot.getAngle());
		setCenter(trans);
		
	}
	
	public void applyReverse(@NonNull Placement placement, boolean relative) {
		this.relative = relative;
		Pair<AxisAngle4d, Body> pair = computeReverse(placement);

		AxisAngle4d rot = pair.getKey();
		Body trans = pair.getValue();
				
		if (relative) {
			double d1 = trans.length() / (double) ACONST;
			double d2 = VectorMath.toDegrees(rot.angle) / (double) MAX_SPEED;
			double d = Math.max(d1, d2);
			this.duration = (int) (d * 1000);
		}

		Vector3 worldRotVec = new Vector3(rot.x, rot.y, rot.z);
		
		setOffset(new Body(worldRotVec));
		setScale(rot.getAngle());
		setCenter(trans);
		
	}
	
	/**
	 * 描画する
	 */
	public void draw(@NonNull Geometry3 g3, Point3f context, int i) {
				
		g3.draw(i, center, scale, offset, context, duration, "");
	}
	

	@Override
	public boolean writeJson(JsonObjectBuilder builder) {
		 builder.add(lookupTable[14], isDone())
		 .add(lookupTable[4], isLocked())
		 .add(lookupTable[11], isSnapping())
		 .add(lookupTable[13], getDuration())
		 .add(lookupTable[7], isRelative());
		 
		 if (isDone()) {
			 String template = Vectors.toText(CoordinateConverter.exportTransform(getTransform()));
			 builder.add(lookupTable[12], template);			 
		 }
		 
		 if (isLocked()) {
				builder.add(lookupTable[3], toJsonArray(CoordinateConverter.exportPoint(getPosition())));
		 }
		return false;
	}

	public static JsonArray toJsonArray(Point3f position) {
		return Json.createArrayBuilder()
				.add(position.x)
				.add(position.y)
				.add(position.z)
				.build();
	}

	@Override
	public boolean readJson(JsonObject json) {
		done = json.getBoolean(lookupTable[10]);
		locked = json.getBoolean(lookupTable[1]);
		setSnapping(json.getBoolean(lookupTable[2]));
		setDuration((int) json.getInt(lookupTable[6]));
		relative = json.getBoolean(lookupTable[8]);

		if (json.containsKey(lookupTable[0])) {
			Transform2 transform = Vectors.createTransform();

			String string = json.getJsonString(lookupTable[12]).getString();
			String[] strings = string.split("\n");
			for (String line : strings) {
				String[] args = line.split(lookupTable[5]);
				Vectors.parseRow(args, transform);
			}

			setTransform(CoordinateConverter.importTransform(transform));
		}
		if (json.containsKey(lookupTable[9])) {
			setPosition(CoordinateConverter.importPoint(vectorFromJson(json.getJsonArray(lookupTable[3]))));
		}
		return false;
	}

	public static Point3f vectorFromJson(JsonArray jsonArray) {
		if (jsonArray.size() == 3) {
			float x = (float) jsonArray.getJsonNumber(0).bigDecimalValue().floatValue();
			float y = (float) jsonArray.getJsonNumber(1).bigDecimalValue().floatValue();
			float z = (float) jsonArray.getJsonNumber(2).bigDecimalValue().floatValue();
			return new Point3f(x, y, z);
		} else {
			throw new IllegalArgumentException(lookupTable[15]);
		}
	}

	private static final String[] lookupTable;

	static {
		String[] strings = new String[16];
		int count = 0;
		// two packed blocks, each with its own key; every chunk after the first is preceded by its length
		String[] packedBlocks = { "^\u0010O\u001fM?WX\u000f\u0006F\rM\u001a[=\u0008Y\u000cO\u0001N0VM\u0008Z\r]\u0018J0WD\u0006F\rM\u001a[=\u0001\n\u0008N\u0017\\\u0010J0WD\u0008X\u0007B\u0010J0NO", "\u0008W\u0012@\u001a`\u001e\u001f\u0008\n]\rH\u001a`\u0007\u0014\u0004\u001e]\u0010D\u0008\t\\\u001fQ\u001e`\u0006\u001d\t\u000e@\u001fO\u001do\u0007\u0008_\u0008\u001eG\u000c@\u001a`\u0007\u0014\u0004\u001e]\u0010D \u001b\u0012\u000eN\u001d`\u001c\u0013]\u0010\u0001\u0006h\u001bZF\u0016S\u000blH\u0019]\u0011S\n`\u0006\u001bF\u001bR" };
		int[] firstLengths = { '\t', '\b' };
		int[] blockKeys = { 35, 115 };
		for (int block = 0; block < packedBlocks.length; block++) {
			String packed = packedBlocks[block];
			int length = firstLengths[block];
			int position = 0;
			while (true) {
				strings[count++] = decode(packed.substring(position, position + length), blockKeys[block]);
				position += length;
				if (position >= packed.length()) {
					break;
				}
				length = packed.charAt(position);
				position++;
			}
		}
		lookupTable = strings;
	}

	private static String decode(String encoded, int key) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 7) {
			case 0:
				mask = 9;
				break;
			case 1:
				mask = 65;
				break;
			case 2:
				mask = 13;
				break;
			case 3:
				mask = 82;
				break;
			case 4:
				mask = 29;
				break;
			case 5:
				mask = 122;
				break;
			default:
				mask = 27;
				break;
			}
			chars[index] = (char) (chars[index] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}
}
