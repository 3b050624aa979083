package unnamed;

/** Where the path of a path panel lies: under the program, under the project, or anywhere. */
public enum PathType
{
    APPLICATION,
    PROJECT,
    CUSTOM
}
