package cameraimpl;

import java.util.ArrayList;
import java.util.List;

/** The surfaces a use case puts into a capture session, and who is told when one fails. */
public class SessionSetup {

    /** Told that a surface of the session went bad and the session must be set up again. */
    public interface ErrorListener {
        void onError(SessionSetup config, int error);
    }

    private final List<Object> surfaces;
    public final ErrorListener errorListener;

    public SessionSetup(List<?> surfaces, ErrorListener errorListener) {
        this.surfaces = new ArrayList<>(surfaces);
        this.errorListener = errorListener;
    }

    public List<Object> getSurfaces() {
        return surfaces;
    }
}
