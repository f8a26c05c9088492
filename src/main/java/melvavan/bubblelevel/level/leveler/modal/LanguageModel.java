/*
 * Holds one immutable row for the language list, set once in the constructor and read through
 * getters.
 */
package melvavan.bubblelevel.level.leveler.modal;

/**
 * One row of the language list: flag drawable, name in that language, and language code.
 */
public final class LanguageModel {
    private final int languageIcon;
    private final String languageName;
    private final String languageCode;

    public LanguageModel(int languageIcon, String languageName, String languageCode) {
        this.languageIcon = languageIcon;
        this.languageName = languageName;
        this.languageCode = languageCode;
    }

    /**
     * Returns the int boxed as an Integer, so callers comparing two icons should use equals.
     */
    public Integer getLanguageIcon() {
        return languageIcon;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
