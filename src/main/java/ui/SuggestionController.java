package ui;

import android.content.res.Resources;

/**
 * Payment kit stand-in: the kit screen that owns a search field with suggestions; its resources
 * give the field's focus backgrounds.
 */
public interface SuggestionController {
    Resources getResources();
}
