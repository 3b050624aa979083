package unnamed;

import java.io.File;

import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Image file formats the program reads and writes, with the name ImageIO knows them by.
 */
public enum ImageFormat {
    PNG("png", "PNG"),
    JPG("jpg", "JPEG");

    private final String name;
    private final String description;

    ImageFormat(String name, String description) {
        this.name = name;
        this.description = description;
    }

    /** Format name for ImageIO ("png", "jpg"). */
    public String getName() {
        return name;
    }

    /** File name extension with its dot (".png"). */
    public String extension() {
        return "." + name;
    }

    public String getExtension() {
        return extension();
    }

    public String getSuffix() {
        return extension();
    }

    public String toFileName(String baseName, boolean replaceExtension) {
        if (replaceExtension && baseName.lastIndexOf('.') > 0) {
            baseName = baseName.substring(0, baseName.lastIndexOf('.'));
        }
        return baseName + extension();
    }

    public FileNameExtensionFilter filter() {
        return this == JPG ? new FileNameExtensionFilter(description, name, "jpeg") : new FileNameExtensionFilter(description, name);
    }

    public static ImageFormat fromName(String name) {
        for (ImageFormat format : values()) {
            if (format.name().equalsIgnoreCase(name) || format.name.equalsIgnoreCase(name)) {
                return format;
            }
        }
        return "jpeg".equalsIgnoreCase(name) ? JPG : PNG;
    }

    /** Format by the file's extension; PNG where the extension is not a JPEG one. */
    public static ImageFormat fromFile(File file) {
        String fileName = file.getName();
        int dot = fileName.lastIndexOf('.');
        return fromName(dot < 0 ? "" : fileName.substring(dot + 1));
    }

    public static ImageFormat of(File file) {
        return fromFile(file);
    }
}
