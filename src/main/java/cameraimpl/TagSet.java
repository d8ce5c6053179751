package cameraimpl;

import androidx.camera.core.impl.TagBundle;

import java.util.Map;

/** The tags attached to a capture request, read back from its result. */
public class TagSet extends TagBundle {

    public TagSet(Map<String, Object> tags) {
        super(tags);
    }
}
