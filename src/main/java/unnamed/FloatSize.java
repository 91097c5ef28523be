package unnamed;

/**
 * Mutable width and height pair that starts at 1x1 when no size is given. toString prints, for
 * example, 2.0x3.0.
 */
public class FloatSize {
    private float width;
    private float height;

    public FloatSize() {
        this(1f, 1f);
    }

    public FloatSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public boolean matches(float w, float h) {
        // Exact float equality, so values from differing arithmetic may not match even when close.
        return width == w && height == h;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return getWidth() + "x" + getHeight();
    }
}
