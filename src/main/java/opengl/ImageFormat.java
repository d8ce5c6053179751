package opengl;

/** Pixel format the GL renderer writes to its output. */
public enum ImageFormat {
    DEFAULT,
    YUV
}
