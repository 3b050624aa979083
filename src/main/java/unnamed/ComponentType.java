package unnamed;

/** Types of the components of a script: the value of a component's "type" property. */
public enum ComponentType {
    NULL,
    BEGIN,
    FINISH,
    END;

    public boolean matches(String typeName) {
        return name().equalsIgnoreCase(typeName);
    }
}
