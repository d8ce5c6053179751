/*
 * Carries the capture screen's six hint texts from the integrating app to the capture fragment.
 * The parseThis that takes six strings writes them into a fresh Bundle under the fixed keys below.
 * The parseThis that takes a Context reads the same keys from the fragment's arguments into a new
 * instance. Each text comes from the app if it gave one, or else from the SDK's string resources.
 */
package ai.syvevia.faceclient.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.torlano.R;

/**
 * The hint texts of the capture screen. The integrating app may give its own through
 * DTFaceConfig; those travel in the fragment's arguments and the SDK's texts fill the gaps.
 */
public class DescModel {

    /**
     * Both parseThis methods use these keys. Changing one on a single side makes that text fall
     * back to the SDK's default without any error.
     */
    private static final String FACE_LIVE = "DT_FACE_LIVE_DESC";
    private static final String FACE_NON_LIVE = "DT_FACE_NON_LIVE_DESC";
    private static final String EYES_CLOSED = "DT_EYES_CLOSED_DESC";
    private static final String MULTIPLE_FACES = "DT_MULTIPLE_FACES_DESC";
    private static final String MOVE_CAMERA_AWAY = "DT_MOVE_CAMERA_AWAY_DESC";
    private static final String MOVE_CAMERA_CLOSURE = "DT_MOVE_CAMERA_CLOSURE_DESC";

    private String faceLiveDesc;
    private String faceNonLiveDesc;
    private String faceEyesClosedDesc;
    private String multipleFacesDesc;
    private String moveCameraAwayDesc;
    private String moveCameraClosureDesc;

    /** Puts the app's texts into a new arguments bundle; null texts are left out. */
    public static Bundle parseThis(String faceLiveDesc, String faceNonLiveDesc, String faceEyesClosedDesc,
                                   String multipleFacesDesc, String moveCameraAwayDesc, String moveCameraClosureDesc) {
        Bundle bundle = new Bundle();
        bundle.putString(FACE_LIVE, faceLiveDesc);
        bundle.putString(FACE_NON_LIVE, faceNonLiveDesc);
        bundle.putString(EYES_CLOSED, faceEyesClosedDesc);
        bundle.putString(MULTIPLE_FACES, multipleFacesDesc);
        bundle.putString(MOVE_CAMERA_AWAY, moveCameraAwayDesc);
        bundle.putString(MOVE_CAMERA_CLOSURE, moveCameraClosureDesc);
        return bundle;
    }

    /** Reads the texts back from the arguments; a missing or empty one takes the SDK's text. */
    public static DescModel parseThis(Context context, Bundle arguments) {
        // Each text is chosen on its own. For example, if only DT_MULTIPLE_FACES_DESC holds "Only
        // one face, please", multipleFacesDesc gets that text and the other five come from
        // R.string.
        DescModel model = new DescModel();
        model.faceLiveDesc = pick(context, arguments, FACE_LIVE, R.string.dt_face_live_desc);
        model.faceNonLiveDesc = pick(context, arguments, FACE_NON_LIVE, R.string.dt_face_non_live_desc);
        model.faceEyesClosedDesc = pick(context, arguments, EYES_CLOSED, R.string.dt_face_eyes_closed_desc);
        model.multipleFacesDesc = pick(context, arguments, MULTIPLE_FACES, R.string.dt_multiple_faces_desc);
        model.moveCameraAwayDesc = pick(context, arguments, MOVE_CAMERA_AWAY, R.string.dt_move_camera_away_desc);
        model.moveCameraClosureDesc = pick(context, arguments, MOVE_CAMERA_CLOSURE, R.string.dt_move_camera_closure_desc);
        return model;
    }

    /**
     * fallback is a string resource id. It is resolved only when the app gave no text, and in the
     * given context's locale.
     */
    private static String pick(Context context, Bundle arguments, String key, int fallback) {
        // A null arguments bundle counts as every key missing, so all six texts then come from
        // resources.
        String value = arguments != null ? arguments.getString(key) : null;
        // TextUtils.isEmpty is true for null and for a zero-length string, so both cases give the
        // resource text.
        return TextUtils.isEmpty(value) ? context.getString(fallback) : value;
    }

    public String getFaceLiveDesc() {
        return faceLiveDesc;
    }

    public String getFaceNonLiveDesc() {
        return faceNonLiveDesc;
    }

    public String getMultipleFacesDesc() {
        return multipleFacesDesc;
    }

    public String getMoveCameraAwayDesc() {
        return moveCameraAwayDesc;
    }

    public String getMoveCameraClosureDesc() {
        return moveCameraClosureDesc;
    }
}
