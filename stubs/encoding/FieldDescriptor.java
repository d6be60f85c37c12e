// Stand-in for Firebase encoders' FieldDescriptor (library, not served here): the field name.
package encoding;

public final class FieldDescriptor {
    public final String name;

    public FieldDescriptor(String name) {
        this.name = name;
    }
}
