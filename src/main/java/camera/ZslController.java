package camera;

/** Zero-shutter-lag control: the newest preview images are kept in its image buffer. */
public class ZslController {

    /** The ring buffer that takes each newest image. */
    public Object imageBuffer;
}
