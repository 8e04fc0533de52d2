/*
 * Loads language definitions from markup streams with Jsoup and resolves translation IDs against
 * them. Each addLanguage call parses one stream into a Language, appends it and makes it the
 * current language, so the last stream loaded wins until setCurrentLanguage switches by short code
 * or full name. Lookups return the ID itself when no language matches or the ID has no entry.
 * currentLanguage stores the full language name, never the short code.
 */
package language;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LanguageHandler {

    String currentLanguage;
    LinkedList<Language> languages = new LinkedList<>();

    public LanguageHandler() {
    }

    public void addLanguage(InputStream inputStream) {
        initLanguage(inputStream);
    }

    /**
     * Uses the first language whose full name equals currentLanguage; for example an ID "buttonOK"
     * without an entry comes back as "buttonOK".
     */
    public String getTranslation(String ID) {

        for (Language l : languages) {
            if (l.getLanguagename().equals(currentLanguage)) {
                return l.getTranslations().getOrDefault(ID, ID);
            }
        }
        return ID;
    }
    
    /**
     * Matches by short code instead and ignores the current language.
     */
    public String getTranslation(String languageShort, String ID) {

        for (Language l : languages) {
            if (l.getShortname().equals(languageShort)) {
                return l.getTranslations().getOrDefault(ID, ID);
            }
        }
        return ID;
    }

    private void initLanguage(InputStream inputStream) {

        Language lang = new Language();

        try {

            // The stream is decoded as UTF-8; the base URI only serves to resolve relative links.
            Document doc = Jsoup.parse(inputStream, "UTF-8", "http://example.com");

            // getElementById returns null for a missing element, so a file without any of these
            // three ids fails here and the catch below drops the whole language.
            lang.setShortname(doc.getElementById("short").text());
            lang.setLanguagename(doc.getElementById("languageName").text());
            lang.setLanguageNameInEnglish(doc.getElementById("languageNameEnglish").text());

            Elements translations = doc.getElementsByTag("translationselement");
            // Keeps entries in document order; a repeated id overwrites the earlier text.
            HashMap<String, String> map = new LinkedHashMap<>();
            for (Element e : translations) {
                map.put(e.id(), e.getElementsByTag("translation").text());
            }

            lang.setTranslations(map);

            languages.add(lang);
            // Only reached when parsing succeeded, so a failed file leaves the current language
            // unchanged.
            currentLanguage = lang.getLanguagename();

        } catch (Exception ex) {
            System.out.println("Exception has been thrown!");
            ex.printStackTrace();
        }

    }

    /**
     * Accepts either the short code or the full name; an unknown value leaves the current language
     * as it was.
     */
    public void setCurrentLanguage(String languageName) {
        for (Language l : languages) {
            if (l.getShortname().equals(languageName)) {
                currentLanguage = l.getLanguagename();
                return;
            } else if (l.getLanguagename().equals(languageName)) {
                currentLanguage = l.getLanguagename();
                return;
            }
        }
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public String getCurrentLanguageID() {
        for (Language l : languages) {
            if (l.getLanguagename().equals(currentLanguage)) {
                return l.getShortname();
            }
        }
        // Returned when currentLanguage matches no loaded language, e.g. before any language was
        // added.
        return "Unexpected";
    }

    public LinkedList<Language> getLanguages() {
        return languages;
    }
}
