package camera;

/**
 * Numbers a camera's internal state for the release callbacks: 1 closing, 4 releasing (the
 * device closes once no session is being released), 5 reopening, 6 opening (reopens only with an
 * error pending), 2 opened, 3 configured; any other state 0.
 */
public final class StateMapping {

    private StateMapping() {
    }

    public static int indexOf(CameraController.InternalState state) {
        switch (state) {
            case CLOSING: return 1;
            case OPENED: return 2;
            case CONFIGURED: return 3;
            case RELEASING: return 4;
            case REOPENING: return 5;
            case OPENING: return 6;
            default: return 0;
        }
    }
}
