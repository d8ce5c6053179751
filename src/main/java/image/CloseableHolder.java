package image;

/** Something that holds a resource until closed. */
public interface CloseableHolder {
    void close();
}
