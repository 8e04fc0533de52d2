/*
 * Callback that LanguageChangedEvent invokes, without arguments, on each language change.
 */
package language;

import java.util.EventListener;

public interface LanguageChangedListener extends EventListener {

    public void languageHasChanged();
}
