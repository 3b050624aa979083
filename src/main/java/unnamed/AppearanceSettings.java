/*
 * Holds the options from which a Java3D Appearance is built: a fixed name, cache flag and
 * provider, plus changeable flags, colour, shader, texture and material. Each setter stores one
 * value and returns the same object so calls can be chained, and buildAppearance then hands the
 * whole object to the provider's factory, which reads whatever was set beforehand. Fields are
 * public, so callers may also write them directly.
 */
package unnamed;

import annotations.NonNull;

import java.awt.Color;

import org.jogamp.java3d.Appearance;

public class AppearanceSettings {
	
	public final String name;
	/**
	 * May be null; buildAppearance then returns an empty appearance instead of calling a factory.
	 */
	public final AppearanceProvider appearanceFactory;
	public String textureName;
	public final boolean cached;
	
	public boolean transparent;
	public boolean twoSided;
	public boolean blended;
	/**
	 * Starts as an empty string rather than null.
	 */
	public String shader = "";
	public float shininess;
	public Color diffuseColor;
	public boolean selected;
	public boolean hovered;
	public AppContext2 sceneContext;
	/** -1: the transparency of the named template. */
	public float transparency = -1;
	
	public AppearanceSettings(@NonNull String name, boolean cached, AppearanceProvider appearanceFactory) {
		this.name = name;
		this.appearanceFactory = appearanceFactory;
		this.cached = cached;
	}
	
	public AppearanceSettings setTransparent(boolean transparent) {
		this.transparent = transparent;
		return this;
	}
	
	public AppearanceSettings setTwoSided(boolean twoSided) {
		this.twoSided = twoSided;
		return this;
	}
	
	public AppearanceSettings setBlended(boolean blended) {
		this.blended = blended;
		return this;
	}
	
	public AppearanceSettings setShader(String shader) {
		this.shader = shader;
		return this;
	}
	
	public AppearanceSettings setTextureName(String textureName) {
		this.textureName = textureName;
		return this;
	}
	
	public AppearanceSettings setShininess(float shininess) {
		this.shininess = shininess;
		return this;
	}
	
	public AppearanceSettings setDiffuseColor(Color diffuseColor) {
		this.diffuseColor = diffuseColor;
		return this;
	}
	
	
	/**
	 * Set every option before calling, since the factory receives this object and builds from its
	 * current fields.
	 */
	public Appearance buildAppearance() {
		if (appearanceFactory == null) {
			return AppearanceFactory.emptyAppearance();
		} else {
			return appearanceFactory.factory().appearanceFor(this);
		}
	}

	public boolean shaded = true;
	public boolean wireframe;
	public boolean highlighted;
	public String viewName;
	public String material;

	public AppearanceSettings setShaded(boolean shaded) {
		this.shaded = shaded;
		return this;
	}

	public AppearanceSettings setWireframe(boolean wireframe) {
		this.wireframe = wireframe;
		return this;
	}

	/**
	 * Also sets hovered, so after this call the two flags match.
	 */
	public AppearanceSettings setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		this.hovered = highlighted;
		return this;
	}

	public AppearanceSettings setViewName(String viewName) {
		this.viewName = viewName;
		return this;
	}

	public AppearanceSettings setMaterial(String material) {
		this.material = material;
		return this;
	}

	/**
	 * Same as setDiffuseColor.
	 */
	public AppearanceSettings setColor(Color color) {
		return setDiffuseColor(color);
	}
}
