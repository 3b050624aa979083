package unnamed;

/** Kind of a scan or image file: E57 or PTX scans (colour or grey), panoramas, points of interest, UHD and virtual images. */
public enum FileType {
    E57RGBBW,
    PTXRGBBW,
    PANO,
    POI,
    UHD,
    VIRTUAL
}
