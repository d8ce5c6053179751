package reader;

import cameraimpl.TagSet;

import java.util.Collections;

/** Tags of an image that came without any. */
public final class MetadataBundle extends TagSet {

    public static final MetadataBundle EMPTY = new MetadataBundle();

    private MetadataBundle() {
        super(Collections.emptyMap());
    }
}
