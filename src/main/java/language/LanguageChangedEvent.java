package language;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps listeners in the order they were added and notifies each one, so a listener added twice is
 * called twice.
 */
public class LanguageChangedEvent {

    private List<LanguageChangedListener> listeners
            = new ArrayList<>();

    public void addListener(LanguageChangedListener toAdd) {
        listeners.add(toAdd);
    }

    // Call this method whenever you want to notify
    //the event listeners.
    public void languageHasChanged() {
        for (LanguageChangedListener l : listeners) {
            l.languageHasChanged();
        }
    }
}
