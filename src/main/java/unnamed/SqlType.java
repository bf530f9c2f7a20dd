/*
 * SQLite storage classes used for columns; getTypeName returns the keyword text for each.
 */
package unnamed;

public enum SqlType {

    TEXT("TEXT"),

    INTEGER("INTEGER"),

    REAL("REAL"),

    BLOB("BLOB"),

    NULL("NULL");

    private String typeName;

    SqlType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return this.typeName;
    }

}
