package model;

public class ShapeRef {
}
