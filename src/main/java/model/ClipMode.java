package model;

public class ClipMode {
}
