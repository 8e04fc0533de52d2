/*
 * Plain data holder for one loaded language: its own display name, a short code, its English name
 * and a map from translation IDs to translated text, filled through the setters by
 * LanguageHandler.
 */
package language;

import java.util.Map;

public class Language {
    String languageName;
    String shortName;
    String languageNameInEnglish;
    /**
     * Keyed by translation ID and null until setTranslations is called.
     */
    Map<String, String> translations;

    public String getLanguageNameInEnglish() {
        return languageNameInEnglish;
    }

    public void setLanguageNameInEnglish(String languageNameInEnglish) {
        this.languageNameInEnglish = languageNameInEnglish;
    }

    public Language() {
    }

    public String getLanguagename() {
        return languageName;
    }

    public void setLanguagename(String languagename) {
        this.languageName = languagename;
    }

    public String getShortname() {
        return shortName;
    }

    public void setShortname(String shortname) {
        this.shortName = shortname;
    }

    public Map<String, String> getTranslations() {
        return translations;
    }

    public void setTranslations(Map<String, String> translations) {
        this.translations = translations;
    }
}
